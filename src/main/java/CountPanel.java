import java.io.File;
import java.util.Vector;
import javax.swing.JPanel;
// SKELETON: to be written (issues 5 and 6)
public class CountPanel extends JPanel {
	public CountPanel(RodaToolBench parent) { }
	public void setKeyboard(MagicKeyboard2 keyboard) { }
	public void mdsCompare() { }
	public void writeCompCountToFile(File file) { }
	static class LogEntry { Vector<RCharacter> data; }
}
