/*
 * Presents a MIDlet JAD file both as an IJadFile and as a coreserv JadFile, passing every IJadFile
 * operation straight to a wrapped JadFileSerializable that holds the entries. The coreserv
 * superclass is always built from an empty byte array. Instances come only from the two factories,
 * which also record the File the JAD belongs to. Java serialization swaps each instance for a
 * small proxy that rebuilds it when read back.
 */
package com.bralatro.jumpdesktop.platform.sdk;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.JadFileSerializable;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class represents the midlet JAD file, wrapping the internal implementation. It is also the
 * coreserv JadFile that JumpHash and the source adjustment take.
 */
public class JadFile extends com.solviza.coreserv.jadutil.JadFile implements IJadFile, Serializable {

	private static final long serialVersionUID = 774462953449917657L;

	/**
	 * Messages go to the log4j category of IJumpPlatform, not of this class.
	 */
	static Logger logger = Logger.getLogger(IJumpPlatform.class);
	
	private JadFileSerializable jadFile = null;
	private File jadFilePointer = null;
	
	
	/**
	 * Private so that instances come only from the factories or from deserialization.
	 */
	private JadFile() {
		super(new byte[0]);
		this.jadFile = new JadFileSerializable();
	}
	
	private JadFile(String jadFile) {
		super(new byte[0]);
		this.jadFile = new JadFileSerializable(jadFile);
		this.jadFilePointer = new File(jadFile);
	}
	
	/**
	 * Nothing is read here; the pointer is only recorded, so the entries start empty.
	 */
	public static IJadFile createEmptyJadFile(File jadFilePointer) {
		JadFile jadFile = new JadFile();
		jadFile.jadFilePointer = jadFilePointer;
		return jadFile;
	}
	
	public static IJadFile openJadFile(File jadFilePointer) {
		// The wrapper gets the absolute path, while the caller's own File object replaces the one
		// the constructor made, so getJadFilePointer returns exactly what was passed in, relative
		// or not.
		JadFile jadFile = new JadFile(jadFilePointer.getAbsolutePath());
		jadFile.jadFilePointer = jadFilePointer;
		return jadFile;		
	}

	@Override
	public void addEntries(Map<String, String> t) {
		this.jadFile.addEntries(t);
	}

	@Override
	public void addEntry(String key, String value) {
		this.jadFile.addEntry(key, value);
	}

	@Override
	public boolean containsKey(String key) {
		return this.jadFile.containsKey(key);
	}

	@Override
	public void deleteAllEntries() {
		this.jadFile.deleteAllEntries();
	}

	@Override
	public byte[] getBytes() {
		return this.jadFile.getBytes();
	}

	@Override
	public HashMap<String, String> getJad() {
		return this.jadFile.getJad();
	}

	@Override
	public String getJadDir(String fullPath) {
		throw new RuntimeException("Not implemented yet");
	}

	@Override
	public File getJadFilePointer() {
		return this.jadFilePointer;
	}

	@Override
	public Map<String, String> getMap() {
		return  this.jadFile.getMap();
	}

	@Override
	public void getMidlets(Set midlets) {
		this.jadFile.getMidlets(midlets);
	}

	@Override
	public String getName(String jadPath) {
		return this.jadFile.getName(jadPath);
	}

	@Override
	public String getValue(String key) {
		return this.jadFile.getValue(key);
	}

	@Override
	public long jarSize(String jarFile) {
		return this.jadFile.jarSize(jarFile);
	}

	@Override
	public void remove(String key) {
		this.jadFile.remove(key);
	}

	@Override
	public void setJad(Map<String, String> newJad) {
		this.jadFile.setJad(newJad);
	}

	@Override
	public void updateEntries(Map t) {
		this.jadFile.updateEntries(t);
	}

	@Override
	public void write(String destFile) {
		this.jadFile.write(destFile);
	}

	/**
	 * The coreserv superclass is not serializable, so the contents travel as a Serialized form.
	 */
	private Object writeReplace() {
		return new Serialized(jadFile, jadFilePointer);
	}

	private static class Serialized implements Serializable {
		private static final long serialVersionUID = 1L;
		private JadFileSerializable jadFile;
		private File jadFilePointer;

		Serialized(JadFileSerializable jadFile, File jadFilePointer) {
			this.jadFile = jadFile;
			this.jadFilePointer = jadFilePointer;
		}

		private Object readResolve() {
			// Builds through the no-arg constructor, whose fresh wrapper is then replaced by the
			// deserialized one, so the result is again a JadFile over an empty superclass.
			JadFile result = new JadFile();
			result.jadFile = jadFile;
			result.jadFilePointer = jadFilePointer;
			return result;
		}
	}
	
}
