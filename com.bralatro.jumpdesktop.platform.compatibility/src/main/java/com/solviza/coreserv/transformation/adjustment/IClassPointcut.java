/*
 * Declares the operations an implementation offers on one whole class, as an interface with no
 * code of its own. These cover structural edits (adding or removing interfaces, nested classes,
 * fields, methods and constructors, and setting the superclass), replacement of constants and
 * calls, queries about the class and its hierarchy, and a large set of instrumentation calls. It
 * extends IPointcut and re-declares nine of that interface's members with the same signatures,
 * which adds nothing to the contract. Every member declares the checked AdjustmentException except
 * getClassName, addNestedClass, getClassHierarchy, isSubclassOf, isInterface, getInterfaces,
 * hasImplemented and the generate methods.
 */
package com.solviza.coreserv.transformation.adjustment;

public interface IClassPointcut
  extends IPointcut
{
  String getClassName();
  
  void addInterface(String interfaceName)
    throws AdjustmentException;
  
  /**
   * Overload that adds a String[] of method names. A literal null as the second argument still
   * resolves here, since no other addInterface overload has two parameters.
   */
  void addInterface(String interfaceName, String[] methods)
    throws AdjustmentException;
  
  /**
   * Takes a boolean isStatic and, unlike the other add methods, declares no checked exception, so
   * a caller needs no try block for it.
   */
  void addNestedClass(String nestedClassName, boolean isStatic);
  
  void addField(String fieldSource)
    throws AdjustmentException;
  
  void addMethod(String methodSource)
    throws AdjustmentException;
  
  void addConstructor(String constructorSource)
    throws AdjustmentException;
  
  void removeConstructor()
    throws AdjustmentException;
  
  /**
   * Deprecated, with the same single String parameter as removeConstructor(String signature)
   * below. Both declare AdjustmentException, so moving a call from one to the other needs no
   * change to its exception handling.
   */
  @Deprecated
  void removeConstrcutor(String signature)
    throws AdjustmentException;
  
  void removeConstructor(String signature)
    throws AdjustmentException;
  
  void removeMethod(String methodName)
    throws AdjustmentException;
  
  void removeMethod(String methodName, String signature)
    throws AdjustmentException;
  
  void removeField(String fieldName)
    throws AdjustmentException;
  
  /**
   * The one-argument removeField(String) has no removeReferences flag; which value it behaves like
   * is left to the implementation.
   */
  void removeField(String fieldName, boolean removeReferences)
    throws AdjustmentException;
  
  void replaceInteger(int oldValue, int newValue)
    throws AdjustmentException;
  
  void replaceIntegerStaticInit(int oldValue, int newValue)
    throws AdjustmentException;
  
  /**
   * replaceConstantPool and replaceConstantPoolPartialMatch share the (String oldValue, String
   * newValue) shape, so switching a call site from one to the other compiles unchanged.
   */
  void replaceConstantPool(String oldValue, String newValue)
    throws AdjustmentException;
  
  void replaceConstantPoolPartialMatch(String oldValue, String newValue)
    throws AdjustmentException;
  
  /**
   * This four-argument form has no staticSignature; the five-argument overload adds it as a
   * trailing String.
   */
  void replaceMethodWithStaticMethod(String methodName, String signature, String staticClassName, String staticMethodName)
    throws AdjustmentException;
  
  void replaceMethodWithStaticMethod(String methodName, String signature, String staticClassName, String staticMethodName, String staticSignature)
    throws AdjustmentException;
  
  void insertAfter(String code)
    throws AdjustmentException;
  
  void insertBefore(String code)
    throws AdjustmentException;
  
  void replace(String code)
    throws AdjustmentException;
  
  /**
   * getMethods and getMethodSignatures, like getConstructors and getConstructorSignatures, return
   * String arrays but still declare AdjustmentException, so even these reads can fail with a
   * checked exception.
   */
  String[] getMethods()
    throws AdjustmentException;
  
  String[] getMethodSignatures()
    throws AdjustmentException;
  
  String[] getConstructors()
    throws AdjustmentException;
  
  String[] getConstructorSignatures()
    throws AdjustmentException;
  
  String getSuperClassName()
    throws AdjustmentException;
  
  /**
   * getClassHierarchy, isSubclassOf, isInterface, getInterfaces and hasImplemented declare no
   * checked exception, unlike getSuperClassName above.
   */
  String[] getClassHierarchy();
  
  boolean isSubclassOf(String className);
  
  boolean isInterface();
  
  String[] getInterfaces();
  
  void setInterfaces(String[] interfaceNames)
    throws AdjustmentException;
  
  boolean hasImplemented(String interfaceName);
  
  void setSuperClass(String superClassName)
    throws AdjustmentException;
  
  /**
   * Nine overloads follow, combining an optional keyCode, optional x and y, and an optional method
   * name given as a String or a String[]. A call with a bare null literal,
   * enablePersistentCanvasDebugConsole(null), fails to compile because the String and String[]
   * overloads are equally specific.
   */
  void enablePersistentCanvasDebugConsole(int keyCode)
    throws AdjustmentException;
  
  void enablePersistentCanvasDebugConsole(int keyCode, int x, int y)
    throws AdjustmentException;
  
  void enablePersistentCanvasDebugConsole()
    throws AdjustmentException;
  
  void enablePersistentCanvasDebugConsole(String methodName, int keyCode)
    throws AdjustmentException;
  
  void enablePersistentCanvasDebugConsole(String[] methodNames, int keyCode)
    throws AdjustmentException;
  
  void enablePersistentCanvasDebugConsole(String methodName, int keyCode, int x, int y)
    throws AdjustmentException;
  
  void enablePersistentCanvasDebugConsole(String[] methodNames, int keyCode, int x, int y)
    throws AdjustmentException;
  
  void enablePersistentCanvasDebugConsole(String methodName)
    throws AdjustmentException;
  
  void enablePersistentCanvasDebugConsole(String[] methodNames)
    throws AdjustmentException;
  
  /**
   * The three autoDebugMessage overloads add, in turn, a String signature and then a String
   * message; autoDebugMessageInConstructor takes only a signature.
   */
  void autoDebugMessage(String methodName)
    throws AdjustmentException;
  
  void autoDebugMessageInConstructor(String signature)
    throws AdjustmentException;
  
  void autoDebugMessage(String methodName, String signature)
    throws AdjustmentException;
  
  /**
   * Returns a String built from the message rather than returning void like the editing methods,
   * and declares no checked exception.
   */
  String generateDebugMessageCode(String message);
  
  void autoDebugMessage(String methodName, String signature, String message)
    throws AdjustmentException;
  
  void enableCanvasDebugConsole(int keyCode)
    throws AdjustmentException;
  
  void enableCanvasDebugConsole(int keyCode, int x, int y)
    throws AdjustmentException;
  
  void enableTransparentCanvasDebugConsole(int keyCode, int transparency)
    throws AdjustmentException;
  
  void measureFPS()
    throws AdjustmentException;
  
  void enableStopWatch()
    throws AdjustmentException;
  
  void enableStopWatch(int keyCode)
    throws AdjustmentException;
  
  /**
   * The three stop-watch generators take no argument and return a String without declaring
   * AdjustmentException, unlike enableStopWatch.
   */
  String generateStartStopWatchCode();
  
  String generateStopStopWatchCode();
  
  String generateClearStopWatchCode();
  
  void watchMemory()
    throws AdjustmentException;
  
  void watchRMS()
    throws AdjustmentException;
  
  /**
   * Nine emulatePauseApp overloads cover every mix of no target, one method name or a String[] of
   * names, with or without an int[] of key codes. An int interval appears only alongside key
   * codes. emulatePauseApp(null) does not compile, since the String, String[] and int[] overloads
   * all accept null and none is more specific.
   */
  void emulatePauseApp()
    throws AdjustmentException;
  
  void emulatePauseApp(String methodName)
    throws AdjustmentException;
  
  void emulatePauseApp(String[] methodNames)
    throws AdjustmentException;
  
  void emulatePauseApp(int[] keyCodes)
    throws AdjustmentException;
  
  void emulatePauseApp(String methodName, int[] keyCodes)
    throws AdjustmentException;
  
  void emulatePauseApp(String[] methodNames, int[] keyCodes)
    throws AdjustmentException;
  
  void emulatePauseApp(int[] keyCodes, int interval)
    throws AdjustmentException;
  
  void emulatePauseApp(String methodName, int[] keyCodes, int interval)
    throws AdjustmentException;
  
  void emulatePauseApp(String[] methodNames, int[] keyCodes, int interval)
    throws AdjustmentException;
  
  void logRuntimeInfo(String methodName)
    throws AdjustmentException;
  
  void profileClass(String className)
    throws AdjustmentException;
  
  void logExceptions(String methodName)
    throws AdjustmentException;
  
  /**
   * These four network-debug members repeat IPointcut's declarations with identical signatures.
   */
  void appendNetworkDebugMsgCache(String message)
    throws AdjustmentException;
  
  void networkDebugMsgBefore(String serverUrl, String message)
    throws AdjustmentException;
  
  void networkDebugMsgAfter(String serverUrl, String message)
    throws AdjustmentException;
  
  void flushNetworkDebugMsgs(String serverUrl)
    throws AdjustmentException;
}
