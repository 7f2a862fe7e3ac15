import static org.junit.jupiter.api.Assertions.assertEquals;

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

		Harness.click(500, 450, MouseEvent.BUTTON1);
		assertEquals(Menu.STATE.TUTORIAL, Menu.state);
		Harness.until(() -> Game.drawn, "the tutorial to be painted");
		Color tutorialImage = Harness.pixel(500, 400);
		Harness.click(100, 100, MouseEvent.BUTTON1);
		assertEquals(Menu.STATE.TUTORIAL, Menu.state);

		Harness.click(850, 950, MouseEvent.BUTTON1);
		assertEquals(Menu.STATE.MAIN, Menu.state);
		assertEquals(Game.STATE.MENU, Game.state);
		Harness.until(() -> Game.drawn, "the menu to be painted");
		assertEquals(new Color(0x55, 0x66, 0x77), tutorialImage);
		assertEquals(Color.WHITE, Harness.pixel(350, 250));
	}
}
