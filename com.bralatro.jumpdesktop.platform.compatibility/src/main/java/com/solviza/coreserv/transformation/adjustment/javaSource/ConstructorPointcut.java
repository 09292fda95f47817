package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IConstructorPointcut;
import com.bralatro.jal.astpointcutimpl.BlockPointcut;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IMethodPointcut;

/**
 * ConstructorPointcut is used to do the pointcut editing (adjustment) of a constructor.  The same 
 * function calls are available as those found in the IMethodPointcut interface.
 * 
 *
 */
class ConstructorPointcut extends BaseMethodPointcut implements IConstructorPointcut {
	IMethodPointcut mpc; // The underlying JAL Method Pointcut

	/**
	 * Constructs a Pointcut for a constructor. 
	 * 
	 * @param clsName
	 * @param sign
	 * @throws AdjustmentException
	 */
	ConstructorPointcut(SRCAdjustment adjustment, String clsName, String sign) throws AdjustmentException {
		// The base class gets "<init>" as the method name, the JVM's name for a constructor,
		// instead of the class name the other pointcuts pass for constructors.
		super(adjustment, clsName, "<init>", sign);
		
		// NEW_COMPATIBLE is only switched on while the underlying JAL pointcut is looked up.
		com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = true;
		// The flag is a static field shared by every pointcut. The finally block clears it even
		// when the lookup throws, so a failed lookup never leaves it set.
		try {
			// A constructor is found only by the preprocessed class name and the parsed signature.
			// No occurrence is involved.
			mpc = adjustment.astAdj.getConstructorPointcut(preprocessClassName(clsName),SignatureParser.getSignature(sign));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}finally{
			com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = false;
		}
	}

	@Override
	public void addCatch(String exceptionClassname, String catchCode) throws AdjustmentException {
		// The body is cast to BlockPointcut to reach addTryCatch. A ClassCastException from the
		// cast is not turned into an AdjustmentException.
		try {
			((BlockPointcut)mpc.getBody()).addTryCatch(exceptionClassname, preprocessInsertionString(catchCode, true));
		} catch(AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public void insertBefore(String code) throws AdjustmentException {
		try {
			// Body-level edits in this class pass true to preprocessInsertionString, while the
			// field and handler pointcuts pass false.
			mpc.getBody().insertBefore(preprocessInsertionString(code, true));
		} catch(AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public void insertAfter(String code) throws AdjustmentException {
		try {
			mpc.getBody().insertAfter(preprocessInsertionString(code, true));
		} catch(AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	/**
	 * Replaces the body of the constructor with a new piece of source code.
	 * 
	 * @param code
	 * @throws AdjustmentException
	 */
	@Override
	public void replace(String code) throws AdjustmentException {
		try {
			mpc.getBody().replace(preprocessInsertionString(code, true));
		} catch(AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * Sets the modifier for the pointcut.
	 *  
	 * @param modifier
	 * @throws AdjustmentException
	 */
	@Override
	public void setModifier(int modifier) throws AdjustmentException {
		try {
			// The second argument is always 0, as in FieldPointcut.setModifier.
			mpc.setModifiers(modifier, 0);
		} catch(AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}
	/**
	 * Not supported in source adjustment
	 */
	@Override
	public void replaceInteger(int oldInt, int newInt, int[] occ) {
	}
	/**
	 * Not supported in source adjustment
	 */
	@Override
	public void replaceInteger(int oldInt, int newInt) {
	}
	/**
	 * Not supported in source adjustment
	 * @throws AdjustmentException 
	 */
	@Override
	void processDeferredMethods() throws AdjustmentException {
		// This throws, while replaceInteger and postcommit silently do nothing, so source-mode
		// callers must not reach it.
		throw new AdjustmentException("process Deferred Method is not supported in source");
	}

	/**
	 * Not supported in source adjustment
	 */
	@Override
	public void postcommit() {
		// Do nothing for source instrumentation
	}
	
	@Override
	public String toString() {
		// This returns the class name, not "<init>".
		return className;
	}
	
}
