/*
 * Draws a weapon lying in the world at a fixed size chosen by which gun sprite it holds, offset 10
 * px up and left of its camera-adjusted position like the ship.
 */
import java.awt.Graphics2D;

public class droppedWeapon extends Entity {
	private Game game;
	
	public droppedWeapon(Game g, String spriteName, int x, int y) {
		super(g, spriteName, x, y);
		this.game = g;
	}
	
	public void draw(Graphics2D g) {
		// gun.png draws at 83x25, gun1.png at 35x26, and any other sprite at 81x60.
		if (sprite == SpriteStore.get().getSprite("sprites/gun.png")) {
			sprite.draw(g, (int) x - game.getCameraX() - 10, (int) y - game.getCameraY() - 10, 83, 25);
		}else if (sprite == SpriteStore.get().getSprite("sprites/gun1.png")){
			sprite.draw(g, (int) x - game.getCameraX() - 10, (int) y - game.getCameraY() - 10, 35, 26);
		} else {
			sprite.draw(g, (int) x - game.getCameraX() - 10, (int) y - game.getCameraY() - 10, 81, 60);
		}
	}
	
	public void collidedWith(Entity other) {		
	}
}
