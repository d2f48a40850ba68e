import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** The right-hand tray of a map: a text area first, then whatever the map adds. */
public class SoundDataPanel extends JPanel {

	JTextArea text = new JTextArea(4, 12);

	public SoundDataPanel(int w, int h) {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setMinimumSize(new Dimension(w, h));
		text.setEditable(false);
		text.setAlignmentX(LEFT_ALIGNMENT);
		add(text);
	}
}
