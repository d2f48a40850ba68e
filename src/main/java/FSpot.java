/*
 * Draws one tracked point on an AWT `Graphics` as an outlined circle, filled disc, crosshair or
 * one or more icons centred on `current`, optionally with a text label. When `showLine` is set, a
 * line is drawn to the `current` point of `location.group`, or to the origin (0,0) when the group
 * has no position yet. The circle variants clamp the diameter to `MIN_SIZE` and centre the shape
 * by subtracting half the diameter, rounded up. `currentColor` decides both the outline colour
 * and, in the highlight variants, whether the disc is filled. `nominalDistance` turns
 * `location.source` into a whole-number distance label.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

public class FSpot {
  
  /**
   * Supplies the group read by every `showLine` branch (position, colour, name) and the source
   * point used by `nominalDistance`.
   */
  FLocation location;
  int id;
  
  FPoint base;
  /**
   * Centre point of every shape, label and line drawn here.
   */
  FPoint current;
  
  /**
   * Outline colour for the circle variants; in the highlight variants black means outline only and
   * any other colour means a filled disc.
   */
  Color currentColor = Color.BLACK;
  /**
   * Lower bound on circle diameter, so a requested size of 2 still draws a 5-pixel circle.
   */
  final int MIN_SIZE = 5;
  
  
  /**
   * Leaves `location` and `current` null, so both must be assigned before any draw method or
   * `nominalDistance` is called.
   */
  public FSpot(){
  }
  
  public FSpot(FLocation l, int id, FPoint b, FPoint c){
    location = l;
    this.id = id;
    base = b;
    current = c;
  }
  
  
  // draw methods
  
  public void draw(Graphics g, int size, boolean showLine) {
    
    // With size 8: s = 8 and h = 4, so the oval spans x-4 to x+4. With size 3: s is raised to 5
    // and h = 3.
    int s = size < MIN_SIZE ? MIN_SIZE : size;
    int h = (s+1)/2;
    g.setColor( currentColor );
    g.drawOval( current.getIntX() - h, current.getIntY() - h, s, s );
    // drawOval takes left-top corner + width & height
    // this requires width (and height) one less than diameter
    
    if(showLine){
      // Falls back to the origin when the group has no position, so the line still has an end
      // point.
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
    }
  }
  
  public void drawHighlight(Graphics g, int size, boolean showLine) {
    int s = size < MIN_SIZE ? MIN_SIZE : size;
    int h = (s+1)/2;
    g.setColor( currentColor );
    // Black is treated as the plain state and drawn as an outline like `draw`; any other colour
    // fills the disc.
    if(currentColor.equals(Color.BLACK)){
      g.drawOval( current.getIntX() - h, current.getIntY() - h, s, s );
    } else {
      g.fillOval( current.getIntX() - h, current.getIntY() - h, s, s );
    }
    
    if(showLine){
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
    }
  }
  
  public void fill(Graphics g, int size, boolean showLine) {
    int s = size < MIN_SIZE ? MIN_SIZE : size;
    int h = (s+1)/2;
    // Uses black regardless of `currentColor`.
    g.setColor( Color.BLACK );
    g.fillOval( current.getIntX() - h, current.getIntY() - h, s, s );
    if(showLine){
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
    }
  }
  
  /**
   * Draws a small red ring of diameter 5 plus two black bars 4 pixels thick (2*d), one `height`
   * tall and one `width` long. For width 10: w2 = 5, so the horizontal bar runs from x-5 to x+5.
   */
  public void cross(Graphics g, int width, int height, boolean showLine) {
    int d = 2;
    int w = width;
    int w2 = (w+1)/2;
    int h = height;
    int h2 = (h+1)/2;
    int r = 3;
    g.setColor( Color.RED );
    g.drawOval( current.getIntX() - r, current.getIntY() - r, 5, 5 );
    g.setColor( Color.BLACK );
    g.fillRect( current.getIntX() - d, current.getIntY() - h2, 2*d, h );
    g.fillRect( current.getIntX() - w2, current.getIntY() - d, w, 2*d );
    if(showLine){
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
    }
  }
  
  public void draw(Graphics g, int size, boolean showLine, String s) {
    int m = size < MIN_SIZE ? MIN_SIZE : size;
    int k = (m+1)/2;
    g.setColor( currentColor );
    g.drawOval( current.getIntX() - k, current.getIntY() - k, m, m );
    g.setColor( Color.BLACK );
    // The label starts one diameter right of and below the centre, clear of the circle.
    g.drawString( s, current.getIntX() + m, current.getIntY() + m );
    if(showLine){
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      // Unlike the other variants, the line takes the group's colour.
      g.setColor( location.group.colour );
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
    }
  }
  
  public void draw(Graphics g, int size, boolean showLine, String s, boolean labelsOn) {
    int m = size < MIN_SIZE ? MIN_SIZE : size;
    int k = (m+1)/2;
    g.setColor( currentColor );
    g.drawOval( current.getIntX() - k, current.getIntY() - k, m, m );
    if(labelsOn){
      g.setColor( Color.BLACK );
      g.drawString( s, current.getIntX() + m, current.getIntY() + m );
      
    }
    if(showLine){
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      g.setColor( location.group.colour );
      // Fills just inside the outline in the group colour. The colour is still set when the group
      // name is drawn at the group's position, so the name also appears in that colour.
      g.fillOval( current.getIntX() - k+1, current.getIntY() - k+1, m-1, m-1 );
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
      g.drawString(location.group.name,com.getIntX(), com.getIntY());
    }    
  }
  
  
  public void drawHighlight(Graphics g, int size, boolean showLine, String s) {
    int m = size < MIN_SIZE ? MIN_SIZE : size;
    int k = (m+1)/2;
    g.setColor( currentColor );
    if(currentColor.equals(Color.BLACK)){
      g.drawOval( current.getIntX() - k, current.getIntY() - k, m, m );
    } else {
      g.fillOval( current.getIntX() - k, current.getIntY() - k, m, m );
    }
    g.setColor( Color.BLACK );
    g.drawString( s, current.getIntX() + m, current.getIntY() + m );
    if(showLine){
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
    }
  }
  
  public void fill(Graphics g, int size, boolean showLine, String s) {
    int m = size < MIN_SIZE ? MIN_SIZE : size;
    int k = (m+1)/2;
    g.setColor( Color.BLACK );
    g.fillOval( current.getIntX() - k, current.getIntY() - k, m, m );
    g.setColor( Color.BLACK );
    g.drawString( s, current.getIntX() + m, current.getIntY() + m );
    if(showLine){
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
    }
  }
  
  public void cross(Graphics g, int width, int height, boolean showLine, String s) {
    int d = 2;
    int w = width;
    int w2 = (w+1)/2;
    int h = height;
    int h2 = (h+1)/2;
    int r = 3;
    g.setColor( Color.RED );
    g.drawOval( current.getIntX() - r, current.getIntY() - r, 5, 5 );
    g.setColor( Color.BLACK );
    g.fillRect( current.getIntX() - d, current.getIntY() - h2, 2*d, h );
    g.fillRect( current.getIntX() - w2, current.getIntY() - d, w, 2*d );
    g.setColor( Color.BLACK );
    // Here the label is offset by the full bar lengths, not by half of them.
    g.drawString( s, current.getIntX() + w, current.getIntY() + h );		
    if(showLine){
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
    }
  }
  
  public void cross(Graphics g, int width, int height, boolean showLine, String s, boolean labelsOn) {
    int d = 2;
    int w = width;
    int w2 = (w+1)/2;
    int h = height;
    int h2 = (h+1)/2;
    int r = 3;
    g.setColor( Color.RED );
    g.drawOval( current.getIntX() - r, current.getIntY() - r, 5, 5 );
    g.setColor( Color.BLACK );
    g.fillRect( current.getIntX() - d, current.getIntY() - h2, 2*d, h );
    g.fillRect( current.getIntX() - w2, current.getIntY() - d, w, 2*d );
    if(labelsOn){
      g.setColor( Color.BLACK );
      // The label starts at the right end of the horizontal bar, with its baseline on the centre
      // line.
      g.drawString( s, current.getIntX() + w2, current.getIntY());		
    }
    if(showLine){
      FPoint com = location.group.current;
      if(com == null){ com = new FPoint(0,0); }
      g.drawLine(current.getIntX(), current.getIntY(), com.getIntX(), com.getIntY());
    }
  }
  
  public void icon(Graphics g, ImageIcon icon, String s, boolean labelsOn, boolean flag) {
    
    // The red marker is a fixed 8x8 oval. dd = 7 is the label's vertical offset and dl = 11 is the
    // diameter of the flag disc.
    int w = 8, l = 8, adjust = 3, distance = 10, dd = distance - adjust, dl = l + adjust;
    g.setColor( Color.RED );
    g.drawOval( current.getIntX() - adjust, current.getIntY() - adjust, w, l );
    if(icon!= null){
      // w and l are replaced by the icon's size, so the label x offset uses the icon width. When
      // there is no icon they stay at 8.
      w = icon.getIconWidth();
      l = icon.getIconHeight();
      
      int w2 = (w+1)/2, l2 = (l+1)/2;
      
      // A new `Label` is passed only as the image observer component, and the icon is centred on
      // the point.
      icon.paintIcon(new Label(), g, current.getIntX() - w2, current.getIntY() - l2);

    } 
    if(labelsOn){
      g.setColor( Color.BLACK );
      g.drawString( s, current.getIntX() + w, current.getIntY() + dd );		
    }
    if(flag){
      g.setColor( Color.ORANGE );
      // Drawn last, so the orange disc covers the marker and part of any icon.
      g.fillOval(current.getIntX() - adjust, current.getIntY() - adjust, dl , dl);
    }    
    
  }
  
  public void iconVector(Graphics g, Vector<ImageIcon> v, String s, boolean labelsOn, boolean flag) {
    
    ImageIcon icon;
    
    int w = 8, l = 8, adjust = 3, distance = 10, dd = distance - adjust, dl = l + adjust;
    g.setColor( Color.RED );
    g.drawOval( current.getIntX() - adjust, current.getIntY() - adjust, w, l );
    
    // variable for multiple icon vectors
    // with slight shift in position
    int shiftFlag = 0;
    int shift = 3;
    
    // Each further icon moves 3 pixels up and left. For three 16-pixel icons the offsets from the
    // centre are 8, 11 and 14.
    for(Iterator<ImageIcon> i = v.iterator(); i.hasNext();){
      
      icon = i.next();
      
      w = icon.getIconWidth();
      l = icon.getIconHeight();
      
      int w2 = (w+1)/2 + shiftFlag, l2 = (l+1)/2 + shiftFlag;
      
      icon.paintIcon(new Label(), g, current.getIntX() - w2, current.getIntY() - l2);
      
      shiftFlag += shift;
      
    }
    
    if(labelsOn){
      g.setColor( Color.BLACK );
      // w holds the width of the last icon painted, or 8 if the vector is empty.
      g.drawString( s, current.getIntX() + w, current.getIntY() + dd );		
    }
    if(flag){
      g.setColor( Color.ORANGE );
      g.fillOval(current.getIntX() - adjust, current.getIntY() - adjust, dl , dl);
    }
    
  }
  
  // other methods
  
  public String nominalDistance(){
    // Scales source x and y by 1/1000 and takes the Euclidean length, truncated to an int. For
    // example, (3000, 4000) becomes (3.0, 4.0), giving "5".
    String result = "" + (int) Math.sqrt(((location.source.x/1000.0) * (location.source.x/1000.0)) + ((location.source.y/1000.0) * (location.source.y/1000.0)));
    return result;
  }
  
}
