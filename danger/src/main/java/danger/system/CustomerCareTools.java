/*
 * Runs one command string that arrives through the Storable stream. readFromStream fills mCommand,
 * and executeCommand splits it at the first space into a verb and the trimmed rest, then acts on
 * that. Verbs match exactly, with case, so "Set" falls to the debug branch. A static counter,
 * reset by init, numbers every run in the debug line.
 */
package danger.system;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.util.DEBUG;

import java.io.IOException;

/**
 * A customer care command the service sends (class id 63), run by executeCommand: "set NAME
 * VALUE" and "remove NAME" change Settings; "reboot" restarts the device. Other commands are
 * logged and ignored.
 */
public class CustomerCareTools implements Storable
{
	/**
	 * Counts every executeCommand call, known verb or not. Only the debug line reads it.
	 */
	private static int sExecuted;

	private String mCommand = "";

	/** Starts the count of commands run in this boot. */
	public static void init()
	{
		sExecuted = 0;
	}

	public void executeCommand()
	{
		sExecuted++;
		String c = mCommand.trim();
		int sp = c.indexOf(' ');
		String verb = sp < 0 ? c : c.substring(0, sp);
		String rest = sp < 0 ? "" : c.substring(sp + 1).trim();
		if (verb.equals("set")) {
			int sp2 = rest.indexOf(' ');
			// sp2 > 0 needs a non-empty name, and the value is everything after its first space.
			// For example, "set a  b" sets a to " b", and "set a" sets nothing.
			if (sp2 > 0)
				Settings.setStringValue(rest.substring(0, sp2), rest.substring(sp2 + 1));
		} else if (verb.equals("remove")) {
			Settings.remove(rest);
		} else if (verb.equals("reboot")) {
			Hardware.reboot();
		} else {
			DEBUG.p("CustomerCareTools: unknown command '" + c + "' (" + sExecuted + ")");
		}
	}

	public void writeToStream(ObjectOutputStream out) throws IOException
	{
		out.writeString(mCommand);
	}

	public void readFromStream(ObjectInputStream in, int version) throws IOException
	{
		String c = in.readString();
		// A null string becomes "" so executeCommand can trim it without a null check.
		mCommand = c == null ? "" : c;
	}

	public int getClassID()
	{
		return 63;
	}

	public int getClassVersion()
	{
		return 1;
	}
}
