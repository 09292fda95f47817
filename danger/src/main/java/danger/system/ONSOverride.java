package danger.system;

import danger.util.Collections;
import danger.util.DEBUG;

import java.util.Vector;

/**
 * Operator-name overrides loaded from a string resource. Records are kept sorted by MCC+MNC so
 * lookups can use binary search.
 */
class ONSOverride {
	Vector mOverrideRecords;	// sorted by MCC+MNC

	/** If the given MCC/MNC has an override defined, return the override.
	*  Otherwise, return the indicated default string.
	 * @param mccmnc MCC/MNC pair (Mobile Country Code/Mobile Network Code)
	 * @param orig	original Operator Network String, to return if no override exists
	 * @return if an override exists, return it; otherwise, return the original
	 */
	String checkOverride(String mccmnc, String orig)
	{
		// Null when the resource is missing; every lookup then returns orig.
		if (mOverrideRecords == null)
			return orig;
			
		// Searches the records with a plain String key. This relies on ONSOverrideRecord.compare
		// accepting either type.
		int index = Collections.binarySearch(mOverrideRecords, mccmnc);
		if (index < 0)
			return orig;
		ONSOverrideRecord r = (ONSOverrideRecord)mOverrideRecords.elementAt(index);
		return r.longName;
	}

	/** If the given MCC/MNC has an override defined, return the override.
	*  Otherwise, return the indicated default string.
	 * @param mccmnc MCC/MNC pair (Mobile Country Code/Mobile Network Code)
	 * @param orig	original Operator Network String, to return if no override exists
	 * @return if an override exists, return it; otherwise, return the original
	 */
	String checkOverrideShort(String mccmnc, String orig)
	{
		if (mOverrideRecords == null)
			return orig;

		int index = Collections.binarySearch(mOverrideRecords, mccmnc);
		if (index < 0)
			return orig;
		ONSOverrideRecord r = (ONSOverrideRecord)mOverrideRecords.elementAt(index);
		return r.shortName;
	}

	/**
	 * Malformed lines are skipped. With duplicate codes, which one a lookup finds is not fixed.
	 */
	ONSOverride()
	{
		/** read resource table. resource is a list (array) of strings.*/
		String[] resourceArray = Strings.getArray(-9832 /*ID_GSM_OPERATOR_NAMES*/);
		if (resourceArray == null)
		{
			DEBUG.p("ONS Override resource ID_GSM_OPERATOR_NAMES missing");
			return;
		}
		
		DEBUG.p("ONS override table: " + resourceArray.length + " entries");
		mOverrideRecords = new Vector(resourceArray.length);
		for (int i = 0; i < resourceArray.length; i++)
		{
			try
			{
				ONSOverrideRecord r = new ONSOverrideRecord(resourceArray[i]);
				mOverrideRecords.addElement(r);
			}
			catch (StringIndexOutOfBoundsException e)
			{
				DEBUG.p("malformatted ID_GSM_OPERATOR_NAMES record: " + resourceArray[i]);
			}
		}
		// Sorting is required; binarySearch in the lookups assumes this order.
		Collections.sort(mOverrideRecords);
	}
}
