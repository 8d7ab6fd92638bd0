/*
 * A full-screen canvas with two modes chosen by show. One is the splash image, which a one-shot
 * timer leaves after two seconds; the other is a dark page of text that any key or tap leaves.
 * Both ways end in a call to the midlet's resumeScreen.
 */
package belverix;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash shown at start, and the disclaimer of the main menu.
 */
public final class SplashScreen extends Canvas
{
    private DFMidlet midlet;
    private boolean  splash;
    private Image    splashImage;

    public SplashScreen()
    {
        setFullScreenMode(true);
        try
        {
            splashImage = ImageUtil.resize(Image.createImage("/res/splash.png"),
                    Config.screenWidth, Config.screenHeight);
        }
        catch (IOException e)
        {
            System.out.println("Exception in loading Splash " + e);
        }
    }

    /**
     * The midlet field must be set here before keyPressed can use it, while the timer task
     * captures the parameter itself and fires on the timer's thread after 2000 ms.
     */
    final void show(final DFMidlet midlet, boolean splash)
    {
        this.midlet = midlet;
        this.splash = splash;
        if (splash)
        {
            new Timer().schedule(new TimerTask()
            {
                public void run()
                {
                    midlet.resumeScreen();
                }
            }, 2000);
        }
    }

    protected final void paint(Graphics g)
    {
        if (splash)
        {
            g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
            g.setColor(255, 255, 255);
            g.drawString("Nun Fighter is a work of", Config.screenWidth / 2, 75,
                    Graphics.HCENTER | Graphics.TOP);
            g.drawString("fiction. Any likeness to", Config.screenWidth / 2, 95,
                    Graphics.HCENTER | Graphics.TOP);
            g.drawString("real people is chance.", Config.screenWidth / 2, 115,
                    Graphics.HCENTER | Graphics.TOP);
            g.drawString("Press any key", Config.screenWidth / 2, 155,
                    Graphics.HCENTER | Graphics.TOP);
        }
    }

    protected final void keyPressed(int keyCode)
    {
        // While the splash shows, keys are ignored, so only the timer leaves it.
        if (!splash)
        {
            midlet.resumeScreen();
        }
    }

    protected final void pointerPressed(int x, int y)
    {
        // A tap is passed on as key code 0, which keyPressed handles like any key.
        keyPressed(0);
    }
}
