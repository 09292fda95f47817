/*
 * Base class for one vCard content line. A subclass constructor sets mTag and calls addParam and
 * addValue, and toString renders "TAG;params:value" followed by CRLF. Values are escaped and
 * joined by a chosen delimiter, while parameters are joined by semicolons without escaping.
 */
package danger.io.obex;

import danger.util.StringUtils;

class VCardField {
    protected static final String kFullNameTag = "FN";
    protected static final String kNameTag = "N";
    protected static final String kNicknameTag = "NICKNAME";
    protected static final String kBirthdayTag = "BDAY";
    protected static final String kOrganizationTag = "ORG";
    protected static final String kTitleTag = "TITLE";
    protected static final String kPhoneTag = "TEL";
    protected static final String kEmailTag = "EMAIL";
    protected static final String kURLTag = "URL";
    protected static final String kAddressTag = "ADR";
    protected static final String kNoteTag = "NOTE";

    public static final String kSpace = " ";
    public static final String kDelim = ";";
    /**
     * Maximum characters per line segment used by fold.
     */
    private static final int kFoldLimit = 75;
    private static final String kCRLF = "\r\n";

    /**
     * VCardGenerator compares this tag to decide which field a new one replaces.
     */
    String mTag;
    StringBuffer mParams;
    StringBuffer mValue;
    /**
     * Becomes true after the first addValue call, so every later value gets a delimiter in front.
     */
    boolean mHasValue;
    
    // escape characters that have a special meaning in a vcard value

    private final String quote(String inString) {
     StringBuffer out = new StringBuffer();
     int numChars = inString.length();
     for( int i = 0; i < numChars; i++ ) {
      char c = inString.charAt( i );
      switch(c) {
         case ',':
         case ';':
         case '\\':
           out.append('\\');
           out.append(c);
          break;
         case '\n':
         case '\r':
          out.append("\\n");
          break;
         default:
           out.append(c);
      }
     }
     return out.toString();
    }

    /**
     * Appends another type=pref parameter; it can run after the field is already stored, since it
     * changes this same object.
     */
    public final void makePrimary() {
        addParam("type", "pref");
    }

    protected final void addValue(String inValue) {
        addValue(kDelim, inValue); 
    }

    protected final void addValue(String inValue, boolean inDelimitEmptyValue) {
        addValue(kDelim, inValue, inDelimitEmptyValue); 
    }

    protected final void addValue(String inDelim, String inValue) {
        addValue(inDelim, inValue, true);
    }

    protected final void addValue(String inDelim, String inValue, boolean inDelimitEmptyValue) {
     // The delimiter is written if a value came before, or if this value is empty and empty values
     // are delimited. So a first value "x" gets no delimiter, while a first empty value gets one
     // unless the flag is false.
     if( mHasValue || (StringUtils.isEmpty(inValue) && inDelimitEmptyValue ) ) {
        mValue.append(inDelim);
     }
     mHasValue = true;
     // A null value still counts as a value for later delimiters but appends no text.
     if( inValue != null ) mValue.append(quote(inValue));
    }
  
    protected void addParam(String inKey, String inValue) {
     // Parameter values are appended unescaped; a null value appends the text "null", as
     // StringBuffer does.
     if( mParams.length() > 0 )
      mParams.append(kDelim);
     mParams.append(inKey);
     mParams.append('=');
     mParams.append(inValue);
    }
    
    /**
     * For example, tag TEL, params type=cell and value 555 give "TEL;type=cell:555" followed by
     * CRLF.
     */
    public final String toString() {
        StringBuffer out = new StringBuffer();

        boolean hasParams =  false;
 
        if( mParams.length() > 0 )
            hasParams = true;

        out.append(mTag);

        if(  mParams.length() > 0 )
          out.append(';');

        out.append(mParams);
        out.append(':');
        out.append(mValue);
        out.append(kCRLF);

        return out.toString();
     }

    private final void fold(StringBuffer inString) {
     // Inserts CRLF plus a space after every 75 characters. The cursor then skips only the CRLF,
     // so each continuation segment, including its leading space, holds 75 characters; a
     // 160-character string gets two breaks.
     for ( int cursor = 0; inString.length()-cursor > kFoldLimit; cursor+= kCRLF.length() ) { 
      cursor+= kFoldLimit;
      inString.insert(cursor, "\r\n ");
     }
    }

    private final void initialize() {
        mTag = "";
        mParams = new StringBuffer();
        mValue = new StringBuffer();
    }
    
    /**
     * Package-private, so only classes in this package can build fields; the tag starts empty
     * until a subclass sets it.
     */
    VCardField() {
        initialize();
    }
}
