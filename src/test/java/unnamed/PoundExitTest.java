/*
 * Runs the exit-key test with the standard pound key code.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class PoundExitTest extends ExitKeyTest {
    int keyCode(Canvas canvas) {
	return Canvas.KEY_POUND;
    }
}
