/*
 * Adapts the source-mode class adjustment interface to an AST class pointcut, which it fetches
 * from the adjustment's AST adjuster at construction. Edits such as adding fields, methods,
 * constructors and interfaces, and string or call replacements, go straight to that pointcut.
 * Class queries instead go through the project pointcut's info object, with the pointcut passed as
 * the argument. Errors from the AST layer are rethrown as AdjustmentException. Several debug and
 * emulation requests do nothing, and bytecode-style operations such as integer replacement and
 * member removal always throw. The stopwatch, memory and RMS helpers build Java source text and
 * insert it into the class's paint and keyPressed methods.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IClassPointcut;
import com.solviza.coreserv.transformation.adjustment.IMethodPointcut;
import com.bralatro.jal.exceptions.AdjustException;

class ClassPointcut extends PointcutBase implements IClassPointcut
{
	/**
	 * AST pointcut for this class, set once in the constructor and used by every edit and query
	 * after it.
	 */
	com.bralatro.jal.pointcut.IClassPointcut cpc;
	
	ClassPointcut(SRCAdjustment adj, String className) throws AdjustmentException
	{
		super(adj, className);
		
		// The compatibility flag is a static shared by all AST pointcuts, so it is raised only
		// around the lookup. The finally block lowers it again even when getClassPointcut throws.
		com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = true;
		
		try
		{
			cpc = adj.astAdj.getClassPointcut(className);
		}
		catch (AdjustException e)
		{
			// Only the message is carried over, so the AST exception is not kept as the cause.
			throw new AdjustmentException(e.getMessage());
		}
		finally
		{
			com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = false;
		}
	}
	
	public void addField(String fieldDeclaration) throws AdjustmentException
	{
		try
		{
			cpc.addField(fieldDeclaration);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * Declares the interface first, then adds each method macro in array order. If one addition
	 * fails, the interface and any methods already added stay in place and the error is rethrown.
	 */
	public void addInterface(String fullyQualifiedClassName,
			String[] methodMacroUnit) throws AdjustmentException
	{
		try
		{
			cpc.addInterface(fullyQualifiedClassName);
			for (int i = 0; i < methodMacroUnit.length; i++)
			{
				cpc.addMethod(methodMacroUnit[i]);
			}
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}

	public void addInterface(String fullyQualifiedClassName)
			throws AdjustmentException
	{
		try
		{
			cpc.addInterface(fullyQualifiedClassName);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	public void addMethod(String methodMacro) throws AdjustmentException
	{
		try
		{
			// A macro containing "$" has every occurrence of the class's full name replaced by its
			// short name before it is added. The cast assumes cpc is the AST implementation; any
			// other type raises ClassCastException.
			if (methodMacro.contains("$"))
			{
				com.bralatro.jal.astpointcutimpl.ClassPointcut astcpc = (com.bralatro.jal.astpointcutimpl.ClassPointcut)cpc;
				methodMacro = methodMacro.replace(astcpc.getFullName(), astcpc.getName());
			}
			cpc.addMethod(methodMacro);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	/**
	 * Applies the same "$" name rewrite as addMethod before handing the macro on as a constructor.
	 */
	public void addConstructor(String methodMacro) throws AdjustmentException
	{
		try
		{
			if (methodMacro.contains("$"))
			{
				com.bralatro.jal.astpointcutimpl.ClassPointcut astcpc = (com.bralatro.jal.astpointcutimpl.ClassPointcut)cpc;
				methodMacro = methodMacro.replace(astcpc.getFullName(), astcpc.getName());
			}
			cpc.addConstructor(methodMacro);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	/**
	 * Integer constants cannot be replaced in source mode, so this method and
	 * replaceIntegerStaticInit always throw.
	 */
	public void replaceInteger(int originalValue, int newValue) throws AdjustmentException
	{
		throw new AdjustmentException("replaceInteger is not supported in source mode");	
	}
	public void replaceIntegerStaticInit(int originalValue, int newValue) throws AdjustmentException
	{
		throw new AdjustmentException("replaceIntegerStaticInit is not supported in source mode");
	}
	
	/**
	 * In source mode, the constant-pool request becomes a replacement of every reference that
	 * matches the whole original string.
	 */
	public void replaceConstantPool(String originalString, String newString) throws AdjustmentException
	{
		try
		{
			cpc.replaceAllRef(originalString, newString);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	/**
	 * Unlike the other wrappers, this one passes the AST exception itself, so the cause is kept.
	 */
	public void replaceConstantPoolPartialMatch(String pattern, String newString) throws AdjustmentException
	{
		try
		{
			cpc.replacePartialString(pattern, newString);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e);
		}
	}
	
	/**
	 * Slash-separated names are turned into dotted ones before the call is rewritten. For example,
	 * "java/lang/String" becomes "java.lang.String", and dotted names pass through unchanged.
	 */
	public void replaceMethodWithStaticMethod(String className, String methodName, String replacementClass, String replacementMethod) throws AdjustmentException
	{
		className = className.replace("/", ".");
		replacementClass = replacementClass.replace("/", ".");
		try
		{
			cpc.replaceMethodCallWithStaticMethod(className, methodName, replacementClass, replacementMethod);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	public void replaceMethodWithStaticMethod(String className, String classSignature, String methodName, String replacementClass, String replacementMethod) throws AdjustmentException
	{
		className = className.replace("/", ".");
		replacementClass = replacementClass.replace("/", ".");
		try
		{
			cpc.replaceMethodCallWithStaticMethod(className, methodName, replacementClass, replacementMethod);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	/**
	 * Passes the given modifier as the first argument and 0 as the second.
	 */
	public void setModifier(int modifier) throws AdjustmentException
	{
		try
		{
			cpc.setModifiers(modifier, 0);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	/**
	 * Insertion, replacement and parameter edits belong to method pointcuts, so on a class
	 * pointcut each of these calls always throws.
	 */
	public void insertAfter( String macroUnit)
	throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - insertAfter");
	}

	public void insertBefore(String macroUnit)
			throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - insertBefore");	
	}

	public void modifyParameter(int n, String variableName)
			throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - modifyParameter");
	}

	public void incrementParameter(int paraNum, String changeBy)
			throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - incrementParameter");
	}

	public void decrementParameter(int paraNum, String changeBy)
			throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - decrementParameter");
	}

	public void replace(String macroUnit) throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - replace");
	}

	/**
	 * Member and superclass queries ask the project-wide pointcut info about this class's
	 * pointcut; errors are rethrown.
	 */
	public String[] getMethods() throws AdjustmentException
	{
		try
		{
			return adj.astAdj.getProjectPointcut().getPointcutInfo().getMethods(cpc);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	public String[] getConstructors() throws AdjustmentException
	{
		try
		{
			return adj.astAdj.getProjectPointcut().getPointcutInfo().getConstructors(cpc);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}

	public String getSuperClassName() throws AdjustmentException
	{
		try
		{
			return adj.astAdj.getProjectPointcut().getPointcutInfo().getSuperClass(cpc);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	/**
	 * Here a failure is printed and returned as null instead of thrown. isSubclassOf, isInterface
	 * and getInterfaces likewise fall back to false or null.
	 */
	public String[] getClassHierarchy()
	{
		try
		{
			return adj.astAdj.getProjectPointcut().getPointcutInfo().getSuperClasses(cpc);
		}
		catch (AdjustException e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public boolean isSubclassOf(String superClass)
	{
		try
		{
			return adj.astAdj.getProjectPointcut().getPointcutInfo().isSubclassOf(cpc, superClass);
		}
		catch (AdjustException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean isInterface()
	{
		try
		{
			// The interface check is reached only through the cast to the AST implementation.
			return ((com.bralatro.jal.astpointcutimpl.ClassPointcut)cpc).isInterface();
		}
		catch (AdjustException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public String[] getInterfaces()
	{
		try
		{
			return adj.astAdj.getProjectPointcut().getPointcutInfo().getInterfaces(cpc);
		}
		catch (AdjustException e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Existing interfaces are cleared before the new ones are added, so the array replaces the
	 * whole list, and an empty array leaves none. If an addition fails, the interfaces added
	 * before it remain.
	 */
	public void setInterfaces(String[] interfaces) throws AdjustmentException
	{
		try
		{
			cpc.clearInterfaces();
			for (String interfaceName : interfaces)
			{
				cpc.addInterface(interfaceName);
			}
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	public void setSuperClass(String superClass) throws AdjustmentException
	{
		try
		{
			cpc.setSuperClass(superClass);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	/**
	 * Checks only the names returned by getInterfaces, using exact string equality. For example,
	 * with interfaces {"a.B", "a.C"}, "a.C" gives true and "C" gives false. A null list, including
	 * one from a failed lookup, gives false.
	 */
	public boolean hasImplemented(String className)
	{
		String[] interfaces = getInterfaces();
		if (interfaces == null)
		{
			return false;
		}
		for (int i = 0; i < interfaces.length; i++)
		{
			if (className.equals(interfaces[i]))
			{
				return true;
			}
		}
		return false;
	}
	
	public void postcommit()
	{
		super.postcommit();
	}
	
	/**
	 * Deferred method processing is not available in source mode; callers always get an exception.
	 */
	void processDeferredMethods() throws AdjustmentException
	{
		throw new AdjustmentException("ProcessDeferredMethods is not supported in source mode");
	}
	

	
	/**
	 * Each overload of this method ends in the four-argument array form, which does nothing here.
	 * The shorter overloads only fill in defaults, such as 3 messages, position 0,0, or the MIDlet
	 * class names taken from the adjustment.
	 */
	public void enablePersistentCanvasDebugConsole(int msgCount) 
	throws AdjustmentException
	{
		enablePersistentCanvasDebugConsole(msgCount, 0, 0);
	}
	
	public void enablePersistentCanvasDebugConsole(String[] midletNames, int numMsgs) throws AdjustmentException
	{
		enablePersistentCanvasDebugConsole(midletNames, numMsgs, 0, 0);
	}
	
	public void enablePersistentCanvasDebugConsole(String midletName, int numMsgs, int x, int y) throws AdjustmentException
	{
		enablePersistentCanvasDebugConsole(new String[]{midletName}, numMsgs, x, y);
	}
	public void enablePersistentCanvasDebugConsole(int numMsgs, int x, int y) throws AdjustmentException
	{
		enablePersistentCanvasDebugConsole(adj.getMIDletClassNames(), numMsgs, 0, 0);
	}
	public void enablePersistentCanvasDebugConsole(String[] midletNames, int numMsgs, int x, int y) throws AdjustmentException
	{
		// Does nothing in source mode.
	}
	public void enablePersistentCanvasDebugConsole() throws AdjustmentException
	{
		enablePersistentCanvasDebugConsole(adj.getMIDletClassNames());
	}
	public void enablePersistentCanvasDebugConsole(String midletName) throws AdjustmentException
	{
		enablePersistentCanvasDebugConsole(new String[]{midletName});
	}
	public void enablePersistentCanvasDebugConsole(String[] midletNames) throws AdjustmentException
	{
		enablePersistentCanvasDebugConsole(midletNames, 3, 0, 0);
	}
	public void enablePersistentCanvasDebugConsole(String midletName, int numMsgs) throws AdjustmentException
	{
		enablePersistentCanvasDebugConsole(new String[]{midletName}, numMsgs);
	}
	
	/**
	 * Automatic debug messages cannot be added in source mode; each of these overloads always
	 * throws.
	 */
	public void autoDebugMessage(String methodName)throws AdjustmentException
	{
		throw new AdjustmentException("autoDebugMessage is not supported in source");
	}

	public void autoDebugMessage(String methodName, String signature) throws AdjustmentException
	{
		throw new AdjustmentException("autoDebugMessage is not supported in source");
	}

	public void autoDebugMessage(String methodName, String signature, String message)throws AdjustmentException
	{
		throw new AdjustmentException("autoDebugMessage is not supported in source");
	}
	
	public void autoDebugMessageInConstructor(String signature)throws AdjustmentException
	{
		throw new AdjustmentException("autoDebugMessageInConstructor is not supported in source");
	}

	/**
	 * Forwards to the three-argument form with position 0,0, and that form does nothing here. As a
	 * result, the calls to it from watchMemory and watchRMS add no console.
	 */
	public void enableCanvasDebugConsole(int msgCount) 
	throws AdjustmentException
	{
		enableCanvasDebugConsole(msgCount, 0, 0);
	}
	
	public void enableCanvasDebugConsole(int msgCount, int x, int y) 
	throws AdjustmentException
	{
		// Does nothing in source mode.
	}
        
	/**
	 * Always throws in this mode.
	 */
	public void enableTransparentCanvasDebugConsole(int msgCount, int transparentTextColor)
		throws AdjustmentException
        {
              throw new AdjustmentException("enableTransparentCanvasDebugConsole is not supported");
        }

	/**
	 * Builds one statement that calls the class's static addDebugMsg, prefixing the expression
	 * with an empty string so that any type is turned into a String by concatenation. For class
	 * Foo and msg "x + 1" the result is Foo.addDebugMsg("" + (x + 1));. The parentheses make the
	 * expression evaluate before the concatenation.
	 */
	public String generateDebugMessageCode(String msg) 
	{
		return className + "." + "addDebugMsg(\"\" + (" + msg + "));";
	}
	public void measureFPS() throws AdjustmentException
	{
		// Does nothing in source mode.
	}
	
	public void enableStopWatch(int key) throws AdjustmentException
	{
		// The pointcut is fetched again through the adjustment, so these edits go through the
		// public interface. Three static fields hold the running total, the start time and the
		// running flag.
		IClassPointcut cpc = adj.getClassPointcut(className);
		cpc.enableCanvasDebugConsole(1);
		cpc.addField("public static long stopWatchCumulativeTime = 0L;");
		cpc.addField("public static long stopWatchStartTime = 0L;");
		cpc.addField("public static boolean stopWatchStarted = false;");
		// startStopWatch records the start time only when the stopwatch is not running, so a
		// second start keeps the first start time.
		cpc.addMethod("public static void startStopWatch() {" +
				"     if(!stopWatchStarted)" + 
				"     {" +
				"        stopWatchStarted = true;"+  
				"        stopWatchStartTime = System.currentTimeMillis();" +
				"    }" + 
				"}");
		// stopStopWatch adds the elapsed time to the total. For example, a start at 1000 ms and a
		// stop at 1500 ms adds 500.
		cpc.addMethod("public static void stopStopWatch() {" + 
				"     if(stopWatchStarted)" + 
				"     {" +
				"        stopWatchStarted = false;"+  
				"        stopWatchCumulativeTime += System.currentTimeMillis() - stopWatchStartTime;" +
				"        stopWatchStartTime = 0L;" + 
				"    }" + 
				"}");
		cpc.addMethod("public static void clearStopWatch() {" +
				"     stopWatchStarted = false;"+  
				"    stopWatchCumulativeTime = 0L;" +
				"}");
		IMethodPointcut mpc = adj.getMethodPointcut(className, "paint");
		// Each paint shows the total; while the stopwatch runs, the time since the last start is
		// added. For example, a total of 500 and a start 200 ms ago shows 700.
		mpc.insertBefore(generateDebugMessageCode("stopWatchCumulativeTime + (stopWatchStarted ? (System.currentTimeMillis() - stopWatchStartTime) : 0L)"));
		
		mpc = adj.getMethodPointcut(className, "keyPressed");
		// The injected check compares $1 with the chosen key and toggles the stopwatch: a running
		// one is stopped and a stopped one is started.
		mpc.insertBefore("if($1 == " + key + ") { " + 
				"if(stopWatchStarted) { " + generateStopStopWatchCode() + " } " + 
				"else { " + generateStartStopWatchCode() + " }" + 
		" }");
	}
	public void enableStopWatch() throws AdjustmentException
	{
		// Passes -9999 as the default key.
		enableStopWatch(-9999);
	}
	
	/**
	 * These three helpers each return one static call statement on the class, for example
	 * Foo.clearStopWatch(); for class Foo, ready for use inside other generated code.
	 */
	public String generateClearStopWatchCode() 
	{
		return className + ".clearStopWatch();";
	}
	public String generateStartStopWatchCode() 
	{
		return className + ".startStopWatch();";
	}
	public String generateStopStopWatchCode() 
	{
		return className + ".stopStopWatch();";
	}
	
	public String toString()
	{
		return className;
	}

	public void watchMemory()
			throws AdjustmentException
	{
		enableCanvasDebugConsole(3);
		// The inserted code reads the runtime once per paint and adds three debug messages: total
		// memory, free memory, and used memory as their difference. For example, 2000 total and
		// 500 free shows 1500 used.
		IMethodPointcut mpc = adj.getMethodPointcut(className, "paint");
		mpc.insertBefore("java.lang.Runtime jumpRT = java.lang.Runtime.getRuntime();" + 
				generateDebugMessageCode("\"tot=\" + jumpRT.totalMemory()") +
				generateDebugMessageCode("\"fr=\" + jumpRT.freeMemory()") +
				generateDebugMessageCode("\"usd=\" + (jumpRT.totalMemory() - jumpRT.freeMemory())"));
	}
	
	/**
	 * As with the console methods, every overload ends in the three-argument array form, which
	 * does nothing here. The defaults filled in are key codes {8, 4}, clear key 42 and the MIDlet
	 * class names.
	 */
	public void emulatePauseApp() throws AdjustmentException 
	{
		emulatePauseApp(adj.getMIDletClassNames());
	}
	
	public void emulatePauseApp(String[] midletNames) 
	throws AdjustmentException 
	{
		emulatePauseApp(midletNames, new int[]{8, 4});
	}
	
	public void emulatePauseApp(int[] keyCodes) 
	throws AdjustmentException 
	{
		emulatePauseApp(adj.getMIDletClassNames(), keyCodes);
	}
	
	public void emulatePauseApp(String[] midletNames, int[] keyCodes) 
	throws AdjustmentException 
	{
		emulatePauseApp(midletNames, keyCodes, 42);
	}
	
	public void emulatePauseApp(int[] keyCodes, int clearKey)
	throws AdjustmentException 
	{
		emulatePauseApp(adj.getMIDletClassNames(), keyCodes, clearKey);
	}
	
	public void emulatePauseApp(String[] midletNames, int[] keyCodes, int clearKey)
			throws AdjustmentException 
	{
		// Does nothing in source mode.
	}
	
	public void emulatePauseApp(String midletName) 
	throws AdjustmentException 
	{
		emulatePauseApp(midletName, new int[]{8, 4});
	}
	
	public void emulatePauseApp(String midletName, int[] keyCodes, int clearKey)
			throws AdjustmentException 
	{
		emulatePauseApp(new String[]{midletName}, keyCodes, clearKey);
	}
	
	public void emulatePauseApp(String midletName, int[] keyCodes) 
	throws AdjustmentException 
	{
		emulatePauseApp(midletName, keyCodes, 42);
	}

	public void watchRMS()
			throws AdjustmentException
	{
		enableCanvasDebugConsole(3);
		IMethodPointcut mpc = adj.getMethodPointcut(className, "paint");
		// The inserted paint code measures storage by opening a scratch store, adding its
		// available size to its used size, and then deleting it. It then lists every store with
		// its record count as comma-separated text; for example, stores A and B with 2 and 5
		// records give "A,B" and "2,5". If any step throws, the catch leaves the values at -1 and
		// at whatever the strings held so far.
		mpc.insertBefore("long jump_rms_avail = -1;" +
				"String jumpList[] = null;" + 
				"String jumpStoreStr = \"\";" + 
				"String jumpRecNumStr = \"\";" + 
				"try" +
				"{" +
				"    javax.microedition.rms.RecordStore jumpStore = javax.microedition.rms.RecordStore.openRecordStore(\"JmpTst\", true);" + 
				"    jump_rms_avail = jumpStore.getSizeAvailable() + jumpStore.getSize();" +
				"    jumpStore.closeRecordStore();" + 
				"    javax.microedition.rms.RecordStore.deleteRecordStore(\"JmpTst\");" + 
				"    jumpList = javax.microedition.rms.RecordStore.listRecordStores();" + 
				"    for(int i = 0; (jumpList != (String []) null) && (i < jumpList.length); i++)" +
				"    {" +
				"        jumpStore = javax.microedition.rms.RecordStore.openRecordStore(jumpList[i], false);" + 
				"        int num = jumpStore.getNumRecords();" + 
				"        jumpStore.closeRecordStore();" + 
				"        jumpStoreStr += jumpList[i] + (i == jumpList.length - 1 ? \"\" : \",\");" + 
				"        jumpRecNumStr += num + (i == jumpList.length - 1 ? \"\" : \",\");" + 
				"    }" +
				"}catch (Exception e) {}" +
				generateDebugMessageCode("\"free=\" + jump_rms_avail") +
				generateDebugMessageCode("\"name=\" + jumpStoreStr") +
				generateDebugMessageCode("\"rec#=\" + jumpRecNumStr")) ;
	}

	/**
	 * Runtime logging, profiling, exception logging and network debug messages are not available
	 * in source mode; each of these methods always throws.
	 */
	public void logRuntimeInfo(String name) throws AdjustmentException
	{
		throw new AdjustmentException();
	}
	
	public void profileClass(String name) throws AdjustmentException
	{
		throw new AdjustmentException("ProfileClass is not supported in source");
	}
	
	public void logExceptions(String methodName) throws AdjustmentException
	{
		throw new AdjustmentException("logExceptions is not supported in source");
	}

	public void appendNetworkDebugMsgCache(String message) throws AdjustmentException
	{
		throw new AdjustmentException();
	}
	
	public void networkDebugMsgBefore(String serverUrl, String message) throws AdjustmentException
	{
		throw new AdjustmentException();
	}
	
	public void networkDebugMsgAfter(String serverUrl, String message) throws AdjustmentException
	{
		throw new AdjustmentException();
	}
	
	public void flushNetworkDebugMsgs(String serverUrl) throws AdjustmentException
	{
		throw new AdjustmentException();
	}

	/**
	 * Member removal is not available in source mode; every removal overload always throws.
	 */
	public void removeConstructor() throws AdjustmentException
	{
		throw new AdjustmentException("Remove Constructor is not supported in source mode");
	}

	public void removeConstrcutor(String luid) throws AdjustmentException
	{
		throw new AdjustmentException("Remove Constructor is not supported in source mode");
	}
	
	public void removeConstructor(String luid) throws AdjustmentException
	{
		throw new AdjustmentException("Remove Constructor is not supported in source mode");
	}
	
	public void removeMethod(String methodName)
			throws AdjustmentException
	{
		throw new AdjustmentException("Remove Method is not supported in source mode");
	}

	public void removeMethod(String methodName, String methodSignature)
			throws AdjustmentException
	{
		throw new AdjustmentException("Remove Method is not supported in source mode");
	}

	public void removeField(String fieldName) throws AdjustmentException
	{
		throw new AdjustmentException("Remove Field is not supported in source mode");
	}

	public void removeField(String fieldName, boolean inherited) throws AdjustmentException
	{
		throw new AdjustmentException("Remove Field is not supported in source mode");
	}
	
	/**
	 * Asks the AST pointcut to add the named class as an inner class of this one.
	 */
	public void addNestedClass(String fullyQualifiedNestedClassName,
			boolean nestClassThroughDirectReferenceChange)
	{
		try
		{
			cpc.addInnerClass(fullyQualifiedNestedClassName);
		}
		catch (AdjustException e)
		{
		}
	}
	
	/**
	 * Softkey, record store and resource operations always throw on this pointcut.
	 */
	public void setSoftkeyLabelAffirmative(String target, String label, int position) throws AdjustmentException
	{	
		throw new AdjustmentException("Illegal method call - setSoftkeyLabelAffirmative");
	}
	public void setSoftkeyLabelAffirmative(String target, String label,
			int position, boolean replace) throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - setSoftkeyLabelAffirmative");
	}
	
	public void setSoftkeyLabelNegative(String target, String label, int position) throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - setSoftkeyLabelNegative");
	}
	
	public void setSoftkeyLabelNegative(String target, String label,
			int position, boolean replace) throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - setSoftkeyLabelNegative");
	}

	public void setSoftkeyLabels(String target, String leftLabel, String rightLabel, int position) throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - setSoftkeyLabels");
	}
	
	public void setSoftkeyLabels(String target, String leftLabel, String rightLabel, int position, boolean replace) throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - setSoftkeyLabels");
	}
	
	public void clearSoftkeyLabels(String target, String leftLabel, String rightLabel, int position) throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - clearSoftkeyLabels");
	}
	
	public void flushBufferedRecordStores(int fd) throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - flushBufferedRecordStores");
	}
	
	public void readResource(String byteArrayObjectReference,
			String resourcePath, int fd) throws AdjustmentException
	{
		throw new AdjustmentException("Illegal method call - readResource");		
	}
	
	public String[] getMethodSignatures() throws AdjustmentException
	{
		try
		{
			// Reaches the byte-mode signatures through a cast to PointcutInfoImpl, so the
			// project's pointcut info must be that type. The error message gets a method-name
			// prefix, which getConstructorSignatures does not add.
			return ((com.bralatro.jal.utilimpl.PointcutInfoImpl)adj.astAdj.getProjectPointcut().getPointcutInfo()).getMethodSignaturesByteMode(cpc);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException("getMethodSignatures: " + e.getMessage());
		}
	}

	public String[] getConstructorSignatures() throws AdjustmentException
	{
		try
		{
			return ((com.bralatro.jal.utilimpl.PointcutInfoImpl)adj.astAdj.getProjectPointcut().getPointcutInfo()).getConstructorSignaturesByteMode(cpc);
		}
		catch (AdjustException e)
		{
			throw new AdjustmentException(e.getMessage());
		}
	}

	public String getClassName()
	{
		// Takes the name from the AST pointcut's toString, not from className as toString does.
		return cpc.toString();
	}
}
