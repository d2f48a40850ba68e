import java.awt.Color;
import java.awt.Graphics;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Holds the spots of one map, read from a file or from a distance matrix, with one group per group
 * index and the bounding box of all raw points, which setUp fits into the panel.
 */
public class DMap {
	String defaultInFile = "finmap.dat";
	Vector<FSpot> spots = new Vector<FSpot>();
	int maxGroups = 80;
	FGroup[] groups;
	Color[] colours = { new Color(255, 0, 0), new Color(0, 220, 0),
			new Color(0, 0, 255), new Color(0, 200, 200),
			new Color(200, 0, 200), new Color(200, 200, 0),
			new Color(127, 0, 0), new Color(0, 127, 0),
			new Color(0, 0, 127), new Color(0, 127, 127),
			new Color(127, 0, 127), new Color(127, 127, 0),
			new Color(127, 127, 127), new Color(90, 90, 90),
			new Color(90, 0, 0), new Color(0, 90, 0), new Color(0, 0, 90),
			new Color(0, 90, 90), new Color(90, 0, 90), new Color(90, 90, 0),
			new Color(127, 90, 90), new Color(90, 127, 90),
			new Color(90, 90, 127) };
	FLocation currentLocation;
	FSpot currentSpot;
	Hashtable<String, Integer> counter;
	Hashtable<String, Integer> counter2;
	Hashtable<String, Integer> keepGroupID = new Hashtable<String, Integer>();
	Hashtable<String, String> keepGroupName = new Hashtable<String, String>();
	Hashtable<String, String> keepLocationName = new Hashtable<String, String>();
	int minX = 999999999; // starting value
	int minY = 999999999; // starting value
	int maxX = -999999999; // starting value
	int maxY = -999999999; // starting value
	int width = 100; // overridden in setUp
	int height = 100; // overridden in setUp
	public int extraW = 30;
	public int extraH = 10;
	public int edge = 3;
	double scaleWidthFactor = 1;
	double scaleHeightFactor = 1;
	/**
	 * Scale from file coordinates to integer points (0.5 becomes 50000).
	 */
	int mod = 100000;
	/**
	 * Scale for matrix coordinates: 0.5 becomes 100.
	 */
	double modx = 200.0;
	double mody = 200.0;
	int margin = 10;
	int pointSize = 8;

	// constructors:
	public DMap() {
		loadFromFile(new File(defaultInFile));
	}

	/**
	 * The three tables are stored as given, not copied, so a DMap made by replace shares them with
	 * the old map.
	 */
	public DMap(MdsDistanceMatrix mddm,
			Hashtable<String, String> keepGroupName,
			Hashtable<String, Integer> keepGroupID,
			Hashtable<String, String> keepLocationName) {
		this.keepGroupID = keepGroupID;
		this.keepLocationName = keepLocationName;
		this.keepGroupName = keepGroupName;
		// Must run after the tables are assigned, because every label is looked up in them.
		loadFromSource(mddm); // load data from the distance matrix
	}

	// replace distance matrix, keeping the other summary material
	public static DMap replace(DMap mdsMap, MdsDistanceMatrix mddm) {
		DMap newDM = new DMap(mddm, mdsMap.keepGroupName, mdsMap.keepGroupID,
				mdsMap.keepLocationName);
		return newDM;
	}

	// low-level initializations:
	public void loadFromFile(File inputF) {
		int spotID = 0, x = 0, y = 0, h = 0;
		groups = new FGroup[maxGroups];
		String s, gsname = "", slname = "";
		try {
			Scanner in = new Scanner(inputF, "UTF-16");
			while (in.hasNextLine()) {
				s = in.nextLine();
				// Splits on single whitespace characters with a limit of 6, so the last field
				// keeps any spaces inside it. Lines with fewer than six fields are skipped without
				// a message, and two spaces in a row give an empty field that fails to parse.
				String[] pair = s.split("\\s", 6);
				if (pair.length > 5) {
					try {
						spotID = Integer.parseInt((pair[0]).trim());
						// Truncates toward zero after scaling: 0.1234567 becomes 12345.
						x = (int) (mod * Double.parseDouble((pair[1]).trim()));
						y = (int) (mod * Double.parseDouble((pair[2]).trim()));
						h = Integer.parseInt((pair[3]).trim());
						gsname = (pair[4]).trim();
						slname = (pair[5]).trim();
						slname = simplifyTwoToOne(slname);
					} catch (Exception e) {
						System.out.println("Error in format of finmap.dat "
								+ spotID + "[" + x + ", " + y + "]" + h + "\n "
								+ e);
						continue; // no spot for a line that could not be read
					}

					// These entries are written before the group index is checked, so a spot with
					// an out-of-range group still has names but no FSpot. A repeated spot ID
					// overwrites its entries, yet both spots are added.
					keepGroupID.put("" + spotID, h);
					keepGroupName.put("" + spotID, gsname);
					keepLocationName.put("" + spotID, slname);

					// The bounding box is widened even for spots that the range check below drops.
					minX = (minX < x) ? minX : x;
					maxX = (maxX > x) ? maxX : x;
					minY = (minY < y) ? minY : y;
					maxY = (maxY > y) ? maxY : y;

					FGroup gs;
					if (h >= 0 && h < maxGroups) {
						if (groups[h] == null) {
							// Colours repeat every 23 groups, so group 23 gets the same colour as
							// group 0.
							gs = new FGroup(gsname, colours[h % colours.length]); // create new group

							groups[h] = gs;
							currentLocation = new FLocation(new FPoint(x, y),
									slname, gs);

							FPoint r = currentLocation.source;
							// Base and current start as the raw point until setUp maps them into
							// the panel.
							currentSpot = new FSpot(currentLocation, spotID, r,
									r);
							if (!spots.add(currentSpot)) {
								System.out.println("Error adding spot "
										+ spotID + "[" + x + ", " + y + "]");
							}
							gs.addToCenter(r);
						} else {
							gs = groups[h];

							currentLocation = new FLocation(new FPoint(x, y),
									slname, gs);
							FPoint r = currentLocation.source;
							currentSpot = new FSpot(currentLocation, spotID, r,
									r);
							if (!spots.add(currentSpot)) {
								System.out.println("Error adding spot "
										+ spotID + "[" + x + ", " + y + "]");
							}
							gs.addToCenter(r);
						}
					} else { // group index out of range
						System.out.println("Error adding group: " + gsname
								+ "[" + h + "]");
					}
				}
			}
			in.close();

		} catch (FileNotFoundException e) {
			System.out.println("DMap.java. for file <" + inputF + "> " + e);
		}
	}

	public void loadFromSource(MdsDistanceMatrix mddm) {
		if (mddm == null)
			return;
		int x, y, h, k = 0;
		groups = new FGroup[maxGroups];
		String gsname = "", slname = "";
		// load data from distance matrix
		String[] emLabel = mddm.label;
		Ntuple[] emMap2D = mddm.map2D;
		for (Ntuple value : emMap2D) {
			// Labels are paired with map2D rows by position, and each label must parse as an int.
			int spotID = Integer.parseInt((emLabel[k++]).trim());
			x = (int) (modx * value.value[0]);
			y = (int) (mody * value.value[1]);
			// A label missing from keepGroupID gives null here, and unboxing it throws
			// NullPointerException.
			h = keepGroupID.get("" + spotID);
			slname = keepLocationName.get("" + spotID);
			gsname = keepGroupName.get("" + spotID);

			minX = (minX < x) ? minX : x;
			maxX = (maxX > x) ? maxX : x;
			minY = (minY < y) ? minY : y;
			maxY = (maxY > y) ? maxY : y;

			FGroup gs;
			if (h >= 0 && h < maxGroups) {
				if (groups[h] == null) {
					gs = new FGroup(gsname, colours[h % colours.length]); // create new group

					groups[h] = gs;
					currentLocation = new FLocation(new FPoint(x, y), slname, gs);

					FPoint r = currentLocation.source;
					currentSpot = new FSpot(currentLocation, spotID, r, r);
					if (!spots.add(currentSpot)) {
						System.out.println("Error adding spot " + spotID + "["
								+ x + ", " + y + "]");
					}
					gs.addToCenter(r);
				} else {
					gs = groups[h];

					currentLocation = new FLocation(new FPoint(x, y), slname, gs);
					FPoint r = currentLocation.source;
					currentSpot = new FSpot(currentLocation, spotID, r, r);
					if (!spots.add(currentSpot)) {
						System.out.println("Error adding spot " + spotID + "["
								+ x + ", " + y + "]");
					}
					gs.addToCenter(r);
				}
			} else { // group index out of range
				System.out.println("Error adding group: " + gsname + "[" + h
						+ "]");
			}
		}
	}

	// full initializations:
	public void setUp(int widthC, int heightC) {
		// Call after loading: the transform comes from the bounding box of the loaded points, and
		// it replaces any zoom applied earlier.
		this.width = widthC;
		this.height = heightC;

		Transform trans = new FRectangle(new FPoint(minX, minY), new FPoint(
				maxX, maxY)).centered(width, height, margin);
		for (FSpot s : spots) {
			s.base = trans.applyTo(s.location.source);
			s.current = s.base;
		}
		for (int i = 0; i < maxGroups; i++) {
			FGroup gs = groups[i];
			if (gs != null) {
				gs.base = trans.applyTo(gs.center);
				gs.current = gs.base;
			}
		}
	}

	/**
	 * Returns every spot and group to the positions computed by setUp.
	 */
	public void reset() {
		for (FSpot s : spots) {
			s.current = s.base;
		}
		for (int i = 0; i < groups.length; i++) {
			FGroup gs = groups[i];
			if (gs != null) {
				gs.current = gs.base;
			}
		}
	}

	/**
	 * Applies to current, so repeated calls compose. The box is in current panel coordinates.
	 */
	public void scale(FRectangle box) {
		Transform trans = box.centered(width, height, margin);
		for (FSpot s : spots) {
			s.current = trans.applyTo(s.current);
		}
		for (int i = 0; i < groups.length; i++) {
			FGroup gs = groups[i];
			if (gs != null) {
				gs.current = trans.applyTo(gs.current);
			}
		}
	}

	// ************************************************************************
	public void draw(Graphics g, FRectangle box, boolean onGrey) {
		int mx = width / 2; // middle x
		int my = height / 2; // middle y
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width + extraW, height + extraH);// white background
		g.setColor(Color.LIGHT_GRAY); // first rectangle offset from origin
		g.drawRect(2 * edge, 2 * edge, width, height);// first border (grey)
		g.setColor(Color.RED); // red border
		g.drawRect(edge, edge, width + extraW - 2 * edge, height + extraH - 2
				* edge); // red rectangle
		g.setColor(Color.GREEN); // green centre lines
		g.drawLine(mx, 0, mx, height); // centre x
		g.drawLine(0, my, width, my); // centre y
		for (FSpot s : spots) {
			String id = "" + s.id;
			// Only spots strictly inside the box are drawn. An id missing from one table counts as
			// 0, and an id missing from both is drawn as a plain point.
			if (box.contains(s.current)) {
				if (counter != null) {
					if (counter.get(id) != null) {
						int count = counter.get(id);
						if (counter2 != null && counter2.get(id) != null) {
							int count2 = counter2.get(id);
							s.cross(g, count, count2, onGrey, id);
						} else {
							s.cross(g, count, 0, onGrey, id);
						}
					} else {// counter is present but this id is not
						if (counter2 != null && counter2.get(id) != null) {
							int count2 = counter2.get(id);
							s.cross(g, 0, count2, onGrey, id);
						} else {
							// neither counter nor counter2 has this id: plain point
							s.draw(g, pointSize, onGrey, id);
						}
					}
				} else { // no counter, only counter2 may be present
					if (counter2 != null && counter2.get(id) != null) {
						int count2 = counter2.get(id);
						s.cross(g, 0, count2, onGrey, id);
					} else {
						// neither counter nor counter2 has this id: plain point
						s.draw(g, pointSize, onGrey, id);
					}
				}
			}
		}

	}

	// ************************************************************************

	public void drawIcon(Graphics g, FRectangle box, Interpretation IP,
			boolean onGrey, boolean[] hasIcon) {
		int mx = width / 2; // middle x
		int my = height / 2; // middle y
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width + extraW, height + extraH);// white background
		g.setColor(Color.LIGHT_GRAY); // first rectangle offset from origin
		g.drawRect(2 * edge, 2 * edge, width, height - 2 * edge);// first border (grey)
		g.setColor(Color.RED); // red border
		g.drawRect(edge, edge, width + extraW - 2 * edge, height + extraH - 2
				* edge); // red rectangle
		g.setColor(Color.GREEN); // green centre lines
		g.drawLine(mx, 0, mx, height); // centre x
		g.drawLine(0, my, width, my); // centre y

		for (FSpot s : spots) {
			String id = "" + s.id;
			Vector<ImageIcon> icons = new Vector<ImageIcon>();
			// Bag is indexed by spot ID minus LOC_MIN, so every spot ID must be at least LOC_MIN
			// and within the bag.
			Vector<Integer> codes = IP.bag[s.id - Interpretation.LOC_MIN].value; // codes for this location

			// get LegendItems corresponding to each code
			for (int i = 0; i < codes.size(); i++) {
				int tcode = codes.get(i);
				// Codes of 0 or less, and codes with no active legend item, add no icon.
				if (tcode > 0) {
					LegendItem lg = IP.legend.activeItem.get(tcode);
					if (lg != null) {
						icons.add(lg.legendItemIcon);
					}
				}
			}
			// Icons are gathered for every spot, but only spots inside the box are drawn.
			if (box.contains(s.current)) {
				s.iconVector(g, icons, id, onGrey, hasIcon[s.id - Interpretation.LOC_MIN]);
			}
		}

	}

	// ************************************************************************
	public void drawMDS(Graphics g, FRectangle box, boolean onGrey, boolean onB) {
		int mx = width / 2; // middle x
		int my = height / 2; // middle y
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);// white background
		g.setColor(Color.RED); // red rectangle at origin
		g.drawRect(0, 0, width, height); // red rectangle
		g.setColor(Color.GREEN); // green centre lines
		g.drawLine(mx, 0, mx, height); // centre x
		g.drawLine(0, my, width, my); // centre y

		for (FSpot s : spots) {
			String id = "" + s.id;
			if (box.contains(s.current)) {
				s.draw(g, pointSize, onGrey, id, onB);
			}
		}
	}

	// ************************************************************************
	public void drawMDS(Graphics g, FRectangle box, boolean onGrey, boolean onB,
			DMap dm) {
		int mx = width / 2; // middle x
		int my = height / 2; // middle y
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);// white background
		g.setColor(Color.RED); // red rectangle at origin
		g.drawRect(0, 0, width, height); // red rectangle
		g.setColor(Color.GREEN); // green centre lines
		g.drawLine(mx, 0, mx, height); // centre x
		g.drawLine(0, my, width, my); // centre y

		for (FSpot s : spots) {
			String id = "" + s.id;
			if (box.contains(s.current)) {
				s.draw(g, pointSize, onGrey, id, onB);
			}
		}
	}

	// ************************************************************************
	public void drawCount(Graphics g, FRectangle box, boolean onGrey,
			Hashtable<String, Integer> counter, Hashtable<String, Integer> c2,
			boolean altColor) {
		// The counter parameter hides the field, so the counts drawn here are the ones passed in.
		int mx = width / 2; // middle x
		int my = height / 2; // middle y
		int count2;
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);// white background
		g.setColor(Color.RED); // red rectangle at origin
		g.drawRect(0, 0, width, height); // red rectangle
		g.setColor(Color.GREEN); // green centre lines
		g.drawLine(mx, 0, mx, height); // centre x
		g.drawLine(0, my, width, my); // centre y

		for (FSpot s : spots) {
			String id = "" + s.id;
			if (box.contains(s.current)) {
				if (counter != null) {
					if (counter.get(id) != null) {
						int count = counter.get(id);
						if (c2 != null && c2.get(id) != null) {
							count2 = c2.get(id);
							s.cross(g, count, count2, onGrey, id, altColor);
						} else {
							s.cross(g, count, 0, onGrey, id, altColor);
						}
					} else {// counter is present but this id is not
						if (c2 != null && c2.get(id) != null) {
							count2 = c2.get(id);
							s.cross(g, 0, count2, onGrey, id, altColor);
						} else {
							// neither counter nor c2 has this id: plain point
							s.draw(g, pointSize, onGrey, id, altColor);
						}
					}
				} else { // no counter, only c2 may be present
					if (c2 != null && c2.get(id) != null) {
						count2 = c2.get(id);
						s.cross(g, 0, count2, onGrey, id, altColor);
					} else {
						// neither counter nor c2 has this id: plain point
						s.draw(g, pointSize, onGrey, id, altColor);
					}
				}
			}
		}
	}

	// convert each pair of characters to one character:
	public String simplifyTwoToOne(String input) {
		// Keeps the characters at even positions and turns "%", "#" or "+" into a space. For
		// example, "a1b2" becomes "ab", "%xab" becomes " a", an odd-length "abc" becomes "ac", and
		// "" stays "".
		String output = "", badString = "%#+", changeTo = "";
		// Keep the first character of each pair, replacing it with a space if it is bad
		for (int n = 0; n < input.length(); n += 2) {
			final String bit = input.substring(n, n + 1);
			boolean isBad = badString.indexOf(bit) >= 0;
			changeTo = (isBad) ? " " : bit;
			output = output + changeTo;
		}
		return output;
	}
}
