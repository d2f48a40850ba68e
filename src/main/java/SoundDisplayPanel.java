import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//displays a sound data set as an equivalent of a map

/**
 *	A SoundDisplayPanel displays the object called "map" on the screen and allows a user of the RODA Atlas system
 * to hear objects called sounds, contained in the "sound data" object.
 *
 *
 */

public class SoundDisplayPanel extends JPanel {

// variable names for the "geographic location" part of the program.
	
	static final int LOC_MIN = 101; //the RODA codepoint for 1st recorded location
	//if the RODA encoding changes, this will have to be redone.
	String soundGroupName = "Audio_Clip";

	int WIDTH;
	int HEIGHT;
	int MIN_WIDTH = 10;
	int MIN_HEIGHT = 10;
	int DEFAULT_WIDTH=800;
	int DEFAULT_HEIGHT=700;
	SoundDataPanel right;
	SMapPanel left;
	SoundApplication player;

	JButton helpOn;
	Box helpBox;

	public SoundDisplayPanel() {
		super();
		setLayout(new BorderLayout());
		right = new SoundDataPanel(200, DEFAULT_HEIGHT - 200);
		left = new SMapPanel(DEFAULT_WIDTH - 100, DEFAULT_HEIGHT - 100, this);
		player = new SoundApplication(this); //sets the connection startup for sound.
		add (new JScrollPane(left), BorderLayout.CENTER); 
		add (new JScrollPane(right), BorderLayout.EAST);
		left.initializeMapGroup();
		helpOn = new JButton("?");
		helpOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
						"On this map, you select a highlighted location and hear a sample sound clip. \n\n "+
						"Click on a location that is highlighted. \n Double click to hear the first sound clip for that location. \n "+
						"Use the drop-down box to select and play other clips for that location. \n\n" +
						" Use the Play and Stop buttons to control the playing of the clip.\n\n On the map, "+
						"click with the left mouse button to see the data item at a given location.\n"+
						" Note that your computer sound system must be powered on to hear the clip. ",
	                "To hear data",
					JOptionPane.QUESTION_MESSAGE);
			}
		});
		helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		add(helpBox, BorderLayout.SOUTH);

	}
}//end of SoundDisplayPanel class
