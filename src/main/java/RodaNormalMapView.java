import java.io.File;
import java.util.Scanner;
import java.util.Vector;

/**
 * One map of normal data, read from a file in the NormalData directory.
 * The file (UTF-16) starts with the line
 *   <RODA NORMAL> mapID otherID description...
 * and has a line for each field:
 *   <N> location v f e codes
 * v is 0 for the main entry and 1 for the variant entry,
 * f is 0 for field one and 1 for field two,
 * e is 0 for the entry, 1 for its variant, 2 for more variants;
 * the codes are RODA pairs, as RPair.getVector reads them.
 */
public class RodaNormalMapView {
	static String HEADER = "<RODA NORMAL>";
	static String N_LINE_LABEL = "<N>";
	static int LOC_MIN = 101;  // the first location
	/**
	 * A location's index is its number minus LOC_MIN, so 101 is 0 and 220 is 119.
	 */
	static int LOC_SIZE = 120; // locations 101 to 220

	/**
	 * value[location-101][v][f][e]. Every field with no line in the file stays null.
	 */
	RCharacterVector[][][][] value = new RCharacterVector[LOC_SIZE][2][2][3];
	String mapID;
	String otherID;
	String description;

	public RodaNormalMapView() { }

	// fill value[location-101][v][f][e] from the file
	public void openRodaNormalFileToView(File file) {
		// A null file leaves every field null.
		if (file == null) return;
		try {
			Scanner scan = new Scanner(file, "UTF-16");
			// Without the header line, nothing is read, and mapID stays null.
			if (scan.hasNextLine() && readHeader(scan.nextLine())) {
				while (scan.hasNextLine()) {
					String line = scan.nextLine();
					// A location outside 101..220, or v, f, e out of range, throws here, so only
					// that line is lost.
					try { parseContent(line); } // a bad line is told and skipped
					catch (Exception e) { System.err.println("\n RodaNormalMapView. Error " + e + " in line: " + line + " of " + file); }
				}
			}
			scan.close();
		}
		catch (Exception e) {
			System.err.println("\n RodaNormalMapView. Error " + e + " reading from: " + file);
		}
	}

	// the description of the file, shown beside its name
	public String openRodaNormalFileForHeader(File file) {
		try {
			Scanner scan = new Scanner(file, "UTF-16");
			boolean isRoda = scan.hasNextLine() && readHeader(scan.nextLine());
			scan.close();
			// description is returned only when the header was read.
			if (isRoda) return description;
		}
		catch (Exception e) {
			System.err.println("\n RodaNormalMapView. Error " + e + " reading from: " + file);
		}
		return "<Not a RODA data file>";
	}

	boolean readHeader(String line) {
		if (!line.trim().startsWith(HEADER)) return false;
		Scanner scanner = new Scanner(line.trim().substring(HEADER.length()));
		// A missing mapID or otherID becomes an empty string, not null.
		mapID = scanner.hasNext() ? scanner.next() : "";
		otherID = scanner.hasNext() ? scanner.next() : "";
		description = scanner.hasNextLine() ? scanner.nextLine().trim() : "";
		return true;
	}

	void parseContent(String line) {
		Scanner scanner = new Scanner(line);
		// Lines not starting with <N> are ignored without a message.
		if (scanner.hasNext() && scanner.next().equals(N_LINE_LABEL)) {
			int location = scanner.nextInt() - LOC_MIN;
			int v = scanner.nextInt();
			int f = scanner.nextInt();
			int e = scanner.nextInt();
			// With no codes after e, an empty string is parsed.
			String codes = scanner.hasNextLine() ? scanner.nextLine() : "";
			// A later line for the same field replaces the earlier one.
			value[location][v][f][e] = new RCharacterVector(RCharacter.getVector(RPair.getVector(codes)));
		}
	}

	/** the RCharacters of one field */
	static class RCharacterVector {
		Vector<RCharacter> content;

		public RCharacterVector(Vector<RCharacter> content) {
			this.content = content;
		}

		public Vector<RCharacter> get() {
			return content;
		}
	}
}
