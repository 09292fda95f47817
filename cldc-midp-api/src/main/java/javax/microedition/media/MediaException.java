package javax.microedition.media;

/**
 * Checked exception, so callers of a method that declares it must catch or rethrow it.
 */
public class MediaException extends Exception {

    /**
	 * Constructs a MediaException with no message.
	 */
	public MediaException() {
		super();
	}
	
	/**
	 * Constructs a MediaException; the given detail message is not kept.
	 */
	public MediaException(String detail) {
	}
}
