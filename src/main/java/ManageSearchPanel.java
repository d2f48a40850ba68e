import javax.swing.JComboBox;
import javax.swing.JPanel;
// SKELETON: to be written (issue 5)
public class ManageSearchPanel extends JPanel {
	JComboBox[] theList = new JComboBox[2];
	public ManageSearchPanel(int w, int h, RodaToolBench parent) { theList[1] = new JComboBox(); }
}
