/*
 * Draws the title screen, with two pages chosen by a static state: the main page shows a
 * background, a title and three outlined buttons, and the tutorial page shows an image plus Quit
 * and Back. The button rectangles are public so that MouseInput hit-tests clicks against the same
 * rectangles draw outlines. Because state is static, every Menu instance shows the same page, and
 * resetState returns to the main page.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Menu extends Canvas {

	public enum STATE{
		MAIN,
		TUTORIAL;
	};
	
	/**
	 * Every layout value below assumes a 1000x1000 px window.
	 */
	int screenSize=1000;
	/**
	 * 1000/2 - 150 = 350, so a 300-wide button is centred.
	 */
	public Rectangle playButton = new Rectangle(screenSize/2 - 150, 200, 300, 100);
	public Rectangle tutorialButton = new Rectangle(screenSize/2 - 150, 400, 300, 100);
	public Rectangle quitButton = new Rectangle(screenSize/2 - 150, 600, 300, 100);
	BufferedImage backgroundImage;
	BufferedImage tutorialImage;
	/**
	 * x = 700 puts the right edge on the window's edge.
	 */
	public Rectangle quit2Button = new Rectangle(screenSize- 300, 800, 300, 100);
	public Rectangle backButton = new Rectangle(screenSize/2 - 150, 800, 300, 100);
	public Rectangle back2Button = new Rectangle(screenSize-300, 900, 300, 100);
	
	public static STATE state = STATE.MAIN;
	private Sprite tutorial;
	
	public Menu() {
		try {
		backgroundImage = ImageIO.read(getClass().getResource("sprites/menuBackground.png"));
		tutorialImage = ImageIO.read(getClass().getResource("sprites/tutorial.png"));
		tutorial = new Sprite(tutorialImage);
		}catch(IOException e) {}
	
	}
	
	public void draw(Graphics g) {
		
		Graphics2D g2d = (Graphics2D) g;
		Font fnt0 = new Font("arial", Font.BOLD, 100);
		Font fnt1 = new Font("arial", Font.BOLD, 30);
		
		if(state==STATE.MAIN) {
		g.setFont(fnt0);
		g.setColor(Color.black);
		g.fillRect(0, 0, screenSize, screenSize);
		g.drawImage(backgroundImage, 0, 0, screenSize, screenSize, this);
		g.setColor(Color.white);
		g.drawString("Evil Jimmy Must Die", screenSize/2-g.getFontMetrics(fnt0).stringWidth("Evil Jimmy Must Die")/2, 150);
		g.setFont(fnt1);
		// Label x is the button's left edge plus 150 minus half the text width, which centres it
		// in a 300-wide button; +55 puts the baseline near the middle of the 100-tall box.
		g.drawString("Play", playButton.x + 150 - g.getFontMetrics(fnt1).stringWidth("Play")/2  , playButton.y + 55);
		g2d.draw(playButton);
		g.drawString("Tutorial", tutorialButton.x + 150 - g.getFontMetrics(fnt1).stringWidth("Tutorial")/2  , tutorialButton.y + 55);
		g2d.draw(tutorialButton);
		g.drawString("Quit", quitButton.x + 150 - g.getFontMetrics(fnt1).stringWidth("Quit")/2  , quitButton.y + 55);
		g2d.draw(quitButton);
		}else if(state == STATE.TUTORIAL) {
			g.setFont(fnt0);
			g.setColor(Color.black);
			g.fillRect(0, 0, screenSize, screenSize);
			// The tutorial image is drawn at its own size, 150 px from the left.
			tutorial.draw(g2d, 150, 0);
		
			g.setColor(Color.white);
			g.setFont(fnt1);
			g.drawString("Quit", quit2Button.x + 150 - g.getFontMetrics(fnt1).stringWidth("Quit")/2  , quit2Button.y + 55);
			g2d.draw(quit2Button);
			g.drawString("Back", back2Button.x + 150 - g.getFontMetrics(fnt1).stringWidth("Back")/2  , back2Button.y + 55);
			g2d.draw(back2Button);
		}
	}

	/**
	 * Sets state back to MAIN.
	 */
	public void resetState() {
		state = STATE.MAIN;
	}

}
