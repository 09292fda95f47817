/*
 * Declares an XTextFieldCanvas that acts as its own XTextFieldListener, with getters for an id, a
 * password and a folder name. Its paint and key methods have empty bodies, each text getter
 * returns null and isCancel returns false. A caller reading the results therefore sees no input
 * and no cancellation.
 */
package com.braberex.jam;

import com.braberex.lcdui.XTextField;
import com.braberex.lcdui.XTextFieldCanvas;
import com.braberex.lcdui.XTextFieldListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class UserInputForm extends XTextFieldCanvas implements XTextFieldListener{
    /**
     * Stays null: getUserInputForm neither reads nor fills this static field.
     */
    public static UserInputForm uaf = null;
    public static UserInputForm getUserInputForm() {
        return null;
    }

    void init() {

    }

    public void paint(Graphics g) {

    }

    public void paintBack(Graphics g) {

    }

	public void paintAuthForm(Graphics g) {

	}

	public void paintFolderForm(Graphics g) {

	}


	public void paintPopUp(Graphics g) {

	}

    public String getId() {
        return null;
    }

    public String getPassword() {
        return null;
    }

	public String getFolderName() {
        return null;
	}

    /**
     * Always false, so callers never see a cancelled input.
     */
    public boolean isCancel() {
        return false;
    }

    public void keyReleased(int keyCode) {

    }

	protected void keyUp() {

    }
	protected void keyDown() {

	}
	protected void keyLeft() {

	}
	protected void keyRight() {

	}
	protected void keyStar() {

	}
	protected void keyPound() {

	}
	protected void keyFire() {

	}

    /**
     * Takes only the key code, unlike keyNum(int, boolean) in SelectForm; its body is empty.
     */
    protected void keyNum(int keyNum) {

	}

	protected void keyCOMR() {

	}

	protected void keyCOML() {

	}

	/**
	 * The mode value is dropped, so it does not choose between paintAuthForm and paintFolderForm.
	 */
	public void setMode(int m) {

    }
	/**
	 * XTextFieldListener callback; the field and canvas are ignored, so moving up or down between
	 * fields has no effect.
	 */
	public void traverseUp(XTextField textField, Canvas canvas) {

	}

	 public void traverseDown(XTextField textField, Canvas canvas) {

	 }


}
