/*
 * Builds a search from RODA codes, typed or taken from the virtual keyboard, and counts its runs
 * in every field of every location of each file in the Atlas's batch list. The counts are keyed by
 * location id, with a LogEntry for each matched field, and the SearchCount is handed to the Atlas,
 * the interpret-a-count panel and the manage-search panel. mdsCompare separately tallies, for each
 * pair of locations, the maps on which their main entries agree, and feeds the tallies to the MDS
 * view. It keeps them in compCount for writeCompCountToFile, which writes nothing until mdsCompare
 * has filled them.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The "Create Searches" tab: counts a string of RODA codes in the selected maps.
 * Also compares the main entries of the locations for MDS on normal data.
 */
public class CountPanel extends JPanel {
	RodaToolBench parent;
	/**
	 * Null until setKeyboard is called, and until then the keyboard button does nothing.
	 */
	MagicKeyboard2 keyboard;
	/**
	 * Only cells whose row is below their column are ever incremented, so the diagonal and the
	 * lower half stay 0; it is null before any mdsCompare, and after one run with no files
	 * selected.
	 */
	int[][] compCount; // the counts of the last mdsCompare

	JPanel tray = new JPanel();
	JPanel fieldPanel = new JPanel();
	JTextField searchString = new JTextField("", 20);
	JTextField searchName = new JTextField("", 20);
	JButton getFromKeyboard = new JButton("Get from keyboard ");
	JButton count = new JButton("Count");
	JPanel centrePanel = new JPanel();

	JButton helpOn;
	Box helpBox;

	public CountPanel(RodaToolBench parent) {
		this.parent = parent;
		Color myTan = new Color(200, 210, 200);
		tray.setBackground(myTan);
		fieldPanel.setLayout(new GridLayout(0, 2));
		fieldPanel.setBackground(myTan);
		fieldPanel.add(new JLabel("Search string (RODA codes): "));
		fieldPanel.add(searchString);
		fieldPanel.add(new JLabel("Name of the search: "));
		fieldPanel.add(searchName);
		fieldPanel.add(getFromKeyboard);
		fieldPanel.add(count);
		tray.add(fieldPanel);

		// append the keyboard's RODA codes to the search string
		getFromKeyboard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (keyboard != null)
					searchString.setText(searchString.getText() + keyboard.getTextDataString());
			}
		});

		count.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The count runs on the event thread between these two calls; setting the cursor
				// to null gives back the parent's cursor.
				setCursor(parent.thisAtlas.WaitCursor);
				countSearch();
				setCursor(null);
			}
		});

		centrePanel.add(new JLabel("Keyboard loading"));
		setLayout(new BorderLayout());
		add(new JScrollPane(tray), BorderLayout.NORTH);
		add(new JScrollPane(centrePanel), BorderLayout.CENTER);

		helpOn = new JButton("?");
		helpOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
						"On this panel, you count a string in the data files chosen on the <Select files> tab.\n" +
						" Type the string in RODA codes, e.g. a0p0, or make it on the virtual keyboard\n" +
						" and press <Get from keyboard>. A * matches any letter or digit, e.g. a*.\n" +
						" Give the search a name, then press <Count>.\n\n" +
						" The search is kept: see it on <Manage Searches>, on a map on <Show Map of Searches>,\n" +
						" and item by item on <View Search Results>.",
						"To count occurrences of a string in the selected data files",
						JOptionPane.QUESTION_MESSAGE);
			}
		});
		helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		add(helpBox, BorderLayout.SOUTH);
	}

	public void setKeyboard(MagicKeyboard2 keyboard) {
		this.keyboard = keyboard;
		// Drops the placeholder label added in the constructor, so the keyboard takes its place in
		// the centre.
		centrePanel.removeAll();
		centrePanel.add(keyboard);
		super.repaint();
	}

	// count the search string in every field of every location of the chosen files
	void countSearch() {
		// An empty pattern stops the search with a warning. This also keeps countRuns from being
		// called with an empty pattern, where every window would match and it would return
		// data.size() + 1.
		Vector<RCharacter> pattern = RCharacter.getVector(RPair.getVector(searchString.getText()));
		File[] files = parent.thisAtlas.batchFileList;
		if (pattern.size() == 0 || files == null || files.length == 0) {
			JOptionPane.showMessageDialog(this, "Enter a search string, and select files on the Select files tab",
					"Search", JOptionPane.WARNING_MESSAGE);
			return;
		}
		String name = searchName.getText().trim();
		// With no name given, the trimmed search string names the search, e.g. "a0p0".
		if (name.length() == 0) name = searchString.getText().trim();
		SearchCount sc = new SearchCount(name, searchString.getText().trim());
		// Each file is read into a fresh RodaNormalMapView, so no field carries over from one file
		// to the next, while the totals from all files add up under the same location id.
		for (File f : files) {
			RodaNormalMapView map = new RodaNormalMapView();
			map.openRodaNormalFileToView(f);
			for (int loc = 0; loc < RodaNormalMapView.LOC_SIZE; loc++)
				for (RodaNormalMapView.RCharacterVector[][] v : map.value[loc])
					for (RodaNormalMapView.RCharacterVector[] fi : v)
						for (RodaNormalMapView.RCharacterVector field : fi) {
							// Fields for which the file had no line stay null in value and are
							// skipped.
							if (field == null) continue;
							int n = countRuns(pattern, field.get());
							if (n == 0) continue;
							// Ids are location numbers as strings: loc 0 gives "101" and loc 119
							// gives "220".
							String id = "" + (loc + RodaNormalMapView.LOC_MIN);
							sc.counter.put(id, sc.counter.getOrDefault(id, 0) + n);
							// The log list for an id is created on its first match, so only
							// locations with at least one match have keys in counter and log.
							if (sc.log.get(id) == null) sc.log.put(id, new Vector<LogEntry>());
							sc.log.get(id).add(new LogEntry(f.getName(), map.mapID, id, n, field.get()));
						}
		}
		parent.thisAtlas.keep(name, sc);
		parent.thisInterpretACountPanel.keep(sc);
		parent.thisManageSearchPanel.keep(sc);
	}

	// the number of places where the pattern stands as a run in data
	static int countRuns(Vector<RCharacter> pattern, Vector<RCharacter> data) {
		int n = 0;
		// A window starts at each i where the pattern still fits, so overlapping runs count:
		// pattern a0a0 in data a0a0a0 matches at i = 0 and at i = 1, giving 2, and data shorter
		// than the pattern gives 0.
		for (int i = 0; i + pattern.size() <= data.size(); i++) {
			int k = 0;
			while (k < pattern.size() && pattern.get(k).match(data.get(i + k))) k++;
			if (k == pattern.size()) n++;
		}
		return n;
	}

	// for each pair of locations, the number of maps on which their main entries are the same
	public void mdsCompare() {
		File[] files = parent.thisAtlas.batchFileList;
		if (files == null || files.length == 0) {
			compCount = null;
			JOptionPane.showMessageDialog(this, "Select files on the Select Files tab",
					"File Selection", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// compCount is reallocated on each call, so it reflects only the files of this run.
		int size = RodaNormalMapView.LOC_SIZE;
		compCount = new int[size][size];
		for (File f : files) {
			RodaNormalMapView map = new RodaNormalMapView();
			map.openRodaNormalFileToView(f);
			// Each pair with i < j is visited once. Index 0 in the last three dimensions picks the
			// main entry, field one and the entry itself. The fields are compared by the text of
			// their codes, and a pair where either field is null is not counted.
			for (int i = 0; i < size - 1; i++)
				for (int j = i + 1; j < size; j++)
					if (map.value[i][0][0][0] != null && map.value[j][0][0][0] != null
							&& map.value[i][0][0][0].get().toString().equals(map.value[j][0][0][0].get().toString()))
						compCount[i][j]++;
		}
		// The matrix turns the counts into distances, the largest count less each count, and from
		// them into two-dimensional points. It is installed in the MDS panel, whose left map is
		// replaced and laid out at 700 by 600.
		MdsDistanceMatrix matrix = new MdsDistanceMatrix(compCount);
		MdsViewPanel mds = parent.thisMdsViewPanel;
		mds.thisMdsDistanceMatrix = matrix;
		mds.left.myMap = DMap.replace(mds.left.myMap, matrix);
		mds.left.myMap.setUp(700, 600);
		JOptionPane.showMessageDialog(null, "MDS Analysis on the selected maps is complete." +
				"  See <MDS View> for the resulting picture.");
		parent.repaint();
	}

	// a line for each location: its id, then its counts with every location
	public void writeCompCountToFile(File file) {
		// No file is created while compCount is null.
		if (compCount == null) return;
		try {
			PrintWriter out = new PrintWriter(file);
			for (int i = 0; i < compCount.length; i++) {
				out.print(i + RodaNormalMapView.LOC_MIN);
				for (int j = 0; j < compCount.length; j++)
					out.print(" " + compCount[Math.min(i, j)][Math.max(i, j)]);
				out.println();
			}
			out.close();
		} catch (Exception e) {
			// Failures go to the top of the Atlas console instead of being thrown.
			parent.thisAtlas.console.appendToTop("Error writing " + file + ": " + e);
		}
	}

	/** one matched field of a search */
	static class LogEntry {
		/**
		 * location is the id string, such as "101", and data holds the characters of the matched
		 * field.
		 */
		String fileName, mapID, location;
		int count; // the times the search matched in the field
		Vector<RCharacter> data;

		LogEntry(String fileName, String mapID, String location, int count, Vector<RCharacter> data) {
			this.fileName = fileName;
			this.mapID = mapID;
			this.location = location;
			this.count = count;
			this.data = data;
		}
	}
}
