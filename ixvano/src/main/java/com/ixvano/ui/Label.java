/*
 * A final text Component with alignment LEFT (0, the initial value), CENTER (1) or RIGHT (2). It
 * keeps its text as a String, even when given an XString, and stores a default width. Each
 * constructor and setText has a String and an XString form.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public final class Label extends Component {

	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	
	private int alignment = LEFT;
	private String label;
	
	private int defaultWidth;
	
    public Label() {
    }

    public Label(String label) {
    }
    
    public Label(XString label) {
    }
    
    public Label(String label, int alignment) {
    }
    
    public Label(XString label, int alignment) {
    }
    
    public void setText(String label) {
    }
    
    public void setText(XString label) {
    }
    
    public void setAlignment(int alignment) {
    }
    
    public void setFont(Font font) {
    }
    
    void paint(Graphics g) {
    }
}
