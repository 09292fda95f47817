/*
 * A final Interactable component whose type code picks one of six list kinds, from single
 * selection to choice. Its items, selected items and capsuled items are held in Vectors. Rows,
 * startRow and cursor positions describe which part of the list is shown, and flags such as
 * needFullPaint and cursorPosPainted record paint state. processEvent returns a boolean, and there
 * are separate paint paths for the whole list and for single items.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

import java.util.Vector;

public final class ListBox extends Component implements Interactable {

	//type
	public static final int SINGLE_SELECT = 0;
	public static final int RADIO_BUTTON = 1;
	public static final int CHECK_BOX = 2;
	public static final int NUMBERED_LIST = 3;
	public static final int MULTIPLE_SELECT = 4;
	public static final int CHOICE = 5;

	/**
	 * This holds one of the six type codes above. They run consecutively from 0 to 5, so 0 <= type
	 * <= CHOICE covers exactly the defined values.
	 */
	private int type;
	
	private boolean rowsSpecified;
	
    public ListBox(int type) {
    }
    public ListBox(int type, int rows) {
        
    }

    public void setSize(int width, int height) {
    }
    
    public void setEnabled(boolean enabled) {
    }
    
    public void setVisible(boolean visible) {
    }
    
    public void requestFocus() {
    }
    
    public void setItems(String[] items) {
    } 
    public void setItems(XString[] items) {
    }
    
    public void append(String item) {
    }
    public void append(XString item) {
    }
    private void appendItem(String item) {
    }
    private void appendItem(XString item) {
    }
    
    public void removeAll() {
    }
    
    public int getItemCount() {
    	return 0;
    }
    
    public String getItem(int index) {
    	return null;
    }
    public XString getXItem(int index) {
    	return null;
    }
    
    public void select(int index) {
    }
    void selectIndex(int index) {
    }
    
    public void deselect(int index) {
    }
    void deselectIndex(int index) {
    }
    
    public boolean isIndexSelected(int index) {
    	return false;
    }
    
    public int getSelectedIndex() {
    	return 0;
    }
    
    public void setFont(Font font) {
    }
    
    boolean processEvent(int type, int param) {
    	return false;
    }
    
    void moveCursor(int offset) {
    }
    
    void ensureVisible(int index) {
    }
    
    void layout() {
    }
    
    void update(Graphics g) {
    }
    
    void paint(Graphics g) {
    }
    
    void paintListItem(Graphics g, int index, int x_pos, int y_pos, int maxWidth, int labelColor) {
    }
    
    void paintList(Graphics g, int index, int x_pos, int y_pos) {
    }

    
    /**
     * These state fields have package access, so other classes in com.ixvano.ui can read and
     * change them directly, bypassing the public methods.
     */
    int rows;
    
    Vector items;
    
    int selectedIndex;
    
    int cursorPos;
    
    /** 表示開始行 */
    int startRow = 0;
    
    Vector selectedItems;

    boolean selecting = false;

    /**
     * This starts true, so a new ListBox begins with a full paint pending. cursorPosPainted starts
     * at -1, which is not a valid list index.
     */
    boolean needFullPaint = true;

    /** 最後に描画したカーソル位置 */
    int cursorPosPainted = -1;

	 Vector capsuledItems;
}
