/*
 * Abstract Canvas base for the JAM screens: paint and paintBack draw nothing, getHeight reports 0,
 * and each key hook is an empty method that subclasses override.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class BasicForm extends Canvas
{
  public int getHeight() { return 0; }
  public void paint(Graphics g) {}
  public void paintBack(Graphics g) {}
  
  protected void keyUp() {}
  protected void keyDown() {}
  protected void keyLeft() {}
  protected void keyRight() {}
  protected void keyCOMR() {}
  protected void keyCOML() {}
  protected void keyStar() {}
  protected void keyPound() {}
  protected void keyFire() {}
  protected void keyNum(int key, boolean isLongPressEvent) {}
}
