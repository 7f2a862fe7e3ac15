import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class KnifeTest {
	@Test
	void aKnifeClickAttacksAndWinsOnlyWhereItReachesTheTarget() throws Exception {
		Game game = Harness.play();
		game.setWeapons((short) 1);
		ShipEntity ship = (ShipEntity) Harness.ship();
		Harness.click(400, 400, MouseEvent.BUTTON1);
		Harness.until(() -> (boolean) Harness.get(ship, "attacking"), "the attack animation");
		Thread.sleep(450);
		assertFalse(game.isWon());

		Target target = Harness.all(Target.class).get(0);
		// aimed 45 degrees down to the right, the blade swings out flat to the right and its tip
		// reaches the target's box, which ends 25 px right of the ship and 7 px above the blade's axis
		ship.x = target.x - 75;
		ship.y = target.y - 13;
		Thread.sleep(50);
		Harness.click(ship.getX() - game.getCameraX() + 100, ship.getY() - game.getCameraY() + 100, MouseEvent.BUTTON1);
		Harness.until(game::isWon, "the win");
	}
}
