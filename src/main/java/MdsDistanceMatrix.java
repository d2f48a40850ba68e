// SKELETON: to be written (issue 6)
public class MdsDistanceMatrix {
	String[] label;
	Ntuple[] map2D;
	public MdsDistanceMatrix(int[][] counts) { }
}
