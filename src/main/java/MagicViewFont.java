import java.awt.Image;

/**
 * The font of MagicViewer: finds the image of a pair in a RodaFont.
 * The sheet has a column for each letter of the table, and a row for each digit 0 to 9.
 */
public class MagicViewFont {

	/** the letters, in the order of the columns of the sheet */
	public static final String table = "abcdefghijklmnopqrstuvwxyzX%[]+";
	RodaFont font;

	public MagicViewFont(RodaFont f) {
		font = f;
	}

	public Image getImage(String alpha, String num) {
		if (font == null) return null;
		// alpha and num are expected to be single characters. Anything not found gives -1, which
		// is passed to getFontChar as it is.
		int column = table.indexOf(alpha);
		int row = "0123456789".indexOf(num);
		return font.getFontChar(column, row);
	}
}
