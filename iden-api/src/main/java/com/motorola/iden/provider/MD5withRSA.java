package com.motorola.iden.provider;

import com.motorola.iden.security.InvalidAlgorithmParameterException;
import com.motorola.iden.security.InvalidKeyException;
import com.motorola.iden.security.PrivateKey;
import com.motorola.iden.security.PublicKey;
import com.motorola.iden.security.SignatureException;
import com.motorola.iden.security.SignatureSpi;
import com.motorola.iden.security.spec.AlgorithmParameterSpec;

/**
 * MD5withRSA implements the RSA digital signature algorithm, incorporating the MD5 hash.  
 */

public class MD5withRSA extends SignatureSpi{

	/**
	 *Sets up the RSA private key used for signing.
	 *
	 *@param aPrivateKey the private RSA key to be used.
	 */
	protected void engineInitSign(PrivateKey aPrivateKey) throws InvalidKeyException {}

	/**
	 *Sets up the RSA public key used for verification.
	 *
	 *@param aPublicKey the public RSA key to be used.
	 */
	protected void engineInitVerify(PublicKey aPublicKey) throws InvalidKeyException {}



	/**
	 * Adds data to digest for signature or verification.
	 *
	 *@param aByte the input bytes.
	 *@param offset offset within the buffer at which to start.
	 *@param len length in buffer to be taken.
	 */
	protected void engineUpdate(byte[] aByte, int offset, int len) throws SignatureException {}




	/**
	 * Generates the RSA digital signature.
	 *
	 */
	protected byte[] engineSign() throws SignatureException {return null;}

	/**
	 * Validates the RSA signature passed in.
	 * @param sig the signature we are validating against.
	 */
	protected boolean engineVerify(byte[] sig) throws SignatureException{return false;}

	/**
	 * Only this engine method is final. The key, update, sign and verify methods may be
	 * overridden.
	 */
	protected final void engineSetParameter(AlgorithmParameterSpec param) 
		throws InvalidAlgorithmParameterException{}
}
