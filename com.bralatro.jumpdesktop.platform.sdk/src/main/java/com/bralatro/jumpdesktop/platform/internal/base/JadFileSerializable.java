/*
 * Holds the key/value entries of a JAD descriptor in an insertion-ordered map. The map is filled
 * in one of two ways: by parsing a file line by line, or by scanning a byte array for colon and
 * newline bytes. Callers then read or edit entries, validate them against rule documents (alone or
 * paired with a manifest), copy synchronized entries in one direction, and write the entries out.
 * writeRetainingOrder emits every entry in map order with "\n" endings. The rule-driven write
 * emits rule-listed keys first, then the remaining entries, then mandatory extra lines, all ending
 * in "\r\n".
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import com.solviza.coreserv.fileutil.JadManifestConfiguration;
import com.solviza.coreserv.fileutil.JadManifestException;
import com.solviza.coreserv.fileutil.ManifestFile;
import com.solviza.coreserv.fileutil.xml.value.EntryDocument;
import com.solviza.coreserv.fileutil.xml.value.JadManifestConfigDocument;
import com.solviza.coreserv.fileutil.xml.value.LineDocument;
import com.bralatro.jumpdesktop.platform.sdk.JadFile;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
   This class is responsible for reading, writing and manipulating
   jad files.
*/
public class JadFileSerializable implements JadManifestConfiguration, Serializable {

	/**
	 * Platform separator used by getName and getJadDir; a path built with a different separator
	 * character will not split.
	 */
	public static final String SEPARATOR = System.getProperty("file.separator");
	
	/**
	 * Selectors for syncronizeWithManifest; any other value makes it throw
	 * IllegalArgumentException.
	 */
	public static final int REFERENCE_JAD = 0;
	public static final int REFERENCE_MANIFEST = 1;
	
	/**
	 * Set only by the path constructor; stays null for objects built from bytes or with the no-arg
	 * constructor.
	 */
	private String jadFilePath;
	
	
	
	 /**
	  * Returns a sorted copy, so callers see keys alphabetically and changes to it do not reach
	  * the entries.
	  */
	 public Map getMap() {
		 return new TreeMap(jad);
	 }

	/**
				Map containing the entries inside the Jad file. Key is the entry name,
				value is the entry value.
 */
	private Map jad = new LinkedHashMap();

	/**
	 * isMandatory matches these by exact, case-sensitive equality.
	 */
	public static final String mandEntries [] = {
																								"MIDlet-Name", 
																								"MIDlet-Version", 
																								"MIDlet-Vendor", 
																								"MIDlet-Jar-URL",
																								"MIDlet-Jar-Size"
																							};
		
	/**
	 * The logger is looked up under the JadFile class, not this one.
	 */
	static Logger logger = Logger.getLogger(JadFile.class);

	public JadFileSerializable() {}


	/**
		 Constructs a JadFile instance from the designated pathname.
	*/
	public JadFileSerializable( String jadFile ) {
			// Stored before reading, so the path is kept even if the read below fails.
			this.jadFilePath = jadFile;
      try {
        BufferedReader in = new BufferedReader( new FileReader( jadFile ) );

        String line;

        while ( (line = in.readLine()) != null ) {

          StringTokenizer st = new StringTokenizer( line );
          String key, value;

          try {
						// The key is the text before the first colon with every whitespace
						// character removed; the value is taken from the raw line at the stripped
						// key's length plus one, with leading whitespace dropped, e.g.
						// "MIDlet-Name: My App" gives key length 11, substring(12) " My App",
						// value "My App".
						key = eliminateSpaces( st.nextToken( ":" ).trim() );

            //
            //  Need to keep spaces in middle of line of values.
            //
            value = new String(eliminateLeadingSpaces( line.substring( key.length()+1 ) ).getBytes(),"UTF8");
			
			// A line whose key is empty once whitespace is removed is not stored.
			if( key.length() > 0 ) {
			    logger.debug( "Found jad entry: \"" + key + "\" = \"" + value + "\"" );
			
			    jad.put(key, value);
			} else {
			    logger.warn( "Skipping blank jad entry." );
			}

          } catch( java.io.UnsupportedEncodingException e ){
			  			logger.error(e);
          } catch( Exception e ){
					    // A line that fails to parse (for example a blank line, where nextToken
					    // throws) is logged and skipped, and reading continues with the next line.
					    logger.warn( e.toString() );
          }

        }
        in.close ();

      } catch ( java.io.IOException e ) {
			// Read errors are logged, not thrown, so the object keeps whatever entries were parsed
			// before the failure.
			logger.error( "Error reading file: " + jadFile );
      }
	}



	public static boolean isMandatory(
															final String entry
	){
			for( int i = 0; i<mandEntries.length; i++){
					if( entry.equals( mandEntries[i].toString() ) )
							return true;
			}
			return false;
	}

	/**
	 * Size in bytes from File.length, which is 0 when the file does not exist.
	 */
	public long jarSize(
			final String jarFile
	) {
		
			File f = null;
		  try {
				  f = new File( jarFile );
			} catch ( Exception ex ) {
			    logger.error( ex );
			    
			} 
			return f.length();
		 
	}

   /**
    * Bytes before the first colon of a line form the key and bytes after it form the value; LF
    * (0x0A) commits the pair. Only the first colon switches state, so "a: b:c" gives key "a" and
    * value "b:c". A line without any colon is never committed; its bytes stay in the key buffer
    * and join the next key, so "junk\nA: 1\n" gives key "junkA".
    */
   public JadFileSerializable( byte[] bytes ) {

		ByteArrayInputStream in = new ByteArrayInputStream( bytes );
		ByteArrayOutputStream key = new ByteArrayOutputStream();
        ByteArrayOutputStream value = null;

		String keyStr = null;
        int c;
        boolean readValue = false;
        while ( (c = in.read()) != -1 ) {

          // A commit needs both a key and a started value. After the commit the LF is written into
          // the fresh key buffer, where trim and eliminateSpaces later drop it.
          if (c == 0xA) {
            if (keyStr != null && value != null) {
							try {
								jad.put(keyStr, eliminateLeadingSpaces(new String (value.toByteArray(),"UTF8").trim()));
							} catch( java.io.UnsupportedEncodingException e ){
								logger.error( e );
							}

              readValue = false;
              key = new ByteArrayOutputStream();
              value = null;
            }
          }
          // CR bytes are left out of values, so CRLF input gives the same values as LF input.
          if (value != null && c != 0xd ) {
            value.write (c);
          }

          // This test runs after the value write and before the key write, so the colon itself
          // lands in neither buffer.
          if (c == ':' && !readValue ) {
            readValue = true;
						// Key bytes are decoded with the default charset, while values are decoded
						// as UTF-8.
						keyStr = eliminateSpaces(new String( key.toByteArray() ).trim());
            key = null;
            value = new ByteArrayOutputStream ();
          }

          if (key != null) {
            key.write (c);
          }

        }

        // Commits the last line when the input does not end with LF.
        if (value != null) {
          try {
						jad.put(keyStr, eliminateLeadingSpaces( new String( value.toByteArray(),"UTF8" ).trim() ));
          } catch( java.io.UnsupportedEncodingException e ){
						logger.error( e );
          }

        }


   }




		/**
														Get the value of the entry.
														@param key Key identifying file.
														@return String value if entry in the Jad exists, null otherwise.
                         */
		public String getValue( String key ){
				// Returns null when the key is absent.
				return (String)jad.get( key );
		}

		/**
														Get the pathname of the Jad file.
														@return String containing the absolute pathname of the Jad file.
                         */
		public String getJadFilePath(){
				return jadFilePath;
		}

		/**
														Check if the Jad associated contains a particular entry.
														@param key Entry
														@return boolean True if the Jad file contains the entry, false otherwise.
                         */
		public boolean containsKey( String key ) {
				return jad.containsKey(key);
		}


		/**
														Add a line/entry to the Jad map.
														@param key Key associated with entry.
														@param value Value associated with entry.
                         */
		public void addEntry( final String key, final String value ){
				// Re-putting an existing key replaces its value but keeps its original position in
				// the write order.
				jad.put( key, value );
		}

		public void addEntries( final Map entries ){
				// Existing keys are overwritten in place; new keys are appended in the order the
				// given map iterates.
				jad.putAll( entries );
		}



		public void write( final String destFile ){



      Map tempJad = new LinkedHashMap( jad);
      FileOutputStream out = null;

      try{

        out = new FileOutputStream( new File( destFile ) );
        // Writes every entry in map order; failures are logged, not thrown, and the stream is
        // closed in finally.
        writeRetainingOrder( out );
		  } catch( IOException e ) {
			  logger.error( "Error writing file: " + destFile, e );
      } finally {
        try {
          if( out != null ) {
            out.close ();
          }
        } catch (IOException e) {
          logger.error(e);
        }
      }
	}

	/**
	 * Same format as write(String); returns null only if writing throws.
	 */
	public byte[] getBytes() {

      byte[] result = null;
      ByteArrayOutputStream out = null;

      try{

        out = new ByteArrayOutputStream();
        writeRetainingOrder( out );
        result = out.toByteArray();
		  } catch( IOException e ) {
			  logger.error( e );
      } finally {
        try {
          out.close ();
        } catch (IOException e) {
          logger.error(e);
        }
      }
      return result;


	}

	private void writeRetainingOrder( final OutputStream out ) throws IOException {

      LinkedHashMap tempJad = new LinkedHashMap(jad);

      Iterator i = tempJad.entrySet().iterator();
      while (i.hasNext()) {
        Map.Entry e = (Map.Entry)i.next();
        // Each entry becomes "key: value\n" in UTF-8, a form the byte-array constructor parses
        // back.
        out.write ((e.getKey() + ": " + e.getValue() + "\n").getBytes("UTF8"));
      }

  }



	/**
	 * Removes whitespace anywhere in the string, e.g. "MIDlet Name" becomes "MIDletName".
	 */
	private String eliminateSpaces( String in ){

			StringBuffer sbuf = new StringBuffer();
			for( int i = 0; i < in.length(); i++ ){
					if( ! Character.isWhitespace( in.charAt(i) ) ){
							sbuf.append( in.charAt(i) );
					}
			}
			return sbuf.toString();
	}

	/**
	 * Drops only leading whitespace, e.g. "  a b " becomes "a b ".
	 */
	private String eliminateLeadingSpaces( String in ){

			boolean start = false;
			StringBuffer sbuf = new StringBuffer();
			for( int i = 0; i < in.length(); i++ ){
					if( start || ! Character.isWhitespace( in.charAt(i) ) ){
							sbuf.append( in.charAt(i) );
							start = true;
					}
			}
			return sbuf.toString();
	}



	/**
 * Adds the values of the IDEN-INSTALL-CLASS entries of the jad file
 * to the given set.
 */
	public void getDynamicLoadClasses( final Set dynamicLoad){

			Iterator i = jad.entrySet().iterator();

			while( i.hasNext() ){
					Map.Entry e = (Map.Entry)i.next();
					// The prefix test is case-insensitive, so "Iden-Install-Class-1" also matches;
					// values are added as they are.
					if( ((String)e.getKey()).toUpperCase().startsWith( "IDEN-INSTALL-CLASS" ) ){
					        dynamicLoad.add( e.getValue() );
					}
			}
	}

	/**
			 * Adds the class names of the numbered MIDlet entries of the jad file
			 * to the given set.
			                 */
	public void getMidlets(final Set midlets){
			Iterator i = jad.entrySet().iterator();
			while( i.hasNext() ){
					Map.Entry e = (Map.Entry)i.next();
					String key = (String)e.getKey();
					String value = (String)e.getValue();
					// Case-insensitive prefix; e.g. "MIDlet-1" with "Game,/icon.png,com.x.Main"
					// adds "com.x.Main", and a value without a comma is added whole with its
					// whitespace removed.
					if( key.toUpperCase().startsWith( "MIDLET-" )) {
		                  try {
                              // entry format is MIDLET-1, MIDLET-2, etc; this skips MIDlet-Name, MIDlet-Vendor, etc
                              Integer.valueOf( key.substring("MIDLET-".length(),key.length()) );
                              // the class name follows the last comma of the value
    					      midlets.add(eliminateSpaces( value.substring( value.lastIndexOf(',')+1 ) ) );
                        } catch (NumberFormatException e1) {
                              // not a numbered MIDlet entry.
                        }
					}
			}
	}



	 /**
															Update valid entries with value
                               */
	public void updateEntries( final Map entries ){

			Iterator i = entries.entrySet().iterator();
			while( i.hasNext() ){
					Map.Entry e = (Map.Entry)i.next();
					// Only keys already present are changed; unknown keys are ignored, so this
					// never adds entries.
					if( jad.containsKey( (String)e.getKey() ) ){
							jad.put( (String)e.getKey() , (String)e.getValue() );
					}
			}
	}


	 public void remove( String key ){
			jad.remove( key );
	}

	 public HashMap getJad(){
			// The copy is unordered and is detached from the stored entries.
			return new HashMap( jad );
	}


	/**
	 * Checks one rule entry against this JAD and may change it. A missing mandatory key adds error
	 * code "1" and a present excluded key is removed. A forced value replaces the stored one, and
	 * a value longer than the maximum adds code "7". Returns the final value, or null if the key
	 * is absent.
	 */
	public String check( final EntryDocument.Entry ruleEntry,
													 final ArrayList error
                         ){
			HashMap h;

			String result = null;
			String key = ruleEntry.getKey();
			String type = ruleEntry.getInJad();

      if( type.toLowerCase().equals( "mandatory" ) && ( !containsKey( key ) ) ){
          h = new HashMap();
          h.put( "1", key + " (Jad File)" );
          error.add( h );
      }

      // Removal happens before the presence test below, so an excluded key always yields null.
      if( type.toLowerCase().equals( "excluded" ) && ( containsKey( key ) ) ){
						remove( key );
      }


			if( containsKey( key ) ){
					String value = getValue( key );

					// A non-empty forced value is written into the entries and becomes both the
					// result and the value whose length is checked.
					if( (ruleEntry.getForcedJadValue() != null ) && ( ruleEntry.getForcedJadValue().length() > 0 ) ){
							value = ruleEntry.getForcedJadValue();
							addEntry( key, value );
					}

					result = value;

					// Default cap used when the rule gives no length or an unparseable one; e.g.
					// "abc" makes parseInt throw, the exception is swallowed and the cap stays
					// 1000000.
					int maxEntryLength = 1000000;
					String maxLengthString = ruleEntry.getMaximumValueLength();

					try{
							if( maxLengthString != null )
		    				maxEntryLength = Integer.parseInt( maxLengthString );
					} catch( Exception e ) { }

					if( result.length() > maxEntryLength ){
							h = new HashMap();
							h.put( "7" , key + " (Jad File)" );
							error.add( h );
					}
			}
			return result;

	}


	/**
	 * Same checks as the two-argument version, but forced values are also recorded in
	 * applicationJadEntries.
	 */
	public String check( final EntryDocument.Entry ruleEntry,
													 final ArrayList error,
													 final Map applicationJadEntries
                         ){
			HashMap h;

			String result = null;
			String key = ruleEntry.getKey();
			String type = ruleEntry.getInJad();

      if( type.toLowerCase().equals( "mandatory" ) && ( !containsKey( key ) ) ){
          h = new HashMap();
          h.put( "1", key + " (Jad File)" );
          error.add( h );
      }

      if( type.toLowerCase().equals( "excluded" ) && ( containsKey( key ) ) ){
						remove( key );
      }


			if( containsKey( key ) ){
					String value = getValue( key );

					if( (ruleEntry.getForcedJadValue() != null ) && ( ruleEntry.getForcedJadValue().length() > 0 ) ){
							value = ruleEntry.getForcedJadValue();
							addEntry( key, value );
							applicationJadEntries.put(key,value);
					}

					result = value;

					int maxEntryLength = 1000000;
					String maxLengthString = ruleEntry.getMaximumValueLength();

					try{
							if( maxLengthString != null )
		    				maxEntryLength = Integer.parseInt( maxLengthString );
					} catch( Exception e ) { }

					if( result.length() > maxEntryLength ){
							h = new HashMap();
							h.put( "7" , key + " (Jad File)" );
							error.add( h );
					}
			}
			return result;

	}


	/**
	 * Runs both checks for every entry of every rule and compares the results. Code "0" marks
	 * differing values. For synchronized entries, "5" marks a value present only in the manifest
	 * and "6" a value present only in this JAD. All errors are gathered and thrown together at the
	 * end, after check has already removed or forced entries.
	 */
	public void checkWithManifest( final ManifestFile manifest,
																 final JadManifestConfigDocument [] rules
                               ) throws JadManifestException {

			HashMap h;
			JadManifestConfigDocument rule;
			ArrayList error = new ArrayList();
			String manifestValue, jadValue;

			for( int k=0; k < rules.length; k++ ){
          rule = rules[ k ];


					for( int i=0; i < rule.getJadManifestConfig().getEntries().getEntryArray().length; i++ ){
							EntryDocument.Entry entry = rule.getJadManifestConfig().getEntries().getEntryArray(i);

              manifestValue = manifest.check( entry, error );
							// Both checks run before the comparison, so a removed excluded key or
							// a forced value is what gets compared.
							jadValue = check( entry, error );


              //
							// Check that the value exists both, and they both match.
              //
							if( ( manifestValue != null ) && ( jadValue != null ) ){

									if( ! manifestValue.equals( jadValue ) ){

                      h = new HashMap();
											h.put( "0", entry.getKey() );
											error.add( h );
									}
							}


							// E.g. a synchronized key present in the manifest but removed here as
							// excluded adds "5".
							if( entry.getSyncronized() ){

    									if( ( manifestValue != null ) && ( jadValue == null ) ){
							          h = new HashMap();
												h.put( "5", entry.getKey() );
												error.add( h );
										} else {
    									if( ( manifestValue == null ) && ( jadValue != null ) ){
												h = new HashMap();
												h.put( "6", entry.getKey() );
												error.add( h );
    									}
										}



							}

					}

			}

			if( error.size() > 0 ){
					throw new JadManifestException( error );
			}

	}




  /**
   * Same flow as the two-argument version, passing the maps so both checks record their forced
   * values.
   */
  public void checkWithManifest( final ManifestFile manifest,
																 final JadManifestConfigDocument [] rules,
                                 final Map applicationJadEntries,
                                 final Map applicationManifestEntries
                                 ) throws JadManifestException {


			HashMap h;
			JadManifestConfigDocument rule;
			ArrayList error = new ArrayList();
			String manifestValue, jadValue;

			for( int k=0; k < rules.length; k++ ){
          rule = rules[ k ];


					for( int i=0; i < rule.getJadManifestConfig().getEntries().getEntryArray().length; i++ ){
							EntryDocument.Entry entry = rule.getJadManifestConfig().getEntries().getEntryArray(i);

              manifestValue = manifest.check( entry, error, applicationManifestEntries );

              jadValue = check( entry, error , applicationJadEntries );

              //
							// Check that the value exists both, and they both match.
              //
							if( ( manifestValue != null ) && ( jadValue != null ) ){

									if( ! manifestValue.equals( jadValue ) ){

                      h = new HashMap();
											h.put( "0", entry.getKey() );
											error.add( h );
									}
							}


							if( entry.getSyncronized() ){

    									if( ( manifestValue != null ) && ( jadValue == null ) ){
							          h = new HashMap();
												h.put( "5", entry.getKey() );
												error.add( h );
										} else {
    									if( ( manifestValue == null ) && ( jadValue != null ) ){
												h = new HashMap();
												h.put( "6", entry.getKey() );
												error.add( h );
    									}
										}



							}

					}

			}

			if( error.size() > 0 ){
					throw new JadManifestException( error );
			}

	}


	/**
	 * Unlike write(String), IOExceptions propagate to the caller; the stream is closed in finally
	 * either way.
	 */
	public void write( final String destFile,
										 final JadManifestConfigDocument [] rules
                   ) throws IOException {

      FileOutputStream out = null;


      try{

        out = new FileOutputStream( new File( destFile ) );
        write( out, rules );

      } finally {
        if( out != null ) {
          out.close();
        }
      }
	}


  public void write( OutputStream out,
										 final JadManifestConfigDocument [] rules
                   ) throws IOException {

      String key, value;
		  // Keys are removed from this copy as they are written; the leftovers then come out in
		  // hash order, not insertion order.
		  HashMap tempJad = new HashMap( jad );

			JadManifestConfigDocument rule;

			    for( int k=0; k < rules.length; k++ ) {
							rule = rules[ k ];

						  for( int i=0; i < rule.getJadManifestConfig().getEntries().getEntryArray().length; i++ ){
									EntryDocument.Entry ruleEntry = rule.getJadManifestConfig().getEntries().getEntryArray(i);
									key = ruleEntry.getKey();
									// A key listed in several rules is written once, using the
									// forced value of the first matching rule entry; the forced
									// value changes only the output, not the stored entries.
									if( tempJad.containsKey( key ) ){
											value = (String)tempJad.get( key );

											if( (ruleEntry.getForcedJadValue() != null ) && ( ruleEntry.getForcedJadValue().length() > 0 ) ){
													value = ruleEntry.getForcedJadValue();
											}

                      out.write( (key + ": " + value + "\r\n").getBytes("UTF8") );
											tempJad.remove( key );
									}

							}

				  }



					//
					// Add any remaining entries
					//
					Iterator i = tempJad.entrySet().iterator();
					while( i.hasNext() ) {
						Map.Entry e = (Map.Entry)i.next();
						out.write( (e.getKey() + ": " + e.getValue() + "\r\n").getBytes("UTF8") );
					}

					//
					// add any extra lines required
					//
          for( int k=0; k < rules.length; k++ ){
							rule = rules[ k ];
							if( rule.getJadManifestConfig().getExtraLines() != null ){
									for( int j = 0; j < rule.getJadManifestConfig().getExtraLines().getLineArray().length; j++ ){
											LineDocument.Line line = rule.getJadManifestConfig().getExtraLines().getLineArray(j);
											// Extra lines are written as raw text, only when their
											// inJad is "mandatory" in any letter case.
											if( line.getInJad().toString().toLowerCase().equals( "mandatory" ) ) {
												    out.write( (line.getValue() + "\r\n").getBytes("UTF8") );
										  }
									}
							}
					}

	}

	
	
	    /**
	     * Adds the entry only when the key is found in config and that entry has no non-empty
	     * forced value; keys absent from config are never added. The loop stops at the first key
	     * match.
	     */
	    public void addEntry( final String key, final String value,
					  final JadManifestConfigDocument config){

	    	for( int i=0; i < config.getJadManifestConfig().getEntries().getEntryArray().length; i++ ) {

				EntryDocument.Entry e = config.getJadManifestConfig().getEntries().getEntryArray(i);

				// if we finally stumble on the entry associated to the key, then check whether
				// it has an overriden value or not.
				if( e.getKey().equals( key ) ) {
					if( (e.getForcedJadValue() == null) ||  
							((e.getForcedJadValue() != null ) && 
							 (e.getForcedJadValue().length() == 0 ) )
					) {
					    addEntry( key, value );
					}
					break;
				}
			}

		}
	
	
	
	/**
	 * Returns keys of the given inJad type that are absent here, each mapped to its forced value
	 * or "". Because type is lowercased, entryType must be lowercase, e.g. "Mandatory" never
	 * matches.
	 */
	public Map missingEntries(JadManifestConfigDocument config, String entryType) {

		Map result = new HashMap();

		for( int i=0; i < config.getJadManifestConfig().getEntries().getEntryArray().length; i++ ) {

			EntryDocument.Entry e = config.getJadManifestConfig().getEntries().getEntryArray(i);
			String key = e.getKey();
			String type = e.getInJad().toLowerCase();

			if( entryType.equals(type) ) {
				if( ! containsKey( key ) ) {
				    String value = "";
				    if( (e.getForcedJadValue() != null) && (e.getForcedJadValue().length() > 0) )
					value = e.getForcedJadValue();
				    result.put( key, value );
				}
			}
		}

		return result;

	}
	
	/*
		 Syncronize manifest file with Jad file.
		 @param manifest Manifest file to syncronize with
		 @param config Configuration with JadManifest entries.
		 @param reference The reference jad used for syncronization. 0 - Jad entries used,
		 1 - Manifest entries used.
		 */
	public void syncronizeWithManifest( final ManifestFile manifest,
			final JadManifestConfigDocument config,
	                                final int reference
	) {
		
		String key;
		Iterator i;
		Map.Entry e;

		// apply new values from jad entries to manifest entries
		if( reference == REFERENCE_JAD ) {

			i = jad.entrySet().iterator();

			while( i.hasNext() ) {
				e = (Map.Entry) i.next();
				key = (String) e.getKey();

				EntryDocument.Entry confEntry = findConfigEntry( key, config ); 

				// Only entries whose config entry exists and is synchronized are copied; keys
				// without a config entry are skipped.
				if( confEntry != null && confEntry.getSyncronized() ) {
					manifest.addEntry( key, (String) e.getValue() );
				}
			}

			// apply new values from manifest to jad
		} else if( reference == REFERENCE_MANIFEST ) {
			i = manifest.getEntries().entrySet().iterator();
			while( i.hasNext() ) {
				e = (Map.Entry) i.next();
				key = (String) e.getKey();
				
				EntryDocument.Entry confEntry = findConfigEntry( key, config ); 

				if( confEntry != null && confEntry.getSyncronized() ) {
					// Uses the plain addEntry, so forced values in config are not consulted here.
					this.addEntry( key, (String) e.getValue() );
				}
			}

			// throw exception
		} else {
			throw new IllegalArgumentException(
			"Valid arguments are 0 - reference jad; 1 - reference manifest" );
		}
	}

	/**
	 * Finds the Entry associated with a key.
	 * @param key The key associated with the config entry.
	 * @param config The configuration file to search in.
	 * @return Entry The entry associated with the given key, if it exists,
	 * null otherwise.
	 */
	private EntryDocument.Entry findConfigEntry( final String key, final
	                                             JadManifestConfigDocument config ) {
		
		// First exact, case-sensitive key match wins.
		for( int i=0; i < config.getJadManifestConfig().getEntries().getEntryArray().length; i++ ) {
			EntryDocument.Entry entry = config.getJadManifestConfig().getEntries().getEntryArray(i);
			if( entry.getKey().equals( key ) ) {
				return entry;
			}
		}
		return null;

	}



    public String getName( final String jadPath ){
    	// With no separator, lastIndexOf gives -1 and the whole string is returned; with "/" as
    	// separator, "dir/app.jad" gives "app.jad".
    	return jadPath.substring( jadPath.lastIndexOf( SEPARATOR ) + 1, jadPath.length() );
    }

    public String getJadDir( final String fullPath ){
    	// With no separator, lastIndexOf gives -1 and substring(0, -1) throws
    	// StringIndexOutOfBoundsException.
    	return fullPath.substring( 0, fullPath.lastIndexOf( SEPARATOR ) );
    }


    public void setJad( Map newJad ){
    	// Keeps the caller's map itself, so later changes through either reference are shared, and
    	// write order follows that map's iteration order.
    	jad = newJad;
    }

    public void  deleteAllEntries(){
    	// Assigns a new map instead of clearing, so a map previously passed to setJad keeps its
    	// contents.
    	this.jad = new LinkedHashMap();
    }


	

}
