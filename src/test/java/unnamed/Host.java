package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.quarotix.j2me.relojes.RelojesMIDlet;

/**
 * Runs RelojesMIDlet in MicroEmulator with no window, and paints and keys it through the host.
 */
final class Host {
    /** Starts the MIDlet and waits until the host has shown what startApp set current. */
    static RelojesMIDlet start() throws InterruptedException {
	System.setProperty("java.awt.headless", "true");
	Headless.main(new String[] { "--appclassloader", "system", RelojesMIDlet.class.getName() });
	RelojesMIDlet midlet = (RelojesMIDlet) MIDletBridge.getCurrentMIDlet();
	serially(midlet, () -> { });
	return midlet;
    }

    static DisplayAccess display(MIDlet midlet) {
	return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Runs r on the host's event thread, after the events put before it, and waits for it. */
    static void serially(MIDlet midlet, final Runnable r) throws InterruptedException {
	final CountDownLatch done = new CountDownLatch(1);
	Display.getDisplay(midlet).callSerially(() -> { r.run(); done.countDown(); });
	assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Paints the screen at width x height through the host and returns its pixels. */
    static int[] paint(final MIDlet midlet, int width, int height) throws InterruptedException {
	final Image screen = Image.createImage(width, height);
	serially(midlet, () -> display(midlet).paint(screen.getGraphics()));
	int[] rgb = new int[width * height];
	screen.getRGB(rgb, 0, width, 0, 0, width, height);
	return rgb;
    }

    /** Whether timer is cancelled: a cancelled Timer refuses new tasks. */
    static boolean cancelled(Timer timer) {
	try {
	    timer.schedule(new TimerTask() {
		public void run() {
		}
	    }, 0);
	    return false;
	} catch (IllegalStateException e) {
	    return true;
	}
    }

    static void release(MIDlet midlet, int keyCode) {
	display(midlet).keyPressed(keyCode);
	display(midlet).keyReleased(keyCode);
    }

    static boolean ended(MIDlet midlet) {
	return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /** The size and top-left colour of a placeholder image. */
    static int[] image(String name) throws Exception {
	Image image = Image.createImage("/img/" + name + ".png");
	int[] rgb = new int[1];
	image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
	return new int[] { image.getWidth(), image.getHeight(), rgb[0] };
    }
}
