package com.motorola.iden.crypto;

import com.motorola.iden.security.InvalidAlgorithmParameterException;
import com.motorola.iden.security.InvalidKeyException;
import com.motorola.iden.security.Key;
import com.motorola.iden.security.NoSuchAlgorithmException;
import com.motorola.iden.security.SecureRandom;
import com.motorola.iden.security.spec.AlgorithmParameterSpec;

/**
 * Abstract, yet every engine method has a body, so a provider subclass overrides only the steps it
 * supports. The base methods do nothing or return 0 or null.
 */
public abstract class CipherSpi 
{
/**
 * Set the mode of this cipher
 *
 * @param mode the mode
 */
	protected void engineSetMode(String mode)
		throws NoSuchAlgorithmException 
	{
	}

/**
 * Set the padding mechanism of this cipher
 *
 * @param padding the padding
 */
	protected void engineSetPadding(String padding)
		throws NoSuchPaddingException
	{
	}

/**
 * Get the block size of the cipher
 *
 * @return the cipher block size
 */
	protected int engineGetBlockSize()
	{
		return 0;
	}

/**
 * Get the IV 
 * 
 * @return the IV used with this cipher
 */
	protected byte[] engineGetIV()
	{
		// Callers must allow for a null IV, as this body returns.
		return null;
	}

/**
 * Initialize this cipher
 *
 * @param opmode the operation mode 
 * @param key the key used in this cipher
 * @param params the algorithm specification used in this cipher
 * @param random the source of randomness
 */
	protected void engineInit(int opmode, Key key, 
				AlgorithmParameterSpec params, 
				SecureRandom random)
		throws InvalidKeyException, 
  		   	InvalidAlgorithmParameterException
	{
	}

/**
 * Continue a multiple-part encryption or decryption operation
 * 
 * @param input the input
 * @param inputOffset the offset in input where the input start
 * @param inputLen the input length
 */
	 protected byte[] engineUpdate(byte[] input, int inputOffset, 
		int inputLen) 
	{
		// Callers must handle a null result from this body before copying any output.
		return null;	
	}

/**
 * Finish a multiple-part encryption or decryption operation
 * 
 * @param input the input
 * @param inputOffset the offset in input where the input start
 * @param inputLen the input length
 */
	protected byte[] engineDoFinal(byte[] input, int inputOffset, 
		int inputLen) 
			throws IllegalBlockSizeException, 
		   		BadPaddingException
	{
		return null;	
	}
}
