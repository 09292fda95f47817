/*
 * Extends IBaseMethodPointcut with replaceForClass, flushEventQueue and setModifier. It adds
 * String, int and long overloads that set, increment or decrement a return value. It also has four
 * overloads each to set, increment or decrement parameters, either one index at a time or through
 * an int[] of indices with a String[] of values. Every member declares AdjustmentException.
 */
package com.solviza.coreserv.transformation.adjustment;

public abstract interface IMethodCallPointcut
  extends IBaseMethodPointcut
{
  /**
   * replaceForClass is the only member here that takes a class name alongside a code string.
   */
  public abstract void replaceForClass(String className, String code)
    throws AdjustmentException;
  
  public abstract void flushEventQueue()
    throws AdjustmentException;
  
  public abstract void setModifier(int modifier)
    throws AdjustmentException;
  
  public abstract void modifyReturnValue(String value)
    throws AdjustmentException;
  
  public abstract void modifyReturnValue(int value)
    throws AdjustmentException;
  
  public abstract void modifyReturnValue(long value)
    throws AdjustmentException;
  
  public abstract void incrementReturnValue(String delta)
    throws AdjustmentException;
  
  public abstract void incrementReturnValue(int delta)
    throws AdjustmentException;
  
  public abstract void incrementReturnValue(long delta)
    throws AdjustmentException;
  
  public abstract void decrementReturnValue(String delta)
    throws AdjustmentException;
  
  public abstract void decrementReturnValue(int delta)
    throws AdjustmentException;
  
  public abstract void decrementReturnValue(long delta)
    throws AdjustmentException;
  
  /**
   * The signature does not tie the two array lengths together, so an implementation decides what
   * unequal lengths do. Only String values can be given in bulk; int and long values need the
   * single-index overloads.
   */
  public abstract void modifyParameter(int[] indices, String[] values)
    throws AdjustmentException;
  
  public abstract void modifyParameter(int index, String value)
    throws AdjustmentException;
  
  public abstract void modifyParameter(int index, int value)
    throws AdjustmentException;
  
  public abstract void modifyParameter(int index, long value)
    throws AdjustmentException;
  
  public abstract void incrementParameter(int[] indices, String[] deltas)
    throws AdjustmentException;
  
  public abstract void incrementParameter(int index, String delta)
    throws AdjustmentException;
  
  public abstract void incrementParameter(int index, int delta)
    throws AdjustmentException;
  
  public abstract void incrementParameter(int index, long delta)
    throws AdjustmentException;
  
  public abstract void decrementParameter(int[] indices, String[] deltas)
    throws AdjustmentException;
  
  public abstract void decrementParameter(int index, String delta)
    throws AdjustmentException;
  
  public abstract void decrementParameter(int index, int delta)
    throws AdjustmentException;
  
  public abstract void decrementParameter(int index, long delta)
    throws AdjustmentException;
}
