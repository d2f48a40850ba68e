public class FPoint {

	public double x = 0;
	public double y = 0;

	public FPoint() {
	} // default constructor

	public FPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public FPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getIntX() {
		return (int) x;
	} // return the value of x as an int

	public int getIntY() {
		return (int) y;
	} // return the value of y as an int

	// returns true if this is near to to:
	// less than distance in both x and y directions
	public boolean isNear(FPoint to, int distance) {
		if (Math.abs(this.x - to.x) < distance
				&& Math.abs(this.y - to.y) < distance) {
			return true;
		}
		return false;
	}

	// returns true if this is much greater than p:
	// more than distance in both x and y directions
	public boolean isMuchGreaterThan(FPoint p, int distance) {
		if (this.x > p.x + distance && this.y > p.y + distance) {
			return true;
		}
		return false;
	}

	// returns true unless p is more than distance below this
	// in either the x or the y direction
	public boolean isLessThan(FPoint p, int distance) {
		if (!(p.x < this.x - distance) && !(p.y < this.y - distance)) {
			return true;
		}
		return false;
	}

	public String toString() {
		String s = " [" + x + ", " + y + "] ";
		return s;
	}
}
