import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Loads each image from the classpath once. The same ref always gives back the same Sprite object,
 * so callers may compare sprites with ==.
 */
public class SpriteStore {
	private static SpriteStore single = new SpriteStore();
	private HashMap<String, Sprite> sprites = new HashMap<String, Sprite>();

	public static SpriteStore get() {
		return single;
	}

	public Sprite getSprite(String ref) {
		Sprite sprite = sprites.get(ref);
		if (sprite == null) {
			try {
				sprite = new Sprite(ImageIO.read(SpriteStore.class.getClassLoader().getResource(ref)));
			} catch (IOException e) {
				throw new RuntimeException("Can't load " + ref, e);
			}
			sprites.put(ref, sprite);
		}
		return sprite;
	}
}
