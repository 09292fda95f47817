/*
 * Unchecked exception that records an int field id along with its message.
 */
package javax.microedition.pim;

public class FieldEmptyException extends RuntimeException {
	/**
	 * Stays 0 unless the two-argument constructor sets it.
	 */
	private int offending_field;
	public FieldEmptyException(){
		offending_field = 0;
	}
	public FieldEmptyException(String s){
		super(s);
		offending_field = 0;
	}
	public FieldEmptyException(String s, int i){
		super(s);
		offending_field = i;
	}
	public int getField(){
		return offending_field;
	}

}
