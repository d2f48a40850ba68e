/*
 * Builds a table from single typed characters to Roda characters, loads a font image on a
 * background thread, and then builds a viewer and two keyboards from that font. The constructor
 * fills the static table first and then starts the "Font thread". That thread runs font, viewer
 * and keyboards in that order, raising a volatile ready flag after each stage. addKeyboard hands
 * the keyboards to panels once keyboardReady is set, polling from its own thread. The static
 * converters split mixed text at "/" delimiters into ASCII runs, looked up in the table, and Roda
 * runs, parsed as pair codes.
 */
import java.awt.Cursor;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

public class Atlas implements Runnable
{ String version = ". Version 2.15 fix 1 28 May 2009 ";
  String versionShort = "2.15.1 2009-05-28";
  private String copyright="(c) copyright 2004-2009 Jane Q. Sample.  All rights reserved.";
  /**
   * Holds the counter of the second most recent keep call; keep shifts counter2 into it.
   */
  Hashtable <String, Integer> counter;
  /**
   * Holds the counter of the SearchCount passed to the most recent keep call.
   */
  Hashtable <String, Integer> counter2;
  /**
   * Keeps each SearchCount under its name; a repeated name replaces the earlier entry here but is
   * added again to keepersVector.
   */
  Hashtable <String, SearchCount> keepersTable=new Hashtable<String, SearchCount>();
  Vector <String> keepersVector=new Vector<String>();
  File[] batchFileList;
  Cursor WaitCursor = new Cursor( Cursor.WAIT_CURSOR );
  RodaFont aFont;
  MagicKeyboard2 aKeyboard;
  MagicKeyboard2 aKeyboard2;
  MagicViewer aViewer;
  volatile boolean fontReady=false; // set by the font thread, read by the panels' threads
  volatile boolean viewerReady=false;
  volatile boolean keyboardReady=false;
  Image fontImage;
  /**
   * These unit sizes are passed to RodaFont along with the font image.
   */
  int unitWidth=50;
  int unitHeight=100;
  Toolkit fontToolKit=Toolkit.getDefaultToolkit();
  WConsole console =new WConsole();
  /**
   * Holds the nanoTime of the last report, so each reportTime measures only the stage since the
   * previous report.
   */
  long startTime=System.nanoTime();
  long estimatedTime=0;
  public static Hashtable<String, RCharacter> asciiToRoda;
  /**
   * Shared spacer that convertAsciiString adds for every character missing from the table.
   */
  public static final RCharacter SPACE= new RCharacter(RCharacter.SPACER, null);


  /**
   * The table must exist before any conversion, so it is built here before the font thread starts.
   */
  public Atlas()
  { makeAsciiToRoda();
    console.appendToTop("Loading a Roda Font into the Atlas... ");
    Thread t= new Thread(this, "Font thread");
    t.start();
  }

  /**
   * Each call moves counter2 into counter and stores the new keeper's counter in counter2. After
   * keeping A then B, counter is A's counter and counter2 is B's.
   */
  public void keep(String keepNameArg, SearchCount keeperArg)
  { keepersVector.add(keepNameArg);
    keepersTable.put(keepNameArg, keeperArg);
	counter=counter2;
    counter2=keeperArg.counter;
  }

  /**
   * Runs on the font thread. The viewer and both keyboards are built from aFont, so the font must
   * come first.
   */
  public void run()
  { startReportTime("Start to make font");
    makeFont();
    // The flag is raised only after the stage is done, so a thread that sees it true also sees the
    // finished field.
    fontReady=true;
    reportTime("Start to make viewer");
    aViewer=new MagicViewer(aFont);
    viewerReady=true;
    reportTime("Start to make keyboard");
    aKeyboard=new MagicKeyboard2(aFont);
    aKeyboard2=new MagicKeyboard2(aFont);
    keyboardReady=true;
    reportTime("Finish making font, viewer, keyboard for Atlas");
  }
  public void startReportTime(String id)
  { startTime=System.nanoTime();
    estimatedTime=0;
    console.appendToTop(id+ "[" +estimatedTime+ "]");
  } //end method startReportTime

  public void reportTime(String id)
  { estimatedTime =(System.nanoTime()- startTime)/1000000;
    console.appendToTop(id+ "[" +estimatedTime+ "]");
    // Resetting here makes the next report time the next stage rather than the total.
    startTime=System.nanoTime();
  } // end method reportTime

  void makeFont()
  { try
    { MediaTracker tracker = new MediaTracker(new JPanel());
      fontImage = fontToolKit.getImage("fontImage.jpg");
      tracker.addImage(fontImage, 1);
      // Blocks the font thread until the image with ID 1 finishes loading or fails. Any exception,
      // including an interrupt, is only logged.
      tracker.waitForID(1);
     }
    catch (Exception e)
    { console.appendToTop("exception= "+e); }
    MediaTracker tracker2 = new MediaTracker(new JPanel());
    if (fontImage==null)
      console.appendToTop("Font Image is null ");
    else
    { console.appendToTop("Font Image is OK ");
      // aFont is built only when the image reference is not null, using a fresh tracker rather
      // than the one used to wait for the load.
      aFont=new RodaFont(console, fontImage, unitWidth, unitHeight, tracker2, true);
    }
    console.appendToTop("and font length = "+aFont.getMyFontLength());
  } // end method makeFont

  // a few handy methods to provide communication back and forth
  // between the usual ASCII computerese and the system's font symbolism
  // the next few statements are for the kludge to type in Roda

  public static void makeAsciiToRoda() {
    // Replaces the whole static table on each call, so every constructor rebuilds it. Keys are
    // one-character strings because convertAsciiString looks up one character at a time.
    asciiToRoda=new Hashtable<String, RCharacter>();

    asciiToRoda.put("a", new RCharacter(new RPair("a0"), null));
    asciiToRoda.put("b", new RCharacter(new RPair("b0"), null));
    asciiToRoda.put("c", new RCharacter(new RPair("c0"), null));
    asciiToRoda.put("d", new RCharacter(new RPair("d0"), null));
    asciiToRoda.put("e", new RCharacter(new RPair("e0"), null));
    asciiToRoda.put("f", new RCharacter(new RPair("f0"), null));
    asciiToRoda.put("g", new RCharacter(new RPair("g0"), null));
    asciiToRoda.put("h", new RCharacter(new RPair("h0"), null));
    asciiToRoda.put("i", new RCharacter(new RPair("i0"), null));

    asciiToRoda.put("j", new RCharacter(new RPair("j0"), null));
    asciiToRoda.put("k", new RCharacter(new RPair("k0"), null));
    asciiToRoda.put("l", new RCharacter(new RPair("l0"), null));
    asciiToRoda.put("m", new RCharacter(new RPair("m0"), null));
    asciiToRoda.put("n", new RCharacter(new RPair("n0"), null));
    asciiToRoda.put("o", new RCharacter(new RPair("o0"), null));
    asciiToRoda.put("p", new RCharacter(new RPair("p0"), null));
    asciiToRoda.put("q", new RCharacter(new RPair("y2"), null));
    asciiToRoda.put("r", new RCharacter(new RPair("r0"), null));

    asciiToRoda.put("s", new RCharacter(new RPair("s0"), null));
    asciiToRoda.put("t", new RCharacter(new RPair("t0"), null));
    asciiToRoda.put("u", new RCharacter(new RPair("u0"), null));
    asciiToRoda.put("v", new RCharacter(new RPair("v0"), null));
    asciiToRoda.put("w", new RCharacter(new RPair("w0"), null));
    asciiToRoda.put("x", new RCharacter(new RPair("y1"), null));
    asciiToRoda.put("y", new RCharacter(new RPair("y0"), null));
    asciiToRoda.put("z", new RCharacter(new RPair("z0"), null));

    asciiToRoda.put("A", new RCharacter(new RPair("a8"), null));
    asciiToRoda.put("B", new RCharacter(new RPair("b8"), null));
    asciiToRoda.put("C", new RCharacter(new RPair("c8"), null));
    asciiToRoda.put("D", new RCharacter(new RPair("d8"), null));
    asciiToRoda.put("E", new RCharacter(new RPair("f7"), null));
    asciiToRoda.put("F", new RCharacter(new RPair("f8"), null));
    asciiToRoda.put("G", new RCharacter(new RPair("g8"), null));
    asciiToRoda.put("H", new RCharacter(new RPair("h8"), null));
    asciiToRoda.put("I", new RCharacter(new RPair("i8"), null));

    asciiToRoda.put("J", new RCharacter(new RPair("j8"), null));
    asciiToRoda.put("K", new RCharacter(new RPair("k8"), null));
    asciiToRoda.put("L", new RCharacter(new RPair("l8"), null));
    asciiToRoda.put("M", new RCharacter(new RPair("m8"), null));
    asciiToRoda.put("N", new RCharacter(new RPair("n8"), null));
    asciiToRoda.put("O", new RCharacter(new RPair("o8"), null));
    asciiToRoda.put("P", new RCharacter(new RPair("p8"), null));
    asciiToRoda.put("Q", new RCharacter(new RPair("g7"), null));
    asciiToRoda.put("R", new RCharacter(new RPair("h7"), null));

    asciiToRoda.put("S", new RCharacter(new RPair("s8"), null));
    asciiToRoda.put("T", new RCharacter(new RPair("t8"), null));
    asciiToRoda.put("U", new RCharacter(new RPair("u8"), null));
    asciiToRoda.put("V", new RCharacter(new RPair("i7"), null));
    asciiToRoda.put("W", new RCharacter(new RPair("j7"), null));
    asciiToRoda.put("X", new RCharacter(new RPair("k7"), null));
    asciiToRoda.put("Y", new RCharacter(new RPair("l7"), null));
    asciiToRoda.put("Z", new RCharacter(new RPair("m7"), null));

    asciiToRoda.put("1", new RCharacter(new RPair("v6"), null));
    asciiToRoda.put("2", new RCharacter(new RPair("w6"), null));
    asciiToRoda.put("3", new RCharacter(new RPair("z6"), null));
    asciiToRoda.put("4", new RCharacter(new RPair("v7"), null));
    asciiToRoda.put("5", new RCharacter(new RPair("w7"), null));
    asciiToRoda.put("6", new RCharacter(new RPair("z7"), null));
    asciiToRoda.put("7", new RCharacter(new RPair("v8"), null));
    asciiToRoda.put("8", new RCharacter(new RPair("w8"), null));
    asciiToRoda.put("9", new RCharacter(new RPair("z8"), null));

    asciiToRoda.put("(", new RCharacter(new RPair("v5"), null));
    asciiToRoda.put("0", new RCharacter(new RPair("w5"), null));
    asciiToRoda.put(")", new RCharacter(new RPair("z5"), null));
    asciiToRoda.put(".", new RCharacter(new RPair("X1"), null));
    asciiToRoda.put(",", new RCharacter(new RPair("X2"), null));
    asciiToRoda.put(";", new RCharacter(new RPair("X3"), null));
    asciiToRoda.put(":", new RCharacter(new RPair("X3"), null));
    asciiToRoda.put("-", new RCharacter(new RPair("X4"), null));
    asciiToRoda.put("+", new RCharacter(new RPair("y9"), null));

    // Several keys share one pair code: the angle, square and curly openers all map to "[0", and
    // the closers all map to "]0".
    asciiToRoda.put("<", new RCharacter(new RPair("[0"), null));
    asciiToRoda.put(">", new RCharacter(new RPair("]0"), null));
    asciiToRoda.put("[", new RCharacter(new RPair("[0"), null));
    asciiToRoda.put("]", new RCharacter(new RPair("]0"), null));
    asciiToRoda.put("{", new RCharacter(new RPair("[0"), null));
    asciiToRoda.put("}", new RCharacter(new RPair("]0"), null));
    asciiToRoda.put("|", new RCharacter(new RPair("X5"), null));
    asciiToRoda.put("\\", new RCharacter(new RPair("X5"), null));
    asciiToRoda.put("\"", new RCharacter(new RPair("u9"), null));
    asciiToRoda.put("'", new RCharacter(new RPair("t9"), null));

    asciiToRoda.put("?", new RCharacter(new RPair("%6"), null));

    // non-ASCII letters, written as Unicode escapes
    asciiToRoda.put("\u015F", new RCharacter(new RPair("s3"), null));
    asciiToRoda.put("\u015E", new RCharacter(new RPair("i6"), null));

    asciiToRoda.put("\u00DB", new RCharacter(new RPair("s3"), null));
    asciiToRoda.put("\u00DA", new RCharacter(new RPair("i6"), null));

    asciiToRoda.put("\u0163", new RCharacter(new RPair("t6"), null));
    asciiToRoda.put("\u0162", new RCharacter(new RPair("j6"), null));
    asciiToRoda.put("\u00E2", new RCharacter(new RPair("a7"), null));
    asciiToRoda.put("\u00C2", new RCharacter(new RPair("g6"), null));
    asciiToRoda.put("\u0103", new RCharacter(new RPair("a5"), null));
    asciiToRoda.put("\u0102", new RCharacter(new RPair("f6"), null));
    asciiToRoda.put("\u00EE", new RCharacter(new RPair("i2"), null));
    asciiToRoda.put("\u00CE", new RCharacter(new RPair("h6"), null));
    asciiToRoda.put("\u021B", new RCharacter(new RPair("t6"), null));
    asciiToRoda.put("\u021A", new RCharacter(new RPair("j6"), null));

  }

  /**
   * A "/" switches between ASCII and Roda. For "ab/c0/d", "ab" is looked up character by
   * character, "c0" is parsed by RPair.getVector, and the trailing "d" is looked up again. Null or
   * empty text returns RCharacter.empty().
   */
  public static Vector<RCharacter> convertAsciiAndRoda(String text) {
    String RodaDelimiter="/";
    Vector<RCharacter> out=new Vector<RCharacter>();
    boolean done=false;
    if ((text==null)||(text.length()<1))
      return RCharacter.empty();
    String rest=text;
    while (!done) {
      int rodaStart=rest.indexOf(RodaDelimiter);
      if (rodaStart<0) { //if no roda characters are left, do the rest as an ASCII string and exit
        out.addAll(convertAsciiString(rest)); done=true; }
      else {
        String asciiPart=rest.substring(0,rodaStart);
        out.addAll(convertAsciiString(asciiPart));
        // Searches from just past the opening slash, so "//" yields an empty Roda part.
        int rodaEnd=rest.indexOf(RodaDelimiter, rodaStart+1);
        if (rodaEnd<0) { //if there is no matching delimiter, assume everything is roda and exit
          // An unclosed slash makes the whole remainder Roda. For "ab/", the remainder is the
          // empty string.
          out.addAll(RCharacter.getVector(RPair.getVector(rest.substring(rodaStart+1))));
          done=true; }
        else {
          String rodaPart=rest.substring(rodaStart+1, rodaEnd);
          out.addAll(RCharacter.getVector(RPair.getVector(rodaPart)));
          rest=rest.substring(rodaEnd+1);
          // Stops when a closing slash ends the text; otherwise the loop repeats on what follows
          // it.
          if (rest.length()<1) done=true;
        }
      }
    }
    // Drops at most one leading spacer. For " a", the unmapped space becomes SPACE and is removed,
    // leaving just "a".
    if (out.size() > 0 && out.elementAt(0).match(new RCharacter(RCharacter.SPACER, null))) {
      out.removeElementAt(0);}
    return out;
  }

    /**
     * Parses text exactly as convertAsciiAndRoda does and returns the count of characters
     * produced. Null or empty text returns 1 rather than 0.
     */
    public static int measureAsciiAndRoda(String text) {
    String RodaDelimiter="/";
    Vector<RCharacter> out=new Vector<RCharacter>();
    boolean done=false;
    if ((text==null)||(text.length()<1))
      return 1;
    String rest=text;
    while (!done) {
      int rodaStart=rest.indexOf(RodaDelimiter);
      if (rodaStart<0) { //if no roda characters are left, do the rest as an ASCII string and exit
        out.addAll(convertAsciiString(rest)); done=true; }
      else {
        String asciiPart=rest.substring(0,rodaStart);
        out.addAll(convertAsciiString(asciiPart));
        int rodaEnd=rest.indexOf(RodaDelimiter, rodaStart+1);
        if (rodaEnd<0) { //if there is no matching delimiter, assume everything is roda and exit
          out.addAll(RCharacter.getVector(RPair.getVector(rest.substring(rodaStart+1))));
          done=true; }
        else {
          String rodaPart=rest.substring(rodaStart+1, rodaEnd);
          out.addAll(RCharacter.getVector(RPair.getVector(rodaPart)));
          rest=rest.substring(rodaEnd+1);
          if (rest.length()<1) done=true;
        }
      }
    }
    // One leading spacer is dropped here too, so the count agrees with the vector
    // convertAsciiAndRoda returns.
    if (out.size() > 0 && out.elementAt(0).match(new RCharacter(RCharacter.SPACER, null))) {
      out.removeElementAt(0);}
    return out.size();
  }

  /**
   * Requires makeAsciiToRoda to have run first. Empty text gives an empty vector.
   */
  public static Vector<RCharacter> convertAsciiString(String text) {
    Vector<RCharacter> out=new Vector<RCharacter>();
    for (int index=0; index<text.length(); index++) {
      // Takes one UTF-16 unit at a time, so a character outside the basic plane would become two
      // lookups.
      String target=text.substring(index, index+1);
      RCharacter find=asciiToRoda.get(target);
      // Adds the instance held in the table, so repeated letters share one RCharacter object.
      if (find!=null) {out.add(find);}
      else { out.add(SPACE);}
    }
    return out;
  }

  /**
   * Returns at once; the panels get their keyboards later on the "Keyboard Ready" thread.
   */
  public void addKeyboard(CountPanel countPanel, LegendEntryPanel legendPanel)
  { Thread addKeyboardThread= new Thread(new keyboardReadyThread(countPanel, legendPanel),"Keyboard Ready");
    addKeyboardThread.start();
  }

  /**
   * Holds the two panels until the font thread has built the keyboards.
   */
  class keyboardReadyThread implements Runnable
  { CountPanel target;
    LegendEntryPanel target2;
    public keyboardReadyThread(CountPanel countPanel, LegendEntryPanel legendPanel)
    { target=countPanel;
      target2=legendPanel;
    }

    public void run()
    { while (!keyboardReady)
      { try { Thread.sleep(500); } catch (Exception e) { console.appendToTop(""+e); } }
      // The count panel gets aKeyboard and the legend panel gets aKeyboard2, two separate
      // instances.
      target.setKeyboard(aKeyboard);
      target2.setKeyboard(aKeyboard2);
    }
  } // end inner class keyboardReadyThread

} // end class Atlas
