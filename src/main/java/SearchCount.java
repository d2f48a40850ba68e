import java.util.Hashtable;
import java.util.Vector;
// SKELETON: to be written (issue 5)
public class SearchCount {
	String name;
	Hashtable<String, Integer> counter = new Hashtable<String, Integer>();
	Hashtable<String, Vector<CountPanel.LogEntry>> log = new Hashtable<String, Vector<CountPanel.LogEntry>>();
	public void removeFromSearchCount(String location, int pos) { }
}
