/*
 * Declares a block cipher engine: getInstance picks the algorithm, init takes key and IV, and then
 * whole-array or offset-based encrypt and decrypt run.
 */
package danger.crypto;

/** The device's block cipher engine, made by CryptoFactory and configured by name. */
interface CipherImpl
{
	/** Selects the algorithm (des-ecb, des-cbc, des3-ecb, des3-cbc, blowfish); false if unknown. */
	boolean getInstance(String cipherName);

	void init(byte[] key, byte[] iv) throws CipherException;

	int getBlockSize();

	byte[] encrypt(byte[] in);

	byte[] decrypt(byte[] in);

	void encrypt(byte[] in, int inOffset, byte[] out, int outOffset, int length);

	void decrypt(byte[] in, int inOffset, byte[] out, int outOffset, int length);
}
