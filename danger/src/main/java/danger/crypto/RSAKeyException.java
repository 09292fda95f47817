/*
 * Checked exception RSAKey throws for a missing key part or oversized data.
 */
package danger.crypto;

public class RSAKeyException extends Exception {
	
	/**
	=== PM_METHOD:RSAKeyException()()()=== PM_NOTES:Constructors===
	**/
	public RSAKeyException() {
		super();
	}

	public RSAKeyException(String s) {
		super(s);
	}

}
