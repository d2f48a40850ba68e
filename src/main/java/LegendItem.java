import javax.swing.ImageIcon;

/** One legend item in use: its icon, its description and its value. */
public class LegendItem {

	ImageIcon legendItemIcon;
	String description;
	int value;

	public LegendItem(ImageIcon legendItemIcon, String description, int value) {
		this.legendItemIcon = legendItemIcon;
		this.description = description;
		this.value = value;
	}
}
