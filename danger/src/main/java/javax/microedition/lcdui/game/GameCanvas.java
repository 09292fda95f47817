/*
 * Registers each game canvas with GameCanvasManager, which owns its off-screen Image and its key
 * state. Drawing goes through getGraphics into that Image. flushGraphics requests a repaint and
 * then waits for it with serviceRepaints, so the buffer is on screen when the call returns.
 */
package javax.microedition.lcdui.game;

import danger.midlet.GameCanvasManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A Canvas with an off-screen buffer and polled key states (MIDP 2.0). The buffer is the
 * Canvas's triple buffer (GameCanvasManager holds it as an Image); a repaint made while the
 * canvas paints blits it to the display, so painting and flushing are a repaint.
 */
public abstract class GameCanvas extends Canvas {
	/**
	 * One bit per game action, shifted by the Canvas action code, so several keys can be tested in
	 * a single getKeyStates result.
	 */
	public static final int UP_PRESSED = 1 << Canvas.UP;
	public static final int DOWN_PRESSED = 1 << Canvas.DOWN;
	public static final int LEFT_PRESSED = 1 << Canvas.LEFT;
	public static final int RIGHT_PRESSED = 1 << Canvas.RIGHT;
	public static final int FIRE_PRESSED = 1 << Canvas.FIRE;
	public static final int GAME_A_PRESSED = 1 << Canvas.GAME_A;
	public static final int GAME_B_PRESSED = 1 << Canvas.GAME_B;
	public static final int GAME_C_PRESSED = 1 << Canvas.GAME_C;
	public static final int GAME_D_PRESSED = 1 << Canvas.GAME_D;

	protected GameCanvas(boolean suppressKeyEvents) {
		GameCanvasManager.registerGameCanvas(this, suppressKeyEvents);
	}

	/** A new Graphics on the off-screen buffer. */
	protected Graphics getGraphics() {
		return GameCanvasManager.getTripleBuffer(this).getGraphics();
	}

	/** The game keys pressed since the last call. */
	public int getKeyStates() {
		return GameCanvasManager.getKeyStates(this);
	}

	/** Shows the off-screen buffer. */
	public void paint(Graphics g) {
		repaint();
	}

	public void flushGraphics(int x, int y, int width, int height) {
		// An empty or negative region flushes nothing and does not wait.
		if (width < 1 || height < 1) {
			return;
		}
		repaint(x, y, width, height);
		serviceRepaints();
	}

	public void flushGraphics() {
		repaint();
		serviceRepaints();
	}
}
