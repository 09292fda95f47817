/*
 * Declares integer ids for locale-dependent resources: the locale name, day and month names in
 * full and short form, AM/PM and era markers, number separators, date and time pattern variants,
 * ordinal words and collation settings. The ids run consecutively from -2000 down to -2076 with no
 * gaps or repeats, so each value names exactly one resource. As constant fields of an interface
 * they are implicitly public, static and final, and are compile-time constants, so code that uses
 * them has the values inlined and must be recompiled if any value changes.
 */
package danger.internal;

public interface LocaleResources {

  /**
   * First id of the block; every other id counts down from here, so a new id would continue at
   * -2077 to keep the values unique.
   */
  static final int ID_LOCALE_NAME            = -2000;

  // Pattern formatting - weekdays
  static final int ID_MONDAY                 = -2001;
  static final int ID_TUESDAY                = -2002;
  static final int ID_WEDNESDAY              = -2003;
  static final int ID_THURSDAY               = -2004;
  static final int ID_FRIDAY                 = -2005;
  static final int ID_SATURDAY               = -2006;
  static final int ID_SUNDAY                 = -2007;

  // Pattern formatting - weekdays in short form
  static final int ID_MONDAY_SHORT           = -2008;
  static final int ID_TUESDAY_SHORT          = -2009;
  static final int ID_WEDNESDAY_SHORT        = -2010;
  static final int ID_THURSDAY_SHORT         = -2011;
  static final int ID_FRIDAY_SHORT           = -2012;
  static final int ID_SATURDAY_SHORT         = -2013;
  static final int ID_SUNDAY_SHORT           = -2014;

  // Pattern formatting - months
  static final int ID_JANUARY                = -2015;
  static final int ID_FEBRUARY               = -2016;
  static final int ID_MARCH                  = -2017;
  static final int ID_APRIL                  = -2018;
  static final int ID_MAY                    = -2019;
  static final int ID_JUNE                   = -2020;
  static final int ID_JULY                   = -2021;
  static final int ID_AUGUST                 = -2022;
  static final int ID_SEPTEMBER              = -2023;
  static final int ID_OCTOBER                = -2024;
  static final int ID_NOVEMBER               = -2025;
  static final int ID_DECEMBER               = -2026;

  // Pattern formatting - months in short form
  static final int ID_JANUARY_SHORT          = -2027;
  static final int ID_FEBRUARY_SHORT         = -2028;
  static final int ID_MARCH_SHORT            = -2029;
  static final int ID_APRIL_SHORT            = -2030;
  static final int ID_MAY_SHORT              = -2031;
  static final int ID_JUNE_SHORT             = -2032;
  static final int ID_JULY_SHORT             = -2033;
  static final int ID_AUGUST_SHORT           = -2034;
  static final int ID_SEPTEMBER_SHORT        = -2035;
  static final int ID_OCTOBER_SHORT          = -2036;
  static final int ID_NOVEMBER_SHORT         = -2037;
  static final int ID_DECEMBER_SHORT         = -2038;

  static final int ID_AM                     = -2039;
  static final int ID_PM                     = -2040;
  static final int ID_ERA_BEFORE1            = -2041;
  static final int ID_ERA_AFTER0             = -2042;
  static final int ID_DECIMAL_SEPARATOR      = -2043;
  static final int ID_THOUSANDS_SEPARATOR    = -2044;

  /**
   * The 12-hour and 24-hour forms here share no fixed offset: the shorter forms are at -2045 and
   * -2057 and the minimal forms at -2046 and -2073, so look each one up by name.
   */
  static final int ID_SHORTER_TIME_12        = -2045;
  static final int ID_MINIMAL_TIME_12        = -2046;
  static final int ID_FULL_DATE              = -2047;
  static final int ID_LONG_DATE              = -2048;
  static final int ID_MEDIUM_DATE            = -2049;
  static final int ID_SHORT_DATE             = -2050;
  static final int ID_DATE_TIME_PATTERN      = -2051;

  static final int ID_MENU_CLOCK_PATTERN     = -2052;
  static final int ID_FIRST_DAY_OF_WEEK      = -2053;
  static final int ID_DATE_EDITOR_FORMAT_SHORT    = -2054;
  static final int ID_DATE_EDITOR_FORMAT_MEDIUM   = -2055;
  static final int ID_DATE_EDITOR_FORMAT_LONG     = -2056;

  static final int ID_SHORTER_TIME_24        = -2057;
  static final int ID_SHORT_4DIG_DATE        = -2058;

  static final int ID_COMPONENTVERSION_DATE  = -2059;

  static final int ID_ORDINAL_FIRST          = -2060;
  static final int ID_ORDINAL_SECOND         = -2061;
  static final int ID_ORDINAL_THIRD          = -2062;
  static final int ID_ORDINAL_FOURTH         = -2063;

  /**
   * The four 12-hour forms come before the four 24-hour forms in the same full, long, medium,
   * short order, so each 24-hour id is its 12-hour twin minus 4; for example, -2066 gives -2070.
   */
  static final int ID_FULL_TIME_12          = -2064;
  static final int ID_LONG_TIME_12          = -2065;
  static final int ID_MEDIUM_TIME_12        = -2066;
  static final int ID_SHORT_TIME_12          = -2067;
  static final int ID_FULL_TIME_24          = -2068;
  static final int ID_LONG_TIME_24          = -2069;
  static final int ID_MEDIUM_TIME_24        = -2070;
  static final int ID_SHORT_TIME_24          = -2071;
  static final int ID_DEFAULT_TIME_FORMAT    = -2072; 
  static final int ID_MINIMAL_TIME_24        = -2073;   

  static final int ID_FRENCH_ACCENTS                = -2074;   /* tells if upper case letters are supposed to display their accents */
  static final int ID_COLLATION                     = -2075;   /* tells which kind of collation is supported */
  static final int ID_PHONE_BOOK_COLLATION          = -2076;   /* tells which kind of collation is supported in phone book */
  
}
