package com.motorola.iden.provider;

import com.motorola.iden.crypto.KeyAgreementSpi;
import com.motorola.iden.security.InvalidAlgorithmParameterException;
import com.motorola.iden.security.InvalidKeyException;
import com.motorola.iden.security.Key;
import com.motorola.iden.security.spec.AlgorithmParameterSpec;

/**
 * This class is the Crypto Service Provider implementation of the ECDH key agreement.
 */
public class ECDH extends KeyAgreementSpi{

	/**
	 * This method initializes this key agreement with the given key.
	 *
	 * @param key the initializer's private key.
	 * @param params the parameters of the initializer.
	 */	

	protected final void engineInit(Key key, AlgorithmParameterSpec params) 
		throws InvalidKeyException, InvalidAlgorithmParameterException{}

	/**
	 * This method executes the next phase of this key agreement with the given key.
	 *
	 * @param key the responder's public key.
	 * @param lastPhase whether this is the last phase of the key agreement.
	 *
	 * @return null.
	 */
	protected final Key engineDoPhase(Key key, boolean lastPhase) throws InvalidKeyException{return null;}

	/**
	 * This method generates the shared secret and returns it in a new buffer. 
	 *
	 * @return the new buffer with the shared secret.
	 */
	protected final byte[] engineGenerateSecret(){return null;}
}
