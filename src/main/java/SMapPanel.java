/*
 * Draws an SMap scaled to the panel and lets the mouse zoom and pick spots. Pressing and dragging
 * builds a zoom rectangle; releasing after dragging one way zooms the map to it, dragging the
 * other way resets all zooming. A click picks the first spot near the pointer, recolours the spots
 * and, when a parent sound display is given, selects that spot in the parent's player, playing it
 * on a double click and writing a message to the data panel. Listener and panel share the zoom
 * rectangle and the mode flags, which paintComponent reads to decide what to draw.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;

import javax.swing.JPanel;

public class SMapPanel extends JPanel {
	SMap myMap;
	SoundDataPanel myDataPanel;
	SoundDisplayPanel parent;

	/**
	 * Name of the group whose spots stay black on a click and clear the player's selection instead
	 * of choosing a sound.
	 */
	String noSelectMe = "1";

	Cursor waitCursor = new Cursor( Cursor.WAIT_CURSOR );
	
	int WIDTH, HEIGHT;
	
	int MIN_WIDTH = 10;
	int MIN_HEIGHT = 10;
	int DEFAULT_WIDTH = 900;
	int DEFAULT_HEIGHT = 600;
    

	/**
	 * zoom is the rectangle being dragged; show is the area last zoomed to; baseShow is the whole
	 * panel, which paintComponent always passes to draw.
	 */
	FRectangle zoom;
	FRectangle show;
	FRectangle baseShow;

	/**
	 * Set during a drag: zoom in when zoom.end isMuchGreaterThan zoom.start with threshold 10,
	 * zoom out for the reverse; scaleMode marks that a drag is in progress.
	 */
	boolean zoomOutFlag = false;
	boolean zoomInFlag = false;
	boolean scaleMode = false;
	Color selectedColor = new Color(200,150 , 50 );
	Color groupColor = Color.RED;
	Color unSelectedColor = Color.BLACK;
	boolean starMode = false;

	public SMapPanel() { this( 900, 700, null );}
	public SMapPanel( int w, int h, SoundDisplayPanel sdp) {
		 myMap = new SMap();

		// Sizes below 10 are raised to 10, and the map is fitted to the clamped size; the
		// preferred size adds 50 pixels each way.
		WIDTH = w < MIN_WIDTH ? MIN_WIDTH : w;
	  	HEIGHT = h < MIN_HEIGHT ? MIN_HEIGHT : h;
	  	show = new FRectangle( new FPoint( 0, 0 ), new FPoint( WIDTH, HEIGHT ) );
	  	baseShow = show;
	  	setPreferredSize( new Dimension( WIDTH + 50, HEIGHT+ 50 ) );
	  	myMap.setUp( WIDTH, HEIGHT );
	  	parent = sdp;
	  	myDataPanel = parent == null ? null : parent.right;
        // Two listener instances are made and each constructor replaces the shared zoom field, so
        // both work on the rectangle created second.
        addMouseListener( new ZoomListener() );
        addMouseMotionListener( new ZoomListener() );    
   }
	/**
	 * Needs a parent, whose soundGroupName picks the spots painted red; all others become black.
	 */
	public void initializeMapGroup(){
    	for(FSpot spot: myMap.spots){
    		spot.currentColor=unSelectedColor;
    		if(spot.location.group.name.equals(parent.soundGroupName))
    			spot.currentColor = groupColor;
    	}
    }
	 @Override
	public void paintComponent( Graphics g ) {
	        super.paintComponent( g );
	        if ( scaleMode ) {
	        	if (zoomOutFlag) {
		        	g.setColor( Color.RED );
		        	g.drawString("ZOOM OUT", (int) zoom.end.x, (int) zoom.end.y );
	        	} else if ( zoomInFlag ) {
	        		myMap.draw( g, baseShow, false );
		        	g.setColor( Color.RED );
		        	g.drawRect( (int)zoom.start.x, (int)zoom.start.y, zoom.width(), zoom.height() );
	        	} else {
	        		myMap.draw( g, baseShow, false );
	        		g.setColor( Color.BLUE );
	        		g.drawRect( (int)zoom.start.x, (int)zoom.start.y, zoom.width(), zoom.height() );
	        	}
	        } else {
	        	myMap.draw( g, baseShow, starMode );
	        }
	    }
	 	
	 	public class ZoomListener extends MouseAdapter
	    implements MouseMotionListener {
	 		
	 		FSpot select;
	 		int size = 5;
	 		int mouseX, mouseY; 
	 		public ZoomListener() {
	 			zoom = new FRectangle();
			}
/*
 			This method uses mouseClicked because it can count clicks and thus 
 			detect double-clicking. 
*/
	 		@Override
	 		public void mouseClicked( MouseEvent evt ) {
	 			setCursor( waitCursor );
	 			FPoint point =
	 				new FPoint( evt.getX(), evt.getY() );
	 			// look for any spot near a click at this point.
	 			zoomInFlag = false;
	 			zoomOutFlag = false;
	 			String soundMessage = "empty\n " + point.toString();
		   		// Stops at the first spot, in spots order, whose current point is near the click
		   		// within size pixels; select keeps that spot after the loop.
		   		Iterator< FSpot> i = myMap.spots.iterator();
		   		boolean foundSpot = false;
		   		
		   		while ( i.hasNext() && !foundSpot ) {
		   			select = i.next();
		   			if ( ( select.current.isNear( point, size ) ) ) {
		   				foundSpot = true;
		   				
		   			}
		   		}
		   		// On a hit, spots of the noSelectMe group turn black, all others red, and the
		   		// chosen one orange; a miss leaves colours unchanged and reports "empty" with the
		   		// click point.
		   		if ( foundSpot ) {
		   			for ( FSpot s : myMap.spots ) {
		   				s.currentColor = unSelectedColor;
		   				if(!(s.location.group.name.equals(noSelectMe)))
		   					s.currentColor = groupColor;
		   				}
		   			select.currentColor = selectedColor;
		   			soundMessage = " Point  " + select.id + "\n " + select.location.name;
		   			if( parent != null && select.location.group.name.equals(noSelectMe))
		   				parent.player.setNullDropDownBox();
		   			else if( parent != null ){ // no player without a parent
		   				parent.player.setDropDownBox(select.id);
		   				soundMessage = soundMessage + "\n Playing " + select.id ;
		   					parent.player.repaint();
		   				// A double click plays the chosen sound in the format at index 1 of the
		   				// player's format list.
		   				if(evt.getClickCount() > 1)
		   					parent.player.playMe(  (String) parent.player.formats.getItemAt(1) ) ;
		   			}
		   		}

		   		if( myDataPanel != null ) {
		   			myDataPanel.text.setText( soundMessage );
		   			myDataPanel.repaint();
		   		}
		   		setCursor( null );
		   		repaint();
	 		}
	 		@Override
	 		public void mousePressed( MouseEvent evt ) {
	 			// Each press starts a new rectangle at the pointer; a press and release with no
	 			// drag leaves scaleMode false, so release changes nothing.
	 			zoom.start =
	   				new FPoint( evt.getX(), evt.getY() );
	 			zoomInFlag = false;
	   			zoomOutFlag = false;
	   		}
	 				   		// On Drag, set the end of the zoom rectangle:

	   		@Override
	   		public void mouseDragged( MouseEvent evt ) {
	   			scaleMode = true;
	   			zoomInFlag = false;
	   			zoomOutFlag = false;
	   			zoom.end = 
	 		 				new FPoint( evt.getX(), evt.getY() );
	 		 			if ( zoom.end.isMuchGreaterThan(zoom.start,10) ) {
	 		 				
	 		 	  			zoomInFlag = true;
	 		 				repaint();
	 		 			} else {
	 		 				if ( zoom.start.isMuchGreaterThan(zoom.end,10) ) {
		 		 				
		 		 	  			zoomOutFlag = true;
		 		 			}
	 		 				repaint();
	 		 			}
	 		 			
	   			}
	 				// On Release, scale the map to the rectangle:

	   		@Override
	   		public void mouseReleased( MouseEvent evt ) {  
	   				// Zoom in scales the map to the dragged rectangle; zoom out drops all zooming
	   				// through reset; a drag that meets neither test leaves the map as it was.
	   				if( scaleMode ) {
	   					zoomInFlag = false;
	   					zoomOutFlag = false;
	 			   			zoom.end = new FPoint( evt.getX(), evt.getY() );
	 			   			if ( zoom.end.isMuchGreaterThan(zoom.start,10) ) {
	 			   				show = zoom;
	 			   				myMap.scale( show );
	 			   			} else if ( zoom.start.isMuchGreaterThan(zoom.end,10) ) {
			 		 				
		 		 				show = baseShow;
		 		 				myMap.reset();
	 			   				
		 		 			}
	 			   			repaint();
	 			   			scaleMode = false;
	   				}
	 			 
	 		 	} 
	   		//Do Nothing
	 		@Override
	 		public void mouseMoved( MouseEvent evt ) { }
	    
	 		}

}
