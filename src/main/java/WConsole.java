import javax.swing.JTextArea;

/** The Atlas's console: a text area whose newest message stands at the top. */
public class WConsole extends JTextArea {

	public WConsole() {
		this("", 20, 70);
	}

	public WConsole(String title, int rows, int columns) {
		super(title, rows, columns);
		setEditable(false);
	}

	// put the newest message above all the others
	public void appendToTop(String message) {
		setText(message + "\n" + getText());
		setCaretPosition(0);
	}
}
