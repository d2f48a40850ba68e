/*
 * Lets the user pick one of a given set of files from a combo box placed first in the inherited
 * button tray. Picking a file loads it into a new RodaNormalMapView and repaints. The panel is its
 * own data source and answers getDataValue from that view.
 */
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JComboBox;

public class ViewBigListAnyMapPanel extends ViewBigListPanel implements RodaDataSource {
	//shows the data of any selected file, a block of locations at a time
	JComboBox fileList = new JComboBox();
	Hashtable<String, File> fileNameTable = new Hashtable<String, File>();
	RodaNormalMapView chosenItemView = new RodaNormalMapView();

	public ViewBigListAnyMapPanel(RodaToolBench rtb) {
		super(rtb);
		source = this;
		helpText = "After this panel has loaded, choose one of the selected files in the drop-down box to view its data. \n";
		fileList.addItemListener(new dropDownListener());
		fileList.setMaximumSize(new Dimension(300, 30));
		buttonTray.add(fileList, 0);
	}

	public void resetFileList(File[] l) {
		fileList.removeAllItems();
		fileList.addItem("Select a file");
		fileNameTable.clear();
		for (File F : l) {
			fileList.addItem(F.getName());
			fileNameTable.put(F.getName(), F);
		}
	}

	public RodaNormalMapView.RCharacterVector[][][] getDataValue(int ldc) {
		// The view's first index counts from LOC_MIN, so location LOC_MIN reads slot 0 and LOC_MIN
		// + 5 reads slot 5.
		return chosenItemView.value[ldc - LOC_MIN];
	}

	class dropDownListener implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				RodaNormalMapView item = new RodaNormalMapView();
				item.openRodaNormalFileToView(fileNameTable.get(fileList.getSelectedItem()));
				// The field is replaced only after the new view has loaded, and then the panel is
				// repainted to show it.
				chosenItemView = item;
				repaint();
			}
		}
	}
}
