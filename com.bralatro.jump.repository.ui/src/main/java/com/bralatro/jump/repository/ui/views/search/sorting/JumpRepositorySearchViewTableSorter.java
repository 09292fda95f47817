/*
 * Turns the viewer's untyped comparison into a typed one. Subclasses implement only the two-result
 * compare, and the viewer-facing method casts its elements and delegates to it.
 */
package com.bralatro.jump.repository.ui.views.search.sorting;

import com.bralatro.jump.common.ui.views.sorting.AbstractJumpCommonUIInvertableTableSorter;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;

import org.eclipse.jface.viewers.Viewer;

public abstract class JumpRepositorySearchViewTableSorter extends AbstractJumpCommonUIInvertableTableSorter {


	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Throws ClassCastException if either element is not a search result.
		return compare((JumpRepositoryAbstractSearchResult)e1,(JumpRepositoryAbstractSearchResult)e2);
	}

	/**
	 * Returns negative, zero or positive as e1 orders before, with or after e2.
	 */
	public abstract int compare(JumpRepositoryAbstractSearchResult e1, JumpRepositoryAbstractSearchResult e2);

}
