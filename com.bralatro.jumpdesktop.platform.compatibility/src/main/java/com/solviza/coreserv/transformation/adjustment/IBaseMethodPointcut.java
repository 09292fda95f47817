/*
 * Names the method a pointcut lies in, by its name and its signature.
 */
package com.solviza.coreserv.transformation.adjustment;

/**
 * A pointcut inside a method: the method it lies in.
 */
public interface IBaseMethodPointcut extends IPointcut {

	String getMethodName();

	String getMethodSignature();
}
