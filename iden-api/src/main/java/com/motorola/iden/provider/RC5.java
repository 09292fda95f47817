package com.motorola.iden.provider;

import com.motorola.iden.crypto.BadPaddingException;
import com.motorola.iden.crypto.CipherSpi;
import com.motorola.iden.crypto.IllegalBlockSizeException;
import com.motorola.iden.crypto.NoSuchPaddingException;
import com.motorola.iden.security.InvalidAlgorithmParameterException;
import com.motorola.iden.security.InvalidKeyException;
import com.motorola.iden.security.Key;
import com.motorola.iden.security.NoSuchAlgorithmException;
import com.motorola.iden.security.SecureRandom;
import com.motorola.iden.security.spec.AlgorithmParameterSpec;

/**
 * This class is the Crypto Service Provider implementation of RC5. 
 */
public final class RC5 extends CipherSpi{

	/**
	 * Sets the mode of this cipher.
	 *
	 * @param mode the cipher mode.
	 */	protected void engineSetMode(String mode) throws NoSuchAlgorithmException{}

	/**
	 * Sets the padding method of this cipher.
	 *
	 * @param padding the padding method.
	 */
	protected void engineSetPadding(String padding) throws NoSuchPaddingException{}

	/**
	 * Returns the block size (in bytes).
	 *
	 * @return the block size (in bytes) used to operate this cipher.
	 */
	protected int engineGetBlockSize(){
	return 0;}

	/**
	 * Returns the initialization vector (IV).
	 *
	 * @return the initialization vector (IV). 
	 */
	protected byte[] engineGetIV(){return null;}


	/**
	 * Initializes this cipher with a key and a set of algorithm parameters.
	 *
	 * @param opmode the operation mode of this cipher.
	 * @param key the encryption/decryption key.
	 * @param params parameters to initialize the cipher.
	 * @param random a SecureRandom source to generate the random data.
	 */
	protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException{}
	/**
	 * Continues a multiple-part encryption/decryption operation.
	 *
	 * @param in the input buffer.
	 * @param offset the offset in in where the input starts.
	 * @param inLen the input length.
	 * 
	 * @return the new buffer with the result.
	 */
	protected byte[] engineUpdate(byte[] in, int offset, int inLen){return null;}

	/**
	 * Finishes a multiple-part encryption/decryption operation.
	 *
	 * @param in the input buffer.
	 * @param offset the offset in in where the input starts.
	 * @param inLen the input length.
	 * 
	 * @return the new buffer with the result.
	 */
	protected byte[] engineDoFinal(byte[] in, int offset, int inLen) 
		throws IllegalBlockSizeException, BadPaddingException{return null;}     
}
