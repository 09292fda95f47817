/*
 * Modem error carrying the modem's raw response text, with code 3.
 */
package danger.system;

public class ModemErrorResult extends ATDriverError {

	public String response;
	
	public ModemErrorResult(String inResponse) {
	    super(3);
		response = inResponse;
	}
}
