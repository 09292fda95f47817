/*
 * Wraps a JAR manifest so its main attributes can be checked against rule documents and rewritten.
 * The path constructor reads a manifest file, trims leading whitespace from each main attribute
 * value and adds Manifest-Version 1.0 when it is absent. It also derives manifestPath, which both
 * path-based write methods use as their output target. The check methods apply one rule entry at a
 * time: they report missing or overlong entries into a caller's error list, and they remove or
 * force values in the main attributes. The rule-based write emits rule-listed attributes first,
 * then the rest, then extra mandatory lines, and it wraps each attribute line with makeSafe72.
 */
package com.solviza.coreserv.fileutil;

import com.solviza.coreserv.fileutil.xml.value.EntryDocument;
import com.solviza.coreserv.fileutil.xml.value.JadManifestConfigDocument;
import com.solviza.coreserv.fileutil.xml.value.LineDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;

public class ManifestFile extends Manifest implements JadManifestConfiguration {
	static Logger logger = Logger.getLogger(ManifestFile.class);
	/**
	 * Output path for the path-based write methods. The path constructor or setManifestPath sets
	 * it; after the no-argument constructor it stays null until set.
	 */
	private String manifestPath;
	/**
	 * Set by addExtraLine. Only write(String) reads it, to append one more CRLF after the standard
	 * manifest output.
	 */
	private boolean includeNewLine;
	/**
	 * Leaves an empty manifest with no manifestPath, so setManifestPath is needed before a
	 * path-based write.
	 */
	public ManifestFile(){
		
	}
	public ManifestFile(String manifestFullPath)
		throws IOException{
		FileInputStream in=null;
		try{
			in = new FileInputStream(manifestFullPath);
			read(in);
			// Output goes to META-INF/MANIFEST.MF under the grandparent of the file read. For
			// example, /app/meta-inf/manifest.mf gives /app/META-INF/MANIFEST.MF. The path needs a
			// parent directory that itself has a parent, or getParentFile() returns null here.
			manifestPath = (new File(manifestFullPath)).getParentFile().getParent() + File.separator + "META-INF" + File.separator + "MANIFEST.MF";
			
			// strip leading whitespace from the main attribute values
			Map attrs = getMainAttributes();
			// Putting under a key that is already present only replaces its value, which lets the
			// loop update values while it iterates. A value made only of whitespace becomes empty.
			Iterator i = attrs.entrySet().iterator();
			while (i.hasNext()){
				Map.Entry e = (Map.Entry)i.next();
				String newValue = eliminateLeadingSpaces((String)e.getValue());
				attrs.put(e.getKey(), newValue);
			}
			
			// make sure Manifest-Version is present
			if (!attrs.containsKey(new Attributes.Name("Manifest-Version"))){
				attrs.put(new Attributes.Name("Manifest-Version"), "1.0");
			}

		}
		finally {
			if (in != null){
				// Runs in finally, so the stream is closed even when read or the path derivation
				// throws.
				in.close();
			}
		}
	}
	/**
	 * @param dir - full file path to a directory
	 * @return full file path to a manifest file in the META-INF directory
	 */
	public static String findInPath(File dir) throws IOException {
		// Tries META-INF/MANIFEST.MF, meta-inf/MANIFEST.MF, META-INF/manifest.mf and
		// meta-inf/manifest.mf in that order and returns the first that exists. If none exists, it
		// throws IOException.
		String manifestPath = dir.toString() + File.separator + "META-INF" + File.separator + "MANIFEST.MF";
		if (!(new File(manifestPath).exists())){
			manifestPath = dir.toString() + File.separator + "meta-inf" + File.separator + "MANIFEST.MF";

			if (!(new File(manifestPath).exists())){
				manifestPath = dir.toString() + File.separator + "META-INF" + File.separator + "manifest.mf";

				if (!(new File(manifestPath).exists())){
					manifestPath = dir.toString() + File.separator + "meta-inf" + File.separator + "manifest.mf";

					if (!(new File(manifestPath).exists())){
						throw new IOException("Manifest file could not be found in " + dir.toString() + "directory");
					}

				}
			}
		}
		logger.debug("FindInPath returning: " + manifestPath);
		return manifestPath;
	}
	public void write(String manifestFullPath)
		throws IOException{
		getMainAttributes();
		
		// rename Manifest directory and file with capitals
		OutputStream out = null;
		try {
			// rename MANIFEST.mf to MANIFEST.MF
			logger.debug("Writing Manifest to: " + manifestFullPath);
			// The file named by manifestFullPath is renamed to MANIFEST.MF in the same directory,
			// then that directory is renamed to META-INF beside it. The manifest is then written
			// to manifestPath, not to manifestFullPath, so output lands on the renamed file only
			// when manifestPath names it.
			File oldFile = new File(manifestFullPath);
			oldFile.renameTo(new File(oldFile.getParent() + File.separator + "MANIFEST.MF"));			

			// rename meta-inf to META-INF
			File oldDir = new File(oldFile.getParent());
			oldDir.renameTo(new File(oldDir.getParent() + File.separator + "META-INF"));

			// write the rest
			out = new FileOutputStream(manifestPath);
			write(out);	
			// Extra CRLF after Manifest.write's own output; addExtraLine turns it on.
			if (includeNewLine){
				out.write("\r\n".getBytes("UTF8"));
}
		}
		finally {
			if (out != null){
				out.close();
			}
		}
	}
	/**
	 * Adds or replaces a main attribute. Attributes.Name throws IllegalArgumentException for a
	 * name that is not a valid manifest name.
	 */
	public void addEntry(String key, String value){
		Map attrs = getMainAttributes();
		attrs.put(new Attributes.Name(key), value);
	}
	/**
	 * Each key and value must be a String, or the cast throws ClassCastException. A later key
	 * overwrites an earlier one that matches it case-insensitively.
	 */
	public void addEntries(Map entries){
		Map attrs = getMainAttributes();
		Iterator i = entries.entrySet().iterator();
		while (i.hasNext()){
			Map.Entry e = (Map.Entry)i.next();
			String key = (String)e.getKey();
			String value = (String)e.getValue();
			attrs.put(new Attributes.Name(key), value);
		}
	}
	/**
	 * The Attributes.Name lookup ignores case, so midlet-name matches MIDlet-Name. Here
	 * getEntries() is the overridden string map of the same main attributes, matched exactly.
	 */
	public boolean containsKey(String key){
		return (getMainAttributes().containsKey(new Attributes.Name(key)) || getEntries().containsKey(key));

	}
	public String getManifestPath(){
		return manifestPath;
	}
	/**
	 * Returns null when the key is absent; the lookup ignores case.
	 */
	public String getValue(String key){
		return getMainAttributes().getValue(key);
	}
	public Object[] getAttributes(){
		return getMainAttributes().values().toArray();
	}
	/**
	 * Applies one rule entry. If the type is 'mandatory' and the key is absent, an error map is
	 * added; if the type is 'excluded' and the key is present, the key is removed. If the key
	 * remains, a non-empty forced value replaces it in the manifest. Returns the resulting value,
	 * or null when the key is absent or was just removed. Example: maximumValueLength '10' with
	 * value 'Hello World App' (15 chars) adds an ENTRY_EXCEEDS_MAXIMUM_LENGTH error but still
	 * returns the value.
	 */
	public String check(EntryDocument.Entry ruleEntry, ArrayList error) {
		String result = null;
		String key = ruleEntry.getKey();
		String type = ruleEntry.getInManifest();
		// Each error is a one-entry map from the error code to the key tagged ' (Manifest File)'.
		// The in-manifest type is compared case-insensitively.
		if (type.toLowerCase().equals("mandatory") && !containsKey(key)){			
			HashMap h = new HashMap();
			h.put(JadManifestException.MISSING_MANDATORY_MANIFEST_ENTRY_ERROR, key + " (Manifest File)");
			error.add(h);
		}
		if (type.toLowerCase().equals("excluded") && containsKey(key)){
			remove(key);
		}
		if (containsKey(key)){
			String value = getValue(key);
			if (ruleEntry.getForcedManifestValue() != null && ruleEntry.getForcedManifestValue().length() > 0){
				value = ruleEntry.getForcedManifestValue();
				addEntry(key, value);
			}
			result = value;
			// Defaults to 1000000 when the rule gives no maximum. A maximum that does not parse as
			// an int leaves this default in place.
			int maxEntryLength = 1000000;
			String maxLengthString = ruleEntry.getMaximumValueLength();
			try {
				if (maxLengthString != null){
					maxEntryLength = Integer.parseInt(maxLengthString);
				}
			}
			catch (Exception e){
				
			}
			if (result.length() > maxEntryLength){
				HashMap h = new HashMap();
				h.put(JadManifestException.ENTRY_EXCEEDS_MAXIMUM_LENGTH, key + " (Manifest File)");
				error.add(h);				
			}
		}
		
		return result;
	}
	/**
	 * Same as check but this takes a Map of key values so that the map can later be written to the jad file. 
	 * @param ruleEntry
	 * @param error
	 * @param applicationManifestEntries
	 */
	public String check(EntryDocument.Entry ruleEntry, ArrayList error, Map applicationManifestEntries) {
		String result = null;
		String key = ruleEntry.getKey();
		String type = ruleEntry.getInManifest();
		if (type.toLowerCase().equals("mandatory") && !containsKey(key)){			
			HashMap h = new HashMap();
			h.put(JadManifestException.MISSING_MANDATORY_MANIFEST_ENTRY_ERROR, key + " (Manifest File)");
			error.add(h);
		}
		if (type.toLowerCase().equals("excluded") && containsKey(key)){
			remove(key);
		}
		if (containsKey(key)){
			String value = getValue(key);
			if (ruleEntry.getForcedManifestValue() != null && ruleEntry.getForcedManifestValue().length() > 0){
				value = ruleEntry.getForcedManifestValue();
				// Only forced values are recorded in applicationManifestEntries; values taken
				// unchanged from the manifest are not.
				applicationManifestEntries.put(key, value);
				addEntry(key, value);
			}
			result = value;
			int maxEntryLength = 1000000;
			String maxLengthString = ruleEntry.getMaximumValueLength();
			try {
				if (maxLengthString != null){
					maxEntryLength = Integer.parseInt(maxLengthString);
				}
			}
			catch (Exception e){
				
			}
			if (result.length() > maxEntryLength){
				HashMap h = new HashMap();
				h.put(JadManifestException.ENTRY_EXCEEDS_MAXIMUM_LENGTH, key + " (Manifest File)");
				error.add(h);				
			}
		}
		
		return result;
	}
	
	/**
	 * Builds 'key: value' with a CRLF ending and then wraps it, so the length check in makeSafe72
	 * counts the key, the separator and the line end.
	 */
	private String formatManifestEntry(String key, String value){
		StringBuffer sbuff = new StringBuffer(key);
		sbuff.append(": ");
		sbuff.append(value);
		sbuff.append("\r\n");
		makeSafe72(sbuff);
		return sbuff.toString();
	}
	/**
	 * wraps the line into continuation lines so no line exceeds 72 characters
	 * @param line
	 */
	private void makeSafe72(StringBuffer line){
		// if the length is greater than 72, insert a line break followed by a space every 72 characters
		int length = line.length();
		if (length > 72){
			// The first break goes at 70. Each insert adds 3 chars, so the next point is 72
			// further on, leaving 69 original chars plus the leading space on each continuation
			// line. Example: a 100-char line gets one break at 70 and becomes 103 chars; the next
			// index, 142, is not below 101, so the loop stops. The length-2 bound keeps breaks
			// before the trailing CRLF.
			for (int index = 70; index < length-2; index = index + 72, length = length + 3){
				line.insert(index, "\r\n ");
			}
		}
	}
	/**
	 * Selects rules of type entryType (e.g. mandatory or excluded), and if they are missing from the manifest, adds them to the map
	 * with the forced manifest value. 
	 * @param config
	 * @param entryType
	 */
	public Map missingEntries(JadManifestConfigDocument config, String entryType){
		// entryType must be lower case to match, since the rule type is lowercased. Keys already
		// present in any case are skipped. The value put is the forced value, or an empty string
		// when there is none.
		Map result = new HashMap();
		for (int i=0; i<config.getJadManifestConfig().getEntries().getEntryArray().length; i++){			
			EntryDocument.Entry e = config.getJadManifestConfig().getEntries().getEntryArray(i);
			String key = e.getKey();
			String type = e.getInManifest().toLowerCase();
			if (entryType.equals(type) && !containsKey(key)){
				String value = "";
				if (e.getForcedManifestValue() != null && e.getForcedManifestValue().length() > 0){
					value = e.getForcedManifestValue();
				}
				result.put(key, value);
			}
		}
		
		return result;
	}
	/**
	 * Does the same renames as write(String), then writes the rule-ordered output to manifestPath.
	 * includeNewLine is not used on this path.
	 */
	public void write(String manifestFullPath, JadManifestConfigDocument[] rules)
		throws IOException{
		OutputStream out = null;
			logger.debug("Writing Manifest to: " + manifestFullPath);
		try {
			// rename MANIFEST.mf to MANIFEST.MF
			File oldFile = new File(manifestFullPath);
			oldFile.renameTo(new File(oldFile.getParent() + File.separator + "MANIFEST.MF"));			

			// rename meta-inf to META-INF
			File oldDir = new File(oldFile.getParent());
			oldDir.renameTo(new File(oldDir.getParent() + File.separator + "META-INF"));
			
			// write the rest
			out = new FileOutputStream(manifestPath);
			write(out, rules);
		}
		finally {
			if (out != null){
				out.close();
			}
		}
	}
	
	/**
	 * writes out the values from the manifest that are in the rule set
	 * @param out
	 * @param rules
	 * @throws IOException
	 */
	public void write(OutputStream out, JadManifestConfigDocument[] rules)
		throws IOException{
		// Works on a copy, so removing written keys does not change this manifest's attributes.
		Map tempManifest = (Map)getMainAttributes().clone();
		// Keys are written in rule order, and each written key is then removed from the copy. So a
		// key named by several rules is written only by the first, with its forced value if it has
		// one and with the rule's spelling of the name. Example: rules naming MIDlet-Name then
		// MIDlet-Version, over a manifest that also holds Manifest-Version, write MIDlet-Name,
		// MIDlet-Version, then Manifest-Version.
		for (int k=0; k<rules.length; k++){
			JadManifestConfigDocument rule = rules[k];
			
			for (int i=0; i<rule.getJadManifestConfig().getEntries().getEntryArray().length; i++){
				EntryDocument.Entry ruleEntry = rule.getJadManifestConfig().getEntries().getEntryArray(i);
				String key = ruleEntry.getKey();
				if (tempManifest.containsKey(new Attributes.Name(key))){
					String value = (String)tempManifest.get(new Attributes.Name(key));
					if (ruleEntry.getForcedManifestValue() != null && ruleEntry.getForcedManifestValue().length() > 0){
						value = ruleEntry.getForcedManifestValue();
					}
					out.write(formatManifestEntry(key, value).getBytes("UTF8"));
					tempManifest.remove(new Attributes.Name(key));
				}
			}
		}
		// names not defined in the rule set
		Iterator i = tempManifest.entrySet().iterator();
		while (i.hasNext()){
			Map.Entry e = (Map.Entry)i.next();
			out.write(formatManifestEntry(((Attributes.Name)e.getKey()).toString(), (String)e.getValue()).getBytes("UTF8"));
		}
		// these are blind extra lines we are forcing into the manifest
		for (int k=0; k<rules.length; k++){
			JadManifestConfigDocument rule = rules[k];
			if (rule.getJadManifestConfig().getExtraLines() != null){
				for (int lineIndex = 0; lineIndex < rule.getJadManifestConfig().getExtraLines().getLineArray().length; lineIndex++){
					LineDocument.Line line = rule.getJadManifestConfig().getExtraLines().getLineArray(lineIndex);
					
				// Only extra lines whose in-manifest type is 'mandatory', compared
				// case-insensitively, are written. They go out raw with a CRLF and without
				// makeSafe72 wrapping.
				if (line.getInManifest().toString().toLowerCase().equals("mandatory")){
					out.write((line.getValue() + "\r\n").getBytes("UTF8"));
				}}
			}
		}
		// The empty line ends the main section; this method writes no named sections.
		out.write("\r\n".getBytes("UTF8"));

	}
	/**
	 * @return map of main manifest entries with keys and values converted to Strings
	 */
	@Override
	public Map getEntries(){
		// Overrides Manifest.getEntries to return the main attributes, not named sections, as a
		// new TreeMap sorted by name string. Callers of getEntries on this class therefore get
		// per-section attributes from neither method.
		Map result = new TreeMap();
		
		Iterator i = getMainAttributes().entrySet().iterator();
		while (i.hasNext()){
			Map.Entry e = (Map.Entry)i.next();
			result.put(e.getKey().toString(), e.getValue().toString());
		}
		return result;
	}
	/**
	 * @return map of main manifest entries with keys and values converted to Strings
	 */
	public Map getStringEntries(){
		
		// Same content as getEntries. The map is built fresh on each call, so changing it does not
		// change the manifest.
		Map result = new TreeMap();
		
		Iterator i = getMainAttributes().entrySet().iterator();
		while (i.hasNext()){
			Map.Entry e = (Map.Entry)i.next();
			result.put(e.getKey().toString(), e.getValue().toString());
		}
		return result;
	}
	public void remove(String key){
		// The name is matched case-insensitively; an absent key is ignored.
		getMainAttributes().remove(new Attributes.Name(key));
	}
	private String eliminateLeadingSpaces(String in){
		// Skips whitespace until the first non-whitespace char, then copies everything. For
		// example, '  1.0 ' becomes '1.0 '; trailing and inner whitespace stay.
		StringBuffer sbuf = new StringBuffer();
		boolean start = false;
		for (int i=0; i<in.length(); i++){
			if (start || !Character.isWhitespace(in.charAt(i))){
				sbuf.append(in.charAt(i));
				start = true;
			}
		}
		return sbuf.toString();
	}
	public long manifestSize(String manifestFile)
	{
		File f=null;
		try{
		f= new File(manifestFile);
		}//try
		catch(Exception ex){logger.error(ex);}

		// File.length() gives 0 when the file does not exist.
		return f.length();
	}
	/**
	 * This adds a new line to the manifest output when write is called.
	 * 
	 */
	public void addExtraLine()
	{includeNewLine=true;
	}
	public void deleteAllEntries(){
		// Manifest.clear removes the main attributes and all named sections.
		this.clear();
	}
	public void setManifestPath(String manifestPath) {
		this.manifestPath = manifestPath;
		
	}


	

}
