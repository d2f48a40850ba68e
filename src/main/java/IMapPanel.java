/*
 * Displays a map of numbered locations and lets the user build an interpretation of it, setting or
 * unsetting legend values per location through right clicks and Edit menu actions. The constructor
 * builds the Save, Edit and Map menus inside a button panel and adds that panel and a scrolled
 * legend to a data panel, which is borrowed from the parent when there is one. Right clicks and
 * fill actions write into parent.theInterpretation and parent.marking and then repaint.
 * paintComponent and paintOnImage draw the map in one of three modes chosen by drawCount and
 * drawMDS. Interpretations round-trip through .dat files, and the map can be saved as a .jpg with
 * the legend and title added below it. initializeDeleteMode must be called before any fill or
 * right click, since only it creates the add/delete mode buttons.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class IMapPanel extends JPanel {

    /**
     * Map model that owns the spots drawn and hit-tested here; it is set up in the constructor
     * with the clamped size.
     */
    DMap myMap = new DMap();
    SoundDataPanel myDataPanel;
    /**
     * Supplies the interpretation, marking array, file list and the path to the atlas; the
     * no-argument constructor passes null here.
     */
    InterpretAMapPanel parent;

    /**
     * Group name compared in mouseClicked: on a hit, spots in any other group are recoloured with
     * groupColor.
     */
    static final String noSelectMe = "1";
    /**
     * Group name that initializeMapGroup highlights with groupColor.
     */
    String soundGroupName = "Data Display";

    /**
     * Drawing area size after clamping to MIN_WIDTH and MIN_HEIGHT in the constructor.
     */
    int WIDTH, HEIGHT;
    int MIN_WIDTH = 10, MIN_HEIGHT = 10, DEFAULT_WIDTH = 900, DEFAULT_HEIGHT = 700;

    /**
     * zoom is the rectangle being dragged, and baseShow is the full area fixed at construction.
     * show is the area currently chosen; it becomes zoom on a zoom-in release and baseShow on a
     * zoom-out release.
     */
    FRectangle zoom, show, baseShow;
    /**
     * Drag state read by paintComponent: scaleMode is true from the first drag event until
     * release, and at most one of the two zoom flags is true at a time.
     */
    boolean zoomOutFlag = false, zoomInFlag = false, scaleMode = false;

    Color selectedColor = new Color(200, 150, 50), groupColor = Color.RED, unSelectedColor = Color.BLACK;

    JButton titleSpot;
    LegendPanel theLegend;
    JScrollPane theLegendScrollPane;
    Box titleBox = new Box(BoxLayout.Y_AXIS), titleBoxInner = new Box(BoxLayout.X_AXIS);
    JLabel titleLabel = new JLabel(), sourceLabel = new JLabel();

    JMenuBar actionBar;
    JMenu saveMenu;
    JMenuItem saveMapItem, saveInterpItem, loadInterpItem;
    JMenu editMenu;
    JMenuItem setTitleItem, editTitleItem, newLegendItem, newInterpretationOldLegendItem, editLegendItem, addLegendItem, removeLegendItem, fillLegendItem, partFillLegendItem, addSearchLegendItem, clearMarkingItem;
    JMenu mapMenu;
    JCheckBoxMenuItem labelsOn, starModeOn, saveWithTitleOn, saveWithLegendOn;

    JPanel processButtons;
    Dimension processButtonsDimension;

    /**
     * outImage is the image written by saveCurrentMap; it is replaced by a taller one when a
     * legend or title is appended.
     */
    BufferedImage outImage, outImageLegend;

    /**
     * Size of the saved map area, which is the panel size plus the map's extra margins;
     * outImageHWithLegend adds the legend image height.
     */
    int outImageW, outImageH, outImageHWithLegend;
    String outFileType = "jpg", outFileType2 = "dat";

    MediaTracker tracker;
    File outFile;
    JFileChooser outFileChooser, outFileChooser2;
    WConsole console;

    boolean drawCount = false, drawMDS = false, starMode = false;

    /**
     * Id of the last clicked location, or -1 when none has been chosen; stepped by
     * nextChosenLocationID and prevChosenLocationID.
     */
    int chosenLocationID = -1;

    ButtonGroup deleteModeGroup;
    Box deleteModeBoxOuter, deleteModeBoxInner;
    JLabel deleteModeLabel;
    JRadioButton deleteModeButton, addModeButton;

//constructor
    public IMapPanel() {
        this(900, 700, null);
    }

    /**
     * Sizes below 10 are raised to 10, so W=5 and H=700 give a 10 x 700 area with a 60 x 750
     * preferred size. The legend scroll pane goes to the end of the data panel (index -1) and the
     * button panel to its front (index 0), so the menu bar sits above the legend.
     */
    public IMapPanel(int W, int H, InterpretAMapPanel parent) {
        WIDTH = W < MIN_WIDTH ? MIN_WIDTH : W;
        HEIGHT = H < MIN_HEIGHT ? MIN_HEIGHT : H;

        show = new FRectangle(new FPoint(0, 0), new FPoint(WIDTH, HEIGHT));
        baseShow = show;
        setPreferredSize(new Dimension(WIDTH + 50, HEIGHT + 50));

        myMap.setUp(WIDTH, HEIGHT);
        this.parent = parent;
        myDataPanel = parent == null ? new SoundDataPanel(100, 300) : parent.right; // with no parent, a data panel of its own
        theLegend = new LegendPanel();
        theLegendScrollPane = new JScrollPane(theLegend);
        theLegendScrollPane.setMinimumSize(new Dimension(50, 150));
        theLegend.setParent(this);
        theLegend.setAlignmentX(0);

        myDataPanel.add(theLegendScrollPane, -1);

        titleSpot = new JButton("");

        // The button beside the title sends the current title text to the parent's top display via
        // showTitle, which dereferences parent.
        titleSpot.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        showTitle(titleLabel.getText());
                    }
                }
        );

        titleBoxInner.setAlignmentX(0);
        titleBoxInner.add(titleSpot);
        titleBoxInner.add(new JLabel(" "));
        titleBoxInner.add(titleLabel);

        titleBox.add(titleBoxInner);
        titleBox.add(sourceLabel);

        setLayout(new BorderLayout());
        add(titleBox, "South");

        // Two separate listener instances handle clicks and motion. Each one's constructor
        // replaces the shared zoom rectangle, so the press that sets zoom.start and the drag that
        // sets zoom.end both act on the rectangle made by the second constructor.
        addMouseListener(new ZoomListener());
        addMouseMotionListener(new ZoomListener());

        // Registers the new legend with the parent's interpretation so both refer to the same
        // LegendPanel.
        if (this.parent != null) this.parent.theInterpretation.setLegend(theLegend);

        processButtons = new JPanel();
        processButtons.setBorder(new LineBorder(Color.RED));
        processButtonsDimension = new Dimension(400, 50);
        processButtons.setLayout(new BoxLayout(processButtons, BoxLayout.X_AXIS));
        processButtons.setBackground(new Color(200, 200, 200));
        processButtons.setMaximumSize(processButtonsDimension);

        myDataPanel.add(processButtons, 0);

        actionBar = new JMenuBar();

        processButtons.setAlignmentX(0);
        processButtons.add(actionBar);

        saveMenu = new JMenu("Save");
        editMenu = new JMenu("Edit");
        actionBar.add(saveMenu);
        actionBar.add(editMenu);

        saveMapItem = new JMenuItem("Save map as .jpg");
        saveMapItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        saveCurrentMap();
                    }
                }
        );
        saveMenu.add(saveMapItem);

        saveInterpItem = new JMenuItem("Save interpretation as .dat");
        saveInterpItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        saveCurrentInterp();
                    }
                }
        );

        saveMenu.add(saveInterpItem);

        loadInterpItem = new JMenuItem("Load interpretation from .dat");
        loadInterpItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        loadCurrentInterp();
                    }
                }
        );
        saveMenu.add(loadInterpItem);

        setTitleItem = new JMenuItem("Set Title");
        setTitleItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        setTitle();
                    }
                }
        );
        editMenu.add(setTitleItem);

        editTitleItem = new JMenuItem("Edit current title");
        editTitleItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        editTitle();
                    }
                }
        );
        editMenu.add(editTitleItem);

        newLegendItem = new JMenuItem("New Legend");
        newLegendItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        newLegend();
                    }
                }
        );

        editMenu.add(newLegendItem);

        newInterpretationOldLegendItem = new JMenuItem("New Interp'n, Same Legend");
        newInterpretationOldLegendItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        newInterpretationOldLegend();
                    }
                }
        );

        editMenu.add(newInterpretationOldLegendItem);

        editLegendItem = new JMenuItem("Edit current Legend item");
        editLegendItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        editLegend();
                    }
                }
        );
        editMenu.add(editLegendItem);

        addLegendItem = new JMenuItem("Add new Legend item");
        addLegendItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        addLegendItem();
                    }
                }
        );
        editMenu.add(addLegendItem);

        removeLegendItem = new JMenuItem("Remove current Legend item");
        removeLegendItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        removeLegendItem();
                    }
                }
        );
        editMenu.add(removeLegendItem);

        fillLegendItem = new JMenuItem("Fill all locations with current Legend item");
        fillLegendItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        fillLegendItem();
                        // Repaint after the fill so the new values show at once.
                        repaint();
                    }
                }
        );
        editMenu.add(fillLegendItem);

        partFillLegendItem = new JMenuItem("Fill some locations with current Legend item");
        partFillLegendItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        partFillLegendItem();
                        repaint();

                    }
                }
        );
        editMenu.add(partFillLegendItem);

        addSearchLegendItem = new JMenuItem("Add new Legend item from Search A");
        addSearchLegendItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        addSearchLegendItem();
                    }
                }
        );
        editMenu.add(addSearchLegendItem);

        mapMenu = new JMenu("Map");
        actionBar.add(mapMenu);
        labelsOn = new JCheckBoxMenuItem("Labels On", true);

        labelsOn.addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        repaint();
                    }
                }
        );

        mapMenu.add(labelsOn);

        starModeOn = new JCheckBoxMenuItem("StarMode On", false);
        starModeOn.addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        repaint();
                    }
                }
        );

        clearMarkingItem = new JMenuItem("Clear Markings");
        clearMarkingItem.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        clearMarking();
                    }
                }
        );
        editMenu.add(clearMarkingItem);

        saveWithTitleOn = new JCheckBoxMenuItem("Include title in .jpg", true);
        mapMenu.add(saveWithTitleOn);

        saveWithLegendOn = new JCheckBoxMenuItem("Include legend in .jpg", true);
        mapMenu.add(saveWithLegendOn);

        // Without a parent a standalone console is created; otherwise the atlas console two levels
        // up is shared.
        console = this.parent == null ? new WConsole() : this.parent.parent.thisAtlas.console;
        // File choosers open in the relative folders User (for images) and InterpretiveData (for
        // .dat files).
        outFileChooser = new JFileChooser(new File("User"));
        outFileChooser2 = new JFileChooser(new File("InterpretiveData"));

        outImageW = WIDTH + myMap.extraW;
        outImageH = HEIGHT + myMap.extraH;

        tracker = new MediaTracker(this);
        console.appendToTop("Size" + outImageW + " x " + outImageH);
        // The initial output image holds the map area only; saveCurrentMap may replace it with a
        // taller one.
        outImage = new BufferedImage(outImageW, outImageH, BufferedImage.TYPE_INT_RGB);
    }

    /**
     * Colours every spot black, then red when its location's group name equals soundGroupName.
     * Later clicks recolour spots by the noSelectMe rule instead.
     */
    public void initializeMapGroup() {

        for (FSpot spot : myMap.spots) {
            spot.currentColor = unSelectedColor;
            if (spot.location.group.name.equals(soundGroupName)) {
                spot.currentColor = groupColor;
            }
        }
    }

    /**
     * Builds the +/- radio pair and puts it at index 2 of the data panel. The + button starts
     * selected, so right clicks and fills set values until - is chosen. This must run before
     * fillLegendItem, partFillLegendItem or a right click, because those read addModeButton.
     */
    public void initializeDeleteMode() {
        deleteModeLabel = new JLabel("Add or Delete Mode");
        deleteModeBoxOuter = Box.createVerticalBox();
        deleteModeBoxInner = Box.createHorizontalBox();
        deleteModeGroup = new ButtonGroup();
        deleteModeButton = new JRadioButton("-");
        addModeButton = new JRadioButton("+", true);

        deleteModeGroup.add(addModeButton);
        deleteModeGroup.add(deleteModeButton);

        deleteModeBoxOuter.add(deleteModeLabel);
        deleteModeBoxOuter.add(deleteModeBoxInner);

        deleteModeBoxInner.add(addModeButton);
        deleteModeBoxInner.add(deleteModeButton);

        deleteModeBoxOuter.setAlignmentX(0);

        myDataPanel.add(deleteModeBoxOuter, 2);
    }

    /**
     * Cancelling the dialog shows a message and writes nothing. When a title or legend is wanted,
     * the legend image is made first and drawn below the map area at y = outImageH. paintOnImage
     * then whitens and draws only the top outImageH rows, so the legend survives. For example, a
     * 700-pixel-high map area with a 120-pixel legend gives an 820-pixel image.
     */
    public void saveCurrentMap() {

        console.appendToTop("File being saved as ." + outFileType);

        if (outFileChooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
            JOptionPane.showMessageDialog(this, "Request cancelled.");
            return;
        }

        if (saveWithLegendOn.isSelected() || saveWithTitleOn.isSelected()) {
            int legendTop = outImageH;

            try {
                outImageLegend = theLegend.writeToImageWithRodaFont(outImageW, saveWithTitleOn.isSelected(), saveWithLegendOn.isSelected());
                console.appendToTop("Legend written to image " + outImageLegend.getWidth());
                tracker.addImage(outImageLegend, 2);
                // Waits until the tracker reports the legend image under id 2 before its height is
                // read.
                tracker.waitForID(2);

            } catch (InterruptedException e) {
                console.appendToTop("Exception: " + e.toString());
            }

            outImageHWithLegend = legendTop + outImageLegend.getHeight();
            outImage = new BufferedImage(outImageW, outImageHWithLegend, BufferedImage.TYPE_INT_RGB);
            outImage.getGraphics().drawImage(outImageLegend, 0, legendTop, this);
        }

        try {
            paintOnImage(outImage);
            console.appendToTop("Image created");

            outFile = outFileChooser.getSelectedFile();

            // The extension is added only when the name does not already end with jpg, so map
            // becomes map.jpg and map.jpg is kept as it is.
            if (!outFile.getName().endsWith(outFileType)) {
                outFile = new File(outFile.getPath() + "." + outFileType);
            }
            ImageIO.write(outImage, outFileType, outFile);
            console.appendToTop("" + outFile.toString());
        } catch (Exception e) {
            // Any failure while painting or writing is reported on the console rather than thrown.
            console.appendToTop("Exception: " + e.toString());
        }

    }

    /**
     * Writes parent.theInterpretation to the chosen file, appending .dat when missing. Cancel or
     * failure replaces the console text with a message.
     */
    public void saveCurrentInterp() {

        console.appendToTop("File being saved as ." + outFileType2);

        if (outFileChooser2.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
            console.setText("Choose a file first");
            return;
        }

        try {
            outFile = outFileChooser2.getSelectedFile();

            if (!outFile.getName().endsWith(outFileType2)) {
                outFile = new File(outFile.getPath() + "." + outFileType2);
            }
            parent.theInterpretation.writeToFile(outFile);
        } catch (Exception e) {
            console.setText("Exception: " + e.toString());
        }

    }

    /**
     * The legend scroll pane is removed before reading so a fresh pane around the loaded legend
     * can take its place at the end of the data panel; on failure the old pane is put back. After
     * a load, the title comes from the legend's description and the parent repaints.
     */
    public void loadCurrentInterp() {
        console.appendToTop("File being loaded from ." + outFileType2);

        if (outFileChooser2.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            console.setText("Choose a file first");
            return;
        }

        try {
            outFile = outFileChooser2.getSelectedFile();

            if (!outFile.getName().endsWith(outFileType2)) {
                outFile = new File(outFile.getPath() + "." + outFileType2);
            }

            myDataPanel.remove(theLegendScrollPane);
            parent.theInterpretation.readFromFile(outFile);
            theLegend = parent.theInterpretation.legend;
            theLegend.setParent(this);
            theLegend.setSister();
            theLegendScrollPane = new JScrollPane(theLegend);
            myDataPanel.add(theLegendScrollPane, -1);
            setTitle(parent.theInterpretation.legend.description);
            parent.repaint();

        } catch (Exception e) {
            myDataPanel.add(theLegendScrollPane, -1); // the legend stays
            console.setText("Exception: " + e.toString());
        }

    }

    /**
     * Follows the same steps as loadCurrentInterp for a file given by the caller, with no dialog
     * and no extension added. A null file returns before anything is logged.
     */
    public void loadThisInterp(File outFile) {
        if (outFile == null) {
            return;
        }
        console.appendToTop("File being loaded from ." + outFileType2);

        try {
            this.outFile = outFile;

            myDataPanel.remove(theLegendScrollPane);
            parent.theInterpretation.readFromFile(this.outFile);
            theLegend = parent.theInterpretation.legend;
            theLegend.setParent(this);
            theLegend.setSister();
            theLegendScrollPane = new JScrollPane(theLegend);
            myDataPanel.add(theLegendScrollPane, -1);
            setTitle(parent.theInterpretation.legend.description);
            parent.repaint();

        } catch (Exception e) {
            myDataPanel.add(theLegendScrollPane, -1); // the legend stays
            console.setText("Exception: " + e.toString());
        }
    }

    /**
     * Asks for a title, shows it under the map, and copies the title and the source line into the
     * legend's two descriptions.
     */
    public void setTitle() {
        titleLabel.setText(JOptionPane.showInputDialog("What is the title of this Interpretative Map?"));
        theLegend.setDescription(titleLabel.getText());
        theLegend.setDescription2(sourceLabel.getText());
    }

    /**
     * Sets the title without a dialog, as after a load, and pushes it and the source text into the
     * legend.
     */
    public void setTitle(String title) {
        titleLabel.setText(title);
        theLegend.setDescription(titleLabel.getText());
        theLegend.setDescription2(sourceLabel.getText());
    }

    /**
     * Passes the title through Atlas.convertAsciiAndRoda before showing it in the parent's top
     * area.
     */
    public void showTitle(String title) {
        parent.setTopWithLegendItem("Title: ", Atlas.convertAsciiAndRoda(title));
    }

    /**
     * Replaces both the legend and parent.theInterpretation, so values set before are no longer
     * reachable from this panel. The scroll pane is swapped at the end of the data panel.
     */
    public void newLegend() {
        myDataPanel.remove(theLegendScrollPane);
        theLegend = new LegendPanel();
        theLegend.setParent(this);
        parent.theInterpretation = new Interpretation(theLegend);
        theLegendScrollPane = new JScrollPane(theLegend);
        myDataPanel.add(theLegendScrollPane, -1);
        repaint();
    }

    /**
     * Works like newLegend, but the legend starts with the given description.
     */
    public void newLegend(String description) {
        myDataPanel.remove(theLegendScrollPane);
        theLegend = new LegendPanel(description);
        theLegend.setParent(this);
        parent.theInterpretation = new Interpretation(theLegend);
        theLegendScrollPane = new JScrollPane(theLegend);
        myDataPanel.add(theLegendScrollPane, -1);
        repaint();
    }

    /**
     * Starts an empty interpretation that shares the current legend; with no legend it falls back
     * to newLegend.
     */
    public void newInterpretationOldLegend() {
        if (theLegend == null) {
            newLegend();
        } else {
            parent.theInterpretation = new Interpretation(theLegend);
            repaint();
        }
    }

    public void editLegend() {
        theLegend.editLegendItem();
    }

    /**
     * Hands the current title text to the legend's sister for editing and makes that sister the
     * selected component of parent.parent.interp.
     */
    public void editTitle() {
        theLegend.sister.editTitle(titleLabel.getText(), parent.parent.interp);
        parent.parent.interp.setSelectedComponent(theLegend.sister);
    }

    public void removeLegendItem() {
        // The value is read before removal, while the selected index still points at the item
        // being removed. The interpretation drops it only if the legend no longer lists it as
        // active.
        int value = theLegend.valueOfItem[theLegend.getSelectedItem()];
        theLegend.removeLegendItem();
        if (!theLegend.activeItem.containsKey(value)) parent.theInterpretation.unset(value); // only once the user said yes
    }

    public void addLegendItem() {
        theLegend.addLegendItem();
    }

    /**
     * Applies the selected legend value to every location from LOC_MIN to LOC_MAX: it is set in
     * add mode and unset in delete mode. The marking for each location is cleared as well.
     */
    public void fillLegendItem(){

        // location ids run from 101 to 220; marking is indexed from 0
        int first = Interpretation.LOC_MIN, last = Interpretation.LOC_MAX;
        for (int location = first; location <= last; location++) {
            int valueOfSelectedItem = theLegend.getValueOfSelectedItem();

            if (addModeButton.isSelected()) {
                parent.theInterpretation.set(location, valueOfSelectedItem);
            } else {
                parent.theInterpretation.unset(location, valueOfSelectedItem);
            }
            // With LOC_MIN at 101, location 150 clears marking index 49.
            parent.marking[location-Interpretation.LOC_MIN] = false;
        }       
    }
    
    /**
     * Asks for a first and a last location, then applies the selected legend value to that
     * inclusive range, as fillLegendItem does. Cancel at either prompt returns with nothing
     * changed. For example, entering 150 and then 160 sets or unsets 11 locations.
     */
    public void partFillLegendItem() {
        
        int first =Interpretation.LOC_MIN;
        int maxLocation =Interpretation.LOC_MAX;    
        // Loops until a number within LOC_MIN..LOC_MAX is entered; bad input resets the suggested
        // value to LOC_MIN.
        for ( boolean done=false; !done; ){
            String input=JOptionPane.showInputDialog("What is the first location to fill?", first); 
            if (input==null) {
                return;
            }
            try {
                first=Integer.parseInt(input);
                if (first>=Interpretation.LOC_MIN && first<=maxLocation) {
                    done=true;
                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, enter a number from 101 to 220, or press Cancel");
                    first=Interpretation.LOC_MIN;
                }
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, "Sorry. That is not a number. Enter a number from 101 to 220, or press Cancel");
                first=Interpretation.LOC_MIN;
            }
        }
         // The last-location prompt starts from first and accepts only first..LOC_MAX, so the
         // range is never empty or reversed.
         int lastDone=0, lastLocation=first;
         while ( lastDone==0 ){
            String input=JOptionPane.showInputDialog("What is the last location to fill?", lastLocation); 
            if (input==null) {
                return;
            }
            try {
                lastLocation=Integer.parseInt(input);
                if ( lastLocation>=first && lastLocation<=maxLocation ) {
                    lastDone=1;
                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, enter a number from "+first+" to "+maxLocation+", or press Cancel");
                    lastLocation=first;
                }
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, "Sorry. That is not a number. Enter a number from 101 to 220, or press Cancel");
            }
        }            

        for (int location = first; location <= lastLocation; location++) {
            int valueOfSelectedItem = theLegend.getValueOfSelectedItem();

            if (addModeButton.isSelected()) {
                parent.theInterpretation.set(location, valueOfSelectedItem);
            } else {
                parent.theInterpretation.unset(location, valueOfSelectedItem);
            }
            parent.marking[location-Interpretation.LOC_MIN] = false;
        }        
    } 

    /**
     * Adds the search selected in theList[1] of parent.parent.thisManageSearchPanel to the
     * interpretation. Its name is recorded in the source line; for example, a search named x
     * appends " Includes Search [x];". Nothing happens when no search is selected.
     */
    public void addSearchLegendItem() {
        SearchCount theSearch = (SearchCount) parent.parent.thisManageSearchPanel.theList[1].getSelectedItem();
        if (theSearch != null) {
            parent.theInterpretation.addSearchCount(theSearch);
            sourceLabel.setText(sourceLabel.getText() + " Includes Search [" + theSearch.name + "];");
            repaint();
        }
    }

    public void clearMarking() {
        parent.resetMarking();
        repaint();
    }

    /**
     * Steps forward through location ids, wrapping from LOC_MAX to LOC_MIN; from -1 (none chosen)
     * it starts at LOC_MIN.
     */
    public void nextChosenLocationID() {
        if (chosenLocationID == -1) {
            chosenLocationID = Interpretation.LOC_MIN;
        } else {
            chosenLocationID++;
            chosenLocationID = chosenLocationID > Interpretation.LOC_MAX ? Interpretation.LOC_MIN : chosenLocationID;
        }
    }

    /**
     * Steps backward, wrapping from LOC_MIN to LOC_MAX; from -1 it also starts at LOC_MIN.
     */
    public void prevChosenLocationID() {
        if (chosenLocationID == -1) {
            chosenLocationID = Interpretation.LOC_MIN;
        } else {
            chosenLocationID--;
            chosenLocationID = chosenLocationID < Interpretation.LOC_MIN ? Interpretation.LOC_MAX : chosenLocationID;
        }
    }

//display methods 
    @Override
    public void paintComponent(Graphics g) {
        // Draws counts when drawCount is set, MDS when drawMDS is set, and otherwise legend icons
        // with the interpretation and marking. During a drag, a zoom-out drag shows only the ZOOM
        // OUT text at the pointer. A zoom-in drag overlays the map with a red rectangle, and a
        // drag within the threshold overlays it with a blue one.
        super.paintComponent(g);

        if (scaleMode) {
            if (zoomOutFlag) {
                g.setColor(Color.RED);
                g.drawString("ZOOM OUT", zoom.end.getIntX(), zoom.end.getIntY());
            } else if (zoomInFlag) {
                if (drawCount) {
                    // While dragging, counts are drawn with star mode off; outside a drag the
                    // starMode field is passed instead.
                    myMap.drawCount(g, baseShow, false, parent.parent.thisAtlas.counter, parent.parent.thisAtlas.counter2, labelsOn.isSelected());
                } else if (drawMDS) {
                    myMap.drawMDS(g, baseShow, starModeOn.isSelected(), labelsOn.isSelected());
                } else {
                    myMap.drawIcon(g, baseShow, parent.theInterpretation, labelsOn.isSelected(), parent.marking);
                }
                g.setColor(Color.RED);
                g.drawRect(zoom.start.getIntX(), zoom.start.getIntY(), zoom.width(), zoom.height());
            } else {
                if (drawCount) {
                    myMap.drawCount(g, baseShow, false, parent.parent.thisAtlas.counter, parent.parent.thisAtlas.counter2, labelsOn.isSelected());
                } else if (drawMDS) {
                    myMap.drawMDS(g, baseShow, starModeOn.isSelected(), labelsOn.isSelected());
                } else {
                    myMap.drawIcon(g, baseShow, parent.theInterpretation, labelsOn.isSelected(), parent.marking);
                }
                g.setColor(Color.BLUE);
                g.drawRect(zoom.start.getIntX(), zoom.start.getIntY(), zoom.width(), zoom.height());
            }
        } else if (drawCount) {
            myMap.drawCount(g, baseShow, starMode, parent.parent.thisAtlas.counter, parent.parent.thisAtlas.counter2, labelsOn.isSelected());
        } else if (drawMDS) {
            myMap.drawMDS(g, baseShow, starModeOn.isSelected(), labelsOn.isSelected());
        } else {
            myMap.drawIcon(g, baseShow, parent.theInterpretation, labelsOn.isSelected(), parent.marking);
        }
    }

    /**
     * Draws the same map as paintComponent onto the given image, without any drag overlay. Only
     * the top outImageW x outImageH area is whitened first, so anything below it, such as an
     * appended legend, stays in place.
     */
    public void paintOnImage(Image aBufferedImage) {
        Graphics g = aBufferedImage.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, outImageW, outImageH);
        g.setColor(Color.BLACK);

        if (drawCount) {
            myMap.drawCount(g, baseShow, starMode, parent.parent.thisAtlas.counter, parent.parent.thisAtlas.counter2, labelsOn.isSelected());
        } else if (drawMDS) {
            myMap.drawMDS(g, baseShow, starModeOn.isSelected(), labelsOn.isSelected());
        } else {
            myMap.drawIcon(g, baseShow, parent.theInterpretation, labelsOn.isSelected(), parent.marking);

        }
    }

//zoom class
    public class ZoomListener extends MouseAdapter implements MouseMotionListener {
        /**
         * Spot found by the last click; size is the hit distance passed to isNear.
         */
        FSpot select;
        int size = 10, mouseX, mouseY;

        public ZoomListener() {
            // Each listener replaces the outer zoom rectangle with a new empty one.
            zoom = new FRectangle();
        }

        //MouseListener methods
        @Override
        public void mouseClicked(MouseEvent ev) {
            // Selects the first spot whose current position is within size of the click, and the
            // search stops at that spot. On a hit, the spots are recoloured and the hit spot takes
            // selectedColor. A right click also sets or unsets the selected legend value for that
            // spot and clears its marking. The data panel then shows the point and map, or "Empty"
            // with the click position on a miss.
            boolean notFound;
            FPoint pos = new FPoint(ev.getX(), ev.getY());
            // A click ends any zoom display.
            zoomInFlag = false;
            zoomOutFlag = false;
            String wholeMsg = "Empty" + "\n " + pos.toString();
            String msg;

            Iterator<FSpot> i = myMap.spots.iterator();
            notFound = true;
            while (i.hasNext() && notFound) {
                select = i.next();
                if (select.current.isNear(pos, size)) {
                    notFound = false;
                    chosenLocationID = select.id;
                }
            }

            if (!notFound) {
                // Spots outside the noSelectMe group become groupColor; the rest become
                // unSelectedColor.
                for (FSpot spot : myMap.spots) {
                    spot.currentColor = unSelectedColor;
                    if (!spot.location.group.name.equals(noSelectMe)) {
                        spot.currentColor = groupColor;
                    }
                }
                select.currentColor = selectedColor;

                if (ev.getButton()==MouseEvent.BUTTON3) {
                    int valueOfSelectedItem = theLegend.getValueOfSelectedItem();
                    
                    if (addModeButton.isSelected()) {
                        parent.theInterpretation.set(select.id, valueOfSelectedItem);
                    } else {
                        parent.theInterpretation.unset(select.id, valueOfSelectedItem);
                    }
                    parent.marking[select.id-Interpretation.LOC_MIN] = false;
                }
       
                parent.setTop(select.id);

                msg = " Point  " + select.id + "\n " + select.location.name;

                // Index 0 of the parent's file list counts as no map selected.
                if (parent.fileList.getSelectedIndex() > 0) {
                    wholeMsg = msg + "\non Map " + parent.chosenItemName;
                } else {
                    wholeMsg = msg + "\nNo map selected. ";
                }
            }

            if (myDataPanel != null) {
                myDataPanel.text.setText(wholeMsg);
                myDataPanel.repaint();
            }
            repaint();
        }

        @Override
        public void mousePressed(MouseEvent ev) {
            // Start corner of a possible zoom rectangle; the drag sets the end corner.
            zoom.start = new FPoint(ev.getX(), ev.getY());
            zoomInFlag = false;
            zoomOutFlag = false;
        }

        @Override
        public void mouseDragged(MouseEvent ev) {
            // Any drag enters scaleMode so paintComponent draws the rectangle or the ZOOM OUT
            // text.
            scaleMode = true;
            zoomInFlag = false;
            zoomOutFlag = false;
            zoom.end = new FPoint(ev.getX(), ev.getY());
            // isMuchGreaterThan with a threshold of 10 decides the direction. End beyond start
            // means zoom in, and start beyond end means zoom out. Anything between draws the plain
            // blue rectangle.
            if (zoom.end.isMuchGreaterThan(zoom.start, 10)) {
                zoomInFlag = true;
                repaint();
            } else if (zoom.start.isMuchGreaterThan(zoom.end, 10)) {
                zoomOutFlag = true;
                repaint();
            } else {
                repaint();
            }
        }

        @Override
        public void mouseReleased(MouseEvent ev) {
            // A press and release with no drag leaves scaleMode false, so plain clicks never
            // change the view.
            if (scaleMode) {
                zoomInFlag = false;
                zoomOutFlag = false;
                zoom.end = new FPoint(ev.getX(), ev.getY());
                // Zoom in scales the map to the dragged rectangle, and zoom out restores the base
                // area and resets the map. A drag within the threshold changes neither but still
                // ends scaleMode.
                if (zoom.end.isMuchGreaterThan(zoom.start, 10)) {
                    show = zoom;
                    myMap.scale(show);
                } else if (zoom.start.isMuchGreaterThan(zoom.end, 10)) {
                    show = baseShow;
                    myMap.reset();
                }
                repaint();
                scaleMode = false;
            }
        }

        @Override
        public void mouseMoved(MouseEvent ev) {
        }
    }
}
