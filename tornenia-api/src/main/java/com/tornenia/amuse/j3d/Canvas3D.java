/*
 * Declares an abstract LCDUI Canvas implementing SequenceInterface that takes an AffineTrans,
 * screen scale, screen centre, a Texture and a clip rectangle as settings and draws Figure
 * objects. Its sequenceStart and sequenceStop are final, so a subclass cannot replace them.
 */
package com.tornenia.amuse.j3d;

import com.valrolix.ui.SequenceInterface;

import javax.microedition.lcdui.Canvas;

public abstract class Canvas3D extends Canvas implements SequenceInterface {
  
  public Canvas3D() {
    throw new RuntimeException();
  }

  /**
   * Takes this package's AffineTrans, not the valrolix base type.
   */
  public void setAffineTrans(AffineTrans at) {
    throw new RuntimeException();
  }

  public void setScreenScale(int mx, int my) {
    throw new RuntimeException();
  }

  public void setScreenCenter(int ox, int oy) {
    throw new RuntimeException();
  }

  /**
   * Takes this package's Texture, whose constructors always pass false to the valrolix superclass.
   */
  public void setTexture(Texture texture) {
    throw new RuntimeException();
  }

  public void drawFigure(Figure figure) {
    throw new RuntimeException();
  }
  
  public void setClipRect(int x, int y, int width, int height) {
    throw new RuntimeException();
  }
  
  public final void sequenceStart() {
    throw new RuntimeException();
  }

  public final void sequenceStop() {
    throw new RuntimeException();
  }
}
