/*
 * Checks the hero's moves in a running level: each test starts level 0 and presses -5, so the run
 * is under way, then steps the game loop by hand. The tests cover the jump from a key and from the
 * touch button, one bullet at a time, the scrolling and wrapping of level 0's background tiles,
 * and the fall after hitting an obstacle that leads to the countdown.
 */
package belverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

import unnamed.Hero;
import unnamed.Level;

public class HeroTest
{
    private GameCanvas game;
    private Hero       player;
    private Sprite     hero;

    @Before
    public void startRun() throws Exception
    {
        game = Harness.startLevel();
        Harness.press(game, -5);
        player = (Hero) Harness.get(game, "player");
        hero = player.getSprite();
    }

    @Test
    public void aJumpLiftsTheHeroAndEndsSoTheHeroCanJumpAgain()
    {
        Harness.step(game);
        // ground is the hero's y after one step of the run, before any jump.
        int ground = hero.getY();
        // -3 is the up key; the loop keeps the smallest y, the highest point, until jumpHeld
        // clears, at most 30 steps, and the hero must land back on ground.
        Harness.press(game, -3);
        int top = ground;
        for (int i = 0; i < 30 && GameCanvas.jumpHeld; i++)
        {
            Harness.step(game);
            top = Math.min(top, hero.getY());
        }
        assertTrue(top < ground);
        assertFalse(GameCanvas.jumpHeld);
        assertEquals(ground, hero.getY());
        // again, with the jump button
        game.pointerPressed(25, 260);
        assertTrue(GameCanvas.jumpHeld);
        assertEquals(5, hero.getFrameSequenceLength());
    }

    @Test
    public void fireSendsOneBulletAtATimeAcrossTheScreen()
    {
        Sprite bullet = player.getBullet().getSprite();
        Harness.press(game, -4);
        assertTrue(bullet.isVisible());
        int x = bullet.getX();
        Harness.step(game);
        // The bullet moves 35 pixels per step.
        assertEquals(x + 35, bullet.getX());
        // a second shot waits for the first to leave the screen
        Harness.press(game, -4);
        assertEquals(x + 35, bullet.getX());
        for (int i = 0; i < 10 && player.isFiring(); i++)
        {
            Harness.step(game);
        }
        assertFalse(player.isFiring());
        assertFalse(bullet.isVisible());
        // then the fire button sends the next one
        game.pointerPressed(215, 260);
        assertTrue(player.isFiring());
        assertTrue(bullet.getX() < x + 35);
    }

    @Test
    public void theBackgroundScrollsAndWraps() throws Exception
    {
        Level[] levels = (Level[]) Harness.get(game, "levels");
        Sprite[] tiles = (Sprite[]) Harness.get(levels[0], "tiles");
        assertEquals(0, tiles[0].getX());
        Harness.step(game);
        // The tiles scroll 5 pixels per step.
        assertEquals(-5, tiles[0].getX());
        for (int i = 0; i < 60 && tiles[0].getX() < tiles[1].getX(); i++)
        {
            Harness.step(game);
        }
        // the first tile went behind the second, overlapping its last pixels
        assertEquals(tiles[1].getX() + tiles[1].getWidth() - 15,
                tiles[0].getX());
    }

    @Test
    public void touchingAnObstaclePlaysTheFallThenSetsTheCountdownGoing()
    {
        // Steps until the hero dies, at most 100 times.
        for (int i = 0; i < 100 && !Hero.dead; i++)
        {
            Harness.step(game);
        }
        assertTrue(Hero.dead);
        // The death plays a 9-frame fall, and the countdown starts only once the fall reaches
        // frame 8, its last, within 12 more steps.
        assertEquals(9, hero.getFrameSequenceLength());
        assertFalse(GameCanvas.countdownActive);
        for (int i = 0; i < 12 && !GameCanvas.countdownActive; i++)
        {
            Harness.step(game);
        }
        assertTrue(GameCanvas.countdownActive);
        assertEquals(8, hero.getFrame());
    }
}
