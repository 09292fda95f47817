package danger.util;

import danger.app.ResourceDatabase;
import danger.system.Settings;

/**
 *  Static methods for localization
 */
public class LocaleUtils
{
  // Time format constants
  // Each subsequent, higher valued constant uses more of the available screen real-estate
  private static final int MINIMAL_TIME_FORMAT = 0;
  private static final int SHORTER_TIME_FORMAT = 1;
  private static final int SHORT_TIME_FORMAT = 2;
  private static final int MEDIUM_TIME_FORMAT = 3;
  private static final int LONG_TIME_FORMAT = 4;
  private static final int FULL_TIME_FORMAT = 5;

  /** Returns the decimal separator */
  public static final String getDecimalSeparator()
  {
    // Read from the system string table on every call; nothing is cached here.
    return ResourceDatabase.getSysString(-2043);
  }

  /** Returns the thousands separator */
  public static final String getThousandsSeparator()
  {
    return ResourceDatabase.getSysString(-2044);
  }

  /** Returns an array of Strings of long month (fullname) */
  public static final String[] getLongMonths()
  {
    // Each call builds a fresh array, so a caller may change it without affecting later calls.
    // Index 0 is January.
    String[] months = new String[12];
    months[0] = ResourceDatabase.getSysString(-2015); // January
    months[1] = ResourceDatabase.getSysString(-2016); // February
    months[2] = ResourceDatabase.getSysString(-2017); // March
    months[3] = ResourceDatabase.getSysString(-2018); // April
    months[4] = ResourceDatabase.getSysString(-2019); // May
    months[5] = ResourceDatabase.getSysString(-2020); // June
    months[6] = ResourceDatabase.getSysString(-2021); // July
    months[7] = ResourceDatabase.getSysString(-2022); // August
    months[8] = ResourceDatabase.getSysString(-2023); // September
    months[9] = ResourceDatabase.getSysString(-2024); // October
    months[10] = ResourceDatabase.getSysString(-2025); // November
    months[11] = ResourceDatabase.getSysString(-2026); // December
    return months;
  }

  /** Returns an array of Strings of long month (fullname) in a specific locale */
  public static final String[] getLongMonths(String locale)
  {
    // Uses the same resource IDs as getLongMonths(), looked up in the given locale, so the two
    // arrays line up index by index.
    String[] months = new String[12];
    months[0] = ResourceDatabase.getSysLocaleString(locale,-2015); // January
    months[1] = ResourceDatabase.getSysLocaleString(locale,-2016); // February
    months[2] = ResourceDatabase.getSysLocaleString(locale,-2017); // March
    months[3] = ResourceDatabase.getSysLocaleString(locale,-2018); // April
    months[4] = ResourceDatabase.getSysLocaleString(locale,-2019); // May
    months[5] = ResourceDatabase.getSysLocaleString(locale,-2020); // June
    months[6] = ResourceDatabase.getSysLocaleString(locale,-2021); // July
    months[7] = ResourceDatabase.getSysLocaleString(locale,-2022); // August
    months[8] = ResourceDatabase.getSysLocaleString(locale,-2023); // September
    months[9] = ResourceDatabase.getSysLocaleString(locale,-2024); // October
    months[10] = ResourceDatabase.getSysLocaleString(locale,-2025); // November
    months[11] = ResourceDatabase.getSysLocaleString(locale,-2026); // December
    return months;
  }

  /** Returns an array of Strings of short month names */
  public static final String[] getShortMonths()
  {
    // Same layout as getLongMonths(): twelve entries, with index 0 as January.
    String[] months = new String[12];
    months[0] = ResourceDatabase.getSysString(-2027); // Jan
    months[1] = ResourceDatabase.getSysString(-2028); // Feb
    months[2] = ResourceDatabase.getSysString(-2029); // Mar
    months[3] = ResourceDatabase.getSysString(-2030); // Apr
    months[4] = ResourceDatabase.getSysString(-2031); // May
    months[5] = ResourceDatabase.getSysString(-2032); // Jun
    months[6] = ResourceDatabase.getSysString(-2033); // Jul
    months[7] = ResourceDatabase.getSysString(-2034); // Aug
    months[8] = ResourceDatabase.getSysString(-2035); // Sep
    months[9] = ResourceDatabase.getSysString(-2036); // Oct
    months[10] = ResourceDatabase.getSysString(-2037); // Nov
    months[11] = ResourceDatabase.getSysString(-2038); // Dec
    return months;
  }

  /** Returns an array of Strings of short month names in a particular locale */
  public static final String[] getShortMonths(String locale)
  {
    String[] months = new String[12];
    months[0] = ResourceDatabase.getSysLocaleString(locale,-2027); // Jan
    months[1] = ResourceDatabase.getSysLocaleString(locale,-2028); // Feb
    months[2] = ResourceDatabase.getSysLocaleString(locale,-2029); // Mar
    months[3] = ResourceDatabase.getSysLocaleString(locale,-2030); // Apr
    months[4] = ResourceDatabase.getSysLocaleString(locale,-2031); // May
    months[5] = ResourceDatabase.getSysLocaleString(locale,-2032); // Jun
    months[6] = ResourceDatabase.getSysLocaleString(locale,-2033); // Jul
    months[7] = ResourceDatabase.getSysLocaleString(locale,-2034); // Aug
    months[8] = ResourceDatabase.getSysLocaleString(locale,-2035); // Sep
    months[9] = ResourceDatabase.getSysLocaleString(locale,-2036); // Oct
    months[10] = ResourceDatabase.getSysLocaleString(locale,-2037); // Nov
    months[11] = ResourceDatabase.getSysLocaleString(locale,-2038); // Dec
    return months;
  }

  /** Returns an array of Strings of long days of the week names*/
  public static final String[] getLongDays()
  {
    String[] days = new String[7];
    // Index 0 is Sunday even though its resource ID follows Saturday's, so these cannot be filled
    // by a simple loop over IDs. getFirstDayOfWeek() minus one indexes this array.
    days[0] = ResourceDatabase.getSysString(-2007); // Sunday
    days[1] = ResourceDatabase.getSysString(-2001); // Monday
    days[2] = ResourceDatabase.getSysString(-2002); // Tuesday
    days[3] = ResourceDatabase.getSysString(-2003); // Wednesday
    days[4] = ResourceDatabase.getSysString(-2004); // Thursday
    days[5] = ResourceDatabase.getSysString(-2005); // Friday
    days[6] = ResourceDatabase.getSysString(-2006); // Saturday
    return days;
  }

  /** Returns an array of Strings of long days of the week names in given locale*/
  public static final String[] getLongDays(String locale)
  {
    String[] days = new String[7];
    // Same ID-to-index mapping as getLongDays(); keep the two in step.
    days[0] = ResourceDatabase.getSysLocaleString(locale,-2007); // Sunday
    days[1] = ResourceDatabase.getSysLocaleString(locale,-2001); // Monday
    days[2] = ResourceDatabase.getSysLocaleString(locale,-2002); // Tuesday
    days[3] = ResourceDatabase.getSysLocaleString(locale,-2003); // Wednesday
    days[4] = ResourceDatabase.getSysLocaleString(locale,-2004); // Thursday
    days[5] = ResourceDatabase.getSysLocaleString(locale,-2005); // Friday
    days[6] = ResourceDatabase.getSysLocaleString(locale,-2006); // Saturday
    return days;
  }

  /** Returns an array of Strings of short days of the week names */
  public static final String[] getShortDays()
  {
    String[] days = new String[7];
    // Same Sunday-first order as getLongDays(), with Sunday again taking the out-of-sequence ID.
    days[0] = ResourceDatabase.getSysString(-2014); //Sun
    days[1] = ResourceDatabase.getSysString(-2008); //Mon
    days[2] = ResourceDatabase.getSysString(-2009); //Tue
    days[3] = ResourceDatabase.getSysString(-2010); //Wed
    days[4] = ResourceDatabase.getSysString(-2011); //Thu
    days[5] = ResourceDatabase.getSysString(-2012); //Fri
    days[6] = ResourceDatabase.getSysString(-2013); //Sat
    return days;
  }

  /** Returns an array of Strings of short days of the week names in given locale*/
  public static final String[] getShortDays(String locale)
  {
    String[] days = new String[7];
    days[0] = ResourceDatabase.getSysLocaleString(locale,-2014); //Sun
    days[1] = ResourceDatabase.getSysLocaleString(locale,-2008); //Mon
    days[2] = ResourceDatabase.getSysLocaleString(locale,-2009); //Tue
    days[3] = ResourceDatabase.getSysLocaleString(locale,-2010); //Wed
    days[4] = ResourceDatabase.getSysLocaleString(locale,-2011); //Thu
    days[5] = ResourceDatabase.getSysLocaleString(locale,-2012); //Fri
    days[6] = ResourceDatabase.getSysLocaleString(locale,-2013); //Sat
    return days;
  }

  /** Returns an array of the AM/PM strings */
  public static final String[] getAMPM()
  {
    // Always two entries, and each call returns a new array.
    String[] ampm = new String[2];
    ampm[0] = ResourceDatabase.getSysString(-2039);
    ampm[1] = ResourceDatabase.getSysString(-2040);
    return ampm;
  }

  /** Returns an array of the AM/PM strings in given locale*/
  public static final String[] getAMPM(String locale)
  {
    String[] ampm = new String[2];
    ampm[0] = ResourceDatabase.getSysLocaleString(locale,-2039);
    ampm[1] = ResourceDatabase.getSysLocaleString(locale,-2040);
    return ampm;
  }

  /** Returns an array of the era strings */
  public static final String[] getEras()
  {
    // Always two entries, read the same way as getAMPM().
    String[] eras = new String[2];
    eras[0] = ResourceDatabase.getSysString(-2041);
    eras[1] = ResourceDatabase.getSysString(-2042);
    return eras;
  }

  /** Returns an array of the era strings in a given locale*/
  public static final String[] getEras(String locale)
  {
    String[] eras = new String[2];
    eras[0] = ResourceDatabase.getSysLocaleString(locale,-2041);
    eras[1] = ResourceDatabase.getSysLocaleString(locale,-2042);
    return eras;
  }

  /**
   * Returns 1 or 2, for Sunday or Monday;  others default to 1==Sunday
   */
  public static final int getFirstDayOfWeek()
  {
    // The resource holds the day as text and is parsed on every call.
    String firstDayString = ResourceDatabase.getSysString(-2053);
    int f = StringUtils.toInt(firstDayString);
    // Any value other than 1 or 2 falls back to 1, so callers only ever see 1 (Sunday) or 2
    // (Monday).
    if (f != 1 && f != 2)
      f = 1; // default to Sunday
    return f;
  }

  /** Returns 1 or 2, for Sunday or Monday;  others default to 1==Sunday 
      - for given locale
   */
  public static final int getFirstDayOfWeek(String locale)
  {
    // Same parsing and fallback as getFirstDayOfWeek(), but read for the given locale.
    String firstDayString = ResourceDatabase.getSysLocaleString(locale,-2053);
    int f = StringUtils.toInt(firstDayString);
    if (f != 1 && f != 2)
      f = 1; // default to Sunday
    return f;
  }

  /** Returns the pattern description string for a short date format (YYYY) */
  public static final String getShort4DigDateFormat()
  {
    return ResourceDatabase.getSysString(-2058);
  }

  /** Returns the pattern description string for a short date format (YY) */
  public static final String getShortDateFormat()
  {
    return ResourceDatabase.getSysString(-2050);
  }

  /** Returns the pattern description string for a medium date format */
  public static final String getMediumDateFormat()
  {
    return ResourceDatabase.getSysString(-2049);
  }

  /** Returns the pattern description string for a long date format */
  public static final String getLongDateFormat()
  {
    return ResourceDatabase.getSysString(-2048);
  }

  /** Returns the pattern description string for a full date format */
  public static final String getFullDateFormat()
  {
    return ResourceDatabase.getSysString(-2047);
  }

  /** Returns the pattern description string for the minimal time format */
  public static final String getMinimalTimeFormat()
  {
    return getTimeFormat(MINIMAL_TIME_FORMAT);
  }
  
  /** Returns the pattern description string for the shorter time format */
  public static final String getShorterTimeFormat()
  {
    return getTimeFormat(SHORTER_TIME_FORMAT);
  }

  /** Returns the pattern description string for the short time format */
  public static final String getShortTimeFormat()
  {
    return getTimeFormat(SHORT_TIME_FORMAT);
  }

  /** Returns the pattern description string for the medium time format */
  public static final String getMediumTimeFormat()
  {
    return getTimeFormat(MEDIUM_TIME_FORMAT);
  }

  /** Returns the pattern description string for the long time format */
  public static final String getLongTimeFormat()
  {
    return getTimeFormat(LONG_TIME_FORMAT);
  }

  /** Returns the pattern description string for the full time format */
  public static final String getFullTimeFormat()
  {
    return getTimeFormat(FULL_TIME_FORMAT);
  }

  /**
   * Picks a resource ID from the requested width and the 12/24-hour setting. Each width has one ID
   * per clock style.
   */
  private static final String getTimeFormat(int formatType)
  {
    int stringID;
    // Only the exact value 12 selects the 12-hour patterns; any other setting uses the other set.
    int format = Settings.getTimeFormat();

    switch (formatType) {
    case (SHORTER_TIME_FORMAT) :
      if (format == 12)
        stringID = -2045;
      else
        stringID = -2057;
      break;

    case (SHORT_TIME_FORMAT) :
      if (format == 12)
        stringID = -2067;
      else
        stringID = -2071;
      break;

    case (MEDIUM_TIME_FORMAT) :
      if (format == 12)
        stringID = -2066;
      else
        stringID = -2070;
      break;

    case (LONG_TIME_FORMAT) :
      if (format == 12)
        stringID = -2065;
      else
        stringID = -2069;
      break;

    case (FULL_TIME_FORMAT) :
      if (format == 12)
        stringID = -2064;
      else
        stringID = -2068;
      break;

    case (MINIMAL_TIME_FORMAT) :
    // MINIMAL_TIME_FORMAT and any unknown formatType both land here, so an out-of-range value
    // yields the minimal pattern rather than an error.
    default :
      if (format == 12)
        stringID = -2046;
      else
        stringID = -2073;
      break;
    }

    // stringID is always assigned, because the default branch covers every value not matched
    // above.
    return ResourceDatabase.getSysString(stringID);
  }

  /** Returns the datetime pattern descriptor from resources */
  public static final String getDateTimePattern()
  {
    return ResourceDatabase.getSysString(-2051);
  }

  /** Returns the language field from a locale string */
  public static final String getLanguageFromString(String inString)
  {
    // Expects a locale string laid out as language, separator, region, then variant, e.g. "en_US"
    // gives "en". Fewer than two characters throws StringIndexOutOfBoundsException.
    return inString.substring(0, 2);
  }

  /** Returns the region field from a locale string */
  public static final String getRegionFromString(String inString)
  {
    String region = "";
    // The character at index 2 is skipped without being checked. "en_US" gives "US", and strings
    // of length 3 or 4 give "".
    if (inString.length() >= 5)
      region = inString.substring(3, 5);
    return region;
  }

  /** Returns the optional variant field from a locale string */
  public static final String getVariantFromString(String inString)
  {
    String variant = "";
    // Everything after the region is returned, including any leading separator: "de_DE_EURO" gives
    // "_EURO", and "en_US" gives "".
    if (inString.length() > 5)
      variant = inString.substring(5);
    return variant;
  }

  /**
   * The class has only static methods, so no instances are made.
   */
  private LocaleUtils()
  {
  }
}
