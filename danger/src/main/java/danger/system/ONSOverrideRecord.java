/*
 * One parsed operator-name override. compare accepts either a record or a raw MCCMNC string on
 * each side, so ONSOverride can binary-search its sorted record Vector with a plain key.
 */
package danger.system;

import java.util.Comparator;

class ONSOverrideRecord implements Comparable, Comparator {
	String mccmnc;	// "MCCMNC"
	String shortName;
	String longName;

	public int compareTo(Object o) { return compare(this, o); }

	public int compare(Object o1, Object o2)
	{
		String mn1, mn2;
		if (o1 instanceof ONSOverrideRecord)
			mn1 = ((ONSOverrideRecord)o1).mccmnc;
		else
			mn1 = (String)o1;
		if (o2 instanceof ONSOverrideRecord)
			mn2 = ((ONSOverrideRecord)o2).mccmnc;
		else
			mn2 = (String)o2;
		return mn1.compareTo(mn2);
	}

	public boolean equals(Object obj)
	{
		return compare(this, obj) == 0;
	}

	/** ONSOverrideRecord constructor
	 * @param resourceLine Format: "MCCMNC;shortName;longName" 
	 */
	ONSOverrideRecord(String resourceLine)
	{
		// For "12345;Ab;Abc Def" this gives mccmnc "12345", short "Ab" and long "Abc Def". If
		// either ';' is missing, substring throws StringIndexOutOfBoundsException, which
		// ONSOverride catches.
		int semi0 = resourceLine.indexOf(';');
		int semi1 = resourceLine.indexOf(';', semi0+1);

		mccmnc = resourceLine.substring(0, semi0);
		shortName = resourceLine.substring(semi0+1, semi1);
		longName = resourceLine.substring(semi1+1);
	}
}
