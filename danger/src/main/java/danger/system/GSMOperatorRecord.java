/*
 * Holds one operator found by a network scan as plain public fields, with mode checks for whether
 * it can be used; the constructor is package-private, so only danger.system code creates these.
 */
package danger.system;

/**
 * This class represents the entries returned by a GSM operator scan.
 * The record is a bag of properties.
 */

public class GSMOperatorRecord
{
  public static final int MODE_UNKNOWN = 0; // unknown
  public static final int MODE_AVAILABLE = 1; // available
  public static final int MODE_CURRENT = 2; // current 
  public static final int MODE_FORBIDDEN = 3; // forbidden    
  
  /** Long alphanumeric format of the name of the operator. */  
  public String mAlphaLong;
  /** Short alphanumeric format of the name of the operator. */  
  public String mAlphaShort;
  /** Operator in numeric format (MCC plus MNC code). */  
  public String mNumeric;
  /** Current status of the operator, as defined above. */
  public int mMode;

  public boolean IsCurrent()
  {
    return (mMode == MODE_CURRENT);
  }  
  
  /**
   * True for the operator in use and for any listed as available; unknown and forbidden operators
   * are excluded.
   */
  public boolean IsAvailableOrCurrent()
  {
    return ((mMode == MODE_CURRENT) || (mMode == MODE_AVAILABLE));
  } 
  
  GSMOperatorRecord(String inAlphaLong, String inAlphaShort, String inNumeric, int inMode)
  {
    mAlphaLong = inAlphaLong;
    mAlphaShort = inAlphaShort;
    mNumeric = inNumeric;
    mMode = inMode;
  }

}
