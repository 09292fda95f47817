/*
 * Declares a BasicForm screen whose paint, key and mode methods all have empty bodies, so painting
 * draws nothing and key presses change no state. The static getSelectForm and toString both return
 * null, so a caller gets neither an instance nor a description and must check for null.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Graphics;

public class SelectForm extends BasicForm {

  public void initBar() {
      ;
  }

  public void paint(Graphics g) {
      ;
  }

  public void paintBack(Graphics g) {

    }

    private void paintTitle(Graphics g) {

    }

    public void paintCurrentPage(Graphics g) {

    }

    public void paintCurrentItem(Graphics g) {

    }

    public void paintBeforeItem(Graphics g) {

    }

    public void paintScrollBar(Graphics g) {

    }

    public void paintPopUp(Graphics g) {

    }

    public void keyPressed(int keyCode) {

    }
    protected void keyCOML() {

    }
    protected void keyCOMR() {

    }

    protected void keyFire()  {

    }
    protected void keyUp() {

    }
    protected void keyDown() {

    }
    protected void keyStar() {
      ;
    }
    protected void keyPound() {
      ;
    }
    protected void keyLeft() {

    }
    protected void keyRight() {

    }

    /**
     * keyCode and bPressed are both ignored, so digit keys have no effect.
     */
    protected void keyNum(int keyCode, boolean bPressed) {

    }

    public static SelectForm getSelectForm() {
        return null;
    }

    /**
     * The mode value is dropped, so no later paint depends on it.
     */
    public void setMode(int mode) {
        ;
    }

    public String toString() {
        return null;

    }

    private void init() {

    }
}
