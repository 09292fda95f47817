/*
 * Declares a BasicForm volume screen whose painting and key handlers have empty bodies and whose
 * getSoundForm returns null.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Graphics;

public class SoundForm extends BasicForm {

	public void setValues() {

	}

    public static SoundForm getSoundForm() {

        return null;
    }

    public void paint(Graphics g) {

    }

    public void paintBack(Graphics g) {

    }

    public void paintTitle(Graphics g) {

    }

    private void paintBar(Graphics g) {

    }

    public void keyPressed(int keyCode) {

    }

    protected void keyLeft() {

    }
    protected void keyRight() {

    }
    protected void keyFire() {

    }
    protected void keyCOML() {

    }
    protected void keyCOMR() {

    }
    protected void keyUp() {

    }
    protected void keyDown() {

    }
    protected void keyStar() {

    }
    protected void keyPound() {

    }
    protected void keyNum(int keyCode, boolean bPressed) {

    }

    private void init() {

    }

	/**
	 * vol is not stored, so getCurrentVolume still returns 0 after any call.
	 */
	public void setVolume(int vol) {

	}

	public int getCurrentVolume() {
        return 0;
	}

	/**
	 * Returns 0, the same as getCurrentVolume; code that computes a ratio of the two must guard
	 * against dividing by zero.
	 */
	public int getMaxVolume() {
        return 0;
	}

}
