/*
 * Holds a component's published and required version fields, flags, build timestamp and origin,
 * and formats them for display. satisfies checks this component's published fields against another
 * component's required fields. getVersionString decodes the packed integers in ways that depend on
 * the component name, and getDescription and toString are built on it.
 */
package danger.app;

import danger.internal.Date;
import danger.system.Config;
import danger.util.format.DateFormat;

public class ComponentVersion
{
	public String mName;
	public String mOrigin;
	/**
	 * Zero means unknown, and getTimeStamp then returns "(unknown)".
	 */
	public int mTimestamp;

	public int mPubPartner;
	public int mPubMajor;
	public int mPubMinor;
	public int mPubFlags;

	public int mReqPartner;
	public int mReqMajor;
	public int mReqMinor;
	public int mReqFlags;
	
	public int mBuildNumber;
	
	// pub flags
	public static final int FLAG_TINA = 0x0001;
	public static final int FLAG_DEVELOPER = 0x00010000;
	public static final int FLAG_STICKY = 0x00020000;
	
	public ComponentVersion(String inName)
	{
		mName = inName;
	}
	
	/**
	 * A published partner of 0 matches any required partner. Majors must be equal, and the
	 * published minor must be at least the required one: published 2.5 satisfies required 2.3, but
	 * published 3.5 does not.
	 */
	public boolean satisfies(ComponentVersion inReqComponent)
	{
		if (((mPubPartner != inReqComponent.mReqPartner) && (mPubPartner != 0)) ||
			(mPubMajor != inReqComponent.mReqMajor) ||	(mPubMinor < inReqComponent.mReqMinor))
			return false;

		return true;
	}

	public String getTimeStamp()
	{
		if (mTimestamp != 0)
		{
			Date aDate = new Date();
			aDate.setDangerTimeGMT(mTimestamp);
			return DateFormat.fromRsrc(-2059, aDate);
		}

		return "(unknown)";
	}

	public String getDescription()
	{
		return getVersionString(false) + ' ' + mOrigin + ' ' + getTimeStamp();
	}
	
	/**
	 * With a null argument, the first read throws and is caught, so no field changes.
	 */
	public void set(ComponentVersion inComVer)
	{
		try
		{
			mPubPartner = inComVer.mPubPartner;
			mPubMajor = inComVer.mPubMajor;
			mPubMinor = inComVer.mPubMinor;
			mPubFlags = inComVer.mPubFlags;
			
			mReqPartner = inComVer.mReqPartner;
			mReqMajor = inComVer.mReqMajor;
			mReqMinor = inComVer.mReqMinor;
			mReqFlags = inComVer.mReqFlags;
			
			mTimestamp = inComVer.mTimestamp;
			mBuildNumber = inComVer.mBuildNumber;
			mName = inComVer.mName;
			mOrigin = inComVer.mOrigin;
		}
		catch (NullPointerException e)
		{}
	}
	
	public String getVersionString(boolean inLong)
	{
		String outVersionStr;
	
		// mName must be non-null, or equals throws.
		if (mName.equals("radio"))
		{
			// short form for radio versions with a high half of 5, else the padded form
			if (inLong || (mPubMajor >> 16) != 5)
			{
				// The low 16 bits are zero-padded to three digits: high half 4, low half 7 and
				// minor 2 give "4.007.2".
				int iLower = mPubMajor & 0xffff;
				String sLower = (iLower < 100) ? "0" : "";
				
				sLower += (iLower < 10) ? "0" : "";
				sLower += iLower;
				
				outVersionStr = "" + (mPubMajor >> 16) + '.' + sLower + '.' + mPubMinor;
			}
			else
			{
				int	patch1, patch2, patch3;
				int	checkValue;

				// Splits the low half into decimal digits: 123 gives "v1.2.3". Values above 999
				// leave the extra digits in patch1.
				checkValue = (mPubMajor & 0x0000ffff);
				patch3		= checkValue % 10;		checkValue /= 10;
				patch2		= checkValue % 10;		checkValue /= 10;
				patch1		= checkValue;
				
				outVersionStr = "v" + patch1 + '.'
									+ patch2 + '.'
									+ patch3;
			}
		}
		else if (mName.equals("libs") && ((mPubFlags & FLAG_DEVELOPER) != 0))
		{
			outVersionStr = "(custom, uid " + mPubMajor + ')';
		}
		else
		{
			// mPubMajor packs the partner in its high half and the major in its low half;
			// mPubMinor packs the minor in its top byte and an increment in its low 24 bits. For
			// example, 0x00020003 and 0x01000005 give "v2:3.1/5" in long form.
			int pubMajor = mPubMajor & 0x0000ffff;
			int pubPartner = mPubMajor >> 16;
			int pubMinor = (mPubMinor >> 24) & 0x000000ff;
			int pubInc = mPubMinor & 0x00ffffff;
	
			// recovery 1.0 keeps its minor in the build field
			if (mName.equals("recovery") && (pubMajor == 1) && (pubMinor == 0))
			{
				pubMinor = pubInc;
				pubInc = 0;
			}
	
			if (pubPartner > 0)
				outVersionStr = "v" + pubPartner + ':' + pubMajor + '.';
			else
				outVersionStr = "v" + pubMajor + '.';
	
			// The increment is shown only when it is nonzero and either long form is asked for or
			// the "external" option is absent.
			if ((pubInc > 0) && (inLong || !Config.hasOption("external")))
				outVersionStr += pubMinor + "/" + pubInc;
			else
				outVersionStr += pubMinor;

			if ((mPubFlags & FLAG_DEVELOPER) != 0)
				outVersionStr += 'D';

			if (inLong)
			{
				if ((mPubFlags & FLAG_STICKY) != 0)
					outVersionStr += 'S';
				if ((mPubFlags & FLAG_TINA) != 0)
					outVersionStr += "-tina";
			}
        }

		return outVersionStr;
	}
	
	public String toString()
	{
		return mName + ": " + getDescription()
					 + " Pub " + mPubPartner + '.' + mPubMajor + '.' + mPubMinor + ' ' + mPubFlags
					 + " Req " + mReqPartner + '.' + mReqMajor + '.' + mReqMinor + ' ' + mReqFlags;
	}
}
