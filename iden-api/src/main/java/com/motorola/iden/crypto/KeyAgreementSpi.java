package com.motorola.iden.crypto;

import com.motorola.iden.security.InvalidAlgorithmParameterException;
import com.motorola.iden.security.InvalidKeyException;
import com.motorola.iden.security.Key;
import com.motorola.iden.security.spec.AlgorithmParameterSpec;

/**
 * Provider side of KeyAgreement. No method is abstract, so a subclass overrides only the engine
 * steps it supports.
 */
public abstract class KeyAgreementSpi 
{
/**
 * Initialize KeyAgreementSpi
 *
 */
	 protected void engineInit(Key key, 
		AlgorithmParameterSpec params)
	throws InvalidKeyException,
	       InvalidAlgorithmParameterException	
	{
	}
 
/**
 * Execute the next phase for this key agreement
 *
 */
	 protected Key engineDoPhase(Key key, boolean lastPhase)
		throws InvalidKeyException
	{
		return null;
	}
 
/**
 * Generate the shared secret
 *
 */
	protected byte[] engineGenerateSecret()
	{
		return null;
	}

}
