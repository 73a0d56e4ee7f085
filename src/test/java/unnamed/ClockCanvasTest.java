package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Timer;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.quarotix.j2me.relojes.RelojesMIDlet;

public class ClockCanvasTest {
    private static RelojesMIDlet midlet;

    @BeforeClass
    public static void start() throws Exception {
	midlet = Host.start();
    }

    @Test
    public void startShowsTheFace() throws Exception {
	assertTrue(Display.getDisplay(midlet).getCurrent() instanceof ClockCanvas);
	int[] rgb = Host.paint(midlet, 176, 220);
	// A 176x220 screen gives a 176 face at (0,22), centered at (88,110).
	assertEquals(Host.image("background")[2], rgb[24 * 176 + 2]);
	assertEquals(Host.image("center")[2], rgb[110 * 176 + 88]);
	assertEquals(Host.image("button")[2], rgb[197 * 176 + 175]);
    }

    @Test
    public void handsShowTheCurrentTime() throws Exception {
	assertHands(176, 220);
    }

    @Test
    public void layoutFollowsTheScreenSize() throws Exception {
	Host.paint(midlet, 176, 220);
	Timer old = ((ClockCanvas) Display.getDisplay(midlet).getCurrent()).timer;
	int[] rgb = assertHands(240, 320);
	assertEquals(Host.image("center")[2], rgb[160 * 240 + 120]);
	assertTrue("the old layout's timer still runs", Host.cancelled(old));
    }

    @Test
    public void resumeLeavesNoTimerRunning() throws Exception {
	Host.paint(midlet, 176, 220);
	Timer old = ((ClockCanvas) Display.getDisplay(midlet).getCurrent()).timer;
	// The host pauses and resumes a MIDlet this way when its window is minimized and restored.
	MIDletBridge.getMIDletAccess(midlet).pauseApp();
	MIDletBridge.getMIDletAccess(midlet).startApp();
	Host.paint(midlet, 176, 220);
	ClockCanvas shown = (ClockCanvas) Display.getDisplay(midlet).getCurrent();
	assertTrue("the paused clock's timer still runs", shown.timer == old || Host.cancelled(old));
    }

    /**
     * Paints at width x height and asserts that each hand's tip lies at the current time's angle
     * from the screen's center. Returns the pixels.
     */
    private static int[] assertHands(int width, int height) throws Exception {
	Calendar before;
	Calendar after;
	int[] rgb;
	do {
	    // The 100 ms timer turns the hands within the first part of each second.
	    while (Calendar.getInstance().get(Calendar.MILLISECOND) < 300) {
		Thread.sleep(20);
	    }
	    before = Calendar.getInstance();
	    rgb = Host.paint(midlet, width, height);
	    after = Calendar.getInstance();
	} while (before.getTimeInMillis() / 1000 != after.getTimeInMillis() / 1000);
	int minute = before.get(Calendar.MINUTE);
	double[] angles = { before.get(Calendar.HOUR) * 30 + minute / 2.0, minute * 6, before.get(Calendar.SECOND) * 6 };
	// Drawn in this order, so a hand's tip may show one drawn after it.
	int[][] hands = { Host.image("hours"), Host.image("minutes"), Host.image("seconds") };
	for (int i = 0; i < 3; i++) {
	    double angle = Math.toRadians(angles[i]);
	    int reach = hands[i][1] - 3;
	    int x = width / 2 + (int) Math.round(reach * Math.sin(angle));
	    int y = height / 2 - (int) Math.round(reach * Math.cos(angle));
	    boolean shown = false;
	    for (int j = 0; j < 9; j++) {
		int color = rgb[(y + j / 3 - 1) * width + x + j % 3 - 1];
		for (int k = i; k < 3; k++) {
		    shown |= color == hands[k][2];
		}
	    }
	    assertTrue("hand " + i + " at " + angles[i] + " degrees", shown);
	}
	return rgb;
    }
}
