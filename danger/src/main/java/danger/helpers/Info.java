package danger.helpers;

class Info
{
	// Valid indices for mFields, setInclude, getInclude()
	static final int POSSIBLE_FIELDS = 8;

	static final int INDEX_FIRSTNAME = 0;
	static final int INDEX_MIDDLENAME = 1;
	static final int INDEX_LASTNAME = 2;
	static final int INDEX_NICKNAME = 3;
	static final int INDEX_COMPANY = 4;
	static final int INDEX_MAIL = 5;
	static final int INDEX_PHONE = 6;
	static final int INDEX_IM = 7;

	// Indicates whether this page is included in the store
	boolean mIncluded;

	// String values for each field
	String[] mFields;

	// Indicates which fields are included in output
	byte[] mIncludes;

	void setInclude(int index, boolean flag)
	{
		mIncludes[index] = (byte)(flag ? 1 : 0);
	}

	boolean getInclude(int index)
	{
		return(mIncludes[index] == 0 ? false : true);
	}

	String getIncludedStringByIndex(int index)
	{
		// Find the index-th included field (counting from zero).
		int i;
		// Finds the index-th included slot. Example: with slots 0, 2 and 5 included, index 1 maps
		// to slot 2. The index must be below the number of included slots; otherwise i reaches
		// POSSIBLE_FIELDS and the array access throws.
		for (i = 0; i < POSSIBLE_FIELDS; i++)
			if (mIncludes[i] != 0 && --index < 0)
				break;
		
		return(mFields[i]);
	}

	void setIncludedStringByIndex(int index, String inStr)
	{
		int i;
		for (i = 0; i < POSSIBLE_FIELDS; i++)
			if (mIncludes[i] != 0 && --index < 0)
				break;
		
		mFields[i] = inStr;
	}

	// Initially the page is included
	private final void initIncluded()
	{
		mIncluded = true;
	}

	Info()
	{
		initIncluded();
		// Field strings stay null until they are set.
		mFields = new String[POSSIBLE_FIELDS];
		mIncludes = new byte[POSSIBLE_FIELDS];
	}
}
