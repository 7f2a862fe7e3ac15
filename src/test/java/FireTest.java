import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

class FireTest {
	@Test
	void aReleaseFiresTowardTheMouseAWallStopsItAndAnAlienHitLeavesAWreck() throws Exception {
		Game game = Harness.play();
		Entity ship = Harness.ship();
		// from (200, 285) in the first room, straight right along y 300 into its right wall
		ship.x = 200;
		ship.y = 285;
		Thread.sleep(50);
		Harness.click(536, 328, MouseEvent.BUTTON1);
		Harness.until(() -> !Harness.all(ShotEntity.class).isEmpty(), "a shot");
		ShotEntity shot = Harness.all(ShotEntity.class).get(0);
		assertTrue(shot.getHorizontalMovement() > 0);
		assertEquals(0, shot.getVerticalMovement());
		assertEquals(9, Harness.get(game, "ammo"));
		Harness.until(() -> Harness.all(ShotEntity.class).isEmpty(), "the shot to end");
		// stopped by the wall: a shot that leaves the screen ends unused
		assertTrue((boolean) Harness.get(shot, "used"));

		// 300 px above the standing alien at (400, 900), straight down
		AlienEntity alien = Harness.all(AlienEntity.class).get(0);
		ship.x = 400;
		ship.y = 600;
		Thread.sleep(50);
		Harness.click(400 - game.getCameraX() + 36, 900 - game.getCameraY(), MouseEvent.BUTTON1);
		Harness.until(() -> !Harness.all(AlienEntity.class).contains(alien), "the alien to be hit");
		List<AlienDestroyed> wrecks = Harness.all(AlienDestroyed.class);
		assertEquals(1, wrecks.size());
		assertEquals(400, wrecks.get(0).getX());
		assertFalse(((List<?>) Harness.get(wrecks.get(0), "explosions")).isEmpty());
	}
}
