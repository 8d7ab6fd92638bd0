/*
 * Draws the menu's shared top banner as an ad with a caption, and turns keys and taps into opening
 * the ad's link or returning to the menu state. Taps are mapped onto key codes, so handleKey holds
 * both actions.
 */
package belverix;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AdScreen
{
    private MainMenuCanvas parent;
    /**
     * Sizes come from Config, not from the canvas, so the layout assumes the configured 240 by 320
     * screen.
     */
    int                    height = Config.screenHeight;
    int                    width  = Config.screenWidth;
    private Font           font   = Font.getFont(Font.FACE_MONOSPACE,
                                          Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public AdScreen(MainMenuCanvas parent)
    {
        this.parent = parent;
    }

    final void draw(Graphics g)
    {
        g.drawImage(MainMenuCanvas.topBanner, width / 2, height / 2,
                Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(255, 255, 255);
        g.setFont(font);
        g.drawString("Select opens the ad", width / 2, height / 2
                + MainMenuCanvas.topBanner.getHeight() / 2 + 5,
                Graphics.HCENTER | Graphics.TOP);
    }

    protected final void handleKey(int keyCode)
    {
        if (keyCode == -5)
        {
            try
            {
                parent.midlet.platformRequest(MainMenuCanvas.clickUrl);
            }
            catch (Exception e)
            {
                System.out.println("Add");
            }
        }
        else if (keyCode == -7)
        {
            parent.state = parent.stateMenu;
        }
    }

    protected final void handlePointer(int x, int y)
    {
        // The close corner is tested first, so a tap there returns to the menu even if it also
        // falls inside the banner's band.
        if (x > width - ImageUtil.closeButtonImage.getWidth()
                && y > height - ImageUtil.closeButtonImage.getHeight())
        {
            handleKey(-7);
        }
        // a tap on the ad in the middle
        else if (Math.abs(y - height / 2) < MainMenuCanvas.topBanner
                .getHeight() / 2)
        {
            handleKey(-5);
        }
    }
}
