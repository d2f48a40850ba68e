/*
 * Builds a map interpretation tab. It places a MagicBigView on top, a scrollable IMapPanel in the
 * center, a side panel with a file drop-down on the right and a help button below. Choosing a file
 * loads it into a fresh RodaNormalMapView, whose per-location values getDataValue returns by
 * location code, and sets the map's source label. The constructor links the Interpretation and the
 * IMapPanel to this panel before initialising the map. It then starts a thread that waits for the
 * atlas font and gives the font viewer to the top view. marking keeps one flag per location and is
 * cleared at start.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Represents an Interpretation tab where the user interprets a map. 
 * 
 */ 

public class InterpretAMapPanel extends JPanel implements Runnable, RodaDataSource
{
    /**
     * Location codes start at 101; getDataValue subtracts this to index the loaded view.
     */
    static final int LOC_MIN = 101;
    RodaToolBench parent;
    int WIDTH, HEIGHT;
    int MIN_WIDTH = 10, MIN_HEIGHT = 10;
    int DEFAULT_WIDTH = 800, DEFAULT_HEIGHT = 700; 
    MagicBigView top;
    SoundDataPanel right;
    Box rightBox;
    JScrollPane rightScrollPane;
    IMapPanel left;

    JComboBox fileList;
    /**
     * Maps each displayed file name to its File. Files with the same name share one key, so the
     * last one put wins.
     */
    Hashtable<String, File> fileNameTable = new Hashtable<String, File>();
    File chosenItem;
    /**
     * Stays "<>" until a file is chosen in the drop-down.
     */
    String chosenItemName = "<>";
    /**
     * Replaced as a whole by the drop-down listener on each selection.
     */
    RodaNormalMapView  chosenItemView = new RodaNormalMapView();

    Interpretation theInterpretation; 

    /**
     * One flag per location slot of the map view.
     */
    boolean marking[] = new boolean[RodaNormalMapView.LOC_SIZE];
    JButton helpOn;
    Box helpBox;

    public InterpretAMapPanel(RodaToolBench parent) {
	this.parent = parent;
	WIDTH  = this.parent.WIDTH;
	HEIGHT = this.parent.HEIGHT;
	setLayout(new BorderLayout());

	top = new MagicBigView(this.parent.thisAtlas.aViewer, this.parent); // includes a data file viewer
	top.setBackground(Color.YELLOW);
	top.setMinimumSize(new Dimension(300, 110));

	rightBox = new Box(BoxLayout.Y_AXIS); 
	right = new SoundDataPanel(100, 300);
	rightBox.setMaximumSize(new Dimension(200, 300));
	rightBox.add(right);

	rightScrollPane = new JScrollPane(rightBox);
	rightScrollPane.setMaximumSize(new Dimension(200, 300));

	theInterpretation = new Interpretation();
	left = new IMapPanel(700, 600, this);

	// Both links are set once the Interpretation and the IMapPanel exist, and before the map is
	// initialised below.
	theInterpretation.setParent(this);
	theInterpretation.setIMapPanel(this.left); 

	right.setAlignmentY(0.0f);
	add( top, BorderLayout.NORTH );
	add( new JScrollPane(left), BorderLayout.CENTER ); // scrolling
	add(rightScrollPane, BorderLayout.EAST);
	left.initializeMapGroup();
	left.initializeDeleteMode();
	// This must follow the creation of right and rightScrollPane, because the drop-down is
	// inserted into right and both are revalidated.
	setFileList();
	resetMarking();

        helpOn = new JButton("?");
        helpOn.addActionListener(
	    new ActionListener() { 
		  public void actionPerformed(ActionEvent evt) {
		      JOptionPane.showMessageDialog(null, 
	   "On this map, you view the data from a chosen data file, and interpret the data with symbols. \n\n Use the drop-down box to choose a file from the previously selected files. \n Use the Edit menu to create a title for the map, and to add or remove legend items. \n Legend items can contain RODA font symbols.  Put them between slashes, using their codes, e.g.:\n ... low vowel /a0/ or /e1+7j9/ before ...  Click on the legend item to see its RODA form in the top box.\n Use the Map menu to show or hide location labels, and to set map properties. \n\n Use the Save menu to save a map as a .jpg, or to save an interpretation or legend for later use.\n\n On the map, click with the left mouse button to see the data item at a given location.\n Until the data viewer is loaded, the data will show in its underlying form. \n\n Click a legend item to select it; \n  On the map, click with the right mouse button to add the selected symbol to the map.\n  Chose the delete mode, and click with the right mouse button to remove the selected\n  symbol from a location.\n  Use the Edit menu to remove all occurrences of a symbol on the map.\n\n To remove a temporary mark, double click on the location with the left mouse button.\n Adding a legend symbol to a location also removes the mark. \n  Marks do not show on saved maps.\n\n Zoom interface: To zoom in on a portion of the map, drag (=press and hold left mouse button) \n from upper left to lower right of the region to show.  \n To return to the full map, drag from lower right to upper left of any region. ",
	   "To create an interpretive map",
	   JOptionPane.QUESTION_MESSAGE);
                  }
                } 
	    );
        helpBox = new Box(BoxLayout.X_AXIS);
        helpBox.add(helpOn);
	add(helpBox, BorderLayout.SOUTH);

	// run() executes alongside the rest of construction, including any subclass constructor that
	// follows super().
	new Thread(this, "InterpretAMapPanel").start(); 
    }
    
    public void run() {
	left.parent = this;
	// Polls every 500 ms. An interrupt is ignored and the loop keeps going until the atlas flags
	// the font as ready.
	while (parent.thisAtlas.fontReady == false) {
	    try {Thread.sleep(500);} catch (InterruptedException e) {}
	}
	top.viewer = this.parent.thisAtlas.aViewer; // the top row now draws in the RODA font
    }

    public void setFileList() {
	// Each call builds a new combo box and inserts it at position 0 of the side panel. It is
	// filled only when the atlas has a batch file list.
	fileList = new JComboBox();
	fileList.setAlignmentX(LEFT_ALIGNMENT);
	if (parent.thisAtlas.batchFileList != null) {
	    resetFileList(parent.thisAtlas.batchFileList);
        }
	fileList.addItemListener(new dropDownListener());
	right.add(fileList, 0); // first thing in here...
	right.validate();
	rightScrollPane.validate();
    }

    public void resetFileList(File[] l) {
	// The "Select a file" placeholder sits at index 0. The table is cleared so that it holds only
	// the names now listed.
	fileList.removeAllItems();
	fileList.addItem("Select a file");
	fileNameTable.clear();
	for (File F : l) {
            String fileName = F.getName();
	    fileList.addItem(fileName);
	    // the chosen name is used to display the item, but
	    // underneath it is connected to the file itself.
	    fileNameTable.put(fileName, F);  
	}
    }

    public void resetMarking() {
	// Clears every location's mark.
	for (int i = 0; i < marking.length; i++) {
	    marking[i] = false;
	}
    }

    public void setTop(int select) {
	top.setContent(select, this);
	top.drawMe();
    }

    public void setTopWithLegendItem(String label, Vector<RCharacter> text) {
	top.setContentDirectly(label, text);
	top.drawMe();
    }

    /*
    Fetch the data values of the chosen file at location code ldc
    */

    public RodaNormalMapView.RCharacterVector[][][] getDataValue(int ldc) {
        // Example: code 101 reads index 0 and code 105 reads index 4. A code below LOC_MIN or
        // beyond the view's range makes the array access throw.
        return chosenItemView.value[ldc - LOC_MIN];
    }
    
    class dropDownListener implements ItemListener {
	public void itemStateChanged(ItemEvent event) {
	    // A change also fires a DESELECTED event for the old item; that event only causes a
	    // repaint.
	    if (event.getStateChange() == ItemEvent.SELECTED) {
		RodaNormalMapView item = new RodaNormalMapView();
		chosenItemName = (String)fileList.getSelectedItem();
		// The displayed name is looked up to get back the underlying File.
		item.openRodaNormalFileToView(fileNameTable.get(chosenItemName));
		chosenItemView = item;
		// The source label and legend description change only when the loaded file has a map id;
		// otherwise the earlier label stays.
		if (item.mapID != null) {
                    String sl = "(from Map " + item.mapID + " " + item.otherID + ")" + " RODA " + parent.thisAtlas.versionShort;
		    left.sourceLabel.setText(sl);
		    left.theLegend.setDescription2(sl);
		}
	     }
	     repaint();
        }
    }
}
