/*
 * Checks the MIDlet's start sequence. The first screen is the splash, which gives way to the title
 * by itself after more than a second. A key on the title opens the main menu (screen 1), and the
 * disclaimer, menu item 5, stays up until a key returns to the menu.
 */
package belverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
    @Test
    public void startsOnTheSplash() throws Exception
    {
        Harness.midlet();
        assertTrue(Harness.firstScreen instanceof SplashScreen);
    }

    @Test
    public void splashGivesWayToTheTitleByItself() throws Exception
    {
        DFMidlet midlet = Harness.midlet();
        // Screen number 0 makes startApp show the splash again.
        DFMidlet.ScreenNo = 0;
        midlet.startApp();
        assertTrue(Harness.waitFor(SplashScreen.class) instanceof SplashScreen);
        // After one second the splash is still current, and the title follows later.
        Thread.sleep(1000);
        assertTrue(Harness.current() instanceof SplashScreen);
        assertTrue(Harness.waitFor(ImageUtil.class) instanceof ImageUtil);
    }

    @Test
    public void aKeyOnTheTitleOpensTheMainMenu() throws Exception
    {
        ImageUtil title = (ImageUtil) Harness.get(Harness.midlet(), "titleCanvas");
        title.keyPressed(-5);
        assertSame(Harness.menu(), Harness.waitFor(MainMenuCanvas.class));
        assertEquals(1, DFMidlet.ScreenNo);
    }

    @Test
    public void disclaimerWaitsForAKeyAndReturnsToTheMenu() throws Exception
    {
        Harness.midlet().showMainMenu();
        MainMenuCanvas menu = Harness.menu();
        MainMenuCanvas.selectedItem = 5;
        menu.keyPressed(-5);
        SplashScreen disclaimer = (SplashScreen) Harness.waitFor(SplashScreen.class);
        // Even after 2.5 seconds the disclaimer stays; only a key leaves it.
        Thread.sleep(2500);
        assertSame(disclaimer, Harness.current());
        disclaimer.keyPressed(-5);
        assertSame(menu, Harness.waitFor(MainMenuCanvas.class));
        assertEquals(menu.stateMenu, menu.state);
    }
}
