/*
 * Checked PIM error whose reason is always 0, since nothing sets it otherwise.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
	private int reason;
	public PIMException(){
		reason = 0;
	}
	public int getReason(){
		return reason;
	}

}
