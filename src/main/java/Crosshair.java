/**
 * Represents the mouse pointer: move does nothing, so its position changes only through set, and
 * it ignores collisions.
 */
public class Crosshair extends Entity {
	
		public Crosshair(Game g, String spriteName, int mousePosX, int mousePosY) {
			super(g, spriteName, mousePosX, mousePosY);
			game = g;
			super.x = mousePosX;
			super.y = mousePosY;
		}
		
		@Override
		public void move(long delta) {			
		}

		public void set(int mouseX, int mouseY) {
			this.x = mouseX;
			this.y = mouseY;
		}

		@Override
		public void collidedWith(Entity other) {
		}
}
