/*
 * Scrolls a level background endlessly by leapfrogging two sprites of the same image leftward.
 * loadImages picks the image by level number, then createSprites, reset and the repeated update
 * and draw calls must run in that order.
 */
package unnamed;

import belverix.GameCanvas;
import belverix.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Level {

	private GameCanvas game;
	private Image image;
	private Sprite tiles[];
	
	public Level( GameCanvas game ) {
		this.game = game;
		this.tiles = new Sprite[2];
	}
	
	public final void loadImages( int level ) {
		try {
				// The extra 15 px matches the 15 px overlap that reset and update leave between
				// tiles, so no gap shows.
				int imageWidth = game.screenWidth + 15;
				int imageHeight = game.screenHeight;
				if ( image != null ) {
					image = null;
				}
				if ( image == null ) {
					// The old image was cleared above, so if this load fails image stays null and
					// createSprites will throw.
					image = ImageUtil.resize( Image.createImage("/res/items/backgrounds/"+level+".png"), imageWidth, imageHeight );
				}			
			} catch ( Exception e ) {
				System.out.println("Exception in loading Background "+e);
			}	
	}

	public final void createSprites() {
		for ( int i = 0; i < 2; i++ ) {
			// Each tile gets its own immutable copy as one whole-image frame.
			tiles[i] = new Sprite( Image.createImage(image), image.getWidth(), image.getHeight() );
		}
	}
	
	public final void reset() {
		this.tiles[0].setPosition( 0, 0 );
		this.tiles[1].setPosition( game.screenWidth, 0 );
	}

	public final void draw(Graphics graphics) {
		for ( int i = 0; i < 2; i++ ) {
			tiles[i].paint(graphics);
		}
	}
	
	public final void update() {
		//resetting position of one tile and moving
		//it at the back of the other
		int slice = 5;
		int scrollSpeed = (-slice);
		
		// Once a tile is fully off the left edge it is placed behind the other, overlapping it by
		// 15: on a 240 px screen with 255 px tiles, tile 0 at -255 and tile 1 at -15 moves tile 0
		// to 225.
		if ( ((this.tiles[0].getX()) + this.tiles[0].getWidth()) <= 0 ) {
			this.tiles[0].setPosition( ( this.tiles[1].getX() + this.tiles[1].getWidth() ) - 15, 0 );
		}
		
		if ( ((this.tiles[1].getX()) + this.tiles[1].getWidth()) <= 0 ) {
			this.tiles[1].setPosition( ( this.tiles[0].getX() + this.tiles[0].getWidth()) - 15, 0 );
		}

		this.tiles[0].move( scrollSpeed, 0 );
		this.tiles[1].move( scrollSpeed, 0 );
	}
}
