package danger.midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;

/**
 * Maps device key codes to MIDP game actions and key names.
 * Canvases use {@link danger.midlet.CanvasGameAction CanvasGameAction}
 * (or NokiaCanvasGameAction when that class can be loaded); custom items
 * use this class itself.
 **/

public class GameAction {
    /**
     * Extra negative codes for device keys. They must stay distinct from the other negative key
     * codes used in this class (-2 to -20).
     */
    public static final int DEVICE_POWER = -50;
    public static final int DEVICE_WHEEL_UP = -51;
    public static final int DEVICE_WHEEL_DOWN = -52;
    public static final int DEVICE_SYM = -53;
    public static final int DEVICE_LEFT_SHIFT = -54;
    public static final int DEVICE_RIGHT_SHIFT = -55;
    public static final int DEVICE_LEFT_ALT = -56;
    public static final int DEVICE_RIGHT_ALT = -57;

    /**
     * The canvas argument is ignored. Every canvas shares one instance, chosen when the class is
     * initialized.
     */
    public static GameAction getGameAction(Canvas canvas) {
        return sCanvasImpl;
    }

    /**
     * The item argument is ignored. Every custom item shares the plain GameAction.
     */
    public static GameAction getGameAction(CustomItem c) {
        return sCustomItemImpl;
    }

    /**
     * Translates a device widget or modifier key to its key code, or 0.
     **/
    public static int translateWidgetOrModifier (int dangerKeyCode) {
        // 0 means the key is not a widget or modifier. 0 is never a valid code, since
        // getGameAction and getKeyName reject it. The codes returned must agree with getKeyName
        // and CanvasGameAction.
        switch (dangerKeyCode) {
        case(87):
            return DEVICE_SYM;
        case(88):
            return DEVICE_LEFT_SHIFT;
        case(89):
            return DEVICE_LEFT_ALT;
        case(90):
            return DEVICE_RIGHT_SHIFT;
        case(91):
            return DEVICE_RIGHT_ALT;
        case(96):
            return -6;  // ARROW_UP
        case(97):
            return -8;  // ARROW_DOWN
        case(98):
            return -5;  // ARROW_LEFT
        case(99):
            return -7;  // ARROW_RIGHT
        case(100):
            return DEVICE_POWER;
        case(103):
            return -9;  // JUMP
        case(104):
            return -4;  // MENU
        case(105):
            return -3;  // BACK
        case(106):
            return -2;  // WHEEL_BUTTON
        case(107):
            return DEVICE_WHEEL_UP;
        case(108):
            return DEVICE_WHEEL_DOWN;
        case(109):
            return -14; // END
        case(110):
            return -13; // SEND
        case(111):
            return -19; // DONE
        case(112):
            return -20; // CANCEL
        case(113):
            return -17; // LEFT_SHOULDER
        case(114):
            return -18; // RIGHT_SHOULDER
        case(115):
            return -15; // VOLUME_UP
        case(116):
            return -16; // VOLUME_DOWN
        default:
            return 0;

        }//switch
    }//end translateWidgetOrModifier

    /**
     * Returns the game action for a key code, or 0 if it has none.
     **/
    public int getGameAction(int dangerKeyCode) {
        // Key code 0 throws. Only FIRE and GAME_A to GAME_D map here, each from a device button
        // and a keyboard character. Directions come only from CanvasGameAction, so custom items
        // get none.
        switch ( dangerKeyCode ) {
            // invalid key
        case(0) :
            throw new IllegalArgumentException("invalid key code");

            // FIRE
        case(-2) :  // wheel button
        case(13) :
        case(' ') :
            return Canvas.FIRE;
            // GAME_A
        case(-17) : // left shoulder
        case('@') :
            return Canvas.GAME_A;
            // GAME_B
        case(-18) : // right shoulder
        case('.') :
            return Canvas.GAME_B;
            // GAME_C
        case(-13) : // send
        case('z') :
            return Canvas.GAME_C;
            // GAME_D
        case(-14) : // end
        case(',') :
            return Canvas.GAME_D;

        default :
            return 0;
        }
    }

    /**
     * Key code 0 throws. Unlisted positive codes are named by their character, and unlisted
     * negative codes by "?".
     */
    public String getKeyName(int dangerKeyCode) {
        switch ( dangerKeyCode ) {
        case(0) :
            throw new IllegalArgumentException("invalid key code");
        case(DEVICE_RIGHT_ALT) :
            return "RIGHT_ALT";
        case(DEVICE_LEFT_ALT) :
            return "LEFT_ALT";
        case(DEVICE_RIGHT_SHIFT) :
            return "RIGHT_SHIFT";
        case(DEVICE_LEFT_SHIFT) :
            return "LEFT_SHIFT";
        case(DEVICE_SYM) :
            return "SYM";
        case(DEVICE_WHEEL_DOWN) :
            return "WHEEL_DOWN";
        case(DEVICE_WHEEL_UP) :
            return "WHEEL_UP";
        case(DEVICE_POWER) :
            return "POWER";
        case(-20) :
            return "CANCEL";
        case(-19) :
            return "DONE";
        case(-18) :
            return "RIGHT_SHOULDER";
        case(-17) :
            return "LEFT_SHOULDER";
        case(-16) :
            return "VOLUME_DOWN";
        case(-15) :
            return "VOLUME_UP";
        case(-14) :
            return "END";
        case(-13) :
            return "SEND";
        case(-9) :
            return "JUMP";
        case(-8) :
            return "ARROW_DOWN";
        case(-7) :
            return "ARROW_RIGHT";
        case(-6) :
            return "ARROW_UP";
        case(-5) :
            return "ARROW_LEFT";
        case(-4) :
            return "MENU";
        case(-3) :
            return "BACK";
        case(-2) :
            return "WHEEL_BUTTON";
        case(8) :
            return "DEL";
        case(13) :
            return "RETURN";
        case(32) :
            return "SPACE";
        default : {

            // printable keys are named by their character
            return (dangerKeyCode>0) ? String.valueOf((char)(dangerKeyCode)) : "?";
        }
        }
    }


    /**
     * Picks one key per action. Directions throw here unless a subclass maps them, as
     * CanvasGameAction does.
     */
    public int getKeyCode(int internalKeyCode) {
        switch ( internalKeyCode ) {
        case Canvas.FIRE :
            return -2;  // wheel button
        case Canvas.GAME_A :
            return '@';
        case Canvas.GAME_B :
            return '.';
        case Canvas.GAME_C :
            return 'z';
        case Canvas.GAME_D :
            return ',';

        default :
            throw new IllegalArgumentException("invalid game action");
        }
    }

    /**
     * Key codes pass through unchanged in both directions.
     */
    public int dangerToCustom(Canvas c, int dangerKeyCode) {
        return dangerKeyCode;
    }
    public int customToDanger(Canvas c, int canvasKeyCode) {
        return canvasKeyCode;
    }

    private static final GameAction sCustomItemImpl = new GameAction();
    private static final GameAction sCanvasImpl;
    static {
        CanvasGameAction canvasImpl;
        try {
            canvasImpl = (CanvasGameAction)Class.forName(
                    "danger.midlet.NokiaCanvasGameAction").newInstance();
        }
        catch (Exception e) {
            canvasImpl = new CanvasGameAction();
        }
        sCanvasImpl = canvasImpl;
    }//end

}//end GameAction
