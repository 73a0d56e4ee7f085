package unnamed;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SpriteUtilsTest {
    private static final int K = SpriteUtils.keyColor;
    private static final int C = 0xff102030;

    /** Rotates a 2x4 sprite about (1,3); returns the frame size and where the last marker landed. */
    private static int[] rotate(int[] pixels, int angle) {
	int[] size = new int[2];
	int[] marker = new int[2];
	SpriteUtils.rotateSprite(pixels, 2, 4, new int[] { 1, 3 }, angle, size, marker);
	return new int[] { size[0], size[1], marker[0], marker[1] };
    }

    @Test
    public void rotationSizesTheFrameAndFindsTheMarker() {
	int[] hand = { C, C, C, C, C, C, K, K };
	// 180 keeps the sprite upright; 270 turns it to point right.
	assertArrayEquals(new int[] { 2, 4, 1, 3 }, rotate(hand, 180));
	assertArrayEquals(new int[] { 4, 2, 1, 1 }, rotate(hand, 270));
	assertArrayEquals(new int[] { 2, 4, -1, -1 }, rotate(new int[] { C, C, C, C, C, C, C, C }, 180));
    }

    @Test
    public void loadingClearsKeyColors() throws Exception {
	Host.start();
	Image image = Image.createRGBImage(new int[] { K, SpriteUtils.altKeyColor, C }, 3, 1, true);
	assertArrayEquals(new int[] { 0, 0, C }, SpriteUtils.loadSprite(image));
    }
}
