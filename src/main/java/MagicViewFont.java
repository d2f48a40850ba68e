import java.awt.Image;
// SKELETON: to be written (issue 3)
public class MagicViewFont {
	public MagicViewFont(RodaFont f) { }
	public Image getImage(String alpha, String num) { return null; }
}
