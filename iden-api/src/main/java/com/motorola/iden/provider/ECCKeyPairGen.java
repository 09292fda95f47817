package com.motorola.iden.provider;

import com.motorola.iden.security.InvalidAlgorithmParameterException;
import com.motorola.iden.security.KeyPair;
import com.motorola.iden.security.KeyPairGeneratorSpi;
import com.motorola.iden.security.spec.AlgorithmParameterSpec;

/**
 * This class is the implementation of the ECC Key Pair Generator.
 *
 * The ECC Key Pair Generator uses an elliptic curve to generate the public/private key pair. 
 */
public class ECCKeyPairGen extends KeyPairGeneratorSpi{

	/**
	 * This method is used to initialize the key pair generator for a certain keysize with a default 
	 * parameter set.
	 * 
	 * @param size the modulus size to be used to generate the keys.
	 */
	protected final void engineInitialize(int size) throws InvalidAlgorithmParameterException{}

	/**
	 * This method is used to initialize the key pair generator using a set of algorithm-specific 
	 * parameters which are represented by an AlgorithmParameterSpec object.
	 *
	 * @param params the algorithm parameters.
	 */
	protected final void engineInitialize(AlgorithmParameterSpec params)
		throws InvalidAlgorithmParameterException{}

	/**
	 * This method is used to generate the public/private key pair.
	 *
	 * @return a public/private keypair.
	 */
	protected final KeyPair engineGenerateKeyPair(){return null;}
}
