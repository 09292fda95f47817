package danger.midlet;

import danger.app.EventType;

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
            return EventType.DEVICE_ARROW_UP;
        case(97):
            return EventType.DEVICE_ARROW_DOWN;
        case(98):
            return EventType.DEVICE_ARROW_LEFT;
        case(99):
            return EventType.DEVICE_ARROW_RIGHT;
        case(100):
            return DEVICE_POWER;
        case(103):
            return EventType.DEVICE_BUTTON_JUMP;
        case(104):
            return EventType.DEVICE_BUTTON_MENU;
        case(105):
            return EventType.DEVICE_BUTTON_BACK;
        case(106):
            return EventType.DEVICE_WHEEL_BUTTON;
        case(107):
            return DEVICE_WHEEL_UP;
        case(108):
            return DEVICE_WHEEL_DOWN;
        case(109):
            return EventType.DEVICE_BUTTON_END;
        case(110):
            return EventType.DEVICE_BUTTON_SEND;
        case(111):
            return EventType.DEVICE_BUTTON_DONE;
        case(112):
            return EventType.DEVICE_BUTTON_CANCEL;
        case(113):
            return EventType.DEVICE_BUTTON_LEFT_SHOULDER;
        case(114):
            return EventType.DEVICE_BUTTON_RIGHT_SHOULDER;
        case(115):
            return EventType.DEVICE_BUTTON_VOLUME_UP;
        case(116):
            return EventType.DEVICE_BUTTON_VOLUME_DOWN;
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
        case(EventType.DEVICE_WHEEL_BUTTON) :
        case(13) :
        case(' ') :
            return Canvas.FIRE;
            // GAME_A
        case(EventType.DEVICE_BUTTON_LEFT_SHOULDER) :
        case('@') :
            return Canvas.GAME_A;
            // GAME_B
        case(EventType.DEVICE_BUTTON_RIGHT_SHOULDER) :
        case('.') :
            return Canvas.GAME_B;
            // GAME_C
        case(EventType.DEVICE_BUTTON_SEND) :
        case('z') :
            return Canvas.GAME_C;
            // GAME_D
        case(EventType.DEVICE_BUTTON_END) :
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
        case(EventType.DEVICE_BUTTON_CANCEL) :
            return "CANCEL";
        case(EventType.DEVICE_BUTTON_DONE) :
            return "DONE";
        case(EventType.DEVICE_BUTTON_RIGHT_SHOULDER) :
            return "RIGHT_SHOULDER";
        case(EventType.DEVICE_BUTTON_LEFT_SHOULDER) :
            return "LEFT_SHOULDER";
        case(EventType.DEVICE_BUTTON_VOLUME_DOWN) :
            return "VOLUME_DOWN";
        case(EventType.DEVICE_BUTTON_VOLUME_UP) :
            return "VOLUME_UP";
        case(EventType.DEVICE_BUTTON_END) :
            return "END";
        case(EventType.DEVICE_BUTTON_SEND) :
            return "SEND";
        case(EventType.DEVICE_BUTTON_JUMP) :
            return "JUMP";
        case(EventType.DEVICE_ARROW_DOWN) :
            return "ARROW_DOWN";
        case(EventType.DEVICE_ARROW_RIGHT) :
            return "ARROW_RIGHT";
        case(EventType.DEVICE_ARROW_UP) :
            return "ARROW_UP";
        case(EventType.DEVICE_ARROW_LEFT) :
            return "ARROW_LEFT";
        case(EventType.DEVICE_BUTTON_MENU) :
            return "MENU";
        case(EventType.DEVICE_BUTTON_BACK) :
            return "BACK";
        case(EventType.DEVICE_WHEEL_BUTTON) :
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
            return EventType.DEVICE_WHEEL_BUTTON;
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
