/*
 * Re-declares five IPointcut members unchanged and adds setPublic, a no-argument call that
 * declares AdjustmentException like the rest.
 */
package com.solviza.coreserv.transformation.adjustment;

public abstract interface IFieldPointcut
  extends IPointcut
{
  public abstract void insertAfter(String code)
    throws AdjustmentException;
  
  public abstract void insertBefore(String code)
    throws AdjustmentException;
  
  public abstract void replace(String code)
    throws AdjustmentException;
  
  public abstract void setPublic()
    throws AdjustmentException;
  
  public abstract void networkDebugMsgBefore(String serverUrl, String message)
    throws AdjustmentException;
  
  public abstract void networkDebugMsgAfter(String serverUrl, String message)
    throws AdjustmentException;
}
