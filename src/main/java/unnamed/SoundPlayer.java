/*
 * Plays one background MIDI track in an endless loop, but only builds and prepares the player when
 * DFMidlet.isSoundOn is the string "true"; play and stop check that flag again before touching the
 * player.
 */
package unnamed;

import belverix.DFMidlet;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer {

	private Player player;
	
	public SoundPlayer() {
		if ( DFMidlet.isSoundOn.equals("true") ) {
			try {				
				player = Manager.createPlayer( this.getClass().getResourceAsStream( ("/res/sound/bg.mid") ), "audio/midi" );
        	} catch ( IOException ioe ) {
        		ioe.printStackTrace();
        	} catch ( MediaException me ) {
        		me.printStackTrace();
        	}
		
			// A loop count of -1 makes the player repeat without end.
			player.setLoopCount( -1 );
        	try {
        		// The player is realized and then prefetched here, in the order the media player's
        		// lifecycle requires, so play only has to start it.
        		player.realize();
        	} catch ( MediaException me ) {
        		me.printStackTrace();
        	}
		
        	try {
        		player.prefetch();
        	} catch ( MediaException me ) {
        		me.printStackTrace();
        	}
		}
	}

	public final void play( int id ) {
		// The flag is checked again because the player exists only if sound was on when this
		// object was built.
		if ( DFMidlet.isSoundOn.equals("true") ) {
			try {
        		player.start();
        	} catch ( MediaException pe ) {
        		pe.printStackTrace();
        	}
		}
	}
	
	public final void stop( int id ) {
		if ( DFMidlet.isSoundOn.equals("true") ) {
			try {
        		player.stop();
			} catch ( MediaException pe ) {
        		pe.printStackTrace();
        	}
		}
	}
}
