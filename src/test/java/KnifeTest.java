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
		ship.x = target.x - 35;
		ship.y = target.y - 40;
		Thread.sleep(50);
		Harness.click(400, 400, MouseEvent.BUTTON1);
		Harness.until(game::isWon, "the win");
	}
}
