/*
 * Pauses with P while S is held and checks that neither the ship nor a patrolling alien moves,
 * then unpauses and checks that both move again.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class PauseTest {
	@Test
	void pStopsTheShipAndTheAliensAndPAgainResumes() throws Exception {
		Game game = Harness.play();
		Entity ship = Harness.ship();
		// Index 1 is an alien that patrols, so it moves whenever the game runs.
		AlienEntity patrol = Harness.all(AlienEntity.class).get(1);
		Harness.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_P);
		Harness.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_P);
		Harness.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_S);
		Thread.sleep(50);
		double shipY = ship.y;
		double alienX = patrol.x;
		Thread.sleep(300);
		assertTrue(game.isPaused());
		assertEquals(shipY, ship.y);
		assertEquals(alienX, patrol.x);

		Harness.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_P);
		Harness.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_P);
		Thread.sleep(300);
		assertFalse(game.isPaused());
		// S stays held through the pause, so after resuming the ship moves down more than 50 px in
		// 300 ms.
		assertTrue(ship.y > shipY + 50, "moved: " + ship.y);
		assertNotEquals(alienX, patrol.x);
	}
}
