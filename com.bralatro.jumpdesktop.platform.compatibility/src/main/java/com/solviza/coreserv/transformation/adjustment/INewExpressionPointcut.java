/*
 * Carries setModifier plus the same twelve parameter-editing overloads as IMethodCallPointcut,
 * with identical signatures, but none of its return-value methods. Calls written against those
 * twelve methods compile against either interface, though no common subtype declaring them is
 * shown here.
 */
package com.solviza.coreserv.transformation.adjustment;

public abstract interface INewExpressionPointcut
  extends IBaseMethodPointcut
{
  public abstract void setModifier(int modifier)
    throws AdjustmentException;
  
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
  
  /**
   * incrementParameter(0, 1) binds to the int overload and incrementParameter(0, 1L) to the long
   * one; the index is an int in every form.
   */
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
