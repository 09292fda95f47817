/*
 * Describes one issue property: its label, its values as strings, and integer minimum and maximum
 * bounds.
 */
package com.bralatro.jumpdesktop.platform.core.issues;

import java.util.List;

public interface IIssueProperty {
	
	public enum IssuePropertyType {LIST, RANGE, CHECKBOX};
	
	public String getIssueLabel();

	public List<String> getValuesAsStringList();

	public int getMinimumValue();	
	
	public int getMaximumValue();

	
}
