/**
 * Axis-aligned rectangle between two corners: it picks one scale that fits it inside an area less
 * its margins, and tests whether a point lies strictly inside.
 */
public class FRectangle {

	public FPoint start;
	public FPoint end;

	public FRectangle() {
		start = new FPoint(0, 0);
		end = new FPoint(0, 0);
	}

	public FRectangle(FPoint s, FPoint e) {
		start = s;
		end = e;
	}

	public int width() {
		return end.getIntX() - start.getIntX();
	}

	public int height() {
		return end.getIntY() - start.getIntY();
	}

	public Transform centered(int wi, int he, int m) {
		final int w = width();
		final int h = height();
		final double scaleX = (double) (wi - 2 * m) / w;
		final double scaleY = (double) (he - 2 * m) / h;
		Transform trans;
		// The smaller scale wins so both axes fit; e.g. a 100 by 50 box in 220 by 220 with margin
		// 10 gives scaleX 2, scaleY 4, so scale 2 and yplus (220 - 100) / 2 = 60.
		if (scaleX < scaleY) {
			final int yplus = (int) (he - scaleX * h) / 2; // the free space holds both margins
			trans = new Transform(scaleX, start.x, start.y, m, yplus);
		} else {
			final int xplus = (int) (wi - scaleY * w) / 2; // the free space holds both margins
			trans = new Transform(scaleY, start.x, start.y, xplus, m);
		}
		return trans;
	}

	public boolean contains(FPoint p) {

		// Points on an edge count as outside, and start must hold the smaller coordinates for
		// anything to be inside.
		if (start.x < p.x && start.y < p.y && p.x < end.x && p.y < end.y) {
			return true;
		}
		return false;
	}

	public String toString() {
		String s = " [" + start.toString() + ", " + end.toString() + "] ";
		return s;
	}
}
