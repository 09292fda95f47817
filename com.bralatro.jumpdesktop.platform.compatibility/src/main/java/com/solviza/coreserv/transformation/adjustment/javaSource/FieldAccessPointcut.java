package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IFieldAccessPointcut;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IExpressionPointcut;

/**
 * FieldAccess pointcuts are used to do adjustments on field references.  For
 * example, if you want to replace all references to an instance variable with
 * a call to a getter method or a constant value, you would use a FieldAccessPointcut.
 * 
 * The field accesses adjusted are those within the scope of the given method.
 *
 */
class FieldAccessPointcut extends BaseMethodPointcut implements IFieldAccessPointcut {
    IExpressionPointcut fapc; // the underlying JAL Field Access point cut.
    private String fieldName; // the name of the field.

    /**
     * Create a Field Access Pointcut.
     * 
     * @param adjustment the adjustment that will manage the pointcut
     * @param clsName the name of the class.
     * @param method the name of the method in the class
     * @param sign the method signature
     * @param fn the name of the field
     * @param occurence the occurence within the method scope.
     * @param type whether is constructor or method
     * @throws AdjustmentException
     */
    FieldAccessPointcut(SRCAdjustment adjustment, String clsName, String method, String sign, String fn, int[] occurence, SRCAdjustment.ConstructorType type) throws AdjustmentException {
        super(adjustment, clsName, method, sign);
        clsName = preprocessClassName(clsName);
        if(type == SRCAdjustment.ConstructorType.CONSTRUCTOR) {
            // The constructor is looked up under its simple class name, taken after preprocessing.
            // super still holds the method name as given.
            method = unqualifyClassName(clsName);
        }
        // The raw field name is kept both for toString and for building the increment and
        // decrement expressions.
        fieldName = fn;
        
        // NEW_COMPATIBLE is only switched on while the underlying JAL pointcut is looked up.
        com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = true;
        try {
        	// A field reference is found by class, method, signature, field name and occurrence,
        	// all within that one method.
        	fapc = adjustment.astAdj.getVariableReferencePointcut(clsName, method, SignatureParser.getSignature(sign), fn, SignatureParser.getOccurenceInStringFormat(occurence)); 
        } catch (AdjustException e) {
        	throw new AdjustmentException(e.getMessage());
        }finally{
			com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = false;
		}
    }

    @Override
    public void insertBefore(String code) throws AdjustmentException {
		try {
			// Expression-level edits pass false to preprocessInsertionString, unlike the
			// constructor body edits.
			fapc.insertBefore(preprocessInsertionString(code, false));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public void insertAfter(String code) throws AdjustmentException {
		try {
			fapc.insertAfter(preprocessInsertionString(code, false));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * Parameter edits do not apply to a field reference and always throw.
	 */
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
		try {
			fapc.replace(preprocessInsertionString(code, false));
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	@Override
	public void setModifier(int modifier) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - setModifier");
	}
	
	@Override
	public String toString() {
		return fieldName;
	}

	@Override
	public void modifyReturnValue(int value) throws AdjustmentException {
		// The number is turned into its decimal text, e.g. 5 becomes "5" and 12L becomes "12",
		// then handled as source code.
		modifyReturnValue(value+"");
	}
	@Override
	public void modifyReturnValue(long value) throws AdjustmentException {
		modifyReturnValue(value+"");
	}
	@Override
	public void modifyReturnValue(String value) throws AdjustmentException {
		try {
			// A null, empty or whitespace-only value such as "  " stubs the access instead of
			// replacing it.
			if (value != null && !value.trim().equals("")) {
				replace(preprocessInsertionString(value, false));
			} else {
				fapc.stub();
			}
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}
	
	@Override
	public void decrementReturnValue(int value) throws AdjustmentException {
		decrementReturnValue(value+"");
	}
	@Override
	public void decrementReturnValue(long value) throws AdjustmentException {
		decrementReturnValue(value+"");
	}
	@Override
	public void decrementReturnValue(String value) throws AdjustmentException {
		// The replacement is built as source text from the bare field name. For field "count" and
		// value "2" the access becomes "count-2".
		modifyReturnValue(fieldName+"-"+value);
	}
	@Override
	public void incrementReturnValue(int value) throws AdjustmentException {
		incrementReturnValue(value+"");
	}
	@Override
	public void incrementReturnValue(long value) throws AdjustmentException {
		incrementReturnValue(value+"");
	}
	@Override
	public void incrementReturnValue(String value) throws AdjustmentException {
		// For field "count" and value "2" the access becomes "count+2".
		modifyReturnValue(fieldName+"+"+value);
	}

}
