import javax.swing.JComboBox;
import javax.swing.JPanel;
// SKELETON: to be written (issue 7)
public class SoundApplication extends JPanel {
	JComboBox formats = new JComboBox();
	public SoundApplication(SoundDisplayPanel parent) { }
	public void setNullDropDownBox() { }
	public void setDropDownBox(int id) { }
	public void playMe(String clip) { }
}
