package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAppParams;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAuthChallenge;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAuthResponse;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBody;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrBodyEof;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrConnId;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrCount;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrDescription;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrHTTP;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrLength;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrName;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrObjectClass;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrTarget;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrTime;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrTimeDepr;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrType;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrWho;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;

/**
 * Factory that creates the specific ObexHeader object matching the header data.<BR>
 */
public class ObexHeaderFactory
{
	// //////////////////////////////////////////////////////////////////////////////////////////
	// Public Methods
	// //////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Will create a specific type of ObexHeader from the data.
	 * 
	 * @param inHeader
	 *            the byte array containing the Obex Header which will be used to create the specialized Obex Header object
	 * @param inStartIndex
	 *            the index of the <CODE>inHeader</CODE> array where the Obex Header part is located
	 * @exception ObexDataException
	 *                is raised if a an Obex data format error occurs while trying to interpret the byte array contents from startIndex of inHeader.
	 */
	public static ObexHeader createObexHeader(byte[] inHeader, int inStartIndex) throws ObexDataException
	{
		// inStartIndex must be below the array length. The copy takes every byte from there to the
		// end, so the header constructors receive the following headers too and must trim to their
		// own size.
		if (inHeader != null && inHeader.length > inStartIndex)
		{
			byte[] buf = new byte[inHeader.length - inStartIndex];
			System.arraycopy(inHeader, inStartIndex, buf, 0, buf.length);
			// inHeader is left untouched; the new header is built on its own copy.
			return createObexHeader(buf);
		}
		else
		{
			throw new ObexDataException("Failed to create Obex Object from empty data.");
		}

	}

	/**
	 * Will return the specific type of ObexHeader.
	 * 
	 * @param inHeader
	 *            the byte array containing the Obex Header which will be used to create the specialized Obex Header object
	 * @exception ObexDataException
	 *                is raised if a an Obex data format error occurs while trying to interpret the byte array contents of inHeader.
	 */
	public static ObexHeader createObexHeader(byte[] inHeader) throws ObexDataException
	{
		ObexHeader retObj;
		// Null or empty input throws ObexDataException here, whereas the header constructors
		// themselves fail with a NullPointerException on null.
		if (inHeader != null && inHeader.length > 0)
		{
			// Known ids map to their predefined classes first. The match is on the full id byte,
			// so two ids with the same format bits can get different classes.
			byte opcode = ObexHeader.getHeaderType(inHeader);
			// determine the Obex header type contained in this header and create the object
			switch (opcode)
			{
				case ObexHeader.CONST_HEADER_ID_COUNT:
					retObj = new ObexHdrCount(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_CONNECTION_ID:
					retObj = new ObexHdrConnId(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_DESCRIPTION:
					retObj = new ObexHdrDescription(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_LENGTH:
					retObj = new ObexHdrLength(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_NAME:
					retObj = new ObexHdrName(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_OBJECT_CLASS:
					retObj = new ObexHdrObjectClass(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_TIME_ISO8601:
					retObj = new ObexHdrTime(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_TIME_DEPRECATED_UINT32:
					retObj = new ObexHdrTimeDepr(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_TYPE:
					retObj = new ObexHdrType(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_APP_PARAMS:
					retObj = new ObexHdrAppParams(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_AUTH_CHALLENGE:
					retObj = new ObexHdrAuthChallenge(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_AUTH_RESPONSE:
					retObj = new ObexHdrAuthResponse(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_BODY:
					retObj = new ObexHdrBody(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_BODY_EOF:
					retObj = new ObexHdrBodyEof(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_HTTP:
					retObj = new ObexHdrHTTP(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_TARGET:
					retObj = new ObexHdrTarget(inHeader);
					break;

				case ObexHeader.CONST_HEADER_ID_WHO:
					retObj = new ObexHdrWho(inHeader);
					break;

				// Ids without a case above, such as the creator, WAN UUID, session parameter and
				// session sequence ids, are built generically from their top two bits.
				default: // Make determination based on format code
					byte headerFormat = ObexHeader.getHeaderFormat(inHeader);
					switch (headerFormat)
					{
						case ObexHeader.CONST_HEADER_FORMAT_BYTE_SEQUENCE:
							retObj = new ObexByteArrayHeader(inHeader);
							break;

						case ObexHeader.CONST_HEADER_FORMAT_NTZ_UNICODE:
							retObj = new ObexUnicodeHeader(inHeader);
							break;

						case ObexHeader.CONST_HEADER_FORMAT_UINT8:
							retObj = new ObexUInt8Header(inHeader);
							break;

						case ObexHeader.CONST_HEADER_FORMAT_UINT32:
							retObj = new ObexUInt32Header(inHeader);
							break;

						default:
							throw new ObexDataException("Failed to create Obex Object from the unknown packet type (" + ObexByteHelper.getByteAsHexString(opcode) + ")");
					}
			}
		}
		else
		{
			throw new ObexDataException("Failed to create Obex Object from empty data.");
		}
		return retObj;
	}

}
