import javax.swing.JPanel;
// SKELETON: to be written (issue 3)
public class MagicKeyboard2 extends JPanel {
	public MagicKeyboard2(RodaFont f) { }
	public String getTextDataString() { return ""; }
}
