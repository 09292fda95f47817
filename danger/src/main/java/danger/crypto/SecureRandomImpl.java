/*
 * Fills length bytes of randombytes, from offset, with random data.
 */
package danger.crypto;

/** The device's random source, made by CryptoFactory. */
interface SecureRandomImpl
{
	void getBytes(byte[] randombytes, int offset, int length);
}
