/*
 * Defines the base contract that IClassPointcut, IExceptionHandlerPointcut and IFieldPointcut
 * extend directly. It covers editing at an int position with code given as a String, before,
 * after, replace and stub shortcuts, and modifier changes. It also has helpers returning generated
 * array code as a String, plus network-debug, softkey-label, record-store and resource calls, and
 * a block of deprecated softkey setters. Every member except getClassName, deferAdjustmentBegin,
 * deferAdjustmentEnd and toString declares AdjustmentException.
 */
package com.solviza.coreserv.transformation.adjustment;

public abstract interface IPointcut
{
  /**
   * The three position constants are 0, 1 and 2. editAtPointcut's position parameter is a plain
   * int, so any int value compiles, and what other values do is up to the implementation.
   */
  public static final int POINTCUT_BEFORE = 0;
  public static final int POINTCUT_REPLACE = 1;
  public static final int POINTCUT_AFTER = 2;
  
  public abstract void editAtPointcut(int position, String code)
    throws AdjustmentException;
  
  public abstract String getClassName();
  
  public abstract void insertBefore(String code)
    throws AdjustmentException;
  
  public abstract void insertAfter(String code)
    throws AdjustmentException;
  
  public abstract void replace(String code)
    throws AdjustmentException;
  
  public abstract void stub()
    throws AdjustmentException;
  
  public abstract void setModifier(int modifier)
    throws AdjustmentException;
  
  /**
   * deferAdjustmentBegin and deferAdjustmentEnd take no arguments and declare no checked
   * exception; the interface itself does not enforce that they are called in pairs.
   */
  public abstract void deferAdjustmentBegin();
  
  public abstract void deferAdjustmentEnd();
  
  /**
   * Re-declaring toString as abstract does not oblige an implementing class to write one, since
   * every class already inherits toString from Object.
   */
  public abstract String toString();
  
  /**
   * The array parameter is typed Object, so an int[], a String[] or any other reference compiles,
   * and a primitive argument would be autoboxed. The 2d and 3d forms add a typeName String.
   */
  public abstract String generateArrayCode(Object array, String variableName)
    throws AdjustmentException;
  
  public abstract String generate2dArrayCode(Object array, String variableName, String typeName)
    throws AdjustmentException;
  
  public abstract String generate3dArrayCode(Object array, String variableName, String typeName)
    throws AdjustmentException;
  
  /**
   * Deprecated; it takes a single int state.
   */
  @Deprecated
  public abstract void setImageCacheState(int state)
    throws AdjustmentException;
  
  public abstract void networkDebugMsgBefore(String serverUrl, String message)
    throws AdjustmentException;
  
  public abstract void networkDebugMsgAfter(String serverUrl, String message)
    throws AdjustmentException;
  
  public abstract void appendNetworkDebugMsgCache(String message)
    throws AdjustmentException;
  
  public abstract void flushNetworkDebugMsgs(String serverUrl)
    throws AdjustmentException;
  
  public abstract void logRuntimeInfo(String methodName)
    throws AdjustmentException;
  
  /**
   * The current softkey setters take a target, one or two labels and an int position. An optional
   * boolean repaint is left out by the shorter overloads, and clearSoftkeyLabels takes only a
   * target and a position.
   */
  public abstract void setSoftkeyLabelAffirmative(String target, String label, int position)
    throws AdjustmentException;
  
  public abstract void setSoftkeyLabelAffirmative(String target, String label, int position, boolean repaint)
    throws AdjustmentException;
  
  public abstract void setSoftkeyLabelNegative(String target, String label, int position)
    throws AdjustmentException;
  
  public abstract void setSoftkeyLabelNegative(String target, String label, int position, boolean repaint)
    throws AdjustmentException;
  
  public abstract void setSoftkeyLabels(String target, String leftLabel, String rightLabel, int position)
    throws AdjustmentException;
  
  public abstract void setSoftkeyLabels(String target, String leftLabel, String rightLabel, int position, boolean repaint)
    throws AdjustmentException;
  
  public abstract void clearSoftkeyLabels(String target, int position)
    throws AdjustmentException;
  
  public abstract void flushBufferedRecordStores(int mode)
    throws AdjustmentException;
  
  /**
   * Takes a resource name, a variable name and an int size; like the generate methods, it pairs
   * its input with a variable name.
   */
  public abstract void readResource(String resourceName, String variableName, int size)
    throws AdjustmentException;
  
  /**
   * Twenty deprecated setters follow. None takes a position argument or a repaint flag, whereas
   * the current setters above carry an int position.
   */
  @Deprecated
  public abstract void setSoftkeyLabelAffirmativeAfter(String target, String label)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelAffirmativeBefore(String target, String label)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelAffirmativeByLabelStringRefAfter(String target, String labelRef)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelAffirmativeByLabelStringRefBefore(String target, String labelRef)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelAfter(String target, String leftLabel, String rightLabel)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelBefore(String target, String leftLabel, String rightLabel)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelByLabelStringRefAfter(String target, String leftLabelRef, String rightLabelRef)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelByLabelStringRefBefore(String target, String leftLabelRef, String rightLabelRef)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelLeftPositionAfter(String target, String label)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelLeftPositionBefore(String target, String label)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelLeftPositionByLabelStringRefAfter(String target, String labelRef)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelLeftPositionByLabelStringRefBefore(String target, String labelRef)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelNegativeAfter(String target, String label)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelNegativeBefore(String target, String label)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelNegativeByLabelStringRefAfter(String target, String labelRef)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelNegativeByLabelStringRefBefore(String target, String labelRef)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelRightPositionAfter(String target, String label)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelRightPositionBefore(String target, String label)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelRightPositionByLabelStringRefAfter(String target, String labelRef)
    throws AdjustmentException;
  
  @Deprecated
  public abstract void setSoftkeyLabelRightPositionByLabelStringRefBefore(String target, String labelRef)
    throws AdjustmentException;
}
