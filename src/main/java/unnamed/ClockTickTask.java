/*
 * A TimerTask whose run calls tick on the ClockCanvas given at construction.
 */
package unnamed;

import java.util.TimerTask;

public final class ClockTickTask extends TimerTask {
    public ClockCanvas clockCanvas;

    public ClockTickTask( ClockCanvas clockCanvas ) {
	this.clockCanvas = clockCanvas; 
    }

    public final void run() {
	clockCanvas.tick();
    }

}
