package com.ixvano.opt.device;

import com.ixvano.system.InterruptedOperationException;

/**
 * <p>
 * QR code reader.
 * </p>
 * 
 */
public class CodeReader {

    /**
     * Sized by the native device count during class initialization, before any later static field
     * is set. A negative count throws NegativeArraySizeException, which surfaces as
     * ExceptionInInitializerError.
     */
    private static CodeReader[] device = new CodeReader[getDevices()]; 

    /**
     * Starts at 0, which is CODE_AUTO.
     */
    private int code = 0;
    /**
     * -1 equals CODE_UNKNOWN, so before any read the classification reports unknown.
     */
    private int resultCode = -1;
    /**
     * -1 equals TYPE_UNKNOWN, so before any read the data type reports unknown.
     */
    private int resultType = -1;
    private byte[] result;

    /** Auto type selection. */
    public static final int CODE_AUTO = 0;
    /** JAN-8 type barcode. */
    public static final int CODE_JAN8 = 1;
    /** JAN-13 type barcode. */
    public static final int CODE_JAN13 = 2;
    /** QR code. */
    public static final int CODE_QR = 3;
    /** OCR. */
    public static final int CODE_OCR = 4;
	/** maximum number of type id. */
	private static final int CODE_MAX_ATTR = 4;

    /** Unknown Code type. */
    public static final int CODE_UNKNOWN = -1;
    /** Code type that is not supported. */
    public static final int CODE_UNSUPPORTED = -2;

    /** Uncoded byte sequence. */
    public static final int TYPE_BINARY = 0;
    /** Numeral string. */
    public static final int TYPE_NUMBER = 1;
    /** ASCII string. */
    public static final int TYPE_ASCII = 2;
    /** String. */
    public static final int TYPE_STRING = 3;
    /**
     * Unknown data.
     */
    public static final int TYPE_UNKNOWN = -1;

    /**
     * Constructor of CodeReader
     */
    protected CodeReader() {
    }

    /**
     * <p>
     * CodeReader.getCodeReader.
     * </p>
     * 
     * @param codeid
     *            id of target.
     * @return instance of codereader. 
     */
    public static CodeReader getCodeReader(int codeid) {
        return null;
    }

    private static native int getDevices();

    /**
     * <p>
     * Gets the Code type list supported by the handset.
     * </p>
     * 
     * @return Array variable for Code type read by successful method.
     */
    public int[] getAvailableCodes() {
        return null;
    }

    /**
     * Holds CODE_AUTO..CODE_OCR, values 0..4, with CODE_MAX_ATTR (4) as the highest id. It is
     * protected, static and not final, so a subclass can replace the array or change its entries.
     */
    protected static int[] AVAILABLE_CODES = new int[] {
        CodeReader.CODE_AUTO, // 0
        CodeReader.CODE_JAN8,
        CodeReader.CODE_JAN13,
        CodeReader.CODE_QR,
        CodeReader.CODE_OCR,
        };

    /**
     * <p>
     * Sets Code type.
     * </p>
     * 
     * @param codetype
     *            Type of code to set in the target. 
     */
    public void setCode(int codetype) {
    }

    /**
     * <p>
     * QR code reader.
     * </p>
     * 
     * @throws InterruptedOperationException
     *             Interruption occurred. 
     */
    public void read() throws InterruptedOperationException {
    }

    private native void read0(int codetype);

    /**
     * <p>
     * Gets the classification information for the read code.
     * </p>
     * 
     * @return Classification information for the read code.
     */
    public int getResultCode() {
        return 0;
    }

    /**
     * <p>
     * Gets the type information for the read code.
     * </p>
     * 
     * @return Type information for the read code.
     */
    public int getResultType() {
        return 0;
    }

    /**
     * <p>
     * Returns the result of a QR code scan as a byte array.
     * </p>
     * 
     * @return Result of scanning the byte array QR code.
     */
    public byte[] getBytes() {
        return null;
    }

    /**
     * <p>
     * Returns the result of QR code scan as a string.
     * </p>
     * 
     * @return Result of scanning the string QR code.
     */
    public String getString() {
        return null;
    }

}
