/*
 * Plain bean that Ant fills from the dep element's attributes through the two setters. Both fields
 * stay null until they are set.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets;

/**
 * The nested &lt;dep jumpletId=".." jumpletRevision=".."/&gt; element of a jumplet task.
 */
public class JumpletDependency implements IJumpletDependency {

	private String jumpletId;
	private String jumpletRevision;

	public String getJumpletId() {
		return jumpletId;
	}

	public void setJumpletId(String jumpletId) {
		this.jumpletId = jumpletId;
	}

	public String getJumpletRevision() {
		return jumpletRevision;
	}

	public void setJumpletRevision(String jumpletRevision) {
		this.jumpletRevision = jumpletRevision;
	}
}
