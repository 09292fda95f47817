/*
 * Adds tempo and key-shift attribute constants to AudioPresenter; the protected constructor limits
 * creation to subclasses.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.AudioPresenter;

public class AudioPresenter2 extends AudioPresenter {
	public static final int TEMPO = 0x81;
	public static final int KEY_SHIFT = 0x82;
	protected AudioPresenter2() {}
}
