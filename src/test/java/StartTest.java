/*
 * Checks the started bench: progress, readiness flags, tab titles, and that every sample map is
 * selected. It also saves a marking of checked files and loads it back, rejects a file without the
 * marking header, and builds the file lists with no toolbench around them. choose is the chooser
 * stub that InterpretTest uses as well.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StartTest {

	/**
	 * Joins the tab titles, each followed by "|", so a missing, extra or reordered tab changes the
	 * string.
	 */
	static String titles(JTabbedPane p) {
		String s = "";
		for (int i = 0; i < p.getTabCount(); i++) s += p.getTitleAt(i) + "|";
		return s;
	}

	@Test
	void startShowsEveryTab() throws Exception {
		RodaToolBench b = TestBench.get();
		assertEquals(100, b.progress.getValue());
		assertTrue(b.thisAtlas.fontReady && b.thisAtlas.viewerReady && b.thisAtlas.keyboardReady);
		assertEquals("RODA|Select files|View Data|Interpret Data|Search Data|Analyze Data|Hear Data|Help|Tools|", titles(b.base));
		assertEquals("Select Interpretive Map|Show Interpretive Map|View Item by Item|View Several Items|Create Title or Legend|", titles(b.interp));
		assertEquals("Create Searches|Manage Searches|Show Map of Searches|View Search Results|", titles(b.search));
		assertEquals("MDS Analysis|View MDS|Select interpretations|", titles(b.analyze));
		assertEquals("Console|", titles(b.tools));
		assertTrue(TestBench.thrown.isEmpty(), "thrown: " + TestBench.thrown);
		// Select files marks and selects every sample map at the start
		assertEquals(new File("NormalData").listFiles().length, b.thisAtlas.batchFileList.length);
	}

	/**
	 * Both dialogs return approval at once with f selected, so nothing is shown on screen.
	 */
	static JFileChooser choose(File f) {
		return new JFileChooser() {
			public int showSaveDialog(java.awt.Component c) { setSelectedFile(f); return APPROVE_OPTION; }
			public int showOpenDialog(java.awt.Component c) { setSelectedFile(f); return APPROVE_OPTION; }
		};
	}

	@Test
	void markingSavedAndLoadedMarksTheSameFiles() throws Exception {
		SelectFileList list = TestBench.get().thisSelectFileListPanel.theShow;
		File dir = Files.createTempDirectory("marking").toFile();
		File saved = new File(dir, "mine.dat");
		list.outFileChooser = choose(saved);
		list.setAllSelected(false);
		list.checkBoxes[1].setSelected(true);
		// Only box 1 is saved. Selecting all and then loading has to bring back exactly that one
		// box.
		list.saveMarking();
		list.setAllSelected(true);
		list.loadMarking();
		for (int i = 0; i < list.checkBoxes.length; i++)
			assertEquals(i == 1, list.checkBoxes[i].isSelected(), "box " + i);

		File noHeader = new File(dir, "noheader.dat");
		PrintWriter out = new PrintWriter(noHeader, "UTF-16");
		// The file has a file line but no header line.
		out.println("<M> " + list.filesFound[0].getName());
		out.close();
		list.outFileChooser = choose(noHeader);
		list.loadMarking();
		// not a marking: the marks stay, and the console tells why
		for (int i = 0; i < list.checkBoxes.length; i++)
			assertEquals(i == 1, list.checkBoxes[i].isSelected(), "box " + i);
		assertTrue(list.console.getText().contains("Not a Marking"), list.console.getText());
	}

	// the file lists as their no-argument constructors build them, with no toolbench
	@Test
	void fileListsWithoutAParent() throws Exception {
		TestBench.get();
		SwingUtilities.invokeAndWait(() -> {
			SelectFileList f = new SelectFileList();
			// Without a toolbench, each list still reads its folder, one entry per file. For this
			// reason selectInterpretiveMap deletes its extra file.
			assertEquals(new File("NormalData").listFiles().length, f.batchFileList.length);
			SelectInterpretationList3 s = new SelectInterpretationList3();
			assertEquals(new File("InterpretiveData").listFiles().length, s.lineItemHolder.length);
			// Has no assertion. An exception here comes back out of invokeAndWait and fails the
			// test.
			s.lineItemHolder[0].doClick();
		});
	}
}
