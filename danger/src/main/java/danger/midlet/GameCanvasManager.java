package danger.midlet;

import danger.util.WeakIdentityHashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * GameCanvasManager is a helper class that is used by GameCanvas wrappers
 * to remember which keys have been pressed, and to provide the accumulated
 * results to the MIDlet when it calls GameCanvas.getKeyStates().
 */
public final class GameCanvasManager {
    /**
     * For each GameCanvas, this table keeps track of whether key events
     * for game action keys should be suppressed.
     */
    private static final WeakIdentityHashtable sSuppressionMap
        = new WeakIdentityHashtable();

    /**
     * For each GameCanvas, this table keeps track of all the keys that are
     * pressed. The value in each entry is an Integer whose bits indicate
     * which game actions have been pressed.
     */
    private static final WeakIdentityHashtable sKeyStateMap
        = new WeakIdentityHashtable();

    /**
     * For each Canvas, this table keeps track of the triple buffer.
     */
    private static final WeakIdentityHashtable sTripleBufferMap
        = new WeakIdentityHashtable();

    /**
     * Allows a GameCanvas to be registered with this class. The user
     * specifies whether key events to this GameCanvas should be
     * suppressed (ignored).
     */
    public static final void registerGameCanvas(GameCanvas canvas,
                                                boolean suppressKeyEvents)
    {
        // Only the shared Boolean constants are stored, so the == Boolean.TRUE checks below are
        // valid. Only registered canvases collect key states.
        sSuppressionMap.put
            (canvas, (suppressKeyEvents ? Boolean.TRUE : Boolean.FALSE));
    }

    /**
     * Returns the bitmask of game actions pressed since the last call,
     * and clears it.
     */
    public static final int getKeyStates(GameCanvas canvas)
    {
        // remove reads and clears in one step. It gives 0 when nothing was pressed or the canvas
        // never recorded any press.
        synchronized (sKeyStateMap) {
            Integer retval = (Integer) sKeyStateMap.remove(canvas);
            return retval != null ? retval.intValue() : 0;
        }
    }

    /**
     * @return The triple buffer associated with this canvas. If null, then
     * the canvas does not have a triple buffer.
     */
    public static final Image getTripleBuffer(Canvas canvas)
    {
        return (Image) sTripleBufferMap.get(canvas);
    }

    /**
     * Records the pressed game action for a registered canvas.
     * @return true if the key press should be ignored
     */
    public static final boolean ignorePressed(Canvas canvas,
                                              GameAction action, int keyCode)
    {
        // A non-null suppression entry means the canvas was registered as a GameCanvas, which
        // makes the cast below hold. The press is ORed into the cleared prior bits as 1 << action,
        // so FIRE (8) sets 256. The press is recorded even when events are not suppressed. The
        // lock is reentrant, so the nested getKeyStates call is fine.
        synchronized (sKeyStateMap) {
            int gameKey = action.getGameAction(keyCode);
            Object value = sSuppressionMap.get(canvas);
            if (gameKey != 0 && value != null) {
                sKeyStateMap.put(canvas,
                                 new Integer(
                                     (getKeyStates((GameCanvas)canvas)
                                      | (1 << gameKey))));
            }
            return gameKey != 0 && value == Boolean.TRUE;
        }
    }

    /**
     * @return true if the key repeat should be ignored
     */
    public static final boolean ignoreRepeated(Canvas canvas,
                                               GameAction action, int keyCode)
    {
        // Repeats never change key state. They are only suppressed like presses.
        int gameKey = action.getGameAction(keyCode);
        return gameKey != 0 && sSuppressionMap.get(canvas) == Boolean.TRUE;
    }

    /**
     * @return true if the key release should be ignored
     */
    public static final boolean ignoreReleased(Canvas canvas,
                                               GameAction action, int keyCode)
    {
        // A release does not clear its bit. Bits last until getKeyStates or canvasHidden.
        int gameKey = action.getGameAction(keyCode);
        return gameKey != 0 && sSuppressionMap.get(canvas) == Boolean.TRUE;
    }

    /**
     * Called when the canvas becomes hidden.
     */
    public static final void canvasHidden(Canvas canvas)
    {
        // Drops pending presses so they don't show up after the canvas is shown again.
        sKeyStateMap.remove(canvas);
    }

    /**
     * Sets the triple buffer that is associated with a canvas.
     */
    public static final void setTripleBuffer(Canvas canvas, Image tripleBuffer)
    {
        sTripleBufferMap.put(canvas, tripleBuffer);
    }

    /**
     * Static methods only, so the class is never instantiated.
     */
    private GameCanvasManager()
    {
    }
}
