/*
 * Adapts one method, or a class's static initializer, in a source file to the IMethodPointcut
 * operations by wrapping AST pointcuts obtained from the adjustment's astAdj. The constructor
 * resolves the body pointcut bpc for every target, and the method pointcut mpc only for ordinary
 * methods. Body edits go through bpc, while modifier, rename, abstract-check and parameter edits
 * go through mpc, so those calls rely on an ordinary method target. Most higher-level helpers just
 * build a Java statement string and hand it to insertBefore or insertAfter, which preprocess it
 * first. Each AdjustException from the AST layer is rethrown as AdjustmentException.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

import java.lang.reflect.Modifier;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IMethodPointcut;
import com.bralatro.jal.astpointcutimpl.BlockPointcut;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IBlockPointcut;
import com.bralatro.jal.util.PointcutInfo;

/**
 * 
 * Method Pointcut when the class modification is applied to source files.
 * 
 */
class MethodPointcut extends BaseMethodPointcut implements
		IMethodPointcut {

	/**
	 * The AST pointcut.
	 */
	com.bralatro.jal.pointcut.IMethodPointcut mpc;

	/**
	 * The AST pointcut for bodies.
	 */
	IBlockPointcut bpc;

	/**
	 * The AST pointcut info.
	 */
	PointcutInfo pci;

	/**
	 * Constructor.
	 * 
	 * @param adjustment
	 *            The class modification.
	 * @param className
	 *            The class name.
	 * @param method
	 *            The method name.
	 * @param signature
	 *            The method signature.
	 * @throws AdjustmentException
	 *             Thrown if there is a problem in the method pointcut
	 *             initialization.
	 */
	MethodPointcut(SRCAdjustment adjustment, String className,
			String method, String signature) throws AdjustmentException {
		// The base constructor receives the class name exactly as passed; only the local copy is
		// preprocessed below and used for the AST lookups.
		super(adjustment, className, method, signature);

		className = preprocessClassName(className);
		// Static flag on the shared pointcut base class, switched on only while the lookups run;
		// the finally block resets it to false whether or not a lookup throws. Because it is
		// static, it is shared by every pointcut in the same JVM.
		com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = true;

		try {
			// check if it is a static initializer
			if (method.equals("<clinit>") || method.equals("<cinit>")) {
				// A static initializer has no name or signature to match, so it is fetched as a
				// block pointcut with a null second argument and the string "1"; mpc stays null on
				// this path.
				bpc = adjustment.astAdj.getBlockPointcut(className,
						null, "1");
			} else {
				// The signature is converted by SignatureParser before the lookup, and bpc is then
				// taken from the resolved method, so both fields refer to the same method.
				mpc = adjustment.astAdj.getMethodPointcut(className,
						method, SignatureParser
								.getSignature(signature));
				bpc = mpc.getBody();
			}
			// pci is kept for isAbstract, which needs it to read the modifiers of mpc.
			pci = adjustment.astAdj.getProjectPointcut()
					.getPointcutInfo();
		} catch (AdjustException e) {
			// Only the message is carried over; the cause and stack trace of the AST exception are
			// not attached, unlike the parameter methods below, which wrap the exception itself.
			throw new AdjustmentException(e.getMessage());
		} finally {
			com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = false;
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.IMethodPointcut#stub()
	 */
	public void stub() throws AdjustmentException {
		try {
			// Goes through bpc, so stubbing works for both ordinary methods and static
			// initializers.
			bpc.stub();
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * Insert a try-catch with the given code in the appropriate place.
	 * 
	 * @exception AdjustmentException
	 *                This exception is thrown if there was a problem in the
	 *                insertion.
	 * @see com.solviza.coreserv.transformation.adjustment.IMethodPointcut#addCatch(java.lang.String,
	 *      java.lang.String)
	 */
	public void addCatch(String exception_classname, String catch_code)
			throws AdjustmentException {
		// addTryCatch is called on the concrete BlockPointcut type, so bpc must be that class; any
		// other IBlockPointcut implementation fails with a ClassCastException, which is not
		// wrapped. Only the catch code is preprocessed, not the exception class name.
		try {
			((BlockPointcut) bpc).addTryCatch(exception_classname,
					preprocessInsertionString(catch_code, true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.IMethodPointcut#insertBefore(java.lang.String)
	 */
	public void insertBefore(String code) throws AdjustmentException {
		try {
			// Every body edit preprocesses the caller's code with the same flag true before
			// handing it to the block pointcut.
			bpc.insertBefore(preprocessInsertionString(code, true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.IMethodPointcut#insertAfter(java.lang.String)
	 */
	public void insertAfter(String code) throws AdjustmentException {
		try {
			bpc.insertAfter(preprocessInsertionString(code, true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.IMethodPointcut#replace(java.lang.String)
	 */
	public void replace(String code) throws AdjustmentException {
		try {
			bpc.replace(preprocessInsertionString(code, true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.IMethodPointcut#setModifier(int)
	 */
	public void setModifier(int modifier) throws AdjustmentException {
		try {
			// Passes the caller's modifier bits unchanged, with 0 as the second argument.
			mpc.setModifiers(modifier, 0);
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.IMethodPointcut#isAbstract()
	 */
	public boolean isAbstract() throws AdjustmentException {
		boolean toReturn = false;
		try {
			// The first element of the returned array holds the modifier bits; masking with
			// Modifier.ABSTRACT (0x400) tests the abstract bit. For example, bits 0x401 (public
			// abstract) give true, while 0x1 (public) gives false.
			toReturn = (pci.getModifiers(mpc)[0] & Modifier.ABSTRACT) != 0;
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
		return toReturn;
	}

	/**
	 * Not supported in source mode.
	 */
	void processDeferredMethods() throws AdjustmentException {
		// Always throws, so callers in source mode must not rely on deferred processing.
		throw new AdjustmentException(
				"processDeferredMethods not supported in source mode");
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return methodName;
	}

	public void replaceInteger(int oldInt, int newInt, int[] occurrence) {

	}

	public void replaceInteger(int oldInt, int newInt) {

		// Delegates to the three-argument overload with an empty occurrence array.
		replaceInteger(oldInt, newInt, new int[0]);
	}

	@Override
	public void postcommit() {

	}

	@Override
	public void flushEventQueueBefore() throws AdjustmentException {
		// The inserted call is fully qualified, so the edited source needs no extra import to
		// compile.
		insertBefore("com.solviza.packaging.platform.TiraCanvasProxyStaticMethods.flushEventQueue();");
	}

	@Override
	public void flushEventQueueAfter() throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.TiraCanvasProxyStaticMethods.flushEventQueue();");
	}

	@Override
	public void flushEventQueueInNewThreadBefore(int sleepTime) throws AdjustmentException {
		// sleepTime is appended with an L suffix so the generated literal is a long; for example
		// 50 becomes flushEventQueueInNewThread(50L);.
		insertBefore("com.solviza.packaging.platform.TiraCanvasProxyStaticMethods.flushEventQueueInNewThread("+sleepTime+"L);");
	}

	@Override
	public void flushEventQueueInNewThreadAfter(int sleepTime) throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.TiraCanvasProxyStaticMethods.flushEventQueueInNewThread("+sleepTime+"L);");
	}

	@Override
	public void flushEventQueueInNewThreadContinuous(int sleepTime) throws AdjustmentException {
		// The continuous variant has only this after-body form, inserted through insertAfter.
		insertAfter("com.solviza.packaging.platform.TiraCanvasProxyStaticMethods.flushEventQueueInNewThreadContinuous("+sleepTime+"L);");
	}

	@Override
	public void setSoftkeyLabelAffirmativeBefore(
			String fullCanvasObjectReference, String label)
			throws AdjustmentException {
		// The canvas reference is pasted in as a Java expression, while the label is wrapped in
		// double quotes as a string literal without escaping, so it must not contain a quote or
		// backslash. For example, reference this and label OK produce
		// setSoftKeyLabelAffirmative(this, "OK");.
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelAffirmative("+ fullCanvasObjectReference + ", \"" + label + "\");");
		
	}

	@Override
	public void setSoftkeyLabelAffirmativeAfter(
			String fullCanvasObjectReference, String label)
			throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelAffirmative("+ fullCanvasObjectReference + ", \"" + label + "\");");
	}

	@Override
	public void setSoftkeyLabelAffirmativeByLabelStringRefBefore(
			String fullCanvasObjectReference, String labelReference)
			throws AdjustmentException {
		// The ByLabelStringRef variants paste labelReference unquoted, so it must be a Java
		// expression, such as a String variable, that is in scope at the insertion point.
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelAffirmative("+ fullCanvasObjectReference + ", " + labelReference + ");");
	}

	@Override
	public void setSoftkeyLabelAffirmativeByLabelStringRefAfter(
			String fullCanvasObjectReference, String labelReference)
			throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelAffirmative("+ fullCanvasObjectReference + ", " + labelReference + ");");
	}

	@Override
	public void setSoftkeyLabelNegativeBefore(String fullCanvasObjectReference,
			String label) throws AdjustmentException {
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelNegative("+ fullCanvasObjectReference + ", \"" + label + "\");");
	}

	@Override
	public void setSoftkeyLabelNegativeAfter(String fullCanvasObjectReference,
			String label) throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelNegative("+ fullCanvasObjectReference + ", \"" + label + "\");");
	}

	@Override
	public void setSoftkeyLabelNegativeByLabelStringRefBefore(
			String fullCanvasObjectReference, String labelReference)
			throws AdjustmentException {
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelNegative("+ fullCanvasObjectReference + ", " + labelReference + ");");
	}

	@Override
	public void setSoftkeyLabelNegativeByLabelStringRefAfter(
			String fullCanvasObjectReference, String labelReference)
			throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelNegative("+ fullCanvasObjectReference + ", " + labelReference + ");");
	}

	@Override
	public void setSoftkeyLabelLeftPositionBefore(
			String fullCanvasObjectReference, String label)
			throws AdjustmentException {
		// The left-position methods pass 1 as the third argument and the right-position methods
		// pass 2; apart from that, the two groups build identical statements.
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel("+ fullCanvasObjectReference + ", \"" + label + "\", 1);");
	}

	@Override
	public void setSoftkeyLabelLeftPositionAfter(
			String fullCanvasObjectReference, String label)
			throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel("+ fullCanvasObjectReference + ", \"" + label + "\", 1);");
	}

	@Override
	public void setSoftkeyLabelLeftPositionByLabelStringRefBefore(
			String fullCanvasObjectReference, String labelReference)
			throws AdjustmentException {
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel("+ fullCanvasObjectReference + ", " + labelReference + ", 1);");
	}

	@Override
	public void setSoftkeyLabelLeftPositionByLabelStringRefAfter(
			String fullCanvasObjectReference, String labelReference)
			throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel("+ fullCanvasObjectReference + ", " + labelReference + ", 1);");
	}

	@Override
	public void setSoftkeyLabelRightPositionBefore(
			String fullCanvasObjectReference, String label)
			throws AdjustmentException {
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel("+ fullCanvasObjectReference + ", \"" + label + "\", 2);");
	}

	@Override
	public void setSoftkeyLabelRightPositionAfter(
			String fullCanvasObjectReference, String label)
			throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel("+ fullCanvasObjectReference + ", \"" + label + "\", 2);");
	}

	@Override
	public void setSoftkeyLabelRightPositionByLabelStringRefBefore(
			String fullCanvasObjectReference, String labelReference)
			throws AdjustmentException {
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel("+ fullCanvasObjectReference + ", " + labelReference + ", 2);");
	}

	@Override
	public void setSoftkeyLabelRightPositionByLabelStringRefAfter(
			String fullCanvasObjectReference, String labelReference)
			throws AdjustmentException {
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel("+ fullCanvasObjectReference + ", " + labelReference + ", 2);");
	}

	@Override
	public void setSoftkeyLabelBefore(String fullCanvasObjectReference,
			String affirmativeLabel, String negativeLabel)
			throws AdjustmentException {
		// Inserts two separate statements, one through each single-label helper, both quoted as
		// literals.
		setSoftkeyLabelAffirmativeBefore(fullCanvasObjectReference, affirmativeLabel);
		setSoftkeyLabelNegativeBefore(fullCanvasObjectReference, negativeLabel);	
	}

	@Override
	public void setSoftkeyLabelAfter(String fullCanvasObjectReference,
			String affirmativeLabel, String negativeLabel)
			throws AdjustmentException {
		setSoftkeyLabelAffirmativeAfter(fullCanvasObjectReference, affirmativeLabel);
		setSoftkeyLabelNegativeAfter(fullCanvasObjectReference, negativeLabel);	
	}

	@Override
	public void setSoftkeyLabelByLabelStringRefBefore(
			String fullCanvasObjectReference, String affirmativeLabel,
			String negativeLabelReference) throws AdjustmentException {
		// Although the parameter is named affirmativeLabel, it goes to the ByLabelStringRef
		// helper, so it is pasted unquoted as an expression, just like negativeLabelReference.
		setSoftkeyLabelAffirmativeByLabelStringRefBefore(fullCanvasObjectReference, affirmativeLabel);
		setSoftkeyLabelNegativeByLabelStringRefBefore(fullCanvasObjectReference, negativeLabelReference);	
	}

	@Override
	public void setSoftkeyLabelByLabelStringRefAfter(
			String fullCanvasObjectReference, String affirmativeLabel,
			String negativeLabelReference) throws AdjustmentException {
		setSoftkeyLabelAffirmativeByLabelStringRefAfter(fullCanvasObjectReference, affirmativeLabel);
		setSoftkeyLabelNegativeByLabelStringRefAfter(fullCanvasObjectReference, negativeLabelReference);	
	}

	@Override
	public void setPublic() throws AdjustmentException {
		try {
			// The modifier changes and rename below act on mpc, which exists only for an ordinary
			// method target.
			mpc.setPublic();
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public void setSynchronized() throws AdjustmentException {
		try {
			mpc.setSynchronized();
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public void unsetSynchronized() throws AdjustmentException {
		try {
			mpc.unsetSynchronized();
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public void rename(String newMethodName) throws AdjustmentException {
		try {
			mpc.rename(newMethodName);
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public int getParameterNum() throws AdjustmentException {
		return 0;
	}

	public void debugException(String exception_classname, String catch_code)
	throws AdjustmentException {

	}
	
	@Override
	public void profileMethod(String luid) throws AdjustmentException {
		// Pushes the thread name and method name on entry and pops on exit. The luid and the debug
		// host URL from adj are embedded as string literals, so their values are fixed when the
		// code is inserted, not when the method runs.
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.push(Thread.currentThread().toString(),\""+ methodName + "\");");
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.pop(\"" + luid + "\", \"" + adj.getDebugServiceHostURL() + "\",Thread.currentThread().toString());");
	}	
	
	@Override
	public void profileMethodImmediate(String luid) throws AdjustmentException {
		// Sends one message on entry and one on exit. The text is the thread string followed by +
		// or - and the method name; for a method named run, the entry text is the thread string
		// plus "+run".
		insertBefore("com.solviza.packaging.platform.common.TiraSharedMethods.profileMsg(\"" + luid + "\", \"" + adj.getDebugServiceHostURL() + "\",Thread.currentThread().toString()+\"+"+methodName+"\"); ");
		insertAfter("com.solviza.packaging.platform.common.TiraSharedMethods.profileMsg(\"" + luid + "\", \"" + adj.getDebugServiceHostURL() + "\",Thread.currentThread().toString()+\"-"+methodName+"\");");
	}

	public String[] getParameterTypes() throws AdjustmentException {
		return null;
	}

	public String getSignature() throws AdjustmentException {
		return null;
	}

	public void decrementParameter(int[] paraNum, String[] code)
			throws AdjustmentException {
		try {
			// paraNum and code are paired by index, so code must be at least as long as paraNum;
			// an empty paraNum inserts nothing. For example, paraNum {2} and code {"1"} insert "$2
			// -=1;" at the start of the body. Only code[i] is preprocessed; the $n reference is
			// passed to the AST layer as built.
			for(int i=0;i<paraNum.length;i++){
				mpc.getBody().insertBefore(
							 "$"+paraNum[i]+" -="
								+ preprocessInsertionString(code[i], true) + ";");
			}
		} catch (AdjustException e) {
			// Wraps the AST exception itself rather than only its message.
			throw new AdjustmentException(e);
		}		
	}	

	public void incrementParameter(int[] paraNum, String[] code)
			throws AdjustmentException {
			try {
				for(int i=0;i<paraNum.length;i++){
					// Same pairing as decrementParameter, but builds "$n +=expr;"; for example
					// paraNum {1} and code {"x"} give "$1 +=x;".
					mpc.getBody().insertBefore(
								 "$"+paraNum[i]+" +="
									+ preprocessInsertionString(code[i], true) + ";");
				}
			} catch (AdjustException e) {
				throw new AdjustmentException(e);
			}		
	}


	public void modifyParameter(int[] paraNum, String[] code)
			throws AdjustmentException {
		try {
			for(int i=0;i<paraNum.length;i++){
				// Builds a plain assignment such as "$1 = 0;", replacing the parameter's value at
				// the start of the body.
				mpc.getBody().insertBefore(
							 "$"+paraNum[i]+" = "
								+ preprocessInsertionString(code[i], true) + ";");
			}
		} catch (AdjustException e) {
			throw new AdjustmentException(e);
		}		
	}	

	
}
