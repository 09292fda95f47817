package danger.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the Danger device's settings flash: the settings in a properties file (ints and
 * strings as text, byte values as hex), written out by save() and read back by restore().
 */
class DeviceSettings extends SettingsImpl
{
	private static final String BYTES = "bytes:";

	private final File mFile;
	private final Properties mValues = new Properties();

	DeviceSettings(File inFile)
	{
		mFile = inFile;
		restore();
	}

	int getIntValue(String key, int defaultValue)
	{
		String v = mValues.getProperty(key);
		if (v == null)
			return defaultValue;
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	void setIntValue(String key, int value) { mValues.setProperty(key, String.valueOf(value)); }

	String getStringValue(String key)
	{
		String v = mValues.getProperty(key);
		return v == null || v.startsWith(BYTES) ? null : v;
	}

	void setStringValue(String key, String value)
	{
		if (value == null)
			mValues.remove(key);
		else
			mValues.setProperty(key, value);
	}

	byte[] getByteValue(String key)
	{
		String v = mValues.getProperty(key);
		if (v == null || !v.startsWith(BYTES))
			return null;
		return danger.util.StringUtils.hexStringToBytes(v.substring(BYTES.length()));
	}

	void setByteValue(String key, byte[] value)
	{
		if (value == null)
			mValues.remove(key);
		else
			mValues.setProperty(key, BYTES + danger.util.StringUtils.bytesToHexString(value));
	}

	synchronized void save()
	{
		mFile.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(mFile);
			mValues.store(out, "Danger device settings");
			out.close();
		} catch (IOException e) {
			System.err.println("settings not saved: " + e);
		}
	}

	synchronized void restore()
	{
		mValues.clear();
		if (!mFile.exists())
			return;
		try {
			FileInputStream in = new FileInputStream(mFile);
			mValues.load(in);
			in.close();
		} catch (IOException e) {
			System.err.println("settings not read: " + e);
		}
	}

	void clear() { mValues.clear(); }
	void remove(String key) { mValues.remove(key); }
}
