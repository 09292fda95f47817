/*
 * Names a depended-on jumplet by its id and revision only.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets;

/**
 * A jumplet another jumplet depends on.
 */
public interface IJumpletDependency {

	public String getJumpletId();

	public String getJumpletRevision();
}
