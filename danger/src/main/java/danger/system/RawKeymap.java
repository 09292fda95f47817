package danger.system;

/**
 * Raw key codes. The high nibble picks the row: 1 numbers, 2 top, 3 middle, 4 bottom, 5 space and
 * modifiers, 6 and 7 buttons. The low nibble counts from the left, e.g. KEY_E = TOP_ROW_BASE + 2 =
 * 0x22.
 */
public interface RawKeymap {
/**
 * Number row.
 *
 *  <dt>
 *  <dt>0x10   <dd>'1' key
 *  <dt>0x11   <dd>'2' key
 *  <dt>0x12   <dd>'3' key
 *  <dt>0x13   <dd>'4' key
 *  <dt>0x14   <dd>'5' key
 *  <dt>0x15   <dd>'6' key
 *  <dt>0x16   <dd>'7' key
 *  <dt>0x17   <dd>'8' key
 *  <dt>0x18   <dd>'9' key
 *  <dt>0x19   <dd>'0' key
 *  </dt>
 */
	static public final int NUM_ROW_BASE = 0x10;

/**
 
 *  <dt>
 *  <dt>0x20   <dd>'Q' key
 *  <dt>0x21   <dd>'W' key
 *  <dt>0x22   <dd>'E' key
 *  <dt>0x23   <dd>'R' key
 *  <dt>0x24   <dd>'T' key
 *  <dt>0x25   <dd>'Y' key
 *  <dt>0x26   <dd>'U' key
 *  <dt>0x27   <dd>'I' key
 *  <dt>0x28   <dd>'O' key
 *  <dt>0x29   <dd>'P' key
 *  </dt>
 */
	static public final int TOP_ROW_BASE = 0x20;

/**
 
 *  <dt>
 *  <dt>0x30   <dd>'A' key
 *  <dt>0x31   <dd>'S' key
 *  <dt>0x32   <dd>'D' key
 *  <dt>0x33   <dd>'F' key
 *  <dt>0x34   <dd>'G' key
 *  <dt>0x35   <dd>'H' key
 *  <dt>0x36   <dd>'J' key
 *  <dt>0x37   <dd>'K' key
 *  <dt>0x38   <dd>'L' key
 *  </dt>
 */
	static public final int MIDDLE_ROW_BASE = 0x30;

/**
 
 *  <dt>
 *  <dt>0x40   <dd>'Z' key
 *  <dt>0x41   <dd>'X' key
 *  <dt>0x42   <dd>'C' key
 *  <dt>0x43   <dd>'V' key
 *  <dt>0x44   <dd>'B' key
 *  <dt>0x45   <dd>'N' key
 *  <dt>0x46   <dd>'M' key
 *  </dt>
 */
	static public final int BOTTOM_ROW_BASE = 0x40;

	/**
	 * These share the values 0x50 to 0x53 with KEY_COMMA through KEY_QUESTION_MARK. A switch
	 * cannot list both names for one value.
	 */
	static public final int AUX_KEY_1 = 0x50;
	static public final int AUX_KEY_2 = 0x51;
	static public final int AUX_KEY_3 = 0x52;
	static public final int AUX_KEY_4 = 0x53;

	static public final int KEY_COMMA = 0x50;
	static public final int KEY_AT = 0x51;
	static public final int KEY_PERIOD = 0x52;
	static public final int KEY_QUESTION_MARK = 0x53;
	static public final int KEY_LEFT_SPACE = 0x54;
	static public final int KEY_MIDDLE_SPACE = 0x55;
	static public final int KEY_RIGHT_SPACE = 0x56;

/**
 
 *  <dt>
 *  <dt>0x57   <dd>'Sym' key
 *  <dt>0x58   <dd>'LEFT SHIFT' key
 *  <dt>0x59   <dd>'LEFT ALT' key
 *  <dt>0x5a   <dd>'RIGHT SHIFT' key
 *  <dt>0x5b   <dd>'RIGHT ALT' key
 *  <dt>0x5c   <dd>'Del' key
 *  <dt>0x5d   <dd>'Enter' key
 *  </dt>
 */
	//- Modifier keys...
	static public final int KEY_SYM = 0x57;
	static public final int KEY_LEFT_SHIFT = 0x58;
	static public final int KEY_LEFT_ALT = 0x59;
	static public final int KEY_RIGHT_SHIFT = 0x5a;
	static public final int KEY_RIGHT_ALT = 0x5b;
	static public final int KEY_DEL = 0x5c;
	static public final int KEY_ENTER = 0x5d;

/**
 
 *  <dt>
 *  <dt>0x60   <dd>'UP' key
 *  <dt>0x61   <dd>'DOWN' key
 *  <dt>0x62   <dd>'LEFT' key
 *  <dt>0x63   <dd>'RIGHT' key
 *  <dt>0x64   <dd>'POWER' key
 *  <dt>0x65   <dd>'RESET' key
 *  <dt>0x66   <dd>'SIM' key
 *  <dt>0x67   <dd>'JUMP' key
 *  <dt>0x68   <dd>'MENU' key
 *  <dt>0x69   <dd>'BACK' key
 *
 *  <dt>0x6a   <dd>'Wheel' key; the wheel button.
 *  <dt>0x6b   <dd>WHEEL_UP
 *  <dt>0x6c   <dd>WHEEL_DOWN
 *
 *  <dt>0x6d   <dd>'PAGE_UP' button
 *  <dt>0x6e   <dd>'PAGE_DOWN' button
 *  <dt>0x6f   <dd>'DONE' key
 *  <dt>0x70   <dd>'CANCEL' key
 *  <dt>0x71   <dd>'LEFT_SHOULDER' key
 *  <dt>0x72   <dd>'RIGHT_SHOULDER' key
 *  <dt>0x73   <dd>'Volume Up' key
 *  <dt>0x74   <dd>'Volume Down' key
 *  </dt>
 */
	static public final int BUTTON_UP_ARROW = 0x60;
	static public final int BUTTON_DOWN_ARROW = 0x61;
	static public final int BUTTON_LEFT_ARROW = 0x62;
	static public final int BUTTON_RIGHT_ARROW = 0x63;
	/**
	 * Codes 0x60 to 0x74 run without gaps, whether named KEY_ or BUTTON_.
	 */
	static public final int KEY_POWER = 0x64;
	static public final int KEY_RESET = 0x65;
	static public final int KEY_SIM = 0x66;
	static public final int BUTTON_JUMP = 0x67;
	static public final int BUTTON_MENU = 0x68;
	static public final int BUTTON_BACK = 0x69;

	/**
	 * The wheel press and the two rotation directions are three separate codes.
	 */
	static public final int BUTTON_WHEEL = 0x6a;
	static public final int WHEEL_UP = 0x6b;
	static public final int WHEEL_DOWN = 0x6c;

	static public final int BUTTON_PAGE_UP = 0x6d;
	static public final int BUTTON_PAGE_DOWN = 0x6e;
	static public final int BUTTON_DONE = 0x6f;
	static public final int BUTTON_CANCEL = 0x70;
	static public final int BUTTON_LEFT_SHOULDER = 0x71;
	static public final int BUTTON_RIGHT_SHOULDER = 0x72;

	static public final int BUTTON_VOLUME_UP = 0x73;
	static public final int BUTTON_VOLUME_DOWN = 0x74;

	
	/**
	 * '0' comes last at 0x19, so code minus NUM_ROW_BASE is not the digit. KEY_1 gives 0 and KEY_0
	 * gives 9.
	 */
	static public final int KEY_1 = 0x10;
	static public final int KEY_2 = 0x11;
	static public final int KEY_3 = 0x12;
	static public final int KEY_4 = 0x13;
	static public final int KEY_5 = 0x14;
	static public final int KEY_6 = 0x15;
	static public final int KEY_7 = 0x16;
	static public final int KEY_8 = 0x17;
	static public final int KEY_9 = 0x18;
	static public final int KEY_0 = 0x19;

	static public final int KEY_Q = 0x20;
	static public final int KEY_W = 0x21;
	static public final int KEY_E = 0x22;
	static public final int KEY_R = 0x23;
	static public final int KEY_T = 0x24;
	static public final int KEY_Y = 0x25;
	static public final int KEY_U = 0x26;
	static public final int KEY_I = 0x27;
	static public final int KEY_O = 0x28;
	static public final int KEY_P = 0x29;

	static public final int KEY_A = 0x30;
	static public final int KEY_S = 0x31;
	static public final int KEY_D = 0x32;
	static public final int KEY_F = 0x33;
	static public final int KEY_G = 0x34;
	static public final int KEY_H = 0x35;
	static public final int KEY_J = 0x36;
	static public final int KEY_K = 0x37;
	static public final int KEY_L = 0x38;

	/**
	 * The bottom row has seven keys (0x40 to 0x46) and the middle row nine (0x30 to 0x38).
	 */
	static public final int KEY_Z = 0x40;
	static public final int KEY_X = 0x41;
	static public final int KEY_C = 0x42;
	static public final int KEY_V = 0x43;
	static public final int KEY_B = 0x44;
	static public final int KEY_N = 0x45;
	static public final int KEY_M = 0x46;
}
