package danger.system;

/**
* Passed as the error to operationComplete when the operation
* was canceled.
*/
public class GSMSecurityPromptsCancel extends Exception {
	/**
	 * Marker error for a user cancel; operationComplete does not log it.
	 */
	public GSMSecurityPromptsCancel() { super(); }
}
