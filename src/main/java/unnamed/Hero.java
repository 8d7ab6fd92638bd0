/*
 * Drives the player sprite, cut from a 16-column strip, through idle, attack and hit animations
 * chosen by setAction. animate advances frames and moves the sprite each tick, and move checks for
 * the last frame of an animation to end an attack or to set the canvas's static flags after a hit.
 * The animation in play is told apart only by the length of its frame sequence. The hero also owns
 * one bullet: fire places it, updateBullet moves it right until it leaves the screen, and
 * resetBullet hides it.
 */
package unnamed;

import belverix.GameCanvas;
import belverix.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hero {
	
	private GameCanvas game;
	private Image image;
	private Sprite sprite;
	private int columns;
	private int[] idleFrames = {0,1,2,3,4,5,6,7};
	private int[] attackFrames = {8,9,10,11,12};
	/**
	 * move and animate recognise each animation by sequence length (8, 5 and 9), so these lengths
	 * must stay distinct.
	 */
	private int[] hitFrames = {13,14,15,15,15,15,15,15,15};
	private Bullet bullet;
	private boolean shooting;
	public static boolean dead = false;
	
	public Hero ( GameCanvas game ) {
		this.game = game;
		this.columns = 16;
		this.bullet = new Bullet( game );
	}

	public final void loadImages() {
		try {
				bullet.loadImage();
				// Each frame is about 0.2417 of the screen width: a 240x320 screen gives 58 px
				// frames, a 928x100 strip.
				image = ImageUtil.resize( Image.createImage("/res/items/player/player.png"),
									(columns * (int) (game.screenWidth * 0.24166666666666667)), (int) (game.screenHeight * 0.3125));
			} catch ( Exception e ) {
				System.out.println("Exception in loading Player "+e);
			}
	}
	
	public final void resetBullet() {
		this.shooting = false;
		bullet.getSprite().setVisible(false);
	}
	
	public final boolean isFiring() {
		return this.shooting;
	}
	
	public final void createSprites() {
		//1st and 2nd parameters are to decide the frame size
		bullet.createSprite();
		// The sprite uses an immutable copy of the resized image, with each frame one sixteenth of
		// its width.
		sprite = new Sprite( Image.createImage(image),
							(image.getWidth() / columns), image.getHeight() );
	}
	
	public final Sprite getSprite() {		
		return sprite;
	}
	
	public final void setAction(int state) {
		switch (state) {
		case 0:
			sprite.setFrameSequence(idleFrames);
			break;
		case 1:
			sprite.setFrameSequence(attackFrames);
			break;					
		case 2:			
			sprite.setFrameSequence(hitFrames);
			break;
		}
	}
	
	public final void move() {
		// getFrame is the index into the current sequence, so 4 is the last attack frame and 8 the
		// last hit frame.
		if ( sprite.getFrameSequenceLength() == 5 ) {
			//attack animation
			if ( sprite.getFrame() == 4 ) {
				setAction(0);
				GameCanvas.jumpHeld = false;
			}
		} else if ( sprite.getFrameSequenceLength() == 9 ) {
			//fall animation
			if ( sprite.getFrame() == 8 ) {
				GameCanvas.countdownActive = true;
				game.stopMusic();
			}
		}
	}
	
	public final void animate(int tick) {
		if ( sprite.getFrameSequenceLength() == 5 ) {
			//attack animation
			if ( tick % 3 == 0 ) {
				if ( sprite.getFrame() == 0 || sprite.getFrame() == 1 ) {
					sprite.move(0, -(game.screenHeight / 16));
				} else if ( sprite.getFrame() == 2 || sprite.getFrame() == 3 ){
					sprite.move(0, (game.screenHeight / 16));
				}
				sprite.nextFrame();
			}

		} else if ( sprite.getFrameSequenceLength() == 9 ) {
			//fall animation
			sprite.nextFrame();
			// The hit animation advances every tick and drifts the sprite down and right by
			// screenHeight/106, 3 px on a 320 px screen.
			sprite.move(game.screenHeight / 106, game.screenHeight / 106);
		} else {
			//idle animation
			sprite.nextFrame();
		}	
	}

	public final void fire() {
		// Only one bullet exists, so fire is ignored while it is in flight; a hero at y=100 and
		// 100 px tall launches it at y=162.
		if (!shooting) {
			this.shooting = true;
			bullet.getSprite().setVisible(true);
			bullet.getSprite().setPosition( ( sprite.getX() + sprite.getWidth() / 2 ),
					  (( sprite.getY() + sprite.getHeight()/2 ) + ( sprite.getHeight()/8 )));
		} 
	}

	public final void updateBullet() {
		if (shooting) {	
			// The step is a fixed 35 px per call, not scaled to the screen.
			bullet.getSprite().move(35, 0);
			//boundary check
			if (bullet.getSprite().getX() >= game.screenWidth ) {
				this.shooting = false;
				bullet.getSprite().setVisible(false);
			}
		}
	}
	
	public final Bullet getBullet() {
		return this.bullet;
	}
	
	public final void draw(Graphics graphics) {
		sprite.paint(graphics);
	}
	
	public final void drawBullet(Graphics graphics) {
		bullet.paint(graphics);
	}
}
