import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * Classical (Torgerson) multidimensional scaling of the 120 locations to two dimensions.
 * The counts say what two locations share (filled for i < j): more shared is closer,
 * so the distance is the largest count less their count.
 */
public class MdsDistanceMatrix {
	String[] label;   // the location ids, "101" to "220"
	Ntuple[] map2D;   // the {x, y} of each location

	public MdsDistanceMatrix(int[][] counts) {
		int n = counts.length;
		int max = 0;
		for (int i = 0; i < n; i++)
			for (int j = i + 1; j < n; j++)
				max = Math.max(max, counts[i][j]);
		double[][] distance = new double[n][n];
		for (int i = 0; i < n; i++)
			for (int j = i + 1; j < n; j++)
				distance[i][j] = distance[j][i] = max - counts[i][j];

		// B = -1/2 J D^2 J, J the centring matrix: subtract row and column means, add the grand mean
		double[][] b = new double[n][n];
		double[] mean = new double[n];
		double grand = 0;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				b[i][j] = distance[i][j] * distance[i][j];
				mean[i] += b[i][j] / n;
			}
			grand += mean[i] / n;
		}
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				b[i][j] = -0.5 * (b[i][j] - mean[i] - mean[j] + grand);

		// the coordinates are the two leading eigenvectors, scaled by the root of their eigenvalues
		EigenDecomposition eigen = new EigenDecomposition(new Array2DRowRealMatrix(b));
		double[] lambda = eigen.getRealEigenvalues();
		int first = 0, second = -1;
		for (int k = 1; k < n; k++)
			if (lambda[k] > lambda[first]) first = k;
		for (int k = 0; k < n; k++)
			if (k != first && (second < 0 || lambda[k] > lambda[second])) second = k;
		RealMatrix v = eigen.getV();
		double s1 = Math.sqrt(Math.max(lambda[first], 0));
		double s2 = Math.sqrt(Math.max(lambda[second], 0));
		label = new String[n];
		map2D = new Ntuple[n];
		for (int i = 0; i < n; i++) {
			label[i] = "" + (Interpretation.LOC_MIN + i);
			map2D[i] = new Ntuple(new double[] { s1 * v.getEntry(i, first), s2 * v.getEntry(i, second) });
		}
	}
}
