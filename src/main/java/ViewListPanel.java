import java.io.File;
import javax.swing.JPanel;
// SKELETON: to be written
public class ViewListPanel extends JPanel {
	public ViewListPanel(RodaToolBench parent) { }
	public void resetFileList(File[] l) { }
}
