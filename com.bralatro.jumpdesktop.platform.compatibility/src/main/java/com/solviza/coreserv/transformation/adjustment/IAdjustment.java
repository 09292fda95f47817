/*
 * Declares the operations one application's adjustment offers: setup and commit, queries over its
 * classes, application-wide switches, and factories that return typed pointcut handles. The
 * handles cover a class, method, constructor, static initializer, method call, new expression,
 * field read or write, exception handler or M3G file. Nearly every operation declares
 * AdjustmentException, so callers must handle it. Pointcut factories come in overload families
 * that add parameters step by step: the class, then the enclosing method or constructor, then its
 * signature, then the target's own signature, and an occurrence given as one int or an int array.
 */
package com.solviza.coreserv.transformation.adjustment;

import com.solviza.coreserv.fileutil.ManifestFile;
import com.solviza.coreserv.jadutil.JadFile;
import java.util.Map;
import java.util.Properties;

/**
 * The adjustment of one application: pointcut factories on its classes, methods, calls, fields,
 * new expressions and exception handlers, and application-wide switches. SRCAdjustment implements
 * it over the JAL source weaving engine.
 */
public interface IAdjustment {

	/**
	 * init takes a library path array and one path, commit takes nothing, and neither returns a
	 * value; a failure at either point reaches the caller only as AdjustmentException.
	 */
	void init(String[] libpath, String path) throws AdjustmentException;

	void commit() throws AdjustmentException;

	/**
	 * getClassNames declares no checked exception, unlike the MIDlet and canvas queries after it,
	 * so it cannot report a failure as AdjustmentException.
	 */
	String[] getClassNames();

	String[] getCanvasWithPaintClassNames() throws AdjustmentException;

	/**
	 * Deprecated single-name form of getMIDletClassNames, which returns every name as an array.
	 */
	@Deprecated
	String getMIDletClassName() throws AdjustmentException;

	String[] getMIDletClassNames() throws AdjustmentException;

	/**
	 * makeClass comes with an explicit superclass name and without one. Both return nothing, so a
	 * caller refers to the new class only by the name it passed.
	 */
	void makeClass(String className, String superClass) throws AdjustmentException;

	void makeClass(String className) throws AdjustmentException;

	void enableRuntimeImageManipulation() throws AdjustmentException;

	/**
	 * createManipulatedImage, like the loadImagesOnDraw, markImageAsUndeletable,
	 * setFreeMemThreshold and enableImageProfiler families below, comes in three scopes: one
	 * MIDlet class name, an array of them, or none at all.
	 */
	void createManipulatedImage(String midletClass, String name, int manipulation) throws AdjustmentException;

	void createManipulatedImage(String[] midletClasses, String name, int manipulation) throws AdjustmentException;

	void createManipulatedImage(String name, int manipulation) throws AdjustmentException;

	/**
	 * Image and resource unpacking each have a no-argument form and one taking cacheBinFile; the
	 * no-argument form leaves that choice to the implementation.
	 */
	void enableImageUnpacking() throws AdjustmentException;

	void enableImageUnpacking(boolean cacheBinFile) throws AdjustmentException;

	void enableResourceUnpacking() throws AdjustmentException;

	void enableResourceUnpacking(boolean cacheBinFile) throws AdjustmentException;

	/**
	 * releaseImageBin is the only switch that takes a pointcut rather than class names, and it is
	 * deprecated.
	 */
	@Deprecated
	void releaseImageBin(IPointcut pc) throws AdjustmentException;

	void enableImageCache() throws AdjustmentException;

	/**
	 * enableImageCache has a no-argument form and one taking recordImageSizes.
	 */
	void enableImageCache(boolean recordImageSizes) throws AdjustmentException;

	@Deprecated
	void loadImagesOnDraw() throws AdjustmentException;

	@Deprecated
	void loadImagesOnDraw(String midletClass) throws AdjustmentException;

	@Deprecated
	void loadImagesOnDraw(String[] midletClasses) throws AdjustmentException;

	/**
	 * The undeletable marking takes an int array of states next to the image name, and like the
	 * other deprecated image switches it keeps all three scope forms.
	 */
	@Deprecated
	void markImageAsUndeletable(String name, int[] states) throws AdjustmentException;

	@Deprecated
	void markImageAsUndeletable(String midletClass, String name, int[] states) throws AdjustmentException;

	@Deprecated
	void markImageAsUndeletable(String[] midletClasses, String name, int[] states) throws AdjustmentException;

	/**
	 * The free-memory threshold is a long, so values beyond the int range can be passed.
	 */
	@Deprecated
	void setFreeMemThreshold(long mem) throws AdjustmentException;

	@Deprecated
	void setFreeMemThreshold(String midletClass, long mem) throws AdjustmentException;

	@Deprecated
	void setFreeMemThreshold(String[] midletClasses, long mem) throws AdjustmentException;

	void enableImageProfiler() throws AdjustmentException;

	void enableImageProfiler(String midletClass) throws AdjustmentException;

	void enableImageProfiler(String[] midletClasses) throws AdjustmentException;

	/**
	 * getDirectAccess returns a bare Object, so callers must cast to whatever the implementation
	 * hands back; it is deprecated.
	 */
	@Deprecated
	Object getDirectAccess(String className) throws AdjustmentException;

	/**
	 * Output can go to the debug console with no argument, or to a log given a luid string, the
	 * same kind of argument logExceptions and profileApp take.
	 */
	void redirectSystemOutsToDebugConsole() throws AdjustmentException;

	void redirectSystemOutsToLog(String luid) throws AdjustmentException;

	/**
	 * Every factory from here on takes the class name as its first argument and returns an
	 * interface type specific to its kind, so a caller works with the handle through that type.
	 */
	IClassPointcut getClassPointcut(String className) throws AdjustmentException;

	IMethodPointcut getMethodPointcut(String className, String methodName) throws AdjustmentException;

	/**
	 * A method name alone, or a method name with a signature, are the two ways to name a method,
	 * and the other families reuse that pair.
	 */
	IMethodPointcut getMethodPointcut(String className, String methodName, String signature) throws AdjustmentException;

	/**
	 * Exception-handler families exist for the static initializer, constructors and methods, and
	 * each repeats the plain, int occurrence and int[] occurrence shape.
	 */
	IExceptionHandlerPointcut getExceptionHandlerPointcutInStaticInitializer(String className) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcutInStaticInitializer(String className, int occurrence) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcutInStaticInitializer(String className, int[] occurrence) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(String className) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(String className, int occurrence) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(String className, int[] occurrence) throws AdjustmentException;

	/**
	 * Constructor forms take a signature but no name, and here a signature always comes with an
	 * occurrence.
	 */
	IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(String className, String signature, int occurrence) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(String className, String signature, int[] occurrence) throws AdjustmentException;

	/**
	 * This form takes only a class name, with no method, constructor or initializer named.
	 */
	IExceptionHandlerPointcut getExceptionHandlerPointcut(String className) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcut(String className, String methodName) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcut(String className, String methodName, int occurrence) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcut(String className, String methodName, int[] occurrence) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcut(String className, String methodName, String signature, int occurrence) throws AdjustmentException;

	IExceptionHandlerPointcut getExceptionHandlerPointcut(String className, String methodName, String signature, int[] occurrence) throws AdjustmentException;

	/**
	 * Method-call parameters keep one order: class, the enclosing constructor or method's
	 * signature, the called name, then the called signature and an occurrence. A called signature
	 * only appears together with the enclosing signature.
	 */
	IMethodCallPointcut getMethodCallPointcutInConstructor(String className, String methodCallName) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInConstructor(String className, String methodCallName, int occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInConstructor(String className, String methodCallName, int[] occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInConstructor(String className, String signature, String methodCallName, int occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInConstructor(String className, String signature, String methodCallName, int[] occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInConstructor(String className, String signature, String methodCallName, String methodCallSignature) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInConstructor(String className, String signature, String methodCallName, String methodCallSignature, int occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInConstructor(String className, String signature, String methodCallName, String methodCallSignature, int[] occurrence) throws AdjustmentException;

	/**
	 * Static-initializer forms take no enclosing signature, so the called signature follows the
	 * called name directly.
	 */
	IMethodCallPointcut getMethodCallPointcutInStaticInitializer(String className, String methodCallName) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInStaticInitializer(String className, String methodCallName, int occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInStaticInitializer(String className, String methodCallName, int[] occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInStaticInitializer(String className, String methodCallName, String methodCallSignature) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInStaticInitializer(String className, String methodCallName, String methodCallSignature, int occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcutInStaticInitializer(String className, String methodCallName, String methodCallSignature, int[] occurrence) throws AdjustmentException;

	/**
	 * The two-string form takes the class and the called name, while the three-string form takes
	 * the class, the enclosing method and the called name. A class-wide form taking a called
	 * signature would have the same three String parameters and could not be declared beside it.
	 */
	IMethodCallPointcut getMethodCallPointcut(String className, String methodCallName) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String methodCallName) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String methodCallName, int occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String methodCallName, int[] occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String signature, String methodCallName, int occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String signature, String methodCallName, int[] occurrence) throws AdjustmentException;

	/**
	 * The called signature here again needs the enclosing signature before it, with or without an
	 * occurrence.
	 */
	IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String signature, String methodCallName, String methodCallSignature) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String signature, String methodCallName, String methodCallSignature, int occurrence) throws AdjustmentException;

	IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String signature, String methodCallName, String methodCallSignature, int[] occurrence) throws AdjustmentException;

	/**
	 * Static initializer and constructor pointcuts name the code block itself rather than
	 * something inside it.
	 */
	IStaticInitializerPointcut getStaticInitializerPointcut(String className) throws AdjustmentException;

	IConstructorPointcut getConstructorPointcut(String className) throws AdjustmentException;

	IConstructorPointcut getConstructorPointcut(String className, String signature) throws AdjustmentException;

	/**
	 * New-expression families mirror the method-call ones, with the created class name in place of
	 * the called name, but none takes a signature for the created class.
	 */
	INewExpressionPointcut getNewExpressionPointcutInConstructor(String className, String newClassName) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcutInConstructor(String className, String newClassName, int occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcutInConstructor(String className, String newClassName, int[] occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcutInConstructor(String className, String signature, String newClassName, int occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcutInConstructor(String className, String signature, String newClassName, int[] occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcutInStaticInitializer(String className, String newClassName) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcutInStaticInitializer(String className, String newClassName, int occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcutInStaticInitializer(String className, String newClassName, int[] occurrence) throws AdjustmentException;

	/**
	 * With two strings and an int this is class-wide, while three strings name an enclosing
	 * method; Java tells them apart by the int, so the argument types alone choose the scope.
	 */
	INewExpressionPointcut getNewExpressionPointcut(String className, String newClassName) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcut(String className, String newClassName, int occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcut(String className, String newClassName, int[] occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcut(String className, String methodName, String newClassName) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcut(String className, String methodName, String newClassName, int occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcut(String className, String methodName, String newClassName, int[] occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcut(String className, String methodName, String signature, String newClassName, int occurrence) throws AdjustmentException;

	INewExpressionPointcut getNewExpressionPointcut(String className, String methodName, String signature, String newClassName, int[] occurrence) throws AdjustmentException;

	/**
	 * Field writer and field access families share one shape: class, optional enclosing method and
	 * signature, field name, and optional occurrence.
	 */
	IFieldWriterPointcut getFieldWriterPointcutInConstructor(String className, String fieldName) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcutInConstructor(String className, String fieldName, int occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcutInConstructor(String className, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcutInConstructor(String className, String signature, String fieldName, int occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcutInConstructor(String className, String signature, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcut(String className, String fieldName) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcut(String className, String fieldName, int occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcut(String className, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcut(String className, String methodName, String fieldName) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcut(String className, String methodName, String fieldName, int occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcut(String className, String methodName, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcut(String className, String methodName, String signature, String fieldName, int occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcut(String className, String methodName, String signature, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcutInConstructor(String className, String fieldName) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcutInConstructor(String className, String fieldName, int occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcutInConstructor(String className, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcutInConstructor(String className, String signature, String fieldName, int occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcutInConstructor(String className, String signature, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcut(String className, String fieldName) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcut(String className, String fieldName, int occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcut(String className, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcut(String className, String methodName, String fieldName) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcut(String className, String methodName, String fieldName, int occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcut(String className, String methodName, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcut(String className, String methodName, String signature, String fieldName, int occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcut(String className, String methodName, String signature, String fieldName, int[] occurrence) throws AdjustmentException;

	/**
	 * getFieldPointcut has a single form with class and field name, and takes no occurrence or
	 * enclosing scope.
	 */
	IFieldPointcut getFieldPointcut(String className, String fieldName) throws AdjustmentException;

	String getConfigurationName();

	/**
	 * logExceptions and profileApp each take one luid string and return nothing.
	 */
	void logExceptions(String luid) throws AdjustmentException;

	void profileApp(String luid) throws AdjustmentException;

	/**
	 * Deprecated; getDevicePropertyMap below returns the device properties as a map.
	 */
	@Deprecated
	IDeviceProperties getDeviceProperties();

	/**
	 * The value type is a wildcard, so nothing but null can be put into the returned map, and
	 * values read from it come out as Object.
	 */
	Map<String, ?> getDevicePropertyMap();

	/**
	 * The static-initializer field forms are declared apart from their families but follow the
	 * same shape: class, field name and optional occurrence, with no enclosing signature.
	 */
	IFieldWriterPointcut getFieldWriterPointcutInStaticInitializer(String className, String fieldName) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcutInStaticInitializer(String className, String fieldName, int occurrence) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcutInStaticInitializer(String className, String fieldName, int[] occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcutInStaticInitializer(String className, String fieldName) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcutInStaticInitializer(String className, String fieldName, int occurrence) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcutInStaticInitializer(String className, String fieldName, int[] occurrence) throws AdjustmentException;

	/**
	 * These four fill in the signature forms without an occurrence for field writes and reads in
	 * constructors and methods.
	 */
	IFieldWriterPointcut getFieldWriterPointcutInConstructor(String className, String signature, String fieldName) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcutInConstructor(String className, String signature, String fieldName) throws AdjustmentException;

	IFieldWriterPointcut getFieldWriterPointcut(String className, String methodName, String signature, String fieldName) throws AdjustmentException;

	IFieldAccessPointcut getFieldAccessPointcut(String className, String methodName, String signature, String fieldName) throws AdjustmentException;

	/**
	 * The getters from here declare no AdjustmentException, apart from getJALApplicationActions
	 * and getM3GPointcut. The transform properties come back as a map of Object values and the
	 * adjust arguments as Properties.
	 */
	Properties getAdjustArguments();

	ManifestFile getManifest();

	JadFile getJad();

	String getPlatformVersion();

	Map<String, Object> getTransformPropertiesMap();

	IJALApplicationActions getJALApplicationActions() throws AdjustmentException;

	/**
	 * getM3GPointcut is keyed by a file name instead of a class name, unlike every other factory.
	 */
	IM3GPointcut getM3GPointcut(String m3gFilename) throws AdjustmentException;
}
