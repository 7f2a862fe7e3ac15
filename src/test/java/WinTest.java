/*
 * Wins three times by shooting the target, checking the level number each time and the final
 * screen after the last win. Typed keys then load the next level file, whose ship position and
 * wall count are compared.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class WinTest {
	@Test
	void aHitOnTheTargetWinsAndKeysLeadThroughTheLevels() throws Exception {
		Game game = Harness.play();
		String[] files = { "level2.txt", "level3.txt", "level.txt" };
		int[] walls = { 12, 0, 28 };
		for (int i = 0; i < 3; i++) {
			shootTheTarget(game);
			// Right after a win the level number has already gone up: 2, 3, then 4 on the last
			// pass, which the keys turn back into 1.
			assertEquals(i + 2, Harness.get(game, "level"));
			if (i == 2) {
				Harness.until(() -> (float) Harness.get(game, "fadeAlpha") == 1, "the final screen");
				assertTrue(Harness.shows(Harness.art("winner.png"), 500, 500, 1, 1));
			}
			// Types at most two keys, stopping as soon as waiting ends.
			for (int keys = 0; keys < 2 && game.getWaiting(); keys++) {
				Harness.type('x');
			}
			assertFalse(game.getWaiting());
			assertFalse(game.isWon());
			assertEquals(Game.getFileContents("sprites/" + files[i])[0], "p," + Harness.ship().getX() + "," + Harness.ship().getY());
			assertEquals(walls[i], Harness.walls());
		}
		assertEquals(1, Harness.get(game, "level"));
	}

	/** Stands 150 px above the target and fires straight down until it is hit. */
	private static void shootTheTarget(Game game) throws Exception {
		Target target = Harness.all(Target.class).get(0);
		Entity ship = Harness.ship();
		ship.x = target.x;
		ship.y = target.y - 150;
		for (int shot = 0; shot < 10 && !game.isWon(); shot++) {
			Thread.sleep(150);
			int x = ship.getX() - game.getCameraX();
			int y = ship.getY() - game.getCameraY();
			// Aims 300 px below the ship, with the same +36 x offset FireTest uses for a
			// straight-down shot.
			Harness.click(x + 36, y + 300, MouseEvent.BUTTON1);
		}
		Harness.until(game::isWon, "the win");
		assertTrue(game.getWaiting());
	}
}
