/*
 * Keeps a named, coloured group whose center is the running mean of the points passed to
 * addToCenter, with qtyMembers counting those points.
 */
import java.awt.Color;

public class FGroup {

	FPoint center;
	FPoint base;
	FPoint current;

	String name;
	Color colour = Color.BLACK;
	int qtyMembers = 0;

	public FGroup() {
		name = "empty";
	}

	public FGroup(String n) {
		name = n;
	}

	public FGroup(String n, Color col) {
		name = n;
		colour = col;
	}

	public void setCenter(FPoint p) {
		center = p;
	}

	public void addToCenter(FPoint p) { // add p to mean value for group
		if (qtyMembers == 0) {
			center = p;
			qtyMembers++;
		} else {
			int nq = qtyMembers + 1;
			// Scales the old mean by the member count before adding the new point; for example, a
			// center x of 2 over 2 members plus p.x 5 gives (4+5)/3 = 3.
			double nwx = (center.x * qtyMembers + p.x) / nq;
			double nwy = (center.y * qtyMembers + p.y) / nq;
			qtyMembers++;
			center = new FPoint(nwx, nwy);
		}
	}

	public String toString() {
		String s = "FGroup " + name + "\n" + "Center=" + center + "\n"
				+ "Base=" + base + "\n" + "Current=" + current + "\n" + "Qty = "
				+ qtyMembers + " " + "Colour: " + colour;
		return s;
	}
}
