/*
 * Shows one location's data as a single horizontal run of RCharacters, with the location number
 * and a mark button on its left. setContent asks the data source for the location's three-level
 * array and flattens its filled cells into the ItemView's content, putting comma, semicolon and
 * dash separators between them. Painting goes through ItemView, which hands the run to the
 * MagicViewer or, when there is none, draws it as plain text. The mark button sets a flag in the
 * tool bench's marking array for whatever location setContent stored last.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

//====================================================================
//	MagicBigView - A viewer for magic strings of variable length
//
//		constructors:	MagicBigView(MagicViewer viewer, RodaToolBench grandParent)
//
//		commands:		setContent(int locationNum, RodaDataSource source)
//
//		fields:			RodaToolBench grandParent
//						MagicViewer viewer
//						Box outer;
//						Box frontTray
//						ItemView longField
//						Dimension longFieldDimension;
//						public static final RCharacter comma
//						int WIDTH, HEIGHT
//						int MIN_WIDTH, MIN_HEIGHT;
//						int DEFAULT_WIDTH = 800;
//						int DEFAULT_HEIGHT = 50;
//
//====================================================================

public class MagicBigView extends Box{
	RodaToolBench grandParent;
	MagicViewer viewer;
	/**
	 * Row holding the label-and-button column on the left and the long field on the right; it is
	 * the only child added to this vertical Box.
	 */
	Box outer = new Box(BoxLayout.X_AXIS);
	Box frontTray = new Box(BoxLayout.Y_AXIS);
	/**
	 * Used both as the long field's minimum size and as the size of the rectangle filled in
	 * ItemView's fallback drawing. It must be declared before longField, because Java runs field
	 * initializers in textual order and the ItemView constructor reads it.
	 */
	Dimension longFieldDimension = new Dimension(1200,50);
	JLabel myIndex = new JLabel("item");
	/**
	 * Starts at LOC_MIN, so pressing the mark button before any setContent call marks the first
	 * slot of the marking array.
	 */
	int locationNum = Interpretation.LOC_MIN;
	JButton markButton = new JButton("*");
	ItemView longField = new ItemView(longFieldDimension, Color.WHITE);	
	/**
	 * Shared static separator instances: setContent adds these same objects to every row's content
	 * vector instead of creating new ones.
	 */
	public static final RCharacter comma = new RCharacter(new RPair("X2"),null);
	public static final RCharacter semicolon = new RCharacter(new RPair("X3"),null);
	public static final RCharacter dash = new RCharacter(new RPair("X4"),null);
	
	int WIDTH;
	int HEIGHT;
	int MIN_WIDTH = 10;
	int MIN_HEIGHT = 20;
	int DEFAULT_WIDTH = 800;
	int DEFAULT_HEIGHT = 50;

	//====================================================================
	//	MagicBigView() - constructor.  
	//====================================================================
	public MagicBigView(MagicViewer viewer, RodaToolBench grandParent){
	
		// The super call must come first; it makes this Box stack its contents vertically.
		super(BoxLayout.Y_AXIS);	
		
		this.viewer = viewer;
		this.grandParent = grandParent;
		
		setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));	
		setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
		setBorder(new EtchedBorder(Color.BLACK, Color.RED));
		
		markButton.addActionListener(new ActionListener() {
  			public void actionPerformed (ActionEvent e) {
				// Converts the location number to a zero-based array index by subtracting LOC_MIN,
				// and only writes when the number lies in [LOC_MIN, LOC_MAX]. For example, if
				// LOC_MIN is 1, location 5 sets marking[4].
				if ((locationNum >= Interpretation.LOC_MIN) && (locationNum <= Interpretation.LOC_MAX))
					grandParent.thisInterpretAMapPanel.marking[locationNum-Interpretation.LOC_MIN] = true;
  			} // actionPerformed
		});

		// Label above button in the left column, then that column beside the long field.
		frontTray.add(myIndex);
		frontTray.add(markButton);
		outer.add(frontTray);
		outer.add(longField);
		add(outer);
	}
	//====================================================================
	//	drawMe() - draw this Object.
	//====================================================================
	public void drawMe(){
		// Delegates to the ItemView, which gets its own Graphics and returns quietly if the panel
		// cannot be displayed yet.
		longField.drawMe();
	} // drawMe() 
	//====================================================================
	//	drawMe() - draw this Object with a graphics..
	//====================================================================
	public void drawMe(Graphics g){
		longField.drawMe(g);
	} // drawMe() 
	//====================================================================
	//	setContent() - setContent of this Object according to Data 
	//	from dataSource for specified line number.
	//====================================================================
	public void setContent(int line, RodaDataSource dataSource){
		// Stored so that the mark button's listener acts on the location now shown.
		locationNum = line;
		myIndex.setText(""+locationNum);
		// The code indexes [0..1][0..1][0..2], so the returned array must have at least those
		// dimensions. A null result or a shorter array throws an exception before any separator is
		// added.
		RodaNormalMapView.RCharacterVector[][][] data = dataSource.getDataValue(locationNum);
		// Must come before the appends: it swaps in a fresh empty vector, so nothing from the
		// previously shown location is kept.
		longField.initialize();
		if (data[0][0][0] != null)
			longField.content.addAll(data[0][0][0].get());
		// Each comma belongs to its slot and does not depend on earlier text. If only
		// [0][0][0]="ab" and [0][0][2]="cd" are set, the result is "ab , cd"; if only [0][0][1] is
		// set, the run starts with a comma.
		if (data[0][0][1] != null){
			longField.content.add(comma);
			longField.content.addAll(data[0][0][1].get());
		}
		if (data[0][0][2] != null) {
			longField.content.add(comma);
			longField.content.addAll(data[0][0][2].get());
		}
		// A semicolon goes between the [0][0] and [0][1] groups only when the [0][1] group has at
		// least one cell.
		if ( (data[0][1][0] != null) || (data[0][1][1] != null) || (data[0][1][2] != null) )
			longField.content.add(semicolon);
		if (data[0][1][0] != null)
			longField.content.addAll(data[0][1][0].get());
		if (data[0][1][1] != null) {
			longField.content.add(comma);
			longField.content.addAll(data[0][1][1].get());  
		}
		if (data[0][1][2] != null){
			longField.content.add(comma);
			longField.content.addAll(data[0][1][2].get());  
		}
		// The dash goes in front of the whole second top-level group only if any of its six cells
		// is set, so a row with only [0] data ends without a dash.
		if ( (data[1][0][0] != null) || (data[1][0][1] != null) || (data[1][0][2] != null)||
			 (data[1][1][0] != null) || (data[1][1][1] != null) || (data[1][1][2] != null) )
			longField.content.add(dash);	
		if (data[1][0][0] != null)
			longField.content.addAll(data[1][0][0].get());
		if (data[1][0][1] != null){
			longField.content.add(comma);
			longField.content.addAll(data[1][0][1].get());  
		}
		if (data[1][0][2] != null){
			longField.content.add(comma);
			longField.content.addAll(data[1][0][2].get());  
		}
		if ( (data[1][1][0] != null) || (data[1][1][1] != null) || (data[1][1][2] != null) )
			longField.content.add(semicolon);
		if (data[1][1][0] != null)	  
			longField.content.addAll(data[1][1][0].get());
		if (data[1][1][1] != null){
			longField.content.add(comma);
			longField.content.addAll(data[1][1][1].get());  
		}
		if (data[1][1][2] != null){
			longField.content.add(comma);
			longField.content.addAll(data[1][1][2].get());  
		}
	} // setContent() 
	//====================================================================
	//	setContentDirectly() - setContent of this Object directly.
	//====================================================================
	public void setContentDirectly(String line, Vector<RCharacter> data){
		// locationNum is left unchanged here, so afterward the mark button still refers to the
		// location from the last setContent call.
		myIndex.setText(""+line);
		longField.initialize();
		// With null data the field keeps the empty vector from initialize. Otherwise it takes the
		// caller's vector object itself, so the caller's later changes to it show in this field.
		if (data != null)
			longField.content = data;
	} // setContentDirectly() 
	//====================================================================
	//	setContentOld() - setContent of this Object according to Data 
	//	from dataSource for specified line number.
	//====================================================================
	public void setContentOld(int line, InterpretAMapPanel dataSource){
		// Unlike setContent, always writes eight pieces joined by seven commas, and uses an empty
		// vector for any null cell. The order alternates between the second index 0 and 1 for
		// third index 0, then 1, under [0] and then [1]. The third-index-2 cells are not read.
		locationNum = line;
		myIndex.setText(""+locationNum);
		longField.initialize();
		RodaNormalMapView.RCharacterVector[][][] data = dataSource.getDataValue(locationNum);
		longField.content.addAll(data[0][0][0] == null? RCharacter.empty() : data[0][0][0].get());
		longField.content.add(comma);
		longField.content.addAll(data[0][1][0] == null? RCharacter.empty() : data[0][1][0].get());
		longField.content.add(comma);
		longField.content.addAll(data[0][0][1] == null? RCharacter.empty() : data[0][0][1].get());
		longField.content.add(comma);
		longField.content.addAll(data[0][1][1] == null? RCharacter.empty() : data[0][1][1].get());  
		longField.content.add(comma);
		longField.content.addAll(data[1][0][0] == null? RCharacter.empty() : data[1][0][0].get());
		longField.content.add(comma);
		longField.content.addAll(data[1][1][0] == null? RCharacter.empty() : data[1][1][0].get());
		longField.content.add(comma);
		longField.content.addAll(data[1][0][1] == null? RCharacter.empty() : data[1][0][1].get());  
		longField.content.add(comma);
		longField.content.addAll(data[1][1][1] == null? RCharacter.empty() : data[1][1][1].get());  
	} // setContentOld() 
	//====================================================================
	//	paintComponent() - paint the view panel.
	//====================================================================
	public void paintComponent(Graphics g){
		// Only the Box's default painting happens here; the long field paints its own contents.
		super.paintComponent(g);
	} // paintComponent()
	//====================================================================
	//	ItemView: the long field
	//====================================================================
	class ItemView extends JPanel{
		/**
		 * The run of characters to draw; it starts as an empty vector, so drawing before any
		 * content is set shows nothing.
		 */
		Vector<RCharacter> content = RCharacter.empty();
		
		public ItemView(Dimension d, Color c){
			super();
			setMinimumSize(d);
			setBorder(new LineBorder(c));
			setBackground(Color.YELLOW);
		} // constructor
		
		public void initialize(){
			content = RCharacter.empty();
		} // initialize
		
		public void drawMe(){
			// getGraphics returns null while the panel is not displayable. The Graphics obtained
			// here is created locally, so it is disposed after use.
			Graphics g = getGraphics();
			if (g == null) return; // not displayable yet
			drawMe(g);
			g.dispose();
		} // drawMe() 
				
		public void drawMe(Graphics g){
			// Without a MagicViewer it fills the area with a light blue-grey and writes the
			// vector's toString at (5,10) as readable text.
			if (viewer == null){
				g.setColor(new Color(180,180,220));
				g.fillRect(0,0,(int)longFieldDimension.getWidth(),
							(int)longFieldDimension.getHeight());
				g.setColor(Color.BLACK);
				g.drawString(content.toString(),5,10);
			}else	
				viewer.drawMe(content,g,this,0,0,18,30);
		} // drawMe()

		public void paintComponent(Graphics g){
			super.paintComponent(g);
			// Repaint requests from Swing redraw the content after the panel's default painting
			// has cleared the background.
			drawMe(g);
		} // paintComponent()
		
	} // ItemView
	
 } // MagicBigView
