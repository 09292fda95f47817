package danger.util;

import danger.system.Preferences;
import danger.system.Settings;
import danger.system.Strings;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
ShortcutDictionary is a dictionary of autotext shortcuts.  The dictionary
is persistent (restored from and saved to preferences).

<P>AutoShortcuts consist of a name and a value.  Lookups are case-insensitive.

<P>You should not attempt to create instances of ShortcutDictionary directly.
Instead, use the static getInstance() method to get the shared dictionary
object used by the system.
@see #getInstance()
*/

public final class ShortcutDictionary extends Dictionary {
    /**
    Initializes the shortcut dictionary.
    */
    public static final void initialize () {
	// Only the first call creates the instance. Later calls still rerun the rules and meta key
	// initialization.
	if (sMe == null)
	    sMe = new ShortcutDictionary();
	// these need to be initialized for them to restore/save themselves.
	ShortcutRules.initialize();
	MetaKeyDictionary.initialize();
    }
    
    /**
    Returns the shared ShortcutDictionary instance.
    */
    public static final ShortcutDictionary getInstance () {
	return sMe;
    }

    /**
     * Does nothing until initialize has created the instance.
     */
    public static final void reload () {
	if (sMe != null)
	    sMe.restore();
    }

    private final void restore() {
        // Built-in rules are localized and kept under AUTOTEXTRULES<locale>.
        // User rules are kept under AUTOTEXTUSERRULES.
	String aStr = Preferences.getStringValue("AUTOTEXTRULES"+Settings.getLocale().toString());

	if (aStr == null) {
	    // Fall back to the unlocalized key and migrate it to the localized one
	    aStr = Preferences.getStringValue("AUTOTEXTRULES");
	    // Removing the old key and marking dirty makes the save at the end rewrite the table under
	    // the localized key.
	    Preferences.remove("AUTOTEXTRULES");
	    sDirty = true;
	}

	if (aStr == null) {
	    restoreDefaults();
        } else {
            try { 
                // Any parse failure, including a truncated string, falls back to the defaults.
                sBuiltInTable = parseStringArray(aStr);
	    } catch (Exception e) { 
                DEBUG.p( "Failed to restore auto text settings...using defaults" );
                e.printStackTrace();
	        restoreDefaults();
	    }
        }

        aStr = Preferences.getStringValue( "AUTOTEXTUSERRULES" );

        // After this, sUserTable is never null. size, keys and put rely on that.
        if( aStr == null ) {
            sUserTable = new Hashtable();
        } else {
            try {
		sUserTable = parseStringArray( aStr );
            } catch ( Exception e ) {
                DEBUG.p( "Failed to restore user auto text settings." );
                e.printStackTrace();
                sUserTable = new Hashtable();
            }
        }
	
	// Be sure to re-save if we've had to clean up
	if (sDirty)
	    save();
    }

    /**
    Replaces the built-in autoshortcuts with the defaults and drops
    user autoshortcuts that duplicate them.
    */
    public final void restoreDefaults() {
	// The defaults string uses the same tab or NUL separated key/value format that
	// parseStringArray reads.
	String aStr = Strings.get(-9054);
	try {
	    sBuiltInTable = parseStringArray(aStr);
	} catch (Exception e) {
	    DEBUG.p( "Failed to restore default auto text settings." );
	    e.printStackTrace();
	    sBuiltInTable = new Hashtable();
	}
	// Drops user entries whose keys are now built in, so each key stays in only one table.
	removeDuplicatesFromUserTable();
	sDirty = true;
    }
    
    public final void removeUserRules()
    {
	if( sUserTable != null )
	{
	    sUserTable.clear();
	}
    }

    public final boolean hasUserRules()
    {
	boolean b = false;
	if( sUserTable != null && !sUserTable.isEmpty() )
	{
	    b = true;
	}
	return b;
    }

    private final void removeDuplicatesFromUserTable() {
	// On the first restore, sUserTable is still null, so there is nothing to dedupe yet.
	if (sBuiltInTable == null || sUserTable == null)
	    return;
	for (Enumeration e = sBuiltInTable.keys(); e.hasMoreElements(); ) {
	    String key = (String)e.nextElement();
	    sUserTable.remove(key);
	}
    }
        
    // Parses alternating key/value entries separated by tab or NUL characters.
    private final Hashtable parseStringArray (String s)
    throws RuntimeException {
	Hashtable h = new Hashtable();
	// Delimiters come back as tokens, so each entry takes four tokens: key, delimiter, value,
	// delimiter. For example, "ty\tthank you\t" gives ty -> thank you. Two delimiters in a row put
	// a delimiter where a key or value belongs and throw. A missing trailing delimiter makes
	// nextToken throw NoSuchElementException. An empty string gives an empty table.
	java.util.StringTokenizer tk = new java.util.StringTokenizer(s, "\t\0", true);
	while (tk.hasMoreElements()) {
	    String key = tk.nextToken();
	    char c = key.charAt(0);
	    if (c == '\t' || c == '\0')
		throw new RuntimeException("Autotext entry with no key.");

	    String val = null;
	    String delim = tk.nextToken();

	    val = tk.nextToken();
	    c = val.charAt(0);
	    if (c == '\t' || c == '\0')
		throw new RuntimeException("Autotext entry with no value.");
	    delim = tk.nextToken();

	    // Keys are lowercased so that get can match them case-insensitively.
	    h.put(key.toLowerCase(), val);
	}
        return h;
    }
    
    public final void save () {
	// Nothing is written unless something changed since the last save or restore.
	if (!sDirty)
	    return;
        // Save in AUTOTEXTRULES<locale> if this is not a user rule
        // User rules go in AUTOTEXTUSERRULES
	StringBuffer sbKeys = new StringBuffer();
	for (Enumeration e = sBuiltInTable.keys(); e.hasMoreElements(); ) {
	    // Tab and NUL are stripped so the saved string parses back. Fields left empty are skipped
	    // because the parser rejects empty fields.
	    String key = sanitize((String)e.nextElement());
	    String val = sanitize((String)sBuiltInTable.get(key));
	    if (key.equals("") || val.equals(""))
		continue;
	    sbKeys.append(key);
	    sbKeys.append("\t");
	    sbKeys.append(val);
	    sbKeys.append("\t");
	}
	Preferences.setStringValue("AUTOTEXTRULES"+Settings.getLocale().toString(), sbKeys.toString());
	
	sbKeys = new StringBuffer();
	for (Enumeration e = sUserTable.keys(); e.hasMoreElements(); ) {
	    Object rawKey = e.nextElement();
	    String key = sanitize((String)rawKey);
	    String val = sanitize((String)sUserTable.get(rawKey));
	    if (key.equals("") || val.equals(""))
		continue;
	    sbKeys.append(key);
	    sbKeys.append("\t");
	    sbKeys.append(val);
	    sbKeys.append("\t");
	}
	Preferences.setStringValue("AUTOTEXTUSERRULES", sbKeys.toString());

	sDirty = false;
    }
    
    private final String sanitize (String in) {
	int l = in.length();
	// If there is nothing to strip, the same string is returned without copying.
	if (in.indexOf('\t') < 0 && in.indexOf('\0') < 0)
	    return in;
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < l; i++) {
	    char c = in.charAt(i);
	    if (c == '\t' || c == '\0')
		continue;
	    sb.append(c);
	}
	return sb.toString();
    }
    
    // Dictionary methods
    
    public final int size() {
        // The sum equals the number of distinct keys only while no key is in both tables.
        return sBuiltInTable.size() + sUserTable.size();
    }
    public final boolean isEmpty() {
        return (sBuiltInTable.isEmpty() & sUserTable.isEmpty());
    }
    public final java.util.Enumeration keys() {
        Hashtable table = new Hashtable();
        // The user table is copied last, so a user value wins over a built-in value with the same
        // key.
        table.putAll(sBuiltInTable);
        table.putAll(sUserTable);

        return table.keys();
    }
    public final java.util.Enumeration builtInKeys() {
        return sBuiltInTable.keys();
    }
    public final java.util.Enumeration userKeys() {
        return sUserTable.keys();
    }
    public final java.util.Enumeration elements() {
        Hashtable table = new Hashtable();
        table.putAll(sBuiltInTable);
        table.putAll(sUserTable);

        return table.elements();
    }
    public final java.util.Enumeration builtInElements() {
        return sBuiltInTable.elements();
    }
    public final java.util.Enumeration userElements() {
        return sUserTable.elements();
    }
    public final Object get(Object aKey) {
	String s = null;
	// A non-String key throws ClassCastException. The user table is checked first, so user rules
	// override built-ins.
	String key = ((String)aKey).toLowerCase();
        s = (String)sUserTable.get(key);

        if (s == null) {
            s = (String)sBuiltInTable.get (key);
        }

	if (s != null) {
	    // A non-null meta key result is returned in place of the stored value.
	    String meta = MetaKeyDictionary.lookup(s);
	    if (meta != null) {
		// We're dealing with a meta key...
		return meta;
	    }
	}
		    
	return s;
    }

    public final Object put(Object aKey, Object aValue)
      throws NullPointerException {
        // Removing the key from the built-in table keeps it in one table, so an edited built-in
        // becomes a user rule. Hashtable.put throws on a null value.
        String key = ((String)aKey).toLowerCase();
	Object retVal = sUserTable.put(key, aValue);
	    sBuiltInTable.remove(key);
        sDirty = true;
        return retVal;
    }

    public final Object remove(Object aKey) {
	// The key is used as given, not lowercased. Stored keys are lowercase, so a mixed-case key
	// finds nothing.
	Object retVal = sUserTable.remove(aKey);
	if (retVal == null)
	    retVal = sBuiltInTable.remove (aKey);
	if (retVal != null)
	    sDirty = true;
	return retVal;
    }

    public final void removeAll() {
	sBuiltInTable.clear();
        sUserTable.clear();
        sDirty = true;
    }

    /**
    Updates an existing autoshortcut.  The old autoshortcut
    is replaced with a new autoshortcut of the new name, keeping its value.
    @param currentKey the current autoshortcut name
    @param newKey the new autoshortcut name (if null, nothing is changed)
    @return the data associated with the matching current
    autoshortcut, if any
    */
    public final Object updateKey(String currentKey,
      String newKey) {
	if (newKey == null) 
	    return null;

        // If currentKey is absent, nothing changes and null is returned. A renamed entry always
        // ends up in the user table.
        Object data = remove(currentKey);

	if (data != null) {
	    // if there was a previous v for this k, add the new  key
	    put(newKey, data);
            sDirty = true;
	} 
	return data;
    }

    public ShortcutDictionary() {
	restore();
	// Restore saves and clears any pending changes itself, so a new instance starts clean.
	sDirty = false;
    }
    
    private static ShortcutDictionary sMe;
    private static Hashtable sBuiltInTable;
    private static Hashtable sUserTable;
    private static boolean sDirty;
}
