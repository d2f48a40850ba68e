import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts one RodaToolBench for all the tests, as main does, and waits until
 * the progress bar is at 100 and the Atlas's font, viewer and keyboards are ready.
 * What is thrown and not caught on the way is kept in thrown.
 * A dialog that the program opens is closed at once (or answered with reply), and its message kept in dialogs.
 */
class TestBench {
	static RodaToolBench bench;
	static Vector<String> dialogs = new Vector<String>();
	static Vector<Throwable> thrown = new Vector<Throwable>();
	static Object reply; // when set, a dialog is answered with it (yes, or this input) instead of closed

	/**
	 * Synchronized so only one bench is ever built. It is shared, so state carries from test to
	 * test.
	 */
	static synchronized RodaToolBench get() throws Exception {
		if (bench == null) {
			// Set before the bench starts so nothing thrown during startup is missed.
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
			// Registered first so dialogs opened during startup are caught too.
			Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
				if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
					JDialog d = (JDialog) e.getSource();
					JOptionPane pane = find(d);
					// An option pane's message, or otherwise the dialog's title.
					dialogs.add(pane == null ? d.getTitle() : "" + pane.getMessage());
					if (pane != null && reply != null) {
						if (pane.getWantsInput()) pane.setInputValue(reply);
						// The input is set before the value because setting the value closes the
						// pane.
						pane.setValue(JOptionPane.YES_OPTION);
					} else
						d.dispose();
				}
			}, AWTEvent.WINDOW_EVENT_MASK);
			SwingUtilities.invokeAndWait(() -> bench = new RodaToolBench());
			// Waits at most 120 s; on timeout the bench is returned anyway.
			long end = System.currentTimeMillis() + 120000;
			while ((bench.progress.getValue() < 100 || bench.thisAtlas == null || !bench.thisAtlas.keyboardReady)
					&& System.currentTimeMillis() < end)
				Thread.sleep(100);
			// A fixed wait, with no signal to poll.
			Thread.sleep(1500); // the panels' own threads pick up the font
		}
		return bench;
	}

	/**
	 * Depth-first; returns the first pane found, or null.
	 */
	static JOptionPane find(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JOptionPane) return (JOptionPane) k;
			if (k instanceof Container) {
				JOptionPane p = find((Container) k);
				if (p != null) return p;
			}
		}
		return null;
	}
}
