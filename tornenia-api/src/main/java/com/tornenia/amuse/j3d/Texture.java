/*
 * Adapts the valrolix Texture, fixing its boolean constructor argument to false for both byte and
 * named sources.
 */
package com.tornenia.amuse.j3d;

import java.io.IOException;

public class Texture extends com.valrolix.graphics.j3d.Texture {
  
  public Texture(byte[] data) {
    super(data, false);
  }
  
  public Texture(String source) throws IOException {
    super(source, false);
  }   
}
