/*
 * Adapts a Java-source project to the adjustment interface through one AST adjustment helper.
 * Class listing, MIDlet discovery, class creation and saving go straight to that helper. Each
 * pointcut request is handled by a chain of overloads: shorter forms fill in a null method name, a
 * null signature or the APPLYTOALL occurrence, and wrap a single occurrence into a one-element
 * array. Each chain ends in one method per pointcut kind, which builds the pointcut object with
 * this adjustment and a ConstructorType. Changes made through the helper, such as those from
 * makeClass, are written out only when commit calls saveAll.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.fileutil.ManifestFile;
import com.solviza.coreserv.jadutil.JadFile;
import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IAdjustment;
import com.solviza.coreserv.transformation.adjustment.IClassPointcut;
import com.solviza.coreserv.transformation.adjustment.IConstructorPointcut;
import com.solviza.coreserv.transformation.adjustment.IDeviceProperties;
import com.solviza.coreserv.transformation.adjustment.IExceptionHandlerPointcut;
import com.solviza.coreserv.transformation.adjustment.IFieldAccessPointcut;
import com.solviza.coreserv.transformation.adjustment.IFieldPointcut;
import com.solviza.coreserv.transformation.adjustment.IFieldWriterPointcut;
import com.solviza.coreserv.transformation.adjustment.IJALApplicationActions;
import com.solviza.coreserv.transformation.adjustment.IM3GPointcut;
import com.solviza.coreserv.transformation.adjustment.IMethodCallPointcut;
import com.solviza.coreserv.transformation.adjustment.IMethodPointcut;
import com.solviza.coreserv.transformation.adjustment.INewExpressionPointcut;
import com.solviza.coreserv.transformation.adjustment.IPointcut;
import com.solviza.coreserv.transformation.adjustment.IStaticInitializerPointcut;
import com.bralatro.jal.astpointcutimpl.ASTAdjustment;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IProjectPointcut;
import com.bralatro.jumpdesktop.platform.sdk.ISourceContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Every pointcut object built here receives this instance as its first argument, so it can reach
 * astAdj and the other members. No pointcut is cached: each request builds a new object.
 */
public class SRCAdjustment implements IAdjustment
{
	/**
	 * Shared by all instances. In the shown code it is only used for the warnings logged while
	 * searching class hierarchies for a paint method.
	 */
	static Logger logger = Logger.getLogger(SRCAdjustment.class);
	
	/**
	 * Tells a pointcut where to look. CONSTRUCTOR means a constructor, picked by an optional
	 * signature. STATIC means the static initializer, so both the method name and the signature
	 * are passed as null. NONE means a named method, with an optional signature.
	 */
	protected enum ConstructorType { CONSTRUCTOR, STATIC, NONE };

	/**
	 * Occurrence value the overloads pass when the caller gives none. Before it reaches a pointcut
	 * constructor it is wrapped as the array {0}, just like an explicit single occurrence.
	 */
	public static final int APPLYTOALL = 0;
	
	/**
	 * Obtained once per instance from getInstance(null) while the field is initialised. Class
	 * lists, MIDlet lists, class pointcuts, new classes and the final save all go through this one
	 * object. It is public, so other code may reach it directly.
	 */
	public ASTAdjustment astAdj = ASTAdjustment.getInstance(null);

	/**
	 * Source context from the constructor. In this class it is read only by getJad.
	 */
	private ISourceContext context;
	/**
	 * The context is stored without a null check. It must be non-null before getJad is called,
	 * because getJad dereferences it.
	 */
	public SRCAdjustment(ISourceContext context){
		 this.context = context;
	}

	@Override
	public void init(String[] libpath, String path) throws AdjustmentException {
	}

	/**
	 * Writes every pending change held by astAdj. Call it after all class creation and pointcut
	 * work is done, or those changes are not saved.
	 */
	@Override
	public void commit() throws AdjustmentException {
		try {
			astAdj.saveAll();
		} catch (AdjustException e) {
			// Only the message of the library exception is carried into the AdjustmentException.
			// The original exception is not passed along as the cause.
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * Lists the project's classes by asking astAdj for the project pointcut.
	 */
	@Override
	public String[] getClassNames() {
		try {
			IProjectPointcut ppc = astAdj.getProjectPointcut();
			return ppc.getProjectClassList();
		} catch (AdjustException e) {
			// On failure the stack trace is printed and the method falls through to return null,
			// so callers get null rather than an exception.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Collects classes that declare a paint(Graphics) method, starting from every project class
	 * that is a Canvas subclass. A class is taken when the method lookup succeeds. If the lookup
	 * throws AdjustmentException, the search moves up to that class's hierarchy and takes the
	 * first entry whose lookup succeeds.
	 */
	@Override
	public String[] getCanvasWithPaintClassNames() throws AdjustmentException {
		// Raw list. Its entries are cast back to String when the result array is built.
		ArrayList paintClasses = new ArrayList();
		String[] classes = getClassNames();
		for (int i=0;i<classes.length;i++) {
			IClassPointcut cpc = getClassPointcut(classes[i]);
			// The check uses the fully qualified dotted name, so only subclasses of the MIDP
			// Canvas are examined.
			if (cpc.isSubclassOf("javax.microedition.lcdui.Canvas")) {
				try {
					// The signature is a JVM descriptor: one Graphics parameter and a void return.
					// The code treats a thrown AdjustmentException as "no such method here", and
					// the returned pointcut itself is not used.
					getMethodPointcut(classes[i], "paint", "(Ljavax/microedition/lcdui/Graphics;)V");
					paintClasses.add(classes[i]);
				} catch (AdjustmentException e) {
					logger.warn("Not a paint class moving on the parent classes.");
					// now try the parent classes
					String[] curHierarchy = cpc.getClassHierarchy();
					// The bound is length-1, so the last entry of the hierarchy array is never
					// probed. With a hierarchy of three entries, only indexes 0 and 1 are tried.
					for (int parentIdx=0;parentIdx<curHierarchy.length-1;parentIdx++) {
						try {
							getMethodPointcut(curHierarchy[parentIdx], "paint", "(Ljavax/microedition/lcdui/Graphics;)V");
							// The name added is the hierarchy entry, not the subclass. Several
							// subclasses can share a parent, and the ArrayList keeps duplicates,
							// so the same name may appear in the result more than once.
							paintClasses.add(curHierarchy[parentIdx]);
							// Stops at the first entry found, so at most one name is added for
							// each Canvas subclass.
							break;
						} catch (AdjustmentException ex2) {
							logger.warn("Not a paint class moving on the next in hierarchy.");
							// Goes on to the next hierarchy entry. If no entry succeeds, nothing
							// is added for this subclass.
							continue;
						}
					}
				}
			}
		}
		// Copies the list into a String array of the same size and order. When no class qualifies,
		// the result is an empty array.
		String[] result = new String[paintClasses.size()];
		for (int i=0;i<result.length;i++)
			result[i] = (String)paintClasses.get(i);
		return result;
	}

	@Override
	@Deprecated
	public String getMIDletClassName() throws AdjustmentException {
		return null;
	}

	/**
	 * Reads the MIDlet classes from the project pointcut of astAdj and returns their names.
	 */
	@Override
	public String[] getMIDletClassNames() throws AdjustmentException {
		com.bralatro.jal.pointcut.IClassPointcut[] classes = null;
		try {
			classes = astAdj.getProjectPointcut().getMIDletClasses();
		} catch (Exception e) {
			// Any exception, including runtime ones, becomes an AdjustmentException with no
			// message and no cause.
			throw new AdjustmentException();
		}
		int i = 0;
		// The array has exactly one slot per MIDlet class pointcut. The index i fills the slots in
		// the order the project pointcut returned them.
		String[] names = new String[classes.length];
		for (com.bralatro.jal.pointcut.IClassPointcut cpc : classes) {
			// Each name is the toString value of the library class pointcut.
			names[i++] = cpc.toString();
		}
		return names;
	}

	/**
	 * Creates a class through astAdj. The name decides the route: a name with a '$' becomes an
	 * inner class of the part before the last '$', and any other name becomes a top-level class.
	 * If a non-blank superclass is given, it is set afterwards.
	 */
	@Override
	public void makeClass(String className, String superClass)
			throws AdjustmentException {
		try {
			// Only the last '$' counts. For "a.Game$Outer$In" the main class is "a.Game$Outer" and
			// the inner class is "In".
			int i = className.lastIndexOf('$');
			if (i == -1) {
				String path = "";
				String newClassName = className;
				// For a top-level class, the last '.' separates the package from the simple name.
				// With no '.', the path stays "" and the whole name is used.
				i = className.lastIndexOf('.');
				if( i != -1) {
					// Package dots become the platform file separator. For example, "com.x.Game"
					// gives the path "com/x" on a '/' system and the class name "Game".
					path = newClassName.substring(0, i).replace(".", File.separator);
					newClassName = newClassName.substring(i+1);
				}
				IProjectPointcut ppc = astAdj.getProjectPointcut();
				// The project pointcut adds the class under the directory-style path built above.
				ppc.addClass(path, newClassName);
			}else {
				// For "com.x.Game$Inner", mainClass is "com.x.Game" and innerClass is "Inner". The
				// class pointcut of "com.x.Game" then adds the inner class.
				String mainClass = className.substring(0, i);
				String innerClass = className.substring(i + 1);
				com.bralatro.jal.pointcut.IClassPointcut cpc = astAdj.getClassPointcut(mainClass);
				cpc.addInnerClass(innerClass);
			}
			// A null, empty or whitespace-only superclass skips this step, leaving the new class
			// with whatever superclass the library gives it.
			if (superClass != null && !superClass.trim().toString().equals("")) 
			{
				// The lookup uses the full className, including any '$' part. So the superclass is
				// set on the class just created, not on its outer class.
				com.bralatro.jal.pointcut.IClassPointcut cpcSuper = astAdj.getClassPointcut(className);
				cpcSuper.setSuperClass(superClass);
			}
		} catch (AdjustException e) {
			// Here the library exception is passed to the constructor as a whole rather than as
			// its message alone, unlike commit.
			throw new AdjustmentException(e);
		}
	}

	@Override
	public void makeClass(String className) throws AdjustmentException {
		makeClass(className, null);
	}
	
	@Override
	public void enableRuntimeImageManipulation() throws AdjustmentException {

	}

	@Override
	public void createManipulatedImage(String midletClass, String name,
			int manipulation) throws AdjustmentException {
		// A single MIDlet class is wrapped into a one-element array and handed to the array form.
		createManipulatedImage(new String[] { midletClass }, name, manipulation);
	}

	@Override
	public void createManipulatedImage(String[] midletClasses, String name,
			int manipulation) throws AdjustmentException {
	}


	@Override
	public void createManipulatedImage(String name, int manipulation)
			throws AdjustmentException {
		// Applies to every MIDlet class from getMIDletClassNames. Any failure of that lookup
		// surfaces here as an AdjustmentException before the array form runs.
		createManipulatedImage(getMIDletClassNames(), name, manipulation);
	}
	
	@Override
	public void enableImageUnpacking() throws AdjustmentException {
		// The no-argument form calls the boolean form with cacheBinFile set to false.
		enableImageUnpacking(false);
	}

	@Override
	public void enableImageUnpacking(boolean cacheBinFile)
			throws AdjustmentException {

	}

	@Override
	public void enableResourceUnpacking() throws AdjustmentException {
		// The no-argument form calls the boolean form with cacheBinFile set to false.
		enableResourceUnpacking(false);
	}

	@Override
	public void enableResourceUnpacking(boolean cacheBinFile)
			throws AdjustmentException {

	}

	@Override
	@Deprecated
	public void releaseImageBin(IPointcut pc) throws AdjustmentException {

	}

	@Override
	public void enableImageCache() throws AdjustmentException {
		// Unlike the unpacking methods, the default here is true: image sizes are recorded when no
		// argument is given.
		enableImageCache(true);
	}

	@Override
	public void enableImageCache(boolean recordImageSizes)
			throws AdjustmentException {
	}
	
	@Override
	@Deprecated
	public void loadImagesOnDraw() throws AdjustmentException {
		// Resolves all MIDlet class names first. A failed MIDlet lookup throws before the array
		// form is reached.
		loadImagesOnDraw(getMIDletClassNames());
	}

	@Override
	@Deprecated
	public void loadImagesOnDraw(String midletClass) throws AdjustmentException {
		// Wraps the single class name into an array for the array form.
		loadImagesOnDraw(new String[]{ midletClass });
	}

	@Override
	@Deprecated
	public void loadImagesOnDraw(String[] midletClasses)
			throws AdjustmentException {

	}

	@Override
	@Deprecated
	public void markImageAsUndeletable(String name, int[] states)
			throws AdjustmentException {
		// Targets every MIDlet class returned by getMIDletClassNames and passes name and states on
		// unchanged.
		markImageAsUndeletable(getMIDletClassNames(), name, states);
	}
	
	@Override
	@Deprecated
	public void markImageAsUndeletable(String midletClass, String name,
			int[] states) throws AdjustmentException {
		// Wraps the single class name into an array. The states array is passed on as is.
		markImageAsUndeletable(new String[]{ midletClass }, name, states);
	}

	@Override
	@Deprecated
	public void markImageAsUndeletable(String[] midletClasses, String name,
			int[] states) throws AdjustmentException {

	}

	@Override
	@Deprecated
	public void setFreeMemThreshold(long mem) throws AdjustmentException {
		// Targets every MIDlet class returned by getMIDletClassNames. The memory value is
		// forwarded unchanged.
		setFreeMemThreshold(getMIDletClassNames(), mem);
	}

	@Override
	@Deprecated
	public void setFreeMemThreshold(String midletClass, long mem)
			throws AdjustmentException {
		// Wraps the single class name into an array for the array form.
		setFreeMemThreshold(new String[]{ midletClass }, mem);
	}
	
	@Override
	@Deprecated
	public void setFreeMemThreshold(String[] midletClasses, long mem)
			throws AdjustmentException {

	}

	@Override
	public void enableImageProfiler() throws AdjustmentException {
		// Targets every MIDlet class returned by getMIDletClassNames.
		enableImageProfiler(getMIDletClassNames());
	}
	
	@Override
	public void enableImageProfiler(String midletClass)
			throws AdjustmentException {
		// Wraps the single class name into an array for the array form.
		enableImageProfiler(new String[]{ midletClass });
	}

	@Override
	public void enableImageProfiler(String[] midletClasses)
			throws AdjustmentException {
	}

	@Override
	@Deprecated
	public Object getDirectAccess(String className) throws AdjustmentException {
		// Always throws in this source-based adjustment, whatever class name is given.
		throw new AdjustmentException("getDirectAccess is not supported in Source");
	}

	@Override
	public void redirectSystemOutsToDebugConsole() throws AdjustmentException {

	}

	@Override
	public void redirectSystemOutsToLog(String luid) throws AdjustmentException {

	}

	@Override
	public IClassPointcut getClassPointcut(String className)
			throws AdjustmentException {
		// Builds a new class pointcut for the dotted class name on every call. The class is not
		// looked up here, so a missing class can only show up later, inside the pointcut.
		return new ClassPointcut(this, className);
	}

	@Override
	public IMethodPointcut getMethodPointcut(String className, String methodName)
			throws AdjustmentException {
		// A null signature is passed on to the three-argument form.
		return getMethodPointcut(className, methodName, null);
	}

	@Override
	public IMethodPointcut getMethodPointcut(String className,
			String methodName, String signature) throws AdjustmentException {
		// Builds the method pointcut from the class name, method name and signature.
		// getCanvasWithPaintClassNames relies on this call throwing AdjustmentException when the
		// method is not found.
		return new MethodPointcut(this, className, methodName, signature);
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcutInStaticInitializer(
			String className) throws AdjustmentException {
		// APPLYTOALL passes through the int overload, so the pointcut receives the occurrence
		// array {0}.
		return getExceptionHandlerPointcutInStaticInitializer(className, APPLYTOALL);
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcutInStaticInitializer(
			String className, int occurrence) throws AdjustmentException {
		// Wraps one occurrence into an array, so 2 becomes {2}.
		return getExceptionHandlerPointcutInStaticInitializer(className, new int[] { occurrence });
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcutInStaticInitializer(
			String className, int[] occurrence) throws AdjustmentException {
		// STATIC with a null method name and null signature selects exception handlers in the
		// class's static initializer.
		return new ExceptionHandlerPointcut(this, className, null, null, occurrence, ConstructorType.STATIC);
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(
			String className) throws AdjustmentException {
		// A null constructor signature together with APPLYTOALL. This chain ends at the
		// five-argument form, which builds the pointcut.
		return getExceptionHandlerPointcutInConstructor(className, null, APPLYTOALL);
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(
			String className, int occurrence) throws AdjustmentException {
		// Wraps the occurrence into an array and passes a null constructor signature.
		return getExceptionHandlerPointcutInConstructor(className, null, new int[] { occurrence });
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(
			String className, int[] occurrence) throws AdjustmentException {
		// Passes a null constructor signature; the occurrence array goes through unchanged.
		return getExceptionHandlerPointcutInConstructor(className, null, occurrence);
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(
			String className, String signature, int occurrence)
			throws AdjustmentException {
		// Wraps the occurrence so that the array form builds the pointcut.
		return getExceptionHandlerPointcutInConstructor(className, signature, new int[] { occurrence });
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcutInConstructor(
			String className, String signature, int[] occurrence)
			throws AdjustmentException {
		// CONSTRUCTOR with a null method name. The signature, when given, selects one constructor
		// of the class.
		return new ExceptionHandlerPointcut(this, className, null, signature, occurrence, ConstructorType.CONSTRUCTOR);
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcut(String className)
			throws AdjustmentException {
		// Null method name, null signature and APPLYTOALL. This reaches the int[] form through the
		// int form, which yields the occurrence array {0}.
		return getExceptionHandlerPointcut(className, null, null, APPLYTOALL);
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcut(
			String className, String methodName) throws AdjustmentException {
		// Keeps the method name, adds a null signature and APPLYTOALL.
		return getExceptionHandlerPointcut(className, methodName, null, APPLYTOALL);
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcut(
			String className, String methodName, int occurrence)
			throws AdjustmentException {
		// Adds a null signature and wraps the single occurrence.
		return getExceptionHandlerPointcut(className, methodName, null, new int[] { occurrence });
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcut(
			String className, String methodName, int[] occurrence)
			throws AdjustmentException {
		// Adds a null signature; the occurrence array is passed through.
		return getExceptionHandlerPointcut(className, methodName, null, occurrence);
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcut(
			String className, String methodName, String signature,
			int occurrence) throws AdjustmentException {
		// Wraps the single occurrence into an array for the final form.
		return getExceptionHandlerPointcut(className, methodName, signature, new int[] { occurrence });
	}

	@Override
	public IExceptionHandlerPointcut getExceptionHandlerPointcut(
			String className, String methodName, String signature,
			int[] occurrence) throws AdjustmentException {
		// NONE ends every non-constructor, non-static exception-handler chain. All locating values
		// are passed to the pointcut unchanged, including nulls.
		return new ExceptionHandlerPointcut(this, className, methodName, signature, occurrence, ConstructorType.NONE);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInConstructor(
			String className, String methodCallName) throws AdjustmentException {
		// Null constructor signature with APPLYTOALL. This goes through the int form, which
		// produces the array {0}.
		return getMethodCallPointcutInConstructor(className, null, methodCallName, APPLYTOALL);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInConstructor(
			String className, String methodCallName, int occurrence)
			throws AdjustmentException {
		// Null constructor signature, with the occurrence wrapped into an array.
		return getMethodCallPointcutInConstructor(className, null, methodCallName, new int[] { occurrence });
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInConstructor(
			String className, String methodCallName, int[] occurrence)
			throws AdjustmentException {
		// Null constructor signature; the occurrence array goes through unchanged.
		return getMethodCallPointcutInConstructor(className, null, methodCallName, occurrence);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInConstructor(
			String className, String signature, String methodCallName,
			int occurrence) throws AdjustmentException {
		// Wraps the occurrence and keeps the constructor signature.
		return getMethodCallPointcutInConstructor(className, signature, methodCallName, new int[] { occurrence });
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInConstructor(
			String className, String signature, String methodCallName,
			int[] occurrence) throws AdjustmentException {
		// Adds a null signature for the called method, then reaches the six-argument array form.
		return getMethodCallPointcutInConstructor(className, signature, methodCallName, null, occurrence);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInConstructor(
			String className, String signature, String methodCallName,
			String methodCallSignature) throws AdjustmentException {
		// Both signatures are kept. APPLYTOALL becomes {0} through the int form.
		return getMethodCallPointcutInConstructor(className, signature, methodCallName, methodCallSignature, APPLYTOALL);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInConstructor(
			String className, String signature, String methodCallName,
			String methodCallSignature, int occurrence)
			throws AdjustmentException {
		// Wraps the single occurrence into an array for the final form.
		return getMethodCallPointcutInConstructor(className, signature, methodCallName, methodCallSignature, new int[] { occurrence });
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInConstructor(
			String className, String signature, String methodCallName,
			String methodCallSignature, int[] occurrence)
			throws AdjustmentException {
		// CONSTRUCTOR with a null method name. The constructor signature and the called method's
		// name and signature locate the call sites.
		return new MethodCallPointcut(this, className, null, signature, methodCallName, methodCallSignature, occurrence, ConstructorType.CONSTRUCTOR);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInStaticInitializer(
			String className, String methodCallName) throws AdjustmentException {
		// APPLYTOALL for the static initializer. It reaches the array form through the int form.
		return getMethodCallPointcutInStaticInitializer(className, methodCallName, APPLYTOALL);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInStaticInitializer(
			String className, String methodCallName, int occurrence)
			throws AdjustmentException {
		// Wraps one occurrence into an array, so 1 becomes {1}.
		return getMethodCallPointcutInStaticInitializer(className, methodCallName, new int[] { occurrence });
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInStaticInitializer(
			String className, String methodCallName, int[] occurrence)
			throws AdjustmentException {
		// Adds a null signature for the called method.
		return getMethodCallPointcutInStaticInitializer(className, methodCallName, null, occurrence);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInStaticInitializer(
			String className, String methodCallName, String methodCallSignature)
			throws AdjustmentException {
		// Keeps the called method's signature and asks for APPLYTOALL.
		return getMethodCallPointcutInStaticInitializer(className, methodCallName, methodCallSignature, APPLYTOALL);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInStaticInitializer(
			String className, String methodCallName,
			String methodCallSignature, int occurrence)
			throws AdjustmentException {
		// Wraps the single occurrence into an array for the final form.
		return getMethodCallPointcutInStaticInitializer(className, methodCallName, methodCallSignature, new int[] { occurrence });
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcutInStaticInitializer(
			String className, String methodCallName,
			String methodCallSignature, int[] occurrence)
			throws AdjustmentException {
		// STATIC with a null method name and a null method signature. Only the called method's
		// name and signature, with the occurrences, pick the calls inside the static initializer.
		return new MethodCallPointcut(this, className, null, null, methodCallName, methodCallSignature, occurrence, ConstructorType.STATIC);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcut(String className,
			String methodCallName) throws AdjustmentException {
		// Resolves to the three-string overload with a null enclosing method name. That overload
		// adds a null signature and APPLYTOALL.
		return getMethodCallPointcut(className, null, methodCallName);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcut(String className,
			String methodName, String methodCallName)
			throws AdjustmentException {
		// Null enclosing-method signature with APPLYTOALL. It ends at the int[] form through the
		// int form.
		return getMethodCallPointcut(className, methodName, null, methodCallName, APPLYTOALL);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcut(String className,
			String methodName, String methodCallName, int occurrence)
			throws AdjustmentException {
		// Null enclosing-method signature, with the occurrence wrapped into an array.
		return getMethodCallPointcut(className, methodName, null, methodCallName, new int[] { occurrence });
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcut(String className,
			String methodName, String methodCallName, int[] occurrence)
			throws AdjustmentException {
		// Null enclosing-method signature; the occurrence array goes through unchanged.
		return getMethodCallPointcut(className, methodName, null, methodCallName, occurrence);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcut(String className,
			String methodName, String signature, String methodCallName,
			int occurrence) throws AdjustmentException {
		// Wraps the occurrence and keeps the enclosing-method signature.
		return getMethodCallPointcut(className, methodName, signature, methodCallName, new int[] { occurrence });
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcut(String className,
			String methodName, String signature, String methodCallName,
			int[] occurrence) throws AdjustmentException {
		// Adds a null signature for the called method.
		return getMethodCallPointcut(className, methodName, signature, methodCallName, null, occurrence);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcut(String className,
			String methodName, String signature, String methodCallName,
			String methodCallSignature) throws AdjustmentException {
		// Keeps both signatures and asks for APPLYTOALL, which becomes {0}.
		return getMethodCallPointcut(className, methodName, signature, methodCallName, methodCallSignature, APPLYTOALL);
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcut(String className,
			String methodName, String signature, String methodCallName,
			String methodCallSignature, int occurrence)
			throws AdjustmentException {
		// Wraps the single occurrence into an array for the final form.
		return getMethodCallPointcut(className, methodName, signature, methodCallName, methodCallSignature, new int[] { occurrence });
	}

	@Override
	public IMethodCallPointcut getMethodCallPointcut(String className,
			String methodName, String signature, String methodCallName,
			String methodCallSignature, int[] occurrence)
			throws AdjustmentException {
		// NONE ends every method-call chain that is not inside a constructor or static
		// initializer. The occurrence array and all names are passed unchanged.
		return new MethodCallPointcut(this, className, methodName, signature, methodCallName, methodCallSignature, occurrence, ConstructorType.NONE);
	}

	@Override
	public IStaticInitializerPointcut getStaticInitializerPointcut(
			String className) throws AdjustmentException {
		// Builds a new static-initializer pointcut for the class on every call.
		return new StaticInitializerPointcut(this, className);
	}

	@Override
	public IConstructorPointcut getConstructorPointcut(String className)
			throws AdjustmentException {
		// A null signature is passed on to the two-argument form.
		return getConstructorPointcut(className, null);
	}

	@Override
	public IConstructorPointcut getConstructorPointcut(String className,
			String signature) throws AdjustmentException {
		// Builds a new constructor pointcut on every call. A null signature is passed as is.
		return new ConstructorPointcut(this,className,signature);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcutInConstructor(
			String className, String newClassName) throws AdjustmentException {
		// Null constructor signature with APPLYTOALL. This ends in the array form through the int
		// form.
		return getNewExpressionPointcutInConstructor(className, null, newClassName, APPLYTOALL);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcutInConstructor(
			String className, String newClassName, int occurrence)
			throws AdjustmentException {
		// Null constructor signature, with the occurrence wrapped into an array.
		return getNewExpressionPointcutInConstructor(className, null, newClassName, new int[] { occurrence });
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcutInConstructor(
			String className, String newClassName, int[] occurrence)
			throws AdjustmentException {
		// Null constructor signature; the occurrence array goes through unchanged.
		return getNewExpressionPointcutInConstructor(className, null, newClassName, occurrence);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcutInConstructor(
			String className, String signature, String newClassName,
			int occurrence) throws AdjustmentException {
		// Wraps the occurrence and keeps the constructor signature.
		return getNewExpressionPointcutInConstructor(className, signature, newClassName, new int[] { occurrence });
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcutInConstructor(
			String className, String signature, String newClassName,
			int[] occurrence) throws AdjustmentException {
		// CONSTRUCTOR with a null method name. The pointcut gets the name of the class being
		// instantiated and the occurrences.
		return new NewExpressionPointcut(this, className, null, signature, newClassName, occurrence, ConstructorType.CONSTRUCTOR);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcutInStaticInitializer(
			String className, String newClassName) throws AdjustmentException {
		// APPLYTOALL for new expressions in the static initializer.
		return getNewExpressionPointcutInStaticInitializer(className, newClassName, APPLYTOALL);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcutInStaticInitializer(
			String className, String newClassName, int occurrence)
			throws AdjustmentException {
		// Wraps one occurrence into an array.
		return getNewExpressionPointcutInStaticInitializer(className, newClassName, new int[] { occurrence });
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcutInStaticInitializer(
			String className, String newClassName, int[] occurrence)
			throws AdjustmentException {
		// STATIC with a null method name and a null signature. Only the instantiated class name
		// and the occurrences locate the expressions.
		return new NewExpressionPointcut(this, className, null, null, newClassName, occurrence, ConstructorType.STATIC);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcut(String className,
			String newClassName) throws AdjustmentException {
		// Resolves to the three-string overload with a null method name. That overload then adds a
		// null signature and APPLYTOALL.
		return getNewExpressionPointcut(className, null, newClassName);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcut(String className,
			String newClassName, int occurrence) throws AdjustmentException {
		// Because occurrence is an int, this resolves to the (String, String, String, int)
		// overload with a null method name.
		return getNewExpressionPointcut(className, null, newClassName, occurrence);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcut(String className,
			String newClassName, int[] occurrence) throws AdjustmentException {
		// Resolves to the (String, String, String, int[]) overload with a null method name.
		return getNewExpressionPointcut(className, null, newClassName, occurrence);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcut(String className,
			String methodName, String newClassName) throws AdjustmentException {
		// Null signature with APPLYTOALL. It reaches the int[] form through the int form.
		return getNewExpressionPointcut(className, methodName, null, newClassName, APPLYTOALL);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcut(String className,
			String methodName, String newClassName, int occurrence)
			throws AdjustmentException {
		// Null signature, with the occurrence wrapped into an array.
		return getNewExpressionPointcut(className, methodName, null, newClassName, new int[] { occurrence });
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcut(String className,
			String methodName, String newClassName, int[] occurrence)
			throws AdjustmentException {
		// Null signature; the occurrence array goes through unchanged.
		return getNewExpressionPointcut(className, methodName, null, newClassName, occurrence);
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcut(String className,
			String methodName, String signature, String newClassName,
			int occurrence) throws AdjustmentException {
		// Wraps the single occurrence into an array for the final form.
		return getNewExpressionPointcut(className, methodName, signature, newClassName, new int[] { occurrence });
	}

	@Override
	public INewExpressionPointcut getNewExpressionPointcut(String className,
			String methodName, String signature, String newClassName,
			int[] occurrence) throws AdjustmentException {
		// NONE ends every new-expression chain outside constructors and static initializers.
		return new NewExpressionPointcut(this, className, methodName, signature, newClassName, occurrence, ConstructorType.NONE);
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcutInConstructor(
			String className, String fieldName) throws AdjustmentException {
		// Goes through the int overload below, which adds a null constructor signature before
		// wrapping APPLYTOALL into {0}.
		return getFieldWriterPointcutInConstructor(className, fieldName, APPLYTOALL);	
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcutInConstructor(
			String className, String fieldName, int occurrence)
			throws AdjustmentException {
		// Adds a null constructor signature and wraps the occurrence.
		return getFieldWriterPointcutInConstructor(className, null, fieldName, new int[] { occurrence });
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcutInConstructor(
			String className, String fieldName, int[] occurrence)
			throws AdjustmentException {
		// Adds a null constructor signature; the occurrence array goes through unchanged.
		return getFieldWriterPointcutInConstructor(className, null, fieldName, occurrence);
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcutInConstructor(
			String className, String signature, String fieldName,
			int occurrence) throws AdjustmentException {
		// Wraps the occurrence and keeps the constructor signature.
		return getFieldWriterPointcutInConstructor(className, signature, fieldName, new int[] { occurrence });
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcutInConstructor(
			String className, String signature, String fieldName,
			int[] occurrence) throws AdjustmentException {
		// CONSTRUCTOR with a null method name. The pointcut gets the field name and the
		// occurrences of writes to it.
		return new FieldWriterPointcut(this, className, null, signature, fieldName, occurrence, ConstructorType.CONSTRUCTOR);
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcut(String className,
			String fieldName) throws AdjustmentException {
		// Resolves to the three-string overload with a null method name. That overload then adds a
		// null signature and APPLYTOALL.
		return getFieldWriterPointcut(className, null, fieldName);
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcut(String className,
			String fieldName, int occurrence) throws AdjustmentException {
		// Resolves to the (String, String, String, int) overload with a null method name.
		return getFieldWriterPointcut(className, null, fieldName, occurrence);
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcut(String className,
			String fieldName, int[] occurrence) throws AdjustmentException {
		// Resolves to the (String, String, String, int[]) overload with a null method name.
		return getFieldWriterPointcut(className, null, fieldName, occurrence);
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcut(String className,
			String methodName, String fieldName) throws AdjustmentException {
		// Null signature with APPLYTOALL. It ends at the int[] form through the int form.
		return getFieldWriterPointcut(className, methodName, null, fieldName, APPLYTOALL);
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcut(String className,
			String methodName, String fieldName, int occurrence)
			throws AdjustmentException {
		// Null signature, with the occurrence wrapped into an array.
		return getFieldWriterPointcut(className, methodName, null, fieldName, new int[] { occurrence });
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcut(String className,
			String methodName, String fieldName, int[] occurrence)
			throws AdjustmentException {
		// Null signature; the occurrence array goes through unchanged.
		return getFieldWriterPointcut(className, methodName, null, fieldName, occurrence);
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcut(String className,
			String methodName, String signature, String fieldName,
			int occurrence) throws AdjustmentException {
		// Wraps the single occurrence into an array for the final form.
		return getFieldWriterPointcut(className, methodName, signature, fieldName, new int[] { occurrence });
	}

	@Override
	public IFieldWriterPointcut getFieldWriterPointcut(String className,
			String methodName, String signature, String fieldName,
			int[] occurrence) throws AdjustmentException {
		// NONE ends every field-write chain outside constructors and static initializers.
		return new FieldWriterPointcut(this, className, methodName, signature, fieldName, occurrence, ConstructorType.NONE);
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcutInConstructor(
			String className, String fieldName) throws AdjustmentException {
		// Goes through the int overload below, which adds a null constructor signature and wraps
		// APPLYTOALL into {0}.
		return getFieldAccessPointcutInConstructor(className, fieldName, APPLYTOALL);
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcutInConstructor(
			String className, String fieldName, int occurrence)
			throws AdjustmentException {
		// Adds a null constructor signature and wraps the occurrence.
		return getFieldAccessPointcutInConstructor(className, null, fieldName, new int[] { occurrence });
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcutInConstructor(
			String className, String fieldName, int[] occurrence)
			throws AdjustmentException {
		// Adds a null constructor signature; the occurrence array goes through unchanged.
		return getFieldAccessPointcutInConstructor(className, null, fieldName, occurrence);
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcutInConstructor(
			String className, String signature, String fieldName,
			int occurrence) throws AdjustmentException {
		// Wraps the occurrence and keeps the constructor signature.
		return getFieldAccessPointcutInConstructor(className, signature, fieldName, new int[] { occurrence });
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcutInConstructor(
			String className, String signature, String fieldName,
			int[] occurrence) throws AdjustmentException {
		// CONSTRUCTOR with a null method name. The pointcut gets the field name and the
		// occurrences of accesses to it.
		return new FieldAccessPointcut(this, className, null, signature, fieldName, occurrence, ConstructorType.CONSTRUCTOR);
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcut(String className,
			String fieldName) throws AdjustmentException {
		// Resolves to the three-string overload with a null method name.
		return getFieldAccessPointcut(className, null, fieldName);
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcut(String className,
			String fieldName, int occurrence) throws AdjustmentException {
		// Resolves to the (String, String, String, int) overload with a null method name.
		return getFieldAccessPointcut(className, null, fieldName, occurrence);
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcut(String className,
			String fieldName, int[] occurrence) throws AdjustmentException {
		// Resolves to the (String, String, String, int[]) overload with a null method name.
		return getFieldAccessPointcut(className, null, fieldName, occurrence);
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcut(String className,
			String methodName, String fieldName) throws AdjustmentException {
		// Null signature with APPLYTOALL. It ends at the int[] form through the int form.
		return getFieldAccessPointcut(className, methodName, null, fieldName, APPLYTOALL);
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcut(String className,
			String methodName, String fieldName, int occurrence)
			throws AdjustmentException {
		// Null signature, with the occurrence wrapped into an array.
		return getFieldAccessPointcut(className, methodName, null, fieldName, new int[] { occurrence });
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcut(String className,
			String methodName, String fieldName, int[] occurrence)
			throws AdjustmentException {
		// Null signature; the occurrence array goes through unchanged.
		return getFieldAccessPointcut(className, methodName, null, fieldName, occurrence);
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcut(String className,
			String methodName, String signature, String fieldName,
			int occurrence) throws AdjustmentException {
		// Wraps the single occurrence into an array for the final form.
		return getFieldAccessPointcut(className, methodName, signature, fieldName, new int[] { occurrence });
	}

	@Override
	public IFieldAccessPointcut getFieldAccessPointcut(String className,
			String methodName, String signature, String fieldName,
			int[] occurrence) throws AdjustmentException {
		// NONE ends every field-access chain outside constructors and static initializers.
		return new FieldAccessPointcut(this, className, methodName, signature, fieldName, occurrence, ConstructorType.NONE);
	}

	@Override
	public IFieldPointcut getFieldPointcut(String className, String fieldName)
			throws AdjustmentException {
		// Builds a new pointcut for the field declaration itself, with no method or occurrence
		// involved.
		return new FieldPointcut(this, className, fieldName);
	}
	
	protected void add(String className, IPointcut pc) {
	}
	
	
	@Override
	public String getConfigurationName() {
		return null;
	}


		
	@Override
	public void logExceptions(String luid)
			throws AdjustmentException {
		
	}

	@Override
	public void profileApp(String luid) throws AdjustmentException {
	}
	
	@Override
	@Deprecated
	public IDeviceProperties getDeviceProperties()
	{
		return null;
	}

	@Override
	public Map<String, ?> getDevicePropertyMap() {
		return null;
	}
	
	public IM3GPointcut getM3GPointcut(String m3gFilename) throws AdjustmentException 
	{
		throw new AdjustmentException("M3G Not supported in Source");			
	}
	
	@Override
	public IFieldWriterPointcut getFieldWriterPointcutInStaticInitializer(
			String className, String fieldName) throws AdjustmentException {
		// APPLYTOALL goes through the int overload, which wraps it into {0}.
		return getFieldWriterPointcutInStaticInitializer(className, fieldName, APPLYTOALL);
	}


	@Override
	public IFieldWriterPointcut getFieldWriterPointcutInStaticInitializer(
			String className, String fieldName, int occurrence)
			throws AdjustmentException {
		// Wraps one occurrence into an array.
		return getFieldWriterPointcutInStaticInitializer(className, fieldName, new int[] { occurrence });
	}


	@Override
	public IFieldWriterPointcut getFieldWriterPointcutInStaticInitializer(
			String className, String fieldName, int[] occurrence)
			throws AdjustmentException {
		// STATIC with a null method name and a null signature, so only field writes inside the
		// static initializer are selected.
		return new FieldWriterPointcut(this, className, null, null, fieldName, occurrence, ConstructorType.STATIC);
	}


	@Override
	public IFieldAccessPointcut getFieldAccessPointcutInStaticInitializer(
			String className, String fieldName) throws AdjustmentException {
		// APPLYTOALL goes through the int overload, which wraps it into {0}.
		return getFieldAccessPointcutInStaticInitializer(className, fieldName, APPLYTOALL);
	}


	@Override
	public IFieldAccessPointcut getFieldAccessPointcutInStaticInitializer(
			String className, String fieldName, int occurrence)
			throws AdjustmentException {
		// Wraps one occurrence into an array.
		return getFieldAccessPointcutInStaticInitializer(className, fieldName, new int[] { occurrence });
	}


	@Override
	public IFieldAccessPointcut getFieldAccessPointcutInStaticInitializer(
			String className, String fieldName, int[] occurrence)
			throws AdjustmentException {
		// STATIC with a null method name and a null signature, so only field accesses inside the
		// static initializer are selected.
		return new FieldAccessPointcut(this, className, null, null, fieldName, occurrence, ConstructorType.STATIC);
	}
	
	
	
	
	@Override
	public IFieldWriterPointcut getFieldWriterPointcutInConstructor(
			String className, String signature, String fieldName)
			throws AdjustmentException {
		// Keeps the constructor signature and asks for APPLYTOALL. It ends at the int[]
		// constructor form.
		return this.getFieldWriterPointcutInConstructor(className, signature, fieldName, APPLYTOALL);
	}


	@Override
	public IFieldAccessPointcut getFieldAccessPointcutInConstructor(
			String className, String signature, String fieldName)
			throws AdjustmentException {
		// Keeps the constructor signature and asks for APPLYTOALL. It ends at the int[]
		// constructor form.
		return this.getFieldAccessPointcutInConstructor(className, signature, fieldName, APPLYTOALL);
	}


	@Override
	public IFieldWriterPointcut getFieldWriterPointcut(String className,
			String methodName, String signature, String fieldName)
			throws AdjustmentException {
		// Keeps the method signature and asks for APPLYTOALL, which the int form wraps into {0}.
		return this.getFieldWriterPointcut(className, methodName, signature, fieldName, APPLYTOALL);
	}


	@Override
	public IFieldAccessPointcut getFieldAccessPointcut(String className,
			String methodName, String signature, String fieldName)
			throws AdjustmentException {
		// Keeps the method signature and asks for APPLYTOALL, which the int form wraps into {0}.
		return this.getFieldAccessPointcut(className, methodName, signature, fieldName, APPLYTOALL);
	}


	@Override
	public Properties getAdjustArguments() {
		return null;
	}

	@Override
	public ManifestFile getManifest() {
		return null;
	}

	/**
	 * The only member that reads the context passed to the constructor.
	 */
	@Override
	public JadFile getJad() {
		// The cast is checked at run time and throws ClassCastException if the context's target file is not a
		// JadFile; a null value passes through as null.
		return (JadFile) context.getTargetJadFile();
	}

	@Override
	public String getPlatformVersion() {
		return null;
	}
	
	public String getDebugServiceHostURL() {
		return null;
	}

	public Properties getAppProperties() {
		return null;
	}

	public List getFileList() {
		return null;
	}


	@Override
	public Map<String, Object> getTransformPropertiesMap() {
		return null;
	}

	@Override
	public IJALApplicationActions getJALApplicationActions()
			throws AdjustmentException {
		return null;
	}

}
