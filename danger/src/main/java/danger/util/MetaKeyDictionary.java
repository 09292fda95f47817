package danger.util;

import danger.system.Strings;

import java.util.Vector;

/**
 * Class that represents a static list (dictionary) of the meta-key values
 * where each meta-key has a piece of associated code (a SystemMetaFunction) that
 * returns a string that is used to replace the meta-key during keystroke processing
 */
public class MetaKeyDictionary
 {

  /**
   * Holds MetaKeyDictionaryEntry objects. It stays null until initialize() runs, and getEntry()
   * uses it directly, so initialize() must be called first.
   */
  static Vector mList;

  static final char META_KEY_SYMBOL = '&';

  /** Initializes this dictionary of systemmetafunctions */
  static final void initialize()
  {
    // Builds the list only once; later calls do nothing, even after a failed build.
    if (mList == null)
     {
      // An exception stops the build silently. Entries already added remain and mList stays
      // non-null, so the build is not retried.
      try
       {
        mList = new Vector();

        // Each resource array holds the meta-key in element 0 and its display string in element 1.
        String[] s =  Strings.getArray(-9052);
        SystemMetaFunction functor =  new SystemMetaFunction(1);
        add(s[0], s[1], functor);

        s =  Strings.getArray(-9326);
        functor =  new SystemMetaFunction(2);
        add(s[0], s[1], functor);

        s =  Strings.getArray(-9339);
        functor =  new SystemMetaFunction(3);
        add(s[0], s[1], functor);
        
        s =  Strings.getArray(-9192);
        functor =  new SystemMetaFunction(4);
        add(s[0], s[1], functor);
       } catch (Exception e)
       {}
     }
  }

  /**
   * Returns the metakey entry associated with the Key that matches this string
   * if nothing matches, then return null
   */
  static final MetaKeyDictionaryEntry getEntry(String inKey)
  {

    MetaKeyDictionaryEntry result = null;

    // Checking for the leading '&' first skips the search for ordinary text. An empty string
    // throws StringIndexOutOfBoundsException here.
    if (inKey.charAt(0) != META_KEY_SYMBOL)
      return null;

    int size = mList.size();

    for (int i = 0; i < size; i++)
     {
      MetaKeyDictionaryEntry entry = (MetaKeyDictionaryEntry)mList.elementAt(i);
      // This is an exact, case-sensitive match. If keys repeat, the entry added first wins.
      if (inKey.equals(entry.mMetaKey))
       {
        result = entry;
        break;
       }
     }

    return result;
  }

  /** Determines if the string is a metakey (that is, is it
   *  a member of this dictionary)
   *  @param inKey the string to be tested
   *  @return true if the string is a metakey
   */
  public static final boolean isMetaKey(String inKey)
  {
    MetaKeyDictionaryEntry entry = getEntry(inKey);
    if (entry != null)
      return true;
    else
      return false;
  }

  /**
   * Executes the meta-key command associated with this string
   * @param inKey an example: "&number;"
   * @return the resulting string
   */
  public static final String lookup(String inKey)
  {
    String result = null;
    MetaKeyDictionaryEntry entry = getEntry(inKey);

    if (entry != null)
      result = entry.mFunctor.getMetaString();

    return result;
  }

  /**
   * Returns the display string associated with the Key that matches this string
   * @param inKey an example: "&number;"
   * @return our brief description of what this key does
   */
  public static final String getDisplayString(String inKey)
  {
    String result = null;
    MetaKeyDictionaryEntry entry = getEntry(inKey);

    if (entry != null)
      result = entry.mDisplayStr;

    return result;
  }

  static final void add(String metaKey, String displayStr, SystemMetaFunction functor)
  {
    MetaKeyDictionaryEntry entry = new MetaKeyDictionaryEntry(metaKey, displayStr, functor);
    mList.addElement(entry);
  }

}
