package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;

import com.quarotix.j2me.relojes.RelojesMIDlet;

/**
 * Releasing an exit key ends the MIDlet in the host, and releasing 5 or * does not. KeyState's keys
 * only ever turn true, so each key has a class of its own, run in a fresh JVM.
 */
public abstract class ExitKeyTest {
    abstract int keyCode(Canvas canvas);

    @Test
    public void releaseEndsTheMIDlet() throws Exception {
	RelojesMIDlet midlet = Host.start();
	Host.release(midlet, Canvas.KEY_NUM5);
	Host.release(midlet, Canvas.KEY_STAR);
	Host.serially(midlet, () -> { });
	assertFalse(Host.ended(midlet));
	Host.release(midlet, keyCode((Canvas) Display.getDisplay(midlet).getCurrent()));
	for (int i = 0; i < 50 && !Host.ended(midlet); i++) {
	    Thread.sleep(100);
	}
	assertTrue(Host.ended(midlet));
    }
}
