/*
 * Builds one character from four typed hexadecimal digits (0-9, A-F, a-f) and passes it to
 * handleKey; any other key is passed through as typed and ends the entry.
 */
package danger.ui;

import danger.app.Event;

class HexInputMethod extends InputMethod {
  	int count;
  	int code;
  	
  	public InputMethod createInstance(EditText et) {
  		return new HexInputMethod(et);
  	}
  	
  	public boolean eventKeyDown(char inChar, Event event) {
	    switch (event.data) {
			case '0': case '1': case '2': case '3': case '4':
			case '5': case '6': case '7': case '8': case '9':
				// Each digit shifts the code left four bits, so keys 0, 0, 4, 1 build 0x41.
				code = (code << 4) + (event.data - '0');
				count++;
				break;
			case 'A': case 'B': case 'C': case 'D': case 'E':	case 'F':
				code = (code << 4) + (event.data - 'A' + 10);
				count++;
				break;
			case 'a': case 'b': case 'c': case 'd': case 'e': case 'f':
				code = (code << 4) + (event.data - 'a' + 10);
				count++;
				break;
			default:
				handleKey(inChar, event);
				cancel();
				return true;
	    }
	    if (count == 4) {
			handleKey((char)code, event);
	      	cancel();
	    }
	    return true;
  	}

	HexInputMethod(EditText et) {
		mEditText = et;
	}
	
}
