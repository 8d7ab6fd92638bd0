/*
 * Draws the About page and handles its keys and taps for the main menu canvas. The menu canvas
 * calls drawAbout from its paint and forwards events here while it is in its About state. A
 * selection index chooses one of three links: the top banner, the privacy policy line or the
 * bottom banner. Choosing one hands a URL to the MIDlet's platformRequest. Leaving the page only
 * writes the menu state back into the parent, which then draws the menu.
 */
package belverix;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutCanvas
{
    private MainMenuCanvas parent;
    int                    height      = Config.screenHeight;
    int                    width       = Config.screenWidth;
    Font                   font        =
                                               Font.getFont(Font.FACE_MONOSPACE,
                                                       Font.STYLE_PLAIN,
                                                       Font.SIZE_SMALL);
    /**
     * MainMenuCanvas also writes this field on pointer press, to move the highlight before the
     * release acts.
     */
    int                    selectedIndex             = 1;
    private int            firstIndex  = 1;
    private int            minIndex;
    private int            maxIndex;
    /**
     * Both flags are true, so the cursor can reach the top banner at 0 and the bottom banner at
     * firstIndex + 1. That makes minIndex 0 and maxIndex 2.
     */
    private boolean[]      cursorWrap                =
                                                               {
            true, true                                                          };

    public AboutCanvas(MainMenuCanvas parent)
    {
        this.parent = parent;
        if (cursorWrap[0])
        {
            minIndex = 0;
        }
        else
        {
            minIndex = 1;
        }
        if (cursorWrap[1])
        {
            maxIndex = firstIndex + 1;
        }
        else
        {
            maxIndex = firstIndex;
        }
    }

    final void drawAbout(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.setFont(font);
        // Rows sit at bannerHeight + 5 + k * (fontHeight + 5) for k = 0, 2, 3 and 4, which leaves
        // row 1 blank. With bannerHeight 35 and a 12-pixel font, that puts them at y = 40, 74, 91
        // and 108.
        g.drawString("Nun Fighter", width / 2, MainMenuCanvas.bannerHeight
                + 5, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Version: 1.0.0", width / 2, MainMenuCanvas.bannerHeight
                + 5 + (2 * (font.getHeight() + 5)),
                Graphics.HCENTER | Graphics.TOP);
        g.drawString("Developed By:", width / 2, MainMenuCanvas.bannerHeight
                + 5 + (3 * (font.getHeight() + 5)),
                Graphics.HCENTER | Graphics.TOP);
        g.drawString("Example Studio", width / 2, MainMenuCanvas.bannerHeight
                + 5 + (4 * (font.getHeight() + 5)),
                Graphics.HCENTER | Graphics.TOP);
        g.setColor(255, 255, 255);
        g
                .drawString("Read Privacy policy", width / 2, height
                        - (font.getHeight() + 5)
                        - MainMenuCanvas.bannerHeight, Graphics.HCENTER
                        | Graphics.TOP);

        try
        {
            // A yellow bar marks the selected banner. Any other case, including a selected banner
            // that has no image, underlines the privacy text in the white set above.
            if ((MainMenuCanvas.topBanner != null) && (selectedIndex == 0))
            {
                g.setColor(246, 234, 46);
                g.fillRect(0, MainMenuCanvas.bannerHeight, width, 2);

            }
            else if ((MainMenuCanvas.bottomBanner != null)
                    && (selectedIndex == firstIndex + 1))
            {
                g.setColor(246, 234, 46);
                g.fillRect(0, height - 2 - MainMenuCanvas.bannerHeight, width,
                        2);

            }
            else
            {
                g
                        .fillRect(width
                                / 2
                                - font.stringWidth("Read Privacy policy") / 2,
                                height - 5 - MainMenuCanvas.bannerHeight, font
                                        .stringWidth("Read Privacy policy"), 2);
            }
        }
        catch (Exception ex)
        {

        }
        // The close button fills the bottom-right corner, which handlePointer tests first.
        g.drawImage(ImageUtil.closeButtonImage, width
                - ImageUtil.closeButtonImage.getWidth(), height
                - ImageUtil.closeButtonImage.getHeight(), Graphics.LEFT
                | Graphics.TOP);

    }
    // 0 --> top banner, 1 --> privacy policy, 2 --> bottom banner

    protected final void handleKey(int keyCode)
    {
        // From 0, key -1 gives -1 < minIndex and wraps to 2. From 2, key -2 gives 3 and wraps to
        // 0.
        switch (keyCode)
        {
            case -1:
                selectedIndex--;
                if (selectedIndex < minIndex)
                {
                    selectedIndex = maxIndex;
                }
                break;
            case -2:
                selectedIndex++;
                if (selectedIndex > maxIndex)
                {
                    selectedIndex = minIndex;
                }
                break;
            case -6:
                break;

            case -7:
            {
                parent.state = parent.stateMenu;
            }
                break;
            // A failing platformRequest is printed and ignored, leaving the page as it was.
            case -5:
                if (selectedIndex == 0)
                {
                    try
                    {
                        parent.midlet
                                .platformRequest(MainMenuCanvas.bannerUrl);
                    }
                    catch (Exception e)
                    {
                        System.out.println("Add");
                    }
                }
                else if (selectedIndex == 1)
                {
                    try
                    {
                        parent.midlet
                                .platformRequest("http://www.studio.example/privacy-policy.html");

                    }
                    catch (Exception e)
                    {
                        System.out.println("Add");
                    }
                }
                else if (selectedIndex == firstIndex + 1)
                {
                    try
                    {
                        parent.midlet
                                .platformRequest(MainMenuCanvas.clickUrl);
                    }
                    catch (Exception e)
                    {
                        System.out.println("Add");
                    }
                }

                break;
        }
    }

    protected final void handlePointer(int x, int y)
    {
        // Taps are tested in this order: the close-button corner within the bottom 50 pixels, the
        // bottom banner, the privacy line, then the top 50 pixels. Each hit sets the index and
        // reuses handleKey(-5) to open the link.
        if (x > width - ImageUtil.closeButtonImage.getWidth() && y > height - 50)
        {
            parent.state = parent.stateMenu;
        }
        // BOTTOM ad
        else if ((x > 0 && x < width)
                && (y > height - MainMenuCanvas.bannerHeight && y < height
                        - ImageUtil.closeButtonImage.getHeight())
                || (x > 0 && x < width - ImageUtil.closeButtonImage.getWidth())
                && (y > height - MainMenuCanvas.bannerHeight && y < height))
        {
            // The bottom banner counts as the strip above the close button's height or to the left
            // of its edge, so the button's corner is never included.
            selectedIndex = firstIndex + 1;
            handleKey(-5);
        }
        // privacy policy line
        else if (((y >= height - MainMenuCanvas.bannerHeight
                - (font.getHeight() + 5) && y < height - MainMenuCanvas.bannerHeight)))
        {
            selectedIndex = 1;
            handleKey(-5);
        }
        // TOP ad
        else
        {
            // A tap that matches none of the areas does nothing.
            if ((x > 0 && x < width) && (y > 0 && y < 50))
            {
                selectedIndex = 0;
                handleKey(-5);
            }
        }
    }
}
