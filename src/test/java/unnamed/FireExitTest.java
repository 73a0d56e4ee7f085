/*
 * Runs the exit-key test with whatever code the canvas maps to FIRE.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class FireExitTest extends ExitKeyTest {
    int keyCode(Canvas canvas) {
	return canvas.getKeyCode(Canvas.FIRE);
    }
}
