/*
 * Checks how KeyState.setKeyState turns a raw key code, plus a game action, into its pressed
 * flags.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class KeyStateTest {
    @Before
    public void clear() {
	// Each test starts from a fresh all-false array, since the flags live in a shared static
	// field.
	KeyState.keyPressed = new boolean[19];
    }

    @Test
    public void fireKeyCodeIsLearned() {
	KeyState.setKeyState(-5, Canvas.FIRE);
	assertTrue(KeyState.keyPressed[KeyState.KEY_FIRE]);
	KeyState.keyPressed[KeyState.KEY_FIRE] = false;
	// With game action 0 the flag still turns on, so -5 was remembered as the fire code.
	KeyState.setKeyState(-5, 0);
	assertTrue(KeyState.keyPressed[KeyState.KEY_FIRE]);
    }

    @Test
    public void softKeyCodesMatchEitherSign() {
	KeyState.softKey2Code = 7;
	// The code is stored as 7, yet -7 here and 7 below both match.
	KeyState.setKeyState(-7, 0);
	assertTrue(KeyState.keyPressed[KeyState.KEY_SOFT2]);
	KeyState.keyPressed[KeyState.KEY_SOFT2] = false;
	KeyState.setKeyState(7, 0);
	assertTrue(KeyState.keyPressed[KeyState.KEY_SOFT2]);
    }

    @Test
    public void unmappedCodeSetsNothing() {
	KeyState.setKeyState(99, 0);
	assertArrayEquals(new boolean[19], KeyState.keyPressed);
    }
}
