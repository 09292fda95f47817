package danger.internal;

import danger.app.SettingsDB;
import danger.app.SettingsDBException;
import danger.net.URL;
import danger.util.ByteArray;
import danger.util.DEBUG;
import danger.internal.Date;

/*
 *  PhoneUtils
 * 
 *  Various static phone number utilities
 */

public class PhoneUtils
{
  // There are a two casses for performing string comparisons:
  // You have a String and you want String
  //   <=comparePhoneNumbers  (String,String)
  //   <=compareStrippedPhoneNumbers (String, String)
  //
  // You have byte[] and int len&off and you want byte
  //   <=compareStrippedPhoneNumbers (byte[],int,byte[],int)
  //   <=filterStringForDial (byte[],int,int,byte[])
  //
  // All phone number strings are stripped by one of these:
  //   <=filterStringForDial (byte[],int,int,byte[])
  //   <=filterStringForDial (String)
  //
  // There are a few routines that strip the string differently
  // This is because AT commands specify phone numbers differently
  //   <=filterStringLeaveLetters (String)
  //

  public static boolean comparePhoneNumbers(String a, String b)
  {
    // Input is filtered first, so any two strings whose dial forms are both empty (e.g. "()" and
    // "-") compare equal.
    if (a == null || b == null) return false;
    
    // Separator chars are removed and letters mapped, and everything from the first post-dial
    // separator on is dropped before comparing.
    String stripped_a = filterStringForDial(a);
    String stripped_b = filterStringForDial(b);
    return compareStrippedPhoneNumbers (stripped_a, stripped_b);
  }
  
  public static boolean compareStrippedPhoneNumbers(String a, String b)
  {
    if (a == null || b == null) return false;

    boolean ret;
    ret = false;

    // If either string ends with the other, they are the same.
    // Standard case. Exactly.
    if (ret || (a.endsWith(b) && (b.length() >= MIN_LENGTH_PARTIAL_PHONE_NUMBER_MATCH || (b.length() == a.length()))))
      { ret = true; }
    if (ret || (b.endsWith(a) && (a.length() >= MIN_LENGTH_PARTIAL_PHONE_NUMBER_MATCH || (b.length() == a.length()))))
      { ret = true; }
    
    // They could differ by a + vs. 0 at the start of the number
    // and then end with each other
    // Example: caller-id is "0551230000" and address book has "+358551230000"
    if (a.length() > 0 && b.length() > 0)
      {
        // Matches a leading '0' against a '+' prefix by comparing everything after the first
        // character. Example: a = "0551230000" (10), b = "+358551230000" (13). The check starts b
        // at 13 - 10 + 1 = 4 and compares 9 characters "551230000" from both.
        if (ret ||   ((a.charAt(0) == '0' && b.charAt(0) == '+') 
                      && (b.length() > a.length())
                      && (a.length() >= MIN_LENGTH_PARTIAL_PHONE_NUMBER_MATCH)
                      && (b.regionMatches(false, b.length() - a.length() + 1, a, 1, a.length() - 1))))
          { ret = true; }
        if (ret ||   ((b.charAt(0) == '0' && a.charAt(0) == '+') 
                      && (a.length() > b.length())
                      && (b.length() >= MIN_LENGTH_PARTIAL_PHONE_NUMBER_MATCH)
                      && (a.regionMatches(false, a.length() - b.length() + 1, b, 1, b.length() - 1))))
          { ret = true; }
      }
    
    return ret;
  }

  /**
   * Byte-array form of compareStrippedPhoneNumbers. Both numbers start at index 0 and have alen
   * and blen valid bytes. There is no null check.
   */
  public static boolean compareStrippedPhoneNumbers(
        byte[] a, int alen,
        byte[] b, int blen)
  {
    boolean ret;
    ret = false;

    // If either string ends with the other, they are the same.
    // Standard case. Exactly.
    if (ret || (ByteArray.endsWith(a,alen, b,blen) 
          && (blen >= MIN_LENGTH_PARTIAL_PHONE_NUMBER_MATCH || (blen == alen))))
      { ret = true; }
    if (ret || (ByteArray.endsWith(b,blen, a,alen)
          && (alen >= MIN_LENGTH_PARTIAL_PHONE_NUMBER_MATCH || (blen == alen))))
      { ret = true; }
    
    // They could differ by a + vs. 0 at the start of the number
    // and then end with each other
    // Example: caller-id is "0551230000" and address book has "+358551230000"
    if (alen > 0 && blen > 0)
      {
        if (ret ||   ((a[0] == '0' && b[0] == '+') 
                      && (blen > alen)
                      && (alen >= MIN_LENGTH_PARTIAL_PHONE_NUMBER_MATCH)
                      && (ByteArray.regionMatches(b, blen - alen + 1,  a, 1, alen - 1))))
          { ret = true; }
        if (ret ||   ((b[0] == '0' && a[0] == '+') 
                      && (alen > blen)
                      && (blen >= MIN_LENGTH_PARTIAL_PHONE_NUMBER_MATCH)
                      && (ByteArray.regionMatches(a, alen - blen + 1,  b, 1, blen - 1))))
          { ret = true; }
      }
    
    return ret;
  }


  private static final void appendStringLeadingZero(StringBuffer sb, int number)
    {
      if (number < 10) sb.append('0');
      sb.append(number);
    }
    
  /**
   * Example: 3725 gives "01:02:05" and 59 gives "00:59". The hour field appears only from 3600
   * seconds up.
   */
  public static String formatDurationString(int countSeconds)
    {
      StringBuffer sb = new StringBuffer(8);
      if (countSeconds / 3600 > 0)
        {
          appendStringLeadingZero(sb, countSeconds /3600);
          sb.append(':');
          countSeconds = countSeconds % 3600;
        }

      appendStringLeadingZero(sb, countSeconds /60); sb.append(':');
      appendStringLeadingZero(sb, countSeconds % 60);
      return sb.toString();
    }

  /**
   * Hours drop the seconds. 3725 gives "1:02" and 125 gives "2:05". The leading field is not
   * zero-padded.
   */
  public static String formatDurationStringShort(int countSeconds)
    {
      StringBuffer sb = new StringBuffer(5);
      if (countSeconds / 3600 > 0)
        {
          sb.append(countSeconds/3600);
          sb.append(':');
          countSeconds = countSeconds % 3600;
          appendStringLeadingZero(sb, countSeconds / 60);
        }
      else
        {
          sb.append(countSeconds / 60);  sb.append(':');
          appendStringLeadingZero(sb, countSeconds % 60);
        }

      return sb.toString();
    }

  // Convert char to dialable number
  public static char convertCharToNumber (char in)
    {
      // Convert a char as typed by the user to a dialable digit.
      // This takes care of separator chars and mapping of alpha 
      // chars to digits.
      char ret;      

      // anything that is not in our symbol table returns 0
      ret = '\0';

      // Letters map to their keypad digit. Anything outside letters, digits and * # + returns
      // '\0', which callers treat as "drop".
      if (in >= 'a' && in <= 'z')
        {
          ret = MAP_CHAR_TO_KEY.charAt(in - 'a');
        }
      else if (in >= 'A' && in <= 'Z')
        {
          ret = MAP_CHAR_TO_KEY.charAt(in - 'A');
        }
      else if ( (in >= '0' && in <= '9') 
                || in == '#' || in == '*' 
                || in == '+')
        {
          ret = in;
        }

      return ret;
    }

  /**
   * Precomputed so the byte-path filter avoids a per-byte call. Indexed by the unsigned byte
   * value.
   */
  private static final byte[] makeCharToNumberMap()
    {
      byte[] ret = new byte[256];
      for (int i=0; i< 256; i++) 
        { ret[i] = (byte)convertCharToNumber((char)i);
        }
      return ret;
    }

  public static String filterStringForDial(String dialString)
    {
      // Covert dialString to a form that can be passed on
      // to the phone. Letters are mapped to their keypad digits,
      // all other characters except [0-9] * # + are removed.
      // Comma, Semicolon, and Question-mark are post-dial 
      // separators; the string is cut at the first of them.
      return filterStringForDial (dialString, false);
    }

  // Returns the number of bytes written to buf, or -1 if dialString is null
  public static int filterStringForDial(
                                        byte[] dialString, int off, int len,
                                        byte[] buf)
    {
      return filterStringForDial (dialString, off, len,
                                  false, buf);
    }

  public static String filterStringForDialLeavePostDial(String dialString)
    {
      // Like filterStringForDial, but does not
      // strip any post-dial characters
      return filterStringForDial (dialString, true);
    }

  /** Filter string, leaving digits, * # +, post-dial separators and
      letters (converted to upper case) */
  public static String filterStringLeaveLetters(String dialString) 
    {
      if (dialString == null) return null;

      int strlen = dialString.length();
      StringBuffer ret = new StringBuffer(strlen);
      for (int i=0; i< strlen; i++)
        {
          char ch = dialString.charAt(i);
          if (ch == '+') 
            {
              ret.append(ch);
            } 
          else if (ch == 0)
            {
              // do nothing
            } 
          else if (ch >= '0' && ch <= '9'
                   || ch == '#' || ch == '*' 
                   || PhoneUtils.isPostDialSeparator(ch))
            {
              ret.append(ch);
            } 
          else if (ch >= 'a' && ch <= 'z') 
            {
              // Lower-case letters are upper-cased. "1-800-Flowers" gives "1800FLOWERS". NUL and
              // punctuation are dropped.
              ret.append( (char) (ch - 'a' + 'A'));
            } 
          else if (ch >= 'A' && ch <= 'Z') 
            {
              ret.append(ch);
            } 
          else 
            {
              // other characters discarded
            }
        }
      return ret.toString();
    }


  public static String parseTelURL(URL url)
    {
      // Return telephone number in URL. 
      // Return null if not able to parse string.
      if ( // handle the phone: url, too
          !url.getProtocol().equals("phone:") 
          && !url.getProtocol().equals("tel:"))
        { 
          DEBUG.p("-parseTelURL null (scheme is " + url.getProtocol() + ")");
          return null; 
        }

      String ret;
      String spec = url.getSpec();
      int colon, semicolon;
      colon = spec.indexOf(":");
      semicolon = spec.indexOf(";");
      // A ';' before the first ':' means no usable number, so it falls to the null branch.
      if (colon >= 0 && (semicolon < 0 || semicolon >= colon))
        {
          // "contents between first ':' and the first ';' (if any)"
          // But: ";postd=pp;isub=stuff",
          if (colon != spec.length() - 1)
            {
              if (semicolon < 0)
                {
                  ret = spec.substring(colon+1);
                }
              else
                {
                  ret = spec.substring(colon+1, semicolon);
                }
            }
          else
            {
              return null; // nothing after ":"
            }
        }
      else 
        {
          return null; // no ":" 
        }

      // Just make sure this is not something cute like:
      // "tel:foo" => "" because of attempted allpha-strip
        
      if (filterStringForDial(ret).equals(filterStringLeaveLetters(ret)))
        {
          return ret;
        }
      else 
        {
          return null;
        }
    }

    
  /** Maps characters for DTMF services:
      "." becomes "#" and "@" becomes "*",
      all other characters are returned unchanged
  */
  public static char mapCharDTMFServices (char c)
    {
      switch (c) 
        {
        case '@' : return '*';
        case '.' : return '#';
        default : return c;
        }
    }

  public static boolean isPostDialSeparator(char c)
    {
      boolean result = false; // assume not, disprove

      // I don't know how this breaks down, but Comma and Semi-colon
      // are both post-dial separators. 
      // Question mark is probably the same thing.

      if (c == ',' || c == ';' || c == '?') result = true;
      return result;
    }

  /** Extract post-dial string from a dial-string */
  public static String extractPostDialString(String dialString)
    {
      int indexComma  = dialString.indexOf(',');
      int indexSemi   = dialString.indexOf(';');
      int indexQuest  = dialString.indexOf('?');
      int index;

      // '?' is considered only when neither ',' nor ';' is present. The returned tail keeps its
      // separator: "5551234,99" gives ",99", and no separator gives "".
      if (indexComma >= 0 && indexSemi >= 0)
        {
          index = indexComma < indexSemi ? indexComma : indexSemi;
        }
      else if (indexComma >= 0)
        {  index = indexComma;
        }
      else if (indexSemi >= 0)
        {  index = indexSemi;
        }
      else if (indexQuest >= 0)
        {  index = indexQuest;
        }
      else 
        {  index = -1;
        }
      if (index >= 0)
        {
          return dialString.substring(index);
        }
      else 
        {
          return "";
        }
    }

  public static boolean dialStringStartsWith(
        byte[] dialString, int off, int nlen,
        String needle)
    {
      // Compare two strings in their dial form.
      // They are the same if they both have the same
      // form, where 'form' is a string and the characters
      // after conversion by convertCharToNumber().
      //
      // Example: " +1 (201) 555-1234" and "+12015551234" are the same.
      //
      // This routine provides speed and absraction to comparing
      // two strings by removing visual separator chars, and 
      // catering to user friendliness. 
      //
      // This routine works just like String.startsWith(), except that it 
      // ignores punctuation and other character separators.
      // 
      // A post-dial separator or end-of-string ends the comparison;
      // the result is 'true' if all of 'needle' has been matched.
      //
      // If the characters remaining after dial-conversion in the subject
      // do not match the needle, then 'false'.
      char ch;
      int needleIndex;
      int needlelen;

      // The needle is compared as given, so it must already be in dial form (digits, * # +). An
      // empty needle always matches.
      needleIndex = 0;
      needlelen = needle.length ();

      // Example: " +1 (201) 555-1234" with needle "+1201" returns true. Needle "+1202" returns
      // false at the fourth digit.
      for (int i = off; i < off + nlen; i++)
        {
          ch = (char)(dialString[i] & 0xFF);
          if (needleIndex >= needlelen)
            {
              // we match everything in 'needle'!
              return true;
            }

          if (ch == '+') 
            {
              if (needle.charAt(needleIndex) != ch)
                {
                  return false;
                }
              needleIndex++;
              // drop down
            }
          else if (isPostDialSeparator(ch))
            {
              // Drop out of the for loop
              break;
            }
          else if (ch == 0)
            {
              // skip it
            }
          else 
            {
              ch = convertCharToNumber(ch);
              if (ch != 0)
                {
                  if (needle.charAt(needleIndex) != ch)
                    {
                      return false;
                    }
                  needleIndex++;
                  // drop down
                }
            }
        }
      
      // There was an end-of-string
      if (needleIndex < needlelen) 
        {
          // We still have more of 'needle' to match!
          return false;
        }
      return true;
    }


  /*==========
   *  Implementation Methods
   *
   */
  
  private static final byte[] sCharToNumberMap = makeCharToNumberMap();
  /**
   * This must stay a compile-time constant. sCharToNumberMap above is built during class
   * initialization and reads it, which works only because the literal is inlined. It maps 'a'..'z'
   * by offset, so it needs exactly 26 characters. For example 's' - 'a' = 18 gives '7'.
   */
  private final static String MAP_CHAR_TO_KEY = "22233344455566677778889999";

  private static final String filterStringForDial(
                                                  String dialString, 
                                                  boolean leavePostdial)
    {
        if (dialString == null) return null;

        int strlen = dialString.length();
        char[] out = new char[strlen];
        int outp = 0;
        for (int i=0; i< strlen; i++)
          {
            char ch = dialString.charAt(i);
            if (ch == '+') 
              {
                out[outp++] = ch;
              }
            else if (isPostDialSeparator(ch))
              {
                if (! leavePostdial) 
                  {
                    // Drop out of the for loop
                    break;
                  }

                // This writes the raw separator character
                // to the buffer 'out'
                out[outp++] = ch;
              } 
            else if (ch == 0)
              {
                // skip it
              }
            else 
              {
                ch = convertCharToNumber(ch);
                if (ch == 0) 
                  {
                    // skip it
                  }
                else
                  {
                    out[outp++] = ch;
                  }
              }
          }
        
        // The output never exceeds the input length, so out needs no growth. "+1 (201)
        // 555-1234,99" gives "+12015551234", or "+12015551234,99" when post-dial characters are
        // kept.
        return  new String(out, 0, outp);
    }

  private static final int filterStringForDial(
                                               byte[] dialString, int start, int strlen, 
                                               boolean leavePostdial,
                                               byte[] out)
    {
      byte ch;

      // out must have room for at least strlen bytes, since each input byte writes at most one.
      if (dialString == null) return -1;

      int outp;
      outp = 0;
      for (int i=0; i< strlen; i++)
        {
          ch = dialString[start + i];
          if (ch == '+') 
            {
              out[outp++] = ch;
            }
          else if (ch == ',' || ch == ';' || ch == '?')
            {
              if (! leavePostdial) 
                {
                  // Drop out of the for loop
                  break;
                }

              // This writes the raw separator character
              // to the buffer 'out'
              out[outp++] = ch;
            } 
          else if (ch == 0)
            {
              // skip it
            }
          else 
            {
              // Bytes are read as unsigned (& 0xFF) to index the 256-entry table, so bytes
              // 128..255 land in range and map to 0, which means they are skipped.
              ch = sCharToNumberMap[ch & 0xFF];
              if (ch == 0) 
                {
                  // skip it
                }
              else
                {
                  out[outp++] = ch;
                }
            }
        }
        
      return outp;
    }

  final static int MIN_LENGTH_PARTIAL_PHONE_NUMBER_MATCH = 5;

  // time tracking
  public static void setOdometer(int odometer)
  {
    sOdometer = odometer;
  }

  public static void increaseOdometer(int value)
  {
    // check month odometer month boundary
    updateMonthOdometer();

    sOdometer += value;
    sTotalOdometer += value;
    sMonthOdometer += value;
  }

  public static int getOdometer()
  {
    return sOdometer;
  }

  /**
   * Returns the odometer data in a time format.
   * Possible return values are:
   *   00:00 to 59:59
   *   01:00:00 and up
   * 
   * @return odometer data in time format
   */
    
  public static String getOdometerString()
  {
    // Odometer values are seconds, as formatDurationString reads them.
    return formatDurationString(sOdometer);
  }

  public static String getTotalOdometerString()
  {
    return formatDurationString(sTotalOdometer);
  }

  public static String getMonthOdometerString()
  {
    // check month odometer month boundary
    updateMonthOdometer();

    return formatDurationString(sMonthOdometer);
  }


  /**
   * Reads the odometer data from the SettingsDB and resets the time accounting
   * if need be.
   * 
   * @param odometerSettingsDB the SettingsDB to read values from.
   */
    
  public static void setOdometerSettingsDB(SettingsDB odometerSettingsDB)
  {
    sOdometerSettingsDB = odometerSettingsDB;

    // Each key is read separately, so a missing value zeroes only its own counter.
    try {
      sOdometer = sOdometerSettingsDB.getIntValue(ODOMETER_KEY);
    } catch (SettingsDBException dbee) {
      sOdometer = 0;
    }

    try {
      sTotalOdometer = sOdometerSettingsDB.getIntValue(TOTAL_ODOMETER_KEY);
    } catch (SettingsDBException dbee) {
      sTotalOdometer = 0;
    }

    try {
      sMonthOdometer = sOdometerSettingsDB.getIntValue(MONTH_ODOMETER_KEY);
    } catch (SettingsDBException dbee) {
      sMonthOdometer = 0;
    }
    try {
      sMonthOdometerMonth = sOdometerSettingsDB.getIntValue(MONTH_ODOMETER_MONTH_KEY);
    } catch (SettingsDBException dbee) {
      sMonthOdometerMonth = 0;
    }

    // check month odometer month boundary
    updateMonthOdometer();
  }

  /**
   * Saves the odometer data to the SettingsDB. 
   * 
   * @param isDefault Whether to save to the default or user overlay.
   */

  public static void saveOdometer(boolean isDefault)
  {
    // Requires setOdometerSettingsDB to have been called first.
    sOdometerSettingsDB.setIntValue(ODOMETER_KEY, sOdometer, isDefault);
  }

  public static void saveAllOdometers(boolean isDefault)
  {
    saveOdometer(isDefault);
    saveMonthOdometer(isDefault);
    sOdometerSettingsDB.setIntValue(TOTAL_ODOMETER_KEY, sTotalOdometer, isDefault);
  }

  public static void saveMonthOdometer(boolean isDefault)
  {
    sOdometerSettingsDB.setIntValue(MONTH_ODOMETER_KEY, sMonthOdometer, isDefault);
    sOdometerSettingsDB.setIntValue(MONTH_ODOMETER_MONTH_KEY, sMonthOdometerMonth, isDefault);
  }

  public static void restoreOdometer()
  {
    // Stored values are added to the in-memory counts. If one read throws, the earlier additions
    // stay applied and the later ones are skipped.
    try {
      sOdometer += sOdometerSettingsDB.getIntValue(ODOMETER_KEY);
      sTotalOdometer += sOdometerSettingsDB.getIntValue(TOTAL_ODOMETER_KEY);
      sMonthOdometer += sOdometerSettingsDB.getIntValue(MONTH_ODOMETER_KEY);
      sMonthOdometerMonth = sOdometerSettingsDB.getIntValue(MONTH_ODOMETER_MONTH_KEY);
    } catch (SettingsDBException dbee) {
    }
    // The merged values are written to the user overlay.
    saveAllOdometers(false);

    // check month odometer month boundary
    updateMonthOdometer();
  }

  private final static void updateMonthOdometer()
  {
    Date now = new Date();
    int month = now.getMonth();
    // Only the month is compared. A change resets the monthly count and saves it to the default
    // overlay, which needs sOdometerSettingsDB to be set.
    if (sMonthOdometerMonth != month) {
      sMonthOdometerMonth = month;
      sMonthOdometer = 0;
      saveMonthOdometer(true);
    }
  }

    
  // total odometer since last reset
  private static int sOdometer;

  // total odometer since the phone was initialized
  private static int sTotalOdometer;

  // total odometer this month
  private static int sMonthOdometer;

  // month for the current month odometer
  private static int sMonthOdometerMonth;

  // db for accessing the odometer data
  private static SettingsDB sOdometerSettingsDB;

  private final static String ODOMETER_KEY = "odometer";
  private final static String TOTAL_ODOMETER_KEY = "total_odometer";
  private final static String MONTH_ODOMETER_KEY = "month_odometer";
  private final static String MONTH_ODOMETER_MONTH_KEY = "month_odometer_month";

}
