/*
 * Stand-in for the ad network SDK's ad manager: the ad network is not part
 * of this game and is not rebuilt here. No server is asked; refresh() hands
 * the listener a blank banner as wide as asked and 50 pixels high, with the
 * server URL it was given as its click URL. Only the members the game calls.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdManager {

	private String serverUrl;
	private int width;
	private AdListener listener;

	public AdManager(MIDlet midlet, String serverUrl, int width, int height, AdListener listener, String publisherId, String test) {
		this.serverUrl = serverUrl;
		this.width = width;
		this.listener = listener;
	}

	public final void refresh() {
		Vector ads = new Vector();
		ads.addElement(Image.createImage(width, 50));
		ads.addElement(serverUrl);
		listener.adsReceived(ads);
	}
}
