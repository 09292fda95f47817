/*
 * Declares a digest that update feeds, digest finishes and reset restarts.
 */
package danger.crypto;

/** A message digest (MD5, SHA). */
public interface Hash
{
	void update(byte[] data);

	void update(byte[] data, int offset, int len);

	byte[] digest();

	void digest(byte[] buf, int offset);

	void reset();

	int getDigestSize();
}
