/*
 * Runs the main menu and the level list on one full-screen canvas, and hosts the Ads, Help and
 * About pages as states of the same canvas. The state field chooses what paint draws and where key
 * and pointer events go. Menu and level states are handled here; the other three are forwarded to
 * their page objects, which return by writing stateMenu back. A static selectedItem covers the top
 * banner at 0, list rows from 1, and the bottom banner just past the list. Ad images and their
 * URLs arrive through the AdListener callbacks and replace a default banner loaded at start.
 */
package belverix;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.AdManager;

public final class MainMenuCanvas extends Canvas implements AdListener
{
    /**
     * These are the state codes. state must hold one of them for paint and the input handlers to
     * do anything.
     */
    int                                   stateMenu                            = 1;
    private int                           stateAds                             = 2;
    private int                           stateAbout                           = 3;
    private int                           stateHelp                            = 4;
    int                                   stateLevels                          = 5;
    private Timer                         timer;
    int                                   state                                = stateMenu;
    int                                   screenHeight                         = Config.screenHeight;
    int                                   screenWidth                          = Config.screenWidth;
    private int                           itemHeight                           = 30;
    /**
     * Field initialisers run in textual order, so screenHeight is already set here. A 320-pixel
     * screen gives a gap of 5.
     */
    private int                           itemGap                              = screenHeight / 64;
    private int                           menuItemCount                        = 5;
    private int                           levelCount                           = 3;
    private int                           menuX;
    private int                           menuY;
    /**
     * 0 is the top banner, 1 up to the list length are list rows, and the list length + 1 is the
     * bottom banner. The field is static so DFMidlet can reset it when switching screens.
     */
    static int                            selectedItem                         = 1;
    /**
     * Element 0 lets the cursor reach the top banner and element 1 the bottom banner. With both
     * true, minCursor is 0 and maxCursor is menuItemCount + 1.
     */
    private boolean[]                     cursorWrap                           =
                                                                                       {
            true, true                                                          };
    public static String                  bannerUrl                            =
                                                                                       "";
    public static String                  clickUrl                             =
                                                                                       "";
    public static Image                   topBanner                            =
                                                                                       null;
    public static Image                   bottomBanner                         =
                                                                                       null;
    Image                                 defaultBanner;

    /**
     * Set to 35 or 50 in the constructor. AboutCanvas also reads it to lay out around the banners.
     */
    public static int                     bannerHeight                         =
                                                                                       0;

    private AdManager                     adManager                            =
                                                                                       null;

    private int                           minCursor;
    private int                           maxCursor;
    private Image[]                       menuImages                           =
                                                                                       new Image[menuItemCount];
    private Image[]                       selectedMenuImages                   =
                                                                                       new Image[menuItemCount];
    private Image[]                       levelImages                          =
                                                                                       new Image[levelCount];
    private Image[]                       selectedLevelImages                  =
                                                                                       new Image[levelCount];

    DFMidlet                              midlet;
    private final AdScreen                adScreen;
    private final AboutCanvas             aboutScreen;
    private final HelpScreen              helpScreen;
    private SplashScreen                  disclaimerScreen;
    private boolean                       orientationOk;

    private Font                          font                                 =
                                                                                       Font.getFont(
                                                                                               Font.FACE_MONOSPACE,
                                                                                               Font.STYLE_BOLD,
                                                                                               Font.SIZE_MEDIUM);

    /**
     * A single row of labels, indexed as [0][item].
     */
    private String[][]                    menuLabels                           =
                                                                                       {
            new String[]
            {
                    "Start", "Help", "Ads", "About", "Disclaimer"
            }                                                                   };
    private String[][]                    levelLabels                          =
                                                                                       {
            new String[]
            {
                    "Beginner", "Intermediate", "Proficient", "Advanced",
                    "Expert"
            }                                                                   };
    private static Image                  background;
    private Image[]                       lockImages                           =
                                                                                       new Image[levelCount - 1];

    /**
     * Lock state for each level after the first: sprite i belongs to level i + 1. Frame 1 is
     * treated as unlocked by both paint and keyPressed.
     */
    public static Sprite[]                lockSprites                          =
                                                                                       new Sprite[2];

    private void initLockSprites()
    {
        // Each lock image holds two frames side by side, so the frame width is half the image
        // width. The sprites can only be built after loadImages has filled lockImages.
        for (int i = 0; i < levelCount; i++)
        {
            if (i < (levelCount - 1))
                lockSprites[i] =
                        new Sprite(lockImages[i], lockImages[i].getWidth() / 2,
                                lockImages[i].getHeight());
        }
        System.out.println("checking level  ");
        // GameCanvas.checkLevels is called only after the sprites exist.
        GameCanvas.checkLevels();
        System.out.println("8888");
    }

    public MainMenuCanvas(DFMidlet midlet)
    {
        setFullScreenMode(true);
        // Screens up to 320 pixels tall get 35-pixel banners and a medium font; taller screens get
        // 50 pixels and a large font. Either choice replaces the bold font from the field
        // initialiser.
        if (screenHeight <= 320)
        {
            bannerHeight = 35;
            font =
                    Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC,
                            Font.SIZE_MEDIUM);
        }
        else
        {
            bannerHeight = 50;
            font =
                    Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC,
                            Font.SIZE_LARGE);
        }
        orientationOk = true;
        new Preloader();

        this.disclaimerScreen = new SplashScreen();
        this.midlet = midlet;
        adScreen = new AdScreen(this);

        aboutScreen = new AboutCanvas(this);

        helpScreen = new HelpScreen(this);

        // The ad manager gets the canvas's own size and this canvas as its AdListener, whose
        // callbacks set the banner images and URLs.
        adManager =
                new AdManager(this.midlet, Config.adServerUrl, this
                        .getWidth(), this.getHeight(), this,
                        Config.adPublisherId, "false");
        adManager.refresh();
        // Order matters here. The images must load before the lock sprites are cut from them and
        // before itemHeight is read from menuImages[0].
        loadImages();
        initLockSprites();
        // Both banners show the default image and link until an ad arrives.
        topBanner = bottomBanner = defaultBanner;
        clickUrl = "http://www.studio.example/";
        bannerUrl = "http://www.studio.example/";
        itemHeight = menuImages[0].getHeight();
        // Menu rows are centred at one quarter plus one sixteenth of the width. On a 240-pixel
        // screen, menuX is 60 + 15 = 75.
        menuX = (screenWidth / 4) + (screenWidth / 16);
        menuY = bannerHeight;
        if (timer == null)
        {
            timer = new Timer();
            // AdRefreshTask first runs after 5 seconds and then every 500 ms.
            timer.schedule(new AdRefreshTask(this), 5000, 500);
        }

        if (cursorWrap[0])
        {
            minCursor = 0;
        }
        else
        {
            minCursor = 1;
        }
        if (cursorWrap[1])
        {
            maxCursor = menuItemCount + 1;
        }
        else
        {
            maxCursor = menuItemCount;
        }
    }

    // the number of items in the list on show; the bottom banner comes after them
    private int listLength()
    {
        return (state == stateLevels) ? levelCount : menuItemCount;
    }

    public final void refreshAds()
    {
        adManager.refresh();
    }

    private void drawBanners(Graphics g)
    {
        try
        {

            // Yellow 2-pixel bars mark the selected banner, and they are drawn before the banner
            // images.
            if (selectedItem == 0)
            {
                g.setColor(246, 234, 46);
                g.fillRect(0, bannerHeight, screenWidth, 2);

            }

            if (selectedItem == listLength() + 1)
            {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - 2 - bannerHeight, screenWidth, 2);

            }

            // The bottom banner hangs from screenHeight - bannerHeight. The top banner is anchored
            // by its bottom edge at bannerHeight, so it fills the strip above the list.
            // Graphics.drawImage throws on a null image; the catch swallows it.
            g.drawImage(bottomBanner, screenWidth / 2, screenHeight
                    - bannerHeight, Graphics.TOP | Graphics.HCENTER);

            g.drawImage(topBanner, screenWidth / 2, bannerHeight,
                    Graphics.BOTTOM | Graphics.HCENTER);
        }
        catch (Exception ex)
        {
        }
    }

    public final void adsReceived(Vector v)
    {
        // Both banners take the same image (element 0) and the same URL (element 1). A null image
        // falls back to the default banner and the site link.
        topBanner = (Image) v.elementAt(0);
        bannerUrl = (String) v.elementAt(1);
        bottomBanner = (Image) v.elementAt(0);
        clickUrl = (String) v.elementAt(1);
        if (topBanner == null)
        {
            topBanner = defaultBanner;
            bannerUrl = "http://www.studio.example/";
        }
        if (bottomBanner == null)
        {
            bottomBanner = defaultBanner;
            clickUrl = "http://www.studio.example/";
        }
    }

    public final void adsReceivedError(int param)
    {
        try
        {
            // On an ad error, both banners go back to the default image and link.
            bottomBanner = topBanner = defaultBanner;
            bannerUrl = "http://www.studio.example/";
            clickUrl = "http://www.studio.example/";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected final void sizeChanged(int width, int height)
    {
        // Any size other than the configured one marks the orientation as wrong. paint then shows
        // a message, and key and pointer input is ignored until the size matches again.
        if ((width != Config.screenWidth) || (height != Config.screenHeight))
        {
            orientationOk = false;

        }
        else
        {
            orientationOk = true;
        }
    }

    private void loadImages()
    {
        try
        {
            // Every menu row shares one normal image and one selected image, each scaled to fixed
            // fractions of the screen. All loads sit in one try block, so a missing file stops
            // every load after it and leaves those images null.
            defaultBanner =
                    ImageUtil.resize(Image.createImage("/res/add.png"),
                            screenWidth, 50);
            Image menu =
                    ImageUtil
                            .resize(
                                    Image.createImage("/res/menu/1.png"),
                                    (int) (0.4583333333333333 * screenWidth),
                                    (int) (0.109375 * screenHeight));
            Image menuS =
                    ImageUtil
                            .resize(
                                    Image.createImage("/res/menu/1s.png"),
                                    (int) (0.4583333333333333 * screenWidth),
                                    (int) (0.109375 * screenHeight));

            for (int c = 0; c < menuItemCount; c++)
            {
                menuImages[c] = menu;
                selectedMenuImages[c] = menuS;
                // Lock images are loaded inside the menu loop for indexes 0 to levelCount - 2, one
                // for each locked level.
                if (c < levelCount - 1)
                {
                    lockImages[c] =
                            ImageUtil.resize(Image.createImage("/res/lock.png"),
                                    2 * (int) (0.09166666666666666 * screenWidth),
                                    (int) (0.071875 * screenHeight));
                }
            }
            for (int c = 0; c < levelCount; c++)
            {
                // Level images come from /res/menu/level/<index>.png and sel_<index>.png, with the
                // index starting at 0.
                levelImages[c] =
                        ImageUtil
                                .resize(
                                        Image
                                                .createImage("/res/menu/level/"
                                                        + c + ".png"),
                                        (int) (0.4166666666666667 * screenWidth),
                                        (int) (0.109375 * screenHeight));
                selectedLevelImages[c] =
                        ImageUtil.resize(
                                Image.createImage("/res/menu/level/sel_" + c
                                        + ".png"),
                                (int) (0.4166666666666667 * screenWidth),
                                (int) (0.109375 * screenHeight));
            }

            background =
                    ImageUtil.resize(Image.createImage("/res/background.png"),
                            screenWidth, screenHeight);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public final void paint(Graphics g)
    {
        if (orientationOk)
        {
            g.setColor(255, 255, 255);
            g
                    .fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(background, screenWidth / 2, screenHeight / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
            drawBanners(g);
            g.setClip(0, 0, screenWidth, screenHeight);
            int y;
            if (state == stateMenu)
            {
                // Menu rows step by itemHeight, the height of the row image, with no gap between
                // them. Each label is centred on its image at y + imageHeight/2 - fontHeight/2.
                y = menuY;
                for (int c = 0; c < menuItemCount; c++)
                {
                    g.setColor(255, 255, 255);
                    g
                            .drawImage(menuImages[c], menuX, y,
                                    Graphics.TOP | Graphics.HCENTER);

                    if (selectedItem == c + 1)
                    {
                        g.setColor(255, 255, 94);
                        g.drawImage(selectedMenuImages[c], menuX, y,
                                Graphics.TOP | Graphics.HCENTER);

                    }
                    g.setFont(font);
                    g.drawString(menuLabels[0][c], menuX, y
                            + menuImages[0].getHeight() / 2 - font.getHeight()
                            / 2, Graphics.TOP | Graphics.HCENTER);
                    y += itemHeight;
                }

            }
            else if (state == stateAds)
            {

                // The banners are drawn again after the ad page so they stay on top of it.
                adScreen.draw(g);

                drawBanners(g);

                drawCloseButton(g);
            }
            else if (state == stateAbout)
            {

                aboutScreen.drawAbout(g);
            }
            else if (state == stateHelp)
            {
                helpScreen.draw(g);
            }
            else if (state == stateLevels)
            {
                y = menuY;
                for (int i = 0; i < levelCount; i++)
                {

                    // Level 0 always uses its highlighted image. A later level uses it only when
                    // its lock sprite is on frame 1, and the plain image otherwise.
                    if (i == 0)
                    {
                        g.drawImage(selectedLevelImages[i], menuX, y,
                                Graphics.TOP | Graphics.HCENTER);
                    }
                    else if (lockSprites[i - 1].getFrame() == 1)
                    {
                        g.drawImage(selectedLevelImages[i], menuX, y,
                                Graphics.TOP | Graphics.HCENTER);
                    }
                    else
                    {
                        g.drawImage(levelImages[i], menuX, y,
                                Graphics.TOP | Graphics.HCENTER);
                    }
                    // The cursor overlay reuses the selected menu image.
                    if (selectedItem == i + 1)
                    {
                        g.drawImage(selectedMenuImages[i], menuX, y,
                                Graphics.TOP | Graphics.HCENTER);
                    }
                    g.setFont(font);
                    g.setColor(255, 255, 255);
                    // Level names sit to the right of the row at menuX * 2 + width / 8; on a
                    // 240-pixel screen that is 150 + 30 = 180.
                    g.drawString(levelLabels[0][i],
                            (menuX * 2) + (screenWidth / 8), y
                                    + menuImages[0].getHeight() / 2
                                    - font.getHeight() / 2, Graphics.TOP
                                    | Graphics.HCENTER);
                    // Level rows add itemGap, and handlePointer's row arithmetic adds the same gap
                    // in this state.
                    y += itemHeight + itemGap;
                }
                drawCloseButton(g);

            }
        }
        else
        {
            // With the wrong orientation, the real canvas size is used so the message covers the
            // whole screen.
            int width = getWidth();
            int height = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", width / 2, 55,
                    Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", width / 2, 75, Graphics.HCENTER
                    | Graphics.TOP);
            g.drawString("Please switch back to", width / 2, 95,
                    Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", width / 2, 115,
                    Graphics.HCENTER | Graphics.TOP);
        }
    }

    private void drawCloseButton(Graphics g)
    {
        g.drawImage(ImageUtil.closeButtonImage, screenWidth
                - ImageUtil.closeButtonImage.getWidth(), screenHeight
                - ImageUtil.closeButtonImage.getHeight(), Graphics.LEFT
                | Graphics.TOP);
    }

    public final void repaintScreen()
    {
        repaint();
        serviceRepaints();

    }

    protected final void keyPressed(int keyCode)
    {
        if (orientationOk)
        {
            if ((state == stateMenu) || (state == stateLevels))
            {
                switch (keyCode)
                {
                    case -2:
                        // Down key
                        selectedItem++;

                        // The last index is maxCursor - menuItemCount + listLength(), which equals
                        // listLength() + 1: 6 in the menu and 4 in the level list. Moving down
                        // from 4 in the level list gives 5, which wraps to minCursor 0.
                        if (selectedItem > maxCursor - menuItemCount + listLength()) selectedItem = minCursor;
                        break;
                    case -1:
                        // Up key
                        selectedItem--;

                        // Moving up from 0 wraps to that same last index, the bottom banner.
                        if (selectedItem < minCursor) selectedItem = maxCursor - menuItemCount + listLength();
                        break;

                    case -5:
                        // Select key
                        if (state == stateMenu)
                        {
                            // In the menu, 0 (the top banner) opens clickUrl and 6 (the bottom
                            // banner) opens bannerUrl. Rows 1 to 5 switch state or show the
                            // disclaimer screen.
                            if (selectedItem == 0)
                            {
                                openAdUrl();
                            }
                            else if (selectedItem == 1)
                            {
                                state = stateLevels;
                            }
                            else if (selectedItem == 2)
                            {
                                state = stateHelp;
                            }
                           else if (selectedItem == 3)
                            {
                                state = stateAds;
                            }
                            else if (selectedItem == 4)
                            {
                                state = stateAbout;
                            }
                            else if (selectedItem == 5)
                            {
                                disclaimerScreen.show(midlet, false);
                                Display.getDisplay(midlet).setCurrent(
                                        disclaimerScreen);
                            }
                            else if (selectedItem == 6)
                            {
                                openBannerUrl();
                            }
                        }
                        else if (state == stateLevels)
                        {
                           
                            // In the level list the banner links are the other way round: 0 opens
                            // bannerUrl and 4, the bottom banner, opens clickUrl.
                            if (selectedItem == 0)
                            {
                                openBannerUrl();
                            }
                            else if (selectedItem == 4)
                            {
                                openAdUrl();
                            }
                            else if (selectedItem < 4)
                            {
                                // Level row 1 always starts; row n needs lockSprites[n - 2] on
                                // frame 1. Rows are one-based and levels zero-based, so row 3 with
                                // lockSprites[1] unlocked starts level 2.
                                if ((selectedItem == 1)
                                        || (lockSprites[selectedItem - 2]
                                                .getFrame() == 1))
                                {
                                    midlet
                                            .startLevel(selectedItem - 1);
                                }
                            }
                        }
                        break;

                    // Back only acts in the level list; in the menu state this key does nothing.
                    case -7:
                        // Right soft key: back
                        if (state == stateLevels)
                        {
                            // showMainMenu resets the state and puts the cursor on row 1.
                            midlet.showMainMenu();
                        }

                }
            }
            else if (state == stateAds)
            {
                // The other pages receive the raw key code, and the repaint below runs for them
                // too.
                adScreen.handleKey(keyCode);
            }
            else if (state == stateAbout)
            {
                aboutScreen.handleKey(keyCode);
            }
            else if (state == stateHelp)
            {
                helpScreen.handleKey(keyCode);
            }
            repaintScreen();
        }
    }

    private void openAdUrl()
    {
        try
        {
            midlet.platformRequest(clickUrl);
        }
        catch (Exception e)
        {
            System.out.println("Add");
        }

    }

    private void openBannerUrl()
    {
        try
        {
            midlet.platformRequest(bannerUrl);
        }
        catch (Exception e)
        {
            System.out.println("Add");
        }

    }

    /**
     * Hits are tested in this order: the close-button corner, the top banner strip, the bottom
     * banner strip, then a list row. len is the row count of the current list, so the bottom
     * banner becomes len + 1, the same index the keys reach.
     */
    private void handlePointer(int x, int y, int len)
    {
        if (((x > (screenWidth - ImageUtil.closeButtonImage.getWidth())) && (y > (screenHeight - ImageUtil.closeButtonImage
                .getHeight()))))
        {
            // Sent as the back key, which only leaves the level list.
            this.keyPressed(-7);
            
           
        }// TOP ad Click
        else if (y < bannerHeight)
        {
            selectedItem = 0;
            this.keyPressed(-5);
        }
        // BOTTOM ad Click
        else if (y >= (screenHeight - bannerHeight))
        {
            selectedItem = len + 1;
            System.out.println("selected " + selectedItem);
            this.keyPressed(-5);
        }
        // Calculate a menu Item
        else
        {
            // y is at least bannerHeight, which equals menuY, so row is never negative. In the
            // level list with menuY 35, itemHeight 35 and itemGap 5, y = 120 gives 85 / 40 = 2,
            // which selects row 3.
            int row = (y - menuY) / (itemHeight + ((state == stateLevels) ? itemGap : 0));
            // Taps below the last row but above the bottom banner select nothing.
            if (row < len)
            {
                selectedItem = row + 1;
                this.keyPressed(-5);
            }
        }
    }

    protected final void pointerPressed(int x, int y)
    {
        if (orientationOk)
        {
            // Taps in the menu and the level list act on press; the other pages act on release.
            if (state == stateMenu)
            {
                handlePointer(x, y, menuItemCount);
            }
            else if (state == stateLevels)
            {
                handlePointer(x, y, levelCount);
            }
            else if (state == stateAds)
            {
                // Presses on the Ads and Help pages are only logged.
                if (y < bannerHeight)
                {
                    System.out.println("Top ADS");
                }
                else if (y >= adScreen.height - bannerHeight
                        && x < adScreen.width - ImageUtil.closeButtonImage.getWidth())
                {
                    System.out.println("Bottom ADS");
                }
            }
            else if (state == stateAbout)
            {
                // 0 --> top banner, 1 --> privacy policy, 2 --> bottom banner
                if (y < bannerHeight)
                {
                    // On the About page a press only moves the highlight;
                    // AboutCanvas.handlePointer performs the action on release.
                    aboutScreen.selectedIndex = 0;
                }
                else if (y > aboutScreen.height - bannerHeight
                        && x < aboutScreen.width - ImageUtil.closeButtonImage.getWidth())
                {
                    aboutScreen.selectedIndex = 2;
                }
                else if (y >= aboutScreen.height - bannerHeight
                        - (aboutScreen.font.getHeight() + 5)
                        && y < aboutScreen.height - bannerHeight)
                {
                    aboutScreen.selectedIndex = 1;
                }
            }
            else if (state == stateHelp)
            {
                if (y < bannerHeight)
                {
                    System.out.println("Top ADS");
                }
                else if (y >= helpScreen.height - bannerHeight
                        && x < helpScreen.width - ImageUtil.closeButtonImage.getWidth())
                {
                    System.out.println("Bottom ADS");
                }
            }
            repaintScreen();
        }
    }

    protected final void pointerReleased(int x, int y)
    {
        if (orientationOk)
        {
            if (state == stateAds)
            {
                adScreen.handlePointer(x, y);
            }
            else if (state == stateAbout)
            {
                aboutScreen.handlePointer(x, y);
            }
            else if (state == stateHelp)
            {
                helpScreen.handlePointer(x, y);
            }
            repaintScreen();
        }
    }

    protected final void pointerDragged(int x, int y)
    {
        // Dragging only repaints.
        if (orientationOk) repaintScreen();
    }

}
