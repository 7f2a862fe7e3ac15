/*
 * Fires one shot and switches to weapon 2, then puts the ship inside a standing alien's vision
 * triangle. It checks that the ship dies, that the death screen fades in fully, and that a typed
 * key restarts level one with 10 ammo, weapon 3 and the ship back at x 150. It then dies forty
 * more times to check that each restart holds.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Polygon;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class DeathTest {
	@Test
	void theShipDiesInAVisionTriangleAndAKeyRestartsTheLevel() throws Exception {
		Game game = Harness.play();
		Harness.click(400, 180, MouseEvent.BUTTON1);
		// Waits until the click's shot has taken the ammo from 10 to 9.
		Harness.until(() -> (int) Harness.get(game, "ammo") == 9, "a shot");
		// Leaves the ammo and weapon away from their starting values, so the restart has something
		// to reset.
		game.setWeapons((short) 2);

		standInTheTriangle();
		Harness.until(game::getWaiting, "the death");
		assertTrue((boolean) Harness.get(game, "died"));
		Harness.until(() -> (float) Harness.get(game, "fadeAlpha") == 1, "the death screen");
		assertTrue(Harness.shows(Harness.art("died.jpg"), 500, 500, 1, 1));

		Harness.type('x');
		assertFalse(game.getWaiting());
		assertEquals(10, Harness.get(game, "ammo"));
		assertEquals(3, game.getWeapons());
		assertEquals(1, Harness.get(game, "level"));
		assertEquals(150, Harness.ship().getX());

		// later deaths take two typed keys, and the restart holds wherever they fall in a frame
		for (int death = 0; death < 40; death++) {
			Thread.sleep(50);
			assertFalse(game.getWaiting());
			standInTheTriangle();
			Harness.until(game::getWaiting, "the death");
			Harness.type('x');
			Harness.type('x');
		}
	}

	/** Puts the ship's corner at the middle of the standing alien's triangle. */
	private static void standInTheTriangle() {
		Polygon zone = Harness.all(AlienEntity.class).get(0).getZone();
		Entity ship = Harness.ship();
		// The integer average of the triangle's first three corners.
		ship.x = (zone.xpoints[0] + zone.xpoints[1] + zone.xpoints[2]) / 3;
		ship.y = (zone.ypoints[0] + zone.ypoints[1] + zone.ypoints[2]) / 3;
	}
}
