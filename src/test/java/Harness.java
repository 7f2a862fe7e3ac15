import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Runs the program as its users do: Game.main on a thread of its own, driven by AWT events on the
 * Game canvas, with the outcome read through Game's state.
 */
class Harness {
	static Game game;

	static Game start() throws Exception {
		Thread main = new Thread(() -> Game.main(new String[0]));
		main.setDaemon(true);
		main.start();
		until(() -> Game.drawn, "the menu to be painted");
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof JFrame && frame.getTitle().equals("game")) {
				game = (Game) ((JFrame) frame).getContentPane().getComponent(0);
			}
		}
		return game;
	}

	/** Starts the program and clicks Play. */
	static Game play() throws Exception {
		start();
		click(500, 250, MouseEvent.BUTTON1);
		until(() -> Game.state == Game.STATE.GAME, "the game to start");
		// lets the game loop run its first frames
		Thread.sleep(100);
		return game;
	}

	static void mouse(int id, int x, int y, int button) throws Exception {
		int down = id == MouseEvent.MOUSE_PRESSED ? MouseEvent.getMaskForButton(button) : 0;
		send(new MouseEvent(game, id, System.currentTimeMillis(), down, x, y, 1, false, button));
	}

	static void click(int x, int y, int button) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, button);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, button);
	}

	static void key(int id, int code) throws Exception {
		send(new KeyEvent(game, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void type(char c) throws Exception {
		send(new KeyEvent(game, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
	}

	static void send(AWTEvent e) throws Exception {
		EventQueue.invokeAndWait(() -> game.dispatchEvent(e));
	}

	/** The colour of a placeholder image, which is one colour throughout. */
	static Color art(String name) throws Exception {
		return new Color(ImageIO.read(Game.class.getResource("sprites/" + name)).getRGB(0, 0));
	}

	/** True when some pixel of the canvas region has exactly the colour c. */
	static boolean shows(Color c, int x, int y, int width, int height) throws Exception {
		Point p = game.getLocationOnScreen();
		BufferedImage image = new Robot().createScreenCapture(new Rectangle(p.x + x, p.y + y, width, height));
		for (int i = 0; i < width * height; i++) {
			if (image.getRGB(i % width, i / width) == c.getRGB()) {
				return true;
			}
		}
		return false;
	}

	static Object get(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Entity ship() {
		return (Entity) get(game, "ship");
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Object e : ((ArrayList<Entity>) get(game, "entities")).toArray()) {
			if (type.isInstance(e)) {
				found.add(type.cast(e));
			}
		}
		return found;
	}

	/** The number of obstacle slots in use, that is the walls of the current level. */
	static int walls() {
		int count = 0;
		for (int width : (int[]) get(game, "obstacleWidth")) {
			count += width > 0 ? 1 : 0;
		}
		return count;
	}

	static void until(BooleanSupplier condition, String what) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}
}
