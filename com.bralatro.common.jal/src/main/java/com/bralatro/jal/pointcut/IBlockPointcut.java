package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;

/**
 * A block of statements. In inserted code $1..$n stand for the parameters of the enclosing
 * method, $$ for all of them.
 */
public interface IBlockPointcut {

	/** Inserts statements at the start (after a constructor's this/super call). */
	void insertBefore(String code) throws AdjustException;

	/** Inserts statements at the end, before a final return or throw. */
	void insertAfter(String code) throws AdjustException;

	/** Replaces the statements of the block. */
	void replace(String code) throws AdjustException;

	/** Empties the block, leaving a default return where the method returns a value. */
	void stub() throws AdjustException;
}
