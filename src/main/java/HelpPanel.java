/*
 * Builds a read-only help tab: the constructor reads a UTF-8 text file line by line into a
 * word-wrapped text area in a scroll pane, and shows the error there instead if opening or reading
 * fails. A "?" button below opens a short dialog about the panel.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Scanner;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HelpPanel extends JPanel
{
	// shows the help on the tabs, kept as a plain (UTF-8) text file
	String helpFile = "System/help.txt";
	JTextArea text = new JTextArea();

	JButton helpOn;
	Box helpBox;

	public HelpPanel(RodaToolBench mrt)
	{
		this.setLayout(new BorderLayout());
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		try {
			// The path is relative, so it is resolved against the directory the program was
			// started from.
			Scanner scan = new Scanner(new File(helpFile), "UTF-8");
			while (scan.hasNextLine())
				text.append(scan.nextLine() + "\n");
			scan.close();
		}
		catch (Exception e) {
			text.setText("The help file " + helpFile + " could not be read: " + e);
		}
		// Puts the caret at the start so the scroll pane opens at the first line of the help.
		text.setCaretPosition(0);
		add(new JScrollPane(text), BorderLayout.CENTER);

		helpOn = new JButton("?");
		helpOn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				JOptionPane.showMessageDialog(null,
					"On this panel, you read a short help on each tab. \n " +
					"On any tab, press the [?] button for quick hints on what to do."
					, "Help"
					, JOptionPane.QUESTION_MESSAGE
					);
			}
		});
		helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		add(helpBox, BorderLayout.SOUTH);
	}
}
