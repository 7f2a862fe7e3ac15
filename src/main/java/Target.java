/*
 * Represents the goal a shot must hit to win; its draw skips it when outside the camera view and
 * otherwise paints the sprite at its natural size.
 */
import java.awt.Graphics2D;

public class Target extends Entity {
	
	public Target(Game g, String spriteName, int newX, int newY) {
		super(g, spriteName, newX, newY);
	}

	@Override
	public void collidedWith(Entity other) {
	}

	@Override
	public void draw(Graphics2D g, int cameraX, int cameraY, int screenWidth, int screenHeight) {
		int spriteWidth = 30;
		int spriteHeight = 40;

	    // A 30x40 box centred on x,y is used for the on-screen test and to place the sprite's
	    // top-left corner.
	    int drawX = (int) x - spriteWidth / 2;
	    int drawY = (int) y - spriteHeight / 2;

	    boolean onScreen = drawX + spriteWidth > cameraX && // right edge
	    					drawX < cameraX + screenWidth && // left edge
	    					drawY + spriteHeight > cameraY && // bottom edge
	    					drawY < cameraY + screenHeight; // top edge

	    if (!onScreen) return;

	    // Subtracting the camera turns world coordinates into screen coordinates.
	    int screenX = drawX - cameraX;
	    int screenY = drawY - cameraY;
		sprite.draw(g, screenX, screenY);
	}
}
