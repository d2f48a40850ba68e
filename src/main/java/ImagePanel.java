/*
 * Shows an image with its caption centered below it in a scroll pane, at a fixed preferred size,
 * with a bottom row holding a "?" button that pops up help for the opening panel. The two-argument
 * constructor hands 800 by 700 to the four-argument one.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ImagePanel extends JPanel {

    /**
     * Preferred size taken from the constructor arguments.
     */
    int WIDTH, HEIGHT;
    int MIN_WIDTH = 10, MIN_HEIGHT = 10;
    int DEFAULT_WIDTH = 800, DEFAULT_HEIGHT = 700; 
    JButton helpOn;

    Box helpBox;

    public ImagePanel(String aGif, String aDescription) {
	// The literals match the default fields because instance fields cannot be read inside an
	// explicit this(...) call.
	this(aGif, aDescription, 800, 700);
    }

    public ImagePanel(String aGif, String aDescription, int w, int h) {
	WIDTH = w;
	HEIGHT = h;
	setLayout(new BorderLayout());
	setPreferredSize(new Dimension(WIDTH, HEIGHT));

	ImageIcon imageIcon = new ImageIcon(aGif);
	// The icon loads from the given path, and the text positions put the caption centered under
	// the image.
	JLabel jl = new JLabel(aDescription, imageIcon, JLabel.CENTER);
	jl.setHorizontalTextPosition(JLabel.CENTER);
	jl.setVerticalTextPosition(JLabel.BOTTOM);
	// The scroll pane lets an image larger than the panel be scrolled.
	add(new JScrollPane(jl), BorderLayout.CENTER);

        helpOn = new JButton("?");
        helpOn.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    JOptionPane.showMessageDialog(null,
		     "When the progress bar (above) shows 100%, click on any tab. \n See the accompanying Help.doc for instructions on using this Atlas. \n On any tab, press the [?] button for quick hints on what to do.",
		     "Help for Opening Panel",
		     JOptionPane.QUESTION_MESSAGE);
		   }
		} 
	   );
        helpBox = new Box(BoxLayout.X_AXIS);
        helpBox.add(helpOn);
	add(helpBox, BorderLayout.SOUTH);
    }

}
