/*
 * Abstract key-value settings backend: a subclass stores int, string and byte-array values by key
 * and provides save, restore, clear and remove.
 */
package danger.system;

abstract class SettingsImpl
{

	abstract int getIntValue(String key, int defaultValue);
	abstract void setIntValue(String key, int value);
	
	abstract String getStringValue(String key);
	abstract void setStringValue(String key, String value);
	
	abstract byte[] getByteValue(String key);
	abstract void setByteValue(String key, byte [] value);
	
	abstract void save();
	abstract void restore();
	abstract void clear();
	abstract void remove(String key);

	/**
	 * Returns null unless a subclass overrides it.
	 */
	String [] getSimKeymap() { return null; }
		
}
