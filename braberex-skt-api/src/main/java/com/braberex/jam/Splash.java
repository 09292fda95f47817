/*
 * Declares a BasicForm splash screen: getSplash ignores the Display and returns null, loadImage
 * and setStep store nothing, and paint and every key handler have empty bodies, so no key can
 * dismiss or advance it.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class Splash extends BasicForm {

    public static Splash getSplash(Display display) {
        return null;
    }

	public void loadImage(int type) {

	}

	public void setStep(int s) {

	}

    public void paint(Graphics g) {

    }
	protected void keyUp() {

    }
	protected void keyDown() {

	}
	protected void keyLeft() {

	}
	protected void keyRight() {

	}
    protected void keyCOMR() {
		;
    }
    protected void keyCOML() {
		;
    }
    protected void keyStar() {
		;
    }
    protected void keyPound() {
		;
    }
    protected void keyFire() {
		;
	}
    protected void keyNum(int keyCode, boolean bPressed) {
		;
    }

}
