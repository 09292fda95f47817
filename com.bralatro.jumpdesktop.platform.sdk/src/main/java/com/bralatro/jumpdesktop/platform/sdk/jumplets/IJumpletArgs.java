/*
 * Read-only argument; a required one without any value is rejected during validation.
 */
package com.bralatro.jumpdesktop.platform.sdk.jumplets;

/**
 * A named argument of a jumplet or aspect engine.
 */
public interface IJumpletArgs {

	public String getName();

	public String getValue();

	public boolean isRequired();
}
