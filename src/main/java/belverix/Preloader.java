/*
 * Loads and resizes the pause, back and close button images into ImageUtil's static fields when
 * constructed, so it must run before any screen draws them.
 */
package belverix;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Loads the images the menu, About and game screens share.
 */
final class Preloader
{
    Preloader()
    {
        // With size = 240 / 6 = 40, the pause image becomes an 80 by 40 strip of two 40 pixel
        // frames, placed at (0, 280).
        int size = Config.screenWidth / 6;
        try
        {
            ImageUtil.pauseSprite = new Sprite(ImageUtil.resize(
                    Image.createImage("/res/buttons/pause.png"), 2 * size, size),
                    size, size);
            ImageUtil.pauseSprite.setPosition(0, Config.screenHeight - size);
            ImageUtil.backImage = ImageUtil.resize(
                    Image.createImage("/res/buttons/back.png"), size, size);
            ImageUtil.closeButtonImage = ImageUtil.resize(
                    Image.createImage("/res/buttons/close.png"), size, size);
        }
        catch (IOException e)
        {
            System.out.println("Exception in Preloader " + e);
        }
    }
}
