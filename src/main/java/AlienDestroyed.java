/*
 * Shows a destroyed alien's corpse with a burst of short explosion animations playing over it. The
 * constructor spawns between three and six explosions, each with its own frame array, random
 * offset and playback rate. While the game is not paused, move advances each explosion's
 * fractional frame index by elapsed time and drops any that have passed their last frame. draw
 * rotates about a fixed point near the corpse, then paints the corpse and every remaining
 * explosion, using the camera position from Game to turn world coordinates into screen ones.
 */
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

public class AlienDestroyed extends Entity {
	private Game game;
	private String[] explosionSprites = {
			"sprites/explosion1.png",
	        "sprites/explosion2.png",
	        "sprites/explosion3.png",
	        "sprites/explosion4.png",
	        "sprites/explosion5.png",
	        "sprites/explosion6.png",
	        "sprites/explosion7.png"
	    };

	    /**
	     * One explosion animation; frameIndex is fractional, so slow rates can hold the same frame
	     * across several updates.
	     */
	    private static class Explosion {
	        public Sprite[] frames;
	        public double frameIndex = 0;
	        public double fps;
	        public double xOffset, yOffset;

	        public Explosion(Sprite[] sprites, double xOff, double yOff, double fps) {
	            this.frames = sprites;
	            this.xOffset = xOff;
	            this.yOffset = yOff;
	            this.fps = fps;
	        }

	        public boolean isFinished() {
	            return frameIndex >= frames.length;
	        }
	    }

	    /**
	     * Explosions still playing; move removes finished ones, so the list empties once every
	     * animation has run its course.
	     */
	    private List<Explosion> explosions = new ArrayList<>();
	    private double angle;
	    
	public AlienDestroyed(Game g, String spriteName, int newX, int newY, double angle) {
		super(g, spriteName, newX, newY);
		this.game = g;
		this.angle = angle;
		explosions();
	}
	
	/**
	 * Does not call super.move, so the corpse stays where it was spawned.
	 */
	public void move(long delta) {
	    if (!game.isPaused()) {
	        List<Explosion> finished = new ArrayList<>();
	        for (Explosion e : explosions) {
	            // Advances by fps * delta / 1250, i.e. 0.8 * fps frames per second; at fps 10 a
	            // 125 ms tick adds 1 frame, so seven frames take about 0.9 s.
	            e.frameIndex += e.fps * (delta / 1250.0);
	            if (e.isFinished()) finished.add(e);
	        }
	        // Removing after the loop avoids modifying the list while iterating it.
	        explosions.removeAll(finished);
	    }
	}

	public void draw(Graphics2D g) {  
		AffineTransform old = g.getTransform();

		int drawX = (int) (x - game.getCameraX());
		int drawY = (int) (y - game.getCameraY());
		
		// Pivot 24,39 px from the draw origin; the corpse and its explosions are all rotated about
		// this point.
		int centerX = drawX + 24;
		int centerY = drawY + 39;

		g.rotate(angle, centerX, centerY);

		// The corpse is drawn at 125x175 regardless of the sprite's own size.
		sprite.draw(g, drawX, drawY, 125, 175);
		
		for (Explosion e : explosions) {
	        int frame = (int) Math.floor(e.frameIndex);
	        // Clamps into 0..length-1 so the array index always stays in range.
	        frame = Math.max(0, Math.min(frame, e.frames.length - 1));
	        Sprite s = e.frames[frame];
	        // Offsets are relative to the pivot and name the top-left corner of each 80x80 frame.
	        int ex = centerX + (int)e.xOffset;
	        int ey = centerY + (int)e.yOffset;
	        s.draw(g, ex, ey, 80, 80);
	    }
		g.setTransform(old);
	}
	
	public void explosions() {
	    // Math.random() is in [0,1), so count is 3 plus 0..3, giving 3 to 6 explosions.
	    int count = 3 + (int)(Math.random() * 4);
	    for (int i = 0; i < count; i++) {
	        Sprite[] frames = new Sprite[explosionSprites.length];
	        for (int f = 0; f < explosionSprites.length; f++) {
	            frames[f] = SpriteStore.get().getSprite(explosionSprites[f]);
	        }

	        // Offsets fall in [-40,40) horizontally and [-60,60) vertically; rates fall in [5,15).
	        double xOff = -40 + Math.random() * 80;
	        double yOff = -60 + Math.random() * 120;
	        double fps  = 5 + Math.random() * 10;
	        explosions.add(new Explosion(frames, xOff, yOff, fps));
	    }
	}
	
	public void collidedWith(Entity other) {
	}
	
	public void doLogic() {
		dx = dx * -1;
		dy = dy * -1;
	}
}
