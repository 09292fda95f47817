/*
 * Groups four IPointcut members under a separate type and re-declares each with the same
 * signature, so implementing it requires nothing that IPointcut does not already require.
 */
package com.solviza.coreserv.transformation.adjustment;

public abstract interface IExceptionHandlerPointcut
  extends IPointcut
{
  public abstract void insertAfter(String code)
    throws AdjustmentException;
  
  public abstract void setModifier(int modifier)
    throws AdjustmentException;
  
  public abstract void replace(String code)
    throws AdjustmentException;
  
  public abstract void networkDebugMsgAfter(String serverUrl, String message)
    throws AdjustmentException;
}
