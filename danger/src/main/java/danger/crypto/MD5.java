/*
 * Adapts an MD5Impl from CryptoFactory to the Hash interface, passing every update, digest and
 * reset straight through. Each MD5 object owns its own implementation object, created in the
 * constructor. The digest size is a fixed 16 bytes, which HMAC uses to size its scratch buffer.
 */
package danger.crypto;

public class MD5 implements Hash {
	
	private MD5Impl mImplementation;
	
	/**
	=== PM_METHOD:update()([BB)()=== PM_NOTES:Update.===
	**/
	public void update(byte[] data) {
		mImplementation.update(data);
	}
	
	/**
	=== PM_METHOD:update()([BB)(II)=== PM_NOTES:Update, with offset/len.===
	**/
	public void update(byte[] data, int offset, int len) {
		mImplementation.update(data,offset,len);
	}

	/**
	=== PM_METHOD:digest()([BB)()=== PM_NOTES:Get digest===
	**/
	public byte[] digest() {
		return mImplementation.digest();
	}
	
	/**
	=== PM_METHOD:digest()([BB)(II)=== PM_NOTES:Fill out array buf with digest at offset, instead===
	**/
	public void digest(byte[] buf, int offset) {
		mImplementation.digest(buf,offset);
	}
	
	/**
	=== PM_METHOD:reset()([BB)()=== PM_NOTES:Reset the Hash===
	**/
	public void reset() {
		mImplementation.reset();
	}
	
	/**
	=== PM_METHOD:getDigestSize()([BB)()=== PM_NOTES:The size of an MD5 digest is 16 bytes===
	**/
	public int getDigestSize() { return 16; }
	
	/**
	=== PM_METHOD:MD5()()()=== PM_NOTES:Constructor===
	**/
	public MD5() {
		mImplementation = CryptoFactory.getFactory()
			.makeMD5Impl();
	}
	

}
