/*
 * Translates raw device keys into key codes, key codes into MIDP game actions and names, and game
 * actions back into key codes. Raw keys go through translateWidgetOrModifier first. The resulting
 * codes are EventType codes, the negative DEVICE_ constants here, or characters, and an instance
 * method then turns them into actions or names. Two shared instances are picked once when the
 * class loads: one for every canvas and one for every custom item.
 */
package danger.midlet;

import danger.app.EventType;
import danger.system.RawKeymap;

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
     * These are negative so they stay apart from character codes, which getKeyName shows as
     * characters when positive.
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
     * The canvas argument is not consulted; every canvas shares the one instance chosen at class
     * load.
     */
    public static GameAction getGameAction(Canvas canvas) {
        return sCanvasImpl;
    }

    public static GameAction getGameAction(CustomItem c) {
        return sCustomItemImpl;
    }

    /**
     * Translates a device widget or modifier key to its key code, or 0.
     **/
    public static int translateWidgetOrModifier (int dangerKeyCode) {
        // Page up and page down become the END and SEND codes, which getGameAction in turn maps to
        // GAME_D and GAME_C.
        switch (dangerKeyCode) {
        case(RawKeymap.KEY_SYM):
            return DEVICE_SYM;
        case(RawKeymap.KEY_LEFT_SHIFT):
            return DEVICE_LEFT_SHIFT;
        case(RawKeymap.KEY_LEFT_ALT):
            return DEVICE_LEFT_ALT;
        case(RawKeymap.KEY_RIGHT_SHIFT):
            return DEVICE_RIGHT_SHIFT;
        case(RawKeymap.KEY_RIGHT_ALT):
            return DEVICE_RIGHT_ALT;
        case(RawKeymap.BUTTON_UP_ARROW):
            return EventType.DEVICE_ARROW_UP;
        case(RawKeymap.BUTTON_DOWN_ARROW):
            return EventType.DEVICE_ARROW_DOWN;
        case(RawKeymap.BUTTON_LEFT_ARROW):
            return EventType.DEVICE_ARROW_LEFT;
        case(RawKeymap.BUTTON_RIGHT_ARROW):
            return EventType.DEVICE_ARROW_RIGHT;
        case(RawKeymap.KEY_POWER):
            return DEVICE_POWER;
        case(RawKeymap.BUTTON_JUMP):
            return EventType.DEVICE_BUTTON_JUMP;
        case(RawKeymap.BUTTON_MENU):
            return EventType.DEVICE_BUTTON_MENU;
        case(RawKeymap.BUTTON_BACK):
            return EventType.DEVICE_BUTTON_BACK;
        case(RawKeymap.BUTTON_WHEEL):
            return EventType.DEVICE_WHEEL_BUTTON;
        case(RawKeymap.WHEEL_UP):
            return DEVICE_WHEEL_UP;
        case(RawKeymap.WHEEL_DOWN):
            return DEVICE_WHEEL_DOWN;
        case(RawKeymap.BUTTON_PAGE_UP):
            return EventType.DEVICE_BUTTON_END;
        case(RawKeymap.BUTTON_PAGE_DOWN):
            return EventType.DEVICE_BUTTON_SEND;
        case(RawKeymap.BUTTON_DONE):
            return EventType.DEVICE_BUTTON_DONE;
        case(RawKeymap.BUTTON_CANCEL):
            return EventType.DEVICE_BUTTON_CANCEL;
        case(RawKeymap.BUTTON_LEFT_SHOULDER):
            return EventType.DEVICE_BUTTON_LEFT_SHOULDER;
        case(RawKeymap.BUTTON_RIGHT_SHOULDER):
            return EventType.DEVICE_BUTTON_RIGHT_SHOULDER;
        case(RawKeymap.BUTTON_VOLUME_UP):
            return EventType.DEVICE_BUTTON_VOLUME_UP;
        case(RawKeymap.BUTTON_VOLUME_DOWN):
            return EventType.DEVICE_BUTTON_VOLUME_DOWN;
        default:
            return 0;

        }//switch
    }//end translateWidgetOrModifier

    /**
     * Returns the game action for a key code, or 0 if it has none.
     **/
    public int getGameAction(int dangerKeyCode) {
        // Each action has a device button and a character key; for example, both ' ' and code 13
        // give FIRE. Keys without an action give 0, but code 0 itself throws.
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
     * Named device codes come first. Any other positive code is shown as its character, so 97
     * gives "a", while other negative codes give "?" and code 0 throws.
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
     * Inverse of getGameAction, but it picks one key per action: FIRE gives the wheel button, not
     * 13 or space. Directions are not handled here and throw; CanvasGameAction maps them.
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
     * Both conversions are identity mappings in this class, and the Canvas is not used.
     */
    public int dangerToCustom(Canvas c, int dangerKeyCode) {
        return dangerKeyCode;
    }
    public int customToDanger(Canvas c, int canvasKeyCode) {
        return canvasKeyCode;
    }

    /**
     * Custom items use this base mapping, in which the arrow keys have no game action.
     */
    private static final GameAction sCustomItemImpl = new GameAction();
    private static final GameAction sCanvasImpl;
    static {
        CanvasGameAction canvasImpl;
        // Loads an optional subclass by name. Any exception, such as a missing class or a failed
        // cast, falls back to the plain canvas mapping.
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
