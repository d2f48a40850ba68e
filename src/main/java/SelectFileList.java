/*
 * Shows each entry of a data directory as a checkbox and lets the user mark files one by one or
 * all at once. Pressing the select button gathers the checked files into batchFileList and, when
 * the list is shared, hands them to the parent toolbench's Atlas. The constructor builds the
 * panel, lists the directory and preselects every file. itemStateChanged keeps the two bulk
 * checkboxes, the label and the select button in step with manual changes. The inner Marking class
 * saves and loads the set of checked file names as a UTF-16 text file: a header line, then one
 * "<M> name" line per file.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class SelectFileList extends JPanel implements ItemListener
{	
	RodaToolBench parent;
	Atlas myAtlas;
	File outFile;					// the file to which the Marking gets stored or from which it is loaded
	JFileChooser outFileChooser;
	WConsole console;
	/**
	 * Keyed by file name; filled in the constructor only for entries whose name is non-empty.
	 */
	Hashtable<String, File> dataFiles = new Hashtable<String, File>();
	String dataDirectory = "NormalData";
	/**
	 * True when no data directory is passed in; only then are file headers read for the labels and
	 * the selection pushed to the parent Atlas.
	 */
	boolean sharedList = false;
	String  outFileType2  = "dat";
	/**
	 * filesFound, dataDirectoryNames and checkBoxes run in parallel: index i in each refers to the
	 * same directory entry.
	 */
	File[] filesFound;
	String[] dataDirectoryNames;
	String chosenFile;
	JCheckBox[] checkBoxes;
	File[] batchFileList;

	JPanel selectFilePanel = new JPanel();
	JButton selectFileButton = new JButton("Select marked files");
	JMenuBar actionBar;

	JMenu  saveMenu;
	JMenuItem saveMarkItem;
	JMenuItem loadMarkItem;

	Marking theMarking; 

	int WIDTH; int HEIGHT;
	int MIN_WIDTH = 10; int MIN_HEIGHT = 10;
	int DEFAULT_WIDTH = 900; int DEFAULT_HEIGHT = 700; 

	int lineHeight = 20; // estimate, to be refined
	JLabel myLabel = new JLabel("[No files selected  ]");
	JCheckBox allFiles = new JCheckBox ("Mark all files");
	JCheckBox clearFiles = new JCheckBox ("Clear all files");
	Box allClearButtons;

	public SelectFileList()
	{
		this(900, 700, null, null);
	}
	public SelectFileList(RodaToolBench pa)
	{
		this(900, 700, pa, null);
	}
	// Without a dataDirectory the list is shared with the Atlas
	public SelectFileList(int widthX, int heightY, RodaToolBench pa, String dataDirectory)
	{
		parent = pa;
		myAtlas = parent == null ? new Atlas() : parent.thisAtlas; // without a toolbench, an Atlas of its own

		// A null or empty directory keeps the default "NormalData" and turns the list into the
		// shared one.
		if (dataDirectory != null && dataDirectory.length() >0)
			this.dataDirectory  = dataDirectory;
		else
			sharedList = true;

		console = myAtlas.console;
		outFileChooser = new JFileChooser(new File("System/Selection"));

		allClearButtons = Box.createHorizontalBox();
		allClearButtons.setBackground(new Color(200,100,220));
		allClearButtons.setBorder(new BevelBorder(BevelBorder.RAISED));
		allClearButtons.add(allFiles);
		allClearButtons.add(clearFiles);
		allFiles.addItemListener(this);
		clearFiles.addItemListener(this);

		selectFilePanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		selectFileButton.setEnabled(false);

		lineHeight = allFiles.getHeight();
		filesFound = new File(this.dataDirectory).listFiles();

		WIDTH =     (widthX  < MIN_WIDTH)?MIN_WIDTH:widthX;
		HEIGHT =    (heightY < MIN_HEIGHT)?MIN_HEIGHT:heightY;	
		// The height grows by 24 pixels per file, so 40 files with heightY 700 give max(700, 960)
		// = 960 and a preferred height of 1010.
		HEIGHT =  Math.max(HEIGHT, 24*filesFound.length);
		setPreferredSize(new Dimension(WIDTH+50,HEIGHT+50));

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		selectFilePanel.setMaximumSize(new Dimension(700,50));
		selectFilePanel.add(allClearButtons);
		selectFilePanel.add(selectFileButton);
		selectFilePanel.add(myLabel);
		selectFilePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(selectFilePanel);

		dataDirectoryNames = new String[filesFound.length];
		checkBoxes = new JCheckBox[filesFound.length];
		RodaNormalMapView rnmv = new RodaNormalMapView(); // just reusing the open file method
		// the order of files is uncertain
		for (int i = 0; i < dataDirectoryNames.length; i++)
		{	
			String fileName = filesFound[i].getName();
			String description;
			// For the shared list the header of each file becomes the checkbox text after its
			// name; other lists show a fixed placeholder.
			if (sharedList == true)
				description = rnmv.openRodaNormalFileForHeader(filesFound[i]); 
			else
				description = "<Interpretation>"; 
			if (fileName != null && fileName.length() > 0)	
			{
				dataDirectoryNames[i] = fileName;
				dataFiles.put(fileName, filesFound[i]);
				JCheckBox thisCheckBox = new JCheckBox(""+fileName+ " "+description);
				thisCheckBox.addItemListener(this);
				checkBoxes[i] = thisCheckBox; 
				checkBoxes[i].setAlignmentX(Component.LEFT_ALIGNMENT);
				add(thisCheckBox);
			}
		}

		selectFileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				selectFiles();
			}

		});

		actionBar = new JMenuBar();
		selectFilePanel.add(actionBar);
		saveMenu = new JMenu("Save Menu");
		actionBar.add(saveMenu);

		saveMarkItem = new JMenuItem("Save file marking as .dat");
		saveMarkItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				saveMarking();
			}
		});			
		saveMenu.add(saveMarkItem);
		loadMarkItem = new JMenuItem("Load marking from .dat");
		loadMarkItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				loadMarking();
			}
		});			
		saveMenu.add(loadMarkItem);

		// Order matters: checking every box fires item events that uncheck allFiles, so allFiles
		// is set afterwards, and selectFiles then commits the selection and disables the button.
		setAllSelected(true);
		allFiles.setSelected(true);
		clearFiles.setSelected(false);
		selectFiles(); // preselect everything = default
	}
	/**
	 * Collects the checked files; only a shared list with a parent writes them into the parent's
	 * Atlas and asks it to refresh, otherwise they stay in batchFileList.
	 */
	public void selectFiles()
	{
		batchFileList = getAllSelected();
		if (sharedList == true && parent != null)
		{
			parent.thisAtlas.batchFileList = batchFileList;
			parent.refreshFileList();
		}
		myLabel.setText("[Selection complete ]");
		selectFileButton.setEnabled(false);
	}

	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);
	}
	/**
	 * Any change enables the select button; a state change of 1 is ItemEvent.SELECTED, so
	 * unchecking either bulk box does nothing more. setAllSelected inside this handler fires
	 * nested events that take the else branch and clear both bulk boxes, which is why their states
	 * are set again after it.
	 */
	public void itemStateChanged(final ItemEvent e) 
	{ 
		myLabel.setText("[Selection changing ]");
		selectFileButton.setEnabled(true);
		if (e.getItemSelectable() == allFiles) 
		{	if (e.getStateChange() == 1)
			{
				setAllSelected(true);
				allFiles.setSelected(true);
				clearFiles.setSelected(false);
			}
		} 
		else if (e.getItemSelectable() == clearFiles) 
		{
			if (e.getStateChange() == 1)
			{
				setAllSelected(false);
				allFiles.setSelected(false);
				clearFiles.setSelected(true);
				// Clearing everything leaves nothing to select, so the button goes back to
				// disabled.
				selectFileButton.setEnabled(false);
			}
		}
		else
		{
			// A manual change to a single file means the marks are no longer all-set or all-clear.
			allFiles.setSelected(false);
			clearFiles.setSelected(false);		
		}
		repaint();
	}
	/**
	 * Each checkbox whose state actually changes fires its own item event into itemStateChanged.
	 */
	public void setAllSelected(boolean sel)
	{
		for (int i = 0; i < dataDirectoryNames.length; i++)
		{
			checkBoxes[i].setSelected(sel);	
		}	
	}
	/**
	 * Returns the checked files in the directory's listing order; with none checked the array is
	 * empty.
	 */
	public File[] getAllSelected()
	{
		Vector<File> vec = new Vector<File>();
		for (int i = 0; i < dataDirectoryNames.length; i++)
		{
			if (checkBoxes[i].isSelected())
			{
				vec.add(filesFound[i]);
			}
		}	
		return vec.toArray(new File[vec.size()]);
	}
	public void saveMarking()
	{
		setCursor(myAtlas.WaitCursor);
		console.appendToTop("File being saved as ." + outFileType2);
		int returnVal = outFileChooser.showSaveDialog(null);
		if( returnVal != JFileChooser.APPROVE_OPTION )
			console.setText("Choose a file first");		
		else
		{
			try
			{
				outFile = outFileChooser.getSelectedFile();
				// The check has no dot, so "sel" becomes "sel.dat" while "mydat" is kept as it is.
				if (! outFile.getName().endsWith(outFileType2))
					outFile = new File(outFile.getPath() + "." + outFileType2);
				theMarking = new Marking();
				for (int i = 0; i < dataDirectoryNames.length; i++)
				{
					if (checkBoxes[i].isSelected())
					{
						// Only bare file names are stored, so a marking can be applied to any
						// directory that holds files with the same names.
						theMarking.value.add(filesFound[i].getName());
					}
				}
				
				theMarking.writeToFile(outFile);	
			}
			catch(Exception ex){console.appendToTop("Exception: " + ex.toString());}	
		}
		setCursor(null);
	}

	/**
	 * Reading happens before the marks are cleared, so a file that fails to load leaves the
	 * current marks untouched. Names with no matching file are ignored. The checkboxes fire item
	 * events that enable the select button, and the loaded set takes effect only when that button
	 * is pressed.
	 */
	public void loadMarking()
	{
		setCursor(myAtlas.WaitCursor);
		console.appendToTop("File being loaded from ." + outFileType2);
		int returnVal = outFileChooser.showOpenDialog(null);
		if( returnVal != JFileChooser.APPROVE_OPTION )
		{
			console.setText("Choose a file first");
		} 
		else
		{
			try
			{
				outFile = outFileChooser.getSelectedFile();
				theMarking = new Marking();
				theMarking.readFromFile(outFile);
				setAllSelected(false);
				for (String name: theMarking.value)
				{
					for (int i = 0; i < filesFound.length; i++)
					{
						if (name.equals(filesFound[i].getName()))
						{
							checkBoxes[i].setSelected(true);
						}
					}
					repaint();
				}	
			}
			catch(Exception ex){console.appendToTop("Exception: " + ex.toString());}
		}
		setCursor(null);
	}


	/**
	 * Holds the list of marked file names and reads and writes it in the header plus "<M>" line
	 * format.
	 */
	class Marking
	{	String HEADER = "<MARKING OF FILE SELECTION>";
	String  I_LINE_LABEL   = "<M>";	
	Vector<String> value = new Vector<String>(); // a vector of names of files marking was created from

	public void writeToFile(File outFile) throws IOException
	{
		String atHeader = HEADER + " ";
		PrintWriter newFile;
		try 
		{	
			// Written as UTF-16, which readFromFile expects when it opens the file.
			newFile = new PrintWriter(outFile,  "UTF-16");
			// error.log in the working directory is recreated on every save.
			PrintWriter errorPW = new PrintWriter(new File("error.log"),  "UTF-16");
			newFile.println(atHeader);
			for (int i = 0; i < value.size(); i++)
			{
				// Null and empty names are skipped, so they never produce a bare "<M>" line.
				if (value.get(i) != null && value.get(i).length() > 0)
					newFile.println(I_LINE_LABEL+ " " + value.get(i)); // when parsing, discard the prefix if only the value is needed
			}
			// PrintWriter does not throw on write failures; checkError flushes and reports whether
			// any occurred.
			boolean error = newFile.checkError();
			if (error)
			{
				errorPW.println("Error writing to: " + outFile);
			}
			newFile.close();
			errorPW.close();
		} 
		catch (IOException e) 
		{
			System.err.println("\n Error " + e + " writing to: " + outFile);
			throw e; // the caller tells the user
		}
	}
	public void readFromFile(File inFile) throws IOException
	{		
		try 
		{
		Scanner scan = new Scanner(inFile,"UTF-16");
		// Opening the log this way truncates error.log before any line of the marking is read.
		PrintWriter errorPW = new PrintWriter( new BufferedWriter(new FileWriter(new File("error.log"))));
		String theLine = "";
		if (scan.hasNext())
		{
			theLine = scan.nextLine();
			// Leading whitespace before the header is allowed; anything else on the first line
			// makes the file be rejected.
			if (theLine.trim().startsWith(HEADER))
			{
				while (scan.hasNext())
				{
					theLine = scan.nextLine();
					parseContent(theLine, inFile, errorPW);
				}
				scan.close();
				errorPW.close();
			}
			else
			{
				scan.close();
				errorPW.println("Error reading file " + inFile + " Not a Marking for File Selection file because if is missing the Header '" + HEADER + "'"); 
				errorPW.close();
				throw new IOException("Not a Marking for File Selection file: " + inFile);
			}
		}
		else
		{
			scan.close();
			errorPW.println("Error reading from: " + inFile + ".  No content in file"); 
			errorPW.close();
			throw new IOException("No content in file: " + inFile);
		}
		} 
		catch (Exception e) 
		{
			System.err.println("\n Error " + e + " reading from: " + inFile);
			throw e; // the caller keeps the marks and tells the user
		}
	}
	/**
	 * A line counts only if its first token starts with "<M>"; the rest of the line, trimmed,
	 * becomes the name, so "<M> my file.dat" yields "my file.dat" with its inner space kept. Blank
	 * lines and lines without the label are skipped silently.
	 */
	public void parseContent(String line, File inFile, PrintWriter errorPW)
	{
		Scanner lineScan = new Scanner(line);
		if (lineScan.hasNext())
		{
			String scanned = lineScan.next();
			if (scanned.startsWith(I_LINE_LABEL))
			{
				if (lineScan.hasNext())
				{
					String thisvalue = lineScan.nextLine().trim();
					value.add(thisvalue);
				}
				else
				{
					// A label with nothing after it is only logged, and parsing carries on with
					// the next line.
					errorPW.println("In file " + inFile + ", there is a label " +  I_LINE_LABEL
							+ " with no values after it.");
				}
			}
		}
	}
}
}
