/*
 * Shows the entries of a count for one chosen location, a block of up to ten at a time, each in
 * its own viewer. The constructor builds the navigation buttons and a loading label, then starts a
 * thread whose run waits for the atlas font and re-posts itself to the event thread to build the
 * viewers. Every button, both orientation radio buttons and each repaint go through drawTop, which
 * asks the count panel for the entries of the chosen location, wraps the zero-based position
 * locationNum and fills the viewers from it. The chosen location itself is read from the count
 * panel's left side, not kept here.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class ViewACountPanel extends JPanel implements Runnable{
	//shows the data of a count, a block of entries at a time
	RodaToolBench parent;
	/**
	 * One viewer per visible entry; stays null until run builds jump of them, and drawTop skips
	 * its main work while it is null.
	 */
	MagicBigViewCount[] top;
	Box topAndBottom;
	Box topTray;
	Box buttonTray;
	MagicViewer myViewer = null;

	JLabel thePreShow;
	JRadioButton pickHorizontal = new JRadioButton("Horizontal");
	JRadioButton pickVertical = new JRadioButton("Vertical");
	ButtonGroup pick = new ButtonGroup();
	Box pickBox = new Box(BoxLayout.Y_AXIS);
	JButton nextNum= new JButton("[>]");
	JButton prevNum= new JButton("[<]");
	/**
	 * Zero-based index of the first shown entry within the chosen location; labels show it plus
	 * one, so 0 appears as #1.
	 */
	int locationNum = 0;
	JLabel locNumLabel = new JLabel(" #"+(locationNum+1)+" ");
	JButton nextNum2= new JButton("[>>]");
	JButton prevNum2= new JButton("[<<]");
	JButton start= new JButton("[>|<]");
	JButton nextLoc= new JButton("[:+]");
	JButton prevLoc= new JButton("[:-]");
	JLabel locLabel= new JLabel(":");
	JLabel locTitle= new JLabel("Locations");
	/**
	 * Number of viewers, and the step taken by the [>>] and [<<] buttons.
	 */
	int jump = 10;
	JLabel countLabel;
	int minNum = 0;
	int maxNum = jump;
	/**
	 * Entry count, derived as maxNum minus (minNum minus 1), so 0 and 9 give 10; the starting
	 * value of 11 is replaced once drawTop finds data.
	 */
	int size     = maxNum - (minNum -1);

	int WIDTH;
	int HEIGHT;
	int MIN_WIDTH = 10;
	int MIN_HEIGHT = 110;
	int DEFAULT_WIDTH=800;
	int DEFAULT_HEIGHT=310;

	JButton helpOn;
	Box helpBox;



	public ViewACountPanel(RodaToolBench rtb) {

		super();
		parent = rtb;
		setPreferredSize ( new Dimension(DEFAULT_WIDTH,DEFAULT_HEIGHT)); 
		setMinimumSize ( new Dimension(MIN_WIDTH,MIN_HEIGHT));

		setLayout(new BorderLayout());
		thePreShow = new JLabel("This panel is still loading.");

		pick.add(pickHorizontal);
		pick.add(pickVertical);
		pickHorizontal.setSelected(true);
		pickBox.add(pickHorizontal);
		pickBox.add(pickVertical);
		// Both orientation buttons redraw; drawTop passes whether Horizontal is selected to the
		// count panel when it builds the entries.
		pickHorizontal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				drawTop(); //draw the top; changes rendering
			}
		});
		pickVertical.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				drawTop(); //draw the top; changes rendering
			}
		});

		// Steps forward by one entry; inRange wraps a step past the last entry back to the start.
		nextNum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				locationNum = inRange(locationNum+1);
				locNumLabel.setText(" #"+(locationNum+1)+" ");
				drawTop();
			}
		});

		nextNum2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				locationNum = inRange(locationNum+jump);
				locNumLabel.setText(" #"+(locationNum+1)+" ");
				drawTop();
			}
		});

		// The next and previous location buttons change the chosen location on the count panel's
		// left side, and drawTop reads it back, so the label and viewers follow it.
		nextLoc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.thisInterpretACountPanel.left.nextChosenLocationID();
				locLabel.setText(":"+parent.thisInterpretACountPanel.left.chosenLocationID);
				drawTop();
			}
		});

		prevNum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				locationNum = inRange(locationNum-1);
				locNumLabel.setText(" #"+(locationNum+1)+" ");
				drawTop();
			}
		});

		prevNum2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				locationNum = inRange(locationNum-jump );
				locNumLabel.setText(" #"+(locationNum+1)+" ");
				drawTop();
			}
		});

		prevLoc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.thisInterpretACountPanel.left.prevChosenLocationID();
				locLabel.setText(":"+parent.thisInterpretACountPanel.left.chosenLocationID);
				drawTop();
			}
		});


		// Returns to the first entry, minNum.
		start.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				locationNum = minNum;
				locNumLabel.setText(" #"+(locationNum+1)+" ");
				drawTop();
			}
		});
	
		
		helpOn = new JButton("?");
		helpOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
						"After this panel has loaded, you can view data from the associated count. \n"+
						" The data is separated by a semicolon between the first field and the second field, if any. \n"+
						" A comma marks a variant for a field or an entire entry.\n\n"+
						" There are 10 items shown at one time, labelled <Map:Location#count>. \n"+
						" Click [>} to move to the next location; [<] to move to the previous location.\n"+
						" Click [>>} to move to the next 10 locations; [<<] to move to the previous 10 locations.\n"+
						" Click [>|<] to move to the first location.\n\n"+
						" Click [DEL] to remove this item from the count. "+
	    "You are NOT prompted further; the item is subtracted from the count at this location. ",
	                "To view  and revise count data, in blocks of 10 locations",
					JOptionPane.QUESTION_MESSAGE);
			}
		});
		
		helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		add(helpBox, BorderLayout.SOUTH);

		add(thePreShow,BorderLayout.NORTH);
		// The rest of the display is built in run once the font is ready; until then only the
		// loading label and help button show.
		new Thread(this, "ViewACountPanel").start();
	}



	/**
	 * Runs twice: first on the thread started by the constructor, where it polls fontReady every
	 * half second, and then, posted by invokeLater, on the event thread, where the loop ends at
	 * once and the Swing components are built.
	 */
	public void run() {
//waits in a separate thread for the font, then builds the display on the event thread

		while (!parent.thisAtlas.fontReady) {
			//wait for the font to load
			try {Thread.sleep(500); } catch (InterruptedException e) { }
		}
		// Building components off the event thread would touch Swing from the wrong thread, so
		// this re-queues the same Runnable there and returns.
		if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(this); return; }
		myViewer = parent.thisAtlas.aViewer;
		topAndBottom = new Box(BoxLayout.Y_AXIS);

		// set up the two boxes: one for the top, one for the bottom
		countLabel = new JLabel(" No count yet. ") ;
		topTray = new Box(BoxLayout.Y_AXIS);
		buttonTray = new Box(BoxLayout.X_AXIS);
		buttonTray.add(locTitle);
		buttonTray.add(nextLoc);
		buttonTray.add(prevLoc);
		buttonTray.add(locLabel);
		buttonTray.add(pickBox);
		buttonTray.add(nextNum2);
		buttonTray.add(nextNum);
		buttonTray.add(locNumLabel);
		buttonTray.add(prevNum);
		buttonTray.add(prevNum2);
		buttonTray.add(start);
		buttonTray.add(countLabel);

		topAndBottom.add(buttonTray);
		// now add the viewers
		top = new MagicBigViewCount[jump];
		for (int i=0 ; i< top.length; i++) {
			top[i] = new MagicBigViewCount(myViewer, parent);
			topTray.add(new JScrollPane(top[i]));
		}
		topAndBottom.add(topTray);
		add(topAndBottom, BorderLayout.CENTER);
		// drawTop has to come after top is filled, since it skips its work while top is null.
		drawTop();
		remove(thePreShow);
		super.repaint();
	}


	/**
	 * Wraps an entry index by adding or subtracting size once: with minNum 0, maxNum 9 and size
	 * 10, 10 gives 0 and -1 gives 9. A value more than one size outside the range is shifted only
	 * once.
	 */
	public int inRange(int enter) {
		int answer = enter;
		if (enter > maxNum  || enter >= size) { answer = enter - size;  }
		else { if (enter < minNum) { answer = enter + size; }}
		return answer;//returns answer if between minNum and maxNum
	}
  public void drawTop() {
	int keepSelectedLocation = parent.thisInterpretACountPanel.left.chosenLocationID;
	locLabel.setText(":"+keepSelectedLocation);
	if (top != null && keepSelectedLocation > -1) {

		// The count panel returns the number of entries for this location, so maxNum is the last
		// zero-based index and size equals that number again; a return of 4 gives maxNum 3 and
		// size 4.
		maxNum = parent.thisInterpretACountPanel.setUpDataValueVector(keepSelectedLocation+"", pickHorizontal.isSelected()) -1;
		size     = maxNum - (minNum -1);
		// The double modulo keeps the position in 0 to size-1 even when negative: locationNum -3
		// with size 7 gives (-3 + 7) % 7 = 4. With no entries it resets to minNum.
		locationNum = (size > 0)? (locationNum % size + size) % size : minNum; // within the items of this location
		locNumLabel.setText(" #"+(locationNum+1)+" ");
		countLabel.setText(" Count = "+size);
		// With fewer entries than viewers, each entry is shown once and the remaining viewers are
		// blanked; otherwise every viewer shows consecutive entries from locationNum, wrapping at
		// the end.
		if (size < top.length) { //blank out the viewers without data
			for (int i = 0; i<size;i++) {
				//inRange keeps it within a certain location range
				int useLocationNum = inRange(locationNum+i);
				top[i].setContent2(keepSelectedLocation, useLocationNum, 
						parent.thisInterpretACountPanel);
				top[i].drawMe();
			}//end for
			for (int i = size; i< top.length; i++) {
				top[i].setBlank();
				top[i].drawMe();
			}
		}
		else { //enough data to fill every viewer
			for (int i = 0; i<top.length; i++) {
				int useLocationNum = inRange(locationNum+i);
				top[i].setContent2(keepSelectedLocation,useLocationNum, parent.thisInterpretACountPanel);
				top[i].drawMe();
			}
		}
	}//end if
	
  }
  
  /**
   * Each repaint calls drawTop, which rebuilds the location's entries through the count panel
   * before redrawing the viewers.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    drawTop(); //draw the top; changes rendering
  }
   	

}//end of ViewACountPanel class
