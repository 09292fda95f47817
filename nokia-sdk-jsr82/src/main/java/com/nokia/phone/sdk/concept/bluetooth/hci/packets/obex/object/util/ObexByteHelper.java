/*
 * Formats ints and byte arrays as 0x-prefixed hex text, and the array overloads narrow step by
 * step to the four-argument form, which does the work.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util;

/**
 * Helper class with static methods for converting Objex protocol bytes into
 * numbers and Strings and vice versa.
 */
public class ObexByteHelper {

	public static String getLongAsHexString(int value) {
		String result;

		if (value < 16) {
			result = "0x0" + Integer.toHexString(value);
		}
		else {
			result = "0x" + Integer.toHexString(value);
		}
		return result;
	}

	public static String getByteAsHexString(int value) {
		// The cast keeps only the low 8 bits of value, so 0x1FF prints as 0xff.
		return getByteArrayAsHexString(new byte[]{(byte)value}, 0, 1);

	}

	public static synchronized String getByteArrayAsHexString(byte[] theBuffer) {

		if (theBuffer != null) {
			if (theBuffer.length > 0) {
				return getByteArrayAsHexString(theBuffer, theBuffer.length);
			}
			else {
				return "<empty byte-array>";
			}
		}
		else {
			return "<null byte-array>";
		}

	}

	public static synchronized String getByteArrayAsHexString(byte[] theBuffer, int length) {
		return getByteArrayAsHexString(theBuffer, 0, length);
	}

	public static synchronized String getByteArrayAsHexString(byte[] theBuffer, int offset, int length) {
		return getByteArrayAsHexString(theBuffer, offset, length, length);
	}

	public static synchronized String getByteArrayAsHexString(byte[] theBuffer, int offset, int length,
		int bytesPerLine) {

		// Each byte takes up to six characters, "0xNN, ", so length * 6 avoids growing the buffer
		// again.
		StringBuffer result = new StringBuffer(length * 6);

		// A null buffer gives an empty string here, unlike the null message from the one-argument
		// overload.
		if (theBuffer != null) {
			int linePosition = 0;

			for (int i = offset; i < (offset + length); ++i) {
				int value = getAsUnsignedByteValue(theBuffer[i]);

				if (value < 16) {
					result.append("0x" + "0" + Integer.toHexString(value));
				}
				else {
					result.append("0x" + Integer.toHexString(value));
				}

				// When bytesPerLine equals length, as it does from the three-argument overload,
				// linePosition never passes it, so all bytes stay on one line; for example, {0x0A,
				// 0xFF} gives "0x0a, 0xff".
				if (++linePosition > 1 && linePosition > bytesPerLine) { // line done
					result.append("\n");
					linePosition = 0;
				}
				else {
					if (i < ((offset + length) - 1)) {
						result.append(", ");
					}
				}
			}
		}

		return result.toString();
	}

	/**
	 * Masking undoes sign extension, so (byte)0xFF, which is -1, becomes 255.
	 */
	public static int getAsUnsignedByteValue(byte value) {
		return value & 0xFF;
	}
} // ObexByteHelper
