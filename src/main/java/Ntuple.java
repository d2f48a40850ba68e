/** A point with n coordinates; a point of an MDS map has two, x and y. */
public class Ntuple {

	double[] value;

	public Ntuple(double[] value) {
		this.value = value;
	}
}
