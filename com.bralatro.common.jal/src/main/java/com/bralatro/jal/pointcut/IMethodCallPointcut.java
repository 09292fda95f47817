package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;

/**
 * Method calls, or "new" expressions, in method bodies.
 */
public interface IMethodCallPointcut extends IExpressionPointcut {

	/** The argument paramNo (1-based) of each call. */
	IExpressionPointcut getArgument(int paramNo) throws AdjustException;

	/** Replaces only the calls made on an object of the given class. */
	void replaceForClass(String className, String code) throws AdjustException;
}
