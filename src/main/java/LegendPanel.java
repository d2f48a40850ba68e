/*
 * Keeps a map legend as a vertical column of Swing radio buttons. Entry 0, "Unmarked", is made
 * first and is never removed. The constructor lists and sorts the files in an icon directory and
 * sizes parallel arrays (buttons, icons, descriptions, values) from that count. Slots 1 to topItem
 * hold live entries, and activeItem maps each entry's value to a LegendItem. Entries are added
 * from dialogs, from other panels or from saved text, removed by shifting later slots up, written
 * back as text lines, or drawn into a BufferedImage with title, source line and icons. setParent
 * fills the links that showLegendItem, editLegendItem and drawRodaString follow, so it must run
 * before they are used.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

public class LegendPanel
	extends JPanel
{
	/**
	 * Prefixes for the header line and each entry line in writeToPrintWriter; an entry with value
	 * 3 and description "Roads" is written as "<L> 3 Roads".
	 */
	static String LEGEND_LABEL = "<LEGEND>";
	static String L_LINE_LABEL = "<L>";

	/**
	 * Legend title: drawn at the top of images only when non-null (the Roda version also needs it
	 * non-empty), and written after LEGEND_LABEL.
	 */
	String description;

	/**
	 * Second title line, drawn below the title; both image writers include it only when the title
	 * flag is set.
	 */
	String description2;

	/**
	 * Followed through parent.parent and parent.parent.parent to reach the edit panel, the atlas,
	 * the interp component and setTopWithLegendItem.
	 */
	IMapPanel parent;

	LegendEntryPanel sister;

	Atlas theAtlas;

	MagicViewer theViewer;

	/**
	 * Keys are item values, not slot positions, so an entry's key stays the same when
	 * removeLegendItem shifts slots.
	 */
	Hashtable<Integer, LegendItem> activeItem = new Hashtable<Integer, LegendItem>(); // The items in use, keyed by their value.

	/**
	 * Capacity of every parallel array: one slot per icon file plus slot 0, but never fewer than
	 * 3; 5 icon files give 6 slots, and no files give 3.
	 */
	public int maxItems;

	/**
	 * Highest occupied slot; 0 means only "Unmarked" is present.
	 */
	public int topItem = 0;

	JRadioButton[] legendItem; // One item for each description that we have.

	/**
	 * Slot 0 is never filled; slots 1 to maxItems-1 start as the sorted icon files in order, and
	 * some add methods and removeLegendItem overwrite entries.
	 */
	ImageIcon[] legendIcon; // One icon for each type of item that could be described.

	/**
	 * Untouched copy of the starting icons; autoAddLegendItemWithColour takes icons from here
	 * because legendIcon entries can be replaced.
	 */
	ImageIcon[] originalIcon;

	String[] descriptionOfItem; // One element for each description that we have.

	int[] valueOfItem; // One element for each description that we have.

	int nextValueOfItem; // The next value not yet assigned.

	ButtonGroup legendItemGroup = new ButtonGroup();

	/**
	 * Relative to the working directory unless the constructor argument says otherwise.
	 */
	String iconDirectory = "Icons/";

	File[] iconFiles;

	BufferedImage outImage;

	int outImageW; // Size of just the legend panel if writen to an image.

	int qtyTitleLines;

	int outImageH;

	int lineHeight; // Height of one text line when written to an image.

	/**
	 * Row height for icons and Roda text: 18 * 2 - 4 = 32.
	 */
	int lineHeightBig;

	String outFileType = "jpg"; // The file type we will create when we make an Image from this panel.

	public LegendPanel()
	{
		this("Icons/");
	}

	/**
	 * A null argument falls back to the default icon directory.
	 */
	public LegendPanel(String iconDirectoryArg)
	{
		iconDirectory = ((iconDirectoryArg == null) ? "Icons/" : iconDirectoryArg);

		this.setBorder(new LineBorder(Color.RED));

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		this.setAlignmentX(LEFT_ALIGNMENT);

		iconFiles = new File(iconDirectory).listFiles();
		if (iconFiles == null)
			iconFiles = new File[0]; // No such directory: no icon files.
		// Sorting by path fixes the icon order, so value n always maps to the n-th file;
		// addLegendItem and addLegendItemFromFile both pick icons by value.
		java.util.Arrays.sort(iconFiles);

		// Slot 0 is reserved for "Unmarked", hence the +1; the floor of 3 keeps at least two
		// addable slots even with no icon files.
		maxItems = Math.max(iconFiles.length + 1, 3);

		legendItem = new JRadioButton[maxItems];

		legendIcon = new ImageIcon[maxItems];

		originalIcon = new ImageIcon[maxItems];

		descriptionOfItem = new String[maxItems];

		valueOfItem = new int[maxItems];

		nextValueOfItem = 0;

		for (int i = 1; i < maxItems; i++)
		{
			legendIcon[i] = new ImageIcon((i <= iconFiles.length) ? iconFiles[i - 1].getPath() : ""); // No file: an icon that shows nothing.

			originalIcon[i] = legendIcon[i];

			valueOfItem[i] = 0;

		}

		// The inital "Unmarked" item
		valueOfItem[0] = 0;

		descriptionOfItem[0] = "Unmarked";

		// Selected at start, so getSelectedItem returns 0 until the user picks an entry; the
		// ButtonGroup keeps exactly one button selected.
		legendItem[0] = new JRadioButton(descriptionOfItem[0], true);

		legendItemGroup.add(legendItem[0]);

		this.add(legendItem[0]);

		lineHeight = 18;

		lineHeightBig = (lineHeight * 2) - 4;

		this.setMinimumSize(new Dimension(50, lineHeightBig * 7)); // For 6 entries

		this.setMaximumSize(new Dimension(200, lineHeightBig * 21)); // For 20 entries

	}

	/**
	 * Sets only this panel's link; setSister makes the reverse link.
	 */
	public void hasALegendEntryPanel(LegendEntryPanel sisterArg)
	{
		// Usage: We can now reference our sister (the text portion of the edit dialog).
		sister = sisterArg;
	}

	/**
	 * Must be called before showLegendItem, editLegendItem or drawRodaString; parentArg must be
	 * non-null.
	 */
	public void setParent(IMapPanel parentArg)
	{
		// Usage: We can now reference our parent.
		parent = parentArg;

		// On this early return, sister, theAtlas and theViewer keep whatever values they had.
		if (parent.parent == null)
			return; // A map built with no parent: no sister, no atlas.

		// Ties the edit panel both ways, so it can send edits back to receiveEditLegendItem.
		sister = parent.parent.parent.thisLegendEntryPanel;

		if (sister != null)
			sister.sister = this;

		theAtlas = parent.parent.parent.thisAtlas;

		theViewer = theAtlas.aViewer;

	}

	/**
	 * sister must already be set, through hasALegendEntryPanel or setParent.
	 */
	public void setSister()
	{
		// Usage: We can now reference our sister (the text portion of the edit dialog).
		sister.sister = this;
	}

	public void setDescription(String descriptionArg)
	{
		description = descriptionArg;
	}

	public void setDescription2(String description2Arg)
	{
		description2 = description2Arg;
	}

	public void removeDescription()
	{
		description = null;
	}

	/**
	 * Returns a slot position, not a value; after removing slot 1 from values 1, 2, 3, slots 1 and
	 * 2 hold values 2 and 3.
	 */
	public int getSelectedItem()
	{
		// Find the selected item from those present (Nos. 1 to topItem).
		for (int i = 1; i <= topItem; i++)
			if (legendItem[i].isSelected())
				return (i);

		return (0);

	}

	/**
	 * index is a slot position; 0 sends "Unmarked" with the id "Legend Item 0".
	 */
	public void showLegendItem(int index)
	{
		String id = "Legend Item " + index;

		Vector<RCharacter> text = Atlas.convertAsciiAndRoda(descriptionOfItem[index]);

		parent.parent.setTopWithLegendItem(id, text);

	}

	/**
	 * Returns 0 for "Unmarked", the same value slot 0 holds.
	 */
	public int getValueOfSelectedItem()
	{
		// Find the selected item from those present (Nos. 1 to topItem).
		for (int i = 1; i <= topItem; i++)
			if (legendItem[i].isSelected())
				return (valueOfItem[i]);

		return (0);

	}

	/**
	 * Hands the selected slot's description and position to the edit panel, then brings that panel
	 * to the front of interp.
	 */
	public void editLegendItem()
	{
		int index = getSelectedItem();

		if ((index > 0) && (index <= topItem))
		{
			sister.editLegendItem(descriptionOfItem[index], index, parent.parent.parent.interp);

			parent.parent.parent.interp.setSelectedComponent(sister);
		}
		else
			JOptionPane.showMessageDialog(this, "We cannot edit that item.  Please select a marked Legend Item, and try again.");

	}

	/**
	 * index must be a live slot from 1 to topItem; the method does no bounds check.
	 */
	public void receiveEditLegendItem(String descriptionArg, int index)
	{
		descriptionOfItem[index] = descriptionArg;

		legendItem[index].setText(descriptionOfItem[index]);

	}

	/**
	 * The guard uses nextValueOfItem because the icon is chosen by value; with maxItems 6, values
	 * 1 to 5 can be given out, and removals do not free values for reuse.
	 */
	public void addLegendItem()
	{
		if (nextValueOfItem < (maxItems - 1))
		{
			topItem++;

			nextValueOfItem++;

			valueOfItem[topItem] = nextValueOfItem;

			// showInputDialog returns null on cancel; an empty description is accepted and kept.
			descriptionOfItem[topItem] = JOptionPane.showInputDialog("Enter a description for this Legend Item.");

			if (descriptionOfItem[topItem] == null) // Cancelled: no item, and the icon stays free.
			{
				topItem--;
				nextValueOfItem--;
				return;
			}

			legendItem[topItem] = new JRadioButton("" + descriptionOfItem[topItem], legendIcon[nextValueOfItem]);

			legendItemGroup.add(legendItem[topItem]);

			this.add(legendItem[topItem]);

			// Keyed by value so that lookups by value still work after slot shifts.
			activeItem.put(valueOfItem[topItem], new LegendItem(legendIcon[nextValueOfItem],
					descriptionOfItem[topItem], valueOfItem[topItem]));

			this.addActionListenerToLegendItem(topItem);

		}
		else
			JOptionPane.showMessageDialog(this, "All the current icons have been used.  You may add new .jpg files to the Icon\\ directory, and try again.");

	}

	/**
	 * Works like addLegendItem but takes the description from the caller instead of a dialog.
	 */
	public void receiveLegendItem(String descriptionArg)
	{
		if (nextValueOfItem < (maxItems - 1))
		{
			topItem++;

			nextValueOfItem++;

			valueOfItem[topItem] = nextValueOfItem;

			descriptionOfItem[topItem] = descriptionArg;

			legendItem[topItem] = new JRadioButton("" + descriptionOfItem[topItem], legendIcon[nextValueOfItem]);

			legendItemGroup.add(legendItem[topItem]);

			this.add(legendItem[topItem]);

			activeItem.put(valueOfItem[topItem], new LegendItem(legendIcon[nextValueOfItem],
					descriptionOfItem[topItem], valueOfItem[topItem]));

			this.addActionListenerToLegendItem(topItem);

		}
		else
			JOptionPane.showMessageDialog(this, "All the current icons have been used.  You may add new .jpg files to the Icon\\ directory, and try again.");

	}

	/**
	 * The guard and the icon use the slot position topItem rather than the value, so an icon freed
	 * by removeLegendItem at that slot is reused.
	 */
	public void receiveTitle(String descriptionArg)
	{
		if (topItem < (maxItems - 1))
		{
			topItem++;

			nextValueOfItem++;

			valueOfItem[topItem] = nextValueOfItem;

			descriptionOfItem[topItem] = descriptionArg;

			legendItem[topItem] = new JRadioButton("" + descriptionOfItem[topItem], legendIcon[topItem]);

			legendItemGroup.add(legendItem[topItem]);

			this.add(legendItem[topItem]);

			activeItem.put(valueOfItem[topItem], new LegendItem(legendIcon[topItem],
					descriptionOfItem[topItem], valueOfItem[topItem]));

			this.addActionListenerToLegendItem(topItem);

		}
		else
			JOptionPane.showMessageDialog(this, "All the current icons have been used.  You may add new .jpg files to the Icon\\ directory, and try again.");

	}

	/**
	 * Works like receiveTitle, but a full legend is reported on standard error instead of in a
	 * dialog.
	 */
	public void autoAddLegendItem(String descriptionArg)
	{
		if (topItem < (this.maxItems - 1))
		{
			topItem++;

			nextValueOfItem++;

			valueOfItem[topItem] = nextValueOfItem;

			descriptionOfItem[topItem] = descriptionArg;

			legendItem[topItem] = new JRadioButton("" + descriptionOfItem[topItem], legendIcon[topItem]);

			legendItemGroup.add(legendItem[topItem]);

			this.add(legendItem[topItem]);

			activeItem.put(valueOfItem[topItem], new LegendItem(legendIcon[topItem],
					descriptionOfItem[topItem], valueOfItem[topItem]));

			addActionListenerToLegendItem(topItem);

		}
		else
			System.err.println("All the current icons have been used.  You may add new .jpg files to the Icon\\ directory, and try again.");

	}

	/**
	 * The value read from the file is kept as is and also picks the icon, so dataValue must lie
	 * from 0 to maxItems-1.
	 */
	public void addLegendItemFromFile(String descriptionArg, int dataValue)
	{
		// When reading legend items from a text file we may receive values out of (our current) order.
		if (topItem < (this.maxItems - 1))
		{
			topItem++;

			// Math.max gets the old value and the assignment then replaces the incremented one, so
			// the result is max(old, dataValue): old 2 with 5 gives 5, and old 4 with 1 gives 4.
			nextValueOfItem = Math.max(nextValueOfItem++, dataValue);

			valueOfItem[topItem] = dataValue;

			descriptionOfItem[topItem] = descriptionArg;

			legendItem[topItem] = new JRadioButton("" + descriptionOfItem[topItem], legendIcon[dataValue]);

			legendItemGroup.add(legendItem[topItem]);

			this.add(legendItem[topItem]);

			activeItem.put(valueOfItem[topItem], new LegendItem(legendIcon[dataValue],
					descriptionOfItem[topItem], valueOfItem[topItem]));

			this.addActionListenerToLegendItem(topItem);

		}
		else
			System.err.println("All the current icons have been used.  You may add new .jpg files to the Icon\\ directory, and try again.");

	}

	/**
	 * A null iconArg keeps the icon already in this slot.
	 */
	public void autoAddLegendItemWithIcon(String descriptionArg, ImageIcon iconArg)
	{
		if (topItem < (this.maxItems - 1))
		{
			topItem++;

			nextValueOfItem++;

			valueOfItem[topItem] = nextValueOfItem;

			descriptionOfItem[topItem] = descriptionArg;

			if (iconArg != null)
				legendIcon[topItem] = iconArg;

			legendItem[topItem] = new JRadioButton("" + descriptionOfItem[topItem], legendIcon[topItem]);

			legendItemGroup.add(legendItem[topItem]);

			this.add(legendItem[topItem]);

			activeItem.put(valueOfItem[topItem], new LegendItem(legendIcon[topItem],
					descriptionOfItem[topItem], valueOfItem[topItem]));

			addActionListenerToLegendItem(topItem);

		}
		else
			System.err.println("All the current icons have been used.  You may add new .jpg files to the Icon\\ directory, and try again.");

	}

	public void autoAddLegendItemWithColour(String descriptionArg, Color colourArg, int colourIndexArg)
	{
		if (topItem < (this.maxItems - 1))
		{
			topItem++;

			nextValueOfItem++;

			valueOfItem[topItem] = nextValueOfItem;

			descriptionOfItem[topItem] = descriptionArg;

			// colourIndexArg 0 picks the first sorted icon file, so it must lie from 0 to
			// maxItems-2.
			legendIcon[topItem] = originalIcon[colourIndexArg + 1];

			legendItem[topItem] = new JRadioButton("" + descriptionOfItem[topItem], legendIcon[topItem]);

			legendItemGroup.add(legendItem[topItem]);

			this.add(legendItem[topItem]);

			activeItem.put(valueOfItem[topItem], new LegendItem(legendIcon[topItem],
					descriptionOfItem[topItem], valueOfItem[topItem]));

			addActionListenerToLegendItem(topItem);

		}
		else
		{
			System.err.println("All the current icons have been used.  You may add new .jpg files to the Icon\\ directory, and try again.");
			return; // Not added: the colour is not for the last item.
		}

		// Colours the button's text; a null colour keeps the default.
		if (colourArg != null)
			legendItem[topItem].setForeground(colourArg);

	}

	/**
	 * YES_OPTION is 0, so only Yes removes; No, Cancel and closing the dialog leave everything as
	 * it was.
	 */
	public void removeLegendItem()
	{
		// Find the selected item from those present (Nos. 1 to topItem).
		// Remove it from everything, and move all the following items up one.
		int index = getSelectedItem();

		if ((index > 0) && (index <= topItem))
		{
			int response = JOptionPane.showConfirmDialog(this, "Are you sure you want to remove legend item " + index
					+ " and all the data associated with it.");

			if (response == 0)
			{
				int usedValueOfItem = valueOfItem[index];

				ImageIcon usedLegendIcon = legendIcon[index];

				// The button is taken off the panel and group before the shift overwrites its
				// array reference.
				this.remove(legendItem[index]);

				legendItemGroup.remove(legendItem[index]);

				// Example: with topItem 3, removing slot 1 moves slots 2 and 3 to 1 and 2 and
				// frees slot 3.
				for (int k = index; k < topItem; k++)
				{
					descriptionOfItem[k] = descriptionOfItem[k + 1];
					legendItem[k] = legendItem[k + 1];
					legendIcon[k] = legendIcon[k + 1];
					valueOfItem[k] = valueOfItem[k + 1];
				}
				descriptionOfItem[topItem] = "";
				// The removed entry's icon moves to the freed slot, so slot-indexed adds like
				// receiveTitle show it again.
				legendIcon[topItem] = usedLegendIcon;

				activeItem.remove(usedValueOfItem);
				legendItem[topItem] = null;
				topItem--;
			}
		}
		else
			JOptionPane.showMessageDialog(this, "We cannot remove that item.  Please select a marked Legend Item, and try again.");

	}

	/**
	 * Leaves the array contents in place, but resetting the counters makes them unused, and the
	 * next value given out is 1 again.
	 */
	public void removeAllLegendItems()
	{
		for (int i = 1; i <= topItem; i++)
		{
			int usedValueOfItem = valueOfItem[i];

			this.remove(legendItem[i]);

			legendItemGroup.remove(legendItem[i]);

			activeItem.remove(usedValueOfItem);

		}
		topItem = 0;
		nextValueOfItem = 0;
	}

	/**
	 * Slot 0 never gets a listener.
	 */
	public void addActionListenerToLegendItem(int index)
	{
		final int id = index;

		if ((index > 0) && (index < legendItem.length))
		{
			legendItem[id].addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					showLegendItem(getSelectedItem()); // The item's place now: removals move the items after it up.
				}
			});
		}

	}

	/**
	 * Total wrapped text lines for entries 1 to topItem, used to size the Roda image.
	 */
	public int countLegendLines(int charWidth, int lineWidth)
	{
		int out = 0;

		for (int i = 1; i <= topItem; i++)
		{
			out = out + this.countLines(descriptionOfItem[i], charWidth, lineWidth);
		}

		return (out);

	}

	/**
	 * Example: a measure of 20, charWidth 19 and lineWidth 210 give 1 + (20*19)/200 = 2 lines; the
	 * division is integer, and lineWidth 10 divides by zero.
	 */
	public int countLines(String text, int charWidth, int lineWidth)
	{
		// In writeToImageWithRodaFont(), we do our own wrapping of complete text lines.
		// This routine tells how many will be needed for each.

		int shorterLineWidth = lineWidth - 10;

		int out = 1 + ((Atlas.measureAsciiAndRoda(text) * charWidth) / shorterLineWidth);

		return (out);

	}

	/**
	 * Entries with a null description are skipped; each entry's value is written so
	 * addLegendItemFromFile can restore the same value and icon.
	 */
	public void writeToPrintWriter(PrintWriter myOut)
	{
		myOut.println(LEGEND_LABEL + " " + description);

		for (int i = 1; i <= topItem; i++)
			if (descriptionOfItem[i] != null)
				myOut.println("" + L_LINE_LABEL + " " + valueOfItem[i] + " " + descriptionOfItem[i]);

	}

	/**
	 * Three cases: entries with optional title lines; title lines only; otherwise a 1x1 image.
	 */
	public BufferedImage writeToImage(int widthArg, boolean titleArg, boolean legendArg)
	{
		boolean includeTitle = (this.description != null) && titleArg;

		boolean includeSource = (this.description2 != null) && titleArg;

		boolean includeLegendItems = (topItem > 0) && legendArg;

		int line = lineHeight;

		// 18 * 0.5 = 9 pixels.
		int margin = (int) (lineHeight * 0.5);

		int innerLineH = 12;

		int indent = 10;

		int space = 5;

		if (includeLegendItems)
		{
			outImageW = widthArg;

			// With margin 9 and two entries: 18 + 41 * 3 = 141, then 27 more for a title gives
			// 168.
			outImageH = (2 * margin) + ((lineHeightBig + margin) * (topItem + 1));

			if (includeTitle)
				outImageH = outImageH + lineHeight + margin;

			if (includeSource)
				outImageH = outImageH + lineHeight + margin;

			outImage = new BufferedImage(outImageW, outImageH, BufferedImage.TYPE_INT_RGB);

			Graphics page = outImage.getGraphics();

			page.setColor(Color.WHITE);

			page.fillRect(0, 0, outImageW, outImageH);

			page.setColor(Color.BLACK);

			// Border is inset 3 pixels from each edge.
			page.drawRect(3, 3, outImageW - 6, outImageH - 6);

			if (includeTitle)
			{
				page.drawString(description, indent, margin + innerLineH);

				line = line + lineHeight + margin;

			}
			if (includeSource)
			{
				page.drawString(description2, indent, margin + innerLineH + lineHeight);

				line = line + lineHeight;

			}

			for (int i = 1; i <= topItem; i++)
			{
				Image tempImage = legendIcon[i].getImage();

				// "Spin" (wasting processor cycles) until the image is ready.
				int iconWidth = -1;

				// getWidth returns -1 while the width is unknown; the ERROR bit stops the wait for
				// a failed image, leaving iconWidth at -1.
				while ((iconWidth < 0) && ((checkImage(tempImage, null) & ERROR) == 0)) // Not for an image that failed to load.
					iconWidth = tempImage.getWidth(null);

				// Caps the text baseline offset at one text line for tall icons.
				innerLineH = Math.min(tempImage.getHeight(null), lineHeight);

				page.drawImage(tempImage, indent, line, null);

				if (descriptionOfItem[i] != null)
				{
					page.drawString(descriptionOfItem[i], indent + iconWidth + space, line + innerLineH);

					line = line + lineHeightBig + margin;

				}
			}

			return (outImage);

		}
		else
		// If there are no icons, then skip the margin below the title lines.
			if (includeTitle)
		{
			outImageW = widthArg;

			outImageH = (2 * margin) + lineHeight;

			if (includeSource)
				outImageH = outImageH + lineHeight + margin;

			outImage = new BufferedImage(outImageW, outImageH, BufferedImage.TYPE_INT_RGB);

			Graphics page = outImage.getGraphics();

			page.setColor(Color.WHITE);

			page.fillRect(0, 0, outImageW, outImageH);

			page.setColor(Color.BLACK);

			page.drawRect(3, 3, outImageW - 6, outImageH - 6);

			page.drawString(description, indent, margin + innerLineH);

			line = line + lineHeight + margin;

			if (includeSource)
			{
				page.drawString(description2, indent, margin + innerLineH + lineHeight);

				line = line + lineHeight;

			}

			return (outImage);

		}
		else
			return (new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));

	}

	/**
	 * Like writeToImage, but text is drawn by drawRodaString and wrapped using countLines, and
	 * icons are taken from the buttons.
	 */
	public BufferedImage writeToImageWithRodaFont(int widthArg, boolean titleArg, boolean legendArg)
	{
		boolean includeTitle = (this.description != null) && (this.description.length() > 0) && titleArg;

		boolean includeSource = (this.description2 != null) && (this.description2.length() > 0) && titleArg;

		boolean includeLegendItems = (topItem > 0) && legendArg;

		int margin = (int) (lineHeight * 0.5);

		int line = margin;

		int innerLineH = 12;

		int indent = 10;

		int space = 3;

		int rHeight = lineHeightBig;

		// Roda characters are 32 high and 16 wide; with space 3, each character advances 19
		// pixels.
		int rWidth = rHeight / 2;

		int descriptionSize = Atlas.measureAsciiAndRoda(description);

		// Example: a measure of 30 at 19 pixels each is 570; with width 400 that gives 1 + 1 = 2
		// title lines.
		int qtyTitleLines = 1 + ((descriptionSize * (rWidth + space)) / widthArg);

		if (includeLegendItems)
		{
			outImageW = widthArg;

			// The entry block's height comes from wrapped line counts, not from the number of
			// entries.
			outImageH = (2 * margin) + (lineHeightBig * countLegendLines(rWidth + space, widthArg));

			if (includeTitle)
			{
				// Starting a full row down leaves room for Roda characters, which drawRodaString
				// draws above the given y.
				line = lineHeightBig; // Leave room for Roda font characters.

				outImageH = outImageH + margin + ((lineHeightBig + margin) * qtyTitleLines);
			}
			if (includeSource)
			{
				line = lineHeightBig; // Leave room for Roda font characters.

				outImageH = outImageH + margin + lineHeight + margin;

			}
			outImage = new BufferedImage(outImageW, outImageH, BufferedImage.TYPE_INT_RGB);

			Graphics page = outImage.getGraphics();

			page.setColor(Color.WHITE);

			page.fillRect(0, 0, outImageW, outImageH);

			if (includeTitle)
			{
				drawRodaString(page, description, indent, line, rWidth, rHeight, outImageW - (margin * 2));

				line = line + (lineHeightBig * qtyTitleLines);

			}
			if (includeSource)
			{
				page.setColor(Color.BLACK);
				page.drawString(description2, indent, line);

				line = line + lineHeight + margin;

			}
			else
				line = line + margin;

			for (int i = 1; i <= topItem; i++)
			{
				// The button holds the icon chosen when the entry was added, whether by value or
				// by slot.
				Image tempImage = ((ImageIcon) legendItem[i].getIcon()).getImage(); // the icon the item shows

				// "Spin" (wasting processor cycles) until the image is ready.
				int iconWidth = -1;

				while ((iconWidth < 0) && ((checkImage(tempImage, null) & ERROR) == 0)) // Not for an image that failed to load.
					iconWidth = tempImage.getWidth(null);

				innerLineH = Math.min(tempImage.getHeight(null), lineHeightBig);

				page.drawImage(tempImage, indent, line, null);

				if (descriptionOfItem[i] != null)
				{
					drawRodaString(page, descriptionOfItem[i], indent + iconWidth + space, line + innerLineH, rWidth, rHeight, outImageW
							- (margin * 2));

					// Moves down one row per wrapped line this description needs.
					line = line + (lineHeightBig * countLines(descriptionOfItem[i], rWidth + space, widthArg));

				}
			}
			// The border is drawn last so that icons and text cannot cover it.
			page.setColor(Color.BLACK);

			page.drawRect(3, 3, outImageW - 6, outImageH - 6);

			return (outImage);

		}
		else
		// If there are no icons, then skip the margin below the title lines.
			if (includeTitle)
		{
			outImageW = widthArg;

			// Only the title rows, plus a top margin.
			outImageH = margin + ((lineHeightBig + margin) * qtyTitleLines);

			if (includeSource)
				outImageH = outImageH + margin + lineHeight + margin;

			outImage = new BufferedImage(outImageW, outImageH, BufferedImage.TYPE_INT_RGB);

			Graphics page = outImage.getGraphics();

			page.setColor(Color.WHITE);

			page.fillRect(0, 0, outImageW, outImageH);

			page.setColor(Color.BLACK);

			page.drawRect(3, 3, outImageW - 6, outImageH - 6);

			drawRodaString(page, description, indent, line, rWidth, rHeight, outImageW - (margin * 2));

			line = line + (lineHeightBig * qtyTitleLines) + margin;

			if (includeSource)
			{
				page.drawString(description2, indent, line + lineHeight);

				line = line + lineHeight;

			}
			return (outImage);

		}
		else
			return (new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));

	}

	/**
	 * theAtlas must be set by setParent; with no viewer the text is drawn as plain text at y,
	 * otherwise the viewer gets y - lineHeightBig (a y of 32 becomes 0).
	 */
	public void drawRodaString(Graphics g, String text, int x, int y, int w, int h, int wTotal)
	{
		// Convert the Ascii and Roda characters, and draw the
		// resulting string onto the specified image.

		theViewer = theAtlas.aViewer;

		if (theViewer == null)
		{
			g.drawString(text, x, y);

			return;

		}
		theViewer.drawMeOnImage(Atlas.convertAsciiAndRoda(text), g, x, y - lineHeightBig, w, h, wTotal);

	}
}
