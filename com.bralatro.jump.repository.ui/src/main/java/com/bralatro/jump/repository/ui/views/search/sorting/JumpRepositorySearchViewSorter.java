/*
 * Orders search results in a table viewer by one column, which is chosen when the sorter is built.
 * The compare method casts both elements to search results and switches on the stored column to
 * pick the attribute to compare. It returns a negative, zero or positive value for each pair, as
 * JFace sorting expects.
 */
package com.bralatro.jump.repository.ui.views.search.sorting;

import com.bralatro.jump.common.ui.views.sorting.AbstractJumpCommonUIInvertableTableSorter;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchViewContents;

import org.eclipse.jface.viewers.Viewer;

public class JumpRepositorySearchViewSorter extends AbstractJumpCommonUIInvertableTableSorter {

	/**
	 * Column whose attribute drives every comparison; the constructor always replaces this SCORE
	 * default.
	 */
	private JumpRepositorySearchViewContents.ColumnDescriptor _field = JumpRepositorySearchViewContents.ColumnDescriptor.SCORE;


	public JumpRepositorySearchViewSorter(JumpRepositorySearchViewContents.ColumnDescriptor column) {
		_field = column;
	}

	/**
	 * Compares the strings "false" and "true", so false orders before true; for example, (false,
	 * true) gives a negative result.
	 */
	private static int booleanCompare(boolean e1, boolean e2)  
	{  
		String e1String = Boolean.toString(e1);  
		String e2String = Boolean.toString(e2);  
		return e1String.compareTo(e2String);  
	}  

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {

		// Both elements must be search results, or the cast throws ClassCastException.
		JumpRepositoryAbstractSearchResult result1 = (JumpRepositoryAbstractSearchResult) e1;
		JumpRepositoryAbstractSearchResult result2 = (JumpRepositoryAbstractSearchResult) e2;

		switch (_field) {
		case RECORD_TYPE: return result1.getType() - result2.getType();
		case TITLE_VERSION: return result1.getTitle().compareTo(result2.getTitle());
		case APPLICATION: return result1.getApplication().compareTo(result2.getApplication());
		// The operands are swapped relative to the other cases, so higher relevance sorts first.
		case SCORE: return (int) (result2.getRelevance() - result1.getRelevance());
		case RANKING_VOTES: return (int) (result1.getRanking() - result2.getRanking());
		case DESCRIPTION: return result1.getDescription().compareTo(result2.getDescription());
		case COMPANY: return result1.getCompany().compareTo(result2.getCompany());
		case AUTHOR: return result1.getAuthor().compareTo(result2.getAuthor());
		case DEVICE: return result1.getDevice().compareTo(result2.getDevice());
		case MODIFICATION_DATE: return result1.getModificationDate().compareTo(result2.getModificationDate());
		case PRIVATE: return booleanCompare(result1.isPrivate(), result2.isPrivate());
		// Any column without a case here treats all rows as equal.
		default: return 0;
		}
	}

}
