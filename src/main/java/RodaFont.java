import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** The font class for Roda.
 *  It takes a set of Characters stored as a graphic image
 *   and presents them as Image fontChar[x][y] 
 *    as well as making characters 
 *     that can be drawn transparently over any background.
 */

public class RodaFont {

    /**
     * The first constructor replaces this console with the caller's. The second constructor keeps
     * this one.
     */
    WConsole debugConsole = new WConsole();
	long startTime = System.nanoTime();
	long estimatedTime = 0;
	/**
	 * The number of columns in the fontChar array
	 */
	int myFontColumns = 1;
	/**
	 * The number of rows in the fontChar array
	 */
	int myFontRows = 1;
	/**
	 * The number of characters in the fontChar array
	 */
	int myFontLength = -1;
	/**
	 * The (expected / assigned) width of each character 
	 */
	int myUnitWidth = 1;
	/**
	 * The (expected / assigned) height of each character 
	 */
	int myUnitHeight = 1;
	/**
	 * The array of img images corresponding to each character 
	 */
	Image[][] fontChar;
	Image defaultImage;
	boolean transparentBackground = true;
	
	
	/** Constructor: create a new RodaFont */
	public RodaFont(WConsole theConsole, Image source, int unitWidth, int unitHeight, MediaTracker imgTracker, boolean makeTransparent) {
		debugConsole = theConsole;
		startReportTime("Start");
		transparentBackground = makeTransparent;
		myUnitWidth = (unitWidth > 0 ? unitWidth : 1);
		myUnitHeight = (unitHeight > 0 ? unitHeight : 1);
		// Integer division drops any partial cell at the edge: 260 px with 25 px units gives 10
		// columns. Clamping the unit to at least 1 above prevents division by zero.
		myFontColumns = source.getWidth(null) / myUnitWidth;
		myFontRows = source.getHeight(null) / myUnitHeight;
		myFontLength = myFontColumns * myFontRows;
		int column, row;
		// The extra column and row hold defaultImage, which getFontChar returns for out-of-range
		// indices.
		fontChar = new Image[myFontColumns+1][myFontRows+1];
		defaultImage = makeAnImage(myUnitWidth, myUnitHeight);
		Image temp;
		Canvas cv = new Canvas();
		reportTime("70 temp Image");
		try {
			debugConsole.appendToTop(" RodaFont");
			for (column = 0; column<myFontColumns; column++) { 
                for (row = 0; row<myFontRows; row++) {
                    if (row == 1) reportTime("Now making key "+column+" "+row);
                    // Each crop is inset by 1 px on every side, which drops the cell borders.
                    // Column 2 with width 25 starts at x=51 and is 23 px wide.
                    CropImageFilter crop = new CropImageFilter(unitWidth*column+1,unitHeight*row+1, unitWidth-2, unitHeight-2);
	  				temp=cv.createImage(new FilteredImageSource(source.getSource(), crop));			                	        
		  			// The crop must finish loading before makeTransparent grabs its pixels.
		  			imgTracker.addImage(temp,2); imgTracker.waitForID(2);
					if (transparentBackground) {
						fontChar[column][row] = makeTransparent(temp,230); 
					}
					else fontChar[column][row] = temp; 
				}
			    fontChar[column][myFontRows] = defaultImage; }  // the extra row and column hold the default image
				fontChar[myFontColumns][myFontRows] = defaultImage;  // for out-of-range lookups
				java.util.Arrays.fill(fontChar[myFontColumns], defaultImage); // and the extra column
				imgTracker.waitForAll(); }
			catch(InterruptedException f) { } 
	}  // end RodaFont for font created by clipping out chars a big image 'whole'
	
	
public RodaFont(Image source, int unitWidth, int unitHeight, MediaTracker imgTracker, boolean makeTransparent) { 
	transparentBackground = makeTransparent;
	myUnitWidth = (unitWidth > 0 ? unitWidth : 1);
	myUnitHeight = (unitHeight > 0 ? unitHeight : 1);
	myFontColumns = source.getWidth(null) / myUnitWidth;
	myFontRows = source.getHeight(null) / myUnitHeight;
	myFontLength = myFontColumns * myFontRows;
	int column, row;
	fontChar = new Image[myFontColumns+1][myFontRows+1];
	defaultImage = makeAnImage(myUnitWidth, myUnitHeight);
	Image temp;
	Canvas cv = new Canvas();
	try {
		for (column = 0; column<myFontColumns; column++) { 
		    for (row = 0; row<myFontRows; row++) {
				CropImageFilter crop = new CropImageFilter(unitWidth*column+1,unitHeight*row+1,unitWidth-2,unitHeight-2);
	  			temp=cv.createImage(new FilteredImageSource(source.getSource(), crop));			                	        
				imgTracker.addImage(temp,2); imgTracker.waitForID(2);
				if (transparentBackground) {
					fontChar[column][row] = makeTransparent(temp,230);
					// The transparent copy is also waited for, so it is ready to draw once the
					// constructor returns.
					imgTracker.addImage(fontChar[column][row],3); imgTracker.waitForID(3); 
				}
				else fontChar[column][row] = temp; }
		    fontChar[column][myFontRows] = defaultImage; }  // the extra row and column hold the default image
			fontChar[myFontColumns][myFontRows] = defaultImage;  // for out-of-range lookups
			java.util.Arrays.fill(fontChar[myFontColumns], defaultImage); // and the extra column
			imgTracker.waitForAll(); }
		catch(InterruptedException f) { } 
	
} // end RodaFont for font created by clipping out chars a big image 'whole'	

	public Image getFontChar(int x, int y) {
	  // Negative indices, or indices past the last real cell, go to the extra column or row. The
	  // extra column and row themselves also yield defaultImage.
	  return fontChar[(x <0 || x > myFontColumns ? myFontColumns : x)][(y <0 || y > myFontRows ? myFontRows : y)];
	}
	
	/**
	 * Recomputed on each call, so it always equals myFontLength.
	 */
	public int getMyFontLength() { return myFontRows * myFontColumns; }
	
	/**
	 * Builds an opaque gradient in which red rises from top to bottom and green from left to
	 * right. In a 25x25 image, row 12 has red = 12*255/24 = 127.
	 */
	public Image makeAnImage(int wd, int ht) {
		wd = (wd > 0 ? wd : 25);
		ht = (ht > 0 ? ht : 25);
       int [] pixels = new int [wd * ht];
	   int index = 0;
	   for (int y = 0; y < ht; y++) { 
	      int red = (y * 255) / (ht - 1);
		  for (int x = 0; x < wd; x++) {
			  int green = (x * 255) / (wd - 1);
              pixels [index++] = (255 << 24) | (red << 16) | green; } } 
	   Canvas cv = new Canvas();
       Image img2 = cv.createImage(new MemoryImageSource(wd, ht, pixels, 0, wd) );
	   return img2;
	}   
	
	
	/**
	 * Clears the alpha byte of light pixels, and of bluish pixels with green and blue above
	 * threshold-50. Other pixels keep their alpha. At 230, (240,240,240) and (100,190,200) both
	 * become transparent.
	 */
	public Image makeTransparent(Image src, int fullTransparency) { // take out the grey field on the alpha images
	  
	  if (fullTransparency < 0) fullTransparency = 0;
	  // The sizes are correct only once the image has loaded, which both constructors ensure by
	  // waiting on the tracker.
	  int w = src.getWidth(new JPanel());
	  int h = src.getHeight(new JOptionPane());
	  int []pixels = new int[w*h];
	  
	  try { (new PixelGrabber(src, 0, 0, w, h, pixels, 0, w)).grabPixels(); }
	  catch(Exception e) { JOptionPane.showMessageDialog(new JOptionPane(), "Exception"+e.toString()); }
												// only redo the pixels that need it
	  for (int i=0; i < w*h; i++)  {  int pel = pixels[i];
		  int rN = (0x00FF0000 & pel) >> 16;
		  int gN = (0x0000FF00 & pel) >> 8;
		  int bN = (0x000000FF & pel);
		  // light pixels, and bluish ones near the threshold, become fully transparent
		  if ((rN > fullTransparency &&  gN >fullTransparency && bN > fullTransparency) 
				  || ((gN > (fullTransparency-50)) && bN > (fullTransparency-50) && rN < bN)) 
			  pixels[i] = (rN << 16) | (gN <<8) | bN; 
	  }  Canvas cv = new Canvas();
	  Image img2 = cv.createImage(new MemoryImageSource(w, h, pixels, 0, w));
	  return img2;
	}
	
	public void startReportTime(String s) {
		startTime = System.nanoTime();
		estimatedTime = 0;
		debugConsole.appendToTop("Report started ");

	}

	public void reportTime(String s) { 
		// Reports milliseconds since the last report, then restarts the timer, so each report is a
		// lap time.
		estimatedTime = (System.nanoTime() - startTime) / 1000000;
		debugConsole.appendToTop(s + "[" + estimatedTime +"]");
		startTime = System.nanoTime();
	}

} // public class RodaFont
