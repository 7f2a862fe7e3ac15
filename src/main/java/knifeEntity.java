import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

public class knifeEntity extends Entity
{
	private Game game;
	private double angle;
	
	private long time = System.currentTimeMillis();
	
	private int drawPositionX;	//Should have position of character but it was easier this way lol
	private int drawPositionY;
	
	public knifeEntity(Game g, String ref, int x, int y)
	{
		super(g, ref, x, y);
		game = g;
		
		// Fixed in screen space at spawn time, so later camera moves do not shift the hitbox.
		drawPositionX = (x - game.getCameraX());
		drawPositionY = (y - game.getCameraY());
	}
	
	@Override
	public void move(long delta)
	{
	    // The knife only lives for a short moment after being spawned
	    if ((System.currentTimeMillis() - time) > 400)
	    {
	        // The method still runs to the end after removal.
	        game.removeEntity(this);
	    }
		
		x = game.getX();
		y = game.getY();
	}
	
	@Override
	public void draw(Graphics2D g){
	    // Use mouse co-ordinates as focal point to get the angle the knife hitbox is rotated by.
		double vx = game.getMouseX() - drawPositionX;
		double vy = game.getMouseY() - drawPositionY;
		// The hitbox reads this angle, so it changes only when the knife is drawn; before the
		// first draw it stays 0.
		angle = Math.atan2(vy, vx) + Math.toRadians(45);
	}
	
	@Override
	public boolean collidesWith(Entity other){
	    Shape knifeShape = getHitbox();
	    
	    // The other entity's box is moved into screen space by subtracting the camera, matching
	    // the knife's screen-space hitbox.
	    Rectangle otherRect = new Rectangle((other.getX() - game.getCameraX()) - other.sprite.getWidth(), (other.getY() - game.getCameraY()) - other.sprite.getHeight(), other.sprite.getWidth(), other.sprite.getHeight());
	    
	    Area knifeArea = new Area(knifeShape);
	    Area otherArea = new Area(otherRect);
	    
	    knifeArea.intersect(otherArea);
	    
	    return (!knifeArea.isEmpty());
    }
	
	@Override
    public void collidedWith(Entity other){
        if(other instanceof Target)
        {
            game.removeEntity(other);
            game.notifyWin();
        }
    }
	
	public Shape getHitbox(){
		Rectangle rect = new Rectangle(drawPositionX + 10, drawPositionY - 30, sprite.getWidth(), sprite.getHeight());
	    AffineTransform tx = new AffineTransform();
        tx.rotate(angle, drawPositionX + 20, drawPositionY + 20);
	    return tx.createTransformedShape(rect);
	}
	
}
