/*
 * Keeps keypad state in static fields shared by all callers: a flag per logical key in keyPressed,
 * the key codes last seen for fire and the four directions, and the two soft key codes. init must
 * run before setKeyState because it allocates keyPressed; it also detects the soft key codes.
 * setKeyState learns the code of a game action, then maps the key code through keyIndex and sets
 * that flag.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class KeyState {

    public static boolean[] keyPressed;


    private static int[] keyBuffer;

    // indices into keyPressed; 0..9 are the number keys
    public static final int KEY_STAR = 11;
    public static final int KEY_POUND = 10;
    public static final int KEY_FIRE = 12;
    public static final int KEY_LEFT = 13;
    public static final int KEY_RIGHT = 14;
    public static final int KEY_UP = 15;
    public static final int KEY_DOWN = 16;
    public static final int KEY_SOFT1 = 17;
    public static final int KEY_SOFT2 = KEY_SOFT1 + 1;


    public static final void init() {
	// Arrays are allocated only when null, so a second init on resume keeps the flags set earlier.
	if(keyPressed == null) { keyPressed = new boolean[19]; }
	if(keyBuffer == null) { keyBuffer = new int[50]; }
	detectSoftKeys();
    }

    /**
     * Learned in setKeyState; each stays 0 until its game action is seen.
     */
    public static int keyCodeFire = 0;
    public static int keyCodeLeft = 0;
    public static int keyCodeRight = 0;
    public static int keyCodeDown = 0;
    public static int keyCodeUp = 0;
    /**
     * Stored as positive numbers; keyIndex accepts either sign.
     */
    public static int softKey1Code = 0;
    public static int softKey2Code = 0;
    private static final void detectSoftKeys() {
	Canvas keyNameCanvas = new Canvas() {
	    public void paint(Graphics g) { }
	};
	boolean shortcut = false;
	softKey1Code = softKey2Code = 0;
	// Vendor classes are probed in a fixed order; the first one found fixes the codes and skips
	// the name scan, and the first probe leaves both codes at 0.
	try {
	    Class.forName("net.rim.device.api.ui.Keypad");
	    shortcut = true;
	} catch (ClassNotFoundException e) {
	    try {
		Class.forName("com.nokia.mid.ui.DirectGraphics");
		softKey1Code = 6;
		softKey2Code = 7;
		shortcut = true;
	    } catch (ClassNotFoundException e2) {
		try {
		    Class.forName("com.siemens.mp.lcdui.Image");
		    softKey1Code = 1;
		    softKey2Code = 4;
		    shortcut = true;
		} catch (ClassNotFoundException e3) {
		    try {
			Class.forName("com.motorola.phonebook.PhoneBookRecord");
			softKey1Code = 21;
			softKey2Code = 22;
			shortcut = true;
		    } catch (ClassNotFoundException e4) {
			try {
			    // getKeyName can throw for a code the device does not use; the empty catch lets
			    // the next check run.
			    if(keyNameCanvas.getKeyName(-21).toUpperCase().indexOf("SOFT") >= 0 || keyNameCanvas.getKeyName(21).toUpperCase().indexOf("SOFT") >= 0) {
				softKey1Code = 21;
				softKey2Code = 22;
				shortcut = true;
			    }
			} catch (Exception e5) {
			}
			try {
			    if(!shortcut && (keyNameCanvas.getKeyName(-202).toUpperCase().indexOf("SOFT") >= 0 || keyNameCanvas.getKeyName(-203).toUpperCase().indexOf("SOFT") >= 0)) {
				softKey1Code = 202;
				softKey2Code = 203;
				shortcut = true;
			    }
			} catch(Exception e5){}
		    }
		}
	    } catch (Throwable t) {
		// Any other error discards the probe result, so the name scan below runs.
		shortcut = false;
	    }
	}

	if(!shortcut) {
	    // fall back to scanning key names for soft keys 1 and 2
	    for(int i = -127; i < 127; i++) {
		try {
		    String keyName = keyNameCanvas.getKeyName(i).toUpperCase();
		    if(keyName.indexOf("SOFT") < 0) {
			continue;
		    }
		    // Here shortcut means a soft key name was already matched, so the scan ends at the
		    // second matching name.
		    if(keyName.indexOf('1') >= 0) {
			softKey1Code = Math.abs(i);
			if(shortcut) { break; }
			shortcut = true;
		    } else if(keyName.indexOf('2') >= 0) {
			softKey2Code = Math.abs(i);
			if(!shortcut) { shortcut = true; }
			else { break; }
		    } else {
			continue;
		    }
		} catch (Exception e) {
		    // A failing code sets a code not found yet to these values, and the scan continues.
		    if(softKey1Code == 0) { softKey1Code = 6; }
		    if(softKey2Code == 0) { softKey2Code = 7; }
		}

	    }
	}
    }


    /**
     * Maps a key code to an index into keyPressed: number keys by their Canvas constants, then
     * learned game-action codes, then soft keys. With softKey2Code 7, both 7 and -7 give KEY_SOFT2
     * (18); any other code gives -1.
     */
    private static final int keyIndex(int code) {
	switch(code) {
	    case Canvas.KEY_NUM2: return 2;
	    case Canvas.KEY_NUM8: return 8;
	    case Canvas.KEY_NUM4: return 4;
	    case Canvas.KEY_NUM6: return 6;
	    case Canvas.KEY_NUM5: return 5;

	    case Canvas.KEY_NUM0: return 0;
	    case Canvas.KEY_NUM1: return 1;
	    case Canvas.KEY_NUM3: return 3;
	    case Canvas.KEY_NUM7: return 7;
	    case Canvas.KEY_NUM9: return 9;
	    case Canvas.KEY_STAR: return KEY_STAR;
	    case Canvas.KEY_POUND: return KEY_POUND;
	    // Learned codes start at 0, so code 0 maps to KEY_FIRE until a fire key is seen.
	    default: if(code == keyCodeFire) { return KEY_FIRE; }
		     if(code == keyCodeLeft) { return KEY_LEFT; }
		     if(code == keyCodeRight) { return KEY_RIGHT; }
		     if(code == keyCodeUp) { return KEY_UP; }
		     if(code == keyCodeDown) { return KEY_DOWN; }
		     if(code == softKey1Code || code == -softKey1Code) {
			 return KEY_SOFT1;
		     }
		     if(code == softKey2Code || code == -softKey2Code) {
			 return KEY_SOFT2;
		     }
		     return -1;
	}
    }

    public static final void setKeyState(int realKey, int gameAct) {
	// remember the key code of each game action
	switch(gameAct) {
	    // A later key code for the same action replaces the earlier one.
	    case Canvas.FIRE: keyCodeFire = realKey; break;
	    case Canvas.UP: keyCodeUp = realKey; break;
	    case Canvas.LEFT: keyCodeLeft = realKey; break;
	    case Canvas.RIGHT: keyCodeRight = realKey; break;
	    case Canvas.DOWN: keyCodeDown = realKey; break;
	    default: break;
	}
	int keyPos = keyIndex(realKey);
	// -1 from keyIndex sets no flag.
	if(keyPos >= 0 && !keyPressed[keyPos]) { keyPressed[keyPos] = true; }
    }
}
