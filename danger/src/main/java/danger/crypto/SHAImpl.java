/*
 * Declares the SHA engine: update feeds bytes, digest returns the result, reset restarts.
 */
package danger.crypto;

/** The device's SHA engine, made by CryptoFactory. */
interface SHAImpl
{
	void update(byte[] data);

	void update(byte[] data, int offset, int len);

	byte[] digest();

	void digest(byte[] buf, int offset);

	void reset();
}
