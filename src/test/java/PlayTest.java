/*
 * Starts play and compares level one with sprites/level.txt: the ship on the p line, the target on
 * the t line, and one alien for each remaining line. It then checks the wall count, a patrol
 * turning back, a few painted pixels and that the camera follows the ship.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlayTest {
	@Test
	void playStartsLevelOneFromItsFile() throws Exception {
		Game game = Harness.play();
		String[] lines = Game.getFileContents("sprites/level.txt");
		Entity ship = Harness.ship();
		Target target = Harness.all(Target.class).get(0);
		List<AlienEntity> aliens = Harness.all(AlienEntity.class);
		assertEquals(lines[0], "p," + ship.getX() + "," + ship.getY());
		assertEquals(lines[1], "t," + target.getX() + "," + target.getY());
		assertEquals(lines.length - 2, aliens.size());
		for (int i = 0; i < aliens.size(); i++) {
			// Fields 1-2 and 4-5 of an alien line are the ends of its path, and the alien must lie
			// within 1 px of that segment.
			String[] g = lines[i + 2].split(",");
			assertEquals(0, Line2D.ptSegDist(Integer.parseInt(g[1]), Integer.parseInt(g[2]), Integer.parseInt(g[4]),
					Integer.parseInt(g[5]), aliens.get(i).x, aliens.get(i).y), 1, lines[i + 2]);
		}
		assertEquals(28, Harness.walls());

		// a patrolling alien turns back at its end; a standing one stays
		AlienEntity patrol = aliens.get(1);
		// Placed at 1190, the patrolling alien must have moved back to a smaller x within 300 ms.
		patrol.x = 1190;
		Thread.sleep(300);
		assertTrue(patrol.x < 1190, "turned back: " + patrol.x);
		assertEquals(400, aliens.get(0).x);

		// the tiled background, the frame rate and the ammo count
		assertTrue(Harness.shows(Harness.art("background.jpg"), 200, 200, 1, 1));
		assertTrue(Harness.shows(Color.GREEN, 20, 8, 60, 14));
		assertTrue(Harness.shows(Color.WHITE, 110, 118, 40, 14));

		// the camera follows the ship
		ship.x = 1500;
		ship.y = 1500;
		Harness.until(() -> game.getCameraX() == 1000 && game.getCameraY() == 1000, "the camera to follow");
	}
}
