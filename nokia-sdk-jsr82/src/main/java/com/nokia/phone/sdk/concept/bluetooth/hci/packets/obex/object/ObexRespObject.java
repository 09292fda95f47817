package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;

/**
 * Byte 0 holds both the response code and the ready-to-receive flag. Bytes 1 and 2 hold the object
 * size.
 */
public class ObexRespObject extends ObexObject {

	//Operation codes as used in responses
	public static final byte CONST_OBEX_OP_CODE_CONNECT = (byte)0x80;
	public static final byte CONST_OBEX_OP_CODE_DISCONNECT = (byte)0x81;
	public static final byte CONST_OBEX_OP_CODE_PUT = (byte)0x02;
	public static final byte CONST_OBEX_OP_CODE_GET = (byte)0x03;
	public static final byte CONST_OBEX_OP_CODE_SETPATH = (byte)0x85;
	public static final byte CONST_OBEX_OP_CODE_ABORT = (byte)0xFF;
	
	
	private static final int CONST_START_INDEX_OPCODE = 0;
	private static final int CONST_BYTE_COUNT_OPCODE = 1;
	private static final int CONST_START_INDEX_OBEX_OBJSIZE = CONST_START_INDEX_OPCODE + CONST_BYTE_COUNT_OPCODE;
	private static final int CONST_BYTE_COUNT_OBEX_OBJSIZE = 2;
	
	public ObexRespObject(byte[] buff, String remoteAddress) throws ObexDataException {
		super(buff, remoteAddress);
	}
	
	/**
	 * The response code is written into byte 0 first, and the ready flag is set in that same byte
	 * afterwards. The size bytes 0x00 0x03 give 3, the same as a fresh request.
	 */
	public ObexRespObject(int respCode, String type) throws ObexDataException {
		super(new byte[] //data
				{
					(byte)(respCode), //response code
					(byte)0x00, //obj size
					(byte)0x03 //size = 3 bytes--> response code + obj size
				},
				type
			);
		
		this.setReadyToReceive(true);
	}
	
	public byte getResponseCode(){
		return (byte)this._peekUInt7Low(0/*offset*/);
	}
	
	public void setResponseCode(int respCode){
		this._pokeUInt7Low(0/*offset*/, respCode);
	}
	
	/**
	 * Sets the last bit of the response as 1 or 0
	 */
	public void setReadyToReceive(boolean isReady){
		if(isReady){
			this._pokeUInt1High(0 /*first byte*/, 1);
		} else { 
			this._pokeUInt1High(0 /*first byte*/, 0);
		}
	}
	
	/**
	 * This method returns if the last bit of the response obex object is set or not
	 * @return
	 */
	public boolean isReadyToReceive(){
		return (this._peekUInt1High(0 /*first byte*/) == 1);
	}
	
	/**
	 * Matches 0x20 only. Other success-range codes, such as CONST_Created (0x21), return false.
	 */
	public boolean isSuccess(){
		boolean isSuccess = false;
		
		if(getResponseCode() == ObexRespCodes.CONST_Success){
			isSuccess = true;
		}

		return isSuccess;
	}
	
	/**
	 * An undefined response code makes parseOperationCode throw. The exception is printed, and
	 * neither the response code line nor the ready line is appended.
	 */
	protected void appendMandatoryHeaderDesc(StringBuffer buff){

		try {
			super.appendMandatoryHeaderDesc(buff);
			buff.append("\nResponse Code = " + ObexByteHelper.getByteAsHexString(this.parseOperationCode()));
			buff.append("\nReady to Receive = " + this.isReadyToReceive());
		} catch (ObexDataException e) {
			e.printStackTrace();
		}
	}
	
	protected boolean isRequestHeader(){
		return false;
	}

	/**
	 * The size sits right after the one-byte code, so bytes {code, 0x00, 0x03} yield 3.
	 */
	protected int parseObexObjectSize() throws ObexDataException{
		int objSize = (int)peekObexUInt(CONST_START_INDEX_OBEX_OBJSIZE, CONST_BYTE_COUNT_OBEX_OBJSIZE, "Obex Response Object Size");
		
		//A size that differs from the actual length is not treated as an error
		if(objSize != this.getLength()){
		}
		
		return objSize;
	}
	
	/**
	 * Throws when the code is not in ObexRespCodes' table. A defined code is returned unchanged.
	 */
	protected byte parseOperationCode() throws ObexDataException{
	
		byte resp = getResponseCode();
		if(!ObexRespCodes.isDefinedResponseCode(resp)){
			throw new ObexDataException("Unsupported Obex Response Code. (= " 
					+ ObexByteHelper.getByteAsHexString(resp) 
					+ ")"
					);
		}
		
		return resp;
	}

	protected void parseObligatoryHeaders(byte[] data) throws ObexDataException{
		//No obligatory headers to parse
	}
}
