/*
 * Holds a phrase loaded from a named file, which may fail with IOException, or from a byte array,
 * which declares no checked exception, and reports two int values.
 */
package com.tornenia.amuse;

import java.io.IOException;

public class Phrase {

  public Phrase(String filename) throws IOException {
    throw new RuntimeException();
  }
  
  public Phrase(byte[] data) {
    throw new RuntimeException();
  }

  public int getSize() {
    throw new RuntimeException();
  }
  
  public int getUseTracks() {
    throw new RuntimeException();
  }
}
