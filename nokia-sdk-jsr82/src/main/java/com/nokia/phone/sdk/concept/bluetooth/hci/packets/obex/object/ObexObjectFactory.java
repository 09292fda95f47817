/*
 * Builds a typed OBEX request or response object from raw packet bytes by dispatching on an
 * operation code. A request is classified by the code that ObexObject.getOperationCode reads from
 * its own buffer. A response is classified by the code of the request it answers, so the request
 * object has to be built first and passed in. Both methods throw ObexDataException for a null or
 * empty buffer or an unlisted code, and each of the seven listed codes maps to one predefined
 * request class and one matching response class.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjAbortReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjAbortResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjConnReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjConnResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjDisconnectReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjDisconnectResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjGetReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjGetResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjPutReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjPutResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjSessionReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjSessionResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjSetPathReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjSetPathResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;

/**
 * Stateless holder of two static factory methods; the predefined classes receive the buffer
 * unchanged and do their own parsing.
 */
public class ObexObjectFactory {

	public static ObexReqObject createRequestObexObject(byte[] buff) throws ObexDataException{
		// A zero-length array is rejected here too, so the code lookup below always has at least
		// one byte to read.
		if(buff == null || buff.length <=0){
			throw new ObexDataException("Failed to create Obex Object from empty data.");
		}
		
		ObexReqObject obexObj = null;
		// The byte constants in the cases below are widened to int for the comparison; all seven
		// are non-negative, so their int values equal their hex literals.
		int opCode = ObexObject.getOperationCode(buff);
		
		switch(opCode){
			case ObexOperationCodes.CONST_OBEX_OP_CODE_CONNECT :
				obexObj = new ObexObjConnReq(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_PUT :
				obexObj = new ObexObjPutReq(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_GET :
				obexObj = new ObexObjGetReq(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_ABORT :
				obexObj = new ObexObjAbortReq(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_DISCONNECT :
				obexObj = new ObexObjDisconnectReq(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_SETPATH :
				obexObj = new ObexObjSetPathReq(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_SESSION :
				obexObj = new ObexObjSessionReq(buff);
			break;
			default :
				// Example: a code of 0x04 matches no case and the message carries its hex form
				// instead of a null object being returned.
				throw new ObexDataException("Failed to create Obex Object from the unknown packet type (" + ObexByteHelper.getByteAsHexString(opCode) + ")");
		}
		return obexObj;
	}
	
	
	/**
	 * reqObj must be non-null, since its getOperationCode is called before anything else uses it.
	 */
	public static ObexRespObject createResponseObexObject(ObexReqObject reqObj, byte[] buff) throws ObexDataException{
		if(buff == null || buff.length <=0){
			throw new ObexDataException("Failed to create Obex Object from empty data.");
		}
		
		ObexRespObject obexObj = null;
		byte opCode = reqObj.getOperationCode();//The response type is chosen by the operation code of the request
		
		// The buffer's own first byte plays no part here; a PUT request (0x02) always yields
		// ObexObjPutResp, whatever response code the buffer holds.
		switch(opCode){
			case ObexOperationCodes.CONST_OBEX_OP_CODE_CONNECT :
				obexObj = new ObexObjConnResp(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_PUT :
				obexObj = new ObexObjPutResp(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_GET :
				obexObj = new ObexObjGetResp(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_ABORT :
				obexObj = new ObexObjAbortResp(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_DISCONNECT :
				obexObj = new ObexObjDisconnectResp(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_SETPATH :
				obexObj = new ObexObjSetPathResp(buff);
			break;
			case ObexOperationCodes.CONST_OBEX_OP_CODE_SESSION :
				obexObj = new ObexObjSessionResp(buff);
			break;
			default :
				// A request whose code is not among the seven cases makes its reply impossible to
				// type, so it fails like an unknown request.
				throw new ObexDataException("Failed to create Obex Object from the unknown packet type (" + ObexByteHelper.getByteAsHexString(opCode) + ").");
		}
		return obexObj;
	}
}
