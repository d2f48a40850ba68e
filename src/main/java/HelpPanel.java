import java.io.File;
import javax.swing.JPanel;
// SKELETON: to be written
public class HelpPanel extends JPanel {
	public HelpPanel(RodaToolBench parent) { }
	public void resetFileList(File[] l) { }
}
