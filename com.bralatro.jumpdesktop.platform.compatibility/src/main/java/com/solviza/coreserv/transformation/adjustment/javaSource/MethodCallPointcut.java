/*
 * Adapts a method-call pointcut from the AST adjustment library, held in mcpc, to the
 * IMethodCallPointcut interface used by source-mode adjustments. The constructor resolves that
 * pointcut through adj.astAdj while the static PointcutBase.NEW_COMPATIBLE flag is raised. Each
 * editing method runs its code text through preprocessInsertionString and forwards it to mcpc,
 * rethrowing AdjustException as AdjustmentException. The soft-key helpers build one static-call
 * statement as a string and send it through insertBefore or insertAfter, so they share the same
 * preprocessing. If the lookup fails the constructor throws, so no instance is returned without a
 * resolved pointcut.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IMethodCallPointcut;
import com.bralatro.jal.astpointcutimpl.PointcutBase;
import com.bralatro.jal.exceptions.AdjustException;

class MethodCallPointcut extends BaseMethodPointcut implements IMethodCallPointcut {

	/**
	 * The library pointcut every operation delegates to; it is assigned only in the constructor.
	 */
	com.bralatro.jal.astpointcutimpl.MethodCallPointcut mcpc;
	
	/**
	 * methodCallSignature is accepted but not read here; the pointcut is located by class,
	 * enclosing method, enclosing signature, called method name and occurrence list.
	 */
	MethodCallPointcut(SRCAdjustment adj, String className, String enclosingMethodName, String enclosingMethodSignature, String methodCallName, String methodCallSignature, int[] occurence,SRCAdjustment.ConstructorType constructorType) throws AdjustmentException{
		super(adj, className, enclosingMethodName, enclosingMethodSignature);
		// super already received the raw className, so only the lookup below uses the preprocessed
		// form.
		className = preprocessClassName(className);
		
		// A constructor is looked up under a name derived from the class name by
		// unqualifyClassName, replacing whatever enclosingMethodName was passed in.
		if(constructorType == SRCAdjustment.ConstructorType.CONSTRUCTOR) 
			enclosingMethodName = unqualifyClassName(className);
				
		// The flag is static, so it is shared by every pointcut; it stays raised only while the
		// lookup runs.
		PointcutBase.NEW_COMPATIBLE = true;
		try {
			// Signatures and the occurrence array are converted by SignatureParser into the
			// library's string form. The cast expects this concrete library type; any other type
			// causes a ClassCastException, which the catch below does not handle.
			mcpc = (com.bralatro.jal.astpointcutimpl.MethodCallPointcut) adj.astAdj.getMethodCallPointcut(className,enclosingMethodName,SignatureParser.getSignature(enclosingMethodSignature),methodCallName,SignatureParser.getOccurenceInStringFormat(occurence));
		} catch (AdjustException e) {
			// Only the message is carried over, not the original exception as a cause.
			throw new AdjustmentException(e.getMessage());
		} finally{
			// Runs on success and on failure, so a failed lookup cannot leave the static flag
			// raised.
			PointcutBase.NEW_COMPATIBLE = false;
		}
	}

    public void stub() throws AdjustmentException{
    	try {
			mcpc.stub();
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
    }

    public void insertBefore(java.lang.String codeCandidate) throws AdjustmentException{
    	try {
			mcpc.insertBefore(preprocessInsertionString(codeCandidate,true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
    }

    public void insertAfter(java.lang.String codeCandidate) throws AdjustmentException{
    	try {
			mcpc.insertAfter(preprocessInsertionString(codeCandidate,true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
    }

    public void replace(java.lang.String newMethodCall) throws AdjustmentException{
    	try {
			mcpc.replace(preprocessInsertionString(newMethodCall,true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
    }
    
     /**
      * The library call takes the class name first, which is the reverse of this method's
      * parameter order.
      */
     public void replaceForClass(java.lang.String newMethodCall, java.lang.String className) throws AdjustmentException{
    	try {
			mcpc.replaceForClass(className, preprocessInsertionString(newMethodCall,true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
    }

    public void flushEventQueue() throws AdjustmentException{
    	// Puts a call to a static flush method just before the matched call.
    	String code = "com.solviza.packaging.platform.TiraCanvasProxyStaticMethods.flushEventQueue();";
    	insertBefore(code);
    }

    public void setSoftkeyLabelAffirmativeBefore(java.lang.String labelsReference, java.lang.String affirmativeLabel) throws AdjustmentException{
    	// Builds a single statement, for example labelsReference "labels" and label "OK" give
    	// TiraSharedMethods.setSoftKeyLabelAffirmative(labels, "OK"); with the package prefix. The
    	// label is placed between quotes as given, so it must already be valid text inside a Java
    	// string literal.
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelAffirmative(" + labelsReference + ", \"" + affirmativeLabel + "\");";
    	insertBefore(code);
    }

    public void setSoftkeyLabelAffirmativeAfter(java.lang.String labelsReference, java.lang.String affirmativeLabel) throws AdjustmentException{
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelAffirmative(" + labelsReference + ", \"" + affirmativeLabel + "\");";
    	insertAfter(code);
    }

    public void setSoftkeyLabelAffirmativeByLabelStringRefBefore(java.lang.String labelsReference, java.lang.String affirmativeLabelReference) throws AdjustmentException{
    	// In the ByLabelStringRef variants the second argument is spliced in without quotes, so it
    	// is taken as a Java expression, such as a variable name.
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelAffirmative(" + labelsReference + ", " + affirmativeLabelReference + ");";
    	insertBefore(code);
    }

    public void setSoftkeyLabelAffirmativeByLabelStringRefAfter(java.lang.String labelsReference, java.lang.String affirmativeLabelReference) throws AdjustmentException {
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelAffirmative(" + labelsReference + ", " + affirmativeLabelReference + ");";
    	insertAfter(code);
    }

    public void setSoftkeyLabelNegativeBefore(java.lang.String labelsReference, java.lang.String negativeLabel) throws AdjustmentException {
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelNegative(" + labelsReference + ", \"" + negativeLabel + "\");";
    	insertBefore(code);
    }

    public void setSoftkeyLabelNegativeAfter(java.lang.String labelsReference, java.lang.String negativeLabel) throws AdjustmentException{
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelNegative(" + labelsReference + ", \"" + negativeLabel + "\");";
    	insertAfter(code);
    }

    public void setSoftkeyLabelNegativeByLabelStringRefBefore(java.lang.String labelsReference, java.lang.String negativeLabelReference) throws AdjustmentException {
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelNegative(" + labelsReference + ", " + negativeLabelReference + ");";
    	insertBefore(code);
    }

    public void setSoftkeyLabelNegativeByLabelStringRefAfter(java.lang.String labelsReference, java.lang.String negativeLabelReference) throws AdjustmentException {
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabelNegative(" + labelsReference + ", " + negativeLabelReference + ");";
    	insertAfter(code);
    }

    public void setSoftkeyLabelLeftPositionBefore(java.lang.String labelsReference, java.lang.String leftPositionLabel) throws AdjustmentException {
    	// The left-position variants pass 1 as the third argument; the right-position variants
    	// pass 2.
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel(" + labelsReference + ", \"" + leftPositionLabel + "\", 1);";
    	insertBefore(code);
    }

    public void setSoftkeyLabelLeftPositionAfter(java.lang.String labelsReference, java.lang.String leftPositionLabel) throws AdjustmentException {
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel(" + labelsReference + ", \"" + leftPositionLabel + "\", 1);";
    	insertAfter(code);
    }

    public void setSoftkeyLabelLeftPositionByLabelStringRefBefore(java.lang.String labelsReference, java.lang.String leftPositionLabelReference) throws AdjustmentException{
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel(" + labelsReference + ", " + leftPositionLabelReference + ", 1);";
    	insertBefore(code);
    }

    public void setSoftkeyLabelLeftPositionByLabelStringRefAfter(java.lang.String labelsReference, java.lang.String leftPositionLabelReference) throws AdjustmentException{
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel(" + labelsReference + ", " + leftPositionLabelReference + ", 1);";
    	insertAfter(code);
    }

    public void setSoftkeyLabelRightPositionBefore(java.lang.String labelsReference, java.lang.String rightPositionLabel) throws AdjustmentException{
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel(" + labelsReference + ", \"" + rightPositionLabel + "\", 2);";
    	insertBefore(code);
    }

    public void setSoftkeyLabelRightPositionAfter(java.lang.String labelsReference, java.lang.String rightPositionLabel) throws AdjustmentException{
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel(" + labelsReference + ", \"" + rightPositionLabel + "\", 2);";
    	insertAfter(code);
    }

    public void setSoftkeyLabelRightPositionByLabelStringRefBefore(java.lang.String labelsReference, java.lang.String rightPositionLabelReference) throws AdjustmentException {
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel(" + labelsReference + ", " + rightPositionLabelReference + ", 2);";
    	insertBefore(code);
    }

    public void setSoftkeyLabelRightPositionByLabelStringRefAfter(java.lang.String labelsReference, java.lang.String rightPositionLabelReference) throws AdjustmentException {
    	String code = "com.solviza.packaging.platform.common.TiraSharedMethods.setSoftKeyLabel(" + labelsReference + ", " + rightPositionLabelReference + ", 2);";
    	insertAfter(code);
    }

    /**
     * Makes two separate insertions, affirmative first and then negative; an exception from the
     * first stops the second.
     */
    public void setSoftkeyLabelBefore(java.lang.String labelsReference, java.lang.String affirmativeLabel, java.lang.String negativeLabel) throws AdjustmentException {
		setSoftkeyLabelAffirmativeBefore(labelsReference, affirmativeLabel);
		setSoftkeyLabelNegativeBefore(labelsReference, negativeLabel);
    }

    public void setSoftkeyLabelAfter(java.lang.String labelsReference, java.lang.String affirmativeLabel, java.lang.String negativeLabel) throws AdjustmentException {
		setSoftkeyLabelAffirmativeAfter(labelsReference, affirmativeLabel);
		setSoftkeyLabelNegativeAfter(labelsReference, negativeLabel);
    }

    /**
     * Although named affirmativeLabel, this argument reaches a ByLabelStringRef method and is
     * therefore spliced in unquoted, as an expression.
     */
    public void setSoftkeyLabelByLabelStringRefBefore(java.lang.String labelsReference, java.lang.String affirmativeLabel, java.lang.String negativeLabelReference) throws AdjustmentException {
		setSoftkeyLabelAffirmativeByLabelStringRefBefore(labelsReference, affirmativeLabel);
		setSoftkeyLabelNegativeByLabelStringRefBefore(labelsReference, negativeLabelReference);
    }

    public void setSoftkeyLabelByLabelStringRefAfter(java.lang.String labelsReference, java.lang.String affirmativeLabel, java.lang.String negativeLabelReference) throws AdjustmentException {
    	setSoftkeyLabelAffirmativeByLabelStringRefAfter(labelsReference, affirmativeLabel);
		setSoftkeyLabelNegativeByLabelStringRefAfter(labelsReference, negativeLabelReference);
    }

    /**
     * Changing modifiers does not apply to a call site, so this always throws.
     */
    public void setModifier(int modifiers) throws AdjustmentException{
    	throw new AdjustmentException("Illegal method call - setModifier");
    }
    
    /**
     * The number becomes its decimal text, for example 5 gives "5", and is then handled by the
     * String overload.
     */
    public void modifyReturnValue(int value) throws AdjustmentException {
    	modifyReturnValue(value+"");
    }
    
    public void modifyReturnValue(long value) throws AdjustmentException {
    	modifyReturnValue(value+"");
    }
    
    public void modifyReturnValue(String value) throws AdjustmentException {
    	try {
    		// A null, empty or whitespace-only value stubs the call. Any other text replaces it,
    		// so "0" replaces the call with that literal.
    		if(value==null || value.trim().equals(""))
    			mcpc.stub();
    		else
    			mcpc.replace(preprocessInsertionString(value,true));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}
    
    /**
     * Always throws, because deferred processing is not available in source mode.
     */
    void processDeferredMethods() throws AdjustmentException{
    	throw new AdjustmentException("ProcessDeferredMethods is not supported in source mode");
    }
    
    public String toString(){
    	// Description comes entirely from the library pointcut.
    	return mcpc.toString();
    }

    @Override
	public void decrementReturnValue(final int decrementor) throws AdjustmentException 
	{
		// The number is turned into its decimal text, for example 3 gives "3", and is handled as
		// code by the String overload.
		decrementReturnValue(decrementor+"");
	}
	@Override
	public void decrementReturnValue(final long decrementor) throws AdjustmentException 
	{
		decrementReturnValue(decrementor+"");
	}
	@Override
	public void decrementReturnValue(final String code) throws AdjustmentException 
	{
		try {
			// The library applies the decrement to the call's value using the preprocessed
			// expression.
			mcpc.decrement(preprocessInsertionString(code,true));
		} 
		catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}
	@Override
	public void incrementReturnValue(final int increment) throws AdjustmentException
	{
		incrementReturnValue(increment+"");
	}
	@Override
	public void incrementReturnValue(final long increment) throws AdjustmentException
	{
		incrementReturnValue(increment+"");
	}
	@Override
	public void incrementReturnValue(final String code) throws AdjustmentException
	{
		try 
		{
			// Mirrors decrementReturnValue, delegating to the library's increment with the
			// preprocessed expression.
			mcpc.increment(preprocessInsertionString(code,true));
		} 
		catch (AdjustException e) 
		{
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	@Override
	public void decrementParameter(int[] paramNo, String[] code) throws AdjustmentException
	{
		try {
			// paramNo and code are parallel arrays, so code must have at least paramNo.length
			// entries or the uncaught ArrayIndexOutOfBoundsException ends the loop. Entries are
			// applied in order; if one fails, the edits already made to earlier arguments are not
			// undone here.
			for(int i=0; i<paramNo.length; i++)
				mcpc.getArgument(paramNo[i]).decrement(preprocessInsertionString(code[i],true));
		} 
		catch (AdjustException e) {
			// Unlike the other methods, the whole exception is wrapped rather than just its
			// message.
			throw new AdjustmentException(e);
		}
	}
	@Override
	public void incrementParameter(int[] paramNo, String[] code) throws AdjustmentException
	{
		try {
			// Same parallel-array walk as decrementParameter, but each selected argument is
			// incremented by its matching expression.
			for(int i=0; i<paramNo.length; i++)
				mcpc.getArgument(paramNo[i]).increment(preprocessInsertionString(code[i],true));
		} 
		catch (AdjustException e) {
			throw new AdjustmentException(e);
		}
	}
	@Override
	public void modifyParameter(int[] paramNo, String[] code) throws AdjustmentException
	{
		try {
			// Each selected argument is replaced outright by its matching code, for example
			// paramNo {0} with code {"null"} replaces the first argument with null.
			for(int i=0; i<paramNo.length; i++)
				mcpc.getArgument(paramNo[i]).replace(preprocessInsertionString(code[i],true));
		} 
		catch (AdjustException e) {
			throw new AdjustmentException(e);
		}
	}

}
