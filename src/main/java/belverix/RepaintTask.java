/*
 * Timer callback that repaints the given canvas and waits for the paint to finish.
 */
package belverix;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
    private ImageUtil canvas;

    public RepaintTask(ImageUtil canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {

        canvas.repaint();
        canvas.serviceRepaints();

    }

}
