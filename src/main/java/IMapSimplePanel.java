/*
 * A Swing panel that draws a DMap of spots, lets the user click a spot to select it and drag to
 * zoom, and saves either the view as an image or the parent's interpretation as a file. The
 * constructor sizes the map and registers the mouse listeners. The listener writes the zoom
 * rectangle and the scaleMode, zoomInFlag and zoomOutFlag fields, and paintComponent reads them to
 * pick its overlay. drawCount and drawMDS choose which DMap draw routine runs. The constructor
 * does not assign console, outFileChooser, outImage or labelsOn, so they must be set before
 * painting or saving.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class IMapSimplePanel extends JPanel {
  
  DMap myMap = new DMap();
  SoundDataPanel myDataPanel;
  InterpretAMapPanel parent;
  
  /**
   * Group name checked in mouseClicked: a spot in this group gets unSelectedColor, and a spot in
   * any other group gets groupColor.
   */
  static final String noSelectMe = "1";
  String soundGroupName = "Data Display";
  
  int  WIDTH;
  int  HEIGHT;
  
  int  MIN_WIDTH = 10;
  int  MIN_HEIGHT = 10;
  int  DEFAULT_WIDTH = 900;
  int  DEFAULT_HEIGHT = 700;
  
  /**
   * Drag rectangle, written by ZoomListener and read by paintComponent to draw the overlay.
   */
  FRectangle zoom;
  FRectangle show;
  /**
   * Unzoomed view covering the whole panel area. Every draw call is given this rectangle, and a
   * zoom-out restores show to it.
   */
  FRectangle baseShow;
  
  boolean zoomOutFlag = false;
  boolean zoomInFlag = false;
  boolean scaleMode = false;
  
  
  Color selectedColor = new Color(200,150,50);
  Color groupColor = Color.RED;
  Color unSelectedColor = Color.BLACK;
  
  
  Box titleBox = new Box(BoxLayout.Y_AXIS);
  JLabel titleLabel = new JLabel();
  JLabel sourceLabel = new JLabel();
  
  JMenuBar actionBar;
  JMenu saveMenu;
  JMenuItem saveMapItem, saveInterpItem, loadInterpItem;
  JMenu editMenu;
  JMenuItem setTitleItem, newLegendItem, editLegendItem, addLegendItem, removeLegendItem, addSearchLegendItem, clearMarkingItem;
  JMenu mapMenu;
  JCheckBoxMenuItem labelsOn, starModeOn, saveWithTitleOn, saveWithLegendOn;
  
  JPanel processButtons;
  
  Dimension processButtonsDimension;
  BufferedImage outImage, outImageLegend;
  /**
   * outImageW and outImageH give the white area that paintOnImage clears before drawing.
   */
  int outImageW, outImageH, outImageHWithLegend;
  String outFileType = "jpg", outFileType2 = "dat";
  MediaTracker tracker;
  File outFile;
  JFileChooser outFileChooser;
  
  WConsole console;
  
  boolean drawCount = false;
  boolean drawMDS = true;
  boolean starMode = true;
  
  /**
   * Id of the spot hit by the last click that found one; -1 until then.
   */
  int chosenLocationID = -1;
  
  
  
  public IMapSimplePanel(){
    this(900, 700, null);
  }
  
  public IMapSimplePanel(int w, int h, InterpretAMapPanel p){
    super();
    // Sizes below the minimum are clamped, so w = 5 becomes 10.
    WIDTH  = (w < MIN_WIDTH ? MIN_WIDTH : w);
    HEIGHT = (h < MIN_HEIGHT ? MIN_HEIGHT : h);
    show = new FRectangle(new FPoint(0,0),new FPoint(WIDTH, HEIGHT));
    baseShow = show;
    // The preferred size adds a 50-pixel margin to each dimension, so 900x700 gives 950x750.
    setPreferredSize(new Dimension(WIDTH + 50, HEIGHT + 50));
    myMap.setUp(WIDTH, HEIGHT);
    parent = p;
    // With no parent this stays null, and mouseClicked skips the data panel update.
    myDataPanel = (parent == null) ? null : parent.right;
    addMouseListener(new ZoomListener());
    // Two separate listener objects are created. Each one's constructor replaces zoom, so both end
    // up sharing the rectangle made by the second.
    addMouseMotionListener(new ZoomListener());
    
    
  }
  
  /**
   * Colours spots whose group name equals soundGroupName with groupColor and colours all others
   * with unSelectedColor.
   */
  public void initializeMapGroup(){
    for(FSpot fs : myMap.spots){
      fs.currentColor = unSelectedColor;
      if(fs.location.group.name.equals(soundGroupName)){
        fs.currentColor = groupColor;
      }
    }
  }
  
  public void saveCurrentMap() {		
    console.appendToTop("File being saved as .jpg");
    if (outFileChooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION){
      JOptionPane.showMessageDialog(this, "Request cancelled.");	
    } else {
      try {
        paintOnImage(outImage);
        console.appendToTop("Image created");
        outFile = outFileChooser.getSelectedFile();
        // The check is against "jpg" with no dot: "map" becomes "map.jpg", while a name like
        // "mapjpg" is kept unchanged.
        if(!outFile.getName().endsWith(outFileType)){
          outFile = new File(outFile.getPath() + "." + outFileType);
        }
        // The image is painted before the file name is settled, so outImage holds the current view
        // even if the write fails.
        ImageIO.write(outImage, outFileType, outFile);
        console.appendToTop(outFile.toString());
      } catch (Exception e){
        console.appendToTop("Exception: " + e.toString());
      }
    }
  }

  public void saveCurrentInterp() {		
    console.appendToTop("File being saved as .dat");
    if (outFileChooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION){
      // Unlike saveCurrentMap, a cancel or an error here replaces the console text instead of
      // adding to the top.
      console.setText("Choose a file first");	
    } else {
      try {
        outFile = outFileChooser.getSelectedFile();
        if(!outFile.getName().endsWith(outFileType2)){
          outFile = new File(outFile.getPath() + "." + outFileType2);
        }
        // Writing is left to the parent's interpretation, so parent must be non-null here.
        parent.theInterpretation.writeToFile(outFile);
      } catch (Exception e){
        console.setText("Exception: " + e.toString());
      }
    }
  }
  
  
  
  // painting
  
  public void paintComponent(Graphics g){
    super.paintComponent(g);
    // While a drag is in progress, a zoom-out shows only the "ZOOM OUT" text at the pointer,
    // without the map. A zoom-in draws the map with a red box, and a small drag draws it with a
    // blue box.
    if(scaleMode){
      if(zoomOutFlag){
        g.setColor(Color.RED);
        g.drawString("ZOOM OUT",zoom.end.getIntX(),zoom.end.getIntY());	
      }
      else if(zoomInFlag){
        if(drawCount){
          myMap.drawCount(g,baseShow,false, parent.parent.thisAtlas.counter, parent.parent.thisAtlas.counter2, labelsOn.isSelected());
        } else if(drawMDS){
          myMap.drawMDS(g,baseShow,true,false);
        } else {
          myMap.drawIcon(g,baseShow,parent.theInterpretation,labelsOn.isSelected(), parent.marking);
        }
        g.setColor(Color.RED);
        g.drawRect(zoom.start.getIntX(),zoom.start.getIntY(),zoom.width(),zoom.height());
      } else {
        if(drawCount){
          myMap.drawCount(g,baseShow,false, parent.parent.thisAtlas.counter, parent.parent.thisAtlas.counter2, labelsOn.isSelected());
        } else if(drawMDS){
          myMap.drawMDS(g,baseShow,true,false);
        } else {
          myMap.drawIcon(g,baseShow,parent.theInterpretation,labelsOn.isSelected(), parent.marking);
        }
        g.setColor(Color.BLUE);
        g.drawRect(zoom.start.getIntX(),zoom.start.getIntY(),zoom.width(),zoom.height());
      }
    } else {
      if(drawCount){
        // Only this non-drag count path passes starMode; the drag paths pass false.
        myMap.drawCount(g,baseShow,starMode, parent.parent.thisAtlas.counter, parent.parent.thisAtlas.counter2, labelsOn.isSelected());
      } else if(drawMDS){
        myMap.drawMDS(g,baseShow,true,false);
      } else {
        myMap.drawIcon(g,baseShow,parent.theInterpretation,labelsOn.isSelected(), parent.marking);
      }
    }
  }
  
  public void paintOnImage(Image img){
    Graphics g = img.getGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0,0,outImageW,outImageH);
    g.setColor(Color.BLACK);
    if(drawCount){
      myMap.drawCount(g,baseShow,starMode, parent.parent.thisAtlas.counter, parent.parent.thisAtlas.counter2, labelsOn.isSelected());
    } else if (drawMDS) {
      // Unlike on screen, MDS output for the file follows the star mode and labels menu check
      // boxes.
      myMap.drawMDS(g, baseShow, starModeOn.isSelected(),labelsOn.isSelected());
    } else {
      myMap.drawIcon(g,baseShow, parent.theInterpretation, labelsOn.isSelected(), parent.marking);
    }
  }  
  
  // subclassed for mouse events
  
  public class ZoomListener extends MouseAdapter implements MouseMotionListener {
    /**
     * Last spot examined by the click loop. When a hit is found, the loop stops on that spot.
     */
    FSpot select;
    /**
     * Hit distance passed to isNear when matching a click to a spot.
     */
    int size = 10;
    int mouseX;
    int mouseY;
    
    public ZoomListener(){
      zoom = new FRectangle();
    }
    
    public void mouseClicked(MouseEvent e){
      FPoint fp = new FPoint(e.getX(),e.getY());
      zoomInFlag = false;
      zoomOutFlag = false;
      boolean found = false;
      String s = "Empty\n " + fp.toString();
      // The loop test includes !found, so select keeps the first spot that matches rather than the
      // last spot in the list.
      for(Iterator<FSpot> i = myMap.spots.iterator(); i.hasNext() && !found;){
        select = i.next();
        if(select.current.isNear(fp,size)){
          found = true;
          chosenLocationID = select.id;
        }
      }

      if(found){
        for(FSpot spot : myMap.spots){
          spot.currentColor = unSelectedColor;
          // Only spots in the noSelectMe group stay black; every other spot is highlighted, and
          // the clicked spot is then given selectedColor.
          if(!spot.location.group.name.equals(noSelectMe)){
            spot.currentColor = groupColor;
          }
        }
        select.currentColor = selectedColor;
        if(parent == null){ // built with no parent: nothing to mark, no data panel
          repaint();
          return;
        }
        // right click "erases"
        if (e.getButton() == MouseEvent.BUTTON3) {
          parent.theInterpretation.set(select.id, 0);
          // marking is indexed by id minus Interpretation.LOC_MIN, so a spot whose id equals
          // LOC_MIN uses index 0.
          parent.marking[select.id - Interpretation.LOC_MIN] = false;
        }
        // double click unmarks
        if(e.getClickCount() > 1){
          parent.marking[select.id - Interpretation.LOC_MIN] = false;
        }
        parent.setTop(select.id);
        s = " Point  " + select.id + "\n " + select.location.name;
        // List index 0 is treated as having no map chosen.
        if(parent.fileList.getSelectedIndex() > 0){
          s += "\non Map " + parent.chosenItemName;
        } else {
          s += "\nNo map selected. ";
        }
       
      }
      // If no spot was hit, s still reads "Empty" followed by the click point.
      if(myDataPanel != null){
        myDataPanel.text.setText(s);
        myDataPanel.repaint();
      }
      repaint();
      
    }
    
    public void mousePressed(MouseEvent e){
      // scaleMode is not set here, so a press and release without a drag leaves the zoom
      // unchanged.
      zoom.start = new FPoint(e.getX(),e.getY());
      zoomInFlag = false;
      zoomOutFlag = false;
    }
    
    public void mouseDragged(MouseEvent e){
      scaleMode = true;
      zoomInFlag = false;
      zoomOutFlag = false;
      zoom.end = new FPoint(e.getX(),e.getY());
      // If end exceeds start by the margin of 10, it is a zoom-in. If start exceeds end by that
      // margin, it is a zoom-out. Otherwise both flags stay false and the blue box is drawn.
      if(zoom.end.isMuchGreaterThan(zoom.start,10)){
        zoomInFlag = true;
        repaint();
      } else {
        if(zoom.start.isMuchGreaterThan(zoom.end,10)){
          zoomOutFlag = true;
        }
        repaint();
      }
    }
    
    public void mouseReleased(MouseEvent e){
      if(scaleMode){
        zoomInFlag = false;
        zoomOutFlag = false;
        zoom.end = new FPoint(e.getX(),e.getY());
        if(zoom.end.isMuchGreaterThan(zoom.start,10)){
          // show now refers to the same object as zoom, so later presses and drags change its
          // start and end.
          show = zoom;
          myMap.scale(show);
        } else if(zoom.start.isMuchGreaterThan(zoom.end,10)){
          show = baseShow;
          myMap.reset();
        }
        repaint();
        // Cleared last so that the next paint draws the map without a drag overlay.
        scaleMode = false;
      }
    }
    
    /**
     * Pointer moves with no button held do nothing.
     */
    public void mouseMoved(MouseEvent e){}
    
  }
  
}
