import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Base for every game object. x, y hold position as doubles, and dx, dy are in pixels per second.
 */
public abstract class Entity {
	protected double x; //current x location
	protected double y; //current y location
	protected Sprite sprite; //sprite associated with this entity
	protected double dx; //horizontal speed in pixels/second
	protected double dy; //vertical speed in pixels/second
	protected Game game;
	private Rectangle me = new Rectangle(); //rectangle to store self location
	private Rectangle him = new Rectangle(); //rectangle to store others location
	
	public Entity(Game g, String spriteName, int newX, int newY) {
		//create new entity with the specified sprite and coordinates
		x = newX;
		y = newY;
		game = g;
		sprite = SpriteStore.get().getSprite(spriteName);
	}
	
	public void move(long delta) {
		//update entity position based on horizontal and vertical speed
		x+=(delta*dx)/1000;
		y+=(delta*dy)/1000;
	}

	/**
	 * Advances x and returns the new value. Calling this as well as move in one frame moves twice.
	 */
	public double moveX(long delta) {
			return x+=(delta*dx)/1000;
	}
	
	public double moveY(long delta) {
		return y+=(delta*dy)/1000;
	}
	
	public void setHorizontalMovement(double newDX) {
		dx = newDX;
	}
	
	public void setVerticalMovement(double newDY) {
		dy = newDY;
	}
	
	public double getHorizontalMovement() {
		return dx;
	}
	
	public double getVerticalMovement() {
		return dy;
	}
	
	/**
	 * The cast truncates toward zero.
	 */
	public int getX() {
		return (int) x;
	}
	
	public int getY() {
		return (int) y;
	}
	
	public void draw(Graphics2D g) {
	    sprite.draw(g, (int) x, (int) y);
	}
	
	public Polygon getZone() {return null;}
	
	public void doLogic() {}
	
	public boolean collidesWith(Entity other) {
		// Shots, which move in screen space, have the camera offset added to their position, and
		// aliens use a fixed 100x150 box. Everything else is compared in raw coordinates.
		if(other instanceof AlienEntity) {
		    me.setBounds((int) x, (int) y, sprite.getWidth(), sprite.getHeight()); 
		    him.setBounds(other.getX(), other.getY(), 100, 150);
		}
		else if(other instanceof ShotEntity) {
			me.setBounds((int) x, (int) y, sprite.getWidth(), sprite.getHeight()); 
			him.setBounds(other.getX() + game.getCameraX(), other.getY() + game.getCameraY(), other.sprite.getWidth(), other.sprite.getHeight());
		}else {
	        me.setBounds((int) x, (int) y, sprite.getWidth(), sprite.getHeight()); 
	        him.setBounds(other.getX(), other.getY(), other.sprite.getWidth(), other.sprite.getHeight());
	    }
	    // me and him are reused on each call, so getMe returns the box from the latest check.
	    return me.intersects(him);
	}
	
	public abstract void collidedWith(Entity other);
	
	public void collidedWith() {
	}

	public Polygon drawVisionTriangle(Entity other, int scale, double angle) {
		return null;
		
	}

	public void setZone(Entity alien, int view) {
	}

	public void draw(Graphics g, int cameraX, int cameraY, int screenWidth, int screenHeight) {
	}
	
	public void setSprite(String newSprite) {
		sprite = SpriteStore.get().getSprite(newSprite);
	}

	public Rectangle getMe() {
		return me;
	}

	public void drawHitbox(Graphics2D g) {
		// The outline is drawn at the screen position, world minus camera.
		g.drawRect((int) (x - game.getCameraX()), (int) (y - game.getCameraY()), sprite.getWidth(), sprite.getHeight());
	}

	public void draw(Graphics2D g, int cameraX, int cameraY, int screenWidth, int screenHeight) {
	}
}
