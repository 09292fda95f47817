package com.bralatro.eclipse.ui.viewers;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class TableSorter extends ViewerSorter {
	protected int _column = 0;
	/**
	 * Always 1 (ascending) or -1 (descending). compare() multiplies its result by this value.
	 */
	protected int _direction = 1;

	public TableSorter() {
		this(0);
	}
	
	public TableSorter(int col) {
		super();
		_column = col;
	}
	
	/**
	 * Picking the current column again reverses the order. A new column keeps whatever direction
	 * is set, so it may start descending.
	 */
	public void setColumn(int col) {
		if (col == _column)
			flipDirection();
		_column = col;
	}
	
	public int getColumn() {
		return _column;
	}
	
	public int getDirection() {
		return _direction;
	}
	
	public void flipDirection() {
		_direction *= -1;
	}
	
	/**
	 * Needs a ContentViewer whose label provider is an ITableLabelProvider, or the casts throw.
	 * Null column text compares as "", so rows without text sort together.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		
		//
		// First, get the label provider.
		//
		ITableLabelProvider lp = (ITableLabelProvider)((ContentViewer)viewer).getLabelProvider();

		
		//
		// Now, get the column text of the two objects that need to be compared.
		//
		String s1 = StringUtils.defaultString(lp.getColumnText(e1, _column));
		String s2 = StringUtils.defaultString(lp.getColumnText(e2, _column));
		
		//
		// Now return the result of the comparison.  Note that the comparison
		// result is weighted by the sort direction.  Thus I will get a reverse
		// sort just by flipping the sorted state of this class.  (In practice,
		// this will happen by inverting the value of _direction each time
		// setColumn() is called with the same column.)
		//
		return s1.compareToIgnoreCase(s2) * _direction;
	}
}
