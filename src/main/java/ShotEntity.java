/**
 * Runs a bullet that flies from its spawn point toward the mouse at 6000 px/s and is removed once
 * it leaves the 0..1000 area or the game is won. Hitting an alien spawns a corpse, removes the
 * shot and the alien, and reports the kill. Hitting a Target removes the target and reports the
 * win. Hitting anything not on the pass-through list removes the shot. The used flag stops a shot
 * from acting more than once.
 */
public class ShotEntity extends Entity {
	private double moveSpeed = 6000;
	private boolean used = false;
	private Game game;
	
	public ShotEntity(Game g, String spriteName, int newX, int newY, int mousePosX, int mousePosY) {
		super(g, spriteName, newX, newY);
		game = g;
		
	    // Aims with the same 21/28 offsets the ship uses, so shots head where the ship points.
	    double vx = mousePosX - 21 - newX;
	    double vy = mousePosY - 28 - newY;
	    double hyp = Math.hypot(vx, vy);
		
		// A mouse exactly on the aim point gives no direction, so the shot flies straight up.
		if (hyp == 0) {
			dx = 0;
	        dy = -moveSpeed;
		    return;
		}
		
		double nx = vx / hyp;
		double ny = vy / hyp;
		
		dx = nx * moveSpeed;
		dy = ny * moveSpeed;
		
	}
	
	public void move(long delta) {
		super.move(delta);
		// At 6000 px/s a 16 ms step moves 96 px, so shots leave the area within a few frames.
		if (x > 1000 || y < 0 || x < 0 || y > 1000 || game.isWon()) {
			game.removeEntity(this);
		}
	}
	
	public void collidedWith(Entity other) {
	    if (used) {
	        return;
	    }

	    if (other instanceof AlienEntity) {
	    	summonDead(other);
	    	game.removeEntity(this);
	        game.removeEntity(other);
	        game.notifyAlienKilled();
	        used = true;
	    }
	    // used is not set here, so the shot keeps flying after hitting a target.
	    if (other instanceof Target) {
			
			game.removeEntity(other);
			game.notifyWin();
		}
	    // The ship, crosshair, aliens, targets, dropped weapons and corpses don't stop the shot;
	    // anything else consumes it.
	    if (!(other instanceof ShipEntity) && !(other instanceof Crosshair) && !(other instanceof AlienEntity) && !(other instanceof Target) && !(other instanceof droppedWeapon) && !(other instanceof AlienDestroyed)) {
	        used = true;
	        game.removeEntity(this);
	    }

	    
	}
	
	public void collidedWith() {

	    if (used) {
	        return;
	    }

	    used = true;
        game.removeEntity(this);

	    
	}
	
	private void summonDead(Entity alien) {
		// Places the corpse at the alien's position, rotated by the alien's heading as last cached
		// by drawAlien.
		Entity destroyed = new AlienDestroyed(game, "sprites/alienDestroyed.png", alien.getX(), alien.getY(), ((AlienEntity) alien).getAngle());
		game.addEntity(destroyed);
	}
}
