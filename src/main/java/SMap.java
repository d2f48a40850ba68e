/*
 * Loads a set of numbered map spots with group and label from a UTF-16 text file and keeps their
 * coordinates in three forms: source points scaled to integers, base screen points and current,
 * possibly zoomed, screen points. The constructor loads the default file. setUp must then be
 * called with the panel size to fit the bounding box of all spots onto the screen. scale and reset
 * move the current points for zooming, and draw paints the spots that fall inside a rectangle.
 * Groups are kept in an array indexed by group code, and each spot and its group also take part in
 * transforms.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;
import java.util.Vector;

public class SMap {
	/**
	 * Path is relative to the working directory.
	 */
	String defaultInFile = "System//finmapNoGroups.dat";
	
	Vector< FSpot > spots = new Vector< FSpot >();

	/**
	 * Length of groups: group codes 0 to 79 index the array directly.
	 */
	int maxGroups = 80;
	FGroup[] groups;
	FLocation currentLocation;
	FSpot currentSpot;
	FGroup markGroup;
	
	/**
	 * Bounding box of the scaled source points, widened by each loaded line; setUp fits it onto
	 * the panel.
	 */
	int minX=9999999,minY=9999999;
	int maxX=-9999999, maxY=-9999999;
	int width=100, height=100;
	double scaleWidthFactor=1.0, scaleHeightFactor=1.0;
	/**
	 * Source coordinates are multiplied by this and truncated, e.g. 23.456789 becomes 2345678,
	 * keeping five decimals as an int.
	 */
	int mod = 100000;
	int margin = 10;
	int pointSize ;

	public SMap(){
		pointSize = 8;
    	groups = new FGroup[maxGroups];
		loadFromFile( new File ( defaultInFile ) );
	}
	public void setupMarkGroup(String name) {
		markGroup = new FGroup( name );
	}
	public void showMarkGroup(String name) {
		markGroup = new FGroup( name );
	}
	/**
	 * Needs setupMarkGroup or showMarkGroup called first, since markGroup's center is updated.
	 * Returning right after the remove ends the loop before the iterator sees the changed vector.
	 * The copy goes to the end of spots, so it is drawn last. Returns false when no spot has the
	 * id.
	 */
	public boolean markLocation(int id ) {
		// Replace the spot with a copy that belongs to markGroup.
		for ( FSpot s : spots ) {
			if ( s.id == id ) {
				FLocation l = new FLocation( s.location.source, s.location.name, markGroup );
				FSpot newSpot = new FSpot( l, s.id, s.base, s.current );
				spots.remove( s );
				spots.add( newSpot );
				markGroup.addToCenter( s.location.source );
				return true;
			}
				
		}
		return false;
	}
	public void loadFromFile( File inf ){
		try {
			Scanner doc = new Scanner( inf, "UTF-16");
			String line = "";
			while ( doc.hasNextLine() ) {
			    line = doc.nextLine();
			    // Limit 6 keeps the whole rest of the line, spaces included, in split[5] as the
			    // label; lines with fewer than six fields are skipped.
			    String[] split = line.split( "\\s",6 );
			    
					if ( split.length > 5 ) {
						int id = Integer.parseInt( split[ 0 ].trim() );
						
						// Only a missing file is caught below; a number that fails to parse
						// propagates out of this method.
						int x = (int)( mod * Double.parseDouble( split[1].trim() ) );
						int y = (int)( mod * Double.parseDouble( split[2].trim() ) );
						
						int groupCode = Integer.parseInt( split[3].trim() );
						String groupName = split[4].trim();
						String spotLabel = simplifyTwoToOne( split[5].trim() );
						minX = minX < x ? minX : x;
						maxX = maxX > x ? maxX : x;
						minY = minY < y ? minY : y;
						maxY = maxY > y ? maxY : y;
						// A code outside 0..79 leaves the spot with this unnamed group, which is
						// not stored in groups, so setUp never places it.
						FGroup group = new FGroup();
						
						if( groupCode >= 0 & groupCode < maxGroups ) {
							// The first name seen for a code is kept; later lines with that code
							// join the same group whatever name they give.
							if ( groups[ groupCode] == null ) {
								group = new FGroup( groupName );
								groups[ groupCode ] = group; 
							} else {
								group = groups[ groupCode];
							}
						}
						else
							System.out.println("Error adding group: " +  groupName + "[" + groupCode + "]");
						
						FLocation location = new FLocation( new FPoint( x, y ), spotLabel, group );
						
						currentLocation = location;
						FPoint p = currentLocation.source;
						// Base and current both start at the source point; setUp replaces them
						// with screen coordinates.
						currentSpot = new FSpot( location, id, p, p);

						if ( ! spots.add( currentSpot ) ) 
							System.out.println( "Error adding spot " + id + "[" + x + ", " + y +"]"  );
						
						group.addToCenter( p );
					}
			}
			doc.close();
		}
		catch( FileNotFoundException fnfEx ) {
			System.out.println("SMap.java. for file <" + inf + "> " + fnfEx );
		}
	}

    /**
     * Builds one transform that centers the bounding box in w by h with margin, then sets base and
     * current for each spot, each stored group and the mark group.
     */
    public void setUp( int w, int h ) {
    	width = w;
    	height = h;
    	FRectangle r = new FRectangle( new FPoint( minX, minY ), new FPoint( maxX, maxY ) );
    	Transform t = r.centered( width, height, margin );
    	
    	for ( FSpot s : spots ) {
    		s.base = t.applyTo( s.location.source );
    		s.current = s.base;
    	}
    	for ( int i = 0; i < maxGroups; i++ ) {
    		FGroup g = groups[i];
    		if ( g == null )
    			continue;
    		g.base = t.applyTo( g.center );
    		g.current = g.base;

    	}
    	
    	if ( markGroup != null ) {
    		markGroup.base = t.applyTo( markGroup.center );
    		markGroup.current = markGroup.base;
    	}
    	
    }
    /**
     * Undoes all zooming for spots and stored groups by copying base back into current.
     */
    public void reset() {
    	for ( FSpot s : spots ) {
      		s.current = s.base;
    	}
    	for ( int i = 0; i < maxGroups; i++ ) {
    		FGroup g = groups[i];
    		if ( g == null )
    			continue;
      		g.current = g.base;
    	}
    }
    /**
     * The transform maps r, given in current screen coordinates, onto the whole panel and is
     * applied to current points, so successive zooms compose.
     */
    public void scale( FRectangle r ) {
    	Transform t = r.centered( width, height, margin );
    	for ( FSpot s : spots ) {
      		s.current = t.applyTo( s.current );
    	}
    	for ( int i = 0; i < maxGroups; i++ ) {
    		FGroup g = groups[i];
    		if ( g == null )
    			continue;
      		g.current = t.applyTo( g.current );
    	}
    	if ( markGroup != null ) {
    		markGroup.current = t.applyTo( markGroup.current );
    	}
	
    }
    public void draw(  Graphics g, FRectangle r, boolean isStar ) {
    	int centerX = width /2;
    	int centerY = height / 2;
       	 g.setColor( Color.WHITE );
       	 g.fillRect( 0,0, width, height );
       	 g.setColor( Color.RED );
       	 g.drawRect(0, 0, width, height );
       	 g.setColor( Color.GREEN );
       	 g.drawLine( centerX, 0, centerX, height );
       	 g.drawLine( 0, centerY, width, centerY );
         
         for ( FSpot s : spots ) {
        	 String label = "" + s.id;
        	 // r is tested against current points, so after a zoom only spots still inside the
        	 // panel area are drawn.
        	 if ( r.contains(s.current ) ) {
         		s.drawHighlight( g, pointSize, isStar, label );
         	}
       	}
     }
    // Keeps every second character of the input (two-character sequences become one),
    // replacing any of %#+ with a space.
    public String simplifyTwoToOne( String in ) {
    	String out = "";
    	String badString = "%#+";
    	// Takes characters at even indexes only, e.g. "ab%d" gives "a " and "abc" gives "ac"; an
    	// empty input gives an empty result.
    	for ( int i = 0; i < in.length(); i = i + 2 ) {
    		String s = in.substring( i,i+1 );
    		if ( badString.indexOf( s ) >= 0 )
    			s = " ";
    		out = out + s;
    	}
    	return out;
    }
}
