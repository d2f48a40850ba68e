/*
 * Shows a cover tab with a progress bar at once, then builds the atlas and the many tool panels on
 * a separate setup thread so the window can paint while they load. The constructor runs on the
 * event thread from main, lays out the cover and starts that thread. The thread reports progress
 * through setProgress, which queues each update for the event thread. Once every panel exists, it
 * hands addTabs to the event thread to arrange the panels into nested tab groups. refreshFileList
 * later pushes the atlas's batch file list to the panels that show files.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class RodaToolBench extends JFrame implements Runnable {
	
	private String copyright = "(c) Copyright 2004, 2006, 2007 Alex Q. Sample.  All rights reserved.";

	/**
	 * Runs run() with this frame as its target; it is created with the frame but started only at
	 * the end of the constructor, after the progress bar it updates exists.
	 */
	Thread t = new Thread(this,"RODA ToolBench Set up thread");

	/**
	 * Initial frame size given to setBounds, and the maximum size of the console panel.
	 */
	int WIDTH = 900;
	int HEIGHT = 700;

	Atlas thisAtlas;
	JPanel messages;
	ImagePanel theCover;

	SelectFileListPanel thisSelectFileListPanel;
	SelectFileListPanel thisSelectFileListPanel2;

	CountPanel thisCountPanel;
	ManageSearchPanel thisManageSearchPanel;
	InterpretACountPanel thisInterpretACountPanel;
	LegendEntryPanel thisLegendEntryPanel;
	ViewListPanel thisViewListPanel;
	ViewBigListPanel thisViewBigListPanel;
	ViewBigListAnyMapPanel thisViewBigListAnyMapPanel;

	MdsViewPanel thisMdsViewPanel;
	MdsAnalysisPanel thisMdsAnalysisPanel;
	
	InterpretAMapPanel thisInterpretAMapPanel;
	SelectInterpretationList3 thisSelectInterpretationList;
	ViewACountPanel thisViewACountPanel;
	HelpPanel thisHelpPanel;

	/**
	 * base holds the top-level tabs; search, analyze, interp and tools are nested groups that
	 * addTabs fills and then adds to base.
	 */
	JTabbedPane base;
	JTabbedPane search;
	JTabbedPane analyze;
	JTabbedPane interp;
	JTabbedPane tools;

	JProgressBar progress;

	public RodaToolBench() {
		initComponents();
		t.start();
	}


	private void initComponents() {
		base = new JTabbedPane();
		theCover = new ImagePanel("cover.jpg","North-West Romania",990, 790 );
		// Orientation 0 is horizontal in Swing; the range 0 to 100 lets setProgress values read as
		// percentages.
		progress = new JProgressBar( 0, 0, 100 );
		progress.setValue( 0 ); 
		progress.setStringPainted( true );
		theCover.add( progress, BorderLayout.NORTH );
		base.addTab("RODA", theCover );
    	getContentPane().add( base );
		setFont(new Font("Arial", Font.PLAIN, 12));
		setBounds(2,2, WIDTH, HEIGHT);
		// Closing is handled by the listener below, which ends the whole JVM, including the setup
		// thread if it is still building panels.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
		addWindowListener(new WindowAdapter() {
				@Override
			public void windowClosing( WindowEvent evt ) {
				System.exit( 0 ); 
				}
			} // end of WindowAdapter
		);        
		setVisible( true );
		// pack resizes the frame to its contents' preferred size, so the size given to setBounds
		// is replaced while the position stays.
		pack();
	}
	@Override
	public void run(){
		setProgress( 10 ); 
		thisAtlas = new Atlas();
		setTitle( "RODA"+ thisAtlas.version  );
		setProgress( 15 ); 
		messages = new JPanel();
		messages.setMaximumSize( new Dimension( WIDTH, HEIGHT ) );
		setProgress( 20 ); 
		
		thisCountPanel = new CountPanel( this );
		setProgress( 30 ); 
		thisManageSearchPanel = new ManageSearchPanel( 750, 600, this );
		setProgress( 40 ); 
		thisInterpretACountPanel = new InterpretACountPanel( this );
		setProgress( 42 ); 
		thisViewACountPanel = new ViewACountPanel( this );
		setProgress( 44 ); 
		
		// The view panel and the second file list must exist before the analysis panel, which
		// receives both.
		thisMdsViewPanel = new MdsViewPanel( this );
		thisSelectFileListPanel2   = new SelectFileListPanel( thisAtlas, this, "InterpretiveData" );
		thisMdsAnalysisPanel = new MdsAnalysisPanel(   this, thisMdsViewPanel, thisSelectFileListPanel2 );
		setProgress( 50 ); 
		
		
		// Must come before the legend entry panel, which is built around this panel's legend; the
		// legend is then linked back to the entry panel.
		thisInterpretAMapPanel = new InterpretAMapPanel( this );
		
		thisLegendEntryPanel = new LegendEntryPanel( this, thisInterpretAMapPanel.left.theLegend );
		thisInterpretAMapPanel.left.theLegend.hasALegendEntryPanel( thisLegendEntryPanel );
		thisAtlas.addKeyboard( thisCountPanel, thisLegendEntryPanel );
		setProgress( 60 ); 
		
		thisViewListPanel = new ViewListPanel( this ); 
		thisViewBigListPanel = new ViewBigListPanel( this );
		thisViewBigListAnyMapPanel = new ViewBigListAnyMapPanel( this );
		thisHelpPanel = new HelpPanel( this );
		messages.add( new JScrollPane( thisAtlas.console ) );
		
		setProgress( 80 ); 
		
		search = new JTabbedPane();
		analyze= new JTabbedPane();
		interp = new JTabbedPane();
		tools = new JTabbedPane();


		thisSelectFileListPanel = new SelectFileListPanel( thisAtlas, this, null );
		setProgress( 84 ); 
		thisSelectInterpretationList = new SelectInterpretationList3( this );
		setProgress( 86 ); 
		// invokeAndWait blocks this thread until the tabs are added, so 100 percent is posted only
		// afterwards; if the call fails, the trace is printed and the bar still reaches 100.
		try {
			SwingUtilities.invokeAndWait( new Runnable() { // the event thread paints the tabs, so it adds them
				@Override
				public void run() {
					addTabs();
				}
			} );
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		setProgress( 100 ); 
	}
	/**
	 * invokeLater queues each update, so values posted from the setup thread reach the bar in the
	 * order they were sent.
	 */
	void setProgress( final int value ) { // the event thread paints the progress bar, so it sets it
		SwingUtilities.invokeLater( new Runnable() {
			@Override
			public void run() {
				progress.setValue( value );
			}
		} );
	}
	/**
	 * Needs every panel from run; each nested group is filled before being added to base, giving
	 * top-level tabs RODA, Select files, View Data, Interpret Data, Search Data, Analyze Data,
	 * Hear Data, Help, Tools.
	 */
	void addTabs() {
		base.addTab("Select files", thisSelectFileListPanel );

		base.addTab("View Data", thisViewBigListAnyMapPanel);

		interp.addTab("Select Interpretive Map", thisSelectInterpretationList );
		interp.addTab("Show Interpretive Map", thisInterpretAMapPanel );
		interp.addTab("View Item by Item", thisViewListPanel );
		interp.addTab("View Several Items", thisViewBigListPanel );
		interp.addTab("Create Title or Legend", thisLegendEntryPanel );
		base.addTab("Interpret Data", interp );

		search.addTab("Create Searches", thisCountPanel );
		search.addTab("Manage Searches", thisManageSearchPanel );
		search.addTab("Show Map of Searches", thisInterpretACountPanel );
		search.addTab("View Search Results", thisViewACountPanel );
		base.addTab("Search Data", search );
		
		analyze.addTab("MDS Analysis", thisMdsAnalysisPanel );
		analyze.addTab("View MDS", thisMdsViewPanel);
		analyze.addTab("Select interpretations", thisSelectFileListPanel2 );

		base.addTab("Analyze Data",  analyze );
		base.addTab("Hear Data", new SoundDisplayPanel() );
		// Already on the event thread here, so the bar is set directly instead of through
		// setProgress.
		progress.setValue( 90 ); 
		base.addTab("Help" , thisHelpPanel ); 
		tools.addTab("Console", messages );
		base.addTab("Tools", tools );
	}
	/**
	 * The three panels must already be built by run, since each is told to reload from the atlas's
	 * current batch list.
	 */
	public void refreshFileList() {		
		thisInterpretAMapPanel.resetFileList( thisAtlas.batchFileList );
		thisInterpretACountPanel.resetFileList( thisAtlas.batchFileList );
		thisViewBigListAnyMapPanel.resetFileList( thisAtlas.batchFileList );
	}
	public static void main( String[] args ) {
		
		// The frame is built on the event thread; an exception from its constructor is shown in a
		// dialog instead of ending main.
		SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
					    try {
					    	RodaToolBench win = new RodaToolBench();
					        win.setVisible( true ); 
					    }
					    catch( Exception e ) {
					    	JOptionPane.showMessageDialog( null, "We are sorry.\t\nThere has been a problem running this program.\n You should close the program and try again.\n\n The problem is: \n" + e );
					    }
					}
				}
			);
		}
}
