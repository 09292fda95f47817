/*
 * Derives the search view ID from the view class's canonical name, keeping both in step.
 */
package com.bralatro.jump.repository.ui.constants;

import com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchView;

public interface IJumpRepositoryUIPluginMainConstants {
	
	public static final String SEARCH_VIEW_ID = JumpRepositorySearchView.class.getCanonicalName();
	
}
