/*
 * Holds a projectile's single-frame sprite, sized from the game canvas's screen size. loadImage
 * must run before createSprite, because the sprite is cut from the loaded image, and paint and
 * getSprite need createSprite to have run.
 */
package unnamed;

import belverix.GameCanvas;
import belverix.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Bullet {
	
	private GameCanvas game;
	private Image image;
	private Sprite sprite;

	public Bullet ( GameCanvas game ) {
		this.game = game;
	}	

	public final void loadImage() {
		try {
				// The casts truncate, so on a 240x320 screen the bullet is 60x8 pixels.
				int imageWidth = ( int ) ( (game.screenWidth) * 0.25 );
				int imageHeight = ( int ) ( (game.screenHeight) * 0.025 );
				image = ImageUtil.resize( Image.createImage("/res/items/bullet/bullet.png"), imageWidth, imageHeight );
			} catch ( Exception e ) {
				System.out.println("Exception in loading Bullet "+e);
			}	
	}
	
	public final void createSprite() {
		// The whole image is one frame; if loadImage failed, image is still null here and this
		// throws.
		sprite = new Sprite( image, image.getWidth(), image.getHeight() );
	}

	public final Sprite getSprite() {
		return sprite;
	}
	
	public final void paint(Graphics graphics) {
		sprite.paint(graphics);
	}
}
