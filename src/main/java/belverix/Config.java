package belverix;

/**
 * Settings read across the game.
 */
public final class Config
{
    // the screen every image fraction in the game is worked out for
    static final int     screenWidth      = 240;
    static final int     screenHeight     = 320;
    // draws the jump and fire buttons of the touch screen
    static final boolean showTouchButtons = true;
    // the ad network the menu and the game ask for their ads
    static final String  adServerUrl      = "http://localhost/";
    static final String  adPublisherId    = "nunfighter";

    private Config()
    {
    }
}
