/*
 * A Swing panel where the user types the text of a legend item or a title, and can insert RODA
 * text taken from a virtual keyboard between slash boundaries. The button handlers send the typed
 * text to the sister LegendPanel, either as a new item or as an edit of an existing one, or send
 * it to the sister's parent as a title. editLegendItem and editTitle switch the panel into an edit
 * mode by hiding and showing buttons and storing the tabbed pane. Finishing an edit restores the
 * normal buttons and selects sister.parent.parent in that pane. The keyboard button does nothing
 * until setKeyboard has supplied a keyboard.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class LegendEntryPanel extends JPanel {
  RodaToolBench parent;
  LegendPanel sister;
  /**
   * Only editLegendItem and editTitle assign this, and the change and fast-return title handlers
   * call setSelectedComponent on it, so one of those calls must come before those handlers run.
   */
  JTabbedPane myTabbedPane; // the one that I am on
  int WIDTH;
  int HEIGHT;
  int MIN_WIDTH = 10;
  int MIN_HEIGHT = 10;
  int DEFAULT_WIDTH = 500;
  int DEFAULT_HEIGHT = 500;
  Cursor WaitCursor = new Cursor(Cursor.WAIT_CURSOR);
  /**
   * Marks where RODA keyboard text starts and ends inside the entry string; for example, keyboard
   * text "ab" is inserted as "/ab/".
   */
  String RodaStringBoundary = "/";
  /**
   * Index of the legend item being edited, stored by editLegendItem and handed back to
   * sister.receiveEditLegendItem by the change button.
   */
  int currentIndex = 0;

  JPanel fieldPanel = new JPanel(); // holds fieldPanelA and fieldPanelB
  JPanel fieldPanelA = new JPanel();
  JPanel fieldPanelB = new JPanel(); // holds fieldPanelB1 and fieldPanelB2
  JPanel fieldPanelB1 = new JPanel();
  JPanel fieldPanelB2 = new JPanel();
  JPanel midPanel = new JPanel(); // holds the label and select1
  JLabel midLabel = new JLabel("Entry string: ");
  Box select1 = new Box(BoxLayout.Y_AXIS);
  JTextArea inString = new JTextArea("", 1,10);
  WConsole console = new WConsole("CONSOLE", 3,50);
  JLabel waitTime = new JLabel("Waiting..");

  JPanel right;
  /**
   * With the defaults these work out to a right area of 125 by 250, a left area of 300 by 250 and
   * a middle area of 250 by 250.
   */
  int rightHeight = DEFAULT_HEIGHT/2;
  int rightWidth = DEFAULT_WIDTH/4;
  Dimension rightDimension = new Dimension(rightWidth, rightHeight);

  JPanel left;
  int leftHeight = rightHeight;
  int leftWidth = 300;
  Dimension leftDimension = new Dimension(leftWidth, leftHeight);

  JPanel middle;
  int middleHeight = DEFAULT_HEIGHT/2;
  int middleWidth = DEFAULT_WIDTH/2;
  Dimension middleDimension = new Dimension(middleWidth, middleHeight);

  Box buttonTray = new Box(BoxLayout.Y_AXIS);

  JPanel tray = new JPanel();
  JButton newLegendItemButton = new JButton("Make a new Legend Item");
  JButton titleButton = new JButton("Make a Title");
  JButton changeLegendItemButton = new JButton("Change Legend Item");
  /**
   * Set by editTitle so that the next title press also restores the normal buttons and switches
   * tabs; the handler clears it again, so it applies to one press only.
   */
  boolean fastReturn = false;

  JButton getFromKeyboard = new JButton("Get from keyboard ");

  JTextArea status = new JTextArea(1,10);
  JPanel centrePanel = new JPanel();

  /**
   * Stays null until setKeyboard is called.
   */
  MagicKeyboard2 keyboard;

  JButton helpOn;
  Box helpBox;

 public LegendEntryPanel(RodaToolBench parent, LegendPanel sister){
   this.parent = parent;
   this.sister = sister;

   init();
  }

  public void init(){
    Color myTan = new Color(200, 210, 200);
    Color pink = new Color(250, 200, 190);
    Color alternate = new Color(210, 210, 200);

    tray.setBackground(myTan); // put in a notice board type of background
    fieldPanel.setLayout(new GridLayout(0, 1));
    fieldPanel.setBackground(myTan);
    fieldPanelA.setLayout(new GridLayout(0,1));
    fieldPanelB1.setLayout(new GridLayout(0,1));
    fieldPanelB2.setLayout(new GridLayout(0,1));

    fieldPanel.add(fieldPanelA);
    fieldPanel.add(fieldPanelB);
    fieldPanelB.add(fieldPanelB1);
    fieldPanelB.add(fieldPanelB2);

    midPanel.setLayout(new GridLayout(0,1));
    midPanel.setBackground(myTan); // same as field so blends in
    midPanel.add(midLabel);
    select1.setBackground(myTan);
    select1.add(inString);
    select1.add(getFromKeyboard);
    midPanel.add(select1);

    tray.add(midPanel);
    tray.add(fieldPanel);

    status.setMaximumSize(new Dimension(100, 20));
    status.setBackground(Color.WHITE);
    status.setText("...   ");

    newLegendItemButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    status.setAlignmentX(Component.LEFT_ALIGNMENT);
    titleButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    // Hidden in normal mode; only editLegendItem makes it visible.
    changeLegendItemButton.setVisible(false);

    buttonTray.add(status);
    buttonTray.add(newLegendItemButton);
    buttonTray.add(titleButton);
    buttonTray.add(changeLegendItemButton);

    newLegendItemButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          // The text is sent before the box is cleared, because sendLegendItem reads inString.
          sendLegendItem();
          inString.setText("");
          inString.requestFocus();
          status.setText("Legend item added.");
    }
    });

  titleButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          sendTitle(); // make it the title
          inString.setText(""); //reset
          inString.requestFocus();
          status.setText("Title set.");

          // This is true only after editTitle; a title set in normal mode leaves the buttons and
          // the selected tab as they are.
          if (fastReturn) {
              fastReturn = false;
              newLegendItemButton.setVisible(true);
              titleButton.setVisible(true);
              changeLegendItemButton.setVisible(false);
              status.setVisible(true);

              myTabbedPane.setSelectedComponent(sister.parent.parent);
          }

    }
    });

  changeLegendItemButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          // Pairs the current text with the index that editLegendItem stored, so the sister
          // replaces that item rather than adding a new one.
          sister.receiveEditLegendItem(inString.getText(),currentIndex);

          inString.setText(""); //reset
          inString.requestFocus();
          status.setText("");

          // Returns the panel to normal mode, the reverse of what editLegendItem set.
          newLegendItemButton.setVisible(true);
          titleButton.setVisible(true);
          changeLegendItemButton.setVisible(false);
          status.setVisible(true);

          myTabbedPane.setSelectedComponent(sister.parent.parent);
    }
    });

  // insert the keyboard's RODA text, wrapped in boundaries, at the caret
  getFromKeyboard.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
         // With no keyboard, nothing is inserted, but focus still goes back to the text box.
         if(keyboard != null) {
             String textDataString  = keyboard.getTextDataString();

             // Null or empty keyboard text is skipped, so a bare "//" is never inserted.
             if((textDataString != null) && (textDataString.length() > 0)) {
                  inString.insert( RodaStringBoundary + textDataString
                                       + RodaStringBoundary, inString.getCaretPosition() );

          }
         }// if(keyboard != null)
          inString.requestFocus();
    }
    });

      right = new JPanel();
      right.setBackground(new Color(250, 200, 200));

      tray.add(buttonTray);

      middle = new JPanel();
      middle.setLayout(new BorderLayout());
      middle.setBackground(new Color(200, 250, 200));
      middle.setMaximumSize(middleDimension);
      // A placeholder label; setKeyboard replaces it with the keyboard itself.
      centrePanel.add(new JLabel("Keyboard loading"));

     setLayout(new BorderLayout());
     add(new JScrollPane(tray), "North");
     add(new JScrollPane(centrePanel), "Center");

     helpOn = new JButton("?");
     helpOn.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              JOptionPane.showMessageDialog(null,
                      "On this panel, you specify a string to describe a legend item. \n "+
                     "Enter your description in the text box, using the real keyboard, in English, Romanaian "+
                      "or other language.\n "+
                      "To insert RODA characters in the description, create the RODA string on the virtual keyboard, and "+
                      "\n then press the <insert RODA text> button.  This will automatically put slashes before and after " +
                      "the codes for the RODA text.\n You may insert RODA text at more than one position.  When the description is " +
                      "complete, press one of the buttons to complete the entry. ",
                   "To describe a legend item.",
                   JOptionPane.QUESTION_MESSAGE);
            }});
      helpBox = new Box(BoxLayout.X_AXIS);
      helpBox.add(helpOn);
      add(helpBox, "South");
  } // init()

  public void setKeyboard(MagicKeyboard2 keyboard){
        this.keyboard = keyboard;
        // The placeholder is removed first so the keyboard is the panel's only child, and
        // revalidate lays out the new child.
        centrePanel.removeAll();
        centrePanel.add(keyboard);
        centrePanel.revalidate();
        super.repaint();
  }

  public void sendLegendItem() {
      sister.receiveLegendItem(inString.getText());
  }

  public void sendTitle() {
    // The title goes to the sister's parent, not to the legend itself.
    sister.parent.setTitle(inString.getText());
  }

  // sets the text of an existing legend item for editing
  public void editLegendItem(String text, int currentIndex, JTabbedPane myTabbedPane){
      // Unlike editTitle, this leaves fastReturn unset; the change button handles the return to
      // the tab.
      this.currentIndex = currentIndex;
      this.myTabbedPane = myTabbedPane;

      newLegendItemButton.setVisible(false);
      titleButton.setVisible(false);
      changeLegendItemButton.setVisible(true);
      status.setVisible(false);

      inString.setText(text);

  }

  // sets the title text for editing
  public void editTitle(String text, JTabbedPane myTabbedPane){
      // The title button stays visible because it is the button that completes a title edit.
      fastReturn = true; // this makes the return active select myTabedPane
       this.myTabbedPane = myTabbedPane;

      newLegendItemButton.setVisible(false);
      titleButton.setVisible(true);
      changeLegendItemButton.setVisible(false);
      status.setVisible(false);

      inString.setText(text);

  }
}
