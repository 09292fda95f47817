package danger.app;

import danger.util.ByteArray;

import java.util.Comparator;

/**
<tt>KeyByteComparator</tt> used to compare keys in our RMS "custom" ased recordstore
encoded as an array of bytes.
 */
class KeyByteComparator implements Comparator {
  /**
   * A key is a byte array: a type code, a length byte, then the key bytes. A null or empty key
   * throws and falls into the catch.
   */
  public int compare(Object Key1, Object Key2) {
    byte[] KeyB1 = (byte[])Key1;
    byte[] KeyB2 = (byte[])Key2;
    int c = -1;

      try {
	// Skip the record type code and the length byte.
	c = ByteArray.compareTo(KeyB1, 2, KeyB1[1],
                                KeyB2, 2, KeyB2[1]);
      } catch(Exception EObj) {
	// Problem: what to return. A good first key sorts before the
	// other one; a bad first key sorts later.
	if((KeyB1 != null) && (KeyB1.length != 0)) {
	  c = -1;
	} else {
	  c = 1;
	}
      }
    return c;
  }
}
