package com.quarotix.j2me.relojes;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ClockCanvas;
import unnamed.KeyState;

public class RelojesMIDlet extends MIDlet {
    public ClockCanvas clockCanvas;

    public void startApp() {
	// KeyState must be set up before the canvas exists, because key events index its arrays.
	KeyState.init();
	// startApp runs again on resume; the canvas made at the first start and its timer go on.
	if (clockCanvas == null) { clockCanvas = new ClockCanvas(this); }
	Display.getDisplay(this).setCurrent(clockCanvas);
    }

    public void pauseApp() {
	
    }

    public void destroyApp(boolean unconditional) {
	
    }

    public void exitMIDlet() {
	Display.getDisplay(this).setCurrent(null);
	destroyApp(true);
	notifyDestroyed();
    }
}
