/*
 * Keeps the searches handed to keep in one combo box. Choosing an entry, by the user or through
 * keep, fires an item event that runs showSearch. showSearch writes the search string into the
 * label and one line per location into the read-only counts area.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The "Manage Searches" tab: lists the kept searches and shows the counts of one. */
public class ManageSearchPanel extends JPanel {
	RodaToolBench parent;
	int maxLists = 1;
	/**
	 * Sized maxLists + 1 so the list sits at index 1, matching the label Search A; index 0 is
	 * never filled.
	 */
	JComboBox[] theList = new JComboBox[maxLists + 1];
	JLabel searchLabel = new JLabel("Search string: ");
	JTextArea counts = new JTextArea(20, 30);
	Box tray = new Box(BoxLayout.X_AXIS);

	JButton helpOn;
	Box helpBox;

	public ManageSearchPanel(int w, int h, RodaToolBench parent) {
		this.parent = parent;
		setPreferredSize(new Dimension(w, h));
		setLayout(new BorderLayout());
		theList[1] = new JComboBox();
		theList[1].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED is handled, because a change of choice also fires DESELECTED for
				// the old item; the cast relies on every item being a SearchCount added through
				// keep.
				if (e.getStateChange() == ItemEvent.SELECTED) showSearch((SearchCount) e.getItem());
			}
		});
		tray.setBackground(new Color(220, 200, 250));
		tray.add(new JLabel("Search A  "));
		tray.add(theList[1]);
		tray.add(searchLabel);
		add(tray, BorderLayout.NORTH);
		counts.setEditable(false);
		add(new JScrollPane(counts), BorderLayout.CENTER);

		helpOn = new JButton("?");
		helpOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
						"Here, choose one of the searches made on <Create Searches> \n to see its search string and its count at each location.\n\n" +
						" The chosen search is Search A: on <Show Interpretive Map>, the Edit menu item\n <Add new Legend item from Search A> marks the locations where it was found.",
						"To manage searches", JOptionPane.QUESTION_MESSAGE);
			}
		});
		helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		add(helpBox, BorderLayout.SOUTH);
	}

	// a new search: list it and choose it
	public void keep(SearchCount sc) {
		theList[1].addItem(sc);
		// Selecting the new item fires SELECTED, so its counts show at once; the first item added
		// to an empty list is already chosen by addItem.
		theList[1].setSelectedItem(sc);
	}

	void showSearch(SearchCount sc) {
		searchLabel.setText("  Search string: " + sc.searchString + "  ");
		String text = "";
		for (int i = Interpretation.LOC_MIN; i <= Interpretation.LOC_MAX; i++)
			text += i + ": " + sc.counter.getOrDefault("" + i, 0) + "\n";
		counts.setText(text);
	}
}
