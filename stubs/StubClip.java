// STAND-IN for a sound card's Clip: it takes the clip's bytes and, instead of sound,
// prints the format and length when it starts, runs for the clip's duration,
// and prints again when it stops or is stopped, sending START and STOP to its listeners.
import java.io.IOException;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class StubClip implements Clip {
	AudioFormat format;
	byte[] data;
	Thread player; // runs while the clip plays
	Vector<LineListener> listeners = new Vector<LineListener>();

	public void open(AudioInputStream stream) throws IOException {
		format = stream.getFormat();
		data = stream.readAllBytes();
	}
	public int getFrameLength() { return data.length / format.getFrameSize(); }
	public synchronized void start() {
		if (player != null)
			return;
		System.out.println("StubClip starts: " + format + ", " + getFrameLength() + " frames");
		player = new Thread(() -> {
			try {
				Thread.sleep((long) (1000 * getFrameLength() / format.getFrameRate()));
			} catch (InterruptedException e) {
				return;
			}
			stop();
		});
		player.start();
		send(LineEvent.Type.START);
	}
	public synchronized void stop() {
		if (player == null)
			return;
		player.interrupt();
		player = null;
		System.out.println("StubClip stops");
		send(LineEvent.Type.STOP);
	}
	public void close() { stop(); }
	public void addLineListener(LineListener l) { listeners.add(l); }
	void send(LineEvent.Type t) {
		for (LineListener l : listeners)
			l.update(new LineEvent(this, t, 0));
	}

	// not used
	public void open(AudioFormat f, byte[] b, int o, int n) { }
	public long getMicrosecondLength() { return 0; }
	public void setFramePosition(int f) { }
	public void setMicrosecondPosition(long m) { }
	public void setLoopPoints(int s, int e) { }
	public void loop(int n) { }
	public void drain() { }
	public void flush() { }
	/**
	 * Always false in this stub, even while the playing thread runs, unlike a real Clip, which
	 * reports true while it is playing.
	 */
	public boolean isRunning() { return false; }
	public boolean isActive() { return false; }
	/**
	 * Gives null here, unlike a real Clip, which returns the format of its open data.
	 */
	public AudioFormat getFormat() { return null; }
	public int getBufferSize() { return 0; }
	public int available() { return 0; }
	public int getFramePosition() { return 0; }
	public long getLongFramePosition() { return 0; }
	public long getMicrosecondPosition() { return 0; }
	public float getLevel() { return 0; }
	public Line.Info getLineInfo() { return null; }
	public void open() { }
	public boolean isOpen() { return false; }
	public Control[] getControls() { return null; }
	public boolean isControlSupported(Control.Type t) { return false; }
	public Control getControl(Control.Type t) { return null; }
	public void removeLineListener(LineListener l) { }
}
