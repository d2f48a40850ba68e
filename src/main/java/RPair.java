import java.awt.Graphics;
import java.util.Vector;

/**
 * In the Roda system, a representation of two-character sounds. 
*/
public class RPair { 
	String alpha, num;
	
	/**
	 * In the Roda system, a representation of two-character sounds. 
	 * Sounds are a-z and hence stored as strings, with the numeral for a letter's tone 
	 * as the second char: a1, a2, a3. 
	 */
	public RPair() { } 
	
	/**
	 * @param aRpair if it has at least two characters, the first two become 
	 * our alpha and num; otherwise the placeholder pair "%9" is used. 
	 */
	public RPair(String aRpair) {
		if (aRpair.length() > 1) {
			alpha = aRpair.substring(0,1);
			num = aRpair.substring(1,2); }
		else  { alpha = "%";
				num = "9"; }
	} 
	
	public boolean match(RPair x) {
		if (x == null) return false;
		if (((x.alpha.equals(alpha) || alpha.equals("*")) && 
			 (x.num.equals(num) || num.equals("*"))))  
			return true;  
		else return false;	
	} 
	
	public boolean matchOld(RPair x) {
	if (x == null) return false;
	if (((x.alpha.equals(alpha) || alpha.equals("*")) && 
		 (x.num.equals(num) || num.equals("*"))))  
		return true;  
	else return false;
	} 
	
	/**
	 * @param tmp a string of RPairs such as "a1b2c3d4"
	 * @return Vector of the RPairs for further use. 
	 */
	public static Vector<RPair> getVector(String tmp) {
		Vector<RPair> val= new Vector<RPair> ();
		tmp = tmp.trim();
		while (tmp.length() > 1) {
			String tmp1 = tmp.substring(0,2);
			val.add(new RPair(tmp1));
			tmp = tmp.substring(2);
		}
		return val; 
	} 
	
	public String toString() { return alpha + num + " "; } 
	
	public void drawMe(MagicViewFont font, Graphics g, int x, int y, int width, int height) {
		g.drawImage(font.getImage(alpha, num), x, y, width, height, null); 
	}
}
