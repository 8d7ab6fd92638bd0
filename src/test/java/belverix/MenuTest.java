/*
 * Drives the main menu canvas through the Harness: each test shows the main menu and then works it
 * with key codes and taps, reading its state fields. On the main menu, item 0 is the top banner,
 * items 1-5 are the rows and 6 is the bottom banner, with the cursor wrapping between them; on the
 * level select, 4 is the bottom banner. The tests also cover closing sub-screens, choosing About
 * links, banners from ads and errors, and which levels a fresh record store opens.
 */
package belverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class MenuTest
{
    private MainMenuCanvas menu;

    @Before
    public void openMenu() throws Exception
    {
        Harness.midlet().showMainMenu();
        menu = (MainMenuCanvas) Harness.waitFor(MainMenuCanvas.class);
    }

    private int state(String name) throws Exception
    {
        // Reads one of the menu's int state constants by name, such as stateHelp.
        return ((Integer) Harness.get(menu, name)).intValue();
    }

    @Test
    public void cursorWrapsThroughBothBanners()
    {
        // -1 is up and -2 is down; up from item 1 reaches the top banner, and up again wraps to
        // the bottom banner, 6.
        menu.keyPressed(-1);
        assertEquals(0, MainMenuCanvas.selectedItem);
        menu.keyPressed(-1);
        assertEquals(6, MainMenuCanvas.selectedItem);
        menu.keyPressed(-2);
        assertEquals(0, MainMenuCanvas.selectedItem);
        menu.keyPressed(-2);
        assertEquals(1, MainMenuCanvas.selectedItem);
    }

    @Test
    public void eachItemOpensTheScreenItsLabelNamesAndTheRightSoftKeyReturns()
            throws Exception
    {
        String[][] labels = (String[][]) Harness.get(menu, "menuLabels");
        String[] names = {"Start", "Help", "Ads", "About"};
        String[] screens = {"stateLevels", "stateHelp", "stateAds", "stateAbout"};
        for (int i = 0; i < screens.length; i++)
        {
            // labels[0] lists the main menu rows, and +1 skips the top banner, so a label's index
            // gives its selectedItem.
            MainMenuCanvas.selectedItem = Arrays.asList(labels[0])
                    .indexOf(names[i]) + 1;
            menu.keyPressed(-5);
            // Each label opens its state, and -7, the right soft key, goes back to stateMenu.
            assertEquals(names[i], state(screens[i]), menu.state);
            menu.keyPressed(-7);
            assertEquals(names[i], menu.stateMenu, menu.state);
        }
    }

    @Test
    public void theCloseButtonReturnsFromEachSubScreen() throws Exception
    {
        String[] screens = {"stateHelp", "stateAds", "stateAbout"};
        for (int i = 0; i < screens.length; i++)
        {
            menu.state = state(screens[i]);
            // (235, 315) is the bottom-right corner, where the close button is expected.
            menu.pointerReleased(235, 315);
            assertEquals(screens[i], menu.stateMenu, menu.state);
        }
    }

    @Test
    public void aTapOnAnItemOpensItAsItsKeyDoes() throws Exception
    {
        // the second item, Help, below the top banner; the rows are 35 high
        menu.pointerPressed(75, 35 + 35 + 10);
        assertEquals(2, MainMenuCanvas.selectedItem);
        assertEquals(state("stateHelp"), menu.state);
    }

    @Test
    public void aTapOnTheLastRowOpensItAndATapBelowTheListNothing()
            throws Exception
    {
        // y = 35 + 4*35 + 5 = 180 falls in the fifth row, spanning 175 to 210, which opens the
        // disclaimer splash.
        menu.pointerPressed(75, 35 + 4 * 35 + 5);
        assertEquals(5, MainMenuCanvas.selectedItem);
        assertTrue(Harness.waitFor(SplashScreen.class) instanceof SplashScreen);
        Harness.midlet().showLevelSelect();
        // the levels are 40 apart; the third one is locked
        MainMenuCanvas.lockSprites[1].setFrame(0);
        // y = 35 + 2*40 + 33 = 148 falls in the third level's row: it is selected but, being
        // locked, leaves the menu on the level select; y = 250 lies below the rows and changes
        // nothing.
        menu.pointerPressed(75, 35 + 2 * 40 + 33);
        assertEquals(3, MainMenuCanvas.selectedItem);
        menu.pointerPressed(75, 250);
        assertEquals(3, MainMenuCanvas.selectedItem);
        assertEquals(menu.stateLevels, menu.state);
    }

    @Test
    public void theLevelCursorGoesFromTheThirdLevelToTheBottomBanner()
            throws Exception
    {
        Harness.midlet().showLevelSelect();
        MainMenuCanvas.selectedItem = 3;
        menu.keyPressed(-2);
        assertEquals(4, MainMenuCanvas.selectedItem);
        Image shot = Image.createImage(240, 320);
        menu.paint(shot.getGraphics());
        int[] pixel = new int[1];
        // Samples just above the bottom banner, y = 320-35-1 = 284, where the highlight is
        // expected in yellow 0xF6EA2E.
        shot.getRGB(pixel, 0, 1, 120, 320 - 35 - 1, 1, 1);
        assertEquals(0xF6EA2E, pixel[0] & 0xFFFFFF);
        menu.keyPressed(-2);
        assertEquals(0, MainMenuCanvas.selectedItem);
        menu.keyPressed(-1);
        assertEquals(4, MainMenuCanvas.selectedItem);
    }

    @Test
    public void aTapOnAnAboutLinkChoosesThatLink() throws Exception
    {
        menu.state = state("stateAbout");
        AboutCanvas about = (AboutCanvas) Harness.get(menu, "aboutScreen");
        // pressed on the privacy line, released on the bottom banner
        menu.pointerPressed(120, 320 - 35 - 10);
        // Each following pair presses where the previous one released, and the chosen index is
        // checked after each release.
        menu.pointerReleased(120, 300);
        assertEquals(2, about.selectedIndex);
        menu.pointerPressed(120, 300);
        menu.pointerReleased(120, 10);
        assertEquals(0, about.selectedIndex);
        menu.pointerPressed(120, 10);
        menu.pointerReleased(120, 320 - 35 - 10);
        assertEquals(1, about.selectedIndex);
    }

    @Test
    public void anAdReplacesBothBannersAndAnErrorPutsTheDefaultBack()
    {
        // One run of the refresh task puts a single ad into both banners and sets both URLs to the
        // configured server; an error with code 0 puts the default banner back in both and
        // restores its own click URL.
        new AdRefreshTask(menu).run();
        assertTrue(MainMenuCanvas.topBanner != menu.defaultBanner);
        assertSame(MainMenuCanvas.topBanner, MainMenuCanvas.bottomBanner);
        assertEquals(Config.adServerUrl, MainMenuCanvas.clickUrl);
        assertEquals(Config.adServerUrl, MainMenuCanvas.bannerUrl);
        menu.adsReceivedError(0);
        assertSame(menu.defaultBanner, MainMenuCanvas.topBanner);
        assertSame(menu.defaultBanner, MainMenuCanvas.bottomBanner);
        assertEquals("http://www.studio.example/", MainMenuCanvas.clickUrl);
    }

    @Test
    public void aFreshRecordStoreOpensOnlyTheFirstLevel() throws Exception
    {
        // With the counter store deleted and the levels checked again, only level one is open:
        // item 2 stays on the level select (screen 5), and item 1 starts the game (screen 3).
        RecordStore.deleteRecordStore("counter");
        GameCanvas.checkLevels();
        DFMidlet midlet = Harness.midlet();
        midlet.showLevelSelect();
        MainMenuCanvas.selectedItem = 2;
        menu.keyPressed(-5);
        assertEquals(5, DFMidlet.ScreenNo);
        assertEquals(menu.stateLevels, menu.state);
        MainMenuCanvas.selectedItem = 1;
        menu.keyPressed(-5);
        assertEquals(3, DFMidlet.ScreenNo);
        assertTrue(Harness.waitFor(GameCanvas.class) instanceof GameCanvas);
    }
}
