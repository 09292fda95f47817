/*
 * A start-up step that keeps its failure instead of throwing it, because run() cannot throw
 * checked exceptions; callers read getException after run returns.
 */
package com.bralatro.jump.common.core;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * An initialization step: run() calls execute() and keeps its failure for getException().
 */
public interface IJumpCommonUIRunnable extends Runnable {

	public void execute() throws JumpBaseException;

	public String getFriendlyName();

	public JumpBaseException getException();
}
