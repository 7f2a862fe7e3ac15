import java.awt.AlphaComposite;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Main canvas and game loop. The canvas is 3000×3000 (the world size) inside a 1000×1000 panel, so
 * only the top-left 1000×1000 is visible. World objects are drawn shifted by the camera offset.
 */
public class Game extends Canvas {

	private BufferStrategy strategy;

	public enum STATE {
		MENU, GAME
	}

	/**
	 * True if the game is currently waiting for a key press
	 */
	private boolean waitingForKeyPress = false;
	/**
	 * True if left cursor currently pressed
	 */
	private boolean leftPressed = false;
	/**
	 * True if right cursor currently pressed
	 */
	private boolean rightPressed = false;
	/**
	 * True if we are trying to fire
	 */
	private boolean firePressed = false;
	/**
	 * True if up cursor currently pressed
	 */
	private boolean upPressed = false;
	/**
	 * Used to check if the user has made an attack with the knife
	 */
	private boolean attempted = false;
	/**
	 * The amount of time to sleep each loop (ms)
	 */
	private final int sleepTime = 5;
	/**
	 * True if down cursor currently pressed
	 */
	private boolean downPressed = false;
	/**
	 * Mouse coordinates
	 */
	private int mouseX;
	private int mouseY;
	/**
	 * True if p is being pressed
	 */
	private boolean pPressed = false;
	/**
	 * True of player is dead
	 */
	private boolean died = false;
	/**
	 * True if the player won
	 */
	private boolean won = false;
	private Image deathImage;
	private int level = 1;
	private Image winImage;
	private Image finalImage;
	private float fadeAlpha = 0f;
	/**
	 * True if the game is currently paused
	 */
	private boolean paused = false;
	/**
	 * True if the game is running
	 */
	private boolean gameRunning = true;
	/**
	 * The list of all the entities that exist in our game
	 */
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	/**
	 * The list of entities that need to be removed from the game this loop
	 */
	private ArrayList<Entity> removeEntities = new ArrayList<Entity>();
	Polygon hitBox;
	/**
	 * The entity representing the players ship
	 */
	private Entity ship;
	private Crosshair crosshair;
	private Target target;

	private int ammo = 10;
	private double time = System.currentTimeMillis() / 1000.0;
	private int[][] levelData;
	/**
	 * The speed at which the player's ship should move (pixels/sec)
	 */
	private double moveSpeed = 350;

	/**
	 * The time at which last fired a shot
	 */
	private long lastFire = 0;
	/**
	 * The interval between our players shot (ms)
	 */
	private long firingInterval = 10;
	private long knifeInterval = 400;

	URL backgroundUrl = Game.class.getResource("sprites/background.jpg");

	private int alienCount;

	private Image backgroundImage = Toolkit.getDefaultToolkit().getImage(backgroundUrl);

	private final int backgroundWidth = 480;
	private final int backgroundHeight = 480;
	private final int screenSize = 1000;
	private final int size = 3000;

	private int cameraX = 0;
	private int cameraY = 0;

	private short weapons = 3;

	public static int enemies = 50;
	private int[] obstacleX = new int[200];
	private int[] obstacleY = new int[200];
	private boolean[] direction = new boolean[200];
	private boolean[] obstacleOnScreen = new boolean[200];
	private int[] obstacleWidth = new int[200];
	private int[] obstacleHeight = new int[200];
	public static boolean drawn = false;

	private int shipWidth = 35;
	private int shipHeight = 40;
	private String playerSprite = "sprites/ship.png";

	private int fps = 0;
	private int frameCount = 0;
	private long lastFpsTime = 0;
	private boolean panning = false;
	private double panOffsetX = 2000;
	private double panOffsetY = 2000;

	private ArrayList<Rectangle> walls = new ArrayList<Rectangle>();

	URL deathUrl = Game.class.getResource("sprites/died.jpg");
	URL winUrl = Game.class.getResource("sprites/winScreen.jpg");
	URL finalUrl = Game.class.getResource("sprites/winner.png");

	private boolean logicRequiredThisLoop = false;

	public static STATE state = STATE.MENU;
	Menu menu = new Menu();
	MouseInput mouseInput = new MouseInput(menu);

	public Game() {
		JFrame container = new JFrame("game");

		JPanel panel = (JPanel) container.getContentPane();
		panel.setPreferredSize(new Dimension(screenSize, screenSize));
		panel.setLayout(null);
		setBounds(0, 0, size, size);
		panel.add(this);

		setIgnoreRepaint(true);

		container.pack();
		container.setResizable(false);
		container.setVisible(true);

		container.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		addKeyListener(new KeyInputHandler());
		// One instance takes clicks and a second takes motion. MouseInput handles menu clicks.
		addMouseListener(new MouseListener());
		addMouseMotionListener(new MouseListener());
		addMouseListener(new MouseInput(menu));
		requestFocus();

		// Called after the frame is packed and shown, because a buffer strategy needs a
		// displayable component.
		createBufferStrategy(2);
		strategy = getBufferStrategy();

		try {
			deathImage = Toolkit.getDefaultToolkit().getImage(deathUrl);
			winImage = Toolkit.getDefaultToolkit().getImage(winUrl);
			finalImage = Toolkit.getDefaultToolkit().getImage(finalUrl);
		} catch (Exception e) {
			System.out.println("Couldn't load death image");
		}
		startGame();
		gameLoop();
	}

	/**
	 * Centres the camera on the ship, adds the pan offset when panning, then clamps the camera to
	 * [0, size - screenSize] = [0, 2000]. For example, a ship at x=300 gives -200, which clamps to
	 * 0; a ship at x=2800 gives 2300, which clamps to 2000. The pan is added before the clamp, so
	 * panning can never show beyond the world edge.
	 */
	private void drawBackground(Graphics2D g, int shipX, int shipY) {
		int baseCamX = shipX - (screenSize / 2);
		int baseCamY = shipY - (screenSize / 2);
		if (panning) {
			baseCamX += panOffsetX;
			baseCamY += panOffsetY;
		}

		cameraX = Math.max(0, Math.min(baseCamX, size - screenSize));
		cameraY = Math.max(0, Math.min(baseCamY, size - screenSize));

		// Tiles start at world 0 in 480 px steps and stop once past the right/bottom edge of the
		// view. Tiles left of the camera are still drawn, just off screen.
		for (int i = 0; i < cameraX + screenSize; i += backgroundWidth) {
			for (int j = 0; j < cameraY + screenSize; j += backgroundHeight) {
				g.drawImage(backgroundImage, i - cameraX, j - cameraY, backgroundWidth, backgroundHeight, this);
			}
		}
	}

	/**
	 * direction true draws width×height as stored; false swaps them so the same numbers give a
	 * vertical wall. Sets obstacleOnScreen[i], which limits the move*Allowed checks to visible
	 * obstacles. Visible walls go into the walls list in screen coordinates.
	 */
	private void drawObstacle(Graphics g, int x, int y, int i, boolean direction) {
		int width = direction ? obstacleWidth[i] : obstacleHeight[i];
		int height = direction ? obstacleHeight[i] : obstacleWidth[i];
		// A slot cleared to zero size is never on screen: 0 + 0 > cameraX fails because cameraX is
		// never negative. Unused slots therefore never block or collide.
		boolean onScreen = x + width > cameraX && x < cameraX + screenSize && y + height > cameraY
				&& y < cameraY + screenSize;
		if (onScreen) {
			obstacleOnScreen[i] = true;
			int screenX = x - cameraX;
			int screenY = y - cameraY;

			g.setColor(Color.GRAY);
			if (direction) {
				g.fillRect(screenX, screenY, obstacleWidth[i], obstacleHeight[i]);
				walls.add(new Rectangle(screenX, screenY, obstacleWidth[i], obstacleHeight[i]));
			} else {
				g.fillRect(screenX, screenY, obstacleHeight[i], obstacleWidth[i]);
				walls.add(new Rectangle(screenX, screenY, obstacleHeight[i], obstacleWidth[i]));
			}

		} else {
			obstacleOnScreen[i] = false;
		}
	}

	/**
	 * Blocks moving right when the ship's right edge (x + 35) is within 5 px of an obstacle's left
	 * face and the two overlap vertically. x and y are compared with obstacle world coordinates.
	 */
	private boolean moveRightAllowed(double x, double y, double px) {
		boolean allowed = true;
		for (int i = 0; i < this.obstacleOnScreen.length; i++) {
			if (this.obstacleOnScreen[i]) {
				int obsX = this.obstacleX[i];
				int obsY = this.obstacleY[i];
				int obsH = direction[i] ? obstacleHeight[i] : obstacleWidth[i];

				if ((x + this.shipWidth) < (obsX + 5) && (x + this.shipWidth) > (obsX - 5) && (y + this.shipHeight) > obsY && y < (obsY + obsH)) {
					allowed = false;
					break;
				}
			}
		}
		return allowed;
	}

	/**
	 * Blocks moving left when the ship's left edge is within 5 px of an obstacle's right face and
	 * they overlap vertically.
	 */
	private boolean moveLeftAllowed(double x, double y, double px) {
		boolean allowed = true;
		for (int i = 0; i < this.obstacleOnScreen.length; i++) {
			if (this.obstacleOnScreen[i]) {
				int obsX = this.obstacleX[i];
				int obsY = this.obstacleY[i];
				int obsW = direction[i] ? obstacleWidth[i] : obstacleHeight[i];
				int obsH = direction[i] ? obstacleHeight[i] : obstacleWidth[i];

				if (x > (obsX + obsW - 5) && x < (obsX + obsW + 5) && (y + this.shipHeight) > obsY && y < (obsY + obsH) ) {
					allowed = false;
					break;
				}
			}
		}
		return allowed;
	}

	/**
	 * Blocks moving up when the ship's top is within 5 px of an obstacle's bottom face and they
	 * overlap horizontally.
	 */
	private boolean moveUpAllowed(double x, double y, double py) {
		boolean allowed = true;
		for (int i = 0; i < this.obstacleOnScreen.length; i++) {
			if (this.obstacleOnScreen[i]) {
				int obsX = this.obstacleX[i];
				int obsY = this.obstacleY[i];
				int obsW = direction[i] ? obstacleWidth[i] : obstacleHeight[i];
				int obsH = direction[i] ? obstacleHeight[i] : obstacleWidth[i];

				if (y > (obsY + obsH - 5) && y < (obsY + obsH + 5) && (x + this.shipWidth) > obsX && x < (obsX + obsW) ) {
					allowed = false;
					break;
				}
			}
		}
		return allowed;
	}

	/**
	 * Blocks moving down when the ship's bottom (y + 40) is within 5 px of an obstacle's top face
	 * and they overlap horizontally.
	 */
	private boolean moveDownAllowed(double x, double y, double py) {
		boolean allowed = true;
		for (int i = 0; i < this.obstacleOnScreen.length; i++) {
			if (this.obstacleOnScreen[i]) {
				int obsX = this.obstacleX[i];
				int obsY = this.obstacleY[i];
				int obsW = direction[i] ? obstacleWidth[i] : obstacleHeight[i];

				if ((y + this.shipHeight) < (obsY + 5) && (y + this.shipHeight) > (obsY - 5) && (x + this.shipWidth) > obsX && x < (obsX + obsW)) {
					allowed = false;
					break;
				}
			}
		}
		return allowed;
	}

	/**
	 * One row per file line. The first character picks the kind: 'g' lines give five ints, 'p' and
	 * 't' lines give two. Fields are split on comma, dot or whitespace, so "g,1,2,3,4,5" fills the
	 * row with 1..5. Lines with any other first character leave a row of zeros. An empty line
	 * makes charAt(0) throw, and a null array (failed file read) fails on data.length.
	 */
	private int[][] retrieveLevel(String[] data) {
		alienCount = 0;
		int[][] levelData = new int[data.length][5];
		String regex = "[,\\.\\s]";
		for (int i = 0; i < data.length; i++) {
			if (data[i].charAt(0) == 'g') {
				alienCount++;
				String[] aliens = data[i].split(regex);
				for(int k = 0; k < aliens.length; k++) {
					levelData[i][0] = Integer.parseInt(aliens[1]);
					levelData[i][1] = Integer.parseInt(aliens[2]);
					levelData[i][2] = Integer.parseInt(aliens[3]);
					levelData[i][3] = Integer.parseInt(aliens[4]);
					levelData[i][4] = Integer.parseInt(aliens[5]);
				}
			}
			if (data[i].charAt(0) == 'p') {
				String[] playerData = data[i].split(regex);
				levelData[i][0] = Integer.parseInt(playerData[1]);
				levelData[i][1] = Integer.parseInt(playerData[2]);
			}
			if (data[i].charAt(0) == 't') {
				String[] playerData = data[i].split(regex);
				levelData[i][0] = Integer.parseInt(playerData[1]);
				levelData[i][1] = Integer.parseInt(playerData[2]);
			}
		}
		return levelData;
	}

	/**
	 * Row 0 must be the player start and row 1 the target. Aliens are read from rows col+1. With
	 * one p line, one t line and 3 g lines, dataSize is 5 and alienCount is 3, so col runs 1..3
	 * and reads rows 2..4. This lines up only when the file holds exactly those two lines before
	 * the g lines.
	 */
	private void initEntities(int[][] levelData) {
		int dataSize = levelData.length;
		ship = new ShipEntity(this, playerSprite, levelData[0][0], levelData[0][1], 0);
		crosshair = new Crosshair(this, "sprites/crosshair.png", getMouseX(), getMouseY());
		target = new Target(this, "sprites/target.png", levelData[1][0], levelData[1][1]);
		entities.add(target);
		entities.add(ship);
		entities.add(crosshair);
		for (int col = (dataSize - this.alienCount) - 1; col <= this.alienCount; col++) {
			Entity alien = new AlienEntity(this, "sprites/alien.png", levelData[col + 1][0], levelData[col + 1][1], levelData[col + 1][2], levelData[col + 1][3], levelData[col + 1][4]);
			alien.drawVisionTriangle(alien, 1, 0);
			entities.add(alien);
		}
		// Level 3 sets no obstacle layout, so its obstacles stay as cleared by startGame.
		if (this.level == 1)
			levelOne();
		else if (this.level == 2)
			levelTwo();
	}

	public void updateLogic() {
		logicRequiredThisLoop = true;
	}

	public void removeEntity(Entity entity) {
		removeEntities.add(entity);
	}

	public void notifyDeath() {
		died = true;
		waitingForKeyPress = true;
	}

	/**
	 * Ignored until more than 100 ms after `time`. The !won guard makes the level advance only
	 * once per win, even if this is called again before restart.
	 */
	public void notifyWin() {
		if (System.currentTimeMillis() > (time + 100)) {
			if (!won)
				level++;
			won = true;
			time = System.currentTimeMillis();
			waitingForKeyPress = true;
		}
	}

	public void notifyAlienKilled() {
		alienCount--;

		if (alienCount == 79059) {
			notifyWin();
		}
	}
	/**
	 * Checks if the shot is possible and if so starts creating a new one
	 */
	public void tryToFire() {
		// check that we have waiting long enough to fire
		if ((System.currentTimeMillis() - lastFire < firingInterval && (getWeapons() != 1))
				|| ((getWeapons() == 1) && System.currentTimeMillis() - lastFire < knifeInterval)) {
			return;
		}
		if (!(getWeapons() == 1)) {
			// Shots are held back for 100 ms after `time`, which the P key and a win both reset.
			if (System.currentTimeMillis() > (time + 100)) {
				// if we waited long enough, create the shot entity, and record
				// the time.
				lastFire = System.currentTimeMillis();
				ammo--;
				// Shots start at the ship's screen position plus 15 and aim at the mouse, so shot
				// coordinates are screen-space, the same space as the walls list.
				ShotEntity shot = new ShotEntity(this, "sprites/shot.png", ship.getX() - cameraX + 15,
						ship.getY() - cameraY + 15, getMouseX(), getMouseY());
				entities.add(shot);
			}
		} else {
			lastFire = System.currentTimeMillis();
			knifeEntity knife = new knifeEntity(this, "sprites/knifeTemp.png", (int) ship.x, (int) ship.y);
			entities.add(knife);
			((ShipEntity) ship).startAttack();
			attempted = true;
		}
	}

	/**
	 * Runs on the constructing thread and only returns when gameRunning turns false. delta is in
	 * milliseconds and includes the sleep.
	 */
	public void gameLoop() {
		Graphics2D g;
		long lastLoopTime = System.currentTimeMillis();
		boolean leftMenu = false;
		while (gameRunning) {
			if (state == STATE.MENU) {
				leftMenu = true;
				// The menu is painted once per entry to MENU. Escape clears drawn to force a
				// repaint.
				if (!drawn) {
					Graphics g1 = getGraphics();
					menu.draw(g1);
					drawn = true;
				}

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					// Ignore
				}
				continue;
			} else synchronized (entities) {
				// A game frame holds the entities' lock, so a restart typed on the event thread
				// waits for the frame to end.
				// A game paused by Escape resumes once the loop has left the menu; a pause set by P
				// holds until P is pressed again.
				if (leftMenu && !waitingForKeyPress) {
					paused = false;
					leftMenu = false;
				}
				// While paused and waiting for a key, `time` keeps moving forward, so the 100 ms
				// delays in notifyWin and tryToFire count from the resume.
				if (paused && waitingForKeyPress) {
					time = System.currentTimeMillis();
				}
				long delta = System.currentTimeMillis() - lastLoopTime;
				lastLoopTime = System.currentTimeMillis();
				frameCount++;

				// Calculate FPS every second
				if (System.currentTimeMillis() - lastFpsTime >= 1000) {
					fps = frameCount;
					frameCount = 0;
					lastFpsTime = System.currentTimeMillis();
				}
				if (!paused) {

					g = (Graphics2D) strategy.getDrawGraphics();
					g.setColor(Color.BLACK);
					g.fillRect(0, 0, screenSize, screenSize);
					drawBackground(g, ship.getX(), ship.getY());
					for (int i = 0; i < obstacleX.length; i++) {
						drawObstacle(g, this.obstacleX[i], this.obstacleY[i], i, this.direction[i]);
					}

					// 0.005 per frame reaches full opacity after 200 frames. The clamp keeps the
					// value within [0, 1], the range AlphaComposite.getInstance accepts.
					if ((died && fadeAlpha < 1) || (this.isWon() && fadeAlpha < 1)) {
						fadeAlpha += 0.005;
						if (fadeAlpha >= 1) {
							fadeAlpha = 1;
						}
					}

					if (died && deathImage != null) {
					    Composite original = g.getComposite();
					    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, fadeAlpha));
					    g.drawImage(deathImage, 0, 0, null);
					    g.setComposite(original);
					}
					if (this.isWon() && (winImage != null) && (level != 4)) {
					    Composite original = g.getComposite();
					    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, fadeAlpha));
					    g.drawImage(winImage, 0, 0, null);
					    g.setComposite(original);
					}
					if (this.isWon() && (level == 4)) {
					    Composite original = g.getComposite();
					    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, fadeAlpha));
					    g.drawImage(finalImage, 0 , 0, null);
					    g.setComposite(original);
					}

					if (state == STATE.GAME && !isPaused() && !waitingForKeyPress) {
						for (int i = 0; i < entities.size(); i++) {
							Entity entity = entities.get(i);

							entity.move(delta);
						}
					}

					g.setColor(Color.white);
					// The walls list is rebuilt by the second obstacle pass below, so it holds one
					// rectangle per visible obstacle when shots are tested against it.
					walls.clear();

					// cycle round drawing all the entities we have in the game
					if (!waitingForKeyPress) {
						for (int i = 0; i < obstacleX.length; i++) {
							drawObstacle(g, this.obstacleX[i], this.obstacleY[i], i, this.direction[i]);
						}
						for (int i = 0; i < entities.size(); i++) {
							Entity entity = entities.get(i);
							if (entity instanceof AlienEntity) {
								((AlienEntity) entity).drawAlien(g, cameraX, cameraY, screenSize, screenSize);
							} else if (entity instanceof Target) {
								((Target) entity).draw(g, cameraX, cameraY, screenSize, screenSize);
							} else if (!(entity instanceof ShipEntity)) {
								entity.draw(g);
							}
						}
						// The ship is drawn after the other entities so it sits on top. Aliens are
						// then drawn again so they end up above the ship.
						ship.draw(g);

						for (int i = 0; i < entities.size(); i++) {
							Entity entity = entities.get(i);
							if (entity instanceof AlienEntity) {
								((AlienEntity) entity).drawAlien(g, cameraX, cameraY, screenSize, screenSize);
							}
						}
					}

					g.setColor(Color.GREEN);
					g.drawString("FPS: " + fps, 20, 20);
					// brute force collisions, compare every entity against
					// every other entity. If any of them collide notify
					// both entities that the collision has occurred
					for (int i = 0; i < entities.size(); i++) {
						// Each unordered pair is checked once (j > i).
						for (int j = i + 1; j < entities.size(); j++) {
							Entity me = entities.get(i);
							Entity him = entities.get(j);
							if (him instanceof ShotEntity) {
								for (int x = 0; x < walls.size(); x++) {
									if (walls.get(x).contains(him.x, him.y)) {
										him.collidedWith();
									}
								}
							}
							if (him instanceof AlienEntity && me instanceof ShipEntity) {
								Polygon hitBox = him.getZone();
								// The ship's four corners, 46×48 apart, are tested against the
								// alien's zone polygon. Any corner inside kills the player.
								if (hitBox.contains(me.x, me.y) || hitBox.contains(me.x + 46, me.y + 48)
										|| hitBox.contains(me.x, me.y + 48) || hitBox.contains(me.x + 46, me.y)) {
									me.collidedWith(him);
									him.collidedWith(me);
									notifyDeath();
								}
							}
							// Swaps so the knife is always `me`, making the knife's own
							// collidesWith decide the hit.
							if (him instanceof knifeEntity && !(me instanceof knifeEntity)) {
								Entity temp = me;
								me = him;
								him = temp;
							}
							if (me.collidesWith(him)) {
								me.collidedWith(him);
								him.collidedWith(me);
							}
						}
					}
					// remove any entity that has been marked for clear up
					entities.removeAll(removeEntities);
					removeEntities.clear();
					// For loop for do logic instead of a separate method
					if (logicRequiredThisLoop && !isPaused()) {
						for (int i = 0; i < entities.size(); i++) {
							Entity entity = entities.get(i);
							entity.doLogic();
						}
						logicRequiredThisLoop = false;
					}
					g.setColor(Color.white);
					if (!waitingForKeyPress) {
						// The weapon 3 ammo is out of 10 and weapon 2 out of 5. The knife (1)
						// shows no count.
						if (weapons == 3) {
							g.drawString(ammo + "/10", ship.getX() - cameraX - 40, ship.getY() - cameraY - 20);
						} else if (weapons == 2) {
							g.drawString(ammo + "/5", ship.getX() - cameraX - 20, ship.getY() - cameraY - 20);
						}
					}
					g.dispose();
					strategy.show();

					// Empty gun: drop it, swap sprite and move to weapon 2 with 5 rounds. Panning
					// is ended because only weapon 3 may pan. Once ammo is 5 the check below is
					// false, so only one downgrade happens per frame.
					if (ammo == 0 && getWeapons() == 3) {
						panning = false;
						panOffsetX = 0;
						panOffsetY = 0;
						Entity dropped = new droppedWeapon(this, "sprites/gun.png", (int) ship.x, (int) ship.y);
						entities.add(dropped);
						ship.setSprite("sprites/ship2.png");
						weapons = 2;
						ammo = 5;
					}
					if (ammo == 0 && getWeapons() == 2) {
						Entity dropped = new droppedWeapon(this, "sprites/gun1.png", (int) ship.x, (int) ship.y);
						entities.add(dropped);
						ship.setSprite("sprites/ship3.png");
						weapons = 1;
					}
					// Reset the players horizontal and vertical movement to 0
					// after we have handled same. this creates the effect of
					// the player having to keep the key pressed down to
					// keep moving
					ship.setHorizontalMovement(0);
					ship.setVerticalMovement(0);
					// if left is pressed move the player left
					if (!panning && state == STATE.GAME) {
						if (leftPressed && !rightPressed) {
							// The ship is kept within world x 55..2945 and y 55..2945 inside the
							// 3000 px world.
							if ((ship.moveX(delta) > 55
									&& moveLeftAllowed(ship.moveX(delta), ship.moveY(delta), ship.getX()))) {
								if (!upPressed && !downPressed) {
									ship.setHorizontalMovement(-moveSpeed);
								} else {
									ship.setHorizontalMovement(-moveSpeed / Math.sqrt(2));
								}
							}
						}
						// if right is pressed move the player right
						else if (rightPressed && !leftPressed) {
							if ((ship.moveX(delta) < 2945
									&& moveRightAllowed(ship.moveX(delta), ship.moveY(delta), ship.getX()))) {
								if (!upPressed && !downPressed) {
									ship.setHorizontalMovement(moveSpeed);
								} else {
									ship.setHorizontalMovement(moveSpeed / Math.sqrt(2));
								}
							}
						}

						// if up is pressed move the player up
						if (upPressed && !downPressed) {
							if ((ship.moveY(delta) > 55
									&& moveUpAllowed(ship.x, ship.moveY(delta), ship.getY()))) {
								if (!rightPressed && !leftPressed) {
									ship.setVerticalMovement(-moveSpeed);
								} else {
									// Moving diagonally, vertical speed is 350 / √2 ≈ 247 px/s.
									ship.setVerticalMovement(-moveSpeed / Math.sqrt(2));
								}
							}
						}
						// if down is pressed move the player down
						else if (downPressed && !upPressed) {
							if ((ship.moveY(delta) < 2945
									&& moveDownAllowed(ship.x, ship.moveY(delta), ship.getY()))) {
								if (!rightPressed && !leftPressed) {
									ship.setVerticalMovement(moveSpeed);
								} else {
									ship.setVerticalMovement(moveSpeed / Math.sqrt(2));
								}
							}
						}
					}

					// if we're pressing fire, attempt to fire
					if (firePressed) {
						tryToFire();
					}
					// Once the knife interval has passed, attempted drops back to false.
					if ((System.currentTimeMillis() - lastFire) > knifeInterval && attempted && weapons == 1) {
						attempted = false;
					}
					// Cleared every frame, so each mouse release fires at most once.
					firePressed = false;
					crosshair.set(getMouseX() - 15, getMouseY() - 15);

				}
			}
			try {
				Thread.sleep(sleepTime);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Starts the current level from the beginning.
	 */
	private void startGame() {
		// Every new or restarted level begins with 10 rounds, all obstacle slots zeroed, and the
		// win, death and fade state cleared.
		ammo = 10;
		// clear out the obstacles, then load and initialise the level
		clearObstacles();
		won = false;
		fadeAlpha = 0f;
		died = false;
		alienCount = 0;
		if (level == 1) {
			levelData = retrieveLevel(getFileContents("sprites/level.txt"));
		} else if (level == 2) {
			levelData = retrieveLevel(getFileContents("sprites/level2.txt"));
		} else if (level == 3) {
			levelData = retrieveLevel(getFileContents("sprites/level3.txt"));
		}

		// Old entities must go before initEntities adds the new level's ones.
		entities.clear();
		initEntities(levelData);

		// reset the weapon and blank out any keyboard settings that might exist
		weapons = 3;
		// Clearing held keys stops a key held across a restart from moving the ship.
		leftPressed = false;
		rightPressed = false;
		firePressed = false;
		upPressed = false;
		downPressed = false;
	}

	public class MouseListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			setMouseX(e.getX());
			setMouseY(e.getY());

			// Only weapon 3 can pan.
			if (SwingUtilities.isRightMouseButton(e) && getWeapons() == 3) {
				panning = true;

				// pan the camera 500 px from the ship towards the mouse
				double vx = getMouseX() - (ship.getX() - cameraX);
				double vy = getMouseY() - (ship.getY() - cameraY);
				// Only the direction to the mouse is used, so the pan length is the same however
				// far away the mouse is.
				double angle = Math.atan2(vy, vx);

				panOffsetX = Math.cos(angle) * (size / 6);
				panOffsetY = Math.sin(angle) * (size / 6);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (state == STATE.GAME) {
				if (SwingUtilities.isRightMouseButton(e) && getWeapons() == 3) {
					panning = false;
					panOffsetX = 0;
					panOffsetY = 0;
				} else {
					firePressed = true;
				}
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			setMouseX(e.getX());
			setMouseY(e.getY());
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			setMouseX(e.getX());
			setMouseY(e.getY());
		}
	}
	/**
	 * A class to handle keyboard input from the user. The class handles both
	 * dynamic input during game play, i.e. left/right and shoot, and more
	 * static type input (i.e. press any key to continue)
	 * 
	 */
	private class KeyInputHandler extends KeyAdapter {
		/**
		 * The number of key presses we've had while waiting for an "any key"
		 * press
		 */
		private int pressCount = 1;

		/**
		 * Notification from AWT that a key has been pressed. Note that a key
		 * being pressed is equal to being pushed down but *NOT* released. Thats
		 * where keyTyped() comes in.
		 * 
		 * @param e
		 *            The details of the key that was pressed
		 */
		public void keyPressed(KeyEvent e) {
			// if we're waiting for an "any key" typed then we don't
			// want to do anything with just a "press"
			if (waitingForKeyPress) {
				return;
			}

			if (e.getKeyCode() == KeyEvent.VK_A)
				leftPressed = true;
			if (e.getKeyCode() == KeyEvent.VK_D)
				rightPressed = true;
			if (e.getKeyCode() == KeyEvent.VK_W)
				upPressed = true;
			if (e.getKeyCode() == KeyEvent.VK_S)
				downPressed = true;
			if (e.getKeyCode() == KeyEvent.VK_P) {
				time = System.currentTimeMillis();
				pPressed = true;
			}
			// P toggles pause. When already paused, pPressed is cleared here so the next check
			// doesn't pause again.
			if (pPressed && isPaused()) {
				setPaused(false);
				pPressed = false;
			}
			if (pPressed) {
				setPaused(true);
			}
		}

		/**
		 * Notification from AWT that a key has been released.
		 * 
		 * @param e
		 *            The details of the key that was released
		 */
		public void keyReleased(KeyEvent e) {
			// if we're waiting for an "any key" typed then we don't
			// want to do anything with just a "released"
			if (waitingForKeyPress) {
				return;
			}

			if (e.getKeyCode() == KeyEvent.VK_A)
				leftPressed = false;
			if (e.getKeyCode() == KeyEvent.VK_S)
				downPressed = false;
			if (e.getKeyCode() == KeyEvent.VK_D)
				rightPressed = false;
			if (e.getKeyCode() == KeyEvent.VK_W)
				upPressed = false;
			if (e.getKeyCode() == KeyEvent.VK_SPACE)
				firePressed = false;
			if (e.getKeyCode() == KeyEvent.VK_P)
				pPressed = false;
		}

		/**
		 * Notification from AWT that a key has been been typed. Note that
		 * typing a key means to both press and then release it.
		 * 
		 * @param e
		 *            The details of the key that was typed.
		 */
		public void keyTyped(KeyEvent e) {
			// if we're waiting for a "any key" type then
			// check if we've recieved any recently. We may
			// have had a keyType() event from the user releasing
			// the shoot or move keys, hence the use of the "pressCount"
			// counter.
			if (waitingForKeyPress) synchronized (entities) {
				// pressCount starts at 1, so the first typed key after the first wait restarts.
				// After that it is 0, so the next wait needs a second typed key; the first is
				// taken as coming from releasing a game key.
				if (pressCount == 1) {
					// since "any key" has been typed, we want to start the game
					waitingForKeyPress = false;
					// Level 4 is reached only after the last win, and the game then restarts from
					// level 1.
					if (level == 4) {
						level = 1;
					}
					startGame();
					pressCount = 0;
				} else {
					pressCount++;
				}
			}
			// Escape (char 27) pauses, switches to the menu and forces the menu to be repainted.
			if (e.getKeyChar() == 27) {
				paused = true;
				Game.state = STATE.MENU;
				drawn = false;
			}
		}

	}

	public boolean isPaused() {
		return paused;
	}

	public int getCameraX() {
		return cameraX;
	}

	public int getCameraY() {
		return cameraY;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean[] getObstacleOnScreen() {
		return obstacleOnScreen;
	}

	public int[] getObstacleX() {
		return obstacleX;
	}

	public int[] getObstacleY() {
		return obstacleY;
	}

	public boolean[] getDirection() {
		return direction;
	}

	/**
	 * Tries "/subFolder/" + name first, then the name from the class loader's root. Returns null
	 * if the read fails.
	 */
	public static String[] getFileContents(String fileName) {

		String[] contents = null;
		int length = 0;

		try {
			String folderName = "/subFolder/";
			InputStream input = Game.class.getResourceAsStream(folderName + fileName);
			if (input == null) {
				input = Game.class.getClassLoader().getResourceAsStream(fileName);
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			// The file is read twice, once to count lines and once to fill the array. Past 32767
			// characters the reset fails, and the method returns null.
			in.mark(32767); // read-ahead limit in characters
			while (in.readLine() != null) {
				length++;
			}
			in.reset(); // rewinds the file
			contents = new String[length];
			for (int i = 0; i < length; i++) {
				contents[i] = in.readLine();
			}
			in.close();
		} catch (Exception e) {
			System.out.println("File Input Error");
		}

		return contents;
	}

	public int getMouseX() {
		return mouseX;
	}

	public void setMouseX(int mouseX) {
		this.mouseX = mouseX;
	}

	public int getMouseY() {
		return mouseY;
	}

	public void setMouseY(int mouseY) {
		this.mouseY = mouseY;
	}

	public short getWeapons() {
		return weapons;
	}

	public boolean getWaiting() {
		return waitingForKeyPress;
	}

	public void setWeapons(short weapons) {
		this.weapons = weapons;
	}

	/**
	 * Pairs sharing an origin with opposite direction form an L-shaped corner. Slots 0 and 1 at
	 * (25,25) give a 340×40 horizontal wall and a 40×340 vertical one.
	 */
	public void levelOne() {
		this.obstacleX[0] = 25;
		this.obstacleY[0] = 25;
		this.obstacleWidth[0] = 340;
		this.obstacleHeight[0] = 40;
		this.direction[0] = true;

		this.obstacleX[1] = 25;
		this.obstacleY[1] = 25;
		this.obstacleWidth[1] = 340;
		this.obstacleHeight[1] = 40;
		this.direction[1] = false;
		
		this.obstacleX[2] = 25;
		this.obstacleY[2] = 365;
		this.obstacleWidth[2] = 280;
		this.obstacleHeight[2] = 40;
		this.direction[2] = true;
		
		this.obstacleX[3] = 365;
		this.obstacleY[3] = 25;
		this.obstacleWidth[3] = 280;
		this.obstacleHeight[3] = 40;
		this.direction[3] = false;
		
		this.obstacleX[4] = 365;
		this.obstacleY[4] = 280;
		this.obstacleWidth[4] = 1015;
		this.obstacleHeight[4] = 40;
		this.direction[4] = true;

		this.obstacleX[5] = 280;
		this.obstacleY[5] = 365;
		this.obstacleWidth[5] = 400;
		this.obstacleHeight[5] = 40;
		this.direction[5] = false;

		this.obstacleX[6] = 480;
		this.obstacleY[6] = 460;
		this.obstacleWidth[6] = 900;
		this.obstacleHeight[6] = 40;
		this.direction[6] = true;
		
		this.obstacleX[7] = 480;
		this.obstacleY[7] = 460;
		this.obstacleWidth[7] = 400;
		this.obstacleHeight[7] = 40;
		this.direction[7] = false;
		
		this.obstacleX[8] = 50;
		this.obstacleY[8] = 735;
		this.obstacleWidth[8] = 270;
		this.obstacleHeight[8] = 40;
		this.direction[8] = true;

		this.obstacleX[9] = 50;
		this.obstacleY[9] = 735;
		this.obstacleWidth[9] = 220;
		this.obstacleHeight[9] = 40;
		this.direction[9] = false;
		
		this.obstacleX[10] = 50;
		this.obstacleY[10] = 955;
		this.obstacleWidth[10] = 270;
		this.obstacleHeight[10] = 40;
		this.direction[10] = true;
		
		this.obstacleX[11] = 280;
		this.obstacleY[11] = 955;
		this.obstacleWidth[11] = 460;
		this.obstacleHeight[11] = 40;
		this.direction[11] = false;
		
		this.obstacleX[12] = 480;
		this.obstacleY[12] = 860;
		this.obstacleWidth[12] = 220;
		this.obstacleHeight[12] = 40;
		this.direction[12] = false;

		this.obstacleX[13] = 480;
		this.obstacleY[13] = 1080;
		this.obstacleWidth[13] = 95;
		this.obstacleHeight[13] = 40;
		this.direction[13] = false;
		
		this.obstacleX[14] = 480;
		this.obstacleY[14] = 1175;
		this.obstacleWidth[14] = 200;
		this.obstacleHeight[14] = 40;
		this.direction[14] = true;

		this.obstacleX[15] = 280;
		this.obstacleY[15] = 1415;
		this.obstacleWidth[15] = 400;
		this.obstacleHeight[15] = 40;
		this.direction[15] = true;
		
		this.obstacleX[16] = 680;
		this.obstacleY[16] = 1415;
		this.obstacleWidth[16] = 200;
		this.obstacleHeight[16] = 40;
		this.direction[16] = true;
		
		this.obstacleX[17] = 880;
		this.obstacleY[17] = 1175;
		this.obstacleWidth[17] = 280;
		this.obstacleHeight[17] = 40;
		this.direction[17] = false;
		
		this.obstacleX[18] = 880;
		this.obstacleY[18] = 1175;
		this.obstacleWidth[18] = 500;
		this.obstacleHeight[18] = 40;
		this.direction[18] = true;
		
		this.obstacleX[19] = 1380;
		this.obstacleY[19] = 280;
		this.obstacleWidth[19] = 500;
		this.obstacleHeight[19] = 40;
		this.direction[19] = false;
		
		this.obstacleX[20] = 1380;
		this.obstacleY[20] = 900;
		this.obstacleWidth[20] = 315;
		this.obstacleHeight[20] = 40;
		this.direction[20] = false;
		
		this.obstacleX[21] = 1380;
		this.obstacleY[21] = 700;
		this.obstacleWidth[21] = 250;
		this.obstacleHeight[21] = 40;
		this.direction[21] = true;
		
		this.obstacleX[22] = 1630;
		this.obstacleY[22] = 700;
		this.obstacleWidth[22] = 1000;
		this.obstacleHeight[22] = 40;
		this.direction[22] = false;
		
		this.obstacleX[23] = 675;
		this.obstacleY[23] = 1700;
		this.obstacleWidth[23] = 1000;
		this.obstacleHeight[23] = 40;
		this.direction[23] = true;

		this.obstacleX[24] = 675;
		this.obstacleY[24] = 1700;
		this.obstacleWidth[24] = 900;
		this.obstacleHeight[24] = 40;
		this.direction[24] = false;
		
		this.obstacleX[25] = 475;
		this.obstacleY[25] = 1700;
		this.obstacleWidth[25] = 900;
		this.obstacleHeight[25] = 40;
		this.direction[25] = false;

		this.obstacleX[26] = 280;
		this.obstacleY[26] = 1400;
		this.obstacleWidth[26] = 1200;
		this.obstacleHeight[26] = 40;
		this.direction[26] = false;

		this.obstacleX[27] = 280;
		this.obstacleY[27] = 2600;
		this.obstacleWidth[27] = 435;
		this.obstacleHeight[27] = 40;
		this.direction[27] = true;
	}

	public void levelTwo() {
		this.obstacleX[0] = 1300;
		this.obstacleY[0] = 1300;
		this.obstacleWidth[0] = 200;
		this.obstacleHeight[0] = 100;
		this.direction[0] = true;

		this.obstacleX[1] = 1600;
		this.obstacleY[1] = 1600;
		this.obstacleWidth[1] = 1200;
		this.obstacleHeight[1] = 75;
		this.direction[1] = false;
		
		this.obstacleX[2] = 1200;
		this.obstacleY[2] = 1470;
		this.obstacleWidth[2] = 400;
		this.obstacleHeight[2] = 75;
		this.direction[2] = false;
		
		this.obstacleX[3] = 500;
		this.obstacleY[3] = 1000;
		this.obstacleWidth[3] = 200;
		this.obstacleHeight[3] = 90;
		this.direction[3] = false;
		
		this.obstacleX[4] = 800;
		this.obstacleY[4] = 1200;
		this.obstacleWidth[4] = 400;
		this.obstacleHeight[4] = 75;
		this.direction[4] = true;
		
		this.obstacleX[5] = 600;
		this.obstacleY[5] = 2150;
		this.obstacleWidth[5] = 400;
		this.obstacleHeight[5] = 200;
		this.direction[5] = true;
		
		this.obstacleX[6] = 2130;
		this.obstacleY[6] = 900;
		this.obstacleWidth[6] = 800;
		this.obstacleHeight[6] = 75;
		this.direction[6] = false;

		this.obstacleX[7] = 2110;
		this.obstacleY[7] = 2500;
		this.obstacleWidth[7] = 300;
		this.obstacleHeight[7] = 75;
		this.direction[7] = false;
		
		this.obstacleX[8] = 2110;
		this.obstacleY[8] = 2425;
		this.obstacleWidth[8] = 890;
		this.obstacleHeight[8] = 75;
		this.direction[8] = true;
		
		this.obstacleX[9] = 700;
		this.obstacleY[9] = 100;
		this.obstacleWidth[9] = 670;
		this.obstacleHeight[9] = 75;
		this.direction[9] = false;
		
		this.obstacleX[10] = 0;
		this.obstacleY[10] = 700;
		this.obstacleWidth[10] = 775;
		this.obstacleHeight[10] = 75;
		this.direction[10] = true;

		this.obstacleX[11] = 1200;
		this.obstacleY[11] = 700;
		this.obstacleWidth[11] = 800;
		this.obstacleHeight[11] = 100;
		this.direction[11] = true;

	}
	
	/**
	 * Zero width and height keep leftover slots off screen and out of collisions. direction is
	 * left as it was, which doesn't matter once the sizes are zero.
	 */
	private void clearObstacles() {
		Arrays.fill(obstacleY, 0);
		Arrays.fill(obstacleX, 0);
		Arrays.fill(obstacleWidth, 0);
		Arrays.fill(obstacleHeight, 0);
	}
	
	void addEntity(Entity e) {
		entities.add(e);
	}
	
	public boolean isWon() {
		return won;
	}

	public static void main(String[] args) {
		new Game();
	}
}
