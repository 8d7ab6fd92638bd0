/*
 * Timer step that updates the game and the high score, prints any exception, then repaints whether
 * or not the update failed.
 */
package belverix;

import java.util.TimerTask;

final class AiTask extends TimerTask
{
    private GameCanvas game;

    public AiTask(GameCanvas game)
    {
        this.game = game;
    }

    public final void run()
    {

        try
        {

            game.update();
            GameCanvas.updateHighScore();
        }
        catch (Exception ex)
        {
            System.out.println("Exception in AI OF GAME " + ex);
        }
        game.repaint();

    }

}
