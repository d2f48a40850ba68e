/*
 * A control panel whose three action buttons run the matching actions on the MDS view panel by
 * calling doClick on its buttons. A help button explains how to select files and where to view the
 * results. doClick runs the target button's listeners at once on the calling thread, so the wait
 * cursor set before each call stays up for the whole action and is cleared afterward. The panel
 * keeps no data of its own; it only forwards clicks to the MDS view panel.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

//================================================================
//    class MdsAnalysisPanel  -  Commands to apply 
//        Multidimensional Scaling (MDS) on Normal and 
//        Interpretive Data.
//
//        constructors:     MdsAnalysisPanel(parent,
//                                           parent.thisMdsViewPanel,
//                                         parent.thisSelectFilePanel)
//
//        fields:           RodaToolBench parent;
//                        MdsViewPanel theMdsViewPanel;
//                        SelectFileListPanel theSelectFilePanel;
//                        JButton mdsCompare   ( - MDS Compare All )
//                        JButton mdsCompare2  ( - Matrix )
//                        JButton mdsCompare3   ( - MDS on Interpretive Maps )
//                        JPanel tray
//                        Color trayColour
//                        Box tray1
//                        Color tray1Colour
//                        JLabel tray1Label
//                        Box tray2
//                        Color tray2Colour
//                        JLabel tray2Label
//                        Box tray3
//                        Color tray3Colour
//                        JLabel tray3Label
//                        JButton helpOn
//                        Box helpBox
//
//================================================================

public class MdsAnalysisPanel extends JPanel{

    /**
     * Kept so that the button listeners can reach the wait cursor held by the tool bench.
     */
    RodaToolBench parent;
    /**
     * Owner of the real MDS buttons whose listeners do the work; every action here forwards to it.
     */
    MdsViewPanel theMdsViewPanel;
  /**
   * Stored by the constructor, but the shown code does not read it.
   */
  SelectFileListPanel theSelectFilePanel;
    
  JButton mdsCompare = new JButton("MDS Compare All" );
  JButton mdsCompare2 = new JButton("MDS Distance Matrix" );
  JButton mdsCompare3 = new JButton("MDS on Interpretive Maps" );
  
  /**
   * Single-column grid whose rows hold the three labelled groups of buttons.
   */
  JPanel tray = new JPanel();
  Color trayColour = new Color(200,200,180);
  Box tray1 = new Box(BoxLayout.Y_AXIS);
  Color tray1Colour = new Color(180,200,180);
  JLabel tray1Label = new JLabel("MDS on Normal Data");
  Box tray2 = new Box(BoxLayout.Y_AXIS);
  Color tray2Colour = new Color(180,180,200);
  JLabel tray2Label = new JLabel("MDS on Interpretations");
  Box tray3 = new Box(BoxLayout.Y_AXIS);
  Color tray3Colour = new Color(180,180,180);
  /**
   * This group gets only its label; no button is added to it.
   */
  JLabel tray3Label = new JLabel("MDS");

  JButton helpOn;
  Box helpBox;

  //================================================================
    // constructor
    //================================================================
    public MdsAnalysisPanel(RodaToolBench parent, 
                          MdsViewPanel theMdsViewPanel,
                            SelectFileListPanel theSelectFilePanel){
        // The layout is set further down, before any component is added with BorderLayout
        // constraints.
        super();
        this.parent = parent;
        this.theMdsViewPanel = theMdsViewPanel;
        this.theSelectFilePanel = theSelectFilePanel;
    
    tray.setBackground(trayColour);
    // Zero rows with one column lets the grid add as many rows as it has children, each of equal
    // height.
    tray.setLayout(new GridLayout(0,1));
    tray1.setBackground(tray1Colour);
    tray2.setBackground(tray2Colour);
    tray3.setBackground(tray3Colour);

        tray1.add(tray1Label);
    tray2.add(tray2Label);
    tray3.add(tray3Label);
        tray1.add(mdsCompare);
    tray1.add(mdsCompare2);
    tray2.add(mdsCompare3);
    // Must be set before the add calls below that pass BorderLayout positions.
    this.setLayout(new BorderLayout());
    tray.add(tray1);
    tray.add(tray2);
    tray.add(tray3);
        add(tray, BorderLayout.CENTER);

    mdsCompare.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent e) {
        // The cursor change is on this panel only. Setting it back to null makes the panel use its
        // parent's cursor again.
        setCursor(parent.thisAtlas.WaitCursor);
            // doClick fires the view panel's button as if the user had pressed it, so any checks
            // and effects in that button's listener apply here too.
            theMdsViewPanel.mdsCompare.doClick();
        setCursor(null);
          } // actionPerformed
    });
        mdsCompare2.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent e) {
        // Same pattern for the distance-matrix action.
        setCursor(parent.thisAtlas.WaitCursor);
            theMdsViewPanel.mdsCompare2.doClick();
        setCursor(null);
          } // actionPerformed
    });
        mdsCompare3.addActionListener(new ActionListener() {
          public void actionPerformed (ActionEvent e) {
        // Same pattern for the action on interpretive maps.
        setCursor(parent.thisAtlas.WaitCursor);
            theMdsViewPanel.mdsCompare3.doClick();
        setCursor(null);
          } // actionPerformed
    });
    
  helpOn = new JButton("?" );
    helpOn.addActionListener(new ActionListener() {
  	public void actionPerformed (ActionEvent e) {
    	   // With a null parent component the dialog is centered on the screen rather than over
    	   // this panel.
    	   JOptionPane.showMessageDialog(null, 
                  		"Multidimensional Scaling (MDS) can be applied to Normal Data or Interpretive Data to produce \n either a map showing linguistic (not geographic) distances, or the corresponding distance matrix.\n\n For data in the NormalData directory, select files on the main <Select files> tab. \n Then, use the buttons on this panel to apply the MDS process.  \n View the results on the <View MDS> tab. \n\n For interpretive data in the InterpetiveData directory, select files on the <Select interpretations> tab. \n Then, use the buttons on this panel to apply the MDS process.  \n View the results on the <View MDS> tab. ",	
			        "To count occurrences of a string in the selected data files", 
			        JOptionPane.QUESTION_MESSAGE);
  		 } // actionPerformed
     });
  // The help button sits in its own row at the bottom, below the grid of button groups.
  helpBox = new Box(BoxLayout.X_AXIS);
  helpBox.add(helpOn);
  add(helpBox, BorderLayout.SOUTH);

  } // constructor
  
}      
  //end MdsAnalysisPanel
