package danger.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Assorted date and time utilities for the date formats used
 * in WWW / Email.
 */

public final class DateUtils
{
	/**
	 * Danger's zero date, Jan 01, 2000, in Unix seconds.
	 */
	private static final long DANGER_TO_UNIX_SEC = 946684800L;
	private static final int kMillisPerSecond = 1000;
	private static final int kMillisPerMinute = 60000;
	private static final int kMillisPerHour = 3600000;

	
	/**
	 * Converts a Danger date in seconds to a Unix date in milliseconds.
	 *
	 * @param inDangerSec	The date to convert to Unix
	 */
    public static final long dangerSecToUnixMillis( int inDangerSec)
	{
        // The sum is done in long because DANGER_TO_UNIX_SEC is long, so the multiply cannot
        // overflow int. Example: 0 gives 946684800000.
        return( ( inDangerSec+DANGER_TO_UNIX_SEC)*(long)1000);
    }
    
	/**
	 * Converts a Unix date in milliseconds to a Danger date in seconds.
	 *
	 * @param inUnixMs		The Unix date (in milliseconds) to convert to Danger
	 */
    public static final int unixMillisToDangerSec( long inUnixMs)
	{
        // Milliseconds are truncated away before the epoch shift.
        return( (int)((inUnixMs/(long)1000) - DANGER_TO_UNIX_SEC));
    }

	
	/**
	 * Converts an rfc822-formatted date string into a UNIX timestamp;
	 * i.e. seconds since 1970. Seconds are optional.
	 * Delimits fields with spaces.
	 *
	 * @param inDate an RFC822-parsable date string.
	 * @return UNIXstyle timestamp, or 0 if no date was parsed.
	 */
    public static final int rfc822DateToTimeStamp( String inDate)
	{
		return rfc822DateToTimeStamp(inDate, ' ');
	}
	
	/**
	 * Converts an rfc822-formatted date string into a UNIX timestamp;
	 * i.e. seconds since 1970. Seconds are optional.
	 * Delimits fields with the given separator character.
	 *
	 * @param inDate an RFC822-parsable date string.
	 * @param dateSeparator the character used between date fields.
	 * @return UNIXstyle timestamp, or 0 if no date was parsed.
	 */
    public static final int rfc822DateToTimeStamp( String inDate, char dateSeparator)
	{
        int cursor, end, day, month, year, hours, minutes, seconds;
		Calendar d = Calendar.getInstance();
		
		if( StringUtils.isEmpty( inDate))
		{
			return 0;
		}

		try
		{
			// "Sun, 19 Nov 1995 20:05:27 EST"

			// cursor points to the start of the day; 
			// it moves on after we consume it.
			cursor = inDate.indexOf(','); 
			if ( cursor == -1) // Day of week is not required
			{
			   cursor = 0;
			}
			else
			{   // skip the week day
			   // This assumes a three-letter weekday and comma at the start, so ", " ends at index
			   // 5.
			   cursor = 5; 
			}

			cursor = skipWhitespace(inDate, cursor);

			// consume day
			end = inDate.indexOf(dateSeparator, cursor);
			day = StringUtils.toInt(inDate.substring(cursor, end));
			cursor = end + 1;

			// consume month
			month = monthStringToInt(inDate.substring(cursor, cursor + 3));
			// The month is exactly three letters followed by one separator.
			cursor += 4;

			// consume the year
			end = inDate.indexOf(dateSeparator, cursor);
			year = StringUtils.toInt(inDate.substring(cursor, end));
			year = normalizeYear(year);

			// consume the hour
			cursor = end + 1;
			hours = StringUtils.toInt(inDate.substring(cursor, cursor + 2));
			// inc by 3 so hour, :, min is skipped
			cursor += 3;
			minutes = StringUtils.toInt(inDate.substring(cursor, cursor + 2));
			// seconds may not be included..
			if (-1 == inDate.indexOf(':', cursor))
			{
				seconds = 0;
			}
			else
			{
				cursor += 3;
				seconds = StringUtils.toInt(inDate.substring(cursor, cursor + 2));
			}
			// skip the last two-digit field and the separator
			cursor += 3; 
			String tz = inDate.substring(cursor);
			int tzOffset = rfc822TimeZoneToOffset(tz);
				
			// The GMT zone gets a raw offset, giving a fixed offset with no daylight rules.
			TimeZone zone = TimeZone.getTimeZone("GMT");
			zone.setRawOffset(tzOffset);
			d.setTimeZone(zone);
			d.set(Calendar.YEAR, year);
			d.set(Calendar.MONTH, month);
			d.set(Calendar.DAY_OF_MONTH, day);
			d.set(Calendar.HOUR_OF_DAY, hours);
			d.set(Calendar.MINUTE, minutes);
			d.set(Calendar.SECOND, seconds);
		}
		catch (Exception e)
		{
			// Any exception, such as a substring out of range, yields 0 rather than propagating.
			return 0;
		}

		// MILLISECOND keeps the value getInstance() read from the clock, and the division drops
		// it.
		return((int)(d.getTime().getTime() / 1000));
    }

	/**
	 * Used to convert time zone offsets for the TimeZone.setRawOffset
	 * method.
	 * 
	 * @param inTZ a time zone offset as described in
	 *		RFC 822. values may be timezone names, or 
	 *		-/+####, where #### are offset hours and minutes.
	 */
	public static final int rfc822TimeZoneToOffset(String inTZ)
	{
		inTZ = StringUtils.trimWhitespace(inTZ);
		
		// Names match case-sensitively. An unrecognised name, or one of the wrong length, gives
		// offset 0.
		if(inTZ.equals("GMT") 
			|| inTZ.equals("UTC") 
			|| inTZ.equals("Z")) { return 0; }
		else if(inTZ.equals("EST")) { return -1 * 5 * kMillisPerHour; }
		else if(inTZ.equals("EDT")) { return -1 * 4 * kMillisPerHour; }
		else if(inTZ.equals("CST")) { return -1 * 6 * kMillisPerHour; }
		else if(inTZ.equals("CDT")) { return -1 * 5 * kMillisPerHour; }
		else if(inTZ.equals("MST")) { return -1 * 7 * kMillisPerHour; }
		else if(inTZ.equals("MDT")) { return -1 * 6 * kMillisPerHour; }
		else if(inTZ.equals("PST")) { return -1 * 8 * kMillisPerHour; }
		else if(inTZ.equals("PDT")) { return -1 * 7 * kMillisPerHour; }
		else if(inTZ.length() == 5)
		{
			// Any first character other than '+' is treated as negative. Example: "-0530" gives
			// -(5 * 60 + 30) * 60000 = -19800000.
			int mult = inTZ.charAt(0) == '+' ? 1 : -1;
			int hours = StringUtils.toInt(inTZ.substring(1, 3));
			int mins = StringUtils.toInt(inTZ.substring(3, 5));
			
			return mult * ((hours * 60) + mins) * 60000;
		}
		return 0;
		
	}
	/**
	 * Converts a W3C date string into a UNIX timestamp;
	 * i.e. seconds since 1970. Handles formats YYYY, YYYY-MM,
	 * YYYY-MM-DD, optional times, and UTC offsets (Z and +/-HH:MM)
	 *
	 * @param inDate a W3C date string.
	 * @return UNIX-style timestamp, or 0 if no date was parsed.
	 */
	public static final int w3cDateToTimeStamp(String inDate)
	{
		int month = 0, day = 1, year = 0, hours = 0, minutes = 0, seconds = 0;
		Calendar d = Calendar.getInstance();
		
		if(StringUtils.isEmpty(inDate))
		{
			return 0;
		}
		
		int length = inDate.length();
		
		try
		{
			// consume the year
			year = StringUtils.toInt(inDate.substring(0, 4));

			// consume any month
			if (length > 4)
			{
				// Fixed positions assume "YYYY-MM"; 1 is subtracted because Calendar months start
				// at 0.
				month = StringUtils.toInt(inDate.substring(5, 7)) - 1;
			}
			
			// consume any day
			if (length > 7)
			{
				day = StringUtils.toInt(inDate.substring(8, 10));
			}
			// consume hours, minutes, [seconds]
			if (length > 10)
			{
				hours = StringUtils.toInt(inDate.substring(11, 13));
				minutes = StringUtils.toInt(inDate.substring(14, 16));
				// pull out seconds..
				if(length > 16 && inDate.charAt(16) == ':')
				{
					seconds = StringUtils.toInt(inDate.substring(17, 19));
				}
			}
			// When a time is present, the zone is read from the end of the whole string.
			int tzOffset = (length > 10) ? w3cTimeZoneToOffset(inDate) : 0;

			TimeZone zone = TimeZone.getTimeZone("GMT");
			zone.setRawOffset(tzOffset);
			d.setTimeZone(zone);
			d.set(Calendar.YEAR, year);
			d.set(Calendar.MONTH, month);
			d.set(Calendar.DAY_OF_MONTH, day);
			d.set(Calendar.HOUR_OF_DAY, hours);
			d.set(Calendar.MINUTE, minutes);
			d.set(Calendar.SECOND, seconds);
		}
		catch(Exception e)
		{
			return 0;
		}
		return((int)(d.getTime().getTime() / 1000));
	}


	/**
	 * Reads the time zone offset at the end of a W3C date, for the
	 * TimeZone.setRawOffset method.
	 * 
	 * @param inDate a W3C date string ending in Z or -/+HH:MI.
	 */
	public static final int w3cTimeZoneToOffset(String inDate)
	{
		int length = inDate.length();

		// consume trailing Z
		--length;
		if (inDate.charAt(length) == 'Z')
		{
			return 0;
		}
		
		int mult = 0;
		// The sign sits six characters from the end in "+HH:MM". Example: "+05:30" gives 330 *
		// 60000 = 19800000.
		if (inDate.charAt(length -= 5) == '+')
		{
			mult = 1;
		}
		else if (inDate.charAt(length) == '-')
		{
			mult = -1;
		}
		else
		{
			return 0;
		}

		// note that this is 1 + the place of the sign
		++length;
		int hours = StringUtils.toInt(inDate.substring(length, length + 2));
		// inc by 3 so hour, :, min is skipped
		length += 3;
		int minutes = StringUtils.toInt(inDate.substring(length, length + 2));
		
		return mult * ((hours * 60) + minutes) * 60000;
	}


	
	/**
	 * Converts an RFC 822 month string into an int, from
	 * January (= 0) through December (= 11).
	 */
	private static final int monthStringToInt(String inMonth)
	{
		if (inMonth.equalsIgnoreCase("Jan"))
		{
			return 0;
		}
		if (inMonth.equalsIgnoreCase("Feb"))
		{
			return 1;
		}
		if (inMonth.equalsIgnoreCase("Mar"))
		{
			return 2;
		}
		if (inMonth.equalsIgnoreCase("Apr"))
		{
			return 3;
		}
		if (inMonth.equalsIgnoreCase("May"))
		{
			return 4;
		}
		if (inMonth.equalsIgnoreCase("Jun"))
		{
			return 5;
		}
		if (inMonth.equalsIgnoreCase("Jul"))
		{
			return 6;
		}
		if (inMonth.equalsIgnoreCase("Aug"))
		{
			return 7;
		}
		if (inMonth.equalsIgnoreCase("Sep"))
		{
			return 8;
		}
		if (inMonth.equalsIgnoreCase("Oct"))
		{
			return 9;
		}
		if (inMonth.equalsIgnoreCase("Nov"))
		{
			return 10;
		}
		if (inMonth.equalsIgnoreCase("Dec"))
		{
			return 11;
		}
		
		// Default to January if we can't figure
		// out what month this is.
		return 0;	
	}

	/**
	 * Normalizes two-digit years such as "97" and "03".
	 * Years above 99 are kept, but clamped to 2037.
	 *
	 * @param inYear the year to attempt to normalize; e.g. 03 -> 2003 and 97 -> 1997.
	 * @return An attempted year value, centuries offset.
	 */
	private static final int normalizeYear(int inYear)
	{
		if (inYear > 99)
		{
			// Clamping at 2037 keeps the year within the signed 32-bit seconds these parsers
			// return.
			if (inYear > 2037)
			{
				inYear = 2037;
			}
		}
		// old rfc822 dates rely on ambiguous two-digit date information..
		else if (inYear > 38)
		{
			// Two-digit years 39..99 map to the 1900s, and 0..38 map to the 2000s.
			return inYear + 1900;
		}
		else
		{
			return inYear + 2000;
		}
		return inYear;					
	
	}


	/**
	 * Consumes whitespace characters from the string, 
	 * starting at the offset. Returns position after 
	 * consuming whitespace.
	 */
	private static final int skipWhitespace(String inString, int inCursor)
	{
		int newCursor = inCursor;
		int end = inString.length();

		for(newCursor = inCursor; newCursor < end; newCursor++)
		{
			char c = inString.charAt(newCursor);
			// Character.isWhitespace decides what is skipped. The string's length is returned if
			// it is all whitespace.
			if(!Character.isWhitespace(c))
			{
				break;
			}
		}
		return newCursor;
	}

	private DateUtils()
	{
	}
}
