/*
 * Runs a patrolling alien that walks back and forth between a start point and an end point at 150
 * px/s while sweeping a triangular vision cone. The constructor turns the start-to-end vector into
 * a velocity of that speed. Each unpaused move either steps forward, or snaps to the end point and
 * reverses once a step would carry it away from the end. An alien whose start and end points are
 * equal never moves and only sweeps its cone. drawAlien skips aliens outside the camera view,
 * rotates the sprite to face its motion and shades the cone, which getZone exposes for other code.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

public class AlienEntity extends Entity {
	private double moveSpeed = 150;
	private double smoothAngle = 0;
	private Game game;
	private Polygon collisionZone;
	private double angle;
	private int endX, endY, startX, startY;
	private Rectangle me = new Rectangle();
	private Rectangle him = new Rectangle();
	/**
	 * Centre of the cone's sweep, in whole degrees 0..269.
	 */
	public int randomAngle = (int)(Math.random() * 270);
	/**
	 * Sweep period factor in [0.5, 2.7); see move.
	 */
	public double randomFrequency = 0.5 + Math.random() * (2.7 - 0.5);
	private long time = System.currentTimeMillis();
	
	public AlienEntity(Game g, String spriteName, int newX, int newY, int rotate, int endX, int endY) {
		super(g, spriteName, newX, newY);
		game = g;
		// Initial cone points straight down (angle 0) until the first move rebuilds it.
		collisionZone = drawVisionTriangle(1, 0);
		this.startX = newX;
		this.startY = newY;
		this.endX = endX;
		this.endY = endY;
		
	    double vx = this.endX - startX;
	    double vy = this.endY - startY;
	    double hyp = Math.hypot(vx, vy);

	    // Start equals end: avoids dividing by zero. A stationary alien takes the first branch in
	    // move and never applies this velocity.
	    if (hyp == 0) {
	        this.dx = 0;
	        this.dy = -moveSpeed;
	    } else {
	        this.dx = (vx / hyp) * moveSpeed;
	        this.dy = (vy / hyp) * moveSpeed;
	    }
	}
	
	public void move(long delta) {
		if (!game.isPaused()) {
			double nextX = x + dx * delta / 1000.0;
		    double nextY = y + dy * delta / 1000.0;
		    double elapsed = (System.currentTimeMillis() - time) / 1000.0;
		    // Swings ±90 degrees around randomAngle with a period of 2π·randomFrequency seconds,
		    // e.g. about 3.1 s for 0.5 and about 17 s for 2.7.
		    smoothAngle = randomAngle + 90 * Math.sin(elapsed / randomFrequency);
		    double toEndBefore = Math.hypot(endX - x, endY - y);
		    double toEndAfter = Math.hypot(endX - nextX, endY - nextY);
		    
		    if (startX == endX && startY == endY) {
		        collisionZone = drawVisionTriangle(1, smoothAngle);
		    }
		    else if (toEndAfter > toEndBefore) {
		        x = endX;
		        y = endY;
		        
		        // Swaps start and end so the next leg heads back toward where this one began.
		        int i = startX;
		        startX = endX;
		        endX = i;
		        
		        i = startY;
		        startY = endY;
		        endY = i;
		        
		        // Negates dx and dy to walk the reversed leg.
		        doLogic();
		        collisionZone = drawVisionTriangle(1, smoothAngle);
		    } else {
		        super.move(delta);
		        collisionZone = drawVisionTriangle(1, smoothAngle);
		    }
		}
	}
	
	public Polygon getZone() {
		return collisionZone;
	}
	
	/**
	 * Apex at the alien's position and base 200*scale px along +y; the base half-width stays 100
	 * whatever the scale. Points are rotated about the apex by angle degrees and truncated to int,
	 * so at 90 degrees the cone points toward -x.
	 */
	public Polygon drawVisionTriangle(int scale, double angle) {
	    double ax = x;
	    double ay = y;
	    int visionDistance = 200 * scale;

	    double[] xPoints = {
	        ax,
	        ax - 100,
	        ax + 100
	    };
	    double[] yPoints = {
	        ay,
	        ay + visionDistance,
	        ay + visionDistance
	    };

	    double theta = Math.toRadians(angle);
	    int[] rotatedX = new int[3];
	    int[] rotatedY = new int[3];

	    for (int i = 0; i < 3; i++) {
	        double xRel = xPoints[i] - ax;
	        double yRel = yPoints[i] - ay;

	        double xRot = xRel * Math.cos(theta) - yRel * Math.sin(theta);
	        double yRot = xRel * Math.sin(theta) + yRel * Math.cos(theta);

	        rotatedX[i] = (int)(xRot + ax);
	        rotatedY[i] = (int)(yRot + ay);
	    }

	    return new Polygon(rotatedX, rotatedY, 3);
	}
	
	public void drawAlien(Graphics2D g, int cameraX, int cameraY, int screenWidth, int screenHeight) {
	    int spriteWidth = 150;
	    int spriteHeight = 100;

	    // The 150x100 box centred on x,y is used only for the off-screen test.
	    int drawX = (int) x - spriteWidth / 2;
	    int drawY = (int) y - spriteHeight / 2;

	    boolean onScreen = drawX + spriteWidth > cameraX &&
	                       drawX < cameraX + screenWidth &&
	                       drawY + spriteHeight > cameraY &&
	                       drawY < cameraY + screenHeight;

	    if (!onScreen) return;

	    int screenX = drawX - cameraX;
	    int screenY = drawY - cameraY;

	    // Cached here, so getAngle reports the heading (in degrees) from the last time the alien
	    // was drawn on screen.
	    angle = getMovementAngleDegrees();

	    AffineTransform old = g.getTransform();
	    g.translate(screenX + spriteWidth / 2, screenY + spriteHeight / 2);
	    // atan2 measures from +x; the extra quarter turn is added to the heading before drawing.
	    g.rotate(Math.toRadians(angle) + Math.PI/2);
		sprite.draw(g, -50, -75, 100, 150);
	    g.setTransform(old);

	    // The cone is in world coordinates, so it is shifted by the camera before filling with
	    // alpha 100 and outlining.
	    if (collisionZone != null) {
	        Polygon shifted = new Polygon();
	        for (int i = 0; i < collisionZone.npoints; i++) {
	            shifted.addPoint(
	                collisionZone.xpoints[i] - cameraX,
	                collisionZone.ypoints[i] - cameraY
	            );
	        }
	        g.setColor(new Color(255, 255, 255, 100));
	        g.fillPolygon(shifted);
	        g.setColor(Color.WHITE);
	        g.drawPolygon(shifted);
	    }
	}
	
	public void doLogic() {
		dx = dx * -1;
		dy = dy * -1;
	}

	public void collidedWith(Entity other) {
	}
	
	
	/**
	 * This alien's box uses its raw position and sprite size, while the other entity gets a 125x75
	 * box with the camera offset added, treating its position as screen space.
	 */
	public boolean collidesWith(Entity other) {	    
	    him.setBounds((int) x, (int) y, sprite.getWidth(), sprite.getHeight()); 
	    me.setBounds(other.getX() + game.getCameraX(), other.getY() + game.getCameraY(), 125, 75);
	    
	    return me.intersects(him);
	}
	
	private double getMovementAngleDegrees() {
		return Math.toDegrees(Math.atan2(dy, dx));
	}
	
	public double getAngle() {
		return angle;
	}
}
