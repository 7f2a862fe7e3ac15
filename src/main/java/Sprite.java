import java.awt.Graphics2D;
import java.awt.Image;

/**
 * An image drawn at its own size or scaled. Entities share one Sprite per image through SpriteStore.
 */
public class Sprite {
	private Image image;

	public Sprite(Image image) {
		this.image = image;
	}

	public int getWidth() {
		return image.getWidth(null);
	}

	public int getHeight() {
		return image.getHeight(null);
	}

	public void draw(Graphics2D g, int x, int y) {
		g.drawImage(image, x, y, null);
	}

	public void draw(Graphics2D g, int x, int y, int width, int height) {
		g.drawImage(image, x, y, width, height, null);
	}
}
