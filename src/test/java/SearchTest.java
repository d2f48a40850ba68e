import static org.junit.jupiter.api.Assertions.*;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SearchTest {

	// select every sample map, then search as the Count button does
	static SearchCount search(String codes, String name) throws Exception {
		RodaToolBench b = TestBench.get();
		SwingUtilities.invokeAndWait(() -> {
			b.thisSelectFileListPanel.theShow.setAllSelected(true);
			b.thisSelectFileListPanel.theShow.selectFiles();
			b.thisCountPanel.searchString.setText(codes);
			b.thisCountPanel.searchName.setText(name);
			b.thisCountPanel.count.doClick();
		});
		// Looked up by name; gives null when the search was not kept.
		return b.thisAtlas.keepersTable.get(name);
	}

	@Test
	void searchCountsRunsAndStarMatchesMore() throws Exception {
		// at 143: k0a0p0, k0a0p0+7, k0a0p0u0l0 on map001; a0p0e0, a0p0a0 (not a5p0a5) on map003
		SearchCount sc = search("a0p0", "ap");
		// Counter keys are location ids as strings.
		assertEquals(5, sc.counter.get("143"));
		assertEquals(5, sc.log.get("143").size());
		// Adds the a5p0a5 match: 5 + 1 = 6.
		assertEquals(6, search("a*p0", "a*p").counter.get("143")); // a5p0a5 too
	}

	@Test
	void delOnViewSearchResultsTakesTheEntrysMatchesOff() throws Exception {
		// a0 at 143: 3 on map001, 2 on map002, 3 on map003 (a0p0a0 twice), 4 on map004 (k0a0s0a0 twice)
		SearchCount sc = search("a0", "a");
		assertEquals(12, sc.counter.get("143"));
		RodaToolBench b = TestBench.get();
		ViewACountPanel v = b.thisViewACountPanel;
		SwingUtilities.invokeAndWait(() -> {
			b.base.setSelectedComponent(b.search);
			b.search.setSelectedComponent(v);
			// Set directly, with no click on the map.
			b.thisInterpretACountPanel.left.chosenLocationID = 143;
			v.pickVertical.setSelected(true); // the newest search
			v.drawTop();
			int i = 0;
			while (!v.top[i].myIndex.getText().endsWith("#2>")) i++;
			assertTrue(v.top[i].myIndex.getText().startsWith("<00"));
			v.top[i].delButton.doClick();
		});
		// The deleted entry held a0 twice, so the count drops from 12 to 10.
		assertEquals(10, sc.counter.get("143"));
		assertEquals(9, sc.log.get("143").size()); // of 10 fields
	}

	@Test
	void countHoldsOnlyTheLocationsWhereTheSearchFound() throws Exception {
		// p1 stands at 121 (a0p1a5 on map003), at 101 on no map: the map draws 101 as an open circle
		SearchCount sc = search("p1", "p1");
		assertTrue(sc.counter.containsKey("121"));
		assertFalse(sc.counter.containsKey("101"));
		// The counts text lists 101 with 0 even though the counter has no key for it.
		assertTrue(TestBench.get().thisManageSearchPanel.counts.getText().startsWith("101: 0\n"));
	}

	@Test
	void keptSearchShowsInSearchAAndBothMapLists() throws Exception {
		SearchCount sc = search("k0", "k");
		RodaToolBench b = TestBench.get();
		// The newest search is the selected item here and the last item in both map lists.
		assertSame(sc, b.thisManageSearchPanel.theList[1].getSelectedItem());
		for (int i = 1; i <= 2; i++) {
			javax.swing.JComboBox list = b.thisInterpretACountPanel.theList[i];
			assertSame(sc, list.getItemAt(list.getItemCount() - 1));
		}
	}

	@Test
	void emptySearchStringKeepsNothing() throws Exception {
		search("a0", "before");
		int kept = TestBench.get().thisAtlas.keepersVector.size();
		// A blank string is rejected with a dialog before anything is kept.
		assertNull(search(" ", "empty"));
		assertEquals(kept, TestBench.get().thisAtlas.keepersVector.size());
		assertTrue(TestBench.dialogs.lastElement().startsWith("Enter a search string"));
	}
}
