/*
 * Extends IBaseMethodPointcut with setModifier and String, int and long overloads that set,
 * increment or decrement a value. The members match IFieldAccessPointcut's one for one.
 */
package com.solviza.coreserv.transformation.adjustment;

public abstract interface IFieldWriterPointcut
  extends IBaseMethodPointcut
{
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
  
  /**
   * The decrement overloads mirror the increment ones argument for argument. A delta such as
   * 3_000_000_000L needs the long form, since it does not fit in an int.
   */
  public abstract void decrementReturnValue(String delta)
    throws AdjustmentException;
  
  public abstract void decrementReturnValue(int delta)
    throws AdjustmentException;
  
  public abstract void decrementReturnValue(long delta)
    throws AdjustmentException;
}
