/*
 * Turns the map interpretation tab into one that shows up to two saved search counts as horizontal
 * and vertical bars. The constructor hides the inherited file drop-down and builds a two-row
 * legend strip with one combo box per count. It replaces the legend's items with "Vertical" and
 * "Horizontal" icon entries and removes the editing, saving and delete-mode controls. keep adds
 * each new count to both boxes, and a selection in a box pushes that count's counter into the
 * atlas and updates the source label. setUpDataValueVector caches one location's log entries,
 * which getDataValueFromVector then indexes, so it must be called first.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Interpretation tab that shows up to two search counts
 * as horizontal and vertical bars on a map.
 */

public class InterpretACountPanel extends InterpretAMapPanel {

    SearchCount theCount, theDisplayedCount;
    Vector<CountPanel.LogEntry> theDisplayedVector;
    /**
     * Arrays get maxLists + 1 slots so that boxes can be numbered 1 and 2 directly; slot 0 is
     * never filled.
     */
    int maxLists = 2;
    JLabel preLabel[] = new JLabel[maxLists + 1];
    JLabel myLabel[] = new JLabel[maxLists + 1];
    JComboBox theList[] = new JComboBox[maxLists + 1];
    ImageIcon verticalIcon, horizontalIcon;

    String sourceName1 = "[none]";
    String sourceName2 = "[none]";

    JPanel legendHV; // make vertical
    Dimension legendHVDimension;
    JPanel legendV;  // V above H
    Dimension legendVDimension;
    JPanel legendH;
    Dimension legendHDimension;

    JButton helpOn;
    Box helpBox;

    public InterpretACountPanel (RodaToolBench parent) {
	super(parent);
	left.drawCount = true; 
	fileList.setVisible(false);
	legendHV = new JPanel();
	// Legend heights are fractions of the inherited HEIGHT: with HEIGHT 700 the outer strip is
	// capped at 140 and each row at 70.
	legendHVDimension = new Dimension(WIDTH, HEIGHT / 5);
	legendHV.setLayout( new BoxLayout( legendHV, BoxLayout.Y_AXIS));
	legendHV.setBackground(new Color(250, 200, 250));
	legendHV.setMaximumSize(legendHVDimension);
	add(legendHV, BorderLayout.NORTH);

	legendV = new JPanel();
	legendVDimension = new Dimension(WIDTH, HEIGHT / 10);
	legendV.setLayout( new BoxLayout( legendV, BoxLayout.X_AXIS));
	legendV.setBackground(new Color(220, 200, 250));
	legendV.setMaximumSize(legendVDimension);
	legendHV.add(legendV);

	legendH = new JPanel();
	legendHDimension = new Dimension(WIDTH, HEIGHT / 10);
	legendH.setLayout( new BoxLayout( legendH, BoxLayout.X_AXIS));
	legendH.setBackground(new Color(220, 200, 250));
	legendH.setMaximumSize(legendHDimension);
	legendHV.add(legendH);

	// Each listener carries its box number, so it knows which atlas counter and source name to
	// update.
	for (int i = 1; i < maxLists + 1; i++) {
            theList[i] = new JComboBox();
            theList[i].addItemListener(new legendHVDropDownListener(i));
            preLabel[i] = new JLabel("---");
	}
	preLabel[1].setText("Horizontal  ");
	legendV.add(preLabel[1]);
	legendV.add(theList[1]);
	preLabel[2].setText("Vertical   ");
	legendH.add(preLabel[2]);
	legendH.add(theList[2]);

	// Item 0 is taken out of the legend's group and relabelled as an unselected "None" entry.
	theInterpretation.legend.legendItemGroup.remove(theInterpretation.legend.legendItem[0]);
	theInterpretation.legend.descriptionOfItem[0] = "None";
	theInterpretation.legend.legendItem[0].setText(theInterpretation.legend.descriptionOfItem[0]);
	theInterpretation.legend.legendItem[0].setSelected(false);

	// ImageIcon resolves these relative paths against the working directory.
	verticalIcon   = new ImageIcon("System/vertical.jpg");
	horizontalIcon = new ImageIcon("System/horizontal.jpg");
	theInterpretation.legend.autoAddLegendItemWithIcon("Vertical", verticalIcon);
	theInterpretation.legend.autoAddLegendItemWithIcon("Horizontal", horizontalIcon);
	// With these entries gone, the legend and interpretation cannot be edited, saved or loaded
	// from this tab.
	left.editMenu.remove(left.newLegendItem); 
	left.editMenu.remove(left.addLegendItem); 
	left.editMenu.remove(left.removeLegendItem);
	left.editMenu.remove(left.clearMarkingItem);	
	left.editMenu.remove(left.addSearchLegendItem);
	left.saveMenu.remove(left.saveInterpItem);
	left.saveMenu.remove(left.loadInterpItem);
	left.myDataPanel.remove(left.deleteModeBoxOuter);

        helpOn = new JButton("?");
        helpOn.addActionListener(
	    new ActionListener() { 
		  public void actionPerformed(ActionEvent evt) {
		      JOptionPane.showMessageDialog(null, 
	   "Here, select one or two searches to display. \n The size of the search value at a location\n determines the size of the vertical or horizontal bar at that location.\nZero values are drawn with open black circles;\n Non-zero, small values may show a red circle.\n\n On the menu, you can change the legend, and the title, \n and save the map as a .jpg file for use elsewhere.\n\n Zoom interface: To zoom in on a portion of the map, drag (=press and hold left mouse button) \n from upper left to lower right of the region to show.  \n To return to the full map, drag from lower right to upper left of any region. ",
	   "To see the search results on a map",
	   JOptionPane.QUESTION_MESSAGE);
                  }
                } 
	    );
        helpBox = new Box(BoxLayout.X_AXIS);
        helpBox.add(helpOn);
	add(helpBox, BorderLayout.SOUTH);
    }

    /**
     * Example: with both boxes holding A and B and box 2 on B (index 1), adding C sets box 1 to
     * index 1 (B) and box 2 to index 2 (C). Each selection change fires the box listener, so the
     * atlas counters follow.
     */
    public void keep(SearchCount sc) {
	for (int i = 1; i  < maxLists + 1; i++) {
            theList[i].addItem(sc);
	    repaint();
	} 
	// Box 2's old index has to be read before box 2 moves to the newest item.
	theList[1].setSelectedIndex(theList[2].getSelectedIndex());
	theList[2].setSelectedIndex((theList[2].getItemCount() - 1));	
    }

    /**
     * true selects box 1 and false selects box 2. Returns 0 when that box has no selection or its
     * log has no entry for the location, otherwise the number of entries. The count and vector are
     * cached for the two methods below.
     */
    public int setUpDataValueVector(String location, boolean usingList1) {
	int listIndex;
	if (usingList1) {
	    listIndex = 1;
	} else {
	    listIndex = 2;
	}
	theDisplayedCount = (SearchCount)theList[listIndex].getSelectedItem();
	if (theDisplayedCount == null) return 0;
	theDisplayedVector = theDisplayedCount.log.get(location);
	if (theDisplayedVector == null) {
	    return 0;
	 } else {
	     return theDisplayedVector.size();
	 }
    }

    /* 
    We look in the log to get the next set of scalar values.
    */

    public CountPanel.LogEntry getDataValueFromVector(int pos) {
	// Returns null when the last setup found no entries or pos is out of range.
	if (theDisplayedVector == null) return null;
	if (pos < 0 || pos >= theDisplayedVector.size()) return null;
	return theDisplayedVector.get(pos);
    }

    public void removeDataValueFromVector(String location, int pos) {
	// Works on the count cached by the most recent setUpDataValueVector call, so that call must
	// come before this one.
	theDisplayedCount.removeFromSearchCount(location, pos);
    }

    public void paintComponent(Graphics g) {
	super.paintComponent(g); 
    }

    class legendHVDropDownListener implements ItemListener {
	int id;
	public legendHVDropDownListener(int i) {
	    id = i;
	}
	/**
	 * Runs on both the deselect and the select event of a change, reading the box's current
	 * selection each time.
	 */
	public void itemStateChanged(ItemEvent event) {
	    theCount = (SearchCount)theList[id].getSelectedItem();
	    if (id ==  1) {
		// Box 1 drives the atlas's counter and box 2 drives counter2.
		parent.thisAtlas.counter = theCount.counter;
		sourceName1 = theCount.name;
	    } else if (id == 2) {
		parent.thisAtlas.counter2 = theCount.counter;
		sourceName2 = theCount.name;
	    }
	    // A box that has never been chosen shows as "[none]" in the label.
	    left.sourceLabel.setText("(from searches [" + sourceName1 + "] and [" + sourceName2 + "])" + " RODA " + parent.thisAtlas.versionShort);
	    repaint();
	  }
    }
}
