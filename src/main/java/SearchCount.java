import java.util.Hashtable;
import java.util.Vector;

/** The result of a search: its count and its matched fields at each location. */
public class SearchCount {
	String name;
	String searchString; // the RODA codes searched for
	Hashtable<String, Integer> counter = new Hashtable<String, Integer>();
	Hashtable<String, Vector<CountPanel.LogEntry>> log = new Hashtable<String, Vector<CountPanel.LogEntry>>();

	public SearchCount(String name, String searchString) {
		this.name = name;
		this.searchString = searchString;
	}

	// removes the entry at pos of location, and takes its matches off the count
	public void removeFromSearchCount(String location, int pos) {
		CountPanel.LogEntry entry = log.get(location).remove(pos);
		counter.put(location, counter.get(location) - entry.count);
	}

	public String toString() {
		return name;
	}
}
