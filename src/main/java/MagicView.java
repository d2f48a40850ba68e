/*
 * Shows one location's data as a nested grid of twelve small fields that mirror the 2x2x3 array
 * the data source returns. Two EntryViews stand for the outer index; each holds three FieldViews
 * for the last index, and each FieldView holds two ItemViews, alpha and beta, for the middle
 * index. setContent copies each array cell into its ItemView, using an empty vector for a missing
 * cell. Drawing runs down the same tree through drawMe, or happens when Swing calls each
 * ItemView's paintComponent.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

//====================================================================
//	MagicView - A viewer for magic strings
//
//		constructors:	MagicView(MagicViewer viewer)
//
//		commands:		setContent(int locationNum, 
//										InterpretAMapPanel dataSource)
//
//
//		fields:			MagicViewer viewer
//						EntryView main, mainVar
//						int WIDTH, HEIGHT
//						int MIN_WIDTH, MIN_HEIGHT;
//						int DEFAULT_WIDTH = 800;
//						int DEFAULT_HEIGHT = 310;
//
//====================================================================

public class MagicView extends Box {
	MagicViewer viewer;
	/**
	 * Gets the [0][..][..] half of the data; mainVar gets the [1] half.
	 */
	EntryView main = new EntryView("Main Entry");
	EntryView mainVar = new EntryView("Variant Entry (if any)");
	
	int WIDTH;
	int HEIGHT;
	int MIN_WIDTH = 10;
	/**
	 * A larger minimum height than the single-row view, to leave room for the stacked labels and
	 * fields.
	 */
	int MIN_HEIGHT = 110;
	int DEFAULT_WIDTH = 800;
	int DEFAULT_HEIGHT = 310;
	//====================================================================
	//	MagicView() - constructor.  
	//====================================================================
	public MagicView(MagicViewer viewer){
	
		// Stacks the two EntryViews vertically, main above variant.
		super(BoxLayout.Y_AXIS);	
		
		this.viewer = viewer;
		
		setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));	
		setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
		// The same etched border as the single-row view, so both display styles look alike.
		setBorder(new EtchedBorder(Color.BLACK, Color.RED));
	
		add(main);
		add(mainVar);
	}
	//====================================================================
	//	drawMe() - draw this Object.
	//====================================================================
	public void drawMe(){
		// Each level passes the call down until the ItemViews obtain their own Graphics.
		main.drawMe();
		mainVar.drawMe();
	} // drawMe() 
	//====================================================================
	//	drawMe() - draw this Object with a graphics..
	//====================================================================
	public void drawMe(Graphics g){
		// All twelve ItemViews draw on the one Graphics they are given, each from the top-left
		// corner of that Graphics.
		main.drawMe(g);
		mainVar.drawMe(g);
	} // drawMe() 
	//====================================================================
	//	setContent() - setContent of this Object according to Data 
	//	from dataSource for specified line number.
	//====================================================================
	public void setContent(int line, InterpretAMapPanel dataSource){
		// The array must reach index [1][1][2]. This method only replaces the content vectors; it
		// does not itself ask for a repaint, so new data shows after drawMe or the next Swing
		// paint.
		RodaNormalMapView.RCharacterVector[][][] data = dataSource.getDataValue(line);
		main.entry.alpha.content = data[0][0][0] == null? RCharacter.empty() : data[0][0][0].get();  	// 0th dimension is main/var.
		main.entry.beta.content = data[0][1][0] == null? RCharacter.empty() : data[0][1][0].get();  	// 1st dimension is alpha/beta;
																										// 2 up is entry/entryVar/entryVarMore.
		main.entryVar.alpha.content = data[0][0][1] == null? RCharacter.empty() : data[0][0][1].get();  
		main.entryVar.beta.content = data[0][1][1] == null? RCharacter.empty() : data[0][1][1].get();  
		main.entryVarMore.alpha.content = data[0][0][2] == null? RCharacter.empty() : data[0][0][2].get();  
		main.entryVarMore.beta.content = data[0][1][2] == null? RCharacter.empty() : data[0][1][2].get();  
		// The same six assignments again for the variant entry, reading the first index 1.
		mainVar.entry.alpha.content = data[1][0][0] == null? RCharacter.empty() : data[1][0][0].get();  
		mainVar.entry.beta.content = data[1][1][0] == null? RCharacter.empty() : data[1][1][0].get();  
		mainVar.entryVar.alpha.content = data[1][0][1] == null? RCharacter.empty() : data[1][0][1].get();  
		mainVar.entryVar.beta.content = data[1][1][1] == null? RCharacter.empty() : data[1][1][1].get();  
		mainVar.entryVarMore.alpha.content = data[1][0][2] == null? RCharacter.empty() : data[1][0][2].get();  
		mainVar.entryVarMore.beta.content = data[1][1][2] == null? RCharacter.empty() : data[1][1][2].get();  
	} // setContent() 
	//====================================================================
	//	paintComponent() - paint the view panel.
	//====================================================================
	public void paintComponent(Graphics g){
		super.paintComponent(g);
	} // paintComponent()
	//====================================================================
	//	EntryView: three FieldViews, and separate labels
	//====================================================================
	class EntryView extends Box{
		/**
		 * The three rows in top-to-bottom order match third index 0, 1 and 2 of the data array.
		 */
		public FieldView entry = new FieldView();
		public FieldView entryVar = new FieldView();
		public FieldView entryVarMore = new FieldView();
		JLabel entryLabel, entryVarLabel, entryVarMoreLabel;
			
		public EntryView(String s){
			super(BoxLayout.Y_AXIS);
			
			// Labels are built from the entry's title, so the main and variant entries show
			// distinct captions.
			entryLabel = new JLabel(s+" - Main Field");
			entryVarLabel = new JLabel(s+" -Variant Fields (if any)");
			entryVarMoreLabel = new JLabel(s+" -More Variant Fields (if any)");
			setBorder(new LineBorder(Color.BLUE));
			setBackground(Color.CYAN);
			// Each label is added just before its field so that it appears above it in the
			// vertical box.
			add(entryLabel);
			add(entry);
			add(entryVarLabel);
			add(entryVar);
			add(entryVarMoreLabel);
			add(entryVarMore);
			
		} // constructor
		
		public void drawMe(){
			entry.drawMe();
			entryVar.drawMe();
			entryVarMore.drawMe();
		} // drawMe() 
		
		public void drawMe(Graphics g){
			// Draws the three rows in the same order setContent fills them.
			entry.drawMe(g);
			entryVar.drawMe(g);
			entryVarMore.drawMe(g);
		} // drawMe() 
		
		public void paintComponent(Graphics g){
			super.paintComponent(g);
		} // paintComponent()	
	
	} // EntryView 
	//====================================================================
	//	FieldView: two ItemViews, and separate labels
	//====================================================================
	class FieldView extends Box{
		/**
		 * Each column is a vertical Box holding a caption over one ItemView; the two columns sit
		 * side by side.
		 */
		public Box field = new Box(BoxLayout.Y_AXIS);
		public Box fieldVar = new Box(BoxLayout.Y_AXIS);
		ItemView alpha, beta;
		JLabel fieldLabel = new JLabel("Field one");
		JLabel fieldVarLabel = new JLabel("Field two (if any)");
		/**
		 * Despite the name this is a light green; it borders the beta ItemView.
		 */
		Color darkGreen = new Color(100,200,100);
			
		public FieldView(){
			super(BoxLayout.X_AXIS);
			
			setBorder(new LineBorder(Color.ORANGE));
			add(field);
			add(fieldVar);
			// Both fields share one minimum size; the colors only tell alpha from beta by their
			// borders.
			Dimension d = new Dimension(200,50);
			alpha = new ItemView(d, Color.RED);
			beta = new ItemView(d, darkGreen);
			field.add(fieldLabel);
			fieldVar.add(fieldVarLabel);
			field.add(alpha);
			fieldVar.add(beta);
		} // constructor
		
		public void drawMe(){
			alpha.drawMe();
			beta.drawMe();
		} // drawMe() 
		
		public void drawMe(Graphics g){
			alpha.drawMe(g);
			beta.drawMe(g);
		} // drawMe() 
		
		public void paintComponent(Graphics g){
			super.paintComponent(g);
		} // paintComponent()	
	
	} // FieldView 
	//====================================================================
	//	ItemView: one basic field
	//====================================================================
	class ItemView extends JPanel{
		/**
		 * Starts empty, so an ItemView shows nothing until setContent assigns a vector.
		 */
		Vector<RCharacter> content = RCharacter.empty();
		
		public ItemView(Dimension d, Color c){
			super();
			setMinimumSize(d);
			setBorder(new LineBorder(c));
			setBackground(Color.RED);
		} // constructor
		
		public void setContent(Vector<RCharacter> newContent){
			// Keeps the given vector itself, not a copy.
			content = newContent;
		} // setContent
		
		public void drawMe(){
			Graphics g = getGraphics();
			// Null until the panel is displayable, in which case nothing is drawn.
			if (g == null) return; // not displayable yet
			drawMe(g);
			g.dispose();
		} // drawMe() 
		
		public void drawMe(Graphics g){
			// The fallback writes the text over the default background without filling a rectangle
			// first, unlike the single-row view's fallback.
			if (viewer == null)
				g.drawString(content.toString(),5,10);
			else	
				viewer.drawMe(content,g,this,0,0,20,30);
		} // drawMe()

		public void paintComponent(Graphics g){
			super.paintComponent(g);
			// Calls the same drawing routine so that Swing repaints show the current content.
			drawMe(g);
		} // paintComponent()
		
	} // ItemView
} // MagicView
