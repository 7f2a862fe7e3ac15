/*
 * Fires until each gun runs dry. The empty gun must be dropped where the ship stands, and the game
 * switches down, first to weapon 2 with 5 rounds, then to weapon 1.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

class WeaponsTest {
	@Test
	void emptyGunsAreDroppedWhereTheShipStandsDownToTheKnife() throws Exception {
		Game game = Harness.play();
		Entity ship = Harness.ship();
		fire(10);
		Harness.until(() -> game.getWeapons() == 2, "the pistol");
		assertEquals(5, Harness.get(game, "ammo"));
		List<droppedWeapon> dropped = Harness.all(droppedWeapon.class);
		assertEquals(1, dropped.size());
		assertEquals(ship.getX(), dropped.get(0).getX());
		assertEquals(ship.getY(), dropped.get(0).getY());
		// assertSame works because SpriteStore hands back one Sprite for each ref.
		assertSame(SpriteStore.get().getSprite("sprites/gun.png"), dropped.get(0).sprite);

		fire(5);
		Harness.until(() -> game.getWeapons() == 1, "the knife");
		dropped = Harness.all(droppedWeapon.class);
		assertEquals(2, dropped.size());
		assertSame(SpriteStore.get().getSprite("sprites/gun1.png"), dropped.get(1).sprite);
	}

	/**
	 * Each click is one shot at a fixed screen point, 40 ms apart.
	 */
	private static void fire(int shots) throws Exception {
		for (int i = 0; i < shots; i++) {
			Harness.click(400, 180, MouseEvent.BUTTON1);
			Thread.sleep(40);
		}
	}
}
