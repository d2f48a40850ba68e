import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 *	A SelectInterpretationPanel allows a user of the RODA Atlas system
 * to select the following:
 * the actual list of file names containing interpretations that the user wishes to use
 *
 *
 */

public class SelectInterpretationList3 extends JPanel {

	//adminstrative member variables    
	JPanel display;
	JPanel displayList;
	RodaToolBench parent; //the specific toolbench associated with this component
	Atlas     theAtlas; 
	MagicViewer   theViewer;
	JTabbedPane thePlace;
	InterpretAMapPanel theComponent;
	WConsole console;
	SelectionListener theListener;
	String dataDirectory = "InterpretiveData";
	boolean sharedList = false;
	File[] filesFound;
	String chosenFile;
	LineItem[] lineItemHolder;
	LineItemShow show;
	Image showImage;
	JScrollPane listPane;
	//display items for LineItems
	File dataDirectoryFile;
	String tempName;
	String tempID;
	LineItem tempLineItem;

	JButton refresh; 

	int WIDTH;
	int HEIGHT;
	int MIN_WIDTH = 10;
	int MIN_HEIGHT = 10;
	int DEFAULT_WIDTH=900;
	int DEFAULT_HEIGHT=700;
	int lineHeight = 20;
	BufferedImage outImage;
	int outImageW;
	int qtyTitleLines;
	int outImageH;
	int lineHeightBig;
	
	JButton helpOn;
	Box helpBox;


	public SelectInterpretationList3() {
		this(900,700, null, null);
	}

	public SelectInterpretationList3(RodaToolBench rtb) {
		this(900,700, rtb, null);
	}

	public SelectInterpretationList3(int w, int h, 
			RodaToolBench rtb, String dataDir) {
		//the constructor
		super();
		setLayout(new BorderLayout());
		display = new JPanel();
		displayList  = new JPanel();
		listPane = new JScrollPane(displayList);
		//adminstrative stuff must be done first, to set up parent and atlas
		//with rtb, and theFont ready (if it is not null)
		parent = rtb;
		// Without a toolbench the panel makes its own Atlas, so the console and font lookups below
		// still have an Atlas to read from.
		theAtlas  = parent == null ? new Atlas() : parent.thisAtlas; //set up from referring the component, or an Atlas of its own

		// An empty or null dataDir keeps the default "InterpretiveData" directory and marks the
		// list as shared.
		if (dataDir == null || dataDir.length() <= 0) {
			sharedList = true;
		} else {
			dataDirectory = dataDir;
		}
		console = theAtlas.console;
		lineHeight = 18;
		// With lineHeight 18 this gives 2*18-4 = 32 pixels, the line height used for drawn titles.
		lineHeightBig = 2*lineHeight -4;

		dataDirectoryFile = new File(dataDirectory);
		// The directory is resolved against the working directory; File.listFiles returns null
		// when it is missing or is not a directory.
		filesFound = dataDirectoryFile.listFiles();

		WIDTH = (w < MIN_WIDTH)?  MIN_WIDTH : w;
		HEIGHT = (h  < MIN_HEIGHT)?  MIN_HEIGHT : h;

		// Allows 24 pixels per file, so the height only grows past the given size with many files,
		// e.g. 40 files give 960 > 700.
		HEIGHT =  Math.max(HEIGHT, (filesFound.length * 24));	
		display.setPreferredSize(new Dimension(WIDTH+50, HEIGHT+50));
		display.setLayout(new GridLayout(0,1));
		displayList.setPreferredSize(new Dimension(WIDTH+50, HEIGHT/2));
		displayList.setLayout(new BoxLayout(displayList, BoxLayout.Y_AXIS));
		// Slots follow the file order, so a skipped file leaves its slot null.
		lineItemHolder = new LineItem[filesFound.length];
		thePlace = parent == null ? null : parent.interp;
		theComponent = parent == null ? null : parent.thisInterpretAMapPanel;

		showImage = new BufferedImage(WIDTH, 400, BufferedImage.TYPE_INT_RGB);
		show = new LineItemShow (showImage);
		display.add(show, 0);
		for (int i = 0; i < filesFound.length; i++) {
			tempName = filesFound[i].getName();
			tempID = Interpretation.readTitleFromFile(filesFound[i]);	

			if (tempName != null && tempName.length() > 0) {
				tempLineItem = new LineItem(tempName, tempID, filesFound[i]);
				// The listener keeps i, the same index used in lineItemHolder, so hovering shows
				// this item's title.
				theListener = new SelectionListener(i, thePlace, theComponent);
				tempLineItem.addActionListener(theListener);
				tempLineItem.addMouseListener(theListener);
				lineItemHolder[i] = tempLineItem;

				displayList.add(tempLineItem);
			}
		}
		listPane = new JScrollPane(displayList);
	// In the one-column grid, index 0 holds the title preview and index 1 the file list.
	display.add(listPane, 1);
		add(display, BorderLayout.CENTER);
		
		refresh = new JButton("Refresh");
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshFileList();
			}
		}
		);

		helpOn = new JButton("?");
		helpOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
						"On this panel, you select an interpretation file to load and use. \n "+
						"To see the title of an interpretation, place the  mouse over the file name. \n "+
						"To load an interpretation, click on the check box beside the file name.\n \n"+
	" Before the font is loaded, you will see the title in plain text.\n After the font has loaded, you will see the title in the RODA font.\n\n"
	+" If you have added new interpretations, you can refresh the list of files\n" +
	" by clicking on the <Refresh> button at the bottom of the display, and then\n" +
	" clicking anywhere on the list of files.",
	                "To select interpretations",
					JOptionPane.QUESTION_MESSAGE);
			}
		});
		
		helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		helpBox.add(refresh);
		add(helpBox, BorderLayout.SOUTH);
	}

	/**
	 * HEIGHT can only grow here. Nothing revalidates the panel; the help text tells the user to
	 * click on the list after refreshing.
	 */
	public void refreshFileList(){
		//called by refresh button; rebuilds the list of files
		dataDirectoryFile = new File(dataDirectory);
		filesFound = dataDirectoryFile.listFiles();
		HEIGHT =  Math.max(HEIGHT, (filesFound.length * 24));
		display.setPreferredSize(new Dimension(WIDTH+50, HEIGHT+50));
		displayList.setPreferredSize(new Dimension(WIDTH+50, HEIGHT/2));
		lineItemHolder = new LineItem[filesFound.length];
		displayList.removeAll();
		for (int i = 0; i < filesFound.length; i++) {
			tempName = filesFound[i].getName();
			tempID = Interpretation.readTitleFromFile(filesFound[i]);
			if (tempName != null && tempName.length() > 0) {
				tempLineItem = new LineItem(tempName, tempID, filesFound[i]);
				theListener = new SelectionListener(i, thePlace, theComponent);
				tempLineItem.addActionListener(theListener);
				tempLineItem.addMouseListener(theListener);
				lineItemHolder[i] = tempLineItem;

				displayList.add(tempLineItem);
			}
		}
		// The old pane must go before the new one is added at index 1, or the grid would get a
		// third row.
		display.remove(listPane);
		
		listPane = new JScrollPane(displayList);
	display.add(listPane, 1);
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	/**
	 * For example, a measure of 100 with font size 16 and outImageW 410 gives 1 + 1600/400 = 5
	 * lines. outImageW must be above 10 to keep the divisor positive.
	 */
	public int countLines(String theTitle, int measuredTheFont, int outImageW) {
		//returns the number of lines that would be needed to fill a predefined
		//space; only called after a font has loaded and been measured
		return (1 + (Atlas.measureAsciiAndRoda(theTitle) 
				* measuredTheFont / (outImageW-10))); 
	}

	public void updateThisLineItem(int index){
		int updNum = 0;
		BufferedImage theImage;
		//temporary solution to keep from going out of bounds
		if (index < 0 ) {updNum = 0; }
		else if (index < lineItemHolder.length) { updNum = index; }
		else {updNum = 0; }
		theImage = lineItemHolder[updNum].writeToImageWithRodaFont(800);
		

		// The preview is removed and added back at index 0 so it stays above the list.
		display.remove(show);
		show.updateLineItemShow(theImage);
		display.add(show,0);

	}

	class SelectionListener implements ActionListener, MouseListener {
		int index;
		JTabbedPane nextPlace;
		InterpretAMapPanel nextComponent;

		public SelectionListener(int loc, JTabbedPane np, InterpretAMapPanel component) {
			//constructor
			index = (index < 0)? 0 : loc;
			nextPlace = np;
			nextComponent = component;
		}

		public void actionPerformed(ActionEvent e) {
			//action when button is pushed
			LineItem source = (LineItem) e.getSource();
			// The box is unchecked at once, so it works as a load button and the same file can be
			// loaded again.
			source.setSelected(false);
			if (nextComponent == null) return; // no toolbench to load it into

			nextComponent.left.loadThisInterp(source.theFile); //the file-based implementation
			// nextPlace and nextComponent both come from the toolbench, so they are either both
			// set or both null.
			nextPlace.setSelectedComponent(nextComponent);
		}

		public void mouseClicked(MouseEvent e) {

		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {}
		
		public void mouseEntered(MouseEvent e) {
			//show the title of the file under the mouse
			updateThisLineItem(index);
			repaint();
		}
		public void mouseExited(MouseEvent e) {}

	}

	class LineItem extends JCheckBox {
		String fileName = "";
		String description = "";
		File theFile;


		public LineItem(String label, String text, File theFile) {		
			//constructor
			super("", false); //set the checked status to false, with label 
			fileName = (label == null)?  "" :  
				label;
				setText(fileName);
				// A null title is shown as "no way".
				this.description = (text == null)? "no way" : text;
				this.theFile = theFile;
		}

		public void paintComponent(Graphics g) {
			//draw the stuff
      super.paintComponent(g);
		}


		public BufferedImage writeToImageWithRodaFont(int maxImageW) {
			//draw the description onto an image
			int outsideMargin = (int) (lineHeight*.5);
			int theStartX = 10;
			int theStartY = lineHeightBig;
			int theIncrement = 3;
			int rodaFontRatio = lineHeightBig/2;
			int fieldsDistance = rodaFontRatio+theIncrement;
			int lines = 1+ ((Atlas.measureAsciiAndRoda(description) 
								* fieldsDistance / maxImageW)); 
								
			//this is a very rough estimate only of lines, 
			//could be better taken from mapPanel code
			
			outImageW =  maxImageW;
			outImageH = 50 + outsideMargin + (lineHeightBig + outsideMargin) * lines;
			outImage = new BufferedImage(outImageW, outImageH, BufferedImage.TYPE_INT_RGB);
			Graphics graphicsOfImage = outImage.getGraphics(); //get the graphics
			graphicsOfImage.setColor(Color.WHITE);
			graphicsOfImage.fillRect(0, 0, outImageW, outImageH);
			drawRodaString(graphicsOfImage, description, theStartX, 
					theStartY, rodaFontRatio, lineHeightBig,
					outImageW-outsideMargin*2);

			int field2StartY = theStartY+lineHeightBig*lines;

			graphicsOfImage.setColor(Color.RED);
			
			graphicsOfImage.drawRect(3, 4, outImageW-6, outImageH-8);

			return outImage;
		}

		public void drawRodaString(Graphics g, String theTitle, int theStartX, int theStartY, 
				int theFontRatio, int theLineHeight, int theMaxX) {
			//use its own font to display on the page                                  
			theViewer = theAtlas.aViewer;
			if (theViewer != null && theViewer.theFont != null)  {
				//if there is a font loaded
				theViewer.drawMeOnImage(Atlas.convertAsciiAndRoda(theTitle), g, theStartX, 
						theStartY-lineHeightBig, theFontRatio, theLineHeight, theMaxX);  
			}
			else {
				//if the viewer is null, or the font is not yet loaded
				g.setColor(Color.RED);
				g.drawString(theTitle, theStartX, theStartY);  //plain text
			}
		}
	}
	
	class LineItemShow extends JPanel{
		Image showImage;
		public LineItemShow(Image image) {
			setLayout(new FlowLayout());
			showImage = image;
		}

 public void updateLineItemShow(Image showImageUpdate) {
	//this is only for changing the image, not for starting it up.
			showImage = showImageUpdate;
		}
 
 /**
  * Only the image is painted; the rest of the panel is not cleared first.
  */
 public void paintComponent(Graphics g) {
   g.drawImage(showImage, 0, 0, null);
 }
	}
}//end of SelectInterpretationList3 class
