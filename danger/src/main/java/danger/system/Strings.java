/*
 * Thin static wrappers that look up system strings, string arrays and locale-specific strings by
 * integer resource ID in ResourceDatabase.
 */
package danger.system;

import danger.app.ResourceDatabase;

/**
 * String resource loader.
 */
public class Strings {
    /**
     * @param inID the integer resource ID.
     * @return the String resource.
     */
	public static String get(int inID)
    {
        return ResourceDatabase.getSysString(inID);
	}

	/**
	 * Returns the string array resource with the given ID.
	 */
	public static String [] getArray(int inID)
	{
		return ResourceDatabase.getSysStringArray(inID);
	}

    /**
     * @param inLocale the locale.
     * @param inID the resource ID.
     * @return the String resource.
     */
	public static String getLocaleString(String inLocale, int inID)
    {
        return ResourceDatabase.getSysLocaleString(inLocale, inID);
    }
}
