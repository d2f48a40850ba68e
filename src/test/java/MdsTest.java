/*
 * Checks the MDS code. First MdsDistanceMatrix is built directly from counts derived from known
 * points in the plane. Then the View MDS buttons are pressed on the shared bench with every sample
 * map selected. A chooser that approves a fixed file lets the counts button write its matrix
 * without a dialog.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MdsTest {

	@Test
	void mdsGivesBackTheDistancesOfKnownPoints() {
		// Points 0 and 1 coincide, and the rest form a 3-4-5 rectangle, so every distance is a
		// whole number and the int cast is exact. Each count is 5 minus the distance, so points 2
		// and 3, which are 5 apart, get 0. Only pairs with i < j are filled.
		double[][] p = { { 0, 0 }, { 0, 0 }, { 3, 0 }, { 0, 4 }, { 3, 4 } };
		int[][] counts = new int[5][5];
		for (int i = 0; i < 5; i++)
			for (int j = i + 1; j < 5; j++)
				counts[i][j] = 5 - (int) Math.hypot(p[i][0] - p[j][0], p[i][1] - p[j][1]);
		MdsDistanceMatrix m = new MdsDistanceMatrix(counts);
		// Every pairwise distance in the two-dimensional result has to equal the original one to
		// 1e-9.
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++)
				assertEquals(Math.hypot(p[i][0] - p[j][0], p[i][1] - p[j][1]),
						Math.hypot(m.map2D[i].value[0] - m.map2D[j].value[0], m.map2D[i].value[1] - m.map2D[j].value[1]), 1e-9);
	}

	// select every sample map, then press a button of View MDS
	static RodaToolBench pressWithAllMaps(Function<MdsViewPanel, JButton> button) throws Exception {
		RodaToolBench b = TestBench.get();
		SwingUtilities.invokeAndWait(() -> {
			b.thisSelectFileListPanel.theShow.setAllSelected(true);
			b.thisSelectFileListPanel.theShow.selectFiles();
			// The function chooses which button of the MDS view is clicked after all maps are
			// selected.
			button.apply(b.thisMdsViewPanel).doClick();
		});
		return b;
	}

	@Test
	void mdsCompareJoinsLocationsSharingEveryMainEntry() throws Exception {
		Ntuple[] map = pressWithAllMaps(v -> v.mdsCompare).thisMdsViewPanel.thisMdsDistanceMatrix.map2D;
		// 101 and 102 share their main entry on all 4 maps, 220 on none
		assertEquals(0, Math.hypot(map[0].value[0] - map[1].value[0], map[0].value[1] - map[1].value[1]), 1e-9);
		assertTrue(Math.hypot(map[0].value[0] - map[119].value[0], map[0].value[1] - map[119].value[1]) > 1);
		assertEquals(120, TestBench.get().thisMdsViewPanel.left.myMap.spots.size());
	}

	static void saveTo(File out) throws Exception {
		// Unlike StartTest.choose, this chooser returns the file from getSelectedFile without
		// calling setSelectedFile.
		TestBench.get().thisMdsViewPanel.matrixFileChooser = new JFileChooser() {
			public int showSaveDialog(java.awt.Component c) { return APPROVE_OPTION; }
			public File getSelectedFile() { return out; }
		};
	}

	@Test
	void distanceMatrixButtonWritesTheCounts(@TempDir Path dir) throws Exception {
		File out = dir.resolve("counts.txt").toFile();
		saveTo(out);
		pressWithAllMaps(v -> v.mdsCompare2);
		List<String> lines = Files.readAllLines(out.toPath());
		assertEquals(120, lines.size());
		assertTrue(lines.get(1).startsWith("102 4 0 "));
		assertTrue(lines.get(119).matches("220( 0){120}"));
	}

	@Test
	void distanceMatrixWithNoFilesWritesNothing(@TempDir Path dir) throws Exception {
		RodaToolBench b = pressWithAllMaps(v -> v.mdsCompare); // a run that leaves its counts
		File out = dir.resolve("counts.txt").toFile();
		saveTo(out);
		SwingUtilities.invokeAndWait(() -> {
			// With no file selected, the counts button only shows the dialog and writes no file.
			// Reselecting all maps afterwards restores the state other tests expect.
			b.thisSelectFileListPanel.theShow.setAllSelected(false);
			b.thisSelectFileListPanel.theShow.selectFiles();
			b.thisMdsViewPanel.mdsCompare2.doClick();
			b.thisSelectFileListPanel.theShow.setAllSelected(true);
			b.thisSelectFileListPanel.theShow.selectFiles();
		});
		assertTrue(TestBench.dialogs.contains("Select files on the Select Files tab"));
		assertFalse(out.exists());
	}

	@Test
	void mdsOnTheSampleInterpretationsMapsAll120Locations() throws Exception {
		RodaToolBench b = TestBench.get();
		MdsViewPanel v = b.thisMdsViewPanel;
		File[] files = b.thisSelectFileListPanel2.theShow.batchFileList;
		assertEquals(2, files.length);
		MdsDistanceMatrix before = v.thisMdsDistanceMatrix;
		SwingUtilities.invokeAndWait(() -> v.mdsCompare3.doClick());
		// The button builds a new matrix instead of reusing the previous one.
		assertNotSame(before, v.thisMdsDistanceMatrix);
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (FSpot s : v.left.myMap.spots) ids.add(s.id);
		assertEquals(120, ids.size());
		assertEquals(101, ids.first());
		assertEquals(220, ids.last());
	}
}
