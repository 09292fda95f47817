/*
 * Static helpers that turn device widgets and key events into shortcut chars and modifier bits,
 * remap shortcuts to buttons the hardware actually has, compare them, and build their display
 * labels. Input flows from getShortcutForEvent, which tries shortcutCharFromWidget first, and
 * getShortcutModifiersForEvent into translateShortcut and matches. The makeShortcutLabel overloads
 * share one static label cache that is filled lazily and never cleared. The class has only static
 * members and cannot be constructed.
 */
package danger.ui;

import danger.app.Event;
import danger.system.HardwareCapabilities;
import danger.system.Strings;

/**
 * Accelerator definitions for MenuBar and MenuItems.
 */
public final class Shortcut {
	/**
	 * Values for keys that are not normal characters.
	 * These are treated as shortcuts when untranslated, i.e not pressed in combination with
	 * modifier keys or being used for state transformation in text input.
	 */
	public static final char NONE = (char)0x00;
	public static final char LABEL_ONLY = (char)0x01;
	public static final char BACK_BUTTON = (char)0x02;
	public static final char ARROW_LEFT = (char)0x03;
	public static final char ARROW_RIGHT = (char)0x04;
	public static final char ARROW_DOWN = (char)0x05;
	public static final char ARROW_UP = (char)0x06;
	public static final char WHEEL = (char)0x07;

	/**
	 * Device button codes sit at 0x10 and above, apart from the arrow and wheel codes below 0x08.
	 */
	public static final char CANCEL_BUTTON = (char)0x10;
	public static final char LEFT_SHOULDER_BUTTON = (char)0x11;
	public static final char RIGHT_SHOULDER_BUTTON = (char)0x12;
	public static final char PAGE_UP_BUTTON = (char)0x13;
	public static final char PAGE_DOWN_BUTTON = (char)0x14;
	public static final char SEND_BUTTON = (char)0x15;
	public static final char END_BUTTON = (char)0x16;
	
	/**
	 * These are the ASCII carriage return and backspace codes, so getShortcutForEvent can return
	 * those key codes unchanged.
	 */
	public static final char RETURN_KEY = (char)0x0d;
	public static final char DISCARD_KEY = (char)0x08; // aka delete key

	/**
	 * Modifier bits are a separate value space passed as their own argument, so MODIFIER_MENU
	 * sharing 0x01 with LABEL_ONLY does not collide.
	 */
	public static final char MODIFIER_MENU = (char)0x01;
	public static final char MODIFIER_SHIFT = (char)0x02;
	public static final char MODIFIER_ALT = (char)0x04;
	
	/**
	 * False only for the navigation keys and device buttons listed, which act alone; any other
	 * char, including letters, RETURN_KEY, WHEEL and NONE, yields true.
	 */
	static public final boolean menuRequired(char shortcut) {
		boolean menuRequired;
		
		switch (shortcut) {
		case BACK_BUTTON:
		case ARROW_LEFT:
		case ARROW_RIGHT:
		case ARROW_DOWN:
		case ARROW_UP:
		case DISCARD_KEY:
		case CANCEL_BUTTON:
		case LEFT_SHOULDER_BUTTON:
		case RIGHT_SHOULDER_BUTTON:
		case PAGE_UP_BUTTON:
		case PAGE_DOWN_BUTTON:
		case SEND_BUTTON:
		case END_BUTTON:
			menuRequired = false;
			break;
		default:
			menuRequired = true;
			break;
		}
		
		return menuRequired;
	}

	// maps the widget codes of the device buttons to shortcut chars
	static public final char shortcutCharFromWidget(int inWhichWidget) {
		char shortcutChar = NONE;
		
		// Unmapped widget codes leave NONE, which getShortcutForEvent treats as "not a button" and
		// then reads the code as a character.
		switch (inWhichWidget) {
		case Event.DEVICE_BUTTON_CANCEL:
			shortcutChar = CANCEL_BUTTON;
			break;
		case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
			shortcutChar = RIGHT_SHOULDER_BUTTON;
			break;
		case Event.DEVICE_BUTTON_LEFT_SHOULDER:
			shortcutChar = LEFT_SHOULDER_BUTTON;
			break;
		case Event.DEVICE_WHEEL_PAGE_DOWN:
			shortcutChar = PAGE_DOWN_BUTTON;
			break;
		case Event.DEVICE_WHEEL_PAGE_UP:
			shortcutChar = PAGE_UP_BUTTON;
			break;
		case Event.DEVICE_ARROW_DOWN:
			shortcutChar = ARROW_DOWN;
			break;
		case Event.DEVICE_ARROW_RIGHT:
			shortcutChar = ARROW_RIGHT;
			break;
		case Event.DEVICE_ARROW_UP:
			shortcutChar = ARROW_UP;
			break;
		case Event.DEVICE_ARROW_LEFT:
			shortcutChar = ARROW_LEFT;
			break;
		case Event.DEVICE_BUTTON_BACK:
			shortcutChar = BACK_BUTTON;
			break;
		default:
		}
		
		return shortcutChar;
	}
	
	static public final String makeShortcutLabel(char shortcut, boolean isPrim) {
		// The boolean form can express only the menu modifier; shift and alt labels need the int
		// overload.
		return makeShortcutLabel(shortcut, isPrim ? Shortcut.MODIFIER_MENU : 0);
	}
	
	static private final int MAX_SHORTCUT = 'z';
	/**
	 * Two slots per char from 0 to 'z' (123 chars, 246 slots): index 2*c holds the plain label and
	 * 2*c+1 the menu label, so 'A' (65) uses slots 130 and 131.
	 */
	static private final String[] CACHED_SHORTCUT_STRINGS = new String[(MAX_SHORTCUT + 1) * 2]; 
	
	static public final String makeShortcutLabel(char shortcut, int modifiers) {
		if (shortcut == NONE)
			return "";

		boolean primShortcut = (modifiers & Shortcut.MODIFIER_MENU) != 0;
		// Computed for every char but only read when cacheable, so chars above 'z' never index the
		// array.
		int shortcutIdx = shortcut * 2 + (primShortcut ? 1 : 0);
		String result = null;
		boolean cacheable = true;

		// Shift and alt labels are not cached because the index encodes only the menu bit; space
		// is excluded because its text comes from Strings.get rather than from the char.
		if (shortcut > MAX_SHORTCUT)
			cacheable = false;
		else if ((modifiers & (Shortcut.MODIFIER_SHIFT | Shortcut.MODIFIER_ALT)) != 0)
			cacheable = false;
		else if (shortcut == ' ')
			cacheable = false;

		if (cacheable) {
			result = CACHED_SHORTCUT_STRINGS[shortcutIdx];
		}

		if (result == null) {
			// special keys are shown as glyph characters
			switch (shortcut) {
				case ARROW_LEFT:
					shortcut = '\uf00b';
					break;
				case ARROW_RIGHT:
					shortcut = '\uf00c';
					break;
				case ARROW_UP:
					shortcut = '\uf004';
					break;
				case ARROW_DOWN:
					shortcut = '\uf00d';
					break;
				case BACK_BUTTON:
					shortcut = '\uf005';
					break;
				case RETURN_KEY:
					shortcut = '\uf001';
					break;
				case WHEEL:
					shortcut = '\uf00a';
					break;
				case DISCARD_KEY:
					shortcut = '\uf002';
					break;
				case LEFT_SHOULDER_BUTTON:
					shortcut = '\uf022';
					break;
				case RIGHT_SHOULDER_BUTTON:
					shortcut = '\uf023';
					break;
				case CANCEL_BUTTON:
					shortcut = '\uf00f';
					break;
				case PAGE_UP_BUTTON:
					shortcut = '\uf020';
					break;
				case PAGE_DOWN_BUTTON:
					shortcut = '\uf021';
					break;
				case SEND_BUTTON:
					shortcut = '\uf025';
					break;
				case END_BUTTON:
					shortcut = '\uf024';
					break;
				default:
					// Letters are upper-cased, so 'a' and 'A' produce the same text even though
					// they occupy different cache slots.
					shortcut = Character.toUpperCase(shortcut);
					break;
			}
			
			if (modifiers == 0) {
				if (shortcut == ' ')
					result = Strings.get(-8051);
				else
					result = String.valueOf(shortcut);
			}
			else {
				// Ten chars covers three glyphs, the space and one key; the buffer grows if the
				// space label is longer.
				StringBuffer sb = new StringBuffer(10);	// reserve room for typical case
				
				if (primShortcut)
					sb.append('\uf007');
				if ((modifiers & MODIFIER_SHIFT) != 0)
					sb.append('\uf009');
				if ((modifiers & MODIFIER_ALT) != 0)
					sb.append('\uf003');

				sb.append(' ');

				if (shortcut == ' ')
					sb.append(Strings.get(-8051));
				else
					sb.append(shortcut);
				
				result = sb.toString();
			}

			// A cached menu label is always one glyph, a space and the key, so substring(2) yields
			// exactly the plain label for the same char.
			if (cacheable) {
				// Share the label between the plain and the menu glyph cache entries.
				if (primShortcut) {
					// The plain slot is only replaced when already filled, so a menu lookup never
					// creates a plain entry.
					if (CACHED_SHORTCUT_STRINGS[shortcutIdx-1] != null)
						CACHED_SHORTCUT_STRINGS[shortcutIdx-1] = result.substring(2);
				}
				else {
					String leechee = CACHED_SHORTCUT_STRINGS[shortcutIdx+1];
					if (leechee != null)
						result = leechee.substring(2);
				}

				CACHED_SHORTCUT_STRINGS[shortcutIdx] = result;
			}
		}
				
		return result;
	}

	/**
	 * Special keys get the bare glyph while any other char, including LABEL_ONLY, gets the menu
	 * prefix: 'x' shows the menu glyph, a space and 'X'.
	 */
	static public final String makeShortcutLabel(char shortcut) {
		if (shortcut == NONE)
			return "";
		switch (shortcut) {
		case Shortcut.ARROW_LEFT:
		case Shortcut.ARROW_RIGHT:
		case Shortcut.ARROW_UP:
		case Shortcut.ARROW_DOWN:
		case Shortcut.BACK_BUTTON:
		case Shortcut.WHEEL:
		case Shortcut.RETURN_KEY:
		case Shortcut.DISCARD_KEY:
		case Shortcut.LEFT_SHOULDER_BUTTON:
		case Shortcut.RIGHT_SHOULDER_BUTTON:
		case Shortcut.CANCEL_BUTTON:
		case Shortcut.PAGE_UP_BUTTON:
		case Shortcut.PAGE_DOWN_BUTTON:
		case Shortcut.SEND_BUTTON:
		case Shortcut.END_BUTTON:
			return Shortcut.makeShortcutLabel(shortcut, false);
		default:
			return Shortcut.makeShortcutLabel(shortcut, true);
		}
	}

	// normalize the shortcut key
	static public final char validateShortcut(char shortcut) {
		// Makes both regular keys and buttons uniform
		// (we don't bother to handle alternate case mappings, but could if the need
		// arises.)
		return Character.toUpperCase(shortcut);
	}

	// comparison between two accelerator keys
	static public final boolean matches(char key, char shortcut) {
		// PAGE_UP_BUTTON and END_BUTTON match each other, as do PAGE_DOWN_BUTTON and SEND_BUTTON;
		// everything else compares exactly, so letter case must already agree.
		switch (key) {
			case PAGE_UP_BUTTON:
			case END_BUTTON:
				return (shortcut == PAGE_UP_BUTTON || shortcut == END_BUTTON);
			case PAGE_DOWN_BUTTON:
			case SEND_BUTTON:
				return (shortcut == PAGE_DOWN_BUTTON || shortcut == SEND_BUTTON);
		}

		return key == shortcut;
	}

	static public final char translateShortcut(char shortcut, int modifiers) {
		// Chars not listed pass through unchanged; the result depends on HardwareCapabilities at
		// call time.
		switch (shortcut) {
			case DISCARD_KEY:
				// Translate DISCARD_KEY to CANCEL_BUTTON (with no modifiers)
				// if that button exists.
				if (modifiers == 0 && HardwareCapabilities.hasCancelButton())
					shortcut = CANCEL_BUTTON;
				break;
			case CANCEL_BUTTON:
				if (!HardwareCapabilities.hasCancelButton())
					shortcut = '.';
				break;
	
			// Some buttons might be missing from the keypad, translate them to
			// equivalent arrow keys, or drop the shoulder buttons.
			case LEFT_SHOULDER_BUTTON:
			case RIGHT_SHOULDER_BUTTON:
				if (!HardwareCapabilities.hasShoulderButtons())
					shortcut = NONE;
				break;
			case END_BUTTON:
			case PAGE_UP_BUTTON:
				if (!HardwareCapabilities.hasEndButton())
					shortcut = ARROW_UP;
				break;
			case SEND_BUTTON:
			case PAGE_DOWN_BUTTON:
				if (!HardwareCapabilities.hasSendButton())
					shortcut = ARROW_DOWN;
				break;
		}
		
		return shortcut;
	}
	
	static public final char getShortcutForEvent(Event event) {
		if (!event.isUIEvent())
			return NONE;

		// RETURN_KEY and DISCARD_KEY codes skip the widget lookup and upper-casing; the (char)
		// casts keep only the low 16 bits of event.what.
		switch (event.what) {
			case RETURN_KEY:
			case DISCARD_KEY:
				return (char)event.what;
			default:
				// First try to convert cursor events as if they were button events.
				char shortcutChar = Shortcut.shortcutCharFromWidget(event.what);
				if (shortcutChar != NONE)
					return shortcutChar;
		
				// Convert standard keys to shortcut chars
				return Character.toUpperCase((char)event.what);
		}
	}
	
	static public final int getShortcutModifiersForEvent(Event event) {
		int modifiers = 0;

		// event modifier bits: 0x10 menu, 0x01 shift, 0x02 alt
		if ((event.modifiers & 0x10) != 0)
			modifiers |= MODIFIER_MENU;
		// Event bits map to shortcut bits 0x01, 0x02 and 0x04, so event modifiers 0x11 give
		// MENU|SHIFT (0x03); other event bits are ignored.
		if ((event.modifiers & 1) != 0)
			modifiers |= MODIFIER_SHIFT;
		if ((event.modifiers & 2) != 0)
			modifiers |= MODIFIER_ALT;
			
		return modifiers;
	}
	

	private Shortcut() {
		/* not constructable */
	}
}
