/*
 * Hands out one CodeReader per device index from a static array sized by the native device count,
 * creating each instance on first request. A caller may pick a code kind with setCode, then call
 * read, which passes that kind to native read0. The result is then read through getResultCode,
 * getResultType, getBytes and getString. The Java side only reads the result fields and never
 * assigns them.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;

public class CodeReader {
    protected CodeReader() {
    }

    private static native int getDevices();

    /**
     * Returns null for an index outside the array; otherwise it creates the reader on the first
     * call and returns that same instance on later calls.
     */
    public static CodeReader getCodeReader(int deviceId) {
        if (deviceId < 0 || device.length <= deviceId) {
            return null;
        }

        if (device[deviceId] == null) {
            device[deviceId] = new CodeReader();
        }
        return device[deviceId];
    }

    private int code = CODE_AUTO;
    private int resultCode = CODE_UNKNOWN;
    private int resultType = CodeReader.TYPE_UNKNOWN;
    private byte[] result;

    public static final int CODE_AUTO  = 0; 
    public static final int CODE_JAN8  = 1; 
    public static final int CODE_JAN13 = 2; 
    public static final int CODE_QR    = 3; 
    public static final int CODE_OCR   = 4; 
    private static final int CODE_MAX_ATTR   = 4;
    public static final int CODE_UNKNOWN      = -1;  
    public static final int CODE_UNSUPPORTED  = -2;  
    public static final int TYPE_BINARY = 0;  
    public static final int TYPE_NUMBER = 1;  
    public static final int TYPE_ASCII  = 2;  
    public static final int TYPE_STRING = 3;  
    public static final int TYPE_UNKNOWN  = -1;  

    public int[] getAvailableCodes() {
        return AVAILABLE_CODES;
    }
    
                                                                    
    protected static int[] AVAILABLE_CODES = new int[] {
            CODE_AUTO,
            CODE_JAN8,
            CODE_JAN13,
            CODE_QR,
            CODE_OCR
    };

    public void setCode(int code) {
        // Valid kinds are 0 through CODE_MAX_ATTR (4), so CODE_UNKNOWN (-1) or 5 throws
        // IllegalArgumentException.
        if (code < CODE_AUTO || CODE_MAX_ATTR < code) {
            throw new IllegalArgumentException();
        }
        this.code = code;
    }

    public void read() throws InterruptedOperationException {
        read0(code);
    }
   

    private native void read0(int code);

    public int getResultCode() {
        return resultCode;
    }
    public int getResultType() {
        return resultType;
    }

    public byte[] getBytes() {
        return result;
    }

    public String getString() {
        if (result == null) {
            return null;
        }
        // Decodes the bytes with the platform default charset.
        return new String(result);
    }

    /**
     * Runs during class initialization, after the constants and AVAILABLE_CODES, so the native
     * device count fixes the array length once.
     */
    private static CodeReader[] device = new CodeReader[getDevices()];
}
