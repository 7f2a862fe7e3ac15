/*
 * Holding the right mouse button with the starting weapon pans the camera and stops the ship.
 * Releasing it brings the view back without firing. With weapon 2 the same press does not pan.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class PanTest {
	@Test
	void theRightButtonPansTheViewWithTheGunOnly() throws Exception {
		Game game = Harness.play();
		Entity ship = Harness.ship();
		ship.x = 1500;
		ship.y = 1500;
		// The camera sits 500 less than the ship on each axis: 1500 - 500 = 1000.
		Harness.until(() -> game.getCameraX() == 1000 && game.getCameraY() == 1000, "the camera on the ship");
		// the mouse 400 px right of the ship on screen
		Harness.mouse(MouseEvent.MOUSE_PRESSED, 900, 500, MouseEvent.BUTTON3);
		Harness.until(() -> game.getCameraX() == 1500 && game.getCameraY() == 1000, "the pan");
		Harness.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_S);
		Thread.sleep(200);
		Harness.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_S);
		assertEquals(1500, ship.getY());
		Harness.mouse(MouseEvent.MOUSE_RELEASED, 900, 500, MouseEvent.BUTTON3);
		Harness.until(() -> game.getCameraX() == 1000, "the view to come back");
		// The right-button press spent no ammo.
		assertEquals(10, Harness.get(game, "ammo"));

		game.setWeapons((short) 2);
		Harness.mouse(MouseEvent.MOUSE_PRESSED, 900, 500, MouseEvent.BUTTON3);
		Thread.sleep(100);
		assertEquals(1000, game.getCameraX());
	}
}
