/*
 * Describes one phone book entry as a list or search view sees it: its display names and info
 * string, phone number and label pairs and icons fetched by position, and matching against a
 * search string with a record of which field matched.
 */
package danger.internal;

import danger.ui.Bitmap;

public interface PhoneBookItem {

  /**
   * Field codes 1 through 7, one distinct value per field.
   */
  public static final int kField_FirstName   = 1;
  public static final int kField_LastName    = 2;
  public static final int kField_Nickname    = 3;
  public static final int kField_MiddleName  = 4;
  public static final int kField_Company     = 5;
  public static final int kField_Email       = 6;
  public static final int kField_Phone       = 7;

  public abstract int getCountPhoneNumbers(); 

  public abstract void reset();

  public abstract boolean match(String search, byte[] deletedFullNames);

  public abstract int getMatchField();

  public abstract String getDisplayNameFirst();

  public abstract String getDisplayNameLast();

  public abstract String getDisplayInfoString();

  public abstract String[] getPhoneNumberAndLabel(int which);

  public abstract Bitmap getIcon(int which);


  public abstract boolean getIconIsJPEG();
}
