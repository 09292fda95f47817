package danger.system;

public class SIMIOError extends ATDriverError {

	/**
	*	SW1 code for SIM file not found.  
	*/
	public static final int SW1_FILE_NOT_FOUND = 0x94;
	
	/** 
	 * Permissions will not permit the requested operation. 
	 */
	public static final int SW1_SECURITY = 0x98;
	
	/**
	*	SW1 in the SIM status word returned by the SIM I/O command.
	*/
	public int sw1;
	
	/**
	*	SW2 in the SIM status word returned by the SIM I/O command.
	*/
	public int sw2;
	
	/**
	 * Status bytes are stored as given, with no range check. Compare sw1 with SW1_FILE_NOT_FOUND
	 * or SW1_SECURITY.
	 */
	public SIMIOError (int inSw1, int inSw2) {
		super(3);
		sw1 = inSw1;
		sw2 = inSw2;
	}
}
