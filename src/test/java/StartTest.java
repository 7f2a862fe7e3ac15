/*
 * Checks that start opens a 1000 by 1000 window titled game on the main menu, with its three
 * buttons painted.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void startOpensTheWindowOnTheMainMenu() throws Exception {
		Game game = Harness.start();
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(game);
		assertEquals("game", frame.getTitle());
		assertEquals(new Dimension(1000, 1000), frame.getContentPane().getSize());
		assertEquals(Game.STATE.MENU, Game.state);
		assertEquals(Menu.STATE.MAIN, Menu.state);
		// the Play, Tutorial and Quit outlines are painted
		assertTrue(Harness.shows(Color.WHITE, 350, 250, 1, 1));
		assertTrue(Harness.shows(Color.WHITE, 350, 450, 1, 1));
		assertTrue(Harness.shows(Color.WHITE, 350, 650, 1, 1));
	}
}
