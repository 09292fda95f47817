/*
 * Wraps a JAL try-statement pointcut found inside a method or constructor body so that code can be
 * inserted at the start of its catch block. The constructor resolves that pointcut once, and
 * insertBefore is the only method here that edits it; the other overridden edit methods throw
 * AdjustmentException.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IExceptionHandlerPointcut;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.ITryStatementPointcut;

/**
 * ExceptionHandlerPointcut is used to perform operations on the exception handler 
 * of a try statement.  At the moment, only insertBefore is supported.
 *
 */
class ExceptionHandlerPointcut extends BaseMethodPointcut implements IExceptionHandlerPointcut {
	ITryStatementPointcut tspc; // the underlying JAL TryStatementPointcut
	private String methodName;
	
	/**
	 * For a constructor, the method name given to JAL is replaced by the unqualified form of the
	 * preprocessed class name.
	 */
	ExceptionHandlerPointcut(SRCAdjustment adjustment, String clsName, String method, String sign, int[] occurence, SRCAdjustment.ConstructorType type) throws AdjustmentException {
		super(adjustment, clsName, method, sign);
		clsName = preprocessClassName(clsName);
		if(type == SRCAdjustment.ConstructorType.CONSTRUCTOR) {
            method = unqualifyClassName(clsName);
        }
		 
		// NEW_COMPATIBLE is only switched on while the underlying JAL pointcut is looked up.
		com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = true;
		try {
			// The try statement is located by class, method, parsed signature and the occurrence
			// array converted to string form by SignatureParser.
			tspc = adjustment.astAdj.getTryStatementPointcut(clsName, method, SignatureParser.getSignature(sign), SignatureParser.getOccurenceInStringFormat(occurence));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}finally{
			// The finally block resets the shared static flag even when the lookup throws, so
			// later lookups do not run with it left on.
			com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = false;
		}
	}

	@Override
	public void insertBefore(String code) throws AdjustmentException {
		try {
			if(code != null)
				code = code.replace("$1", "$e");
			// getCatch is called with null rather than an exception class name. Preprocessing uses
			// false here, where ConstructorPointcut passes true.
			tspc.getCatch(null).getBody().insertBefore(preprocessInsertionString(code, false)); 
		} catch(AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public void insertAfter(String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - insertAfter");
	}
	@Override
	public void modifyParameter(int paraNum, String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - modifyParameter");
	}

	@Override
	public void incrementParameter(int paraNum, String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - incrementParameter");
	}

	@Override
	public void decrementParameter(int paraNum, String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - decrementParameter");
	}

	@Override
	public void replace(String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - replace");
	}

	@Override
	public void setModifier(int modifier) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - setModifier");
	}

	@Override
	public void networkDebugMsgAfter(String luid, String msg) throws AdjustmentException {
		// Unlike the other rejected calls, this exception carries no message.
		throw new AdjustmentException();
	}
	
	@Override
	public String toString() {
		return methodName;
	}
}
