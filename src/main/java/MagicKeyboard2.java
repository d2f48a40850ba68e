import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A virtual keyboard for Roda text: a key for each cell of the font sheet,
 * a line showing what was typed, drawn in the Roda font, and a Clear key.
 */
public class MagicKeyboard2 extends JPanel {

	String textData = "";
	MagicViewer viewer;
	JPanel keys = new JPanel(new GridLayout(10, 0));
	TypedLine line = new TypedLine();
	JButton clear = new JButton("Clear");

	// a key adds its code to the typed text
	ActionListener typeKey = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			textData += e.getActionCommand();
			line.repaint();
		}};

	public MagicKeyboard2(RodaFont f) {
		MagicViewFont theFont = new MagicViewFont(f);
		viewer = new MagicViewer(f);
		setLayout(new BorderLayout());
		for (int row = 0; row < 10; row++)
			for (int column = 0; column < MagicViewFont.table.length(); column++) {
				String alpha = MagicViewFont.table.substring(column, column+1);
				JButton key = new JButton(new ImageIcon(theFont.getImage(alpha, ""+row).getScaledInstance(20, 40, Image.SCALE_SMOOTH)));
				key.setActionCommand(alpha+row);
				key.setMargin(new Insets(0, 0, 0, 0));
				key.addActionListener(typeKey);
				keys.add(key);
			}
		clear.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				textData = "";
				line.repaint();
			}});
		Box top = new Box(BoxLayout.X_AXIS);
		top.add(line);
		top.add(clear);
		add(top, BorderLayout.NORTH);
		add(keys, BorderLayout.CENTER);
	}

	public String getTextDataString() {
		return textData;
	}

	// the line of typed text, drawn in the Roda font
	class TypedLine extends JPanel {
		public TypedLine() {
			setPreferredSize(new Dimension(700, 48));
		}
		public void paintComponent(Graphics g) {
			viewer.drawMe(RCharacter.getVector(RPair.getVector(textData)), g, this, 4, 4, 20, 40);
		}
	}
}
