/*
 * Declares the MD5 engine: update feeds bytes, digest returns the result, reset restarts.
 */
package danger.crypto;

/** The device's MD5 engine, made by CryptoFactory. */
interface MD5Impl
{
	void update(byte[] data);

	void update(byte[] data, int offset, int len);

	byte[] digest();

	void digest(byte[] buf, int offset);

	void reset();
}
