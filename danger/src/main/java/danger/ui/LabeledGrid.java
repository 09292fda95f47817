/*
 * Arranges child views into rows made of a label column and one or two view columns, sizing the
 * columns from the widest visible member and stacking rows top to bottom. Each addRow adds the
 * views as children, then addedRow wraps them in a LabeledGridRow and calls updateLayout.
 * updateLayout is the one place that computes positions, and setSize, showRow and setColWidthType
 * all go through it. A guard flag stops it from re-entering while it sets the grid's own height.
 */
package danger.ui;

import java.util.Vector;

public class LabeledGrid extends Container {   
	
	/**
	 * Width types for setColWidthType: a FIXED_WIDTH view column takes the width of its widest
	 * view, and a VARIABLE_WIDTH column takes the space left over.
	 */
	public static final int VARIABLE_WIDTH = 0;
	public static final int FIXED_WIDTH = 1;
	
	/**
	 * Column indexes used by getView and getMaxColWidth; any other index is read as the right view
	 * column.
	 */
	public static final int LABEL_COL = 0;
	public static final int VIEW_COL_LEFT = 1;
	public static final int VIEW_COL_RIGHT = 2;
	
	/**
	 * Per-row bit flags. Only one vertical alignment applies, checked in the order top,
	 * single-line edit text, bottom, and otherwise centered.
	 */
	public static final int FLAG_DONT_RESIZE_LEFT_VIEW = 0x0001;
	public static final int FLAG_DONT_RESIZE_RIGHT_VIEW = 0x0002;
	public static final int FLAG_ALIGN_TOP = 0x0004;
	public static final int FLAG_ALIGN_BOTTOM = 0x0008;
	public static final int FLAG_ALIGN_EDIT_TEXT_SINGLE_LINE = 0x0010;
	
	public void addRow(View inLabel, View inView1) {
		// The shorter overloads pass a null right view, flags 0 and row id 0, so rows added this
		// way all share id 0 for showRow.
		addRow(inLabel, inView1, (View) null);
	}
	
	public void addRow(View inLabel, View inView1, int inFlags) {
		addRow(inLabel, inView1, (View) null, inFlags);
	}	
	
	public void addRow(View inLabel, View inView1, View inView2) {
		addRow(inLabel, inView1, inView2, 0);
	}
		
	public void addRow(View inLabel, View inView1, View inView2, int inFlags) {
		addRow(0, inLabel, inView1, inView2, inFlags);
	}	
	
	/**
	 * inLabel and inView1 are added as children unconditionally, while inView2 is added only when
	 * it is present.
	 */
	public void addRow(int inID, View inLabel, View inView1, View inView2, int inFlags) {
		addChild(inLabel);
		addChild(inView1);
		if (inView2 != null)
			addChild(inView2);
			
		addedRow(inID, inLabel, inView1, inView2, inFlags);
	}
	
	/**
	 * Records a row for views that are already children and lays the grid out again. Unlike
	 * addRow, it adds no children itself.
	 */
	public void addedRow(int inID, View inLabel, View inView1, View inView2, int inFlags) {

		// Sizes a StaticText label before any widths are read, so the label column width reflects
		// its current size.
		if (inLabel instanceof StaticText) {
			((StaticText)inLabel).calcSizeToFit();
		}

		LabeledGridRow row = new LabeledGridRow(inID, inLabel, inView1, inView2, inFlags);
		mRows.addElement(row);

		// Once any row has a right view, the shown code never clears this flag, so space is
		// reserved for a second column from then on.
		if (inView2 != null)
			mHasSecondViewCol = true;

		updateLayout();
	}
	
	/**
	 * inRow indexes every row in insertion order, hidden rows included. An out-of-range index
	 * fails in Vector.elementAt.
	 */
	public View getView(int inRow, int inCol) {
		LabeledGridRow row = (LabeledGridRow)mRows.elementAt(inRow);
		return row.getView(inCol);
	}

	/**
	 * Acts only on the first row whose id matches, so a duplicate id affects only the earliest
	 * such row. The layout is redone only when the visibility actually changes.
	 */
	public void showRow(int inID, boolean inVisible) {
		int n = mRows.size();
		for (int i = 0; i < n; i++) {
			LabeledGridRow row = (LabeledGridRow)mRows.elementAt(i);
			if (row.mID == inID) {
				if (row.setVisible(inVisible))
					updateLayout();
				return;
			}
		}
		
		throw new UIException("No row with id " + inID);
	}

	
	/**
	 * The gap is stored only and takes effect at the next updateLayout.
	 */
	public void setHorizontalGap(int inGap) {
		mHorizontalGap = inGap;
	}
	
	public void setVerticalGap(int inGap) {
		mVerticalGap = inGap; 
	}
	
	public void updateLayout() {
		if (!mOKToUpdateLayout)
			return;
		
    	// The label column is as wide as the widest visible label. View columns start one gap to
    	// its right. Example: grid width 200, widest label 50, gap 2 gives left 52 and 148 to
    	// share.
    	int fixedColumnWidth = getMaxColWidth(LABEL_COL);
    	int relativeColumnLeft = fixedColumnWidth + mHorizontalGap;
    	int totalRelativeWidth = getWidth() - relativeColumnLeft;
    	int relativeCol1Width = 0;
    	int relativeCol2Width = 0;
		
    	if (mHasSecondViewCol) {
    		// With a second column, one more gap separates the two view columns. In the example,
    		// 146 remains, so two variable columns get 73 each and the right view starts at 52 +
    		// 73 + 2 = 127.
    		totalRelativeWidth -= mHorizontalGap;
    		
    		if (mCol1WidthType == FIXED_WIDTH) {
    			relativeCol1Width = getMaxColWidth(VIEW_COL_LEFT);
    			relativeCol2Width = totalRelativeWidth - relativeCol1Width;
    		} else {
    			if (mCol2WidthType == FIXED_WIDTH) {
	    			relativeCol2Width = getMaxColWidth(VIEW_COL_RIGHT);
	    			relativeCol1Width = totalRelativeWidth - relativeCol2Width;
	    		} else {
	    			// Neither column is fixed, so split the width between them.
	    			relativeCol1Width = totalRelativeWidth / 2;
	    		}
    		}
    					
        	// Whichever branch ran, the right column gets the remainder, clamped to zero when a
        	// fixed left column is wider than the space.
        	relativeCol2Width = totalRelativeWidth - relativeCol1Width;
        	if (relativeCol2Width < 0)
        		relativeCol2Width = 0;
    	}
    	else
    		relativeCol1Width = totalRelativeWidth;
    	// A grid narrower than its label column would give a negative width, so it is clamped to
    	// zero.
    	if (relativeCol1Width < 0)
    		relativeCol1Width = 0;
        
        int currentTop = 0; 
        boolean acceptsFocus = false;
        
        int n = mRows.size();   
        for (int i = 0; i < n; i++) {
        	LabeledGridRow row = (LabeledGridRow)mRows.elementAt(i);
        	if (!row.mVisible)
        		continue;
        		
        	View label = row.mLabel;
        	View view1 = row.mView1;
        	View view2 = row.mView2;
        	int flags = row.mFlags;
        	
        	// The grid accepts focus only if some visible row has a label or view that accepts
        	// focus.
        	if (!acceptsFocus && (label.getAcceptFocus() || 
        		(view1 != null && view1.getAcceptFocus()) ||
        		(view2 != null && view2.getAcceptFocus())))
        		acceptsFocus = true;
        		
        	int h0 = label.getHeight();
        	int h1 = (view1 != null) ? view1.getHeight() : 0;
        	int h2 = (view2 != null) ? view2.getHeight() : 0;
        	int maxHeight = h0;
        	if (h1 > maxHeight)
        		maxHeight = h1;
        	if (h2 > maxHeight)
        		maxHeight = h2;
        	
        	// Position the views according to what columns they are in.
        	if (view1 != null) {
        		view1.setLeft(relativeColumnLeft);
				
				// Views in a fixed column, or in rows flagged not to resize, keep their own width
				// and only move.
				if (mCol1WidthType != FIXED_WIDTH && (flags & FLAG_DONT_RESIZE_LEFT_VIEW) == 0)
					view1.setWidth(relativeCol1Width);	
        	}
        	
        	if (view2 != null) {
        		view2.setLeft(relativeColumnLeft + relativeCol1Width + mHorizontalGap);
        		
				if (mCol2WidthType != FIXED_WIDTH && (flags & FLAG_DONT_RESIZE_RIGHT_VIEW) == 0)   				
        			view2.setWidth(relativeCol2Width);
        			
        		Layout.alignVertical(view2, view1);
        	}
			
			// Position the label.
			label.setRight(fixedColumnWidth);
			if ((flags & FLAG_ALIGN_TOP) != 0) {
				label.setTop(currentTop);
				if (view1 != null)
					view1.setTop(currentTop);
				if (view2 != null)
					view2.setTop(currentTop);
			}
			else if ((flags & FLAG_ALIGN_EDIT_TEXT_SINGLE_LINE) != 0) {
				// The label is centered against one line of the first EditText, checking view1
				// before view2, and falls back to its own height. Example: a line height of 20 and
				// a label of 14 put the label 3 below the row top.
				int viewHeight = 0;
				if (view1 instanceof EditText)
					viewHeight = ((EditText)view1).getHeightForLines(1);
				else if (view2 instanceof EditText)
					viewHeight = ((EditText)view2).getHeightForLines(1);				
				else
					viewHeight = h0;	
				
				label.setTop(currentTop + (viewHeight - h0) / 2);	
				if (view1 != null)
					view1.setTop(currentTop);									
				if (view2 != null)
					view2.setTop(currentTop);		
			}						
			else if ((flags & FLAG_ALIGN_BOTTOM) != 0) {
				// Bottom alignment puts every view's bottom on the row's bottom, which is the
				// tallest view's height.
				label.setBottom(currentTop + maxHeight);
				if (view1 != null)
					view1.setBottom(currentTop + maxHeight);
				if (view2 != null)
					view2.setBottom(currentTop + maxHeight);
			} 
			else {
				// By default each view is centered in the row. Integer division rounds its offset
				// down, so a 15-high view in a 20-high row sits 2 below the top.
				label.setTop(currentTop + (maxHeight - h0) / 2);
				if (view1 != null)
					view1.setTop(currentTop + (maxHeight - h1) / 2);
				if (view2 != null)
					view2.setTop(currentTop + (maxHeight - h2) / 2);
			}
			
			// Every visible row, including the last, adds the vertical gap, so the grid's height
			// ends with one trailing gap.
			currentTop += maxHeight + mVerticalGap;
        }

        // With the flag cleared, any updateLayout reached while the height is being set returns at
        // once.
        mOKToUpdateLayout = false;
        setHeight(currentTop);
        mOKToUpdateLayout = true;
        
        setAcceptFocus(acceptsFocus);
    }
    
    /**
     * Column 1 selects the left view column, and any other value selects the right one. A call
     * made after a row exists throws UIException.
     */
    public void setColWidthType(int inCol, int inType) {
    	if (mRows.size() > 0) 
			throw new UIException("setColWidthType cannot be called after addRow");
		if (inCol == 1)
			mCol1WidthType = inType;
		 else 
			mCol2WidthType = inType;
		
		updateLayout();
    }
    
    /**
     * The old height is captured first so the change made by the re-layout can be passed to the
     * parent.
     */
    public void setSize(int inWidth, int inHeight) {
    	int oldHeight = getHeight();
    	
    	super.setSize(inWidth, inHeight);
    	updateLayout();
    	
    	int newHeight = getHeight();
    	int heightDiff = newHeight - oldHeight;

    	// Only ask the parent to reflow when the height changed after the first layout
		if ((newHeight != oldHeight) && (oldHeight != 0)) {
			View parent = getParent();
			if (parent != null)
				parent.reflowChildren(this, heightDiff);
        }
    }
    
    /**
     * The width is the sum of the widest label and the widest view in each column, plus one gap
     * for each view column that is non-empty. Example: label 40, left 100, no right column gives
     * 142.
     */
    public void resizeWidthToFit() {
    	int width1 = 0;
    	int width2 = 0;

    	width1 = getMaxColWidth(VIEW_COL_LEFT);
		if (width1 > 0)
			width1 += mHorizontalGap;
    	width2 = getMaxColWidth(VIEW_COL_RIGHT);
    	if (width2 > 0)
    		width2 += mHorizontalGap;

    	width1 += width2;
    	width1 += getMaxColWidth(LABEL_COL);
    	
    	setWidth(width1);  	
    }
    
	/**
	 * Hidden rows are skipped, and a missing view counts as zero, so an empty or all-hidden column
	 * measures 0.
	 */
	private final int getMaxColWidth(int inCol) {
    	int n = mRows.size();
    	int maxWidth = 0;
    	
    	for (int i = 0; i < n; i++) {
        	LabeledGridRow row = (LabeledGridRow)mRows.elementAt(i);
        	if (!row.mVisible)
        		continue;

    		View v;
			
			if (inCol == LABEL_COL)
				v = row.mLabel;
			else if (inCol == VIEW_COL_LEFT)
				v = row.mView1;
			else
				v = row.mView2;
			
			if (v != null) {
				int w = v.getWidth();
				if (w > maxWidth)
					maxWidth = w;
			}
    	}
    	
    	return maxWidth;
	}
	
	/**
	 * Both gaps default to 2 and both view columns to variable width.
	 */
	private final void initDefaults() {
		mHorizontalGap = 2;
		mVerticalGap = 2;
		mCol1WidthType = VARIABLE_WIDTH;
		mCol2WidthType = VARIABLE_WIDTH;
		mOKToUpdateLayout = true;
	}
	
	public LabeledGrid() {
		super();
		initDefaults();
		mRows = new Vector();
	}
	
	// members
	private Vector mRows;			// vector of LabeledGridRow objects
	/**
	 * Gaps are in the same units as view widths and heights.
	 */
	private int mHorizontalGap;		// horizontal space between columns
	private int mVerticalGap;		// vertical space between rows
	private boolean mHasSecondViewCol;
	private int mCol1WidthType;
	private int mCol2WidthType;
	/**
	 * False only while updateLayout is setting the grid's own height.
	 */
	private boolean mOKToUpdateLayout;
}
