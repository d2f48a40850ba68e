import java.io.File;
import javax.swing.JPanel;
// SKELETON: to be written
public class ViewBigListPanel extends JPanel {
	public ViewBigListPanel(RodaToolBench parent) { }
	public void resetFileList(File[] l) { }
}
