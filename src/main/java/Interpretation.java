import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.Vector;

// this holds the interpreted map, where the programmer has a list of possible
// interpretations, and each location is represented by 0 or more interpretations
// the only difficulty in this is that I require that the location "101" maps onto the
// bag[0] position, the location "102" maps onto the bag[1] position, etc.
// $$ the range of locations is held as LOC_MIN and LOC_MAX


public class Interpretation {
  /**
   * The reader checks only that the first line, after trimming, starts with this text, so anything
   * after it on that line is ignored.
   */
  static String HEADER = "<INTERPRETATION>";
  static String I_LINE_LABEL = "<I>";

  InterpretationValue[] bag; // one for each location
  LegendPanel legend;
  IMapPanel theIMapPanel;
  InterpretAMapPanel parent;

  static String out = "";

  /**
   * Locations are 1-based from here. Location 101 is bag[0], so location 150 is bag[49].
   */
  static int LOC_MIN = 101;  // $$ do not change this
  static int LOC_MAX = 220;  // $$ the last location
  /**
   * With 101 and 220 this gives 220 - 100 = 120 slots, bag[0] to bag[119].
   */
  int LOC_SIZE = LOC_MAX -(LOC_MIN-1);

  public Interpretation(){
      bag = new InterpretationValue[LOC_SIZE];
      reset();
      legend = new LegendPanel(); // make a dummy holder that does nothing
    }

   public Interpretation(LegendPanel legendPanel){
      bag = new InterpretationValue[LOC_SIZE];
      reset();
      legend = legendPanel;
    }

   public void setParent(InterpretAMapPanel panel){
         parent = panel;
   }

   public void setIMapPanel(IMapPanel panel){
      theIMapPanel = panel;
      legend.setParent(theIMapPanel);
   }

  public void set(int location, int itemValue)
  { int loc = location-LOC_MIN;
    // Out-of-range locations are clamped, not rejected. Anything below 101 goes to bag[0], and
    // anything above 220 goes to bag[119].
    loc = (loc < 0)?0:loc;
    loc = (loc >= LOC_SIZE)?(LOC_SIZE-1):loc;

     // Only item values from 1 to legend.nextValueOfItem are stored. Duplicates are allowed
     // because the Vector keeps every add.
     if((itemValue > 0) && (itemValue < legend.nextValueOfItem+1)) {
        bag[loc].value.add(itemValue);
     }
  }

  public void unset(int location, int itemValue)
  { int loc = location-LOC_MIN;
    loc = (loc < 0)?0:loc;
    loc = (loc >= LOC_SIZE)?(LOC_SIZE-1):loc;

     if((itemValue > 0) && (itemValue < legend.nextValueOfItem+1)) {
        // Removes only the last occurrence, so a value added twice needs two unsets.
        int tempIndex = bag[loc].value.lastIndexOf(itemValue);
        if(tempIndex > -1) {
           bag[loc].value.removeElementAt(tempIndex);

        } // if(tempIndex > -1) {
     } // if((itemValue > 0) && (itemValue < legend.nextValueOfItem+1)) {
  }


  /**
   * removes all instances of the number itemValue
   */
  public void unset(int itemValue) {

      if((itemValue > 0) && (itemValue < legend.nextValueOfItem+1)) {
      // Boxing to Integer makes remove() take the overload that removes an element. An int would
      // pick remove(index). remove(Object) drops one occurrence per call and returns false when
      // none is left.
      Integer target = itemValue;
      for(int loc = 0; loc < (LOC_SIZE); loc = loc + 1){
          Vector<Integer> temp = bag[loc].value;
          boolean flag = true;
          while((flag == true) ){
              flag = temp.remove(target);

          }
       }  //  for(int loc = 0; loc< (LOC_SIZE); loc++) {
     } // if((itemValue > 0) && (itemValue < legend.nextValueOfItem+1)) {
  }

  public void reset(){
      for(int i = 0; i < bag.length; i = i + 1){
         bag[i] = new InterpretationValue();
      }//for(int i = 0; i < bag.length; i++){
  }

  public Vector<Integer> get(int location){
    int loc = location-LOC_MIN;
    loc = (loc < 0)?0:loc;
    loc = (loc >= LOC_SIZE)?(LOC_SIZE-1):loc;
    return bag[loc].value;  // the value(s) for this location (location)
  }

  public int get(int location, int index){
        int loc = location-LOC_MIN;
        loc = (loc < 0)?0:loc;
        loc = (loc >= LOC_SIZE)?(LOC_SIZE-1):loc;
     if((index > 0) && (index < bag[loc].value.size())) {
         return bag[loc].value.get(index).intValue();
     }
     return -1;
  }

  public void setLegend(LegendPanel newLegend){
      legend = newLegend; // assign the new Legend to this
  }

  public void addSearchCount(SearchCount search)
  { String name = "";
    if(search.name != null) { name = search.name; }
    int threshold = 0;
    legend.autoAddLegendItem("Search for "+name);
    // The new legend item is expected to be numbered nextValueOfItem right after
    // autoAddLegendItem, so the order of these two lines matters.
    int newValue = legend.nextValueOfItem; // last added
    Enumeration<String> e = search.counter.keys();
    while (e.hasMoreElements())
    { String tempKeyString = e.nextElement();
      // Counter keys are location strings such as "150", which become bag index 49. Unlike set(),
      // these are not clamped.
      int tempKey = Integer.parseInt(tempKeyString)-LOC_MIN;
      if(search.counter.get(tempKeyString).intValue() > threshold)
      { bag[tempKey].value.add(newValue);
      }
    }
  }


  /**
   * updates a table of counts for each pair.. 0 vs 0 is not counted;
   * adds the count; so only update which are set repeatedly
   */
  public void addCompareCount(int[][] distance)
  {
      // Only pairs with i < j are visited, so only the upper triangle of distance is filled.
      // distance must be at least bag.length by bag.length. Counts add to what is already there.
      for(int i=0; i < bag.length-1; i = i + 1)
      { for(int j=i+1; j < bag.length; j = j+1)
          { distance[i][j] += match(i,j);

          } //  for(int j=i+1; j < bag.length; j++)
      } // for(int i=0; i < bag.length-1; i++)
  }

  /**
   * gets a count of how many things in common there are
   * between any two locations
   */
  public int match(int i, int j) {
      int out = 0;
      // Every occurrence in bag[i] is counted. With bag[i] = [2,2,3] and bag[j] = [2], the result
      // is 2.
      for(Integer x : bag[i].value) {
          if(x != 0) {
              if(bag[j].value.contains(x)) {
                  out = out + 1;
              } // if(bag[j].value.contains(x))
          } // if(x != 0)
      }
      return out;
  }

  public void writeToFile(File file){
      String header = HEADER + " ";
      try {
          // print calls on PrintWriter do not throw. Only opening the file, or an unsupported
          // charset, can raise IOException here. Write failures show up through checkError below.
          PrintWriter myOut = new PrintWriter(file,"UTF-16");
          PrintWriter myErr = new PrintWriter(new BufferedWriter(
                                                         new FileWriter(new File("error.log"))));
          myOut.println(header);
          for(int i= 0; i < bag.length; i = i + 1){
              if((bag[i] != null) && (bag[i].value.size() > 0)){
                  // The saved number is the bag index (0 to 119), not the location (101 to 220),
                  // and parseContent reads it back as an index. Empty slots are skipped.
                  myOut.print(I_LINE_LABEL+" "+i);
                  for(int k=0; k < bag[i].value.size(); k = k+1)
                    { myOut.print(" "+bag[i].value.get(k));
                    }
                  myOut.println(" ");
                }
            }
          if(legend != null) {
              // The legend lines follow all <I> lines.
              legend.writeToPrintWriter(myOut);
          } // if(legend != null) {

          if(myOut.checkError()) {
              myErr.println("Error writing to: " + file);
          }
          myOut.close();
          myErr.close();
      }
      catch (IOException e){
          System.err.println("\n Error " + e + " writing to: " + file);
          throw new IllegalStateException("Error " + e + " writing to: " + file); // the caller tells the user
        }
    }

   public void readFromFile(File file){
        try{
          PrintWriter myErr = new PrintWriter(new BufferedWriter(
                 new FileWriter(new File("error.log"))));
          Scanner scan = new Scanner(file, "UTF-16");
          String myIn = "";
          if(scan.hasNext()) {
              myIn = scan.nextLine();
              if (! myIn.trim().startsWith(HEADER)){ // not an <INTERPRETATION> file
                  scan.close();
                  myErr.println("Error reading file "+file+ " Not an Interpretation file because it is missing the Header "+"'"+HEADER+"'");
                  myErr.close();
                  return;  // bail
            }
              // If the header is missing, the current contents are left untouched.
              reset(); // only cleared once the header is confirmed
            while (scan.hasNext()) {
                myIn = scan.nextLine();
                parseContent(myIn, file, myErr);
            }  // while(scan.hasNext())
            scan.close();
            myErr.close();
          }
          else {
              scan.close();
              myErr.println("Interpretation class. Error reading from: "+file+".  No content in file");
              myErr.close();
            }
        }
        catch (Exception e){
            // Any exception, such as a non-number after <I> making nextInt fail, ends the read.
            // Lines parsed before it stay in bag and the legend.
            System.err.println("\n Interpretation class. Error " + e + " reading from: " + file);
        }
   }

      
       public void parseContent(String line, File file, PrintWriter myErr){
           
           Scanner scanner = new Scanner(line);
           
           if (scanner.hasNext()) {
                  String item = scanner.next();
           if (item.startsWith(I_LINE_LABEL)) { // found place at which values are specified
              if (scanner.hasNext()) {
              int num = scanner.nextInt(); // get the value of the specific location
                 while(scanner.hasNext()) {
                   // num indexes bag directly with no clamping, matching what writeToFile writes.
                   bag[num].value.add(scanner.nextInt());
                   
                  }
              } else {
                  myErr.println("In file " + file + ", there is a label " + 
                                I_LINE_LABEL + 
                                " with no values after it.");
              }
              
          } else if (item.startsWith(LegendPanel.LEGEND_LABEL)) {
              // A legend line replaces the whole legend. L lines go into whichever legend is
              // current, so they must come after it.
              legend = new LegendPanel(); // a new legend 
              if(theIMapPanel != null) {
                  legend.setParent(theIMapPanel);
              }
              if(scanner.hasNext()) {
                // nextLine() after next() returns the rest of the line with its leading space,
                // hence the trim.
                String description = scanner.nextLine().trim();
                legend.description = description;
              }
          } else if (item.startsWith(LegendPanel.L_LINE_LABEL)) {
              if(scanner.hasNext()) {
                int n = scanner.nextInt();
                String f = scanner.nextLine().trim();
                legend.addLegendItemFromFile(f , n);
               }
                  
            }  // else if (item.startsWith(LegendPanel.L_LINE_LABEL)) {
           
           } // if (scanner.hasNext())
       } // parsecontent

       
       public static String readTitleFromFile(File file){
        // The title is passed back through the static field out, which parseForTitle sets. Callers
        // get "<no title>" unless a legend line with text is found.
        out = "<no title>";
        try{
          PrintWriter myErr = new PrintWriter(new BufferedWriter(
                 new FileWriter(new File("error.log"))));
          Scanner scan = new Scanner(file, "UTF-16");
          String myIn = "";
          if(scan.hasNext()) {
              myIn = scan.nextLine();
              if (! myIn.trim().startsWith(HEADER)){ // not an <INTERPRETATION> file
                  scan.close();
                  myErr.println("Error reading file "+file+ " Not an Interpretation file because it is missing the Header "+"'"+HEADER+"'");
                  myErr.close();
                  return "<Not an Interpretation file>";
              }
            boolean titleFound = false;
            // Stops at the first legend line that has text after its label.
            while ((scan.hasNext()) && (! titleFound)) {
                myIn = scan.nextLine();
                
                titleFound = parseForTitle(myIn, file, myErr, out);
            }  // while(scan.hasNext())
            scan.close();
            myErr.close();
          }
          else {
              scan.close();
              myErr.println("Interpretation class. Error reading title from: "+file+".  No content in file");
              myErr.close();
            }
        }
        catch (Exception e){
            System.err.println("\n Interpretation class. Error " + e + " reading title from: " + file);
        }
        return out;
      }


     public static boolean parseForTitle(String line, File file,
                                                        PrintWriter myErr, String outTitle){
           Scanner scanner = new Scanner(line);
           if (scanner.hasNext()) {
                  String item = scanner.next();
           if (item.startsWith(LegendPanel.LEGEND_LABEL)) {
              if(scanner.hasNext()) {
                String description = scanner.nextLine();
                out = description;  // set it
                return true;  // stop searchng
              } // if(scanner.hasNext())
            } // if (item.startsWith(LegendPanel.LEGEND_LABEL)) {
          } // if (scanner.hasNext())
      return false; //continue with the search
    } // public static boolean parseForTitle(String line 
    
    class InterpretationValue { // this is a vector of values
        Vector<Integer> value = new Vector<Integer>();
        public void InterpretationValue(){
              value.add(0);
        }
    }


}
