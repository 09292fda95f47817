package danger.system;

import danger.app.Event;
import danger.app.IPCMessage;
import danger.io.ATInterface;
import danger.ui.Screen;
import danger.util.DEBUG;
import danger.util.NETDEBUG;
import danger.util.StringUtils;
import danger.vm.ThreadControl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.util.Vector;

public class ATDriver {

    // ------------------------------------------------------------------------
    static Object sSync = new Object();
    protected static int sLongTimeout;
    protected static boolean sHasSentTimeout = false;
    

    // ------------------------------------------------------------------------
    static int sDebugFlags;
    static boolean sModeInBandUnsolicited = false;
    public static final int DEBUG_FLAG_UNSOL = 0x0001;
    public static final int DEBUG_FLAG_CH1 = 0x0002;
    public static final int DEBUG_FLAG_CH2 = 0x0004;
    public static final int DEBUG_FLAG_CH3 = 0x0008;
    public static final int DEBUG_FLAG_CH4 = 0x0010;

    
    // ------------------------------------------------------------------------
    static Vector sInstances = new Vector();

    
    // ------------------------------------------------------------------------
    // Overridden methods
    //
    // Subclasses override these hooks to follow the state of the channel.
    public void init() {
        synchronized (this) {
            if (mReader == null) {
                mReader = new ModemReader();
            }
        }
    }
    
    // True for the unsolicited channel; openChannel skips the AT
    // handshake on it.
    protected boolean isUnsolicitedChannel() {
        return false;
    }

    // Called by the ModemReader thread when the channel closes, before
    // it tries to reopen the channel.
    protected void onChannelClose() {}

    // Called by openChannel if the channel failed to open.
    protected void onChannelOpenFailed() {}

    // Called by openChannel once the channel is open and usable.
    protected void onChannelAvailable() {}

    // ------------------------------------------------------------------------
    // Timeout & exception behavior

    static final int EVENT_ON_WAKEUP = 1;

    static final int STATE_OPENING = 0;
    static final int STATE_AVAILABLE = 1;
    static final int STATE_OPEN_ERROR = 2;
    static final int STATE_INITIALIZED = 4;
    static final int STATE_DISCONNECTED = 5;

    static final int ATTIME_OUT_SHORT = 90000;
    static final int ATTIME_OUT_LONG = 120000;
    static final int ATCHATTER_PRIORITY = 0;
    
    static final int STARTUP_POLL_INTERVAL_MSEC = 250;
    static final int EXTRANEOUS_AT_GOBBLE_TIME_MSEC = 500;

    private final void waitForCommandInterpreter() throws ATDriverError {
        mATInterface.setReadTimeout(STARTUP_POLL_INTERVAL_MSEC);

        boolean success = false;

        try {
            // Try sending AT a few times and see if we get a response
            int i = 0;
            while ((i < 8) && (!success)) {
                write("AT\r");

                while (!success) {
                    String line;
                    try {
                        line = mReader.ReadLine();
                    } catch (InterruptedIOException ex) {
                        // Read timed out, so send another AT
                        break;
                    }
                    if (line == null) {
                        // Orderly shutdown of the channel
                        NETDEBUG.p("PMD[" + mDebugChannelName + "]: " +
                                   "channel closed while waiting for response; will reopen");
                        
                        // Clean-up will be done by the reader thread
                        return;
                    }

                    // An OK means the command interpreter is answering
                    if (line.startsWith("OK")) {
                        success = true;
                        break;  // from while(!success)
                    }
                }

                i++;
            }

            if (success) {
                // Discard any further output for a short while
                SystemTimer gobbleTimer = new SystemTimer();
                gobbleTimer.setTimeout(EXTRANEOUS_AT_GOBBLE_TIME_MSEC);

                while (!gobbleTimer.hasExpired()) {
                    try {
                        mReader.ReadLine();
                    } catch (InterruptedIOException ex) {
                        // ignore
                    }
                }
            } else {
                NETDEBUG.p("ATDriver.waitForCommandInterpreter: " +
                           "channel [" + mDebugChannelName + "] " +
                           "dead on open", 1);
				synchronized (sSync) {
	                if (!sHasSentTimeout) {
		                IPCMessage msg = new IPCMessage();
	        	        msg.addItem("channel", mChannel);
	                	msg.addItem("channel-debug", mDebugChannelName);
	                	msg.addItem("state", "timeout");
	                	msg.addItem("command", "AT");
	                	NETDEBUG.p("ATDriver: channel " + mChannel +
	                           	" TIMEOUT", 1);
	                	SysApp.reportATChannelTimeout(msg);
	                }
	                sHasSentTimeout = true;
                }
                return;
            }
        } finally {
            // Back to auto-report timeouts
            mATInterface.setReadTimeout(-1);
        }
        NETDEBUG.p("PMD[" + mDebugChannelName + "]: normal i/o begins");
    }

    private final void openChannel () throws ATDriverError {
        if (mState == STATE_DISCONNECTED) {
            NETDEBUG.p("ATDriver.OpenChannel: channel [" +
                       mDebugChannelName + "] bailing after being " +
                       "disconnected",
                       1);
            throw new ATDriverError(1);
        }
        
        // Stop user access & i/o to old channel, discard it
        synchronized (this) {
            if (mATInterface != null) {
                mATInterface.close();

                mATInterface = null;
                mInStream = null;
                mOutStream = null;
            }
            mState = STATE_OPENING;
            notifyAll();
        }
        
        // Try to open the channel
        try {
            mATInterface = Hardware.getATInterface(mChannel);
        } catch (Exception ex) {

            synchronized (this) {
                mState = STATE_OPEN_ERROR;
                notifyAll();
                onChannelOpenFailed();

            }
        
            NETDEBUG.p("ATDriver.OpenChannel: channel [" +
                       mDebugChannelName + "] channel not available",
                       1);
            throw new ATDriverError(1);
        }
        
        
        synchronized (sSync) {
            sHasSentTimeout = false; // Reset the timeout and try again
        }
        synchronized (this) {
            mInStream = mATInterface.getInputStream();
            mOutStream = mATInterface.getOutputStream();

            if (!isUnsolicitedChannel() && !Config.SIMULATOR()) {
                waitForCommandInterpreter();
            }
            
            mState = STATE_AVAILABLE;
            notifyAll();
        }

        try {
            NETDEBUG.p("PMD[" + mDebugChannelName + "] OnChannelAvailable", 1);
            onChannelAvailable();
        } catch (Throwable tr) {
            NETDEBUG.p("ATDriver: Exception during OnChannelAvailable", 1);
            tr.printStackTrace();
        }
    }


    
    // ************************************************************************
    // AT Response parsing utilities
    // ************************************************************************

    // ------------------------------------------------------------------------
    // StringUtilities and conversions
    
    // Format is a string with the legal patterns:
    //  i   integer (returns an Integer object)
    //  h   GSM 07.07 hex string, quoted or not (returns the decoded String)
    //  s   plain string, ,-delimited.  It's legal to pass an empty string
    //      in this case.
    //  r   integer range "(first-second)" (returns an int[2])
    //
    // Gross at best, but deals with:
    // . ranges
    // . blank fields
    // . quoted and unquoted strings
    public static Vector parseResponseLine(String format, String line) {
        Vector ret = new Vector();
        int i;
        int lineLength = line.length();
        int formatLength = format.length();
        
        // Get past the identifier
        int index = line.indexOf(':');
        if (index < 0) {
            return null;
        }
        
        // Pass the colon, then pass any whitespace
        index++;
        while ((index < lineLength) && (line.charAt(index) == ' ')) {
            index++;
        }

        // Parse the rest of the line
        for (i=0; i<formatLength; i++) {
            // Past the first field, all fields must have ',' or ' ' delimeters
            boolean gotComma;
            if (i != 0) {
                gotComma = false;
                while ((index < lineLength)
                       && ( (!gotComma) ||
                            (line.charAt(index) == ' ')) ) {
                    if (gotComma ||
                        (line.charAt(index) == ',')) {
                        gotComma = true;
                    } else {
                        gotComma = false;
                    }
                    index++;
                }
            } else {
                gotComma = true;
            }
            
            // Check for ending
            if (index >= lineLength) {
                if (gotComma &&
                    (format.charAt(i) == 's')) {
                    // add a null string in this case
                    ret.addElement("");
                }
                return ret;                
            }
            
            // Parse
            char curFormat = format.charAt(i);
            int startIndex;
            switch (curFormat) {
              case 's':
              case 'h':
                if (line.charAt(index) != '"') {
                    startIndex = index;
                    // Strings not encoded in '"'... will only work
                    // for non-binary (no string zero) strings
                    while ((index < lineLength) &&
                           (line.charAt(index) != ',')) {
                        index++;
                    }
                    if (index > startIndex) {
                        String quotedString = line.substring(startIndex, index);
                        if (curFormat == 'h') {
                            ret.addElement(fromGSM0707HexString(quotedString));
                        } else {
                            ret.addElement(quotedString);
                        }
                    } else {
                        ret.addElement("");
                    }
                } else {
                    // Quoted string
                    // Get past the quote
                    index++;
                    startIndex = index;
                    while ((index < lineLength) &&
                           (line.charAt(index) != '"')) {
                        index++;
                    }
                    if (index == lineLength) {
                        return ret;
                    }
                    if (index > startIndex) {
                        String quotedString = line.substring(startIndex, index);
                        if (curFormat == 'h') {
                            ret.addElement(fromGSM0707HexString(quotedString));
                        } else {
                            ret.addElement(quotedString);
                        }
                    } else if (index == startIndex) {
                        ret.addElement("");
                    }
                    // Get past the close-quote
                    index++;
                }
                break;

              case 'i': {
                  int result[] = StringUtils.toIntNextIndex(line, index);
                  int myInt = result[0];
                  if (index == result[1]) {
                      return ret;
                  } else {
                      index = result[1];
                  }
                  ret.addElement(new Integer(myInt));
              }
              break;
              
              case 'r': {
                  int firstInt;
                  int secondInt;
                  
                  // Open paren
                  if (line.charAt(index) != '(') {
                      return ret;
                  }
                  index++;
                  if (index >= lineLength) {
                      return ret;
                  }

                  // First int
                  int result[] = StringUtils.toIntNextIndex(line, index);
                  if (index == result[1]) {
                      return ret;
                  }
                  firstInt = result[0];
                  index = result[1];
                  if (index >= lineLength) {
                      return ret;
                  }

                  // '-' sign
                  if (line.charAt(index) != '-') {
                      return ret;
                  }
                  index++;
                  if (index >= lineLength) {
                      return ret;
                  }

                  // Second int
                  result = StringUtils.toIntNextIndex(line, index);
                  if (index == result[1]) {
                      return ret;
                  }
                  secondInt = result[0];
                  index = result[1];
                  if (index >= lineLength) {
                      return ret;
                  }

                  // Close paren
                  if (line.charAt(index) != ')') {
                      return ret;
                  }

                  int[] range = new int[2];
                  range[0] = firstInt;
                  range[1] = secondInt;
                  ret.addElement(range);
              }
              break;
            }
        }
        return ret;
    }
    
    public static int unpackToInt(byte bytes[], int offset, int len) {
        int ret = 0;
        for (int i=offset; (i-offset)<len; i++) {
            ret <<= 8;
            ret |= (bytes[i] & 0x000000FF);
        }
        return ret;
    }
    
    private static final char BCDNibbleToChar(byte in) {
        if ((in >= 0) && (in <= 9)) {
            return (char)('0' + in);
        }
        switch(in) {
          case 10: return '*';
          case 11: return '#';
          case 12: return ',';
          case 13: return '?';
        }
        return '\0';
    }
    private static final StringBuffer InternalEFBCDToStringBuffer(byte record[],
                                                          int start,
                                                          int end) {
        StringBuffer buffer = new StringBuffer((end-start)/2);
        for (int i=start; ((i < end) && ((record[i] & 0x0F) != 15)); i++) {
            char toAdd;
            toAdd = BCDNibbleToChar((byte) (record[i] & 0x0F));
            if (toAdd > 0) {
                buffer.append(toAdd);
            }

            if ((record[i] & 0xF0) != 0xF0) {
                toAdd = BCDNibbleToChar((byte) ((record[i] >> 4) & 0x0F));
                if (toAdd > 0) {
                    buffer.append(toAdd);
                }
            } else {
                break;
            }
        }
        return buffer;
    }
    public static String EFPhoneNumberToString(byte record[],
                                        int start,
                                        int end,
                                        byte toa) {
        StringBuffer buffer = InternalEFBCDToStringBuffer(record, start, end);
        if (((toa & 0xFF) == TOA_International) &&
            (buffer.length() > 0)) {
            buffer.insert(0, '+');
        }
        return buffer.toString();
    }
    public static String EFBCDToString(byte record[],
                                       int start,
                                       int end) {
        return InternalEFBCDToStringBuffer(record, start, end).toString();
    }
    public static String EFStringToString(byte record[],
                                          int start,
                                          int end) {
        StringBuffer buffer = new StringBuffer();
        
        // Only unpacked strings are handled
        if ( (record[start] & 0x80) != 0 ) {
            return "";
        }

        // Unpacked
        int i = start;
        while ((i < end) && ((record[i] & 0xFF) != 0xFF)) {
            int curChar = (record[i] & 0x7F);
            if (sNewGSMTable0.charAt(curChar) == '\0') {
                i++;
                curChar = (record[i] & 0x7F);
                if (curChar == 0) {
                    buffer.append(' ');
                } else {
                    buffer.append(sNewGSMTable1.charAt(curChar));
                }
            } else {
                buffer.append(sNewGSMTable0.charAt(curChar));
            }
            i++;
        }
        return buffer.toString();
    }

    public static void stringToEFString(byte record[],
                                        int start,
                                        int end,
                                        String data) {
        int dataLength = data.length();
        int recordIndex = start;

        for (int i=0; i<dataLength; i++) {
            char currentCharacter = data.charAt(i);

            if (isExtendedCharacter(currentCharacter)) {
                // write the escape character first
                if (recordIndex >= end) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                record[recordIndex++] = (byte)SMS_EXTENDED_ESCAPE_CHAR;

                if (recordIndex >= end) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                record[recordIndex++] = (byte)getExt7BitValue(currentCharacter);
                
            } else {
                if (recordIndex >= end) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                byte charValue = (byte) get7BitValue(currentCharacter);
                if (charValue != SMS_EXTENDED_ESCAPE_CHAR) {
                    record[recordIndex++] = charValue;
                } else {
                    // Characters outside the alphabet are written as ' '
                    record[recordIndex++] = (byte) get7BitValue(' ');
                }
            }
            
        }

        for (; recordIndex<end; recordIndex++) {
            record[recordIndex] = (byte)0xff;
        }
    }

    static byte sevenBitsAtBitOffset(byte[] data, int bitOffset) {
        int index = bitOffset >> 3;
        int extra = bitOffset & 0x07;
        if (extra == 0) {
            return (byte)(data[index] & 0x7f);
        }
        int data0 = (data[index] >> extra) & 0xff >> extra;
        if (extra > 1) {
            // The 7-bit character spans two bytes
            int data1 = data[index + 1] << (8 - extra);
            
            return (byte)((data0 | data1) & 0x7f);
        } else {
            return (byte)(data0 & 0x7f);
        }
    }
    public static String decode8BitTo7BitString(byte[] data,
                                    int dataOffset, int charCount) {
        return decode8BitTo7BitString(data, dataOffset, charCount, 0);
    }
    
    public static String decode8BitTo7BitString(byte[] data,
                                    int dataOffset, int charCount, int fillBits) {
        StringBuffer buffer = new StringBuffer();
        int bitOffset = dataOffset * 8;
        
        bitOffset += fillBits;

        int end = bitOffset + charCount * 7 - 7;
        int lastBitOffset = data.length * 8 - 7;
        
        end = lastBitOffset < end ? lastBitOffset : end;

        while (bitOffset <= end) {
            int sevenBit = sevenBitsAtBitOffset(data, bitOffset);

            if (sNewGSMTable0.charAt(sevenBit) == '\0') {
                bitOffset += 7;
                if (bitOffset > end) break;
                sevenBit = sevenBitsAtBitOffset(data, bitOffset);
                if (sevenBit == 0) {
                    buffer.append(' ');
                } else {
                    char c = sNewGSMTable1.charAt(sevenBit);
                    if (c == ' ') {
                        buffer.append(sNewGSMTable0.charAt(sevenBit));
                    } else {
                        buffer.append(c);
                    }
                }
            } else {
                buffer.append(sNewGSMTable0.charAt(sevenBit));
            }
            bitOffset += 7;
        }

        return buffer.toString();
    }

    public static String encode7bitTo8BitString(String data) {
        return encode7bitTo8BitString(data, 0);
    }

    public static String encode7bitTo8BitString(String data, int fillbits) {
        int dataLength = data.length();
        StringBuffer encodedData = new StringBuffer(dataLength * 2);

        int packedBits = 0; // Initialize packed bits
        int numberOfPackedBits = fillbits;

        for (int i = 0; i < dataLength; i++) {
            char currentCharacter;
            char octet;
            if (isExtendedCharacter(data.charAt(i))) {
                packedBits |= SMS_EXTENDED_ESCAPE_CHAR << numberOfPackedBits;
                numberOfPackedBits += 7;
                currentCharacter = getExt7BitValue(data.charAt(i));
            } else {
                currentCharacter = get7BitValue(data.charAt(i));
            }
            currentCharacter = (char) (currentCharacter & ~(1<<7));
            packedBits |= currentCharacter << numberOfPackedBits;
            numberOfPackedBits += 7;
            while (numberOfPackedBits >= 8) {
                octet = (char)(packedBits & 0x00ff);
                encodedData.append(toHexString(octet, 2));
                packedBits >>>= 8;
                numberOfPackedBits -= 8;
            }
        }

        // Now, if there are any remaining bits, make sure they get added.
        if (numberOfPackedBits > 0) {
            encodedData.append(toHexString(packedBits, 2));
        }

        return encodedData.toString();
    }

    static byte hexCharToByte(char c) throws Exception {
        
        if ((c >= '0') && (c <= '9')) {
            return (byte) (c - '0');
        }
        if ((c >= 'a') && (c <= 'f')) {
            return (byte) (c - 'a' + 10);
        }
        if ((c >= 'A') && (c <= 'F')) {
            return (byte) (c - 'A' + 10);
        }
        throw new Exception("invalid character");
    }
    
    static int hexByteToInt(String s, int offset) throws Exception {
        int ret = hexCharToByte(s.charAt(offset)) << 4;
        ret |= hexCharToByte(s.charAt(offset+1));
        return ret;
    }
    
    public static byte [] hexStringToByteArrayChecked(String s, int offset, int length) throws Exception {
        int i;
        byte ret[] = new byte[length/2];
        for (i=offset; (i-offset)<length; i+=2) {
            int toAdd = hexCharToByte(s.charAt(i)) << 4;
            toAdd |= hexCharToByte (s.charAt(i+1));
            ret[(i-offset)/2] = (byte) toAdd;
        }
        return ret;
    }
    public static byte [] hexStringToByteArray(String s, int offset, int length) {
        try {
            return hexStringToByteArrayChecked(s, offset, length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new byte[0];
    }

    static char nibbleToHexChar(byte b) {
        if ((b & 0x0F) >= 10) {
            return (char) ('A' + ((b & 0x0F) - 10));
        }
        return (char) ('0' + (b & 0x0F));
    }
    public static String byteArrayToHexString(byte data[]) {
        StringBuffer buffer = new StringBuffer(data.length * 2);
        for (int i=0; i<data.length; i++) {
            buffer.append(nibbleToHexChar((byte) (data[i] >> 4)));
            buffer.append(nibbleToHexChar(data[i]));
        }
        return buffer.toString();
    }

    public static String toHexString(int n, int width) {
        StringBuffer h = new StringBuffer(width);
        int r = 0;
        int q = 0;
        int nn = n;
        
        do {
            r = nn % 16;
            q = nn / 16;
            nn = q;
            if (r > 9) {
                h.append((char)('A' + (r-10)));
            } else {
                h.append((char)('0' + r));
            }
        } while (nn > 0 && h.length() < width);

        while (h.length() < width) {
            h.append('0');
        }

        return h.reverse().toString();
    }
    
    // ========================================================================
    public static String toGSM0707HexString(String data) {
        int dataLength = data.length();
        StringBuffer encodedData = new StringBuffer(dataLength * 2);

        for (int i=0; i<dataLength; i++) {
            char currentCharacter = data.charAt(i);
            char encodedChar;

            if (isExtendedCharacter(currentCharacter)) {
                encodedData.append(nibbleToHexChar((byte)1));
                encodedData.append(nibbleToHexChar((byte)SMS_EXTENDED_ESCAPE_CHAR));
                encodedChar = getExt7BitValue(data.charAt(i));
            } else {
                encodedChar = get7BitValue(data.charAt(i));
            }

            if (encodedChar == SMS_EXTENDED_ESCAPE_CHAR) {
                // Characters outside the alphabet are dropped
            } else {
                encodedData.append(nibbleToHexChar((byte)(encodedChar >> 4)));
                encodedData.append(nibbleToHexChar((byte)encodedChar));
            }
        }

        return encodedData.toString();
    }

    public static String fromGSM0707HexString(String hexString) {
        byte[] smsChars;
        
        try {
            smsChars = hexStringToByteArrayChecked(hexString, 0, hexString.length());
        } catch (Exception ex) {
            return "";
        }
        int i = 0;
        int s = smsChars.length;

        StringBuffer buffer = new StringBuffer(s / 2);
        while (i < s) {
            byte smsChar = smsChars[i++];
            try {
                if (sNewGSMTable0.charAt(smsChar) == '\0') {
                    if (i < s) {
                        byte smsChar1 = smsChars[i++];
                        if (smsChar1 == 0) {
                            buffer.append(' ');
                        } else {
                            char c = sNewGSMTable1.charAt(smsChar1);
                            if (c == ' ') {
                                buffer.append(sNewGSMTable0.charAt(smsChar1));
                            } else {
                                buffer.append(c);
                            }
                        }
                    }
                } else {
                    buffer.append(sNewGSMTable0.charAt(smsChar));
                }
            } catch (StringIndexOutOfBoundsException ex) {
                // skip this character
            }
        }
        return buffer.toString();
    }
    
    // ========================================================================
    public static boolean isExtendedCharacter(char c) {
        if (c == '|' || c == '^' || c == '{' || c == '}' ||
            c == '\\'|| c == '[' || c == ']' || c == '~' || c == '\u20ac') {
            return true;
        }
        return false;
    }
    
    public static char get7BitValue(char c) {
        // Characters outside the default table map to the escape value
        int index = sNewGSMTable0.indexOf(c);
        if (index < 0) {
            return (char)SMS_EXTENDED_ESCAPE_CHAR;
        }
        return (char)index;
    }

    public static char getExt7BitValue(char c) {
        // Characters outside the extension table map to the escape value
        int index = sNewGSMTable1.indexOf(c);
        if (index < 0) {
            return (char)SMS_EXTENDED_ESCAPE_CHAR;
        }
        return (char)index;
    }

    public static boolean isIn7BitAlphabet(char c) {
        int index = sNewGSMTable0.indexOf(c);
        if (index < 0) {
            index = sNewGSMTable1.indexOf(c);
        }
        boolean result = false;
        if (index >= 0) {
            result = true;
        }
        return result;
    }

    public static final int TOA_International = 145;
    public static final int TOA_Unknown = 129;

    static final int SMS_EXTENDED_ESCAPE_CHAR = 27;

    // GSM 7-bit default alphabet; the escape position holds '\0'
    static final String sNewGSMTable0 = "@\u00A3$\u00A5\u00E8\u00E9\u00F9\u00EC\u00F2\u00C7\n\u00D8\u00F8\r\u00C5\u00E5\u0394_\u03A6\u0393\u039B\u03A9\u03A0\u03A8\u03A3\u0398\u039E\u0000\u00C6\u00E6\u00DF\u00C9 !\"#\u00A4%&'()*+,-./0123456789:;<=>?\u00A1ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00C4\u00D6\u00D1\u00DC\u00A7\u00BFabcdefghijklmnopqrstuvwxyz\u00E4\u00F6\u00F1\u00FC\u00E0";
    // GSM 7-bit extension table; unused positions hold ' '
    static final String sNewGSMTable1 = "          \n         ^      \u0000            {}     \\            [~] |                                    \u20AC                          ";
    
    // ========================================================================
    // ------------------------------------------------------------------------
    class ModemReader implements Runnable {
        Thread mReaderThread;

        int mAutoHandleResponse;
        Vector mUnhandledQueue;

        boolean mInGetNextLine;
        boolean mAbortGetNextLine;


        // Bottom level--- return null on any problems
        // That includes EOF, since we won't check for ^D
        private final String ReadLine () throws InterruptedIOException {
            byte byteBuffer[] = new byte[1];
            StringBuffer stringBuffer = new StringBuffer();

            while (true) {
                int countRead;
                try {
                    countRead = mInStream.read(byteBuffer);
                } catch (InterruptedIOException ex) {
                    throw ex;
                } catch (IOException ex) {
                    // The port closed while we were waiting on read
                    if (mState != STATE_OPENING) {
                        NETDEBUG.p("ATDriver.ReadLine: channel [" +
                                   mDebugChannelName + "] " +
                                   "empty read (closed or timeout)", 1);
                    }
                    return null;
                } catch (NullPointerException ex) {
                    return null;
                }
                
                if (countRead != 1) {
                        NETDEBUG.p("ATDriver.ReadLine: channel [" +
                                   mDebugChannelName + "] " +
                                   "empty read (closed)", 1);
                    return null;
                }

                // Either '\r' or '\n' ends a non-empty line
                if ((byteBuffer[0] == '\r') || (byteBuffer[0] == '\n')) {
                    if (stringBuffer.length() != 0) {
                        break;
                    }
                } else {
                    stringBuffer.append((char) byteBuffer[0]);
                    if (stringBuffer.length() == 2) {
                        if ( (stringBuffer.charAt(0) == '>') &&
                             (stringBuffer.charAt(1) == ' ') ) {
                            // SMS prompt
                            return stringBuffer.toString();
                        }
                    }
                }
            }
            
            if ((mDebugQuiet <= 0) && showATLogging()) {
                NETDEBUG.p("PMD[" + mDebugChannelName + "]<<" +
                           stringBuffer.toString(), 0);
            }
            return stringBuffer.toString();
        }
        

        // ------------------------------------------------------------------------
        // Response autohandling
        private final void AppendToUnhandledQueue(String line) {
            synchronized (this) {
                mUnhandledQueue.addElement(line);
                notify();               // mUnhandledQueue
            }
        }

        // Calls nest: responses are auto-handled again once every
        // StopAutoHandleResponse has been matched by a ResumeAutoHandleResponse
        void StopAutoHandleResponse() {
            synchronized (this) {
                 mAutoHandleResponse++;
            }
        }

        void ResumeAutoHandleResponse() {
            mResyncOnTimeout = false;
            synchronized (this) {
                mAutoHandleResponse--;
                if (mAutoHandleResponse == 0) {
                    mAbortGetNextLine = false;
                    
                    if ( mInGetNextLine )
                    {
                        DEBUG.p( "ATDriver: it looks like you're " +
                            "ResumeAutoHandleResponse'ing while in " +
                            "GetNextLine" );
                    }

                    // Hand all queued responses to the unsolicited handler
                    while (mUnhandledQueue.size() > 0) {
                        // Get & dequeue the first element
                        String response = (String) mUnhandledQueue.elementAt(0);
                        mUnhandledQueue.removeElementAt(0);
                        
                        handleModemReaderResponse(response);
                    }
                    mUnhandledQueue.removeAllElements();
                }
            }
        }

        
        // ------------------------------------------------------------------------
        // High level

        // Returns the next line from the channel, waiting for it if needed;
        // only valid while auto-handling is stopped.
        String GetNextLine() throws ATDriverError {
            if (SysApp.sSysAppThread == Thread.currentThread()) {
                DEBUG.p("ERROR: ATDriver: command sent while " +
                        "in SysApp thread!");
                new Throwable().printStackTrace();
            }

            if (Screen.isEventSenderThread()) {
                DEBUG.p("ERROR: ATDriver: command sent while " +
                        "in EventSender thread!");
                new Throwable().printStackTrace();
            }
            
            synchronized (this) {
                // Reset mInGetNextLine on any kind of throw
                mInGetNextLine = true;
                try {
                    if (mAutoHandleResponse == 0) {
                        DEBUG.p("ATDriver: attempt to GetNextLine " +
                                "while auto-handling responses!");
                        throw new ATDriverError(3);
                    }

                    while ((mUnhandledQueue.size() == 0) &&
                           (mAbortGetNextLine == false) ) {
                        if (mReaderThread == Thread.currentThread()) {
                            // straight reader
                            String line;
                            try {
                                line = ReadLine();
                            } catch (InterruptedIOException ex) {
                                line = null;
                                NETDEBUG.p("ATDriver: channel " + mChannel +
                                           " unexpected timeout in ReadLine", 1);
                            }
                            if (line == null) {
                                throw new ATDriverError(0);
                            }
                            return line;
                        } else {
                            // Wait until something happens with the channel
                            try {
                                wait(sLongTimeout > 0 ? ATTIME_OUT_LONG : ATTIME_OUT_SHORT);
                            } catch (Throwable ex) {
                            }
                            if ((mUnhandledQueue.size() == 0) && (mAbortGetNextLine == false) ) {
                                // timed out
                                if (mResyncOnTimeout) {
                                    NETDEBUG.p("ATDriver: channel " + mChannel +
                                               " TIMEOUT " + mDebugLastWrite +
                                               " -- resyncing");
                                    waitForCommandInterpreter();
                                    throw new ATDriverError(3);
                                }
		                        synchronized (sSync) {
	                                if (!sHasSentTimeout) {
						                IPCMessage msg = new IPCMessage();
    	                				msg.addItem("channel", mChannel);
	                		            msg.addItem("channel-debug", mDebugChannelName);
        		                        msg.addItem("state", "timeout");
                		                msg.addItem("command", mDebugLastWrite);
                        				NETDEBUG.p("ATDriver: channel " + mChannel +
		     				                      " TIMEOUT " + mDebugLastWrite, 1);
        				                SysApp.reportATChannelTimeout(msg);
	    	}
		                        sHasSentTimeout = true;
				}
                            }
                        }
                    }
                    if (mAbortGetNextLine) throw new ATDriverError(0);
                    String ret = (String) mUnhandledQueue.elementAt(0);
                    mUnhandledQueue.removeElementAt(0);
                    return ret;
                } finally {
                    mInGetNextLine = false;
                }
            }
        }
        

        // ------------------------------------------------------------------------
        public void run() {
            ThreadControl.disableOOME();

            while (true) {
                String line;
                try {
                    line = ReadLine();
                } catch (InterruptedIOException ex) {
                    line = null;
                    NETDEBUG.p("ATDriver: channel " + mChannel +
                               " unexpected timeout in ReadLine", 1);

                }
                
                if (line == null) {
                    // Wake up a thread blocked in GetNextLine so it
                    // can fail
                    synchronized (this) {
                       if (mAutoHandleResponse > 0) {
                           mAbortGetNextLine = true;
                           mUnhandledQueue.removeAllElements();
                           notify();
                       }
                    }
                    
                    try {
                        NETDEBUG.p("PMD[" + mDebugChannelName + "] " +
                                   "OnChannelClose", 1);
                        onChannelClose();
                    } catch (Throwable tr) {
                        NETDEBUG.p("ATDriver: Exception during " +
                                   "OnChannelClose", 1);
                        tr.printStackTrace();
                    }
                    
                    // Wait for channel to re-become available
                    try {
                        openChannel();
                    } catch (ATDriverError ex) {
                        return;
                    }
                } else {
                    // Queue the line for a waiting command while
                    // auto-handling is stopped
                    synchronized (this) {
                        if (mAutoHandleResponse > 0) {
                            AppendToUnhandledQueue(line);
                            continue;
                        }
                    }
                    
                    // Perform callback on the reader thread (!)
                    handleModemReaderResponse(line);
                }
            }
        }
        
        // ------------------------------------------------------------------------
        private final void initFields()
        {
            mAutoHandleResponse = 0;
            mInGetNextLine = false;
            mAbortGetNextLine = false;
        }
        ModemReader() {
            initFields();
            
            mUnhandledQueue = new Vector();
            mReaderThread = new Thread(this, "ModemReader:" + mDebugChannelName);
            mReaderThread.start();
        }
    }

    
    // ------------------------------------------------------------------------
    // ************************************************************************
    // Instance variables
    // ************************************************************************
    ATInterface mATInterface;
    InputStream mInStream;
    OutputStream mOutStream;
    int mChannel;
    String mDebugChannelName;
    
    ModemReader mReader;
    int mDebugQuiet;
    Vector mAsyncRecords;
    AsyncSender mAsyncSender;

    int mState;
    String mDebugLastWrite;
    boolean mLongTimeout;
    boolean mResyncOnTimeout;

    // ------------------------------------------------------------------------
    public void initSequenceComplete() {
        synchronized (this) {
            if (mState != STATE_AVAILABLE) {
                DEBUG.p("ATDriver: WARN: InitSequenceComplete called in invalid state");
                return;
            }
            DEBUG.p("PMD[" + mDebugChannelName + "]: STATE_INITIALIZED");
            mState = STATE_INITIALIZED;
            notifyAll();
        }        
    }

    public void sendCommand(String command, boolean isDialCommand) throws ATDriverError {
        checkForIllegalCommand(command);
        sendCommandAllowIllegal(command, isDialCommand);
    }
    
   void sendCommandAllowIllegal(String command, boolean isDialCommand) throws ATDriverError {
        if (mReader.mReaderThread == Thread.currentThread()) {
            DEBUG.p("PMD[" + mDebugChannelName + "] ASSERT: " +
                    "Can't Write from reader thread");
            throw new ATDriverError(5);
        }
        
        synchronized (this) {
            stopAutoHandleResponse();
            
            // Make sure ResumeAutoHandleResponse is called on a throw
            try {
                write(command);
                waitForResponseString("OK", isDialCommand);
            } finally {
                mReader.ResumeAutoHandleResponse();
                if (mLongTimeout) {
                    synchronized (sSync) {
	                    mLongTimeout = false;
    	                sLongTimeout--;
    	            }
                }
            }
        }
    }
    
    public void sendCommand(String command) throws ATDriverError {
        sendCommand(command, false);
    }
    
    public String sendCommandGetResponse(String command,
                                         String responseStartsWith) throws ATDriverError {
        String line = null;
        
        if (mReader.mReaderThread == Thread.currentThread()) {
            DEBUG.p("PMD[" + mDebugChannelName + "] ASSERT: " +
                    "Can't Write from reader thread");
            throw new ATDriverError(5);
        }
        checkForIllegalCommand(command);

        synchronized (this) {
            // Make sure ResumeAutoHandleResponse is called on a throw
            stopAutoHandleResponse();
            try {
                write(command);
                
                line = waitForResponseString(responseStartsWith, false);
                if (line != null) {
                    // Eat extra responses, like "OK"
                    waitForResponseString("OK", false);
                }
            } finally {
                mReader.ResumeAutoHandleResponse();
                if (mLongTimeout) {
                    synchronized (sSync) {
	                    mLongTimeout = false;
    	                sLongTimeout--;
    	            }
                }
            }
        }
        if (line == null) {
            throw new ATDriverError(2);
        }
        return line;
    }
    
    public String sendCommandGetNumericResponse(String command) throws ATDriverError {
        String ret = null;
        
        if (mReader.mReaderThread == Thread.currentThread()) {
            DEBUG.p("PMD[" + mDebugChannelName + "] ASSERT: " +
                    "Can't Write from reader thread");
            throw new ATDriverError(5);
        }
        checkForIllegalCommand(command);

        synchronized (this) {
            // Make sure ResumeAutoHandleResponse is called on a throw
            stopAutoHandleResponse();
            try {
                write(command);

                while (true) {
                    String line = mReader.GetNextLine();
                    if (Character.isDigit(line.charAt(0))) {
                        // A numeric response
                        ret = line;
                    } else {
                        // The response was not numeric, so handle like an
                        // unsolicited response and then retry
                        if (!handleFinalOrUnsolicitedResponse(line, false)) {
                            continue;
                        }
                        // A final result arrived without a number
                        ret = null;
                    }
                    if (ret != null) {
                        waitForResponseString("OK", false);
                    }
                    break;
                }
            } finally {
                mReader.ResumeAutoHandleResponse();
                if (mLongTimeout) {
                    synchronized (sSync) {
	                    mLongTimeout = false;
    	                sLongTimeout--;
    	            }
                }
            }
        }
        if (ret == null) {
            throw new ATDriverError(2);
        }
        return ret;
    }

    public String[] sendCommandGetMultilineResponse(String command,
                                                    String responseStartsWith) throws ATDriverError {
        return internalSendCommandGetMultilineResponse(command, responseStartsWith, false);
    }
    public String[] sendCommandGetMultilinePlusPDUResponse(String command,
                                                             String responseStartsWith) throws ATDriverError {
        return internalSendCommandGetMultilineResponse(command, responseStartsWith, true);
    }
    
    public String[] internalSendCommandGetMultilineResponse(String command,
                                                            String responseStartsWith,
                                                            boolean hasPDU) throws ATDriverError {
        String line = null;
        Vector responses = new Vector();
        
        if (mReader.mReaderThread == Thread.currentThread()) {
            DEBUG.p("PMD[" + mDebugChannelName + "] ASSERT: " +
                    "Can't Write from reader thread");
            throw new ATDriverError(5);
        }
        checkForIllegalCommand(command);

        synchronized (this) {
            // Make sure ResumeAutoHandleResponse is called on a throw
            stopAutoHandleResponse();
            try {
                write(command);
                
                line = waitForResponseString(responseStartsWith, false);
                while (line != null) {
                    if (hasPDU) {
                        // Postfix PDU in one record for simplicity of interface
                        line = line + '\r' + mReader.GetNextLine();
                    }
                    responses.addElement(line);
                    line = waitForResponseString(responseStartsWith, false);
                }
            } finally {
                mReader.ResumeAutoHandleResponse();
                if (mLongTimeout) {
                    synchronized (sSync) {
	                    mLongTimeout = false;
    	                sLongTimeout--;
    	            }
                }
            }
        }

        String ret[] = new String[responses.size()];
        responses.copyInto(ret);
        return ret;
    }
    
    // ************************************************************************
    // Async processing
    // ************************************************************************
    class AsyncRecord implements ATCancelable {
        
        static final int TYPE_NO_RESPONSE = 1;
        static final int TYPE_ONE_RESPONSE = 2;
        static final int TYPE_MULTI_RESPONSE = 3;
        static final int TYPE_NO_RESPONSE_DIAL_COMMAND = 4;
        
        // Tests the sender's handling of an unexpected exception
        static final int TYPE_TEST_CAUSE_EXCEPTION = 5;
        
        // Must be one of the above
        int type;
        // 1 pending, 2 running, 3 done, 4 cancelled
        int mAsyncState;
        Event e;
        String command;
        // non-null for TYPE_ONE_RESPONSE and TYPE_MULTI_RESPONSE
        String responseMatch;

        byte[] toWrite;
        int ef;
        int df;
        int recordNumber;

        public int getState() {
            return mAsyncState;
        }
        
        public void cancel() {
            // Sync against mReader so there are no blocks between checking
            // mAsyncState and writing stuff out
            synchronized (mReader) {
              synchronized (this) {
                if (mAsyncState == 2) {
                    if (Hardware.getPhoneInterface().doesRadioSupportFeature(15)) {
                        // A carriage return aborts the running command
                        try {
                            ATDriver.this.write("\r");
                        } catch (ATDriverError e) {
                            // ignored
                        }
                    }
                } else if (mAsyncState == 1) {
                    mAsyncState = 4;
                }
              }
            }
        }

        AsyncRecord(Event inE, String inCommand, int inType, String inResponseMatch) {
            e = inE;
            command = inCommand;
            type = inType;
            responseMatch = inResponseMatch;
            mAsyncState = 1;
        }
    }
    // ------------------------------------------------------------------------
    // 
    class AsyncSender implements Runnable {
        public void run() {
            AsyncRecord record = null;
            Object result = null;
            try {
                synchronized (ATDriver.this) {
                    while (true) {
                        synchronized (mAsyncRecords) {
                            if (mAsyncRecords.size() == 0) {
                                // Null has to occur in the same critical
                                // section as checking the count so there are
                                // no races w/ the sender
                                mAsyncSender = null;
                                return;
                            }
                            record = (AsyncRecord) mAsyncRecords.elementAt(0);
                            mAsyncRecords.removeElementAt(0);
                            result = null;
                        }
                        
                        // Lock against itself and the cancel method...
                        synchronized (mReader) {
                            synchronized (record) {
                                if (record.mAsyncState == 4) {
                                    // This record was cancelled before it
                                    // could start; do nothing
                                    continue;
                                }
                                record.mAsyncState = 2;
                            }
                            try {
                                switch (record.type) {
                                  case AsyncRecord.TYPE_TEST_CAUSE_EXCEPTION:
                                    DEBUG.p("Processing AsyncRecord.TYPE_TEST_CAUSE_EXCEPTION");
                                    throw new RuntimeException("AsyncRecord.TYPE_TEST_CAUSE_EXCEPTION");
                                    
                                  case AsyncRecord.TYPE_MULTI_RESPONSE:
                                    result = sendCommandGetMultilineResponse(record.command, record.responseMatch);
                                    break;

                                  case AsyncRecord.TYPE_NO_RESPONSE_DIAL_COMMAND:
                                    sendCommand(record.command, true);
                                    break;
                          
                                  case AsyncRecord.TYPE_ONE_RESPONSE:
                                    result = sendCommandGetResponse(record.command, record.responseMatch);
                                    break;

                                  case AsyncRecord.TYPE_NO_RESPONSE:
                                    sendCommand(record.command);
                                    break;
                              
                                  default:
                                    DEBUG.p("ATDriver: unsupported async type");
                                    break;
                                }
                                if (record.e != null) {
                                    // No exception -- set the result and error
                                    record.e.argument =
                                        new ATDriverAsyncResult(record.e.argument, result, null);
                                }
                            } catch (ATDriverError er) {
                                if (record.e != null) {
                                    // Exception -- set only the error
                                    record.e.argument =
                                        new ATDriverAsyncResult(record.e.argument, null, er);
                                }
                            } finally {
                                record.mAsyncState = 3;
                            }
                        }
                        if (record.e != null) {
                            record.e.sendToTarget();
                            record.e = null;
                        }
                    }
                }
            } catch (Throwable ex) {
                DEBUG.p("Error: unexpected exception; " +
                        "discarding AT async queue");
                ex.printStackTrace();
                mAsyncSender = null;

                // Fire the current one
                if (record != null) {
                    synchronized (record) {
                        if (record.mAsyncState != 4) {
                            record.mAsyncState = 3;
    	                    if (record.e != null) {
                                // Exception -- set only the error
                                record.e.argument = new ATDriverAsyncResult(
                                    record.e.argument, null, new ATDriverError(3));
    	                        record.e.sendToTarget();
        	                }
        	            }
                    }
                }
                
                // Fire & discard all remaining
                synchronized (mAsyncRecords) {
                    for (int i = 0,
                             s = mAsyncRecords.size();
                         i < s;
                         i++) {
                        AsyncRecord r =
                            (AsyncRecord) mAsyncRecords.elementAt(i);
                        synchronized (r) {
                            if (r.mAsyncState != 4) {
                                r.mAsyncState = 3;
                                if (r.e != null) {
                                    r.e.argument = new ATDriverAsyncResult(r.e.argument, null, new ATDriverError(3));
    	                            r.e.sendToTarget();
        	                    }
                            }
                        }
                    }
                    
                    // Drop the reported records so a later sender won't run them again
                    mAsyncRecords.removeAllElements();
                }
            }
        }
    }
    
    private final void dispatchAsyncRecord(AsyncRecord rec) {
        synchronized (mAsyncRecords) {
            mAsyncRecords.addElement(rec);
            if (mAsyncSender == null) {
                mAsyncSender = new AsyncSender();
                new Thread(mAsyncSender, "ATDriver Async").start();
            }
        }
    }
    
    public ATCancelable sendCommandAsync(String command, Event e) {
        AsyncRecord ret = new AsyncRecord(e, command, AsyncRecord.TYPE_NO_RESPONSE, null);
        dispatchAsyncRecord(ret);
        return ret;
    }

    public ATCancelable sendCommandDialCommandAsync(String command, Event e) {
        AsyncRecord ret = new AsyncRecord(e, command, AsyncRecord.TYPE_NO_RESPONSE_DIAL_COMMAND, null);
        dispatchAsyncRecord(ret);
        return ret;
    }

    public ATCancelable sendCommandGetResponseAsync(String command, String responseStartsWith, Event doneEvent) {
        AsyncRecord ret = new AsyncRecord(doneEvent, command, AsyncRecord.TYPE_ONE_RESPONSE, responseStartsWith);
        dispatchAsyncRecord(ret);
        return ret;
    }
    
    public ATCancelable sendCommandGetMultilineResponseAsync(String command, String responseStartsWith, Event doneEvent) {
        AsyncRecord ret = new AsyncRecord(doneEvent, command, AsyncRecord.TYPE_MULTI_RESPONSE, responseStartsWith);
        dispatchAsyncRecord(ret);
        return ret;
    }
    
    // Test case for the async sender's handling of an unexpected exception;
    // the done event receives an error result.
    ATCancelable TEST_causeExceptionInAsyncDispatcher(Event doneEvent) {
        AsyncRecord ret = new AsyncRecord(doneEvent, "", AsyncRecord.TYPE_TEST_CAUSE_EXCEPTION, null);
        dispatchAsyncRecord(ret);
        return ret;
    }

    
    // SMS
    void waitForSMSPrompt() throws ATDriverError {
        waitForResponseString("> ", false);
    }
    
    public String sendSMSCommandGetResponse(String command,
                                            String prefix,
                                            String pdu) throws ATDriverError {
        String line = null;
        
        if (mReader.mReaderThread == Thread.currentThread()) {
            DEBUG.p("PMD[" + mDebugChannelName + "] ASSERT: " +
                    "Can't Write from reader thread");
            throw new ATDriverError(5);
        }
        checkForIllegalCommand(command);

        synchronized (this) {
            // Make sure ResumeAutoHandleResponse is called on a throw
            try {
                stopAutoHandleResponse();
                setNextCommandLongTimeout();
                write(command);
                waitForSMSPrompt();
                write(pdu);
                write((byte) 26); // ctrl-z
                line = waitForResponseString(prefix, false);
                if (line == null) {
                    throw new ATDriverError(2);
                }
                // Eat extra responses, like "OK"
                waitForResponseString("OK", false);
            } finally {
                resumeAutoHandleResponse();
                if (mLongTimeout) {
                    synchronized (sSync) {
	                    mLongTimeout = false;
    	                sLongTimeout--;
    	            }
                }
            }
        }
        
        return line;
    }

    // ------------------------------------------------------------------------
    public void squelchDebugMessages() {
        synchronized (this) {
            mDebugQuiet++;
        }
    }

    public void unsquelchDebugMessages() {
        synchronized (this) {
            mDebugQuiet--;
        }
    }

    public void setNextCommandLongTimeout() {
        synchronized (sSync) {
	        mLongTimeout = true;
    	    sLongTimeout++;
    	}
    }
    public void setNextCommandResyncOnTimeout() {
        mResyncOnTimeout = true;
    }

    public boolean isRadioFunctioning() {
        boolean result = false;
        if (mState != STATE_OPEN_ERROR) {
            result = true;
        }
        return result;
    }

    public boolean isChannelAvailable() {
        boolean result = false;
        if ((mState == STATE_AVAILABLE) ||
            (mState == STATE_INITIALIZED)) {
            result = true;
        }
        return result;
    }
    
 
    // ========================================================================
    public void disconnectFromChannel() {
        
        DEBUG.p(mDebugChannelName + ": Disconnecting ATDriver from channel");

        synchronized (sInstances) {
            sInstances.removeElement(this);
        }
        
        synchronized (this) {
            if (mATInterface != null) {
                mATInterface.close();
            }
            
            mATInterface = null;
            mInStream = null;
            mOutStream = null;
            
            // Wake up any threads waiting on the state
            mState = STATE_DISCONNECTED;
            notifyAll();
        }
    }

    // ------------------------------------------------------------------------
    private final void checkForIllegalCommand(String command)
        throws ATDriverError {
        if (Config.hasOption("external") && (command.indexOf("$CALONOPENG")>0)) {
            // Not permitted
            DEBUG.p("ATDriver: illegal AT command '" + command + "'");
            NETDEBUG.p("ATDriver: illegal AT command '" + command + "'");               
            throw new ATDriverError(6);
        }
    }


    
    // ************************************************************************
    // Low level utilities
    // ************************************************************************
    protected void resumeAutoHandleResponse() {
        mReader.ResumeAutoHandleResponse();
    }

    protected void stopAutoHandleResponse() {
        mReader.StopAutoHandleResponse();
    }

    protected String getNextLine() throws ATDriverError {
        return mReader.GetNextLine();
    }
    
    protected void write(String toWrite) throws ATDriverError {
        if ((mState == STATE_OPEN_ERROR) ||
            (mState == STATE_DISCONNECTED)) {
            DEBUG.p("ATDriver: Radio not present");
            throw new ATDriverError(1);
        }
        mDebugLastWrite = toWrite;
        try {
            if ((mDebugQuiet <= 0) && showATLogging()) {
                NETDEBUG.p("PMD[" + mDebugChannelName + "]>>" + toWrite, 0);
            }
            mOutStream.write(toWrite.getBytes());
            if (mOutStream instanceof PipedOutputStream) {
                ((PipedOutputStream) mOutStream).flush();
            }
        } catch (IOException ex) {
            throw new ATDriverError(0);
        } catch (NullPointerException ex) {
            throw new ATDriverError(0);
        }
    }

    protected void write(byte b) throws ATDriverError {
        if ((mState == STATE_OPEN_ERROR) ||
            (mState == STATE_DISCONNECTED)) {
            DEBUG.p("ATDriver: Radio not present");
            throw new ATDriverError(1);
        }
        try {
            mOutStream.write(b);
            if (mOutStream instanceof PipedOutputStream) {
                ((PipedOutputStream) mOutStream).flush();
            }
            if ((mDebugQuiet <= 0) && showATLogging()) {
                NETDEBUG.p("PMD[" + mDebugChannelName + "]>> dec:" + b);
            }
        } catch (IOException ex) {
            throw new ATDriverError(0);
        } catch (NullPointerException ex) {
            throw new ATDriverError(0);
        }
    }

    // Returns the first line starting with toMatch, or null once a final
    // result arrives; other lines go to the unsolicited handler.
    protected String waitForResponseString(String toMatch, boolean isDialCommand) throws ATDriverError {
        while (true) {
            String line = mReader.GetNextLine();
            if (line.startsWith(toMatch)) {
                return line;
            } else if (handleFinalOrUnsolicitedResponse(line, isDialCommand)) {
                return null;
            }
        }
    }

    protected void handleModemReaderResponse(String response) {
        try {
            handleUnsolicitedResponse(response);
        } catch (Throwable tr) {
            // Unsolicited handler choked --- must trap it...
            DEBUG.p("Exception during HandleUnsolicitedResponse");
            tr.printStackTrace();
        }
    }

    // Throws on error results, returns true on a final result, and
    // otherwise passes the line to the unsolicited handler and returns false.
    protected boolean handleFinalOrUnsolicitedResponse(String line, boolean isDialCommand) throws ModemErrorResult {
        if (line.startsWith("+CME ERROR")) {
            throw new ModemErrorResult(line);
        }

        if (line.startsWith("+EXT ERROR")) {
            throw new ModemErrorResult(line);
        }

        // Only an error for dial commands
        if (line.startsWith("+CEER ERROR") && isDialCommand) {
            throw new ModemErrorResult(line);
        }

        // Error result for SMS commands
        if (line.startsWith("+CMS ERROR")) {
            throw new ModemErrorResult(line);
        }
        
        if (line.startsWith("BUSY")) {
            throw new ModemErrorResult(line);
        }
        if (line.startsWith("NO ANSWER")) {
            throw new ModemErrorResult(line);
        }
        if (line.startsWith("NO DIALTONE")) {
            throw new ModemErrorResult(line);
        }
       
        if (line.startsWith("NO CARRIER")) {
            if (sModeInBandUnsolicited) {
                if (isDialCommand) {
                    throw new ModemErrorResult(line);
                }
                try {
                    handleUnsolicitedResponse(line);
                } catch (Throwable tr) {
                    // Unsolicited handler choked --- must trap it...
                    DEBUG.p("Exception during HandleUnsolicitedResponse");
                    tr.printStackTrace();
                }
                return false;
            } else {
                // Hand NO CARRIER to the unsolicited channel instead
                if (Hardware.getPhoneInterface() instanceof SystemPhone) {
                    ((SystemPhone) Hardware.getPhoneInterface()).hackPostNOCARRIERToUnsolicitedChannel();
                }
                return true;
            }
        }
        
        if (line.startsWith("ERROR")) {
            throw new ModemErrorResult(line);
        }
        
        if (line.startsWith("OK")) {
            return true;
        }
        
        // Fall-thru
        try {
            handleUnsolicitedResponse(line);
        } catch (Throwable tr) {
            // Unsolicited handler choked --- must trap it...
            DEBUG.p("Exception during HandleUnsolicitedResponse");
            tr.printStackTrace();
        }
        
        return false;
    }

    protected void handleUnsolicitedResponse(String response) {}

    // ************************************************************************
    // System Utilities
    // ************************************************************************
    
    protected boolean showATLogging() {
        boolean result = false;
        if (((sDebugFlags & DEBUG_FLAG_UNSOL) != 0) &&
            (mChannel == 1)) {
            result = true;
        } else if (((sDebugFlags & DEBUG_FLAG_CH1) != 0) &&
            (mChannel == 3)) {
            result = true;
        } else if (((sDebugFlags & DEBUG_FLAG_CH2) != 0) &&
            (mChannel == 4)) {
            result = true;
        } else if (((sDebugFlags & DEBUG_FLAG_CH3) != 0) &&
            (mChannel == 5)) {
            result = true;
        }
        return result;
    }
    public static int getDebugFlags() {
        return sDebugFlags;
    }
    public static void setDebugFlags(int inFlags) {
        sDebugFlags = inFlags;
        Settings.setDebugATDriverFlags(inFlags);
    }

    
    // ************************************************************************
    // System Interface
    // ************************************************************************
    public static boolean safeToEnterSleep() {
        int i, sz;

        synchronized (sInstances) {
            // We check to see if the RadioCard is enabled
            
            if (Hardware.isRadioEnabled() == false) {
                DEBUG.p("ATDriver: radio not on, safe to enter sleep");
                return true;
            }
            
            sz = sInstances.size();
            
            for (i = 0; i < sz; i++) {
                ATDriver d = (ATDriver) sInstances.elementAt(i);
                
                if ((d.mState == STATE_OPEN_ERROR) ||
                    (d.mState == STATE_INITIALIZED)) {
                    // OK! Safe to sleep...
                } else {
                    DEBUG.p("ATDriver: channels not initialized " +
                            "yet; not safe to enter sleep");
                    DEBUG.p("ATDriver: channel " + 
                            d.mDebugChannelName + " state: " + d.mState);
                    return false;
                }
            }
            
            // All channels are either dead or have processed their
            // InitSequenceComplete
            return true;
        }
    }

    // ------------------------------------------------------------------------
    private final void initFields() {
        // Static
        sDebugFlags = Settings.getDebugATDriverFlags();

        mChannel = -1;
        mDebugChannelName = "";
        mDebugQuiet = 0;

        mAsyncRecords = new Vector();
        
        mState = STATE_OPENING;
        mDebugLastWrite = "";
        mLongTimeout = false;
        mResyncOnTimeout = false;
    }
    public ATDriver(int channel, String debugChannelName) {
        initFields();
        
        mDebugChannelName = debugChannelName;
        mChannel = channel;
        
        synchronized (sInstances) {
            sInstances.addElement(this);
        }
    }
    
}
