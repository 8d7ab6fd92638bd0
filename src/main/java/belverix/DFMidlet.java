/*
 * MIDlet entry point that builds every screen once in its constructor and switches the display
 * between them. ScreenNo records the last screen shown: 0 before the splash, 1 main menu, 2 game
 * screen, 3 a started level, 5 level select. startApp and resumeScreen use it to bring the user
 * back there. The static Jigsaw field exposes this instance to other classes.
 */
package belverix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DFMidlet extends MIDlet
{

	private SplashScreen splashScreen;
	private ImageUtil titleCanvas;
	private MainMenuCanvas mainMenuCanvas;
	private GameCanvas gameScreen;

	public static DFMidlet Jigsaw;
	public static int ScreenNo;
	static String appId = "";
	public static String isSoundOn = "";
	public static String exclusionSet = "";

	public DFMidlet()
	{
		// getAppProperty returns null for a property missing from the descriptor or manifest.
		appId = getAppProperty("App-ID");
		isSoundOn = getAppProperty("IsSoundOn");
		exclusionSet = getAppProperty("exclusionset");
		Jigsaw = this;
		ScreenNo = 0;
		splashScreen = new SplashScreen();
		titleCanvas = new ImageUtil(this);
		mainMenuCanvas = new MainMenuCanvas(this);
		gameScreen = new GameCanvas(this);
	}

	protected final void resumeScreen()
	{
		if (ScreenNo == 1)
			showMainMenu();
		else if (ScreenNo == 2)
			showGameScreen();
		else if (ScreenNo == 3)
			startLevel(0);
		else
			Display.getDisplay(this).setCurrent(titleCanvas);

	}

	public void constructorMainApp()
	{
	}

	public void startApp()
	{
		// Only the first start shows the splash. Later calls re-show the recorded screen, and
		// ScreenNo 3 restarts level 0.
		if (ScreenNo == 0)
		{
			splashScreen.show(this, true);
			Display.getDisplay(this).setCurrent(splashScreen);

		}
		else
		{
			if (ScreenNo == 1)
				showMainMenu();
			else if (ScreenNo == 2)
				showGameScreen();
			else if (ScreenNo == 3)
				startLevel(0);
		}
	}

	private void showGameScreen()
	{
		Display.getDisplay(this).setCurrent(gameScreen);
	}

	final void exitApp()
	{
		// destroyApp is empty, so exiting comes down to notifyDestroyed.
		destroyApp(false);
		notifyDestroyed();
	}

	public void destroyApp(boolean unconditional)
	{
	}

	protected void pauseApp()
	{
	}

	final void showMainMenu()
	{
		ScreenNo = 1;
		mainMenuCanvas.state = mainMenuCanvas.stateMenu;
		MainMenuCanvas.selectedItem = 1;
		Display.getDisplay(this).setCurrent(mainMenuCanvas);
	}

	final void showLevelSelect()
	{
		ScreenNo = 5;
		mainMenuCanvas.state = mainMenuCanvas.stateLevels;
		MainMenuCanvas.selectedItem = 1;
		Display.getDisplay(this).setCurrent(mainMenuCanvas);
	}

	final void startLevel(int level)
	{
		ScreenNo = 3;
		gameScreen.startLevel(level);
		GameCanvas.state = GameCanvas.STATE_GAME;
		Display.getDisplay(this).setCurrent(gameScreen);
	}

	public void openUrl(String url)
	{
		System.out.println("open URL " + url);

		try
		{
			this.platformRequest(url);
		}
		catch (Exception ex)
		{
		}

	}
}
