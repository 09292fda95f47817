/*
 * Contract for reading, editing and writing the string key/value entries of a MIDlet JAD file,
 * offered both as a map and entry by entry.
 */
package com.bralatro.jumpdesktop.platform.sdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A MIDlet JAD file (see JadFile).
 */
public interface IJadFile {

	public void addEntries(Map<String, String> t);

	public void addEntry(String key, String value);

	public boolean containsKey(String key);

	public void deleteAllEntries();

	public byte[] getBytes();

	public HashMap<String, String> getJad();

	public String getJadDir(String fullPath);

	public File getJadFilePointer();

	public Map<String, String> getMap();

	/**
	 * Returns nothing, so any result can only come back through the set passed in.
	 */
	public void getMidlets(Set midlets);

	public String getName(String jadPath);

	public String getValue(String key);

	public long jarSize(String jarFile);

	public void remove(String key);

	public void setJad(Map<String, String> newJad);

	public void updateEntries(Map t);

	public void write(String destFile);
}
