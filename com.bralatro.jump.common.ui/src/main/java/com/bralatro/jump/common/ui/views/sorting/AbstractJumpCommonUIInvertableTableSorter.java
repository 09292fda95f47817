/*
 * Base for table comparators whose descending order is derived from the subclass's ascending
 * compare.
 */
package com.bralatro.jump.common.ui.views.sorting;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * A column sorter (ascending) that hands out its inverse (descending).
 */
public abstract class AbstractJumpCommonUIInvertableTableSorter extends ViewerComparator {

	/**
	 * Created once per sorter, so getInverseSorter returns the same instance every time.
	 */
	private final ViewerComparator _inverse = new InverseSorter();

	@Override
	public abstract int compare(Viewer viewer, Object e1, Object e2);

	public ViewerComparator getInverseSorter() {
		return _inverse;
	}

	private class InverseSorter extends ViewerComparator {
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			// Negating reverses the order: if compare gives 2 (e1 after e2), the inverse gives -2
			// and puts e1 first.
			return -AbstractJumpCommonUIInvertableTableSorter.this.compare(viewer, e1, e2);
		}
	}
}
