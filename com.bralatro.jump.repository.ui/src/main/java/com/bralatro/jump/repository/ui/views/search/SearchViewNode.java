/*
 * Tree node whose display name is taken from the wrapped value.
 */
package com.bralatro.jump.repository.ui.views.search;

import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;

import org.eclipse.jface.viewers.TreeNode;

class SearchViewNode extends TreeNode {

	public SearchViewNode(Object value) {
		super(value);
	}

	
	/**
	 * Returns a search result's title, a String value itself, or an empty string for anything
	 * else, including null.
	 */
	public String getDislayName() {
		if (value instanceof JumpRepositoryAbstractSearchResult) {
			JumpRepositoryAbstractSearchResult searchResult = (JumpRepositoryAbstractSearchResult)getValue();
			return searchResult.getTitle();
		}
		if (value instanceof String)
			return (String)value;
		return "";
	}

}
