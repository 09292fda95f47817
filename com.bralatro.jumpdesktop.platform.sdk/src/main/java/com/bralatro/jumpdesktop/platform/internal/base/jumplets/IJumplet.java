/*
 * Contract for a jumplet: an id and a name for reporting, plus four phase methods, each of which
 * may throw JumpProcessException.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets;

import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

/**
 * A jumplet: one transformation step of a jump. The jumplet-execute task calls its phases in this
 * order: jumpletInit, validateArgs, jumpletExecute and, always, jumpletCleanup.
 */
public interface IJumplet {

	public String getJumpletId();

	public String getJumpletName();

	public void jumpletInit() throws JumpProcessException;

	/**
	 * Runs after jumpletInit. StampJadJumplet and TraceJumplet throw here when a required argument
	 * is missing or empty.
	 */
	public void validateArgs() throws JumpProcessException;

	public void jumpletExecute() throws JumpProcessException;

	public void jumpletCleanup() throws JumpProcessException;
}
