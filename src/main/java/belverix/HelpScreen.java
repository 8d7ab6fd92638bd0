/*
 * Shows the fixed list of control and scoring hints under the menu banner, with a close button in
 * the bottom right corner. Key code -7 or a tap on that button sets the menu's state back to its
 * menu screen.
 */
package belverix;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen
{
    private MainMenuCanvas parent;
    int                    height = Config.screenHeight;
    int                    width  = Config.screenWidth;
    private Font           font   = Font.getFont(Font.FACE_MONOSPACE,
                                          Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String[]       lines  =
                                  {
            "Select: start the run", "Jump: left, 4, f or", "the jump button",
            "Fire: right, 6, h or", "the fire button", "Sound: * or u",
            "Pause: left soft key", "Back: right soft key", "Coin: 5 points",
            "Shot obstacle: 20 points", "An obstacle or a danger",
            "ends the run"       };

    public HelpScreen(MainMenuCanvas parent)
    {
        this.parent = parent;
    }

    final void draw(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.setFont(font);
        for (int i = 0; i < lines.length; i++)
        {
            // Each line steps down by the font height plus 2 pixels, starting 5 below the banner;
            // with a 12 pixel font, line i = 3 starts at bannerHeight + 47.
            g.drawString(lines[i], width / 2, MainMenuCanvas.bannerHeight + 5
                    + (i * (font.getHeight() + 2)), Graphics.HCENTER
                    | Graphics.TOP);
        }
        g.drawImage(ImageUtil.closeButtonImage, width
                - ImageUtil.closeButtonImage.getWidth(), height
                - ImageUtil.closeButtonImage.getHeight(), Graphics.LEFT
                | Graphics.TOP);
    }

    protected final void handleKey(int keyCode)
    {
        if (keyCode == -7)
        {
            parent.state = parent.stateMenu;
        }
    }

    protected final void handlePointer(int x, int y)
    {
        // Only the close button's area counts, that is x past 240 minus its width and y past 320
        // minus its height; other taps do nothing.
        if (x > width - ImageUtil.closeButtonImage.getWidth()
                && y > height - ImageUtil.closeButtonImage.getHeight())
        {
            parent.state = parent.stateMenu;
        }
    }
}
