/*
 * Checks how mixed text converts to and measures in RODA characters, what the entry keyboard
 * types, and how the viewer draws a pair it has no cell for. click is a shared helper that
 * InterpretTest also uses.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RodaTextTest {

	@Test
	void mixedTextGivesPairsWithOrWithoutClosingSlash() {
		// The table is built first because the conversions below depend on it.
		Atlas.makeAsciiToRoda();
		for (String text : new String[] {" ab /e1+7j9/", " ab /e1+7j9"}) {
			Vector<RCharacter> v = Atlas.convertAsciiAndRoda(text);
			// Both texts give the same six characters, with or without the closing slash. The
			// space before the slash becomes %0, only +7 is superposed, and measure counts 6.
			assertEquals("[a0, b0, %0, e1, +7, j9]", v.toString(), text);
			assertTrue(v.get(4).superPosition);
			assertFalse(v.get(3).superPosition);
			assertEquals(6, Atlas.measureAsciiAndRoda(text));
		}
		// only delimiters: no characters
		assertEquals(0, Atlas.convertAsciiAndRoda("//").size());
		assertEquals(0, Atlas.measureAsciiAndRoda("//"));
	}

	@Test
	void keysTypeTheirCodesAndClearEmpties() throws Exception {
		LegendEntryPanel p = TestBench.get().thisLegendEntryPanel;
		SwingUtilities.invokeAndWait(() -> {
			p.inString.setText("");
			for (String code : new String[] {"e1", "+7", "j9"}) click(p.keyboard, code);
			p.getFromKeyboard.doClick();
			assertEquals("/e1+7j9/", p.inString.getText());
			click(p.keyboard, "Clear");
			assertEquals("", p.keyboard.getTextDataString());
		});
	}

	@Test
	void pairOutsideTheTableDrawsTheDefaultCell() throws Exception {
		BufferedImage img = new BufferedImage(50, 100, BufferedImage.TYPE_INT_RGB);
		// "Q1" has no cell in the table, so the viewer draws the default cell, and the lower right
		// pixel is read with alpha masked off.
		TestBench.get().thisAtlas.aViewer.drawMeOnImage(RCharacter.getVector(RPair.getVector("Q1")), img.getGraphics(), 0, 0, 50, 100, 50);
		// RodaFont's default cell shades to red and blue at its lower right corner
		assertEquals(0xFF00FF, img.getRGB(49, 99) & 0xFFFFFF);
	}

	/**
	 * Depth-first search for a button whose action command equals code. The first match is
	 * clicked, and the result says whether one was found.
	 */
	static boolean click(Container c, String code) {
		for (Component k : c.getComponents())
			if (k instanceof AbstractButton && code.equals(((AbstractButton) k).getActionCommand())) {
				((AbstractButton) k).doClick();
				return true;
			} else if (k instanceof Container && click((Container) k, code)) return true;
		return false;
	}
}
