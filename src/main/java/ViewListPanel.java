/*
 * Shows every field of one location of the interpreted map, the location held as chosenLocationID
 * by the left map of the interpret-a-map panel. That id is shared state, and [:+] and [:-] move it
 * on the map itself before redrawing. As in the block view, a thread waits for the Atlas font,
 * then reposts run to the event thread to build the MagicView, and drawTop runs on every paint.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class ViewListPanel extends JPanel implements Runnable {
	//shows every field of one location of the interpreted file
	RodaToolBench parent;
	MagicView top;
	Box buttonTray = new Box(BoxLayout.X_AXIS);

	JLabel thePreShow;
	JButton nextLoc= new JButton("[:+]");
	JButton prevLoc= new JButton("[:-]");
	JLabel locLabel= new JLabel(":");
	JLabel locTitle= new JLabel("Location");

	int MIN_WIDTH = 10;
	int MIN_HEIGHT = 110;
	int DEFAULT_WIDTH=800;
	int DEFAULT_HEIGHT=310;

	JButton helpOn;
	Box helpBox;

	public ViewListPanel(RodaToolBench rtb) {

		super();
		parent = rtb;
		setPreferredSize ( new Dimension(DEFAULT_WIDTH,DEFAULT_HEIGHT)); 
		setMinimumSize ( new Dimension(MIN_WIDTH,MIN_HEIGHT));

		setLayout(new BorderLayout());
		thePreShow = new JLabel("This panel is still loading.");

		nextLoc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The step is made on the map, so the map and this panel both follow the same
				// chosen location.
				parent.thisInterpretAMapPanel.left.nextChosenLocationID();
				drawTop();
			}
		});

		prevLoc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.thisInterpretAMapPanel.left.prevChosenLocationID();
				drawTop();
			}
		});

		helpOn = new JButton("?");
		helpOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
						"After this panel has loaded, you can view every field of one location \n"+
						" of the file chosen on Show Interpretive Map. \n"+
						" The location is the one last clicked on that map. \n\n"+
						" Click [:+] to move to the next location; [:-] to move to the previous location.",
						"To view data, one location at a time",
					JOptionPane.QUESTION_MESSAGE);
			}
		});

		helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		add(helpBox, BorderLayout.SOUTH);

		buttonTray.add(locTitle);
		buttonTray.add(nextLoc);
		buttonTray.add(prevLoc);
		buttonTray.add(locLabel);
		// The buttons are in place before loading ends; pressing them early changes the map and
		// the label only, because top is still null.
		add(buttonTray, BorderLayout.NORTH);
		add(thePreShow, BorderLayout.CENTER);
		new Thread(this, "ViewListPanel").start();
	}

	public void run() {
//waits in a separate thread for the font, then builds the display on the event thread

		while (!parent.thisAtlas.fontReady) {
			//wait for the font to load
			try {Thread.sleep(500); } catch (InterruptedException e) { }
		}
		if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(this); return; }
		MagicView view = new MagicView(parent.thisAtlas.aViewer);
		remove(thePreShow);
		add(new JScrollPane(view), BorderLayout.CENTER);
		top = view;
		// Draws the chosen location at once instead of waiting for the next paint.
		drawTop();
		revalidate();
		super.repaint();
	}

	public void drawTop() {
		// The panel is looked up on each call, so the id always comes from the current map.
		int keepSelectedLocation = parent.thisInterpretAMapPanel.left.chosenLocationID;
		locLabel.setText(":"+keepSelectedLocation);
		// A negative id is not drawn: the label still shows it, and the view keeps what it last
		// showed.
		if (top != null && keepSelectedLocation > -1) {
			top.setContent(keepSelectedLocation, parent.thisInterpretAMapPanel);
			top.drawMe();
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawTop(); //draw the top; changes rendering
	}

}//end of ViewListPanel class
