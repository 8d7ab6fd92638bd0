/*
 * Builds a four-frame sparkle sprite whose size comes from the game canvas's screen size.
 * loadImages must succeed before createSprites, which cuts the strip into frames and sets a short
 * playback order, and draw and getSprite need that sprite.
 */
package unnamed;

import belverix.GameCanvas;
import belverix.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Explosion {
	
	private GameCanvas game;
	private Image image;
	private Sprite sprite;
	/**
	 * These are indexes into the four frames of the strip, so frames 0, 1 and 2 play, then 0 and 1
	 * again.
	 */
	private int[] frameSequence = { 0,1,2,0,1 };
	
	public Explosion( GameCanvas game ) {
		this.game = game;
	}

	public final void loadImages() {
		try {
				// The frame width is truncated before it is multiplied by four, so dividing by 4
				// in createSprites gives it back exactly: on a 240x320 screen each frame is 100
				// px, the strip is 400x50.
				int imageWidth = 4 * ( int ) (game.screenWidth*0.4166666666666667);
				int imageHeight = (int) (game.screenHeight*0.15625);
				image = ImageUtil.resize( Image.createImage( "/res/items/score/sparkle.png" ), imageWidth, imageHeight );
			} catch ( Exception e ) {
				System.out.println("Exception in loading Blast "+e);
			}
	}

	public final void createSprites() {
			sprite = new Sprite( image, ( image.getWidth() / 4 ), image.getHeight() );
			sprite.setFrameSequence(frameSequence);
	}
	
	public final Sprite getSprite() {		
		return sprite;
	}
	
	public final void draw(Graphics graphics) {
		sprite.paint(graphics);
	}
}
