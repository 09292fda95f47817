/*
 * Carries jad/manifest validation failures, either as a plain message and cause or as
 * numeric-string error codes mapped to entry names, and turns those codes into readable messages.
 * A single map or a list of maps is given at construction. getErrors walks whichever is present,
 * preferring the map, and returns one message per entry. The raw structures stay available through
 * getErrorMap and getErrorList.
 */
package com.solviza.coreserv.fileutil;

import com.solviza.coreserv.util.ChainedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JadManifestException extends ChainedException{	

	/**
	 * These codes are the keys of the error maps. getErrors parses them with Integer.parseInt and
	 * switches on the numbers, so each constant's digit must match its case there; for example,
	 * EXCLUDED_JAD_ENTRY_ERROR "2" yields "Excluded jad entry found: ".
	 */
	public static final String ENTRIES_NOT_SYNCHRONIZED_ERROR = "0";
  public static final String MISSING_MANDATORY_JAD_ENTRY_ERROR = "1";
  public static final String EXCLUDED_JAD_ENTRY_ERROR = "2";
  public static final String MISSING_MANDATORY_MANIFEST_ENTRY_ERROR = "3";
  public static final String EXCLUDED_MANIFEST_ENTRY_ERROR = "4";
  public static final String MISSING_SYNCHRONIZED_JAD_ENTRY_ERROR = "5";
  public static final String MISSING_SYNCHRONIZED_MANIFEST_ENTRY_ERROR = "6";
  public static final String ENTRY_EXCEEDS_MAXIMUM_LENGTH = "7";

	private Map error = null;
	/**
	 * Set only by the List constructor. Its elements are Maps keyed like error, and the caller's
	 * list itself is kept rather than a copy.
	 */
	List _errorList = null;

	public JadManifestException (){
	}

	public JadManifestException (String message){
		super(message);
	}

	public JadManifestException (String message, Throwable cause){
		super(message,cause);
	}

	public JadManifestException (Throwable cause){
		super(cause);
	}

	public JadManifestException (Map error){
		// Copies the map, so later changes to the caller's map do not alter the reported errors.
		this.error = new HashMap(error);
	}

	public JadManifestException (List error){
		_errorList = error;
	}

	/**
	 * Builds a new list on each call. The map takes precedence, and the list is read only when no
	 * map was given. Message order follows map iteration order, which HashMap does not fix.
	 */
	public List getErrors () {
		List errorList = new ArrayList();
		Iterator i;
		if (error != null) {
			i = error.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry e = (Map.Entry)i.next();				
				// A key that is not a numeric string throws NumberFormatException. A number
				// outside 0-7 matches no case and is dropped without a message.
				int key = Integer.parseInt((String)e.getKey());
				String value = (String)e.getValue();
				switch (key) {
					case 0:
						errorList.add("Entries are not synchronized for "+value);
						break;
					case 1:
						errorList.add("Missing mandatory jad entry: "+value);
						break;
					case 2:
						errorList.add("Excluded jad entry found: "+value);
						break;
					case 3:
						errorList.add("Missing mandatory manifest entry: "+value);
						break;
					case 4:
						errorList.add("Excluded manifest entry found: "+value);
						break;
					case 5:
						errorList.add("Missing synchronized jad entry: "+value);
						break;
					case 6:
						errorList.add("Missing synchronized manifest entry: "+value);
						break;
					case 7:
						errorList.add("The jad/manifest entry exceeds the maximum allowable length (attempt truncation):"+value);
						break;
				}
			}
		} else {
			// Each element must be a Map, and the entries of all maps are appended in list order.
			// For example, [{"1":"MIDlet-Name"},{"5":"MIDlet-Version"}] gives a missing mandatory
			// jad entry message, then a missing synchronized jad entry message.
			for (int i2 = 0; i2 < _errorList.size(); i2++) {
				Map m = (Map) _errorList.get(i2);			
				i = m.entrySet().iterator();			
				while (i.hasNext()) {
					Map.Entry e = (Map.Entry)i.next();				
					int key = Integer.parseInt((String)e.getKey());
					String value = (String)e.getValue();
					switch (key) {
						case 0:
							errorList.add("Entries are not synchronized for "+value);
							break;
						case 1:
							errorList.add("Missing mandatory jad entry: "+value);
							break;
						case 2:
							errorList.add("Excluded jad entry found: "+value);
							break;
						case 3:
							errorList.add("Missing mandatory manifest entry: "+value);
							break;
						case 4:
							errorList.add("Excluded manifest entry found: "+value);
							break;
						case 5:
							errorList.add("Missing synchronized jad entry: "+value);
							break;
						case 6:
							errorList.add("Missing synchronized manifest entry: "+value);
							break;
						case 7:
							errorList.add("The jad/manifest entry exceeds the maximum allowable length (attempt truncation):"+value);
							break;
					}
				}
			}
		}
		return errorList;
	}

	public Map getErrorMap() {
		return error;
	}
	public List getErrorList() {
		return _errorList;
	}
}
