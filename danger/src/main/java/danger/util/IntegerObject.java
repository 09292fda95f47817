/*
 * Mutable int box whose equals and hashCode both use mValue.
 */
package danger.util;

public class IntegerObject {
  public int getValue() { return mValue; } 
  public void setValue(int value) { mValue = value; }
  public void setValue(IntegerObject value) { mValue = value.mValue; }
  public boolean equals(Object obj) {
    // A null or non-IntegerObject fails the field read or cast, and the catch falls back to
    // identity equality.
    try {
      return mValue == ((IntegerObject)obj).mValue;
    } catch (Throwable ex) {
      return super.equals(obj);
    }
  }
  public int hashCode() { return mValue; }
  public IntegerObject(int value) { mValue = value; }
  public int mValue;
}
