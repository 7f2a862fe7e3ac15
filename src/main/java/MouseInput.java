/*
 * Handles mouse releases only while Game is in its menu state. On the main page the buttons start
 * the game, open the tutorial or exit; on the tutorial page they go back or exit. Each page change
 * clears Game.drawn.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MouseInput extends MouseAdapter
{
	private Menu menu;
	private Game game;
	public int obstacles;
	public int enemies;
	
	public MouseInput(Menu menu) {
		this.menu = menu;
	}
	
	public void setGame(Game game) {
		this.game = game;
	}
	
	public void mouseReleased(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		
		if(Game.state==Game.STATE.MENU) {
			if(Menu.state == Menu.STATE.MAIN) {			
				if(menu.playButton.contains(x, y)) {
				Game.state=Game.STATE.GAME;
				Game.drawn=false;
				}
				if(menu.tutorialButton.contains(x, y)) {
				Menu.state=Menu.STATE.TUTORIAL;
				Game.drawn=false;
				}
				if(menu.quitButton.contains(x, y) && Menu.state !=Menu.STATE.TUTORIAL ) {
				System.exit(0);
				}
			}
			// This is a separate if, so a click that just opened the tutorial is also tested here;
			// the tutorial button does not overlap Back or Quit, so that same click does nothing
			// more.
			if(Menu.state == Menu.STATE.TUTORIAL) {
				if(menu.back2Button.contains(x, y)) {
				Menu.state=Menu.STATE.MAIN;
				Game.drawn=false;
				}
				if(menu.quit2Button.contains(x, y)) {
				System.exit(0);
				}
			}
		}
	}
}
