import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

//=================================================================
//	MagicViewer:  draws Roda magic strings using special font.  
//
//		commands:	drawMe(Vector str, Graphics g, JPanel jPanel, int initHpad, int initVpad, int wdt, int hgt)
//					drawMe(Vector str, JPanel jPanel, int initHpad, int initVpad, int wdt, int hgt)
//					drawMeOnImage(Vector str, Graphics g, int initHpad, int initVpad, int wdt, int hgt, int maxRight)
//
//		fields:		private String copyright
//
//=================================================================

public class MagicViewer {

		private String copyright = "(c) copyright 2006 Sam Placeholder.  All rights reserved.";

		/**
		 * Gap in pixels between adjacent character cells.
		 */
		int space = 3;
		MagicViewFont theFont;

	//====================================================================
	//	MagicViewer() - constructor.  No setup required.
	//====================================================================
	public MagicViewer(){
		this(null);
	} // constructor()
	///-------------------------
	public MagicViewer(RodaFont f){
		theFont = new MagicViewFont(f);
	} // constructor(f)
	//====================================================================
	//	drawMe() draws Vector str onto Graphics object
	//====================================================================
	public void drawMe(Vector<RCharacter> str, Graphics g,  JPanel jPanel, 
						int initHpad, int initVpad, int wdt, int hgt){
	
		// Graphics may be null when the caller's component is not displayable.
		if (g == null) return;
	
		int width = wdt;
		int height = hgt;
		int x = initHpad;
		int nextX = x;
		int y = initVpad;
		
		g.setColor(Color.WHITE);
		// Clears the whole panel white, so the panel's own background never shows behind the
		// characters.
		g.fillRect(0,0,jPanel.getWidth(),jPanel.getHeight());
		g.setColor(Color.BLACK);
		for (int i = 0; i < str.size(); i++){
			RCharacter r = str.elementAt(i);
			// superposed characters are drawn over the previous one
			if (!r.superPosition) x = nextX; 
			r.drawMe(theFont,g,x,y,width,height);
			// Cells advance by wdt + space: with wdt 20 and space 3, characters start at 0, 23 and
			// 46. A superposed character reuses x, so nextX stays the same.
			nextX = x+width+space;
		}
	} // drawMe() 
	
	public void drawMe(Vector<RCharacter> str, JPanel jPanel, 
					   int initHpad, int initVpad, int wdt, int hgt){
	
		// This Graphics is created here, so it is disposed at the end.
		Graphics g = jPanel.getGraphics();
		if (g == null) return; // not displayable yet
		int width = wdt;
		int height = hgt;
		int x = initHpad;
		int nextX = x;
		int y = initVpad;
		
		g.setColor(Color.WHITE);
		g.fillRect(0,0,jPanel.getWidth(),jPanel.getHeight());
		g.setColor(Color.BLACK);
		for (int i = 0; i < str.size(); i++){
			RCharacter r = str.elementAt(i);
			if (!r.superPosition) x = nextX; 
			r.drawMe(theFont,g,x,y,width,height);
			nextX = x+width+space;
		}	
		g.dispose();
	} // drawMe() 
	
	//=================================================================
	//	drawMeOnImage() draws Vector str onto g object
	//=================================================================
	public void drawMeOnImage(Vector<RCharacter> str, Graphics g,  
							  int initHpad, int initVpad, int wdt, int hgt,
							  int maxRight){
	
		int width = wdt;
		int height = hgt;
		int x = initHpad;
		int nextX = x;
		int y = initVpad;
		int nChars = str.size();
		// Width of the string on one row: 4 characters at wdt 20 and space 3 give 4*20 + 3*3 = 89.
		// An empty vector gives -space, and fillRect then draws nothing.
		int strWidth = nChars*width+(nChars-1)*space;
		g.setColor(Color.WHITE);
		// The white band starts height/3 below initVpad; with height 30 that is 10 pixels.
		g.fillRect(initHpad,initVpad+height/3,strWidth,height);
		g.setColor(Color.BLACK);
		for (int i = 0; i < str.size(); i++){
			RCharacter r = str.elementAt(i);
			// Only base characters can wrap, so a superposed character stays on its base
			// character's row.
			if (!r.superPosition){
				x = nextX;
				// wrap to a new line past maxRight
				if (x > maxRight){
					x = initHpad;
					y += hgt;
				}
			}
			r.drawMe(theFont,g,x,y,width,height);
			nextX = x+width+space;
		}	
	} // drawMeOnImage() 
	
} // MagicViewer
