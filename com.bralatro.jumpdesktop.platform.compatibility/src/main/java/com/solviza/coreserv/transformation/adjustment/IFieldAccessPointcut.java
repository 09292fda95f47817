/*
 * Extends IBaseMethodPointcut with setModifier and three families that set, increment or decrement
 * a value given as a String, int or long. Its member list is identical to IFieldWriterPointcut's,
 * so one class can implement both with a single set of methods.
 */
package com.solviza.coreserv.transformation.adjustment;

public abstract interface IFieldAccessPointcut
  extends IBaseMethodPointcut
{
  public abstract void setModifier(int modifier)
    throws AdjustmentException;
  
  /**
   * Overload choice follows the argument's static type: modifyReturnValue(5) binds to the int form
   * and modifyReturnValue(5L) to the long form, while a short or char variable widens to int.
   */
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
}
