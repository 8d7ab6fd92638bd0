package belverix;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator for every test, on the 240x320
 * screen the game is drawn for. The game's and the menu's timers are stopped
 * so that each test steps the game loop (AiTask) itself.
 */
final class Harness
{
    static Displayable firstScreen;

    private Harness()
    {
    }

    static synchronized DFMidlet midlet() throws Exception
    {
        // Jigsaw stays null until the emulator has started the MIDlet. Being synchronized, this
        // starts it once for all tests.
        if (DFMidlet.Jigsaw == null)
        {
            // The system class loader lets tests and MIDlet share the same classes, so the tests
            // see the game's static fields.
            Headless.main(new String[] {"--usesystemclassloader",
                    "--resizableDevice", "240", "320", "--propertiesjad",
                    "midlet.mf", "belverix.DFMidlet"});
            waitFor(Displayable.class);
            firstScreen = current();
            // the splash hands over to the title screen by itself
            waitFor(ImageUtil.class);
            ((Timer) get(game(), "timer")).cancel();
            ((Timer) get(menu(), "timer")).cancel();
        }
        return DFMidlet.Jigsaw;
    }

    static GameCanvas game() throws Exception
    {
        return (GameCanvas) get(DFMidlet.Jigsaw, "gameScreen");
    }

    static MainMenuCanvas menu() throws Exception
    {
        return (MainMenuCanvas) get(DFMidlet.Jigsaw, "mainMenuCanvas");
    }

    static Displayable current()
    {
        return Display.getDisplay(DFMidlet.Jigsaw).getCurrent();
    }

    /**
     * Waits until a screen of this class is current and the display has
     * handled its events (showNotify, hideNotify), and returns the screen.
     */
    static Displayable waitFor(Class screen) throws InterruptedException
    {
        // Waits at most 250 x 20 ms = 5 s. If the screen never appears, whatever is current is
        // returned, so callers check or cast.
        for (int i = 0; i < 250 && !screen.isInstance(current()); i++)
        {
            Thread.sleep(20);
        }
        // twice: showing a screen queues the hiding of the one before it
        for (int i = 0; i < 2; i++)
        {
            CountDownLatch handled = new CountDownLatch(1);
            // callSerially runs after the events already queued, so the countdown means those were
            // handled. A timeout after 5 s is ignored.
            Display.getDisplay(DFMidlet.Jigsaw).callSerially(handled::countDown);
            handled.await(5, TimeUnit.SECONDS);
        }
        return current();
    }

    /** Presses a key in the game and waits for its repaint. */
    static void press(GameCanvas game, int keyCode)
    {
        game.keyPressed(keyCode);
        // serviceRepaints returns only after any pending paint has run.
        game.serviceRepaints();
    }

    /** Runs the game loop once, as the game's timer does, and its repaint. */
    static void step(GameCanvas game)
    {
        new AiTask(game).run();
        game.serviceRepaints();
    }

    /** Starts level 0 and waits for its ready screen. */
    static GameCanvas startLevel() throws Exception
    {
        midlet().startLevel(0);
        return (GameCanvas) waitFor(GameCanvas.class);
    }

    /** A field, private or not, of an object, or of a class if owner is one. */
    static Object get(Object owner, String name) throws Exception
    {
        // For a static field the owner argument is ignored by Field.get.
        return field(owner, name).get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception
    {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws Exception
    {
        // getDeclaredField finds only fields declared in that exact class, not inherited ones.
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
