import java.awt.Graphics;
import java.util.Vector;

/**
 * In the Roda system, one character as drawn: a pair, and an optional
 * diacritic pair drawn in the same cell.
 * A superposed character (a diacritic such as +7) is drawn over the one before it.
 */
public class RCharacter {

	/** the pair of a blank cell */
	public static final RPair SPACER = new RPair("%0");

	RPair pair;
	RPair diacritic;
	boolean superPosition = false;

	public RCharacter(RPair pair, RPair diacritic) {
		this.pair = pair;
		this.diacritic = diacritic;
	}

	public static Vector<RCharacter> empty() {
		return new Vector<RCharacter>();
	}

	/**
	 * @param pairs a Vector of RPairs, as RPair.getVector gives it
	 * @return a Vector of RCharacters; the pairs whose letter is "+" are superposed
	 */
	public static Vector<RCharacter> getVector(Vector<RPair> pairs) {
		Vector<RCharacter> val = empty();
		for (RPair p : pairs) {
			RCharacter r = new RCharacter(p, null);
			r.superPosition = p.alpha.equals("+");
			val.add(r);
		}
		return val;
	}

	// this character is the pattern: a "*" in it matches any letter or digit
	public boolean match(RCharacter x) {
		if (x == null) return false;
		if (!pair.match(x.pair)) return false;
		return (diacritic == null) || diacritic.match(x.diacritic);
	}

	public void drawMe(MagicViewFont font, Graphics g, int x, int y, int width, int height) {
		pair.drawMe(font, g, x, y, width, height);
		if (diacritic != null)
			diacritic.drawMe(font, g, x, y, width, height);
	}

	public String toString() {
		return pair.alpha + pair.num + (diacritic == null ? "" : diacritic.alpha + diacritic.num);
	}
}
