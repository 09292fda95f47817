/*
 * Supplies random bytes through one SecureRandomImpl shared by all callers and created from
 * CryptoFactory on the first request. Every request, including that lazy creation, runs under the
 * mLock monitor, so concurrent callers never build two implementations and draw bytes one at a
 * time.
 */
package danger.crypto;

public class SecureRandom {
	
	private static Integer mLock = new Integer(23);
	private static SecureRandomImpl mImplementation = null;
	
	/**
	=== PM_METHOD:getBytes()([B)([III)=== PM_NOTES:Fill out randombytes[offset]..randombytes[offset+length-1] with random data.===
	**/
	public static void getBytes(byte[] randombytes, int offset, int length) {
		synchronized (mLock) {
			if (mImplementation == null) mImplementation = CryptoFactory.getFactory().makeSecureRandomImpl();
			mImplementation.getBytes(randombytes, offset, length);
		}
	}
	
	/**
	=== PM_METHOD:getBytes()([B)([B)=== PM_NOTES:Fill out (the entire array) randombytes with random data===
	**/
	public static void getBytes(byte[] randombytes) {
		getBytes(randombytes, 0, randombytes.length);
	}
	
	/**
	=== PM_METHOD:SecureRandom()()()=== PM_NOTES:Private constructor===
	**/
	private SecureRandom() {}

}
