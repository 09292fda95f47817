/*
 * Adds the four directions to the base key mapping for canvases.
 */
package danger.midlet;

import danger.app.EventType;

import javax.microedition.lcdui.Canvas;

class CanvasGameAction extends GameAction {
    /**
     * The wheel also counts as up and down, so wheel and arrow keys both give UP or DOWN. Other
     * keys fall through to the base FIRE and GAME_A to GAME_D mapping.
     */
    public int getGameAction(int keyCode) {
        switch(keyCode) {
            case DEVICE_WHEEL_UP:
            case EventType.DEVICE_ARROW_UP:
                return Canvas.UP;
            case DEVICE_WHEEL_DOWN:
            case EventType.DEVICE_ARROW_DOWN:
                return Canvas.DOWN;
            case EventType.DEVICE_ARROW_LEFT:
                return Canvas.LEFT;
            case EventType.DEVICE_ARROW_RIGHT:
                return Canvas.RIGHT;
            default:
                return super.getGameAction(keyCode);
        }
    }

    /**
     * Directions map back to the arrow keys only, never to the wheel codes.
     */
    public int getKeyCode(int gameAction) {
        switch (gameAction) {
            case Canvas.UP: return EventType.DEVICE_ARROW_UP;
            case Canvas.DOWN: return EventType.DEVICE_ARROW_DOWN;
            case Canvas.LEFT: return EventType.DEVICE_ARROW_LEFT;
            case Canvas.RIGHT: return EventType.DEVICE_ARROW_RIGHT;
            default:
                return super.getKeyCode(gameAction);
        }
    }
}
