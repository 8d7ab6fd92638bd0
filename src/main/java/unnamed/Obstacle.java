/*
 * Wraps an obstacle sprite sheet of six equal frames: loadImages scales the strip for one kind,
 * and createSprites then cuts it into frames, so it must run second. Frames 0-1 form the idle
 * sequence and 2-5 the hit sequence, and animate advances one frame on every third tick.
 */
package unnamed;

import belverix.GameCanvas;
import belverix.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Obstacle {
	
	private GameCanvas game;
	private Image image;
	private Sprite sprite;
	private int columns;
	private int[] idleFrames = {0,1};
	private int[] hitFrames = {2,3,4,5};
	
	public Obstacle ( GameCanvas game ) {
		this.game = game;
		this.columns = 6;
	}

	public final void loadImages(int kind) {
		try {
				// Each frame is an eighth of the screen width and 3/32 of its height: on 240x320,
				// (int)(240*3/24) = 30 per frame, so the strip is 180x30.
				image = ImageUtil.resize( Image.createImage("/res/items/obstacle/"+kind+".png"),
									(columns * (int) (game.screenWidth * (3.0 / 24.0))), (int) (game.screenHeight * (3.0 / 32.0)));
			} catch ( Exception e ) {
				System.out.println("Exception in loading Obstacle "+e);
			}
	}
	
	public final void createSprites() {
		sprite = new Sprite( image, (image.getWidth() / columns), image.getHeight() );
	}
	
	public final Sprite getSprite() {		
		return sprite;
	}
	
	public final int[] getIdleSequence() {
		return idleFrames;
	}
	
	public final int[] getHitSequence() {
		return hitFrames;
	}
	
	public final void animate(int tick) {
		// Ticks 0, 3, 6 and so on advance the frame; the others leave it.
		if ( tick % 3 == 0 ) {
			sprite.nextFrame();
		}
	}
	
	public final boolean isHitDone() {
		// The length test tells the 4-frame hit sequence from the 2-frame idle one, so index 3
		// here is frame 5, the last hit frame.
		return sprite.getFrameSequenceLength() == hitFrames.length && sprite.getFrame() == hitFrames.length - 1;
	}
	
	public final void draw(Graphics graphics) {
		sprite.paint(graphics);
	}
}
