/*
 * Drives the interpretive-map panels of the shared RodaToolBench with mouse events, button clicks
 * and direct method calls, then checks the legend, the marks stored per location, painted images
 * and saved files. Most steps run inside SwingUtilities.invokeAndWait, so they happen on the event
 * thread. A dialog opened along the way is answered through TestBench.reply, which is set just
 * before the call that opens it and cleared just after. Small helpers find a spot by id, fire
 * mouse events at its position, add and select a legend item, and read image pixels for
 * comparison. All tests share one bench, so several first reset the part they use, for example
 * with newLegend or by loading an interpretation file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class InterpretTest {

	/**
	 * Linear search of the map's spots by id. It returns null when no spot matches, and a helper
	 * such as click would then fail on s.current.
	 */
	static FSpot spot(IMapPanel m, int id) {
		for (FSpot s : m.myMap.spots) if (s.id == id) return s;
		return null;
	}

	/**
	 * Builds an event with time 0, no modifiers, click count 1, no popup trigger and the given
	 * button. dispatchEvent hands it to the panel's listeners at once, on the calling thread.
	 */
	static void mouse(IMapPanel m, int type, int x, int y, int button) {
		m.dispatchEvent(new MouseEvent(m, type, 0, 0, x, y, 1, false, button));
	}

	/**
	 * Clicks at the spot's current position rather than its base, so the click still hits a spot
	 * that a drag has moved.
	 */
	static void click(IMapPanel m, int id, int button) {
		FSpot s = spot(m, id);
		mouse(m, MouseEvent.MOUSE_CLICKED, s.current.getIntX(), s.current.getIntY(), button);
	}

	/**
	 * Press, a single drag step and release, all with button 1. The end point is given both to the
	 * drag and to the release.
	 */
	static void drag(IMapPanel m, int x1, int y1, int x2, int y2) {
		mouse(m, MouseEvent.MOUSE_PRESSED, x1, y1, 1);
		mouse(m, MouseEvent.MOUSE_DRAGGED, x2, y2, 1);
		mouse(m, MouseEvent.MOUSE_RELEASED, x2, y2, 1);
	}

	// a new legend item, its description answered to the program's own dialog, then selected
	static LegendPanel addItem(IMapPanel m, String text) {
		// The reply has to be set before addLegendItem, because the description dialog opens
		// inside that call and TestBench then fills in the text and answers yes. Clearing it
		// afterwards means a later dialog is closed instead of being answered with the same text.
		TestBench.reply = text;
		m.addLegendItem();
		TestBench.reply = null;
		// topItem is the index of the newest item, so this click selects the item just added and
		// later marks use it.
		m.theLegend.legendItem[m.theLegend.topItem].doClick();
		return m.theLegend;
	}

	static int[] pixels(BufferedImage i) {
		// With the scan size equal to the width, this returns width times height ints in row
		// order, so two images of the same size can be compared with Arrays.equals.
		return i.getRGB(0, 0, i.getWidth(), i.getHeight(), null, 0, i.getWidth());
	}

	static boolean marked(InterpretAMapPanel p, int id, int value) {
		// True when the interpretation holds the legend value value at location id.
		return p.theInterpretation.get(id).contains(value);
	}

	@Test
	void showInterpretiveMap() throws Exception {
		InterpretAMapPanel p = TestBench.get().thisInterpretAMapPanel;
		IMapPanel m = p.left;
		SwingUtilities.invokeAndWait(() -> {
			m.newLegend();
			p.fileList.setSelectedItem("map001.dat");
			// A left click on 101 loads that location into the top viewer and its point text into
			// the right panel.
			click(m, 101, MouseEvent.BUTTON1);
			assertEquals("101", p.top.myIndex.getText());
			assertEquals("[k0, a0, p0]", "" + p.top.longField.content);
			assertSame(TestBench.bench.thisAtlas.aViewer, p.top.viewer);
			assertEquals(" Point  101\n Sighet\non Map map001.dat", p.right.text.getText());

			// The new item's description replaces the top field. For "low /a0/" this gives five
			// characters: one per letter, %0 for the space before the slash, and a0 from inside
			// the slashes.
			LegendPanel l = addItem(m, "low /a0/");
			assertEquals("[l0, o0, w0, %0, a0]", "" + p.top.longField.content);
			// In add mode a right click marks 150 with value 1, the first item. In delete mode the
			// same click takes the mark off.
			click(m, 150, MouseEvent.BUTTON3);
			assertTrue(marked(p, 150, 1));
			m.deleteModeButton.setSelected(true);
			click(m, 150, MouseEvent.BUTTON3);
			assertFalse(marked(p, 150, 1));
			m.addModeButton.setSelected(true);

			// Filling with the selected item marks the locations; the test checks 101 and 220.
			m.fillLegendItem();
			assertTrue(marked(p, 101, 1) && marked(p, 220, 1));
			addItem(m, "second");
			// The location dialog of partFillLegendItem is answered with "130". With the second
			// item selected, this marks 130 with value 2 and leaves 131 unmarked.
			TestBench.reply = "130";
			m.partFillLegendItem();
			TestBench.reply = null;
			assertTrue(marked(p, 130, 2));
			assertFalse(marked(p, 131, 2));

			l.legendItem[1].setSelected(true);
			m.removeLegendItem(); // the confirm dialog closed: nothing goes
			assertTrue(marked(p, 101, 1));
			// Answered yes, removal takes item 1 away. "second" moves down to index 1 and topItem
			// drops to 1. Its marks keep value 2, while the value 1 mark at 101 goes.
			TestBench.reply = "yes";
			m.removeLegendItem();
			TestBench.reply = null;
			assertEquals(1, l.topItem);
			assertEquals("second", l.descriptionOfItem[1]);
			l.legendItem[1].doClick(); // the item moved up shows its own description
			assertEquals("" + Atlas.convertAsciiAndRoda("second"), "" + p.top.longField.content);
			assertFalse(marked(p, 101, 1));
			assertTrue(marked(p, 130, 2));

			click(m, 101, MouseEvent.BUTTON1);
			// The mark button sets the first marking flag for the chosen location, and
			// clearMarking resets it.
			p.top.markButton.doClick();
			assertTrue(p.marking[0]);
			m.clearMarking();
			assertFalse(p.marking[0]);

			// Both images have the map's size. Painting once with labels on and once with them off
			// must change at least one pixel. Labels are switched back on so later tests paint
			// them.
			BufferedImage on = new BufferedImage(m.outImageW, m.outImageH, BufferedImage.TYPE_INT_RGB);
			BufferedImage off = new BufferedImage(m.outImageW, m.outImageH, BufferedImage.TYPE_INT_RGB);
			m.paintOnImage(on);
			m.labelsOn.setSelected(false);
			m.paintOnImage(off);
			m.labelsOn.setSelected(true);
			assertFalse(Arrays.equals(pixels(on), pixels(off)));

			FSpot s = spot(m, 150);
			// Dragging from 50 pixels up-left to 50 pixels down-right of spot 150 moves it off its
			// base x. The drag from (300, 300) to (100, 100) is expected to put it back on its
			// base in both axes.
			drag(m, s.current.getIntX() - 50, s.current.getIntY() - 50, s.current.getIntX() + 50, s.current.getIntY() + 50);
			assertTrue(s.current.x != s.base.x);
			drag(m, 300, 300, 100, 100);
			assertTrue(s.current.x == s.base.x && s.current.y == s.base.y);
		});
		// The bench's default handler collects uncaught exceptions from every thread. thrown is
		// shared, so one left over from an earlier test also fails this check.
		assertTrue(TestBench.thrown.isEmpty(), "thrown: " + TestBench.thrown);
	}

	// the legend image shows the icon that the legend item shows
	static boolean shows(BufferedImage img, javax.swing.Icon icon) {
		// Paints the icon at (0, 0) on a 16 by 16 image and takes the colour at its centre (8, 8).
		// The result is true when that exact colour appears anywhere in img, which is a colour
		// match and not a position match.
		BufferedImage i = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		icon.paintIcon(null, i.getGraphics(), 0, 0);
		for (int c : pixels(img)) if (c == i.getRGB(8, 8)) return true;
		return false;
	}

	@Test
	void savingAndLoading() throws Exception {
		InterpretAMapPanel p = TestBench.get().thisInterpretAMapPanel;
		IMapPanel m = p.left;
		File dir = Files.createTempDirectory("interp").toFile();
		SwingUtilities.invokeAndWait(() -> {
			// The file brings four items; with the one added here, topItem is 5 after the reload.
			// The right click at 105 is expected to carry value 8.
			m.loadThisInterp(new File("InterpretiveData/interp002.dat"));
			m.setTitle("Title /a5/");
			addItem(m, "item /k0/");
			click(m, 105, MouseEvent.BUTTON3);
			// The chooser approves at once with the given file, so the save runs without a dialog.
			// Saving the map under "map" produces map.jpg, which is read below.
			m.outFileChooser = StartTest.choose(new File(dir, "map"));
			m.saveCurrentMap();
			m.outFileChooser2 = StartTest.choose(new File(dir, "interp"));
			m.saveCurrentInterp();
			// Emptying the legend and the title makes the checks below depend on what the reload
			// brings back.
			m.newLegend();
			m.setTitle("");
			m.loadCurrentInterp();
		});
		BufferedImage jpg = ImageIO.read(new File(dir, "map.jpg"));
		// The JPEG is as tall as the map plus the legend image, so the legend sits under the map.
		assertEquals(m.outImageH + m.outImageLegend.getHeight(), jpg.getHeight());
		for (int i = 1; i <= 5; i++) assertTrue(shows(m.outImageLegend, m.theLegend.legendItem[i].getIcon()), "icon " + i);
		assertEquals("Title /a5/", m.titleLabel.getText());
		assertEquals(5, m.theLegend.topItem);
		assertEquals("item /k0/", m.theLegend.descriptionOfItem[5]);
		assertTrue(marked(p, 105, 8) && marked(p, 103, 6));
		assertFalse(marked(p, 106, 8));
	}

	@Test
	void createTitleOrLegend() throws Exception {
		RodaToolBench b = TestBench.get();
		LegendEntryPanel e = b.thisLegendEntryPanel;
		IMapPanel m = b.thisInterpretAMapPanel.left;
		SwingUtilities.invokeAndWait(() -> {
			m.newLegend();
			// The caret at 6 is the end of "vowel ". The a5 key, then getFromKeyboard, puts "/a5/"
			// there, and Clear empties the keyboard before the text becomes item 1.
			e.inString.setText("vowel ");
			e.inString.setCaretPosition(6);
			RodaTextTest.click(e.keyboard, "a5");
			e.getFromKeyboard.doClick();
			RodaTextTest.click(e.keyboard, "Clear");
			e.newLegendItemButton.doClick();
			assertEquals("vowel /a5/", m.theLegend.descriptionOfItem[1]);
			e.inString.setText("Map /k0/");
			e.titleButton.doClick();
			assertEquals("Map /k0/", m.titleLabel.getText());

			m.theLegend.legendItem[1].setSelected(true);
			// editLegend and editTitle switch the interpret tabs to the entry panel with the
			// current text. The change and title buttons then switch back to the interpretation
			// panel.
			m.editLegend();
			assertSame(e, b.interp.getSelectedComponent());
			assertEquals("vowel /a5/", e.inString.getText());
			e.inString.setText("changed");
			e.changeLegendItemButton.doClick();
			assertEquals("changed", m.theLegend.legendItem[1].getText());
			assertSame(b.thisInterpretAMapPanel, b.interp.getSelectedComponent());

			m.editTitle();
			assertSame(e, b.interp.getSelectedComponent());
			assertEquals("Map /k0/", e.inString.getText());
			e.inString.setText("New title");
			e.titleButton.doClick();
			assertEquals("New title", m.titleLabel.getText());
			assertSame(b.thisInterpretAMapPanel, b.interp.getSelectedComponent());
		});
	}

	static SelectInterpretationList3.LineItem item(SelectInterpretationList3 s, String name) {
		// Finds the list line by file name; returns null when no file matches.
		for (SelectInterpretationList3.LineItem i : s.lineItemHolder) if (i.fileName.equals(name)) return i;
		return null;
	}

	@Test
	void selectInterpretiveMap() throws Exception {
		RodaToolBench b = TestBench.get();
		SelectInterpretationList3 s = b.thisSelectInterpretationList;
		InterpretAMapPanel p = b.thisInterpretAMapPanel;
		File saved = new File("InterpretiveData/zz_test.dat");
		try {
			SwingUtilities.invokeAndWait(() -> {
				SelectInterpretationList3.LineItem item = item(s, "interp001.dat");
				assertEquals("Vowel of /k0a0p0/ 'head' (map 001)", item.description.trim());
				// Entering the line with no button pressed is expected to put the selection's
				// preview image into the show panel.
				item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
				assertSame(s.outImage, s.show.showImage);
				item.doClick();
				assertSame(p, b.interp.getSelectedComponent());
				assertEquals("Vowel of /k0a0p0/ 'head' (map 001)", p.left.titleLabel.getText());
				assertEquals(3, p.left.theLegend.topItem);
				assertTrue(marked(p, 101, 1) && marked(p, 123, 3));

				// The copy goes into InterpretiveData so that refresh lists it. The finally block
				// deletes it because fileListsWithoutAParent counts that folder's files.
				p.theInterpretation.writeToFile(saved);
				s.refresh.doClick();
				assertNotNull(item(s, "zz_test.dat"));
			});
		} finally {
			saved.delete();
		}
	}

	@Test
	void showMapOfSearches() throws Exception {
		RodaToolBench b = TestBench.get();
		InterpretACountPanel c = b.thisInterpretACountPanel;
		String[] codes = {"a5", "*0", "**"};
		SearchCount[] found = new SearchCount[3];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 3; i++) {
				b.thisCountPanel.searchString.setText(codes[i]);
				b.thisCountPanel.searchName.setText(codes[i]);
				// Each run adds its search to the list, and the newest is taken from the last
				// index. Searches 1 and 2 end up selected in lists 1 and 2.
				b.thisCountPanel.countSearch();
				found[i] = (SearchCount) c.theList[1].getItemAt(c.theList[1].getItemCount() - 1);
			}
		});
		assertSame(c.legendHV, ((BorderLayout) c.getLayout()).getLayoutComponent(BorderLayout.NORTH));
		assertSame(found[1], c.theList[1].getSelectedItem());
		assertSame(found[2], c.theList[2].getSelectedItem());
		BufferedImage img = new BufferedImage(c.left.outImageW, c.left.outImageH, BufferedImage.TYPE_INT_RGB);
		c.left.paintOnImage(img);
		FSpot s = spot(c.left, 101);
		int x = s.current.getIntX(), y = s.current.getIntY(), w = 0, h = 0;
		// at 101, a horizontal bar as long as the count of search 1, a vertical one as long as that of search 2
		int cw = found[1].counter.get("101"), ch = found[2].counter.get("101");
		while (img.getRGB(x - (cw + 1) / 2 + w, y + 1) == 0xFF000000) w++;
		while (img.getRGB(x - 1, y - (ch + 1) / 2 + h) == 0xFF000000) h++;
		assertEquals(cw, w);
		assertEquals(ch, h);

		InterpretAMapPanel p = b.thisInterpretAMapPanel;
		SwingUtilities.invokeAndWait(() -> {
			p.left.newLegend();
			b.thisManageSearchPanel.theList[1].setSelectedItem(found[0]);
			// With search 0 selected on the Manage Searches list, the new item marks exactly the
			// locations where that search counted, and the loop checks this for every id from 101
			// to 220.
			p.left.addSearchLegendItem();
		});
		assertEquals("Search for a5", p.left.theLegend.descriptionOfItem[1]);
		for (int id = 101; id <= 220; id++)
			assertEquals(found[0].counter.containsKey("" + id), marked(p, id, 1), "location " + id);
	}

	@Test
	void addingLegendItemsStopsAtTheLastIcon() throws Exception {
		IMapPanel m = TestBench.get().thisInterpretAMapPanel.left;
		SwingUtilities.invokeAndWait(() -> {
			m.loadThisInterp(new File("InterpretiveData/interp002.dat")); // its values start at 4
			TestBench.reply = "more";
			// Each description dialog is answered "more". Since values start at 4, maxItems tries
			// are more than there are icons, so nextValueOfItem stops at maxItems - 1 and the last
			// dialog reports that the icons are used up.
			for (int i = 0; i < m.theLegend.maxItems; i++) m.addLegendItem();
			TestBench.reply = null;
		});
		assertEquals(m.theLegend.maxItems - 1, m.theLegend.nextValueOfItem);
		assertTrue(TestBench.dialogs.lastElement().startsWith("All the current icons have been used"));
	}

	@Test
	void consoleShowsNewestFirst() throws Exception {
		RodaToolBench b = TestBench.get();
		IMapPanel m = b.thisInterpretAMapPanel.left;
		assertSame(b.thisAtlas.console, ((JScrollPane) b.messages.getComponent(0)).getViewport().getView());
		File f = Files.createTempFile("interp", ".dat").toFile();
		SwingUtilities.invokeAndWait(() -> {
			m.outFileChooser2 = StartTest.choose(f);
			// The save message is expected at the start of the console text. The font message is
			// expected ahead of the keyboard message.
			m.saveCurrentInterp();
		});
		String text = b.thisAtlas.console.getText();
		assertTrue(text.startsWith("File being saved as .dat\n"), text);
		assertTrue(text.indexOf("Finish making font") < text.indexOf("Start to make keyboard"), text);
	}

	@Test
	void legendWithTooFewOrBrokenIcons() throws Exception {
		File dir = Files.createTempDirectory("icons").toFile();
		// A legend built from a missing folder has to be constructed without an exception; the
		// result is not used.
		new LegendPanel(new File(dir, "none").getPath()); // no such folder
		Files.writeString(new File(dir, "bad.png").toPath(), "not an image");
		LegendPanel l = new LegendPanel(dir.getPath()); // one file, not an image
		l.theAtlas = TestBench.get().thisAtlas;
		l.receiveLegendItem("bad /a0/");
		// The images are written on a separate thread, and the test fails if this takes more than
		// 30 seconds. The legend built from a folder holding one unreadable image still has to
		// give an image taller than one pixel.
		BufferedImage img = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			l.writeToImage(200, false, true);
			return l.writeToImageWithRodaFont(200, false, true);
		});
		assertTrue(img.getHeight() > 1);
	}

	// the map panels as their no-argument constructors build them, with no parent
	@Test
	void mapPanelsWithoutAParent() throws Exception {
		// Starting the bench first sets up the dialog and exception hooks before these panels are
		// built.
		TestBench.get();
		SwingUtilities.invokeAndWait(() -> {
			IMapPanel m = new IMapPanel();
			assertSame(m.myDataPanel, m.theLegendScrollPane.getParent());
			IMapSimplePanel s = new IMapSimplePanel();
			FSpot a = s.myMap.spots.get(0);
			// A right click on the first spot of the simple panel makes that spot the chosen
			// location.
			s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_CLICKED, 0, 0, a.current.getIntX(), a.current.getIntY(), 1, false, MouseEvent.BUTTON3));
			assertEquals(a.id, s.chosenLocationID);
			SMapPanel h = new SMapPanel();
			FSpot b = h.myMap.spots.get(0);
			// This constructor gives no button and a click count of 2. The spot is expected to
			// take the panel's selected colour.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, b.current.getIntX(), b.current.getIntY(), 2, false));
			assertEquals(h.selectedColor, b.currentColor);
		});
	}

	// View Item by Item waits for the font on its own thread, and builds and draws its viewer on the event thread
	@Test
	void viewItemByItemBuiltOnTheEventThread() throws Exception {
		RodaToolBench b = TestBench.get();
		// A Vector is used because addDirtyRegion may run on any thread.
		Vector<String> offThread = new Vector<String>();
		RepaintManager old = RepaintManager.currentManager(null);
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				// Records every repaint of a ViewListPanel, or of a component inside one, that is
				// asked for from a thread other than the event thread.
				if (!SwingUtilities.isEventDispatchThread() && (c instanceof ViewListPanel || SwingUtilities.getAncestorOfClass(ViewListPanel.class, c) != null))
					offThread.add(Thread.currentThread().getName() + ": " + c.getClass().getName());
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		try {
			ViewListPanel[] p = new ViewListPanel[1];
			SwingUtilities.invokeAndWait(() -> p[0] = new ViewListPanel(b));
			boolean[] built = new boolean[1];
			// Polls for up to 5 seconds (100 rounds of 50 ms), reading top on the event thread,
			// until the viewer is built.
			for (int i = 0; i < 100 && !built[0]; i++) {
				Thread.sleep(50);
				SwingUtilities.invokeAndWait(() -> built[0] = p[0].top != null);
			}
			assertTrue(built[0]);
		} finally {
			// The replacement manager is dropped even if the test fails, so other tests paint as
			// usual.
			RepaintManager.setCurrentManager(old);
		}
		assertEquals(new Vector<String>(), offThread);
	}
}
