/*
 * Declares a read-only view of one address-book entry. It covers names, company, note, birth date,
 * icon, category and ring tones, plus indexed lists of e-mail addresses, phone numbers, URLs and
 * postal addresses.
 */
package danger.contacts;

public interface Contact {
	/**
	 * Each kField constant is one distinct bit, from 1<<11 for the first name up to 1<<29 for the
	 * tenth phone. Any set of fields therefore fits in one int by OR-ing; for example,
	 * FirstName|Email_1 = 2048 + 32768 = 34816.
	 */
	public static final int kField_FirstName = (1 << 11);
	public static final int kField_LastName = (1 << 12);
	public static final int kField_Nickname = (1 << 13);
	public static final int kField_Company = (1 << 14);
	public static final int kField_Email_1 = (1 << 15);
	public static final int kField_Email_2 = (1 << 16);
	public static final int kField_Email_3 = (1 << 17);
	public static final int kField_Email_4 = (1 << 18);
	public static final int kField_Email_5 = (1 << 19);
	public static final int kField_Phone_1 = (1 << 20);
	public static final int kField_Phone_2 = (1 << 21);
	public static final int kField_Phone_3 = (1 << 22);
	public static final int kField_Phone_4 = (1 << 23);
	public static final int kField_Phone_5 = (1 << 24);
	public static final int kField_Phone_6 = (1 << 25);
	public static final int kField_Phone_7 = (1 << 26);
	public static final int kField_Phone_8 = (1 << 27);
	public static final int kField_Phone_9 = (1 << 28);
	public static final int kField_Phone_10 = (1 << 29);

// subclasses override this so return the best to display (last name, first name)
	public String getDisplayNameFirst();

	public String getDisplayNameLast();
	
	public String getDisplayInfoString();

	public String[] getMatchFieldAndLabel(int matchFields);

	public String getStringAtOffset(int nOffset);
	
	public int getMatchFieldOffset(int matchedFields);

	public String getFirstName();

	public String getLastName();

	public String getMiddleName();

	public String getNickName();

	public String getCompany();

	public String getTitle();
	
	public int getFlags();
	
	public boolean isTrash();

	public boolean hasPhoneNumbers();
	
	public boolean hasCustomRingTone();
	
	/**
	 * The birth date comes as three separate ints rather than one date value.
	 */
	public int getBirthDate();

	public int getBirthMonth();

	public int getBirthYear();

	public int getCategoryID();

	public String getNote();

	public int getIcon();

	public byte[] getCustomIconData();

	/**
	 * E-mail, phone, URL and address data each pair a count method with getters keyed by an int
	 * index.
	 */
	public int getEmailCount();

	public int getEmailUID(int index);

	public String getEmailLabel(int index);

	public String getEmailAddress(int index);

	public int getPhoneCount();

	public int getPhoneUID(int index);

	public String getPhoneLabel(int index);

	public String getPhoneNumber(int index);

	public String[] getPhoneNumberAndLabel(int index);

	public int getSMSRingToneFlags(int index);

	public int getSMSRingToneID(int index);

	public int getRingToneFlags(int index);

	public int getRingToneID(int index);

	public int getURLCount();

	public int getURLUID(int index);

	public String getURLLabel(int index);

	public String getURLAddress(int index);

	public int getAddressCount();

	public int getAddressUID(int index);

	public String getAddressLabel(int index);

	/**
	 * A postal address is split across getAddress, getCity, getState, getZipCode and getCountry,
	 * all read with the same index.
	 */
	public String getAddress(int index);

	public String getCity(int index);

	public String getState(int index);

	public String getZipCode(int index);

	public String getCountry(int index);
}
