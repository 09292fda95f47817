package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.INewExpressionPointcut;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IMethodCallPointcut;

/**
 * 
 * New Expression Pointcut to represent pointcuts that are new expressions.
 * 
 */
class NewExpressionPointcut extends BaseMethodPointcut implements
		INewExpressionPointcut {

	/**
	 * The AST new call pointcut.
	 */
	IMethodCallPointcut nxpc;

	/**
	 * The classname of the new expression.
	 */
	private String newClassName;

	/**
	 * Constructor.
	 * 
	 * @param adjustment
	 *            The class modification.
	 * @param className
	 *            The classname the new expression resides in.
	 * @param method
	 *            The method the new expression resides in.
	 * @param signature
	 *            The method signature the new expression resides in.
	 * @param newClass
	 *            The classname of the new expression.
	 * @param occurrence
	 *            The occurrence of the new in the given classname.
	 * @param nct
	 *            The type of new that this is.
	 * @throws AdjustmentException
	 *             Thrown if one of the arguments given is illegal or not
	 *             supported.
	 */
	NewExpressionPointcut(SRCAdjustment adjustment, String className,
			String method, String signature, String newClass,
			int[] occurrence, SRCAdjustment.ConstructorType nct) throws AdjustmentException {
		// The superclass receives the raw names; the lookup below uses the processed ones.
		super(adjustment, className, method, signature);

		className = preprocessClassName(className);

		// inside a constructor, the enclosing method is looked up by the
		// unqualified class name
		if (nct == SRCAdjustment.ConstructorType.CONSTRUCTOR) {
			// This must follow preprocessClassName, since the constructor name is taken from the
			// processed class name.
			method = unqualifyClassName(className);
		}

		newClassName = newClass;
		// This static flag is raised only for the lookup and is always lowered in finally, even
		// when the lookup throws.
		com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = true;

		try {
			// The occurrence array is passed to the AST layer in its string format.
			nxpc = adjustment.astAdj.getNewCallPointcut(className, method,
					SignatureParser.getSignature(signature), newClassName,
					SignatureParser.getOccurenceInStringFormat(occurrence));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		} finally {
			com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = false;
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.INewExpressionPointcut#insertBefore(java.lang.String)
	 */
	public void insertBefore(String code) throws AdjustmentException {
		try {
			nxpc.insertBefore(preprocessInsertionString(code, true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.INewExpressionPointcut#insertAfter(java.lang.String)
	 */
	public void insertAfter(String code) throws AdjustmentException {
		try {
			nxpc.insertAfter(preprocessInsertionString(code, true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.INewExpressionPointcut#replace(java.lang.String)
	 */
	public void replace(String code) throws AdjustmentException {
		try {
			nxpc.replace(preprocessInsertionString(code, true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.INewExpressionPointcut#setModifier(int)
	 */
	public void setModifier(int modifier) throws AdjustmentException {
		// A new expression has no modifiers, so this call always fails.
		throw new AdjustmentException("Illegal method call - setModifier");
	}

	/**
	 * @see com.solviza.coreserv.transformation.adjustment.INewExpressionPointcut#stub()
	 */
	public void stub() throws AdjustmentException {
		try {
			nxpc.stub();
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// This returns the class being instantiated, not the enclosing method.
		return newClassName;
	}

}
