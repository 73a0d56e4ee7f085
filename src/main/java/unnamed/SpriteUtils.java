/*
 * Turns hand images into ARGB pixel arrays and rotates them about a pivot in fixed point with 10
 * fractional bits, using the 1024-scaled tables of TrigTables. loadSprite sets transparent and
 * key-colored pixels to 0. rotateSprite rotates the four corners to size a new frame, fills the
 * frame by mapping each of its pixels back into the source, and reports the frame size and the
 * position of a key-colored pixel through caller-supplied arrays.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteUtils {

    // magenta marks transparent pixels and the pivot of a hand
    public static int keyColor = 0xffff00ff;
    public static int altKeyColor = 0xfff800f8;

    /**
     * pivot is in source pixels, and both out arrays need length 2. Each point maps to pivot +
     * R(angle)(pivot - point), a turn of angle plus 180 degrees about the pivot.
     */
    public static int[] rotateSprite(int[] pixels, int width,int height, int[] pivot, int angle, int[] frameSizeOut, int[] pivotPixelPosOut) {
	int carry[] = new int[2];
	int[] xPoints = new int[4];
	int[] yPoints = new int[4];
	int[] pivotFixed = new int[2];
	int[] frame = null;
	// Both stay -1 when no key-colored pixel lands in the frame.
	pivotPixelPosOut[0] = -1; pivotPixelPosOut[1] = -1;

	xPoints[0] = 0;
	yPoints[0] = 0;

	xPoints[1] = width;
	yPoints[1] = 0;

	xPoints[2] = 0;
	yPoints[2] = height;

	xPoints[3] = width;
	yPoints[3] = height;

	// fixed point with 10 fractional bits
	pivotFixed[0] = pivot[0] << 10;
	pivotFixed[1] = pivot[1] << 10;

	rotatePoint(xPoints[0], yPoints[0], pivotFixed, angle, carry);
	xPoints[0] = carry[0] >> 10;
	yPoints[0] = carry[1] >> 10;

	rotatePoint(xPoints[1], yPoints[1], pivotFixed, angle, carry);
	xPoints[1] = carry[0] >> 10;
	yPoints[1] = carry[1] >> 10;

	rotatePoint(xPoints[2], yPoints[2], pivotFixed, angle, carry);
	xPoints[2] = carry[0] >> 10;
	yPoints[2] = carry[1] >> 10;

	rotatePoint(xPoints[3], yPoints[3], pivotFixed, angle, carry);
	xPoints[3] = carry[0] >> 10;
	yPoints[3] = carry[1] >> 10;

	int[] rotatedBounds = computeBounds(xPoints, yPoints);

	// At angle 0 with an 8x80 buffer and pivot (4,39), the corners map to (8,78), (0,78), (8,-2)
	// and (0,-2), so the frame is 8x80.
	int widthProcessed = rotatedBounds[2] - rotatedBounds[0];
	int heightProcessed = rotatedBounds[3] - rotatedBounds[1];
	frameSizeOut[0] = widthProcessed;
	frameSizeOut[1] = heightProcessed;

	frame = new int[widthProcessed * heightProcessed];
	int xTarget = 0;
	int yTarget = 0;

	// each target pixel is rotated back by -angle to find its source pixel
	int cosine = TrigTables.cos(-angle);
	int sine = TrigTables.sin(-angle);

	for (int x = rotatedBounds[0]; x < rotatedBounds[2]; x++, xTarget++) {
	    yTarget = 0;
	    for (int y = rotatedBounds[1]; y < rotatedBounds[3]; y++, yTarget++) {
		int ox = (x << 10);
		int oy = (y << 10);
		int px = pivotFixed[0] - ox;
		int py = pivotFixed[1] - oy;
		carry[0] = pivotFixed[0] + ((px * cosine) >> 10) - ((py * sine) >> 10);
		carry[0] >>= 10;
		// Frame pixels that map outside the source stay 0.
		if (carry[0] >= 0 && carry[0] < width) {
		    carry[1] = pivotFixed[1] + ((px * sine) >> 10) + ((py * cosine) >> 10);
		    carry[1] >>= 10;
		    if (carry[1] >= 0 && carry[1] < height) {
			frame[xTarget + (yTarget * widthProcessed)] = pixels[carry[0] + (carry[1] * width)];
			// Columns are scanned outer and rows inner, so the last key-colored pixel in that
			// order is reported.
			if (frame[xTarget + (yTarget * widthProcessed)] == SpriteUtils.keyColor) {
			    pivotPixelPosOut[0] = xTarget;
			    pivotPixelPosOut[1] = yTarget;
			}
		    }
		}
	    }
	}
	return frame;
    }

    private static void rotatePoint(int x, int y, int[] pivot, int alfa, int[] ret) {
	int ox = (x << 10);
	int oy = (y << 10);
	int px = pivot[0] - ox;
	int py = pivot[1] - oy;
	// Coordinates are already scaled by 1024, and multiplying by a table value adds another 1024,
	// so pivot-to-point differences must stay under 2048 pixels to fit in an int.
	ret[0] = pivot[0] + ((px * TrigTables.cos(alfa)) >> 10) - ((py * TrigTables.sin(alfa)) >> 10);
	ret[1] = pivot[1] + ((px * TrigTables.sin(alfa)) >> 10) + ((py * TrigTables.cos(alfa)) >> 10);
    }


    /**
     * Returns min x, min y, max x and max y of the points.
     */
    private static int[] computeBounds(int[] xPoints, int[] yPoints) {
	int[] ret = new int[4];
	ret[0] = xPoints[0]; ret[1] = yPoints[0];
	ret[2] = xPoints[0]; ret[3] = yPoints[0];
	for (int i = 1; i < xPoints.length; i++) {
	    ret[0] = xPoints[i] < ret[0] ? xPoints[i] : ret[0];
	    ret[1] = yPoints[i] < ret[1] ? yPoints[i] : ret[1];

	    ret[2] = xPoints[i] > ret[2] ? xPoints[i] : ret[2];
	    ret[3] = yPoints[i] > ret[3] ? yPoints[i] : ret[3];
	}
	return ret;
    }

    public static int[] loadSprite(Image source) {
	int width = source.getWidth();
	int height = source.getHeight();
	int[] pixels = new int[width * height];

	// Filling with the key color first makes the source's transparent areas read back as the key
	// color.
	Image filled = Image.createImage(width, height);
	Graphics graphics = filled.getGraphics();
	graphics.setColor(SpriteUtils.keyColor);
	graphics.fillRect(0, 0, width, height);
	graphics.drawImage(source, 0, 0, Graphics.TOP | Graphics.LEFT);

	filled.getRGB(pixels, 0, width, 0, 0, width, height);
	for(int i = 0; i < (width * height); i++){
	    // Pixels of either key color become 0, which has alpha 0.
	    if(pixels[i] == SpriteUtils.keyColor ||
		    pixels[i] == SpriteUtils.altKeyColor) {
		pixels[i] = 0x00000000;
	    }
	}
	return pixels;
    }

}
