/*
 * Carries a table of name/value strings read from a stream. saveToSettings copies each pair into
 * Settings and into the static sSaved table, which getValue reads. The stream holds an int count
 * followed by that many name and value strings, written in Hashtable enumeration order, which
 * readFromStream does not depend on.
 */
package danger.system;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Device settings the service sends (class id 29): name/value pairs that saveToSettings writes
 * into Settings. The values last saved stay readable through getValue.
 */
public class DeviceInfo implements Storable
{
	/**
	 * Null until init or the first saveToSettings, so getValue returns null until then. Saves
	 * merge: a name saved earlier keeps its value until a later save repeats it.
	 */
	private static Hashtable sSaved;

	private final Hashtable mValues = new Hashtable();

	/** Starts with nothing saved in this boot. */
	public static void init()
	{
		sSaved = new Hashtable();
	}

	public static String getValue(String inName)
	{
		return sSaved == null ? null : (String) sSaved.get(inName);
	}

	public void saveToSettings()
	{
		if (sSaved == null)
			init();
		for (Enumeration e = mValues.keys(); e.hasMoreElements(); ) {
			String name = (String) e.nextElement();
			String value = (String) mValues.get(name);
			Settings.setStringValue(name, value);
			sSaved.put(name, value);
		}
	}

	public void writeToStream(ObjectOutputStream out) throws IOException
	{
		out.writeInt(mValues.size());
		for (Enumeration e = mValues.keys(); e.hasMoreElements(); ) {
			String name = (String) e.nextElement();
			out.writeString(name);
			out.writeString((String) mValues.get(name));
		}
	}

	public void readFromStream(ObjectInputStream in, int version) throws IOException
	{
		mValues.clear();
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			String name = in.readString();
			String value = in.readString();
			// Hashtable rejects null keys and values, hence this check. Skipped pairs still count
			// toward n, so a later write records the smaller size.
			if (name != null && value != null)
				mValues.put(name, value);
		}
	}

	public int getClassID()
	{
		return 29;
	}

	public int getClassVersion()
	{
		return 1;
	}
}
