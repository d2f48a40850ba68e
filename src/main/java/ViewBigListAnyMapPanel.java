import java.io.File;
import javax.swing.JPanel;
// SKELETON: to be written
public class ViewBigListAnyMapPanel extends JPanel {
	public ViewBigListAnyMapPanel(RodaToolBench parent) { }
	public void resetFileList(File[] l) { }
}
