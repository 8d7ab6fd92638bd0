/*
 * Each timer run asks the given menu to refresh its ads, then repaints its screen.
 */
package belverix;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask
{
    private MainMenuCanvas menu;

    public AdRefreshTask(MainMenuCanvas menu)
    {
        this.menu = menu;
    }

    public final void run()
    {

        menu.refreshAds();
        menu.repaintScreen();

    }

}
