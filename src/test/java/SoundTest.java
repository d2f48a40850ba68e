/*
 * Exercises the player of the Hear Data tab: listing the clips for a location, playing one while
 * System.out is captured, stopping it, clicking a location with no sound, and asking for a clip
 * that does not exist.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Vector;

import javax.sound.sampled.LineEvent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SoundTest {
	static SoundDisplayPanel hear() throws Exception {
		RodaToolBench b = TestBench.get();
		// Looks the tab up by its title; if no tab has that title, indexOfTab gives -1 and
		// getComponentAt throws.
		return (SoundDisplayPanel) b.base.getComponentAt(b.base.indexOfTab("Hear Data"));
	}

	@Test
	void locationClipsListedPlayedAndStopped() throws Exception {
		SoundApplication p = hear().player;
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		Vector<LineEvent.Type> events = new Vector<LineEvent.Type>();
		SwingUtilities.invokeAndWait(() -> {
			p.setDropDownBox(101);
			// System.out is redirected only around playMe so the clip's start message can be
			// checked, and it is restored before anything else prints.
			System.setOut(new PrintStream(seen, true));
			p.playMe((String) p.formats.getItemAt(1));
			System.setOut(out);
			// The listener is added after playing starts, so only the stop event is recorded.
			p.clip.addLineListener(e -> events.add(e.getType()));
			p.stop.doClick();
		});
		// The list holds the prompt first, then the three clips of location 101, and nothing else.
		assertEquals(List.of(p.prompt, "101a.wav", "101b.wav", "101c.wav"),
				List.of(p.formats.getItemAt(0), p.formats.getItemAt(1), p.formats.getItemAt(2), p.formats.getItemAt(3)));
		assertEquals(4, p.formats.getItemCount());
		assertTrue(seen.toString().contains("StubClip starts: PCM_UNSIGNED 8000.0 Hz"), seen.toString());
		assertEquals(List.of(LineEvent.Type.STOP), events);
	}

	@Test
	void clickOnLocationWithoutSoundLeavesNoClip() throws Exception {
		SoundDisplayPanel d = hear();
		SwingUtilities.invokeAndWait(() -> {
			d.player.setDropDownBox(101);
			FSpot s = d.left.myMap.spots.stream().filter(x -> x.id == 102).findFirst().get();
			d.left.dispatchEvent(new MouseEvent(d.left, MouseEvent.MOUSE_CLICKED, 0, 0,
					s.current.getIntX(), s.current.getIntY(), 1, false));
		});
		// Clicking 102 shows its point text and leaves only the prompt in the list.
		assertTrue(d.right.text.getText().startsWith(" Point  102"), d.right.text.getText());
		assertEquals(1, d.player.formats.getItemCount());
	}

	@Test
	void missingClipIsToldInTray() throws Exception {
		SoundDisplayPanel d = hear();
		// For a missing file, the error text is shown in the right panel.
		SwingUtilities.invokeAndWait(() -> d.player.playMe("999a.wav"));
		assertTrue(d.right.text.getText().contains("999a.wav (No such file"), d.right.text.getText());
	}
}
