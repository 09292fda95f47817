/*
 * Weave operations shared by every expression kind. Placeholders are expanded per node, so each
 * match gets its own text for $*.
 */
package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;

/**
 * Expressions in method bodies. In replacing code $* stands for the original expression; around
 * calls $1..$n and $$ stand for its arguments.
 */
public interface IExpressionPointcut {

	/** Inserts statements before the statement holding the expression. */
	void insertBefore(String code) throws AdjustException;

	/** Inserts statements after the statement holding the expression. */
	void insertAfter(String code) throws AdjustException;

	/**
	 * Code may be "$_ = expr;" or a bare expression. A call that stands as a statement may also be
	 * replaced by statements.
	 */
	void replace(String code) throws AdjustException;

	/** Drops a call standing as a statement, else puts the default value of its type in its place. */
	void stub() throws AdjustException;

	/** Adds code to the value: "e" becomes "(e) + (code)". */
	void increment(String code) throws AdjustException;

	/** Subtracts code from the value: "e" becomes "(e) - (code)". */
	void decrement(String code) throws AdjustException;
}
