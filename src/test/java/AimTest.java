/*
 * Checks that moving the mouse turns the ship toward it and moves the crosshair with it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class AimTest {
	@Test
	void theShipFacesTheMouseAndTheCrosshairFollowsIt() throws Exception {
		Harness.play();
		ShipEntity ship = (ShipEntity) Harness.ship();
		Crosshair crosshair = Harness.all(Crosshair.class).get(0);
		// the ship stands at (150, 150) with the camera at 0, 0; it turns about (21, 28) from there
		Harness.mouse(MouseEvent.MOUSE_MOVED, 571, 178, MouseEvent.NOBUTTON);
		Thread.sleep(100);
		// The mouse is 400 px right of the pivot (150 + 21, 150 + 28) = (171, 178), so the angle
		// is 0.
		assertEquals(0, ship.getAngle(), 0.001);
		// In both moves the crosshair sits 15 px left of and above the mouse: 571 - 15 = 556, 178
		// - 15 = 163.
		assertEquals(556, crosshair.getX());
		assertEquals(163, crosshair.getY());

		Harness.mouse(MouseEvent.MOUSE_MOVED, 171, 578, MouseEvent.NOBUTTON);
		Thread.sleep(100);
		// (171, 578) is 400 px straight below the same pivot, a quarter turn.
		assertEquals(Math.PI / 2, ship.getAngle(), 0.001);
		assertEquals(156, crosshair.getX());
		assertEquals(563, crosshair.getY());
	}
}
