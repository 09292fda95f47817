/*
 * Unchecked exception for a field that is not supported.
 */
package javax.microedition.pim;

public class UnsupportedFieldException extends RuntimeException {
	public UnsupportedFieldException(){
	}
	public UnsupportedFieldException(String s){
		super(s);
	}
	public UnsupportedFieldException(String s, int i){
	}
	/**
	 * Returns 0 for every instance, whichever constructor made it.
	 */
	public int getField() {
		return 0;
	}

}
