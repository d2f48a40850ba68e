import javax.swing.Box;
import javax.swing.BoxLayout;
// SKELETON: to be written (issue 5)
public class MagicBigViewCount extends Box {
	public MagicBigViewCount(MagicViewer viewer, RodaToolBench grandParent) { super(BoxLayout.Y_AXIS); }
	public void setContent2(int location, int pos, InterpretACountPanel source) { }
	public void setBlank() { }
	public void drawMe() { }
}
