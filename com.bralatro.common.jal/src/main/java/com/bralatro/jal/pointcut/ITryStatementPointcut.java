/*
 * Declares how to look up a catch clause inside a matched try statement, keyed by exception class
 * name.
 */
package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;

public interface ITryStatementPointcut {

	/** The catch clause of the exception class, or the first one for null. */
	ICatchClausePointcut getCatch(String exceptionClassName) throws AdjustException;
}
