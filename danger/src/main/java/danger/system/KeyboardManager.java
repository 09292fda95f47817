/*
 * Turns raw keypad events into translated key events, widget and arrow events, and meta-state
 * events, using one loaded keymap and static state shared by all calls. processEvent is the entry
 * point. It updates the held-modifier bits, posts widget and arrow events through EventManager,
 * translates the keycode through the identity keymap and through the keymap of the current meta
 * state, advances the shift/alt meta state machine, and returns the rewritten event or null to
 * drop it. setKeymap must succeed before any key is translated; until then processEvent returns
 * null for raw down, up, held and repeat events. While no modifier bit is set, an active overlay
 * such as OVERLAY_PHONECHOP can replace the translation of individual keys.
 */
package danger.system;

import danger.app.Event;
import danger.ui.EventManager;
import danger.util.DEBUG;

public final class KeyboardManager
{
    /** Processes a raw keyboard event.
    *
    * @param[in] e the Event to process
    *
    * @return a non-null value to pass on, or null to drop the event
    */
    public static final Event processEvent(Event e)
    {
        // Raw down and up first update sActiveModifiers and then share the translation path with
        // held and repeat. The power and widget types only get the current modifier bits stamped
        // on. Any other type is returned unchanged.
        switch (e.type) {
            // -73: key down, -74: key up
            case Event.EVENT_RAW_KEY_UP:
            case Event.EVENT_RAW_KEY_DOWN:
                // Modifier bits change before the copy below is stamped, so a modifier key's own
                // bit is already set on its down and already cleared on its up.
                handleModifierLogic(e, e.type == Event.EVENT_RAW_KEY_DOWN);
                // fall through: modifier keys are translated as well
            case Event.EVENT_RAW_KEY_HELD:
            case Event.EVENT_RAW_KEY_REPEAT: {
                // Only handleModifierLogic has run by this point. Without a keymap, held-modifier
                // bits still change, but no widget, arrow or meta events are posted and the event
                // is dropped.
                if (sCurrMatrix == null) {
                    // no keymap loaded yet
                    return null;
                }

                // modifiedEv keeps the raw type and raw keycode. It feeds handleWidgets and
                // handleLockLogic and is dispatched unchanged below, while e itself is rewritten
                // into the translated event.
                Event modifiedEv = new Event(e);

                // Save modifiers to synthesized Event

                modifiedEv.modifiers = sActiveModifiers;

                // before we let meta logic mess things up, handle widgets
                
                handleWidgets(modifiedEv);

                // Translate e's keycodes.
                //
                // e.data is the translation through the identity keymap,
                // e.what is the translation through the keymap of the
                // current meta state.

                e.data = translateKey(modifiedEv.what, Matrix.KEYMAP_TYPE_IDENTITY, modifiedEv.modifiers);

                // Translation uses sMetaState before handleLockLogic runs for this key, so a key
                // that changes the meta state is itself translated through the old keymap. For
                // example, from state 1 a shift down is looked up in the unshifted map.
                e.what = translateKey(modifiedEv.what,
                                      kKeyboardStateToMap[sMetaState],
                                      modifiedEv.modifiers);

				// keycode keeps the raw code, since what and data now hold translated characters.
				e.keycode = modifiedEv.what;
                
                int ev_type;
                boolean upOrDown = false;
                // Raw types map one-to-one onto cooked types. Only down and up set upOrDown and so
                // feed the meta state machine, which means held and repeat never end a one-shot
                // shift or alt.
                switch (e.type) {
                    case Event.EVENT_RAW_KEY_REPEAT:
                        ev_type = Event.EVENT_KEY_REPEAT;
                        break;
                    case Event.EVENT_RAW_KEY_UP:
                        upOrDown = true;
                        ev_type = Event.EVENT_KEY_UP;
                        break;
                    case Event.EVENT_RAW_KEY_DOWN:
                        upOrDown = true;
                        ev_type = Event.EVENT_KEY_DOWN;
                        break;
                    default:
                        ev_type = Event.EVENT_KEY_HELD;
                        break;
                }

                e.type = ev_type;

                e.modifiers = sActiveModifiers;
                Event metaEvent = null;
                // KEY_SYM only sets ACTION_MODIFIER. It is kept out of the state machine, so it
                // never counts as a non-meta press that ends a one-shot shift or alt.
                if (upOrDown && modifiedEv.what != RawKeymap.KEY_SYM) {
                    metaEvent = handleLockLogic(modifiedEv);
                }

                // Nested space tracking tests the identity translation, so it applies in every
                // meta state. Example: two downs then two ups. The level goes to 1 (passes) and
                // then 2 (swallowed); the ups test 2 > 1 (swallowed) and 1 > 1 (passes), ending at
                // 0. Held and repeat spaces are not counted.
                if (e.data == ' ') {
                    if (e.type == Event.EVENT_KEY_DOWN) {
                        // only the first of nested space downs gets through
                        sSpaceLevel++;
                        if (sSpaceLevel > 1) {
                            e.what = 0;
                        }
                    } else if (e.type == Event.EVENT_KEY_UP) {
                        if (sSpaceLevel-- > 1) {
                            e.what = 0;
                        }
                    }
                }

                // Only the returned event is dropped: modifiedEv is still dispatched and any meta
                // event is still posted below.
                if (e.what == 0) {
                    // swallow the event
                    e = null;
                }
                
                // modifiedEv is dispatched before the meta event, so listeners see the key first
                // and the keymap change after it.
                EventManager.dispatchEvent(modifiedEv);

                if (metaEvent != null) {
                    EventManager.processEvent(metaEvent);
                }
            }
            break;
                
            // These types are not translated; they only receive the current modifier bits.
            case Event.EVENT_POWER_SWITCH_UP:
            case Event.EVENT_POWER_SWITCH_DOWN:
            case Event.EVENT_WIDGET_HELD:
            case Event.EVENT_WIDGET_DOWN:
            case Event.EVENT_WIDGET_UP:
                e.modifiers = sActiveModifiers;
        }
        
        return e;
    }
    
    /**
     * Checks the raw keycode alone and keeps no state. Each code listed here also has its own case
     * in handleWidgets.
     */
    public static final boolean isWidget(int keycode)
    {
        switch (keycode) {
            case RawKeymap.BUTTON_UP_ARROW:
            case RawKeymap.BUTTON_DOWN_ARROW:
            case RawKeymap.BUTTON_LEFT_ARROW:
            case RawKeymap.BUTTON_RIGHT_ARROW:
            case RawKeymap.BUTTON_JUMP:
            case RawKeymap.BUTTON_MENU:
            case RawKeymap.BUTTON_BACK:
            case RawKeymap.BUTTON_WHEEL:
            case RawKeymap.WHEEL_UP:
            case RawKeymap.WHEEL_DOWN:
            case RawKeymap.BUTTON_PAGE_UP:
            case RawKeymap.BUTTON_PAGE_DOWN:
            case RawKeymap.BUTTON_DONE:
            case RawKeymap.BUTTON_CANCEL:
            case RawKeymap.BUTTON_LEFT_SHOULDER:
            case RawKeymap.BUTTON_RIGHT_SHOULDER:
            case RawKeymap.BUTTON_VOLUME_UP:
            case RawKeymap.BUTTON_VOLUME_DOWN:
                return true;
        }

        return false;
    }
    
    /**
     * The single loaded keymap, replaced only by setKeymap. While it is null, processEvent drops
     * raw key events, and the translateKey methods dereference it, so they need setKeymap to have
     * succeeded first.
     */
    private static Matrix sCurrMatrix = null;
    
    // Each element of an overlay is a (keycode, character) pair
    
    public static final class Overlay {
        /**
         * Linear scan over the flat (keycode, character) pairs. It returns 0 when the keycode is
         * absent, and translateKey treats 0 as a fall-through to the keymap, so an overlay cannot
         * map a key to 0. An odd trailing element is ignored because the pair count is length / 2.
         */
        final int translate(int keycode)
        {
            final int sz = mTable.length / 2;
            for (int i = 0; i < sz; i++) {
                int k = i * 2;
                if (mTable[k] == keycode) {
                    return mTable[k + 1];
                }
            }
            return 0;
        }

        /**
         * Same scan as translate, but it reports a key as present even when its paired character
         * is 0.
         */
        final boolean hasKey(int keycode)
        {
            final int sz = mTable.length / 2;
            for (int i = 0; i < sz; i++) {
                if (mTable[i * 2] == keycode) {
                    return true;
                }
            }
            return false;
        }        
        
        int[] mTable;
        
        Overlay(int[] table) { mTable = table; }
    };
                    
    /**
     * Holds one int array per keymap type, indexed by raw keycode and filled by parsing a locale
     * string.
     */
    public static final class Matrix {
        
        // Indexing the keymap matters.
        
        public static final int KEYMAP_TYPE_UNSHIFTED = 0;
        public static final int KEYMAP_TYPE_SHIFT = 1;
        public static final int KEYMAP_TYPE_ALT = 2;
        public static final int KEYMAP_TYPE_SHIFTLOCK = 3;
        public static final int KEYMAP_TYPE_ALTLOCK = 4;
        public static final int KEYMAP_TYPE_SHIFT_ALT = 5;
        public static final int KEYMAP_TYPE_IDENTITY = 6;
        // note - raise NUM_KEYMAP_TYPES if you add a new keymap type
        public static final int NUM_KEYMAP_TYPES = 7;
        
        private static boolean DEBUG_KEYMAP_PARSE = false;
        
        /**
         * Indexed by the KEYMAP_TYPE_* values, which also appear in kKeyboardStateToMap. Any type
         * the matching locale string never defines stays null.
         */
        protected int[][] mKeyMatrices = new int[Matrix.NUM_KEYMAP_TYPES][];
		
        /**
         * Parses one locale string line by line. It returns false only when the first non-empty
         * line is not the locale name, which happens before any keymap is touched. After that, the
         * format is repeated blocks: a type name, a length line, character lines, then endkeymap.
         * For example, the lines "normal", "3", "'a' 'b' 'c'" and "endkeymap" fill a 3-element
         * unshifted keymap. An unknown type name or a bad or out-of-range length throws, while a
         * string that ends mid-block still returns true.
         */
        private final boolean parseLocaleString(String whole_string, String locale)
            throws Exception
        {
            final int STATE_INITIAL = 0;
            final int STATE_KEYMAP_TYPE = 1;
            final int STATE_KEYMAP_LENGTH = 2;
            final int STATE_KEYMAP_PARSECHARS = 3;
            
            int len = whole_string.length();
            char[] strc = new char[len];
            whole_string.getChars(0, len, strc, 0);
            
            int currKeymap = -1;
            char[] lineBuffer = new char[len];
            int lineBufferPos = 0;
            
            int state = STATE_INITIAL;

            int i, c;
            // The loop runs to i == len so that a last line without a trailing newline is still
            // handled, and empty lines are skipped in every state. Only '\n' ends a line; any
            // other character, including '\r', stays part of the line text.
            for (i = 0; i <= len; ++i) {
                if (i < len && ((c = strc[i]) != '\n')) {
                    lineBuffer[lineBufferPos++] = (char) c;
                } else {
                    if (lineBufferPos == 0) continue;
                    String line = new String(lineBuffer, 0, lineBufferPos);
                    if (DEBUG_KEYMAP_PARSE) {
                        DEBUG.p("keymap parse state " + state + ", line: " + line);
                    }
                    
                    switch (state) {
                        case STATE_INITIAL:
                            if (!line.equals(locale)) {
                                return false;
                            }
                            state = STATE_KEYMAP_TYPE;
                            break;
                        case STATE_KEYMAP_TYPE:
                            currKeymap = -1;
                            if (line.equals("normal")) {
                                currKeymap = KEYMAP_TYPE_UNSHIFTED;
                            } else if (line.equals("identity")) {
                                currKeymap = KEYMAP_TYPE_IDENTITY;
                            } else if (line.equals("shift")) {
                                currKeymap = KEYMAP_TYPE_SHIFT;
                            } else if (line.equals("alt")) {
                                currKeymap = KEYMAP_TYPE_ALT;
                            } else if (line.equals("shiftlock")) {
                                currKeymap = KEYMAP_TYPE_SHIFTLOCK;
                            } else if (line.equals("altlock")) {
                                currKeymap = KEYMAP_TYPE_ALTLOCK;
                            } else if (line.equals("shiftalt")) {
                                currKeymap = KEYMAP_TYPE_SHIFT_ALT;
                            }

                            if (currKeymap < 0) {
                                throw new Exception("corrupted locale string");
                            }
                            
                            state = STATE_KEYMAP_LENGTH;
                            break;
                        case STATE_KEYMAP_LENGTH: {
                            int arrayLen;
                            
                            try {
                                // Integer.decode also accepts a sign and hex or octal forms such
                                // as 0x20. Negative results are rejected just below.
                                arrayLen = Integer.decode(line);
                            } catch (NumberFormatException exc) {
                                throw new Exception("corrupted locale string");
                            }
                            
                            if (arrayLen < 0 || arrayLen > 512) {
                                throw new Exception("corrupted locale string");
                            }
                            
                            // A type named twice is reallocated, discarding what its first block
                            // filled in.
                            mKeyMatrices[currKeymap] = new int[arrayLen];

                            if (DEBUG_KEYMAP_PARSE) {
                                DEBUG.p("allocated array of size " + arrayLen + " for keymap " + currKeymap);
                            }

                            state = STATE_KEYMAP_PARSECHARS;
                            
                            break;
                        }
                        case STATE_KEYMAP_PARSECHARS:
                            if (line.equals("endkeymap")) {
                                state = STATE_KEYMAP_TYPE;
                                break;
                            }
                            
                            // Every character line until endkeymap writes into the keymap chosen
                            // by the most recent type line.
                            parseKeymapChars(currKeymap, lineBuffer, lineBufferPos);
                            break;
                    }

                    lineBufferPos = 0;
                }
            }

            return true;
        }
        
        /**
         * Splits one line into keymap entries. A quoted character stores its char code, and an
         * unquoted token starting with a digit goes through Integer.decode, so 0x41 works. Spaces,
         * tabs and commas separate tokens, and other stray characters between tokens are skipped.
         * Example: "'a', 65" stores 'a' and then 65 at the next position. A quoted token takes the
         * next character whatever it is, so ' ' and ',' store a space and a comma.
         */
        private final void parseKeymapChars(int currKeymap, char[] line, int len)
            throws Exception
        {
            if (DEBUG_KEYMAP_PARSE) {
                DEBUG.p("parseKeymapChars line " + new String(line, 0, len));
            }

            final int STATE_SCANNING_WHITESPACE = 0;
            final int STATE_SCANNING_CHAR = 1;
            final int STATE_SCANNING_TRAILING_QUOTE = 2;
            final int STATE_SCANNING_NUMBER = 3;
            
            int pos = 0;
            int state = STATE_SCANNING_WHITESPACE;
            boolean reuse_char = false;
            char[] numbuf = new char[len];
            int numbufoff = 0;
            char c = '\0';
            
            // reuse_char makes the loop process the same character again after a state change. It
            // also keeps the loop running when that character was the last on the line, as for a
            // line holding just "7".
            for (int i = 0; i < len || reuse_char; ) {
                if (!reuse_char)
                    c = line[i++];
                
                reuse_char = false;
                
                if (DEBUG_KEYMAP_PARSE) {
                    DEBUG.p("parseKeymapChars c '" + c + "' state " + state);
                }

                switch (state) {
                    case STATE_SCANNING_WHITESPACE:
                        if (c == ' ' || c == '\t' || c == ',') ;
                        else if (c == '\'') state = STATE_SCANNING_CHAR;
                        else if (c >= '0' && c <= '9') {
                            state = STATE_SCANNING_NUMBER;
                            reuse_char = true;
                        }
                        continue;
                    case STATE_SCANNING_CHAR:
                        // Writing past the length declared for this keymap throws
                        // ArrayIndexOutOfBoundsException, which this case does not wrap in the
                        // corrupted locale string message.
                        mKeyMatrices[currKeymap][pos] = c;

                        if (DEBUG_KEYMAP_PARSE) {
                            DEBUG.p("char " + c + " goes into matrix " + currKeymap + " at pos " + pos);
                        }
                        pos++;
                        
                        state = STATE_SCANNING_TRAILING_QUOTE;
                        continue;
                    case STATE_SCANNING_TRAILING_QUOTE: {
                        // A multi-character quoted token such as 'ab' fails here, since the
                        // character after the first must be the closing quote.
                        if (c != '\'') throw new Exception("corrupted locale string");
                        state = STATE_SCANNING_WHITESPACE;
                        continue;
                    }
                    case STATE_SCANNING_NUMBER:
                        // i == len means c is the line's last character, so it belongs to the
                        // number unless it is a separator.
                        if (c == ' ' || c == '\t' || c == ',' || i == len /* hacky */) {
                            // Trace for "'a', 65": '6' is reprocessed with i = 6, then '5' is read
                            // with i = 7 = len, so it is appended here and "65" is decoded.
                            if (i == len && c != ' ' && c != '\t' && c != ',') numbuf[numbufoff++] = c;
                            try {
                                if (DEBUG_KEYMAP_PARSE) {
                                    DEBUG.p("decoding number string '" + new String(numbuf, 0, numbufoff) + '\'');
                                }
                                // The catch covers every exception, so both an index past the
                                // declared keymap length and text that Integer.decode rejects
                                // surface as corrupted locale string.
                                mKeyMatrices[currKeymap][pos] = Integer.decode(new String(numbuf, 0, numbufoff));
                            } catch (Exception ee) {
                                throw new Exception("corrupted locale string");
                            }

                            if (DEBUG_KEYMAP_PARSE) {
                                DEBUG.p("digit " + mKeyMatrices[currKeymap][pos] +
                                        " goes into matrix " + currKeymap +
                                        " at pos " + pos);
                            }
                            
                            pos++;
                            state = STATE_SCANNING_WHITESPACE;
                            numbufoff = 0;
                        } else {
                            numbuf[numbufoff++] = c;
                        }
                        continue;
                }
            }
        }
        
        /**
         * Uses the first string whose first non-empty line equals locale; strings for other
         * locales return false without changing mKeyMatrices. A parse error in the matching string
         * propagates, and when nothing matches the constructor throws invalid locale.
         */
        Matrix(String[] strings, String locale)
            throws Exception
        {
            int i;
            
            for (i = 0; i < strings.length; ++i) {
                if (parseLocaleString(strings[i], locale)) break;
            }
            
            if (i >= strings.length) {
                throw new Exception("invalid locale: " + locale);
            }

            // Without an identity block, the identity keymap is the same array as the unshifted
            // one, so processEvent's e.data then equals the unshifted translation.
            if (mKeyMatrices[KEYMAP_TYPE_IDENTITY] == null) {
                mKeyMatrices[KEYMAP_TYPE_IDENTITY] = mKeyMatrices[KEYMAP_TYPE_UNSHIFTED];
            }
        }
        
        /**
         * Returns 0 for a negative or too-large keycode. The catch also turns an undefined (null)
         * keymap or a keymap index outside 0 to 6 into 0, so callers read 0 as no character.
         */
        public final int translateKey(int keyin, int keymap)
        {
            try {
                if (keyin < 0) return 0;
                if (keyin >= mKeyMatrices[keymap].length) return 0;
                
                return mKeyMatrices[keymap][keyin];
            } catch (Throwable e) {
                return 0;
            }
        }
    }

    ////////////////////
    // keymap wizardry
    ////////////////////
    
    // key event types fed into the meta state machine
    private static final int NON_META_DOWN = 0;
    /**
     * These six values are the column indexes of kKeyboardStates, in the order of its header
     * comment. NON_META_UP's value 1 is also reused as the starting state.
     */
    private static final int NON_META_UP = 1;
    
    private static final int SHIFT_DOWN = 2;
    private static final int SHIFT_UP = 3;
    
    private static final int ALT_DOWN = 4;
    private static final int ALT_UP = 5;
    
    // Meta state transitions; 0 means "no transition".
    private static final int[][] kKeyboardStates = new int[][] {
        // NON_META_DOWN, NON_META_UP, SHIFT_DOWN, SHIFT_UP, ALT_DOWN, ALT_UP,
        { 0, 0, 0, 0, 0, 0 },
        { 0, 0, 2, 0, 23, 0 },
        { 3, 0, 2, 4, 10, 0 },
        { 0, 0, 6, 1, 25, 0 },
        { 1, 0, 5, 0, 8, 0 },
        { 3, 0, 5, 6, 10, 0 },
        { 0, 0, 3, 0, 7, 0 },
        { 15, 0, 25, 0, 0, 14 },
        { 22, 0, 10, 0, 0, 13 },
        { 0, 0, 10, 0, 0, 12 },
        { 25, 0, 0, 9, 0, 11 },
        { 0, 0, 0, 13, 10, 0 },
        { 1, 0, 5, 0, 23, 0 },
        { 1, 0, 2, 0, 20, 0 },
        { 6, 0, 5, 0, 20, 0 },
        { 0, 0, 25, 0, 0, 6 },
        { 0, 0, 0, 19, 25, 0 },
        { 16, 0, 0, 18, 25, 0 },
        { 19, 0, 5, 0, 20, 0 },
        { 0, 0, 17, 0, 22, 0 },
        { 22, 0, 10, 0, 0, 19 },
        { 1, 0, 24, 0, 20, 0 },
        { 0, 0, 25, 0, 0, 1 },
        { 22, 0, 10, 0, 0, 21 },
        { 3, 0, 0, 12, 10, 0 },
        { 0, 0, 0, 22, 0, 3 },
    };
    
    // Maps keyboard state numbers to matrix names.
    private static final int[] kKeyboardStateToMap = new int[] {
        Matrix.KEYMAP_TYPE_UNSHIFTED, Matrix.KEYMAP_TYPE_UNSHIFTED,
        Matrix.KEYMAP_TYPE_SHIFT, Matrix.KEYMAP_TYPE_SHIFT, Matrix.KEYMAP_TYPE_SHIFT,
        Matrix.KEYMAP_TYPE_SHIFT, Matrix.KEYMAP_TYPE_SHIFTLOCK,
        Matrix.KEYMAP_TYPE_SHIFT_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT,
        Matrix.KEYMAP_TYPE_SHIFT_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT,
        Matrix.KEYMAP_TYPE_SHIFT_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT,
        Matrix.KEYMAP_TYPE_SHIFT_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT,
        Matrix.KEYMAP_TYPE_ALTLOCK, Matrix.KEYMAP_TYPE_ALT,
        Matrix.KEYMAP_TYPE_ALT, Matrix.KEYMAP_TYPE_ALT,
        Matrix.KEYMAP_TYPE_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT, Matrix.KEYMAP_TYPE_SHIFT_ALT,
    };
    
    /**
     * Row index into kKeyboardStates and index into kKeyboardStateToMap. It starts at 1
     * (unshifted), and 0 is never stored because 0 in the table means stay. Traces: a shift tap
     * goes 1 to 2 on down and 2 to 4 on up, both shift maps, and the next non-meta down goes 4 to
     * 1. Tapping shift twice goes 1, 2, 4, 5, 6, reaching shift lock, and a third tap goes 6 to 3
     * to 1. An alt tap goes 1, 23, 21, and a second tap goes 21, 20, 19, alt lock.
     */
    private static int sMetaState = NON_META_UP;
        
    //
    // Modifier logic
    //
    // These constants are bits.
    //
    
    private static int sActiveModifiers = 0;
    
    /**
     * Count of translated space downs not yet matched by ups. processEvent lets a space through
     * only when the count goes from 0 to 1 or from 1 back down.
     */
    private static int sSpaceLevel = 0;
    
    /**
     * sActiveModifiers holds these bits for keys that are physically held, set and cleared by
     * handleModifierLogic. They are separate from sMetaState, so a one-shot shift that has been
     * released still changes the keymap but leaves SHIFT_MODIFIER clear.
     */
    private static final int SHIFT_MODIFIER = 1<<0;
    private static final int ALT_MODIFIER = 1<<1;
    private static final int ACTION_MODIFIER = 1<<2;
    private static final int LARGEFONT_MODIFIER = 1<<3;

    private static final int FN_MODIFIER = 1<<4;
    private static final int MENU_MODIFIER = 1<<5;

    //
    // Arrow state logic
    //
    
    private static int sArrowState = 0;
    
    /**
     * arrowPressed and arrowReleased build an arrow's bit as 1 << (keycode - 96) but clear
     * opposite arrows by these constants, so the two must agree.
     */
    private static final int ARROW_UP_BIT = 1 << 0;
    private static final int ARROW_DOWN_BIT = 1 << 1;
    private static final int ARROW_LEFT_BIT = 1 << 2;
    private static final int ARROW_RIGHT_BIT = 1 << 3;

    // depends on arrow bits; 0 marks an impossible combination
    private static final int ARROW_STATE_TO_EVENT_WHAT[] = new int[1 << 4];
    static {
        // The index is the OR of the held arrow bits, and one vertical plus one horizontal bit
        // gives a diagonal. Entries left at 0, such as 0 itself or up plus down, are treated as
        // impossible by arrowPressed.
        ARROW_STATE_TO_EVENT_WHAT[ARROW_UP_BIT                   ] = Event.DEVICE_ARROW_UP;
        ARROW_STATE_TO_EVENT_WHAT[ARROW_DOWN_BIT                 ] = Event.DEVICE_ARROW_DOWN;
        ARROW_STATE_TO_EVENT_WHAT[ARROW_LEFT_BIT                 ] = Event.DEVICE_ARROW_LEFT;
        ARROW_STATE_TO_EVENT_WHAT[ARROW_UP_BIT   | ARROW_LEFT_BIT ] = Event.DEVICE_ARROW_UP_LEFT;
        ARROW_STATE_TO_EVENT_WHAT[ARROW_DOWN_BIT | ARROW_LEFT_BIT ] = Event.DEVICE_ARROW_DOWN_LEFT;
        ARROW_STATE_TO_EVENT_WHAT[ARROW_RIGHT_BIT                ] = Event.DEVICE_ARROW_RIGHT;
        ARROW_STATE_TO_EVENT_WHAT[ARROW_UP_BIT   | ARROW_RIGHT_BIT] = Event.DEVICE_ARROW_UP_RIGHT;
        ARROW_STATE_TO_EVENT_WHAT[ARROW_DOWN_BIT | ARROW_RIGHT_BIT] = Event.DEVICE_ARROW_DOWN_RIGHT;
    }
    
    private static final boolean DEBUG_RAW_EVENTS = false;
    private static final boolean DEBUG_META_STATE = false;

    //
    // Widget logic
    //

    private static final void handleWidgets(Event e)
    {
        // Posts at most one widget or power event for the raw event, carrying the current modifier
        // bits. First the raw type picks the new type, and repeat shares the down path but with
        // data -75. Arrow downs, repeats and ups go to handleArrows instead, while held arrows
        // fall through and post WIDGET_HELD with the single-arrow what. Keys without a case in the
        // second switch post nothing.
        int newEventWhat = 0, newEventData = 0;
        int newEventType;

        switch (e.type) {
        case Event.EVENT_RAW_KEY_HELD:
            newEventType = Event.EVENT_WIDGET_HELD;
            break;
        case Event.EVENT_RAW_KEY_REPEAT:
            newEventData = -75;
            // fall through
        case Event.EVENT_RAW_KEY_DOWN:
            newEventType = Event.EVENT_WIDGET_DOWN;
            if (handleArrows(newEventType, e.what)) return;
            break;
        case Event.EVENT_RAW_KEY_UP:
            newEventType = Event.EVENT_WIDGET_UP;
            if (handleArrows(newEventType, e.what)) return;
            break;
        default:
            return;
        }
        
        switch (e.what) {
            case RawKeymap.BUTTON_UP_ARROW:
                newEventWhat = Event.DEVICE_ARROW_UP;
                break;
            case RawKeymap.BUTTON_DOWN_ARROW:
                newEventWhat = Event.DEVICE_ARROW_DOWN;
                break;
            case RawKeymap.BUTTON_LEFT_ARROW:
                newEventWhat = Event.DEVICE_ARROW_LEFT;
                break;
            case RawKeymap.BUTTON_RIGHT_ARROW:
                newEventWhat = Event.DEVICE_ARROW_RIGHT;
                break;
            case RawKeymap.KEY_POWER:
                // KEY_POWER posts POWER_SWITCH_DOWN on down, POWER_SWITCH_UP on up. Repeat and held: nothing.
                if (e.type == Event.EVENT_RAW_KEY_DOWN) {
                    newEventType = Event.EVENT_POWER_SWITCH_DOWN;
                } else if (e.type == Event.EVENT_RAW_KEY_UP) {
                    newEventType = Event.EVENT_POWER_SWITCH_UP;
                } else {
                    return;
                }
                break;
            case RawKeymap.BUTTON_JUMP:
                newEventWhat = Event.DEVICE_BUTTON_JUMP;
                break;
            case RawKeymap.BUTTON_MENU:
                newEventWhat = Event.DEVICE_BUTTON_MENU;
                break;
            case RawKeymap.BUTTON_BACK:
                newEventWhat = Event.DEVICE_BUTTON_BACK;
                break;
            case RawKeymap.BUTTON_WHEEL:
                newEventWhat = Event.DEVICE_WHEEL_BUTTON;
                break;
            case RawKeymap.WHEEL_UP:
                // Only on down do WHEEL_UP and WHEEL_DOWN change type and what. Otherwise the type
                // from above is kept and what stays 0.
                if (e.type == Event.EVENT_RAW_KEY_DOWN) {
                    newEventType = Event.EVENT_WIDGET_UP;
                    newEventWhat = Event.DEVICE_WHEEL;
                }
                break;
            case RawKeymap.WHEEL_DOWN:
                if (e.type == Event.EVENT_RAW_KEY_DOWN) {
                    newEventType = Event.EVENT_WIDGET_DOWN;
                    newEventWhat = Event.DEVICE_WHEEL;
                }
                break;
            case RawKeymap.BUTTON_PAGE_UP:
                newEventWhat = Event.DEVICE_BUTTON_END;
                break;
            case RawKeymap.BUTTON_PAGE_DOWN:
                newEventWhat = Event.DEVICE_BUTTON_SEND;
                break;
            case RawKeymap.BUTTON_DONE:
                newEventWhat = Event.DEVICE_BUTTON_DONE;
                break;
            case RawKeymap.BUTTON_CANCEL:
                newEventWhat = Event.DEVICE_BUTTON_CANCEL;
                break;
            case RawKeymap.BUTTON_LEFT_SHOULDER:
                newEventWhat = Event.DEVICE_BUTTON_LEFT_SHOULDER;
                break;
            case RawKeymap.BUTTON_RIGHT_SHOULDER:
                newEventWhat = Event.DEVICE_BUTTON_RIGHT_SHOULDER;
                break;
            case RawKeymap.BUTTON_VOLUME_UP:
                newEventWhat = Event.DEVICE_BUTTON_VOLUME_UP;
                break;
            case RawKeymap.BUTTON_VOLUME_DOWN:
                newEventWhat = Event.DEVICE_BUTTON_VOLUME_DOWN;
                break;
            default:
                return;
        }
        
        // what is still 0 here for power events and for the wheel keys on anything but down.
        Event myEvent = new Event(newEventType, newEventWhat, newEventData);
        myEvent.modifiers = sActiveModifiers;
        EventManager.processEvent(myEvent);
    }

    /**
     * Returns true for BUTTON_UP_ARROW to BUTTON_RIGHT_ARROW, so the caller posts no widget event
     * for them. EVENT_WIDGET_DOWN (from RAW_KEY_DOWN or RAW_KEY_REPEAT) is a press, else a release.
     */
    private static final boolean handleArrows(int newEventType, int oldEventWhat)
    {
        switch (oldEventWhat) {
        case RawKeymap.BUTTON_UP_ARROW:
        case RawKeymap.BUTTON_DOWN_ARROW:
        case RawKeymap.BUTTON_LEFT_ARROW:
        case RawKeymap.BUTTON_RIGHT_ARROW:
            if (newEventType == Event.EVENT_WIDGET_DOWN) {
                arrowPressed(oldEventWhat);
            } else {
                arrowReleased(oldEventWhat);
            }
            
            return true;
        }

        return false;
    }
    
    private static final void arrowPressed(int arrow)
    {
        // Shift binds more loosely than minus, so this is 1 << (arrow - 96). Example, up then
        // left: the state goes from the up bit to up|left. Since that differs from the old state,
        // a WIDGET_UP for DEVICE_ARROW_UP is posted first, then a WIDGET_DOWN for
        // DEVICE_ARROW_UP_LEFT.
        int newArrowState = sArrowState | (1 << arrow - 96);

        // pressing an arrow cancels the opposite one
        switch (arrow) {
        case RawKeymap.BUTTON_UP_ARROW:
            newArrowState &= ~ARROW_DOWN_BIT;
            break;
        case RawKeymap.BUTTON_DOWN_ARROW:
            newArrowState &= ~ARROW_UP_BIT;
            break;
        case RawKeymap.BUTTON_LEFT_ARROW:
            newArrowState &= ~ARROW_RIGHT_BIT;
            break;
        case RawKeymap.BUTTON_RIGHT_ARROW:
            newArrowState &= ~ARROW_LEFT_BIT;
            break;
        }
        
        // An impossible combination leaves sArrowState unchanged and posts nothing, with a message
        // on standard error.
        if (ARROW_STATE_TO_EVENT_WHAT[newArrowState] == 0) {
            System.err.println("impossible arrows: " +
                "was " + sArrowState + " plus " + (1 << arrow - 96));
            return;
        }
        
        if (sArrowState != 0) {
            // release prior state
            if (newArrowState != sArrowState) {
                Event myEvent = new Event(Event.EVENT_WIDGET_UP, ARROW_STATE_TO_EVENT_WHAT[sArrowState]);
                myEvent.modifiers = sActiveModifiers;
                EventManager.processEvent(myEvent);
            }
        }
        
        // A repeat of an arrow that is already held leaves the state equal, so no release is
        // posted and the down carries data -75 instead of 0.
        final boolean same = sArrowState == newArrowState;
        
        sArrowState = newArrowState;

        Event myEvent = new Event(Event.EVENT_WIDGET_DOWN, ARROW_STATE_TO_EVENT_WHAT[sArrowState],
            same ? -75 : 0);
        myEvent.modifiers = sActiveModifiers;
        EventManager.processEvent(myEvent);
    }
    
    private static final void arrowReleased(int arrow)
    {
        // A release posts WIDGET_UP for the combined state, then WIDGET_DOWN for whatever is still
        // held. Example: with up|left held, releasing left posts UP for DEVICE_ARROW_UP_LEFT, then
        // DOWN for DEVICE_ARROW_UP.
        if (sArrowState != 0) {
            Event myEvent = new Event(Event.EVENT_WIDGET_UP, ARROW_STATE_TO_EVENT_WHAT[sArrowState]);
            myEvent.modifiers = sActiveModifiers;
            EventManager.processEvent(myEvent);
        }
        
        sArrowState &= ~(1<<(arrow - 96));
        
        if (sArrowState != 0) {
            Event myEvent = new Event(Event.EVENT_WIDGET_DOWN, ARROW_STATE_TO_EVENT_WHAT[sArrowState]);
            myEvent.modifiers = sActiveModifiers;
            EventManager.processEvent(myEvent);
        }
    }
    
    //
    // Meta state logic
    //

    private static final Event handleLockLogic(Event e)
    {
        // the active overlay takes over KEY_RIGHT_ALT
        if (e.what == RawKeymap.KEY_RIGHT_ALT && sActiveOverlay != null && sActiveOverlay.hasKey(RawKeymap.KEY_RIGHT_ALT)) {
            // Here KEY_RIGHT_ALT acts only as an overlay key and the meta state is left alone. Its ALT
            // bit is still set, which translateKey ignores for this key.
            return null;
        }
        
        // Advances the meta state machine for one raw down or up. It returns an EVENT_KEY_META
        // describing the new keymap only when the keymap type changes, and the caller posts it
        // after dispatching the key. Example: state 4 plus a non-meta down goes to 1, shift to
        // unshifted, and yields DEVICE_META_NONE, while 2 to 4 after a shift tap stays in the
        // shift map and returns null.
        int oldMetaState, keyEventType;
        
        keyEventType = getKeyEventType(e);
        oldMetaState = sMetaState;
        sMetaState = kKeyboardStates[sMetaState][keyEventType];
        
        // no transition: keep the old state
        
        if (sMetaState == 0) {
            sMetaState = oldMetaState;
        }
        
        // nothing to report if the keymap did not change
        
        if (kKeyboardStateToMap[oldMetaState] == kKeyboardStateToMap[sMetaState])
            return null;
        
        Event myEvent = null;
        
        // There is no identity case, but kKeyboardStateToMap never holds the identity type, so
        // myEvent is set for every state reached here.
        switch (kKeyboardStateToMap[sMetaState]) {
            case Matrix.KEYMAP_TYPE_UNSHIFTED:
                myEvent = new Event(Event.EVENT_KEY_META, Event.DEVICE_META_NONE);
                break;
            case Matrix.KEYMAP_TYPE_SHIFT:
                myEvent = new Event(Event.EVENT_KEY_META, Event.DEVICE_META_CAPS);
                break;
            case Matrix.KEYMAP_TYPE_ALT:
                myEvent = new Event(Event.EVENT_KEY_META, Event.DEVICE_META_ALT);
                break;
            case Matrix.KEYMAP_TYPE_SHIFTLOCK:
                myEvent = new Event(Event.EVENT_KEY_META, Event.DEVICE_META_CAPS_LOCKED);
                break;
            case Matrix.KEYMAP_TYPE_ALTLOCK:
                myEvent = new Event(Event.EVENT_KEY_META, Event.DEVICE_META_ALT_LOCKED);
                break;
            case Matrix.KEYMAP_TYPE_SHIFT_ALT:
                myEvent = new Event(Event.EVENT_KEY_META, Event.DEVICE_META_SHIFT_ALT);
                break;
        }
        
        return myEvent;
    }
    
    private static final int getKeyEventType(Event e)
    {
        // Any type but EVENT_RAW_KEY_UP counts as a press. Only EVENT_RAW_KEY_DOWN and UP reach here.
        switch (e.what) {
            case RawKeymap.KEY_LEFT_ALT:
            case RawKeymap.KEY_RIGHT_ALT:
                if (e.type == Event.EVENT_RAW_KEY_UP)
                    return ALT_UP;
                return ALT_DOWN;
            case RawKeymap.KEY_LEFT_SHIFT:
            case RawKeymap.KEY_RIGHT_SHIFT:
                if (e.type == Event.EVENT_RAW_KEY_UP)
                    return SHIFT_UP;
                return SHIFT_DOWN;
             default:
                if (e.type == Event.EVENT_RAW_KEY_UP)
                    return NON_META_UP;
                return NON_META_DOWN;
        }
    }
    
    /**
     * KEY_LEFT_SHIFT and KEY_RIGHT_SHIFT share the SHIFT bit, and KEY_LEFT_ALT and KEY_RIGHT_ALT
     * share the ALT bit. Releasing either key clears its bit even while the other is still held.
     */
    private static final void handleModifierLogic(Event e, boolean isDown)
    {
        // Both directions use the same key list, so each bit is set on that key's down and cleared
        // on its up; other keys leave the bits unchanged.
        if (isDown) {
            switch (e.what) {
            case RawKeymap.KEY_LEFT_SHIFT:
            case RawKeymap.KEY_RIGHT_SHIFT:
                sActiveModifiers |= SHIFT_MODIFIER;
                break;
            case RawKeymap.KEY_LEFT_ALT:
            case RawKeymap.KEY_RIGHT_ALT:
                sActiveModifiers |= ALT_MODIFIER;
                break;
            case RawKeymap.KEY_SYM:
                sActiveModifiers |= ACTION_MODIFIER;
                break;
            case RawKeymap.BUTTON_BACK:
                sActiveModifiers |= LARGEFONT_MODIFIER;
                break;
            case RawKeymap.BUTTON_MENU:
                sActiveModifiers |= FN_MODIFIER;
                break;
            case RawKeymap.BUTTON_JUMP:
                sActiveModifiers |= MENU_MODIFIER;
                break;
            }
        } else {
            switch (e.what) {
            case RawKeymap.KEY_LEFT_SHIFT:
            case RawKeymap.KEY_RIGHT_SHIFT:
                sActiveModifiers &= ~SHIFT_MODIFIER;
                break;
            case RawKeymap.KEY_LEFT_ALT:
            case RawKeymap.KEY_RIGHT_ALT:
                sActiveModifiers &= ~ALT_MODIFIER;
                break;
            case RawKeymap.KEY_SYM:
                sActiveModifiers &= ~ACTION_MODIFIER;
                break;
            case RawKeymap.BUTTON_BACK:
                sActiveModifiers &= ~LARGEFONT_MODIFIER;
                break;
            case RawKeymap.BUTTON_MENU:
                sActiveModifiers &= ~FN_MODIFIER;
                break;
            case RawKeymap.BUTTON_JUMP:
                sActiveModifiers &= ~MENU_MODIFIER;
                break;
            }
        }
    }

    ////////////////
    // public methods
    ////////////////
    
    public static final int translateKey(int keycode, int keymapType, int modifiers)
    {
        // Uses the current overlay; the modifier bits passed in let held modifiers bypass it.
        return translateKey(keycode, keymapType, sActiveOverlay, modifiers);
    }
    
    /**
     * With modifiers 0, an active overlay is always tried before the keymap.
     */
    public static final int translateKey(int keycode, int keymapType)
    {
        return translateKey(keycode, keymapType, sActiveOverlay, 0);
    }
    
    /**
     * With an overlay and no modifier bits, a nonzero overlay entry wins; otherwise the keymap
     * type decides. Example with OVERLAY_PHONECHOP: keycode 37 with modifiers 0 gives '1', but
     * with SHIFT_MODIFIER set the keymap is used. sCurrMatrix is dereferenced, so setKeymap must
     * have succeeded.
     */
    public static final int translateKey(int keycode, int keymapType, Overlay overlay, int modifiers)
    {
        if (overlay != null) {
            // KEY_RIGHT_SHIFT and KEY_RIGHT_ALT don't count as their own modifiers here
            switch (keycode) {
            case RawKeymap.KEY_RIGHT_SHIFT:
                modifiers &= ~KeyboardManager.SHIFT_MODIFIER;
                break;
            case RawKeymap.KEY_RIGHT_ALT:
                modifiers &= ~KeyboardManager.ALT_MODIFIER;
                break;
            }
        
            // the overlay only applies when no modifiers are held

            if (modifiers != 0) {
                // Any remaining bit bypasses the overlay, including ACTION_MODIFIER and
                // FN_MODIFIER as well as shift and alt.
                return sCurrMatrix.translateKey(keycode, keymapType);
            }
        
            int result;
        
            if (((result = overlay.translate(keycode)) != 0)) {
                return result;
            }
        }
        return sCurrMatrix.translateKey(keycode, keymapType);
    }
    
    public static final int translateKey(int keycode, int keymapType, Overlay overlay)
    {
        return translateKey(keycode, keymapType, overlay, 0);
    }

    /**
     * The new Matrix is assigned only after parsing succeeds, so if the constructor throws, the
     * previous keymap stays in use. The meta state and overlay are not reset.
     */
    public static final void setKeymap(String[] strings, String locale)
        throws Exception
    {
        sCurrMatrix = new Matrix(strings, locale);
    }
    
    //
    // state querying logic (without needing to process events,
    // and in the face of locking)
    //

    public static final void cancelActiveMeta()
    {
        // State 1 is the only stored state that maps to the unshifted keymap, so no meta event is
        // posted when nothing is active. sActiveModifiers is not touched, so the bits of
        // physically held keys stay set.
        if (sMetaState == NON_META_UP) {
            return;
        }
        
        sMetaState = NON_META_UP;
        EventManager.processEvent(new Event(Event.EVENT_KEY_META, Event.DEVICE_META_NONE));
    }
    
    /**
     * These queries read the keymap of sMetaState, which covers one-shot and locked states, not
     * the held-modifier bits in sActiveModifiers.
     */
    public static final boolean isShiftActive()
    {
        switch (kKeyboardStateToMap[sMetaState]) {
            case Matrix.KEYMAP_TYPE_SHIFT:
            case Matrix.KEYMAP_TYPE_SHIFTLOCK:
            case Matrix.KEYMAP_TYPE_SHIFT_ALT:
                return true;
        }
        
        return false;
    }
    
    public static final boolean isShiftLockActive()
    {
        switch (kKeyboardStateToMap[sMetaState]) {
            case Matrix.KEYMAP_TYPE_SHIFTLOCK:
                return true;
        }
        
        return false;
    }
    
    public static final boolean isAltActive()
    {
        switch (kKeyboardStateToMap[sMetaState]) {
            case Matrix.KEYMAP_TYPE_ALT:
            case Matrix.KEYMAP_TYPE_ALTLOCK:
            case Matrix.KEYMAP_TYPE_SHIFT_ALT:
                return true;
        }
        
        return false;
    }
    
    public static final boolean isAltLockActive()
    {
        switch (kKeyboardStateToMap[sMetaState]) {
            case Matrix.KEYMAP_TYPE_ALTLOCK:
                return true;
        }
        
        return false;
    }
    
    /**
     * null means no overlay. handleLockLogic and translateKey read it on each key.
     */
    private static /* non-final */ Overlay sActiveOverlay;
    
    /**
     * Takes effect from the next translated key and does not change the meta state.
     */
    public static final void setActiveOverlay(Overlay overlay)
    {
        sActiveOverlay = overlay;
    }

    ////////////////
    // table definitions
    ////////////////
    
    // Phone chop: maps keys to phone keypad characters ('0'-'9', '*', '#').
    
    private static final int[] OVERLAY_PHONECHOP_TABLE = new int[] {
        37, '1', 38, '2', 39, '3',
        53, '4', 54, '5', 55, '6',
        69, '7', 70, '8', 80, '9',
        82, '*', 83, '0', 91, '0', 90, '#',
        16, '1', 17, '2', 18, '3', 19, '4', 20, '5',
        21, '6', 22, '7', 23, '8', 24, '9', 25, '0',
    };
        
    /**
     * Each keycode in OVERLAY_PHONECHOP_TABLE maps to a keypad character, and several keycodes
     * share one: for example 83, 91 and 25 all give '0'.
     */
    public static final Overlay OVERLAY_PHONECHOP = new Overlay(OVERLAY_PHONECHOP_TABLE);
};
