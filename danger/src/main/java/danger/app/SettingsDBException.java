/*
 * Checked exception thrown by SettingsDB's value getters, with an optional message.
 */
package danger.app;

/** A SettingsDB key is missing or holds a value of another type. */
public class SettingsDBException extends Exception
{
	public SettingsDBException()
	{
	}

	public SettingsDBException(String inMessage)
	{
		super(inMessage);
	}
}
