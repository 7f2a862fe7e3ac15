/*
 * Runs the player ship, which turns to face the mouse and can play a 14-frame attack animation.
 * startAttack begins the animation only when none is running and the game is not waiting. draw
 * does nothing while waiting; otherwise it finds the angle from the ship's pivot to the mouse in
 * world coordinates, picks the attack frame from elapsed time, rotates about the pivot and draws
 * the sprite at a third of its size. Attack frames replace the sprite field, and once an attack
 * ends the sprite goes back to ship3 only when the weapon number is 1.
 */
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class ShipEntity extends Entity {
	protected Game game;
	private double angle;
	private boolean attacking = false;
    private long attackStartTime = 0;
    private int attackFrame = 0;
    /**
     * 14 frames × 25 ms gives a 350 ms attack.
     */
    private final int attackFrameCount = 14; 
    private final int attackFrameDuration = 25;
    private String[] atkSprites = {
	        "sprites/attacks/atk.png",
	        "sprites/attacks/atk1.png",
	        "sprites/attacks/atk2.png",
	        "sprites/attacks/atk3.png",
	        "sprites/attacks/atk4.png",
	        "sprites/attacks/atk5.png",
	        "sprites/attacks/atk6.png",
	        "sprites/attacks/atk7.png",
	        "sprites/attacks/atk8.png",
	        "sprites/attacks/atk9.png",
	        "sprites/attacks/atk10.png",
	        "sprites/attacks/atk11.png",
	        "sprites/attacks/atk12.png",
	        "sprites/attacks/atk13.png",
	        "sprites/attacks/atk14.png"
    };
	
	
	public ShipEntity(Game g, String spriteName, int newX, int newY, double angle) {
		super(g, spriteName, newX, newY);
		game = g;
		this.angle = angle;
	}
	
	public void startAttack() {
		if (!attacking && !game.getWaiting()) {
	        attacking = true;
	        attackStartTime = System.currentTimeMillis();
	        attackFrame = 0;
	    } 
	}
	public void draw(Graphics2D g) {
		if (!game.getWaiting()){
			// Adding the camera turns the mouse's screen position into world coordinates; 21 and
			// 28 are the same pivot offsets used in rotate below.
			double vx = game.getMouseX() - 21 - getX() + game.getCameraX(); 
			double vy = game.getMouseY() - 28 - getY() + game.getCameraY();
			angle = Math.atan2(vy, vx); 
			AffineTransform oldTransform = g.getTransform();
			if (attacking) {
		        long elapsed = System.currentTimeMillis() - attackStartTime;
		        // For example, 130 ms after starting, the frame is 130/25 = 5.
		        attackFrame = (int)(elapsed / attackFrameDuration);

		        // At 350 ms or later the attack ends, and this draw holds the last used frame,
		        // index 13.
		        if (attackFrame >= attackFrameCount) {
		            attacking = false;
		            attackFrame = attackFrameCount - 1;
		        }

		        // Replaces the sprite itself, so the attack frame stays in place after the attack
		        // unless the weapon-1 branch below resets it.
		        sprite = SpriteStore.get().getSprite(atkSprites[attackFrame]);
		    }
			if (game.getWeapons() == 1) {
				if (!attacking) {
					sprite = SpriteStore.get().getSprite("sprites/ship3.png");
				}
				g.rotate(angle, getX() - game.getCameraX() + 21, getY() - game.getCameraY() + 28);
			}
			else if (game.getWeapons() == 2) {
				g.rotate(angle, getX() - game.getCameraX() + 21, getY() - game.getCameraY() + 28);
			}else {
				g.rotate(angle, getX() - game.getCameraX() + 21, getY() - game.getCameraY() + 28);
			}
			if(sprite == SpriteStore.get().getSprite("sprites/ship.png")) {
				// Every branch draws at a third of the sprite's size, 10 px up and left of the
				// camera-adjusted position.
				sprite.draw(g, (int) x - game.getCameraX() - 10, (int) y - game.getCameraY() - 10, sprite.getWidth()/3, sprite.getHeight()/3);
			}else if(sprite == SpriteStore.get().getSprite("sprites/ship2.png")) {
				sprite.draw(g, (int) x - game.getCameraX() - 10, (int) y - game.getCameraY() - 10, sprite.getWidth()/3, sprite.getHeight()/3);
			}else{
				if(!attacking) {
				sprite.draw(g, (int) x - game.getCameraX() - 10, (int) y - game.getCameraY() - 10, sprite.getWidth()/3, sprite.getHeight()/3);
				}else {
					sprite.draw(g, (int) x - game.getCameraX() - 10, (int) y - game.getCameraY() - 10, sprite.getWidth()/3, sprite.getHeight()/3);
				}
			}
			g.setTransform(oldTransform);
		}
	}
	
	public void collidedWith(Entity other) {
		if (other instanceof AlienEntity) {
			
		}
	}
	
	/**
	 * In radians, as computed in the last draw.
	 */
	public double getAngle() {
		return angle;
	}
}
