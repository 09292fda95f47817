package com.ixvano.ui;

import com.ixvano.lang.XString;

public class AnchorButton extends AbstractButton {

	/**
	 * Holds at most eight line-break positions; a ninth would not fit without growing the array.
	 */
	private int[] brPos = new int[8]; // line breaks
	private int brCount = 0;
	private Image image;
	private int image_width;
	private int image_height;
	private int imageTop = 0;
	private int textBase = 0;
	private String text;

	/**
	 * Taken from the display width once, when the button is constructed; on a 240-pixel display
	 * this is 238. It does not follow later display changes.
	 */
	private int maxWidth = Display.getWidth() - 2;

	private boolean needLayout;

	/**
	 * Constructor.
	 */
	public AnchorButton() {
	}

	/**
	 * Constructor.
	 * 
	 * @param text The text of this AnchorButton.
	 */
	public AnchorButton(String text) {
	}

	/**
	 * Constructor.
	 * 
	 * @param text The Xstring of this AnchorButton.
	 */
	public AnchorButton(XString text) {
	}

	/**
	 * Constructor.
	 * 
	 * @param image The image of this AnchorButton.
	 */
	public AnchorButton(Image image) {
	}

	/**
	 * Constructor.
	 * 
	 * @param image The image of this AnchorButton.
	 * @param text The text of this AnchorButton.
	 */
	public AnchorButton(Image image, String text) {
	}

	/**
	 * Constructor.
	 * 
	 * @param image The image of this AnchorButton.
	 * @param text The Xstring of this AnchorButton.
	 */
	public AnchorButton(Image image, XString text) {
	}

	/**
	 * Sets the image of this AnchorButton.
	 * 
	 * @param image The image to be set.
	 */
	public void setImage(Image image) {
	}

	/**
	 * Sets the text of this AnchorButton.
	 * 
	 * @param text The text to be set.
	 */
	public void setText(String text) {
	}

	/**
	 * Sets the text of this AnchorButton.
	 * 
	 * @param text The Xstring to be set.
	 */
	public void setText(XString text) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSize(int width, int height) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void setFont(Font font) {
	}

	void addedTo(Panel panel) {
	}

	/**
	 * The no-argument layout() holds this button's monitor. The private layout(int width) takes no
	 * lock of its own.
	 */
	synchronized void layout() {
	}

	private void layout(int width) {
	}

	void paint(Graphics gp) {
	}
}
