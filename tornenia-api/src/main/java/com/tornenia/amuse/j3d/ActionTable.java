package com.tornenia.amuse.j3d;

import java.io.IOException;

/**
 * Adds no behaviour; both constructors hand their argument straight to the valrolix superclass.
 */
public class ActionTable extends com.valrolix.graphics.j3d.ActionTable {

  public ActionTable(byte[] data) {
    super(data);
  }

  public ActionTable(String filename) throws IOException {
    super(filename);
  } 
}
