/*
 * Holds one LabeledGrid row: a label, a left view, an optional right view, an id, layout flags and
 * a visibility state that is kept in step with the row's views.
 */
package danger.ui;

class LabeledGridRow {
	/**
	 * Returns whether the state changed, so the grid lays itself out again only on a real change.
	 * It also shows or hides each view that is present.
	 */
	boolean setVisible(boolean inVisible) {
		if (inVisible == mVisible)
			return false;

		mVisible = inVisible;
		if (mLabel != null)
			mLabel.setVisible(inVisible);
		if (mView1 != null)
			mView1.setVisible(inVisible);
		if (mView2 != null)
			mView2.setVisible(inVisible);
			
		return true;
	}
	
	View getView(int inCol) {
		if (inCol == LabeledGrid.LABEL_COL)
			return mLabel;
		else if (inCol == LabeledGrid.VIEW_COL_LEFT)
			return mView1;
		else
			return mView2;
	}
	
	// constructors	
	LabeledGridRow(int inID, View inLabel, View inView1, View inView2, int inFlags) {
		mID = inID;
		mLabel = inLabel;
		mView1 = inView1;
		mView2 = inView2;
		mFlags = inFlags;
		// New rows start visible, which matches the views' default for layout purposes.
		mVisible = true;
	}
	
	// members
	int mID;
	View mLabel;
	View mView1;
	View mView2;
	int mFlags;
	boolean mVisible;
}
