/*
 * Three-phase contract: each phase takes an IAdjustment and can report failure only through the
 * checked AdjustException.
 */
package com.bralatro.jumpdesktop.platform.sdk.jumplets;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IAdjustment;

/**
 * The aspect engine of a source jumplet (generated AE_* classes): the weaver calls preExecute,
 * execute and postExecute with the adjustment of the sources being woven.
 */
public interface IAspectEngine {

	public void preExecute(IAdjustment adj) throws AdjustException;

	public void execute(IAdjustment adj) throws AdjustException;

	public void postExecute(IAdjustment adj) throws AdjustException;
}
