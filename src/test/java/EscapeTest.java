/*
 * Escape during play opens the menu, and Play resumes the same level with the same ship where it
 * was left.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class EscapeTest {
	@Test
	void escapeShowsTheMenuAndPlayResumesTheLevel() throws Exception {
		Game game = Harness.play();
		Entity ship = Harness.ship();
		ship.x = 200;
		ship.y = 250;
		// 27 is the escape character.
		Harness.type((char) 27);
		assertEquals(Game.STATE.MENU, Game.state);
		Harness.until(() -> Game.drawn, "the menu to be painted");

		Harness.click(500, 250, MouseEvent.BUTTON1);
		Harness.until(() -> !game.isPaused(), "the level to resume");
		assertEquals(Game.STATE.GAME, Game.state);
		// The same object in the same place shows the level was resumed, not reloaded.
		assertSame(ship, Harness.ship());
		assertEquals(200, ship.getX());
		assertEquals(250, ship.getY());
		assertEquals(1, Harness.get(game, "level"));
	}
}
