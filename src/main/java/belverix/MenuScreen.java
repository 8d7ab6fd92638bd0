/*
 * Requests one full-screen ad through AdManager in init, and keeps it in the static pending field
 * and its link in adUrl once it arrives. The listener callbacks fill or clear those fields, and
 * draw, handleKey and handlePointer then show the ad, open its link or close it. Closing clears
 * pending and sets the game canvas state back to play.
 */
package belverix;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdManager;

/**
 * The full-screen ad the game shows between a run and what follows it.
 */
public final class MenuScreen implements AdListener
{
    // the ad waiting to be shown, or null
    static Image     pending;
    private String   adUrl;
    private DFMidlet midlet;
    private int      width;
    private int      height;

    public MenuScreen(DFMidlet midlet)
    {
        this.midlet = midlet;
    }

    /**
     * Must run before draw, since width and height stay 0 until set here.
     */
    final void init(int width, int height)
    {
        this.width = width;
        this.height = height;
        new AdManager(midlet, Config.adServerUrl, width, height, this,
                Config.adPublisherId, "false").refresh();
    }

    /**
     * The vector is read as the ad image at index 0 and its link at index 1.
     */
    public final void adsReceived(Vector v)
    {
        pending = (Image) v.elementAt(0);
        adUrl = (String) v.elementAt(1);
    }

    public final void adsReceivedError(int param)
    {
        pending = null;
    }

    final void draw(Graphics g)
    {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, width, height);
        g.drawImage(pending, width / 2, height / 2, Graphics.HCENTER
                | Graphics.VCENTER);
        // the close button stands top right: the game's back button holds
        // the bottom right
        g.drawImage(ImageUtil.closeButtonImage, width
                - ImageUtil.closeButtonImage.getWidth(), 0, Graphics.LEFT
                | Graphics.TOP);
    }

    final void handleKey(int keyCode)
    {
        if (keyCode == -5)
        {
            try
            {
                midlet.platformRequest(adUrl);
            }
            catch (Exception e)
            {
                System.out.println("Add");
            }
        }
        else if (keyCode == -7)
        {
            pending = null;
            GameCanvas.state = GameCanvas.STATE_GAME;
        }
    }

    final void handlePointer(int x, int y)
    {
        // Unlike the other screens, the close area here is the top right corner, so a tap counts
        // when y is above the button's height.
        if (x > width - ImageUtil.closeButtonImage.getWidth()
                && y < ImageUtil.closeButtonImage.getHeight())
        {
            handleKey(-7);
        }
        else if (Math.abs(y - height / 2) < pending.getHeight() / 2)
        {
            handleKey(-5);
        }
    }
}
