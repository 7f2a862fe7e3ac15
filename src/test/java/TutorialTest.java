/*
 * Checks that a click off the buttons changes nothing, that Tutorial opens its page, that
 * off-button clicks there are also ignored, and that Back returns to the painted main menu.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class TutorialTest {
	@Test
	void tutorialOpensBackReturnsAndOtherClicksDoNothing() throws Exception {
		Harness.start();
		Harness.click(100, 100, MouseEvent.BUTTON1);
		assertEquals(Menu.STATE.MAIN, Menu.state);
		assertEquals(Game.STATE.MENU, Game.state);

		// Same height as the Tutorial outline that StartTest checks.
		Harness.click(500, 450, MouseEvent.BUTTON1);
		assertEquals(Menu.STATE.TUTORIAL, Menu.state);
		Harness.until(() -> Game.drawn, "the tutorial to be painted");
		assertTrue(Harness.shows(Harness.art("tutorial.png"), 500, 400, 1, 1));
		assertTrue(Harness.shows(Color.WHITE, 700, 850, 1, 1));
		Harness.click(100, 100, MouseEvent.BUTTON1);
		assertEquals(Menu.STATE.TUTORIAL, Menu.state);

		// The click at (850, 950) leaves the tutorial, where the click at (100, 100) did not.
		Harness.click(850, 950, MouseEvent.BUTTON1);
		assertEquals(Menu.STATE.MAIN, Menu.state);
		assertEquals(Game.STATE.MENU, Game.state);
		Harness.until(() -> Game.drawn, "the menu to be painted");
		assertTrue(Harness.shows(Color.WHITE, 350, 250, 1, 1));
	}
}
