/*
 * Each listener serves one column and registers itself on that column in its constructor. It holds
 * its own current comparator, either the ascending sorter or its inverse. A header click flips
 * that comparator when this column is already the table's sort column, otherwise it may reset it.
 * chooseColumnForSorting then marks the column and direction on the table and sets the comparator
 * on the viewer.
 */
package com.bralatro.jump.common.ui.views.sorting;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Sorts a table by a column when its header is clicked; a second click on the sorted column
 * inverts the order. A column chosen again keeps its last direction when keepDirection is set,
 * else starts with the initial direction.
 */
public class JumpCommonUITableSortSelectionListener extends SelectionAdapter {

	private final TableViewer _viewer;
	private final TableColumn _column;
	private final AbstractJumpCommonUIInvertableTableSorter _sorter;
	private final int _initialDirection;
	private final boolean _keepDirection;
	private ViewerComparator _currentSorter;

	public JumpCommonUITableSortSelectionListener(TableViewer viewer, TableColumn column,
			AbstractJumpCommonUIInvertableTableSorter sorter, int initialDirection, boolean keepDirection) {
		_viewer = viewer;
		_column = column;
		_sorter = sorter;
		_initialDirection = initialDirection;
		_keepDirection = keepDirection;
		// SWT.DOWN starts descending; any other value, SWT.UP included, starts ascending.
		_currentSorter = initialDirection == SWT.DOWN ? sorter.getInverseSorter() : sorter;
		column.addSelectionListener(this);
	}

	public void chooseColumnForSorting() {
		_viewer.getTable().setSortColumn(_column);
		// The header arrow is derived from which comparator is current, so it matches the actual
		// order.
		_viewer.getTable().setSortDirection(_currentSorter == _sorter ? SWT.UP : SWT.DOWN);
		_viewer.setComparator(_currentSorter);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// An identity check on the table's sort column tells a repeat click from a switch away
		// from another column. Call chooseColumnForSorting once at set-up to give the table its
		// initial sort.
		if (_viewer.getTable().getSortColumn() == _column) {
			_currentSorter = _currentSorter == _sorter ? _sorter.getInverseSorter() : _sorter;
		} else if (!_keepDirection) {
			_currentSorter = _initialDirection == SWT.DOWN ? _sorter.getInverseSorter() : _sorter;
		}
		chooseColumnForSorting();
	}
}
