/*
 * Stand-in for the ad network SDK's listener: the ad network is not part of
 * this game and is not rebuilt here. Only the members the game calls.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

	/**
	 * An ad arrived: element 0 is its Image, element 1 its click URL.
	 */
	void adsReceived(Vector ads);

	void adsReceivedError(int error);
}
