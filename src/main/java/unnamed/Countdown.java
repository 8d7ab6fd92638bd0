/*
 * Holds the countdown image: loadImages scales it to half the screen width and a quarter of its
 * height, and getImage returns null until that has run or if loading failed.
 */
package unnamed;

import belverix.GameCanvas;
import belverix.ImageUtil;

import javax.microedition.lcdui.Image;

public final class Countdown {
	
	private GameCanvas game;
	private Image image;
	
	public Countdown( GameCanvas game ) {
		this.game = game;
	}

	public final void loadImages() {
		try {
				image = ImageUtil.resize( Image.createImage( "/res/items/score/countdown.png" ), game.screenWidth / 2, game.screenHeight / 4 );
			} catch ( Exception e ) {
				System.out.println("Exception in loading Countdown "+e);
			}
	}
	
	public final Image getImage() {
		return image;
	}
}
