/*
 * Declares an abstract LCDUI Canvas that also implements SequenceInterface. It is built from four
 * int counts: sprite layers, background layers, sprite colours and screen colours. Its title and
 * ticker accessors and its two sequence calls are final, so a subclass cannot replace them, while
 * the palette, pattern, draw, copy, scroll and flush calls stay overridable. The static
 * createCharacterCommand yields a short, the same type that drawSpriteChar and drawBackground take
 * as their command argument.
 */
package com.tornenia.amuse;

import com.valrolix.ui.SequenceInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Ticker;

public abstract class ACanvas extends Canvas implements SequenceInterface {
  
  public ACanvas(int spriteLayers, int backgroundLayers, int spriteColors, int screenColors) {
    throw new RuntimeException();
  }
  
  /**
   * Final here, so subclasses can no longer override the Displayable title and ticker accessors.
   */
  public final Ticker getTicker() {
    throw new RuntimeException();
  }
  
  public final String getTitle() {
    throw new RuntimeException();
  }
  
  public final void setTicker(Ticker ticker) {
    throw new RuntimeException();
  }
  
  public final void setTitle(String title) {
    throw new RuntimeException();
  }
  
  public static int getVirtualWidth() {
    throw new RuntimeException();
  }
  
  public static int getVirtualHeight() {
    throw new RuntimeException();
  }
  
  public void setPalette(int number, int rgb888) {
    throw new RuntimeException();
  }
  
  public void setPattern(int number, byte[] rgb) {
    throw new RuntimeException();
  }
  
  /**
   * Six settings go in and one 16-bit short comes out, matching the command parameter of the two
   * draw calls below.
   */
  public static short createCharacterCommand(int number, boolean mirror, int palette, boolean flip, boolean visible, int layer) {
    throw new RuntimeException();
  }
  
  public void drawSpriteChar(short xy, short wh, short command) {
    throw new RuntimeException();
  }

  public void drawBackground(short xy, short wh, short command) {
    throw new RuntimeException();
  }
  
  public void copyArea(int srcLayer, int dstLayer, int screenchar, int x, int y, int tiled) {
    throw new RuntimeException();
  }
  
  public void scroll(int sprite, int background) {
    throw new RuntimeException();
  }
  
  public void flush(int sprite, int background) {
    throw new RuntimeException();
  }
  
  public final void sequenceStart() {
    throw new RuntimeException();
  }
  
  public final void sequenceStop() {
    throw new RuntimeException();
  }
}
