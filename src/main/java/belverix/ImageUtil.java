/*
 * Shows a full-screen title image scaled to the configured 240x320 screen, with a "Press any key"
 * prompt that blinks, and hands any key or tap to the MIDlet's main menu. While the canvas is
 * shown, a RepaintTask runs every 500 ms, and each paint flips promptShown, so the prompt is drawn
 * on every other paint. resize is the nearest-neighbour scaler that the title, Countdown and
 * Obstacle use for their images.
 */
package belverix;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The title screen, and the image helpers and shared images of the game.
 */
public final class ImageUtil extends Canvas
{
    // frame 1 while playing, frame 0 while paused
    static Sprite       pauseSprite;
    static Image        backImage;
    static Image        closeButtonImage;

    private DFMidlet    midlet;
    private Image       titleImage;
    /**
     * One Timer serves every showing of the canvas; hideNotify cancels only the task, never the
     * timer.
     */
    private Timer       timer = new Timer();
    private RepaintTask blinkTask;
    private boolean     promptShown;

    ImageUtil(DFMidlet midlet)
    {
        setFullScreenMode(true);
        this.midlet = midlet;
        try
        {
            titleImage = resize(Image.createImage("/res/title.png"),
                    Config.screenWidth, Config.screenHeight);
        }
        catch (IOException e)
        {
            System.out.println("Exception in loading Title " + e);
        }
    }

    /**
     * Each target pixel (x, y) copies the source pixel at (x*sourceWidth/width,
     * y*sourceHeight/height), with integer division, so indices stay inside the source. Example: a
     * 480-wide source scaled to 240 reads every second column, and x = 3 reads column 6. Alpha is
     * kept because createRGBImage is told to process it.
     */
    public static Image resize(Image source, int width, int height)
    {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth,
                sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height)
                        * sourceWidth + (x * sourceWidth / width)];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    protected final void paint(Graphics g)
    {
        g.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Flipping before the test makes the first paint show the prompt, and each later paint
        // alternates.
        promptShown = !promptShown;
        if (promptShown)
        {
            g.setColor(255, 255, 255);
            g.drawString("Press any key", Config.screenWidth / 2,
                    Config.screenHeight * 3 / 4, Graphics.HCENTER | Graphics.TOP);
        }
    }

    protected final void showNotify()
    {
        // A fresh task is made on each showNotify because a TimerTask, once cancelled, cannot be
        // scheduled again.
        blinkTask = new RepaintTask(this);
        timer.schedule(blinkTask, 500, 500);
    }

    protected final void hideNotify()
    {
        blinkTask.cancel();
    }

    /**
     * Any key code, soft keys included, leaves the title.
     */
    protected final void keyPressed(int keyCode)
    {
        midlet.showMainMenu();
    }

    protected final void pointerPressed(int x, int y)
    {
        midlet.showMainMenu();
    }
}
