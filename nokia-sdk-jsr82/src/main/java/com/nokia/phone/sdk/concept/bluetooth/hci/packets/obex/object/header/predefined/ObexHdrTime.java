package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Class represents Obex Time header with ISO 8601 String Format.
 */
public class ObexHdrTime extends ObexByteArrayHeader {

    /** Standard ISO 8601 separates date and time with this character. */
    private static final char CONST_ISO8601_DATE_TIME_SEPARATOR = 'T';
    /** Standard ISO 8601 defines that UTC Time Zone is marked with this. */
    private static final char CONST_ISO8601_UTC_TIME_MARK = 'Z';
    /** Time Zone constant for UTC */
    private static final String CONST_ISO8601_UTC_TIMEZONE = "UTC";

    /**
     * Constructor.
     * @param  aTimeInMillis the time encoded in the number of milliseconds
     *         since January 1, 1970 GMT.
     * @throws ObexDataException If time is invalid.
     */
    public ObexHdrTime(long aTimeInMillis) throws ObexDataException {
        // Identifier 0x44 has top bits 01, a byte sequence. The empty array is only a placeholder
        // until setTime replaces it on the next line.
        super((byte) 0x44, new byte[0]);
        setTime(aTimeInMillis);
    }

    /**
     * Constructor to be used in decoding network streamed data.
     * @param  aObexObjectData contains all Obex header data for the header in
     *         binary format.
     * @throws ObexDataException if failure to encode data to the Obex data
     *         structure.
     */
    public ObexHdrTime(byte[] aObexObjectData) throws ObexDataException {
        super(aObexObjectData);
        _peekISO8601Time(); // Called to expose possible binary data
                            // decoding problems.
    }

    /**
     * Converts time to the ISO 8601 String Format
     */
    protected byte[] _toISO8601Time(long aTimeInMillis) {

        // Time is written in the UTC Time Zone.
        Calendar theCalendar = Calendar.getInstance(TimeZone.getTimeZone(
                                                    CONST_ISO8601_UTC_TIMEZONE));
        // Fields are read in UTC, so the text never depends on the host time zone and always ends
        // with 'Z'.
        theCalendar.setTime(new Date(aTimeInMillis));
        StringBuffer theText = new StringBuffer();
        theText.append(formatNumber(theCalendar.get(Calendar.YEAR), 4));
        // Calendar months are 0-based, so 1 is added to get 01-12.
        theText.append(formatNumber(theCalendar.get(Calendar.MONTH) + 1, 2));
        theText.append(formatNumber(theCalendar.get(Calendar.DAY_OF_MONTH), 2));
        theText.append(CONST_ISO8601_DATE_TIME_SEPARATOR);
        theText.append(formatNumber(theCalendar.get(Calendar.HOUR_OF_DAY), 2));
        theText.append(formatNumber(theCalendar.get(Calendar.MINUTE), 2));
        theText.append(formatNumber(theCalendar.get(Calendar.SECOND), 2));
        theText.append(CONST_ISO8601_UTC_TIME_MARK);
        // Layout is YYYYMMDDTHHMMSSZ, 16 ASCII characters for four-digit years, so the default
        // charset does not change the bytes.
        return theText.toString().getBytes();
    } // End of method _toISO8601Time

    /**
     * Formats integer to the String format with minimum number of digits.
     * @param aInt an integer value to be formated.
     * @param aMinNumOfDigits minimum number of digits to be used in printing
     *        integer value.  Zeros are added before a non zero digit.
     * @return formated integer value.
     */
    private String formatNumber(int aInt, int aMinNumOfDigits) {

        // Pads on the left only and never truncates: (7, 2) gives "07", but (12345, 4) stays
        // "12345".
        String theNumberText = "" + aInt;
        for (int ii=theNumberText.length(); ii<aMinNumOfDigits; ii++) {
            theNumberText = "0" + theNumberText;
        }
        return theNumberText;
    } // End of method formatNumber

    /**
     * Parses time from the ISO 8601 String Format.
     * @return Time encoded in the number of milliseconds since January 1, 1970
     *         GMT.
     * @throws ObexDataException if failed to parse the time from the header or
     *         Time Header has not been defined.
     */
    protected long _peekISO8601Time() throws ObexDataException {

        final String CL = getHeaderName(); // Allow sub-class to specifies the
                                           // class name for the exception
                                           // msgs.
        byte[] theTimeData = getValue();
        // A null or empty value is rejected by the else branch, never parsed.
        if (theTimeData != null && theTimeData.length > 0) {
            String theText = new String(theTimeData);
            boolean isUTC  = false;
            // Parse Time Zone.
            char theUTCMark = theText.charAt(theText.length() - 1);
            // Without a trailing 'Z' the text is read in the host's default time zone, so the same
            // bytes give different millis on different hosts.
            if (theUTCMark == CONST_ISO8601_UTC_TIME_MARK) {
                isUTC = true;
            }
            // Get date time separator position.
            int theDateTimeSeparatorIndex = theText.indexOf(
                    CONST_ISO8601_DATE_TIME_SEPARATOR);
            // All date and time fields are found relative to 'T', so a missing 'T' fails here.
            if (theDateTimeSeparatorIndex < 0) {
                throw new ObexDataException("Failed to parse " + CL
                    + ". Could not fine date and time separator '"
                    + CONST_ISO8601_DATE_TIME_SEPARATOR + "' character.");
            }
            Calendar theCalendar;
            try {
                // Parse date and time using the ISO 8601 Time Format.
                if (isUTC == true) {
                    // Calendar.getInstance starts at the current time. Every field, including
                    // MILLISECOND below, must be set, or part of the current time leaks into the
                    // result.
                    theCalendar = Calendar.getInstance(TimeZone.getTimeZone(
                                                      CONST_ISO8601_UTC_TIMEZONE));
                }
                else { theCalendar = Calendar.getInstance(); }

                // Parse date.
                theCalendar.set(Calendar.YEAR,
                   Integer.parseInt(theText.substring(0, theDateTimeSeparatorIndex - 4)));
                // The year is everything before the last four date digits, so it may have any
                // number of digits. The month is the two digits before the day, minus 1 for
                // Calendar's 0-based months.
                theCalendar.set(Calendar.MONTH,
                   Integer.parseInt(theText.substring(theDateTimeSeparatorIndex - 4, theDateTimeSeparatorIndex - 2)) - 1);
                theCalendar.set(Calendar.DAY_OF_MONTH,
                   Integer.parseInt(theText.substring(theDateTimeSeparatorIndex - 2, theDateTimeSeparatorIndex)));
                // Parse time.
                theCalendar.set(Calendar.HOUR_OF_DAY,
                   Integer.parseInt(theText.substring(theDateTimeSeparatorIndex + 1, theDateTimeSeparatorIndex + 3)));
                // HHMMSS are the six characters after 'T'. If the text is too short, substring
                // throws, and the catch below wraps that.
                theCalendar.set(Calendar.MINUTE,
                   Integer.parseInt(theText.substring(theDateTimeSeparatorIndex + 3, theDateTimeSeparatorIndex + 5)));
                theCalendar.set(Calendar.SECOND,
                   Integer.parseInt(theText.substring(theDateTimeSeparatorIndex + 5, theDateTimeSeparatorIndex + 7)));
                theText.substring(theDateTimeSeparatorIndex + 5, theDateTimeSeparatorIndex + 7);
                // Without this, the result would carry the current time's milliseconds.
                theCalendar.set(Calendar.MILLISECOND, 0);
            }
            catch (Exception e) {
                // Number format and index errors alike become ObexDataException, and the header
                // name is included. Calendar is lenient by default, so out-of-range values such as
                // month 13 roll over instead of failing.
                throw new ObexDataException("Failed to parse " + CL
                                      + "." + e.getMessage());
            }
            return theCalendar.getTime().getTime();
        }
        else {
            throw new ObexDataException("Failed to parse " + CL + ".");
        }
    } // End of method _peekISO8601Time

    /**
     * Gets the time encoded in the Obex Time Header.
     * @return Time encoded in the number of milliseconds since January 1, 1970
     *         GMT.
     * @throws ObexDataException if failed to parse the time from the header or
     *         Time Header has not been defined.
     */
    public long getTime() throws ObexDataException {
        // The value is parsed again on every call; nothing is cached.
        return _peekISO8601Time();
    }

    /**
     * Sets the time encoded in the Obex Time Header.
     * @param aTimeInMillis the time encoded in the number of milliseconds since
     *        January 1, 1970 GMT.
     */
    public void setTime(long aTimeInMillis) {
        // Replaces the stored bytes; the time is truncated to whole seconds in UTC.
        super.setValue(_toISO8601Time(aTimeInMillis));
    }

    /**
     * Appends to the string buffer some human readable information about this
     * Header.
     * @param  aText the string buffer for additional texts.
     */
    protected void appendOptionalDesc(StringBuffer aText) {
        try {
            long theTime = getTime();
            // Date.toString prints in the host's default time zone, not the UTC stored in the
            // header.
            aText.append("DateTime as text = " + new Date(theTime).toString());
        }
        catch (ObexDataException e) {
            aText.append("Failed to decode time value from the Time header.");
        }
    } // End of method appendOptionalDesc

    /** Returns Header's name like Connection ID Header.  */
    public String getHeaderName() { return "Obex ISO-8601 Time Header"; }
} // End of class ObexHdrTime
