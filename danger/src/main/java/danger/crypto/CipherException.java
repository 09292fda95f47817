package danger.crypto;

/**
 * Class extends generic Exception. Should be thrown
 * connection with any a failed attempt to initialize a Cipher.
 */
public class CipherException extends Exception
{
	/**
	 * init declares this type for setup failures; the message form carries the reason.
	 */
	public CipherException() { }
	public CipherException(String msg) { super(msg); }
}
