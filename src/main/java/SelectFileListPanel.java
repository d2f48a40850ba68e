/*
 * Builds a Swing panel for choosing data files, with a "Select Files" label at the top, a
 * scrollable SelectFileList in the centre and a "?" help button at the bottom. The constructor
 * does all of the layout and wiring, passing the tool bench and data directory on to the list.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SelectFileListPanel extends JPanel
{
	SelectFileList theShow;
	JScrollPane theShowPane;
	JLabel thePreShow;
	Atlas myAtlas;
	RodaToolBench myRodaToolBench;

	int WIDTH; int HEIGHT;
	int MIN_WIDTH = 10; int MIN_HEIGHT = 110;
	int DEFAULT_WIDTH = 800; int DEFAULT_HEIGHT = 310; 
	
	JButton helpOn;
	Box helpBox;

	// The data directory is passed down to SelectFileList
	public SelectFileListPanel(Atlas ma, RodaToolBench mrt, String dataDirectory)
	{
		myAtlas = ma;
		myRodaToolBench = mrt;
		this.setPreferredSize(new Dimension(DEFAULT_WIDTH,DEFAULT_HEIGHT));
		this.setMinimumSize(new Dimension(MIN_WIDTH,MIN_HEIGHT));
		this.setLayout(new BorderLayout());
		
		thePreShow = new JLabel("Select Files");
		add (thePreShow, BorderLayout.NORTH);
		
		theShow = new SelectFileList(500, 900, myRodaToolBench, dataDirectory);
		// Wrapping the list in a scroll pane lets its content scroll when it is larger than the
		// centre region.
		theShowPane = new JScrollPane(theShow);
		// The string "Center" is the same value as BorderLayout.CENTER.
		add(theShowPane, "Center");
		
		helpOn = new JButton("?");
		helpOn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
        		// With a null parent, the modal dialog is not tied to any window.
        		JOptionPane.showMessageDialog(null, 
        			"On this panel, you mark and select the data files to use. \n " +
        			"To use all the files, check <Mark all files>, or \n to use only some files, check the " +
        			"files to use, and uncheck the others. \n Then, " +
        			"click the <Select marked files> button. \n \n To save this selection to use another time, " +
        			"or to load a previously saved selection, \n open the <Save> menu and select a menu item."
        			, "To select files"
        			, JOptionPane.QUESTION_MESSAGE
        			);
            }
		});
		// A horizontal Box keeps the button at its own size instead of stretching it across the
		// whole bottom edge.
		helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		add (helpBox, BorderLayout.SOUTH);
	}
}
