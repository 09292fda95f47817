package danger.crypto;

/**
 * The class Cipher provides the functionality to encrypt and
 * decrypt data. You create an instance of a Cipher via one of
 * the static getInstance methods. Then call the module's init
 * method to specify the key and initialization vector to be used.
 * You then call encrypt and/or decrypt to encrypt and decrypt data,
 * respectively with the module.
 */
public class Cipher
{
	/**
	 * Returns the Cipher's block size.
	 *
	 * @return Cipher's block size in byte
	 */
    public int getBlockSize()
	{
	    // Every operation delegates to the implementation chosen by getInstance.
	    return mImplementation.getBlockSize();
	}							 
							 
	/**
	 *
	 * Initialize the Cipher with key and optional initialization vector
	 * parameters. The Cipher implementation must initialize the object
	 * successfully before deferring encryption/decryption to the object.
	 * The requirements for the key and initialization vector are Cipher 
	 * implementation specific. 
	 *
	 * @param key encryption key used in Cipher operations
	 * @param iv optional initialization vector used for Cipher operations
	 * @exception CipherException thrown if the implementation was not 
	 * able to initialize the object correctly with the parameters passed
	 */
	public void init(/*in*/byte[] key,/*in*/byte[] iv) throws CipherException
	{
	    // Must succeed before encrypt or decrypt is called. What counts as a valid key or IV is up
	    // to the implementation.
	    mImplementation.init(key, iv);
	}

	/**
	 *
	 * Encrypt data <I>in</I>. The data must be padded
	 * to encryption block size as specified by the implementation
	 * of this class. The returned data is of the same size as the
	 * passed data.
	 *
	 * @param in data to be encrypted
	 * @return encrypted data
	 * @see #getBlockSize
	 */
	public byte[] encrypt(/*in*/byte[] in)
	{
	    // The input is not padded here. With a block size of 8, for example, 13 bytes must be
	    // padded to 16 by the caller first.
	    return mImplementation.encrypt(in);
	}
	/**
	 *
	 * Decrypt data <I>in</I>.
	 *
	 * @param in data to be decrypted
	 * @return decrypted data
	 */
	public byte[] decrypt(/*in*/byte[] in)
	{
 	    return mImplementation.decrypt(in);
	}
	/**
	 *
	 * Encrypts the bytes between <I>inOffset</I> and <I>inOffset</I> +
	 * <I>length</I> in data <I>in</I>. Output to <I>out</I> at 
	 * <I>outOffset</I>. The output-buffer can be the same as the 
	 * input-buffer. This is obviously only allow if <I>outOffset</I> is 
	 * &lt;= <I>inOffset</I>.
	 *
	 * @param in data to be encrypted
	 * @param inOffset offset in input data
	 * @param out data to be returned
	 * @param outOffset offset in output data
	 * @param length length of data to be encrypted
	 */
	public void encrypt(
		/*in*/byte[] in,
		/*in*/int inOffset,
		byte[] out,
		/*in*/int outOffset,
		/*in*/int length)
	{
	    mImplementation.encrypt(in, inOffset, out, outOffset, length);
	}
	/**
	 *
	 * Decrypts the bytes between <I>inOffset</I> and <I>inOffset</I> +
	 * <I>length</I> in data <I>in</I>. Output to <I>out</I> at 
	 * <I>outOffset</I>. The output-buffer can be the same as the
	 * input-buffer. This is obviously only allow if <I>outOffset</I> is 
	 * &lt;= <I>inOffset</I>.
	 *
	 * @param in data to be decrypted
	 * @param inOffset offset in input data
	 * @param out data to be returned
	 * @param outOffset offset in output data
	 * @param length length of data to be decrypted
	 */
	public void decrypt(
		/*in*/byte[] in,
		/*in*/int inOffset,
		byte[] out,
		/*in*/int outOffset,
		/*in*/int length)
	{
	    mImplementation.decrypt(in, inOffset, out, outOffset, length);
	}

	// static factory methods:

	/**
	 *
	 * Returns an instance of a Cipher then implements the algorithm 
	 * specified by <I>cipherName</I>. 
	 *
	 * @param cipherName the name of the requested cipher
	 * @return instance of a Cipher that implements the named Cipher, or null
	 * if it is not available
	 */
	public static Cipher getInstance(/*in*/String cipherName)
	{
 	    // Each call makes a fresh implementation, which getInstance(cipherName) configures. If the
 	    // name is rejected, that implementation is dropped and null is returned, so callers must
 	    // check for null.
 	    CipherImpl impl = CryptoFactory.getFactory().makeCipherImpl();
	    if (impl.getInstance(cipherName) == true) return new Cipher(impl);
	    return null;
	}

    // interface to implementation:

    private CipherImpl mImplementation;

	/**
	 * Private, so every Cipher comes from getInstance and wraps an implementation that accepted
	 * its name.
	 */
	private Cipher(CipherImpl cipherImpl)
	{
	    mImplementation = cipherImpl;
	}
}
