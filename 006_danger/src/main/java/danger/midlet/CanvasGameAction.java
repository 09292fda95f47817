package danger.midlet;

import javax.microedition.lcdui.Canvas;

/**
 * Adds arrow keys and the scroll wheel as direction actions. Wheel up and down act like the up and
 * down arrows. Other codes go to GameAction.
 */
class CanvasGameAction extends GameAction {
    public int getGameAction(int keyCode) {
        switch(keyCode) {
            case DEVICE_WHEEL_UP:
            case -6: // arrow up
                return Canvas.UP;
            case DEVICE_WHEEL_DOWN:
            case -8: // arrow down
                return Canvas.DOWN;
            case -5: // arrow left
                return Canvas.LEFT;
            case -7: // arrow right
                return Canvas.RIGHT;
            default:
                return super.getGameAction(keyCode);
        }
    }

    /**
     * Inverse of getGameAction, so UP gives the arrow code -6 and never the wheel code. Other
     * actions fall through to the base class.
     */
    public int getKeyCode(int gameAction) {
        switch (gameAction) {
            case Canvas.UP: return -6;
            case Canvas.DOWN: return -8;
            case Canvas.LEFT: return -5;
            case Canvas.RIGHT: return -7;
            default:
                return super.getKeyCode(gameAction);
        }
    }
}
