/*
 * Reads the sample map files through RodaNormalMapView, including a file that lacks its header
 * line. It also checks that the View Data tab shows location 101 of a chosen map.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NormalDataTest {

	@Test
	void sampleMapGivesCodesAtTheirPlaceAndHeader() {
		File f = new File("NormalData/map001.dat");
		RodaNormalMapView m = new RodaNormalMapView();
		assertEquals("head (cap)", m.openRodaNormalFileForHeader(f));
		m.openRodaNormalFileToView(f);
		assertEquals("001 CAP", m.mapID + " " + m.otherID);
		// The first index is the location minus 101, so 104 is 3. The three others pick different
		// entries of the same location, and a place with no entry holds null.
		assertEquals("[k0, a0, p0]", "" + m.value[0][0][0][0].get());
		assertEquals("[k0, a0, p0, u0, l0]", "" + m.value[104 - 101][1][0][0].get());
		assertEquals("[k0, a0, p0, u0, l0]", "" + m.value[105 - 101][0][1][0].get());
		assertEquals("[k0, a0, p0, +7]", "" + m.value[110 - 101][0][0][1].get());
		assertNull(m.value[110 - 101][1][0][0]);
	}

	@Test
	void fileWithoutFirstLineLoadsNothing(@TempDir Path dir) throws Exception {
		File f = dir.resolve("bad.dat").toFile();
		// The file has a data line but no first line, so nothing loads and the header read reports
		// that it is not a data file.
		PrintWriter w = new PrintWriter(f, "UTF-16");
		w.println("<N> 101 0 0 0 k0a0p0");
		w.close();
		RodaNormalMapView m = new RodaNormalMapView();
		m.openRodaNormalFileToView(f);
		assertNull(m.value[0][0][0][0]);
		assertNull(m.mapID);
		assertEquals("<Not a RODA data file>", m.openRodaNormalFileForHeader(f));
	}

	@Test
	void viewDataShowsLocation101OfTheChosenFile() throws Exception {
		RodaToolBench b = TestBench.get();
		ViewBigListAnyMapPanel p = b.thisViewBigListAnyMapPanel;
		SwingUtilities.invokeAndWait(() -> {
			b.base.setSelectedComponent(p); // the rows are drawn when the tab shows
			p.fileList.setSelectedItem("map002.dat");
		});
		// The rows fill in after the tab shows, so this waits up to 5 seconds for the first row to
		// get content.
		for (int i = 0; i < 100 && p.top[0].longField.content.isEmpty(); i++) Thread.sleep(50);
		assertEquals("101", p.top[0].myIndex.getText());
		assertEquals("[f0, r0, a0, t0, e0]", "" + p.top[0].longField.content);
	}
}
