/*
 * Plays level 0 of the running MIDlet through the Harness: each test starts the level on its ready
 * screen, presses keys, and steps the game loop by hand. It then reads the game's private and
 * static fields by reflection to check scrolling, scoring, obstacle hits, death and the game-over
 * screen, pausing, sound, and the unlocking of level two. In every test that plays, key -5 starts
 * the run from the ready screen.
 */
package belverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import unnamed.Hero;
import unnamed.Obstacle;

public class GameTest
{
    private GameCanvas game;

    @Before
    public void readyScreen() throws Exception
    {
        game = Harness.startLevel();
    }

    private double score() throws Exception
    {
        // score is a static Double on GameCanvas, so it is read from the class, not the instance.
        return ((Double) Harness.get(GameCanvas.class, "score")).doubleValue();
    }

    private int scrollX() throws Exception
    {
        return ((Integer) Harness.get(game, "scrollX")).intValue();
    }

    private int[][] map() throws Exception
    {
        return (int[][]) Harness.get(game, "map");
    }

    @Test
    public void theReadyScreenWaitsAndSelectStartsTheRun() throws Exception
    {
        // Without key -5 the steps leave the level unscrolled and running false.
        for (int i = 0; i < 5; i++)
        {
            Harness.step(game);
        }
        assertEquals(0, scrollX());
        assertFalse(GameCanvas.running);
        Harness.press(game, -5);
        Harness.step(game);
        assertTrue(GameCanvas.running);
        // The first step of the run scrolls by 7 pixels.
        assertEquals(-7, scrollX());
    }

    @Test
    public void aCoinPickedUpAddsFive() throws Exception
    {
        Harness.press(game, -5);
        // Steps until the score first changes, at most 60 times; the coin at row 6, column 10 is
        // expected to be the first gain and to be cleared to 0 from the map.
        for (int i = 0; i < 60 && score() == 0; i++)
        {
            Harness.step(game);
        }
        assertEquals(5.0, score(), 0);
        assertEquals(0, map()[6][10]);
    }

    @Test
    public void aShotObstaclePlaysItsHitFramesLeavesTheMapAndAddsTwenty()
            throws Exception
    {
        Hero player = (Hero) Harness.get(game, "player");
        Obstacle obstacle = ((Obstacle[]) Harness.get(game, "obstacles"))[0];
        Harness.press(game, -5);
        boolean hitShown = false;
        double before = 0;
        // Loops while the obstacle value 10 still stands at row 7, column 18, firing again with -4
        // whenever no bullet is out.
        for (int i = 0; i < 80 && map()[7][18] == 10; i++)
        {
            if (!player.isFiring())
            {
                Harness.press(game, -4);
            }
            // before keeps the score from just ahead of the step that removed the obstacle, so the
            // check below measures that step's gain alone.
            before = score();
            Harness.step(game);
            // A frame sequence of length 4 means the hit frames were set at some step.
            hitShown |= obstacle.getSprite().getFrameSequenceLength() == 4;
        }
        assertTrue(hitShown);
        assertEquals(0, map()[7][18]);
        assertEquals(before + 20, score(), 0);
        assertFalse(Hero.dead);
        // Once the hit is done, the sprite is back on its 2-frame idle sequence.
        assertEquals(2, obstacle.getSprite().getFrameSequenceLength());
    }

    @Test
    public void aRunEndsInTheCountdownThePendingAdAndTheGameOverScreen()
            throws Exception
    {
        ((MenuScreen) Harness.get(game, "menu")).init(240, 320);
        // init with the 240x320 size leaves an ad pending, which the end of the run is expected to
        // show.
        assertNotNull(MenuScreen.pending);
        Harness.press(game, -5);
        // Steps until the game reaches its menu state, at most 150 times.
        for (int i = 0; i < 150 && GameCanvas.state != GameCanvas.STATE_MENU; i++)
        {
            Harness.step(game);
        }
        assertTrue(Hero.dead);
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.state);
        assertFalse((Boolean) Harness.get(GameCanvas.class, "gameOver"));
        // The right soft key, -7, dismisses the pending ad and returns to the game state; only the
        // next step sets gameOver.
        Harness.press(game, -7);
        assertNull(MenuScreen.pending);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        Harness.step(game);
        assertTrue((Boolean) Harness.get(GameCanvas.class, "gameOver"));
        // the high score is in the record store, and the next run reads it
        double highScore = ((Double) Harness.get(GameCanvas.class, "highScore"))
                .doubleValue();
        assertTrue(highScore >= score());
        assertEquals("" + highScore, CounterStore.getValue("highscore"));
        // Zeroing highScore in memory shows that the next run reloads it from the record store.
        Harness.set(GameCanvas.class, "highScore", new Double(0));
        game = Harness.startLevel();
        Harness.press(game, -5);
        Harness.step(game);
        assertEquals(highScore, ((Double) Harness.get(GameCanvas.class,
                "highScore")).doubleValue(), 0);
    }

    @Test
    public void aDangerIsDrawnWhereTheMapHoldsIt() throws Exception
    {
        Harness.press(game, -5);
        // row 2, column 4 of the map: 30x30 tiles
        map()[2][4] = 12;
        Image shot = Image.createImage(240, 320);
        game.paint(shot.getGraphics());
        int[] pixel = new int[1];
        // Samples the centre of that tile, x = 4*30+15 = 135 and y = 2*30+15 = 75, where value 12
        // is expected in red 0xC80000; the mask drops alpha.
        shot.getRGB(pixel, 0, 1, 4 * 30 + 15, 2 * 30 + 15, 1, 1);
        assertEquals(0xC80000, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void theLeftSoftKeyPausesAndResumes() throws Exception
    {
        Harness.press(game, -5);
        Harness.step(game);
        // -6 is the left soft key, and each press toggles the pause.
        Harness.press(game, -6);
        assertEquals(0, ImageUtil.pauseSprite.getFrame());
        int x = scrollX();
        Harness.step(game);
        Harness.step(game);
        // While paused, steps leave the scroll unchanged; after resuming, one step scrolls 7
        // again.
        assertEquals(x, scrollX());
        Harness.press(game, -6);
        assertEquals(1, ImageUtil.pauseSprite.getFrame());
        Harness.step(game);
        assertEquals(x - 7, scrollX());
    }

    @Test
    public void theSoundToggleStopsAndStartsTheMusic() throws Exception
    {
        Harness.press(game, -5);
        Player music = (Player) Harness.get(Harness.get(game, "sound"),
                "player");
        assertEquals(Player.STARTED, music.getState());
        // KEY_STAR stops the music and the key code 'u' starts it again.
        Harness.press(game, Canvas.KEY_STAR);
        assertTrue(music.getState() != Player.STARTED);
        Harness.press(game, 'u');
        assertEquals(Player.STARTED, music.getState());
    }

    @Test
    public void theRightSoftKeyReturnsToTheLevelSelect() throws Exception
    {
        Harness.press(game, -5);
        Harness.press(game, -7);
        MainMenuCanvas menu = Harness.menu();
        assertSame(menu, Harness.waitFor(MainMenuCanvas.class));
        assertEquals(menu.stateLevels, menu.state);
    }

    @Test
    public void aPassOfLevelOneWithTheRightScoreOpensLevelTwo() throws Exception
    {
        Harness.press(game, -5);
        // 2500 is the score this test gives level one for opening level two.
        Harness.set(GameCanvas.class, "score", new Double(2500));
        // the run survives the pass: no obstacles, no dangers
        int[][] map = map();
        for (int row = 0; row < map.length; row++)
        {
            for (int column = 0; column < map[row].length; column++)
            {
                if (map[row][column] == 10 || map[row][column] == 12)
                {
                    map[row][column] = 0;
                }
            }
        }
        // Steps until the game's levelStarting flag turns true, at most 400 times.
        for (int i = 0; i < 400 && !((Boolean) Harness.get(game, "levelStarting")); i++)
        {
            Harness.step(game);
        }
        // The unlock is stored as "level2" = "1", and the first lock sprite shows frame 1.
        assertEquals("1", CounterStore.getValue("level2"));
        assertEquals(1, MainMenuCanvas.lockSprites[0].getFrame());
        // the level-cleared image, then the level select
        for (int i = 0; i < 80 && DFMidlet.ScreenNo != 5; i++)
        {
            Harness.step(game);
        }
        MainMenuCanvas menu = (MainMenuCanvas) Harness.waitFor(MainMenuCanvas.class);
        assertEquals(menu.stateLevels, menu.state);
        // Item 0 is the top banner, so item 2 is the second level; selecting it starts the game
        // (screen 3) with levelIndex 1.
        MainMenuCanvas.selectedItem = 2;
        menu.keyPressed(-5);
        assertEquals(3, DFMidlet.ScreenNo);
        assertEquals(1, ((Integer) Harness.get(game, "levelIndex")).intValue());
    }
}
