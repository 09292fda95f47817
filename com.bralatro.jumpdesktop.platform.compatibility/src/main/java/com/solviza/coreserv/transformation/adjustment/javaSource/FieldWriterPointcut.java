package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IFieldWriterPointcut;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IAssignmentPointcut;

/**
 * FieldWriterPointcuts are used to perform operations on field assignments 
 * within a code block.  For example, if you wish to modify the field assignment 
 * of a field witin a method body then you would use the FieldWriterPointcut.
 * 
 * The field assignments adjusted are those within the scope of the given method.
 * 
 *
 */
class FieldWriterPointcut extends BaseMethodPointcut implements IFieldWriterPointcut {
    IAssignmentPointcut fwpc; // JAL Assignment Pointcut
    private String fieldName; // the name of the field.

    
    /**
     * Create a FieldWriterPointcut.
     * 
     * @param adjustment the adjustment that will manage the pointcut
     * @param clsName the name of the class the field is in
     * @param method the name of the method the field is within
     * @param sign the signature of the method
     * @param fn the name of the field
     * @param occurence the occurence
     * @param type whether this is a constructor or method
     * @throws AdjustmentException
     */
    FieldWriterPointcut(SRCAdjustment adjustment, String clsName, String method, String sign, String fn, int[] occurence, SRCAdjustment.ConstructorType type) throws AdjustmentException {
    	super(adjustment, clsName, method, sign);
    	clsName = preprocessClassName(clsName);
        if(type == SRCAdjustment.ConstructorType.CONSTRUCTOR) {
            // The constructor is looked up under its simple class name, taken after preprocessing.
            // super still holds the method name as given.
            method = unqualifyClassName(clsName);
        }
        // The raw field name is kept for toString.
        fieldName = fn;
        
        // NEW_COMPATIBLE is only switched on while the underlying JAL pointcut is looked up.
        com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = true;
		try {
			// An assignment is found by class, method, signature, field name and occurrence, all
			// within that one method.
			fwpc = adjustment.astAdj.getAssignmentPointcut(clsName, method, SignatureParser.getSignature(sign), fn, SignatureParser.getOccurenceInStringFormat(occurence)); 
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		} finally{
			com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = false;
		}
    }

	/**
     * Modify the value of specified parameter.  Not supported in source mode.
     * 
     */
	@Override
	public void modifyParameter(int paraNum, String code) throws AdjustmentException {
		// Parameter edits and setModifier throw. Assignments support insertion, replace,
		// increment, decrement, modifyReturnValue and stub.
		throw new AdjustmentException("Illegal method call - modifyParameter");
	}


	/**
     * Increment the value of specified parameter.  Not supported in source mode.
     * 
     */
	@Override
	public void incrementParameter(int paraNum, String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - incrementParameter");
	}

	/**
     * Decrement the value of specified parameter.  Not supported in source mode.
     */
	@Override
	public void decrementParameter(int paraNum, String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - decrementParameter");
	}

	/**
     * Set modifier on field. Not supported in source mode.
     */
	@Override
	public void setModifier(int modifier) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - setModifier");
	}

	@Override
	public void insertBefore(String code) throws AdjustmentException {
		try {
			fwpc.insertBefore(preprocessInsertionString(code, false));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public void insertAfter(String code) throws AdjustmentException {
		try {
			fwpc.insertAfter(preprocessInsertionString(code, false));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * Replace field assignment with another piece of code.  For example,
	 * you could replace "h = i.g;" with "i.g = i.g - 1;".
	 * 
	 */
	@Override
	public void replace(String code) throws AdjustmentException {
		try {
			fwpc.replace(preprocessInsertionString(code, false));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	/**
	 * Decrement the return value.  
	 */ 
	@Override
	public void decrementReturnValue(int value) throws AdjustmentException {
		// The number is turned into its decimal text, e.g. 3 becomes "3", before reaching the
		// String overload.
		decrementReturnValue(value+"");
	}
	/**
	 * Decrement the return value.  
	 */ 
	@Override
	public void decrementReturnValue(long value) throws AdjustmentException {
		decrementReturnValue(value+"");
	}
	/**
	 * Decrement the return value.  
	 */ 
	@Override
	public void decrementReturnValue(String value) throws AdjustmentException {
		try {
			// The decrement is left to JAL's assignment pointcut, which gets only the value text.
			// FieldAccessPointcut instead builds "field-value" itself.
			fwpc.decrement(preprocessInsertionString(value, false));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}
	/**
	 * Increment the return value.  
	 */
	@Override
	public void incrementReturnValue(int value) throws AdjustmentException {
		incrementReturnValue(value+"");
	}
	/**
	 * Increment the return value.  
	 */
	@Override
	public void incrementReturnValue(long value) throws AdjustmentException {
		incrementReturnValue(value+"");
	}
	/**
	 * Increment the return value.  
	 */
	@Override
	public void incrementReturnValue(String value) throws AdjustmentException {
		try {
			// The increment is left to JAL, which gets only the preprocessed value text.
			fwpc.increment(preprocessInsertionString(value, false));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}
	@Override
	public void modifyReturnValue(int value) throws AdjustmentException {
		modifyReturnValue(value+"");
	}
	@Override
	public void modifyReturnValue(long value) throws AdjustmentException {
		modifyReturnValue(value+"");
	}
	/**
	 * Modify the return value of the pointcut with the following piece of code.  Note, in source sturation, this method
	 * is equivalent to replace.
	 */
	@Override
	public void modifyReturnValue(String value) throws AdjustmentException {
		try {
			// if no param or null param info is given, then stub is issued
			if(value != null && !value.trim().equals("")) {
				// The non-blank value goes straight to fwpc.replace rather than this.replace, so
				// it is preprocessed once.
				fwpc.replace(preprocessInsertionString(value, false));
			} else {
				// A null, empty or whitespace-only value ends in the same JAL stub call as stub().
				fwpc.stub();
			}
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}	
	}
	@Override
	public void stub() throws AdjustmentException{
		try {
			// The JAL failure is rethrown with its message only.
			fwpc.stub();
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
		
	}
	@Override
	public String toString() {
		// This returns the field name, not the method the assignment sits in.
		return fieldName;
	}
}
