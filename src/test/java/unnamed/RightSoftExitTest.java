package unnamed;

import javax.microedition.lcdui.Canvas;

public class RightSoftExitTest extends ExitKeyTest {
    int keyCode(Canvas canvas) {
	// the right soft key on MicroEmulator
	return -7;
    }
}
