/*
 * Shows ten consecutive locations of the interpreted map, one MagicBigView row each, with buttons
 * that page by one or by ten and wrap from 220 back to 101. The constructor starts a thread that
 * waits for the Atlas font, then posts this same run to the event thread, where the rows and the
 * paging tray are built; until then only the loading label shows. locationNum, an offset from 101,
 * is the shared state: the pager changes it, and drawTop, called on every paint, refreshes the
 * label and rows from it.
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

public class ViewBigListPanel extends JPanel implements Runnable {
	//shows the data of the interpreted file, a block of locations at a time
	static final int LOC_MIN = 101;
	RodaToolBench parent;
	RodaDataSource source;
	MagicBigView[] top;
	Box buttonTray = new Box(BoxLayout.X_AXIS);

	JLabel thePreShow;
	JButton nextNum= new JButton("[>]");
	JButton prevNum= new JButton("[<]");
	int locationNum = 0;
	/**
	 * Shows the location of the first row.
	 */
	JLabel locNumLabel = new JLabel(" :"+(LOC_MIN+locationNum)+" ");
	JButton nextNum2= new JButton("[>>]");
	JButton prevNum2= new JButton("[<<]");
	JButton start= new JButton("[>|<]");
	/**
	 * jump also sets the number of rows, so a step of ten moves exactly one screen.
	 */
	int jump = 10;
	int size = RodaNormalMapView.LOC_SIZE; // locations 101 to 220

	int MIN_WIDTH = 10;
	int MIN_HEIGHT = 110;
	int DEFAULT_WIDTH=800;
	int DEFAULT_HEIGHT=310;

	JButton helpOn;
	Box helpBox;
	String helpText = "After this panel has loaded, you can view the data of the file chosen on Show Interpretive Map. \n";

	public ViewBigListPanel(RodaToolBench rtb) {

		super();
		parent = rtb;
		// source is read once here, so the rows later show the data of whatever panel parent held
		// at construction.
		source = parent.thisInterpretAMapPanel;
		setPreferredSize ( new Dimension(DEFAULT_WIDTH,DEFAULT_HEIGHT)); 
		setMinimumSize ( new Dimension(MIN_WIDTH,MIN_HEIGHT));

		setLayout(new BorderLayout());
		thePreShow = new JLabel("This panel is still loading.");

		ActionListener pager = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object b = e.getSource();
				if (b == nextNum) locationNum = inRange(locationNum+1);
				else if (b == prevNum) locationNum = inRange(locationNum-1);
				else if (b == nextNum2) locationNum = inRange(locationNum+jump);
				else if (b == prevNum2) locationNum = inRange(locationNum-jump);
				else locationNum = 0;
				drawTop();
			}
		};
		nextNum.addActionListener(pager);
		prevNum.addActionListener(pager);
		nextNum2.addActionListener(pager);
		prevNum2.addActionListener(pager);
		start.addActionListener(pager);

		helpOn = new JButton("?");
		helpOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
						helpText +
						" The data is separated by a semicolon between the first field and the second field, if any; \n"+
						" a comma marks a variant for a field, a dash the variant entry.\n\n"+
						" There are 10 locations shown at one time, each labelled with its number. \n"+
						" Click [>] to move on one location; [<] to move back one location.\n"+
						" Click [>>] to move to the next 10 locations; [<<] to move to the previous 10 locations.\n"+
						" Click [>|<] to move to the first location, 101.",
						"To view data, in blocks of 10 locations",
					JOptionPane.QUESTION_MESSAGE);
			}
		});

		buttonTray.add(nextNum2);
		buttonTray.add(nextNum);
		buttonTray.add(locNumLabel);
		buttonTray.add(prevNum);
		buttonTray.add(prevNum2);
		buttonTray.add(start);

		helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		add(helpBox, BorderLayout.SOUTH);

		add(thePreShow,BorderLayout.NORTH);
		new Thread(this, "ViewBigListPanel").start();
	}

	public void run() {
//waits in a separate thread for the font, then builds the display on the event thread

		while (!parent.thisAtlas.fontReady) {
			//wait for the font to load
			try {Thread.sleep(500); } catch (InterruptedException e) { }
		}
		// On the event thread the wait loop ends at once because fontReady is already true, so
		// this second pass goes straight to building.
		if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(this); return; }
		Box topAndBottom = new Box(BoxLayout.Y_AXIS);
		Box topTray = new Box(BoxLayout.Y_AXIS);
		// The paging tray is only added here, so its buttons appear once the font is ready.
		topAndBottom.add(buttonTray);
		// now add the viewers
		MagicBigView[] rows = new MagicBigView[jump];
		for (int i=0 ; i< rows.length; i++) {
			rows[i] = new MagicBigView(parent.thisAtlas.aViewer, parent);
			topTray.add(new JScrollPane(rows[i]));
		}
		// top is set only after every row exists, and drawTop skips the rows while top is null.
		top = rows;
		topAndBottom.add(topTray);
		add(topAndBottom, BorderLayout.CENTER);
		remove(thePreShow);
		revalidate();
		super.repaint();
	}

	public int inRange(int enter) {
		// Adding size before the modulo handles backward steps: from offset 0, [<] gives 119
		// (location 220) and [<<] gives 110 (location 211), while 125 gives 5 (location 106); any
		// value down to -size works.
		return (enter + size) % size; //wraps round the locations
	}

	public void drawTop() {
		locNumLabel.setText(" :"+(LOC_MIN+locationNum)+" ");
		if (top != null) {
			for (int i = 0; i<top.length; i++) {
				// The rows wrap too: at offset 115 they show 216 to 220, then 101 to 105.
				top[i].setContent(LOC_MIN+inRange(locationNum+i), source);
				top[i].drawMe();
			}
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawTop(); //draw the top; changes rendering
	}

}//end of ViewBigListPanel class
