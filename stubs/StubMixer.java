// STAND-IN for a sound card's mixer: it gives a new StubClip for each Clip asked for.
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;

public class StubMixer implements Mixer {
	public boolean isLineSupported(Line.Info i) { return i.getLineClass() == Clip.class; }
	/**
	 * Ignores the Info asked for and gives a new StubClip each time, where a real Mixer gives a
	 * line of the requested type or throws if it has none.
	 */
	public Line getLine(Line.Info i) { return new StubClip(); }
	public int getMaxLines(Line.Info i) { return AudioSystem.NOT_SPECIFIED; }

	// not used
	public Mixer.Info getMixerInfo() { return null; }
	public Line.Info[] getSourceLineInfo() { return null; }
	public Line.Info[] getTargetLineInfo() { return null; }
	public Line.Info[] getSourceLineInfo(Line.Info i) { return null; }
	public Line.Info[] getTargetLineInfo(Line.Info i) { return null; }
	public Line[] getSourceLines() { return null; }
	public Line[] getTargetLines() { return null; }
	public void synchronize(Line[] l, boolean b) { }
	public void unsynchronize(Line[] l) { }
	public boolean isSynchronizationSupported(Line[] l, boolean b) { return false; }
	public Line.Info getLineInfo() { return null; }
	public void open() { }
	public void close() { }
	public boolean isOpen() { return false; }
	public Control[] getControls() { return null; }
	public boolean isControlSupported(Control.Type t) { return false; }
	public Control getControl(Control.Type t) { return null; }
	public void addLineListener(LineListener l) { }
	public void removeLineListener(LineListener l) { }
}
