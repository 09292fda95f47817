/*
 * Computes HMAC over any Hash. init brings the key to exactly 64 bytes and stores its inner and
 * outer pad vectors in mKey. reset starts the hash on the inner vector, update feeds message
 * bytes, and digest hashes the inner result under the outer vector. Call init before anything
 * else, and call reset after each digest to start a new message.
 */
package danger.crypto;

public class HMAC {

	private Hash mHash;
	private static final int KEYSIZE = 64;
	private byte[] mKey;

	/**
	=== PM_METHOD:init()([[B)(II)=== PM_NOTES:Initialize with the new key===
	**/
	public void init(byte[] inKey, int offset, int length) {
		// A key over 64 bytes is replaced by its digest, e.g. 100 bytes become 20 with SHA, which
		// the next step then pads.
		if (length > KEYSIZE) {
			/* Key is too big, rehash */
			mHash.reset();
			mHash.update(inKey, offset, length);
			inKey = mHash.digest();
			offset = 0;
			length = inKey.length;
		}
		if (length < KEYSIZE) {
			/* Key is too small, enlarge by padding with zeros */
			byte[] newKey = new byte[KEYSIZE];
			System.arraycopy(inKey, offset, newKey, 0, length);
			inKey = newKey;
			offset = 0;
			length = inKey.length;
		}
		/*
		 * Ok, now that we know it's the right size, prepare inner/outer
		 * vectors
		 */
		int bufsize = KEYSIZE * 2 + mHash.getDigestSize();
		if (mKey == null || mKey.length < bufsize) {
			/*
			 * Need KEYSIZE*2 for inner/outer vectors, and the digest size
			 * for the temp hash
			 */
			mKey = new byte[bufsize];
		}
		for (int x = 0; x < length; x++) {
			mKey[x] = (byte) (inKey[x + offset] ^ 0x36);
			mKey[KEYSIZE + x] = (byte) (inKey[x + offset] ^ 0x5C);
		}
		reset();
	}

	/**
	=== PM_METHOD:init()([[B)()=== PM_NOTES:Initialize, key is the entire array===
	**/
	public void init(byte[] key) {
		init(key, 0, key.length);
	}

	/**
	=== PM_METHOD:reset()([[B)()=== PM_NOTES:Reset===
	**/
	public void reset() {
		mHash.reset();
		mHash.update(mKey, 0, KEYSIZE);
	}

	/**
	=== PM_METHOD:update()([[B)(II)=== PM_NOTES:Update with more data===
	**/
	public void update(byte[] input, int offset, int length) {
		mHash.update(input, offset, length);
	}

	/**
	=== PM_METHOD:update()([[B)()=== PM_NOTES:Update with more data===
	**/
	public void update(byte[] input) {
		mHash.update(input);
	}

	/**
	=== PM_METHOD:finish()()()=== PM_NOTES:Internal use only===
	**/
	private final void finish() {
		// The inner digest is parked at offset 128 so the same Hash can then be restarted for the
		// outer pass.
		mHash.digest(mKey, KEYSIZE * 2);				/* get original */
		mHash.reset();
		mHash.update(mKey, KEYSIZE, KEYSIZE);				/* xor outer */
		mHash.update(mKey, KEYSIZE * 2, mHash.getDigestSize());	/* orig */
	}

	/**
	=== PM_METHOD:digest()([[B)()=== PM_NOTES:Get a digest===
	**/
	public byte[] digest() {
		finish();
		return mHash.digest();
	}

	/**
	=== PM_METHOD:digest()([[B)()=== PM_NOTES:Get a digest, place into buf at offset offset===
	**/
	public void digest(byte[] buf, int offset) {
		finish();
		mHash.digest(buf, offset);
	}

	/**
	=== PM_METHOD:HMAC()()()=== PM_NOTES:Constructor===
	**/
	public HMAC(Hash underlyingHash) {
		mHash = underlyingHash;
	}

}
