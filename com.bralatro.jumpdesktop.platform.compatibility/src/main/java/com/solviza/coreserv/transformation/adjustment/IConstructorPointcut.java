/*
 * Adds a catch around the constructor and integer replacement to the base method pointcut, with or
 * without an occurrence list.
 */
package com.solviza.coreserv.transformation.adjustment;

/**
 * A constructor: its body and a catch around it.
 */
public interface IConstructorPointcut extends IBaseMethodPointcut {

	void addCatch(String exceptionClassname, String catchCode) throws AdjustmentException;

	void replaceInteger(int oldInt, int newInt, int[] occ);

	void replaceInteger(int oldInt, int newInt);
}
