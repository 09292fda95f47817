package danger.ui;

/**
 *UIException is the exception thrown by elements in danger.ui.
 *
 *@see Exception
 */
public class UIException extends RuntimeException {

	/**
	 *Constructor.
	 *
	 */
	public UIException() {
		// Unchecked, so UI methods such as ToolTipWindow.show can throw it without declaring it.
		super();
	}
	/**
	 *Constructor.
	 *
	 *@param message The text describing what the exception is.
	 *
	 *@see getMessage()
	 */
	public UIException(String message) {
		super(message);
	}
}
