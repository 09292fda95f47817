/*
 * Declares four void methods: two without arguments, one taking four ints, one taking a Graphics
 * and four ints.
 */
package com.valrolix.media.gui;

import javax.microedition.lcdui.Graphics;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public interface VideoItemListener {

	void startUpdate();

	void stopUpdate();

	void clip(int channel, int id, int width, int height);

	void redraw(Graphics grahpich, int canvas, int id, int graphicId, int param);

}
