package javax.microedition.pim;

public class PIMException extends Exception {
	private int reason;
	public PIMException(){
		reason = 0;
	}
	public PIMException(String s) {
		super(s);
		reason = 0;
	}
	public PIMException(String s, int i){
		super(s);
		reason = i;
	}
	public int getReason(){
		return reason;
	}

}
