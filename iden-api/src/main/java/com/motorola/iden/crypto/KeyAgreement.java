package com.motorola.iden.crypto;

import com.motorola.iden.security.InvalidAlgorithmParameterException;
import com.motorola.iden.security.InvalidKeyException;
import com.motorola.iden.security.Key;
import com.motorola.iden.security.NoSuchAlgorithmException;
import com.motorola.iden.security.spec.AlgorithmParameterSpec;

/**
 * The constructor is protected, so instances come from getInstance. Call init, then doPhase once
 * per other party with lastPhase true on the final one, then generateSecret.
 */
public class KeyAgreement
{
/**
 * Construct KeyAgreement
 *
 * @param keyAgreeSpi the service provider class
 */
	protected KeyAgreement(KeyAgreementSpi keyAgreeSpi)
	{
	}

/**
 * Return the KeyAgreement class with the specified algorithm
 *
 * @param algorithm the algorithm name
 */
	public static KeyAgreement getInstance(String algorithm)
		throws NoSuchAlgorithmException
	{
		return null;
	}
 
/**
 * Initialize KeyAgreement
 *
 */
	public final void init(Key key, 
			AlgorithmParameterSpec params)
		throws InvalidKeyException,
             		InvalidAlgorithmParameterException	
	{
	}
 
/**
 * Execute the next phase for this key agreement
 *
 */
	 public final Key doPhase(Key key, boolean lastPhase)
		throws InvalidKeyException
	{
		return null;
	}
 
/**
 * Generate the shared secret
 *
 */
	public final byte[] generateSecret()
	{
		return null;
	}

}
