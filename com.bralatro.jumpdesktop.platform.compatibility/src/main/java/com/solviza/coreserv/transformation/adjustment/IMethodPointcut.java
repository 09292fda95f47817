/*
 * Extends the base method pointcut with operations on a method's body and on its declaration. Body
 * operations wrap the method in a catch, replace integer constants, or flush the event queue
 * before or after it. The flush can also run from a new thread with a sleep time. Other body
 * operations add profiling or exception debugging keyed by a string. Declaration operations change
 * visibility, synchronization or name, and read the parameters, abstractness and signature. All
 * but the two replaceInteger overloads declare AdjustmentException.
 */
package com.solviza.coreserv.transformation.adjustment;

/**
 * A method: its body (insert, replace, stub) and its declaration.
 */
public interface IMethodPointcut extends IBaseMethodPointcut {

	void addCatch(String exceptionClassname, String catchCode) throws AdjustmentException;

	boolean isAbstract() throws AdjustmentException;

	void replaceInteger(int oldInt, int newInt, int[] occurrence);

	void replaceInteger(int oldInt, int newInt);

	void flushEventQueueBefore() throws AdjustmentException;

	void flushEventQueueAfter() throws AdjustmentException;

	void flushEventQueueInNewThreadBefore(int sleepTime) throws AdjustmentException;

	void flushEventQueueInNewThreadAfter(int sleepTime) throws AdjustmentException;

	void flushEventQueueInNewThreadContinuous(int sleepTime) throws AdjustmentException;

	void setPublic() throws AdjustmentException;

	void setSynchronized() throws AdjustmentException;

	void unsetSynchronized() throws AdjustmentException;

	void rename(String newMethodName) throws AdjustmentException;

	int getParameterNum() throws AdjustmentException;

	void debugException(String exceptionClassname, String catchCode) throws AdjustmentException;

	void profileMethod(String luid) throws AdjustmentException;

	void profileMethodImmediate(String luid) throws AdjustmentException;

	String[] getParameterTypes() throws AdjustmentException;

	String getSignature() throws AdjustmentException;
}
