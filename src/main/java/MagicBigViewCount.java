import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

//====================================================================
//	MagicBigViewCount - A MagicBigView for one matched field of a search,
//		labelled <Map:Location#count>, with a [DEL] button
//		that removes it from the search.
//====================================================================

public class MagicBigViewCount extends MagicBigView {
	JButton delButton = new JButton("[DEL]");
	int pos;
	InterpretACountPanel source;

	public MagicBigViewCount(MagicViewer viewer, RodaToolBench grandParent) {
		super(viewer, grandParent);
		// The mark button gives way to [DEL] in this view.
		frontTray.remove(markButton);
		frontTray.add(delButton);
		delButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// setBlank clears source, so [DEL] on a blank view does nothing.
				if (source == null) return;
				source.removeDataValueFromVector("" + locationNum, pos);
				// After removal, the results view and the search selected on Manage Searches are
				// redrawn, so that both drop the entry.
				grandParent.thisViewACountPanel.drawTop();
				ManageSearchPanel manage = grandParent.thisManageSearchPanel;
				manage.showSearch((SearchCount) manage.theList[1].getSelectedItem());
				source.repaint();
			}
		});
	}

	//	setContent2() - show the field at pos of location in the search of source
	public void setContent2(int location, int pos, InterpretACountPanel source) {
		CountPanel.LogEntry entry = source.getDataValueFromVector(pos);
		// A null entry blanks the view, leaving locationNum and pos as they were.
		if (entry == null) {
			setBlank();
			return;
		}
		locationNum = location;
		this.pos = pos;
		this.source = source;
		// E.g. "<m:105#2>" for a field of map m that matched twice at location 105.
		setContentDirectly("<" + entry.mapID + ":" + location + "#" + entry.count + ">", entry.data);
	}

	public void setBlank() {
		source = null;
		setContentDirectly("", null);
	}
}
