/*
 * Shows the result of a multidimensional scaling (MDS) analysis as a map on the left, with a
 * scrollable base map beside it. The constructor strips the editing, saving and deletion controls
 * inherited from the parent panel. Each of the three MDS buttons shows a wait cursor, runs an
 * analysis, rebuilds the legend from the groups of the resulting map and turns star mode on. The
 * data-vector accessors share state: setUpDataValueVector selects a count and a location's
 * entries, and the get and remove methods then work on that selection.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MdsViewPanel extends InterpretAMapPanel {

	
	MdsDistanceMatrix thisMdsDistanceMatrix;
	JFileChooser matrixFileChooser;
	File matrixOutFile;
	SearchCount theCount, theDisplayedCount;
	Vector<CountPanel.LogEntry> theDisplayedVector;
	
	// SelectFileListPanel combo box stuff
	int maxLists = 2;
	/**
	 * Arrays get one extra slot so the two lists can be addressed as 1 and 2 directly;
	 * setUpDataValueVector never reads index 0.
	 */
	JLabel[] preLabel = new JLabel[maxLists+1];
	JLabel[] myLabel = new JLabel[maxLists+1];
	JComboBox[] theList = new JComboBox[maxLists+1];
	ImageIcon verticalIcon;
	ImageIcon horizontalIcon;

	String sourceName1="[none]",  sourceName2="[none]";
	
	JButton mdsCompare = new JButton("MDS on Normal Data");
	JButton mdsCompare2 = new JButton("MDS Distance Matrix");
	JButton mdsCompare3 = new JButton("MDS on Interpretive Maps");
	String showSecondPictureLabel = "Show Base Map";
	String hideSecondPictureLabel = "Hide Base Map";
	/**
	 * The base map starts out visible, so showPicture is false and the toggle button first offers
	 * the hide label.
	 */
	boolean showPicture = false;
	JButton showSecondPicture = new JButton(hideSecondPictureLabel);
	
	IMapSimplePanel picTwo = new IMapSimplePanel(300,300, this);
    JScrollPane picTwoPane = new JScrollPane(picTwo);
	JPanel buttonTray3; 
	JLabel buttonTray3Label; 
	Dimension buttonTray3Dimension;

	JPanel legendHV; 
	Dimension legendHVDimension;
	
	JPanel legendV; 
	Dimension legendVDimension;
	
	JPanel legendH; 
	Dimension legendHDimension;

	JPanel twoPicture;
	Dimension twoPictureDimension;
	
	JButton helpOn;
	Box helpBox;
	
	DMap baseMap = new DMap();
	

	public MdsViewPanel(RodaToolBench bench) {
		super(bench);
		left.newLegend("System/ColourIcons");
		left.drawMDS = true;
		fileList.setVisible(false);
		// The first legend item is taken out of its button group as well as out of the legend
		// container.
		theInterpretation.legend.legendItemGroup.remove(theInterpretation.legend.legendItem[0]);
		theInterpretation.legend.remove(theInterpretation.legend.legendItem[0]);
		left.mapMenu.add(left.starModeOn);
		left.editMenu.remove(left.newLegendItem);
		left.editMenu.remove(left.fillLegendItem);
		left.editMenu.remove(left.editLegendItem);
		left.editMenu.remove(left.addLegendItem);
		left.editMenu.remove(left.removeLegendItem);
		left.editMenu.remove(left.clearMarkingItem);
		left.editMenu.remove(left.addSearchLegendItem);
		left.editMenu.remove(left.newInterpretationOldLegendItem);
		left.editMenu.remove(left.partFillLegendItem);
		left.saveMenu.remove(left.saveInterpItem);
		left.saveMenu.remove(left.loadInterpItem);
		right.remove(left.deleteModeBoxOuter);
		left.saveWithLegendOn.setSelected(false);
		left.titleBoxInner.remove(left.titleSpot);

		left.starModeOn.setSelected(false);
		// Show the MDS picture on the left and the base map on the right.
		twoPicture = new JPanel();
		twoPictureDimension = new Dimension(WIDTH+10, HEIGHT+100);
		twoPicture.setLayout(new BoxLayout(twoPicture, BoxLayout.X_AXIS));
		twoPicture.setBackground(new Color(250,200,250));
		twoPicture.setMaximumSize(twoPictureDimension);
		twoPicture.add(new JScrollPane(left));
		twoPicture.add(picTwoPane);
		add(twoPicture, BorderLayout.CENTER);
		
        buttonTray3 = new JPanel();
		buttonTray3Dimension = new Dimension(200,100);
		buttonTray3.setLayout(new BoxLayout(buttonTray3, BoxLayout.X_AXIS));
		buttonTray3.setBackground(new Color(240,200,230));
		buttonTray3.setMaximumSize(buttonTray3Dimension);
		buttonTray3Label = new JLabel("  MDS Analysis   ");
		
		mdsCompare.addActionListener(new ActionListener() 
		{	public void actionPerformed(ActionEvent e) {
				// Setting the cursor back to null afterwards makes the panel use its parent's
				// cursor again.
				setCursor(parent.thisAtlas.WaitCursor);
					parent.thisCountPanel.mdsCompare();
					addMdsLegend();
                    left.starModeOn.setSelected(true);
				setCursor(null);
			}
		});
		
		matrixFileChooser = new JFileChooser("User");
		mdsCompare2.addActionListener(new ActionListener() 
		{ public void actionPerformed(ActionEvent e) {
				setCursor(parent.thisAtlas.WaitCursor);
				int returnVal;
				// The comparison runs before the save dialog, so the legend is rebuilt and star
				// mode is turned on even if the user cancels the save.
				parent.thisCountPanel.mdsCompare();
				returnVal = matrixFileChooser.showSaveDialog(null);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					matrixOutFile = matrixFileChooser.getSelectedFile();
				    parent.thisCountPanel.writeCompCountToFile(matrixOutFile);
				}
				addMdsLegend();
                left.starModeOn.setSelected(true);
				setCursor(null);
 			} 
		});  // mds compare2
		
		
		mdsCompare3.addActionListener(new ActionListener() 
		{  public void actionPerformed(ActionEvent e) {
				setCursor(parent.thisAtlas.WaitCursor);
     			mdsCompareInterpretation(parent.thisSelectFileListPanel2.theShow.batchFileList);
				addMdsLegend();
                left.starModeOn.setSelected(true);
				setCursor(null);
			} 
		});  // mds compare3
		
		
		showSecondPicture.addActionListener(new ActionListener() 
		{ public void actionPerformed(ActionEvent e) {
				setCursor(parent.thisAtlas.WaitCursor);
				// When showPicture becomes true, the base-map pane is removed and the button then
				// offers to show it; the next click re-adds the pane at the end of the row.
				showPicture = ! showPicture;
				if (showPicture) {
					showSecondPicture.setText(showSecondPictureLabel);
					twoPicture.remove(picTwoPane);
				} else {
					showSecondPicture.setText(hideSecondPictureLabel);
					twoPicture.add(picTwoPane);
				} 
			    // The parent is repainted because adding or removing a child does not redraw the
			    // layout by itself.
			    parent.repaint();
				setCursor(null);
			} 
		});  


		rightBox.add(showSecondPicture, 0);		
		
		
		// Removes the superclass's top component.
		remove(top);
		
		helpOn = new JButton("?");  
		helpOn.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
						" Here, view the results of a multidimensional scaling (MDS) method. \n Use the <MDS Analysis> tab to select MDS tasks.\n\n On the resulting map, the distance between two locations is \n "+
						"representative of the linguistic differences between these two locations. \n Externally defined groups of locations are marked in the\n same colour, and can be linked by a 'starburst'.\n\n "+
						"On the menu, you can change the legend, and the title, \n turn labels and starbursts on or off, \n and save the map as a .jpg file for use elsewhere.\n\n " +
						"Zoom interface: To zoom in on a portion of the map, drag (=press and hold left mouse button) \n from upper left to lower right of the region to show.  \n To return to the full map, drag from lower right to upper left of any region. \n\n" +
						"Also, on this panel, you can click <MDS Distance Matrix> to create and save the  \n underlying distance matrix for the MDS analysis.\n\n The <"+
						showSecondPictureLabel+"> and <"+hideSecondPictureLabel+"> will show or hide the base geographic map "+
						"\n with the same star-burst groupings as the MDS map. This map is not saved as a .jpg. ", 
						"To see the MDS results on a map", JOptionPane.QUESTION_MESSAGE); } } );
		helpBox = new Box(BoxLayout.X_AXIS); 
		helpBox.add(helpOn);
		add(helpBox, BorderLayout.SOUTH);		
	}
	
	
	public void run() { }
	
	public void addMdsLegend() {
		
		// Clears the legend and adds one entry for each non-null map group, using the group's name
		// and colour. The colour number wraps around the palette: with 10 colours, group 11 gets
		// number 1. A null group is skipped, but it still uses up its index, so each colour number
		// stays tied to the group's position.
		theInterpretation.legend.removeAllLegendItems();
		
		for (int k=0; k < left.myMap.groups.length; k++) { 
			FGroup gx = left.myMap.groups[k];
			int colourNum = k % left.myMap.colours.length;
			if (gx==null) continue;
			theInterpretation.legend.autoAddLegendItemWithColour(
					gx.name, gx.colour, colourNum); } 
		
	}
	
	
	public int setUpDataValueVector(String location, boolean usingList1) { 
		
		// true selects combo box 1 and false selects combo box 2.
		int listIndex = usingList1 ? 1 : 2;
		
		theDisplayedCount = (SearchCount)theList[listIndex].getSelectedItem();
		// Returns 0 when nothing is selected or the location has no log. Either way the previous
		// displayed count or vector may stay set.
		if (theDisplayedCount == null) return 0;
		theDisplayedVector = theDisplayedCount.log.get(location);
		if (theDisplayedVector == null) return 0;
		return theDisplayedVector.size();
	}

	/**
	 * Reads from the vector chosen by the last setUpDataValueVector call. Returns null when no
	 * vector is set, when pos is at or past its end, or when the stored entry is null.
	 */
	public CountPanel.LogEntry getDataValueFromVector(int pos) { 
		CountPanel.LogEntry result = null;
		if (theDisplayedVector != null && pos < theDisplayedVector.size()) {
			result = theDisplayedVector.get(pos);
			if (result != null && pos > -1) 
				return result;
		} 
		return null;		
	}
	
	public void removeDataValueFromVector(String location, int place) {  // place should be unncessary parameter
		// Acts on the count chosen by the last setUpDataValueVector call, so that method must run
		// first.
		theDisplayedCount.removeFromSearchCount(location, place); 
	}

	/**
	 * Builds a LOC_SIZE by LOC_SIZE comparison count. Each file is read into one shared
	 * Interpretation, and its comparison counts are added into the matrix. The matrix then becomes
	 * the MDS distance matrix that replaces the map shown on the MDS view.
	 */
	public void mdsCompareInterpretation(File[] files) {
		int rows=RodaNormalMapView.LOC_SIZE;
		int columns=RodaNormalMapView.LOC_SIZE;
		int[][] compCount;
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// A null array only produces a warning. An empty array still builds a matrix from all-zero
		// counts.
		if (files == null) {
			JOptionPane.showMessageDialog(this, "Select files on the Select Files tab", 
					"File Selection", JOptionPane.WARNING_MESSAGE);
		} else {
			compCount = new int[rows][columns];
			for (int i=0; i<rows; i++) for (int j=0; j<columns; j++) compCount[i][j]=0;
			Interpretation interpretation = new Interpretation();
			interpretation.reset();
			for (File file : files)  {
				interpretation.readFromFile(file);
				interpretation.addCompareCount(compCount); }
			MdsDistanceMatrix matrix = new MdsDistanceMatrix(compCount);
			// The result is stored on the application's MDS view panel through parent, not
			// necessarily on this instance.
			parent.thisMdsViewPanel.thisMdsDistanceMatrix = matrix;
			parent.thisMdsViewPanel.left.myMap = DMap.replace(parent.thisMdsViewPanel.left.myMap, matrix);
			// Lays the new map out for a 700 by 600 drawing area.
			parent.thisMdsViewPanel.left.myMap.setUp(700,600);
			JOptionPane.showMessageDialog(null, "MDS Analysis on the selected maps is complete." +
                    "  See <MDS View> for the resulting picture.");
			setCursor(null);
			parent.repaint();	
		} 
	}
	
	/**
	 * Only delegates to the superclass, so painting is handled by the child components.
	 */
	@Override 
	public void paintComponent(Graphics g) { 
		super.paintComponent(g);
	} 
}     // end of MdsViewPanel
