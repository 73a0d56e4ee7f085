/*
 * Draws an analog clock from a background image, three rotated hand sprites, a center cap and a
 * button image, all placed from the current clip. The first paint, and any paint whose clip size
 * differs from the stored one, runs initLayout. That method measures a square face, loads images
 * once, builds the hand pixel buffers and starts a Timer whose ClockTickTask calls tick every 100
 * ms. tick reads the system clock, re-rotates a hand through SpriteUtils only when its minute or
 * second has changed, and asks for a repaint; paint then draws the cached frames. tick and paint
 * share this canvas's lock.
 */
package unnamed;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class ClockCanvas extends Canvas {
    private Image background;
    public Timer timer;
    public MIDlet midlet;

    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;
    /**
     * Square face as x, y, width, height; its side is the smaller clip dimension.
     */
    private int[] face;
    private int[] faceCenter;

    private int[] backgroundPos;
    private Image centerImage;
    private int[] centerPos;

    /**
     * Size of the pixel buffer handed to rotateSprite, not of the loaded image; for the hour and
     * second hands the height is doubled.
     */
    private int[] hourImageSize;
    private int[] minuteImageSize;
    private int[] secondImageSize;

    /**
     * Top-left corner of each rotated frame, chosen so that the frame's pivot pixel lands on
     * faceCenter.
     */
    private int[] hourDrawPos;
    private int[] minuteDrawPos;
    private int[] secondDrawPos;

    /**
     * Unrotated ARGB pixels; transparent pixels are 0, and only the pivot and its left neighbor
     * hold the key color.
     */
    private int[] hourPixels;
    private int[] minutePixels;
    private int[] secondPixels;

    /**
     * Latest rotated frames, rebuilt by the update methods and read by paint; each stays null
     * until its hand is first rotated.
     */
    private int[] hourFrame;
    private int[] minuteFrame;
    private int[] secondFrame;

    /**
     * Pivot in buffer coordinates: the middle column and the last row of the loaded image.
     */
    private int[] hourPivot;
    private int[] minutePivot;
    private int[] secondPivot;

    private int[] hourDrawSize;
    private int[] minuteDrawSize;
    private int[] secondDrawSize;

    private int lastSecond;
    private int lastMinute;
    private int lastHour;
    private Image buttonImage;
    private int[] buttonPos;

    public ClockCanvas(MIDlet midlet) {
	this.midlet = midlet;
	// -1 never matches a real clip size, so the first paint always runs initLayout.
	clipHeight = clipWidth = clipX = clipY = -1;
	setFullScreenMode(true);
	repaint();
    }

    /**
     * Lays out the face from the current clip and loads images only once. It runs again whenever
     * the clip size changes, and each call cancels the old Timer and schedules a new one.
     */
    private void initLayout(Graphics g) {
	int pivotIndex = 0;
	clipX = g.getClipX();
	clipY = g.getClipY();
	clipWidth = g.getClipWidth();
	clipHeight = g.getClipHeight();


	face = new int[4];
	// With a 240x320 clip at 0,0 the side is 240, face[1] is (320-240)>>1 = 40, and the center
	// becomes (120,160).
	face[2] = Math.min(clipWidth, clipHeight);
	face[3] = face[2];
	face[0] = (clipX + ((clipWidth - face[2]) >> 1));
	face[1] = (clipY + ((clipHeight - face[3]) >> 1));

	faceCenter = new int[2];
	faceCenter[0] = face[0] + (face[2] >> 1);
	faceCenter[1] = face[1] + (face[3] >> 1);
	// -1 never equals a real minute or second, so the next tick rotates all hands on the new center.
	lastMinute = lastSecond = -1;

	if(background == null) {
	    try {
		background = Image.createImage("/img/background.png");
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	backgroundPos = new int[2];
	// The background is centered in the whole clip, not on the face; an image larger than the clip
	// gets a negative offset.
	backgroundPos[0] = (clipX + ((clipWidth - background.getWidth()) >> 1));
	backgroundPos[1] = (clipY + ((clipHeight - background.getHeight()) >> 1));

	if(centerImage == null) {
	    try {
		centerImage = Image.createImage("/img/center.png");
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	centerPos = new int[2];
	centerPos[0] = (faceCenter[0] - (centerImage.getWidth() >> 1));
	centerPos[1] = (faceCenter[1] - (centerImage.getHeight() >> 1));

	if (hourPixels == null) {
	    try {
		Image hourImage = Image.createImage("/img/hours.png");
		int[] rgb = SpriteUtils.loadSprite(hourImage);
		hourPivot = new int[2];
		hourPivot[0] = hourImage.getWidth() >> 1;
		hourPivot[1] = hourImage.getHeight() - 1;
		// The buffer is twice the image height and the lower half stays 0, so the pivot on the
		// image's last row sits near the buffer's middle; an 8x40 image gives an 8x80 buffer with
		// its pivot at (4,39).
		hourPixels = new int[hourImage.getWidth() * (hourImage.getHeight() << 1) ];
		for (int i = 0; i < rgb.length; i++) {
		    // Column is i % width and row is i / width; the pivot pixel is skipped here and then
		    // set to the key color.
		    if (i % hourImage.getWidth() == hourPivot[0] && i / hourImage.getWidth() == hourPivot[1]) {
			pivotIndex = i;
		    } else {
			hourPixels[i] = rgb[i];
		    }
		}
		// the pivot is marked with the key color so it can be found after rotation
		hourPixels[pivotIndex] = SpriteUtils.keyColor;
		// loadSprite turned every key-colored pixel into 0, so these two are the only key-colored
		// pixels that rotateSprite can find.
		hourPixels[pivotIndex - 1] = SpriteUtils.keyColor;
		hourImageSize = new int[2];
		hourImageSize[0] = hourImage.getWidth();
		hourImageSize[1] = hourImage.getHeight() << 1;
		hourDrawSize = new int[2];
		hourDrawPos = new int[2];

		Image minuteImage = Image.createImage("/img/minutes.png");
		int[] minuteRgb = SpriteUtils.loadSprite(minuteImage);
		minutePivot = new int[2];
		minutePivot[0] = minuteImage.getWidth() >> 1;
		minutePivot[1] = minuteImage.getHeight() - 1;
		// Unlike the hour and second buffers, this one keeps the image height, so its pivot lies
		// on the buffer's last row.
		minutePixels = new int[minuteImage.getWidth() * minuteImage.getHeight() ];
		for (int i = 0; i < minuteRgb.length; i++) {
		    if (i % minuteImage.getWidth() == minutePivot[0] && i / minuteImage.getWidth() == minutePivot[1]) {
			pivotIndex = i;
		    } else {
			minutePixels[i] = minuteRgb[i];
		    }
		}
		minutePixels[pivotIndex] = SpriteUtils.keyColor;
		minutePixels[pivotIndex - 1] = SpriteUtils.keyColor;
		minuteImageSize = new int[2];
		minuteImageSize[0] = minuteImage.getWidth();
		minuteImageSize[1] = minuteImage.getHeight();
		minuteDrawSize = new int[2];
		minuteDrawPos = new int[2];

		Image secondImage = Image.createImage("/img/seconds.png");
		int[] secondRgb = SpriteUtils.loadSprite(secondImage);
		secondPivot = new int[2];
		secondPivot[0] = secondImage.getWidth() >> 1;
		secondPivot[1] = secondImage.getHeight() - 1;
		secondPixels = new int[secondImage.getWidth() * (secondImage.getHeight() << 1) ];
		for (int i = 0; i < secondRgb.length; i++) {
		    if (i % secondImage.getWidth() == secondPivot[0] && i / secondImage.getWidth() == secondPivot[1]) {
			pivotIndex = i;
		    } else {
			secondPixels[i] = secondRgb[i];
		    }
		}
		secondPixels[pivotIndex] = SpriteUtils.keyColor;
		secondPixels[pivotIndex - 1] = SpriteUtils.keyColor;
		secondImageSize = new int[2];
		secondImageSize[0] = secondImage.getWidth();
		secondImageSize[1] = secondImage.getHeight() << 1;
		secondDrawSize = new int[2];
		secondDrawPos = new int[2];
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	ClockTickTask tick = new ClockTickTask(this);
	// Cancelling first leaves one timer ticking after a relayout; since the timer is created only
	// here, tick never runs from it before layout exists.
	if (timer != null) { timer.cancel(); }
	timer = new Timer();
	timer.scheduleAtFixedRate(tick, 0l, 100);

	if (buttonImage == null) {
	    try {
		buttonImage = Image.createImage("/img/button.png");
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	buttonPos = new int[2];
	// Places the button in the bottom-right corner of whichever edge is nearer; with a 240-wide
	// clip, a 200-wide background at x 20 and a 30-wide button, x is min(210, 190) = 190.
	buttonPos[0] = Math.min(clipX + clipWidth - buttonImage.getWidth(), backgroundPos[0] + background.getWidth() - buttonImage.getWidth());
	buttonPos[1] = Math.min(clipY + clipHeight - buttonImage.getHeight(), backgroundPos[1] + background.getHeight() - buttonImage.getHeight());
    }

    /**
     * Called from the timer thread and from paint. Hour and minute hands are re-rotated only when
     * the minute differs from lastMinute, and the second hand only when the second differs. Every
     * tick requests a repaint. It is synchronized with paint, so no paint sees a hand half updated.
     */
    public final synchronized void tick() {
	Calendar now = Calendar.getInstance();
	// Gives a 12-hour value; hour 15 becomes 3.
	int hora = now.get(Calendar.HOUR_OF_DAY) % 12;
	int minuto = now.get(Calendar.MINUTE);
	int segundo = now.get(Calendar.SECOND);
	// The hour angle depends on the minute, so both hands are rebuilt together on each change of
	// minute.
	if (minuto != lastMinute) {
	    this.lastHour = hora;
	    this.lastMinute = minuto;
	    updateHourHand();
	    updateMinuteHand();
	}
	if (segundo != lastSecond) {
	    this.lastSecond = segundo;
	    updateSecondHand();
	}
	repaint();
    }


    private void updateHourHand() {
	int[] size = new int[2];
	int[] hourPos = new int[2];
	// rotateSprite turns by its angle plus a half turn, so the added 180 cancels it; at 3:30 the
	// angle is 180 + 90 + 15 = 285, a net turn of 105 degrees.
	int degrees = 180 + (lastHour * 30) + (lastMinute / 2);
	degrees = degrees % 360;
	hourFrame = SpriteUtils.rotateSprite(hourPixels, hourImageSize[0], hourImageSize[1], hourPivot, degrees, size, hourPos);
	hourDrawSize[0] = size[0];
	hourDrawSize[1] = size[1];
	// hourPos is where the pivot pixel landed inside the rotated frame; subtracting it puts that
	// pixel on the face center.
	hourDrawPos[0] = faceCenter[0] - hourPos[0];
	hourDrawPos[1] = faceCenter[1] - hourPos[1];
    }

    private void updateMinuteHand() {
	int[] size = new int[2];
	int[] minutePos = new int[2];
	// Six degrees per minute; minute 30 gives 360 % 360 = 0, a net half turn.
	int degrees = 180 + (lastMinute * 6);
	degrees = degrees % 360;
	minuteFrame = SpriteUtils.rotateSprite(minutePixels, minuteImageSize[0], minuteImageSize[1], minutePivot, degrees, size, minutePos);
	minuteDrawSize[0] = size[0];
	minuteDrawSize[1] = size[1];
	minuteDrawPos[0] = faceCenter[0] - minutePos[0];
	minuteDrawPos[1] = faceCenter[1] - minutePos[1];
    }

    private void updateSecondHand() {
	int[] size = new int[2];
	int[] secondPos = new int[2];
	// Second 15 gives 270, a net 90-degree turn.
	int degrees = 180 + (lastSecond * 6);
	degrees = degrees % 360;
	secondFrame = SpriteUtils.rotateSprite(secondPixels, secondImageSize[0], secondImageSize[1], secondPivot, degrees, size, secondPos);
	secondDrawSize[0] = size[0];
	secondDrawSize[1] = size[1];
	secondDrawPos[0] = faceCenter[0] - secondPos[0];
	secondDrawPos[1] = faceCenter[1] - secondPos[1];
    }

    public final synchronized void paint(Graphics g) {
	// Only the clip size is compared; a moved clip of the same size keeps the old layout.
	if (clipHeight != g.getClipHeight() || clipWidth != g.getClipWidth()) {
	    initLayout(g);
	    // Ticking at once gives the hands frames for this paint, without waiting for the timer.
	    tick();
	}
	g.drawImage(background, backgroundPos[0], backgroundPos[1], 0);
	if (hourFrame != null) {
	    // The scan length equals the frame width, and with processAlpha the 0 pixels (alpha 0)
	    // leave the background visible.
	    g.drawRGB(hourFrame, 0, hourDrawSize[0], hourDrawPos[0], hourDrawPos[1], hourDrawSize[0], hourDrawSize[1], true);
	}
	if (minuteFrame != null) {
	    g.drawRGB(minuteFrame, 0, minuteDrawSize[0], minuteDrawPos[0], minuteDrawPos[1], minuteDrawSize[0], minuteDrawSize[1], true);
	}
	if (secondFrame != null) {
	    g.drawRGB(secondFrame, 0, secondDrawSize[0], secondDrawPos[0], secondDrawPos[1], secondDrawSize[0], secondDrawSize[1], true);
	}
	// The cap is drawn after the hands so it covers their pivots.
	g.drawImage(centerImage, centerPos[0], centerPos[1], 0);
	g.drawImage(buttonImage, buttonPos[0], buttonPos[1], 0);
    }

    /**
     * Exits when fire, pound or the second soft key is released. Nothing here resets keyPressed,
     * so such a key recorded earlier also counts.
     */
    public final void keyReleased(int keyCode) {
	KeyState.setKeyState(keyCode, getGameAction(keyCode));
	if (KeyState.keyPressed[KeyState.KEY_FIRE] || KeyState.keyPressed[KeyState.KEY_POUND] || KeyState.keyPressed[KeyState.KEY_SOFT2]) {
	    // Stops the tick task before the MIDlet is ended.
	    timer.cancel();
	    midlet.notifyDestroyed();
	}
    }
}
