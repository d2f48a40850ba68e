/** A place on a map: its source point, its name and its group. */
public class FLocation {

	FPoint source;
	String name;
	FGroup group;

	public FLocation(FPoint source, String name, FGroup group) {
		this.source = source;
		this.name = name;
		this.group = group;
	}
}
