package com.motorola.iden.provider;

import com.motorola.iden.security.InvalidAlgorithmParameterException;
import com.motorola.iden.security.InvalidKeyException;
import com.motorola.iden.security.PrivateKey;
import com.motorola.iden.security.PublicKey;
import com.motorola.iden.security.SignatureException;
import com.motorola.iden.security.SignatureSpi;
import com.motorola.iden.security.spec.AlgorithmParameterSpec;

/**
 * This class is the implementation of ECC Elliptic Curve Digital Signatures. 
 *
 */
public class ECDSA extends SignatureSpi{

	/**
	 * Final, like every engine method in this class, so a subclass cannot change parameter
	 * handling.
	 */
	final protected void engineSetParameter(AlgorithmParameterSpec params)
		throws InvalidAlgorithmParameterException{}

	final protected AlgorithmParameterSpec engineGetParameter(){return null;}

	/**
	 * This method initializes this object for signing.
	 *
	 * @param key the signer's private key.
	 */
	final protected void engineInitSign(PrivateKey key) 
		throws InvalidKeyException{}

	/**
	 * This method initializes this object for verification.
	 *
	 * @param key the verifier's public key.
	 */
	final protected void engineInitVerify(PublicKey key) 
		throws InvalidKeyException{}
	
	/**
	 * Updates the data to be signed or verified.
	 *
	 * @param buf data to be signed, verified as a buffer.
	 * @param offset offset within the buffer at which to start.
	 * @param len length in buffer to be taken.
	 */
	final protected void engineUpdate(byte[] buf, int offset, int len) throws SignatureException{}

	/**
	 * This method signs the data that have been updated by engineUpdate calls using the private 
	 * key specified in the engineInitSign method. 
	 *
	 * @return the signature.
	 */
	final protected byte[] engineSign() throws SignatureException{return null;}

	/**
	 * This method verifies the signature using the public key specified in the engineInitVerify 
	 * method.
	 *
	 * @param signature signature to be verified.
	 * @return true if verified correctly, false otherwise.
	 */
	final protected boolean engineVerify(byte[] signature) throws SignatureException{return false;}
}
