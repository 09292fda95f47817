package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;

public class ObexReqObject extends ObexObject {

	/**
	 * Starts as a minimal 3-byte packet: code 0x00 (CONNECT), then a two-byte size 0x00 0x03 = 3,
	 * which counts the code byte and the size field itself.
	 */
	public ObexReqObject(String type) throws ObexDataException {
		super(
				new byte[] //data
				{
					(byte)0x00, //operation code
					(byte)0x00, //obj size
					(byte)0x03 //size = 3 bytes--> operation code + obj size
				},
				type
			);
	}


	public ObexReqObject(byte[] data, String type) throws ObexDataException {
		super(data, type);
	}
	
	/**
	 * This method sets the operation code of the header
	 * @param operationCode
	 */
	public void setOperationCode(byte operationCode){
		// Writes byte 0, the same byte that setLastOfRequest writes.
		this._pokeUInt6Low(0/*offset*/, (int)operationCode);
	}
	
	public byte getOperationCode() throws ObexDataException{
		return (byte)this._peekUInt6Low(0/*offset*/);
	}
	
	/**
	 * An ObexDataException is printed, not rethrown. The description can then stop before the
	 * operation code line and the last-of-request line.
	 */
	protected void appendMandatoryHeaderDesc(StringBuffer buff){

		try {
			super.appendMandatoryHeaderDesc(buff);
			buff.append("\nOperation Code = " + ObexByteHelper.getByteAsHexString(this.parseOperationCode()));
			buff.append("\nLast Object of Request = " + this.isLastOfRequest());
		} catch (ObexDataException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the last bit of the request as 1 or 0
	 */
	public void setLastOfRequest(boolean is){
		if(is){
			this._pokeUInt1High(0 /*first byte*/, 1);
		} else { 
			this._pokeUInt1High(0 /*first byte*/, 0);
		}
	}	
	
	/**
	 * This method returns if the last bit of the request obex object is set or not
	 * @return
	 */
	public boolean isLastOfRequest(){
		return (this._peekUInt1High(0 /*first byte*/) == 1);
	}
	
	protected boolean isRequestHeader(){
		return true;
	}

	
	protected void parseObligatoryHeaders(byte[] data) throws ObexDataException{
		//No obligatory headers to parse
	}
}
