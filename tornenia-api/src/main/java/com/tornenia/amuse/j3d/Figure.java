/*
 * Declares a model loaded from bytes or from a named source, the latter able to throw IOException,
 * and posed by an ActionTable index and frame.
 */
package com.tornenia.amuse.j3d;

import java.io.IOException;

public class Figure {

  public Figure(byte[] data) {
    throw new RuntimeException();
  }
  
  public Figure(String source) throws IOException {
    throw new RuntimeException();
  } 

  public void setPosture(ActionTable actionTable, int idx, int frame) {
    throw new RuntimeException();
  }  
}
