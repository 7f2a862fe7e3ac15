import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class MoveTest {
	@Test
	void keysMoveTheShipAtItsSpeedUntilAWallOrTheEdge() throws Exception {
		Harness.play();
		// outside the level-one maze, in the open
		double[] d = move(2000, 1000, KeyEvent.VK_D);
		assertEquals(350, d[0], 50);
		assertEquals(0, d[1]);
		d = move(2000, 1000, KeyEvent.VK_W, KeyEvent.VK_D);
		assertEquals(350 / Math.sqrt(2), d[0], 40);
		assertEquals(-d[1], d[0], 15);
		d = move(2000, 1000, KeyEvent.VK_S, KeyEvent.VK_A);
		assertEquals(d[1], -d[0], 15);

		// the wall from (1630, 700) to (1670, 1700), and the world's right edge
		move(1750, 1000, KeyEvent.VK_A);
		assertEquals(1670, Harness.ship().x, 10);
		move(2900, 1000, KeyEvent.VK_D);
		assertEquals(2945, Harness.ship().x, 5);
	}

	/** Places the ship, holds the keys for 600 ms and gives the speed on each axis in px/s. */
	private static double[] move(int x, int y, int... keys) throws Exception {
		Entity ship = Harness.ship();
		ship.x = x;
		ship.y = y;
		Thread.sleep(50);
		for (int key : keys) {
			Harness.key(KeyEvent.KEY_PRESSED, key);
		}
		long start = System.nanoTime();
		Thread.sleep(600);
		for (int key : keys) {
			Harness.key(KeyEvent.KEY_RELEASED, key);
		}
		double seconds = (System.nanoTime() - start) / 1e9;
		Thread.sleep(50);
		return new double[] { (ship.x - x) / seconds, (ship.y - y) / seconds };
	}
}
