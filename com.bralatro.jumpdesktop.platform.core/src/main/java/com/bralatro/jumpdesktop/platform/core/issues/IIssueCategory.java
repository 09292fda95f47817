package com.bralatro.jumpdesktop.platform.core.issues;

import java.util.Set;

/**
 * An issue category, described by its issue properties
 */
public interface IIssueCategory  {
	
	/**
	 * A Set, so each property is held at most once by its equals.
	 */
	public Set<IIssueProperty> getIssueProperties();
}
