package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IFieldPointcut;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IVariableDeclarationPointcut;

/**
 * FieldPointcuts are used for adjusting field declarations such as field modifiers.
 * FieldPointcuts are a subclass of PointcutBase class because they are used to 
 * modify field declaration attributes such as modifiers.
 * 
 * The only supported methods on a FieldPointcut are setModifier and setPublic, which are used to change field
 * access modifiers (ie protected, static, public, etc...).
 * 
 * If you want to adjust field access (read writes) then use the FieldAccessPointcut, 
 *
 */
class FieldPointcut extends PointcutBase implements IFieldPointcut {
    /**
     * This extends PointcutBase, not BaseMethodPointcut, because a field declaration has no
     * enclosing method or signature.
     */
    IVariableDeclarationPointcut fpc;  // the underlying JAL Field Pointcut
    private String fieldName; // the name of the field.

    /**
     * Pointcut for field variable
     * 
     * @param clsName the class the field is within
     * @param fldName the name of the field
     * @throws AdjustmentException
     */
    public FieldPointcut(SRCAdjustment adjustment, String clsName,String fldName) throws AdjustmentException {
    	super(adjustment, clsName);
    	// The field name is kept as given. Only the class name is preprocessed, and only for the
    	// lookup.
    	fieldName = fldName;
    	clsName = preprocessClassName(clsName);
    	// The static JAL flag is on only during the lookup. The finally block clears it even when
    	// the lookup throws.
    	com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = true;
    	try {
    		// A declaration is found by class and field name alone. There is no method, signature
    		// or occurrence.
    		fpc = adjustment.astAdj.getFieldDeclarationPointcut(clsName, fldName);
    	} catch(AdjustException e) {
    		throw new AdjustmentException(e.getMessage());
    	}finally{
			com.bralatro.jal.astpointcutimpl.PointcutBase.NEW_COMPATIBLE = false;
		}
    }
    
    @Override
    public String toString() {
    	return fieldName;
    }
    
    /**
     * Insert the string after the field declaration.  Not supported in source mode.
     */
	@Override
	public void insertAfter(String code) throws AdjustmentException {
		// Only setModifier and setPublic are supported here. Every other edit throws
		// AdjustmentException naming the method it was called on.
		throw new AdjustmentException("Illegal method call - insertAfter");
	}

	/**
     * Insert the string before the field declaration.  Not supported in source mode.
     */
	@Override
	public void insertBefore(String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - insertBefore");
	}

	/**
     * Replace field declaration.  Not supported in source mode.
     */
	@Override
	public void replace(String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - replace");
	}

	/**
	 * Set modifiers for the field.
	 */
	@Override
	public void setModifier(int modifier) throws AdjustmentException {
		try {
			// The second argument is always 0, as in ConstructorPointcut.setModifier.
			fpc.setModifiers(modifier, 0);
		} catch(AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

	/**
	 * Set field to public
	 */
	@Override
	public void setPublic() throws AdjustmentException {
		try {
			// This is a separate JAL call, not setModifier with a public flag.
			fpc.setPublic();
		} catch (AdjustException e) {
			throw new AdjustmentException(e.getMessage());
		}
	}

    /**
     * Not supported in source mode.
     * 
     */
	@Override
	public void decrementParameter(int paraNum, int value) throws AdjustmentException {
		// The int and long overloads throw directly rather than delegating to the String form.
		throw new AdjustmentException("Illegal method call - decrementParameter");
	}

    /**
     * Not supported in source mode.
     * 
     */
	@Override
	public void decrementParameter(int paraNum, long value) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - decrementParameter");
	}

    /**
     * Not supported in source mode.
     * 
     */
	@Override
	public void decrementParameter(int paraNum, String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - decrementParameter");
	}

    /**
     * Not supported in source mode.
     * 
     */
	@Override
	public void decrementParameter(int[] paraNum, String[] code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - decrementParameter");
	}

    /**
     * Not supported in source mode.
     * 
     */
	@Override
	public void incrementParameter(int paraNum, int value) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - incrementParameter");
	}

    /**
     * Not supported in source mode.
     * 
     */
	@Override
	public void incrementParameter(int paraNum, long value) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - incrementParameter");
	}

	@Override
	public void incrementParameter(int paraNum, String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - incrementParameter");
	}

	@Override
	public void incrementParameter(int[] paraNum, String[] code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - incrementParameter");
	}

	@Override
	public void modifyParameter(int paraNum, int value) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - modifyParameter");
	}

	@Override
	public void modifyParameter(int paraNum, long value) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - modifyParameter");
	}

	@Override
	public void modifyParameter(int paraNum, String code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - modifyParameter");
	}

	@Override
	public void modifyParameter(int[] paraNum, String[] code) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - modifyParameter");
	}

	@Override
	public void stub() throws AdjustmentException {
		// Stubbing does not apply to a declaration and always throws.
		throw new AdjustmentException("Illegal method call - stub");
	}

	@Override
	public void networkDebugMsgBefore(String luid, String msg) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - networkDebugMsgBefore");
	}

	@Override
	public void networkDebugMsgAfter(String luid, String msg) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - networkDebugMsgAfter");
	}

	@Override
	public void setSoftkeyLabelAffirmative(String label, String secondLabel,
			int position) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - setSoftkeyLabelAffirmative");
	}

	@Override
	public void setSoftkeyLabelAffirmative(String label, String iconPath,
			int position, boolean leftJustified) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - setSoftkeyLabelAffirmative");
	}

	@Override
	public void setSoftkeyLabelNegative(String label, String secondLabel,
			int position) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - setSoftkeyLabelNegative");
	}

	@Override
	public void setSoftkeyLabelNegative(String label, String iconPath,
			int position, boolean leftJustified) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - setSoftkeyLabelNegative");
	}

	@Override
	public void setSoftkeyLabels(String label, String secondLabel,
			String thirdLabel, int position) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - setSoftkeyLabels");
	}

	@Override
	public void setSoftkeyLabels(String label, String iconPath,
			String secondLabel, int position, boolean leftJustified) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - setSoftkeyLabels");
	}

	public void clearSoftkeyLabels(String label, String secondLabel,
			String thirdLabel, int position) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - clearSoftkeyLabels");
	}

	@Override
	public void flushBufferedRecordStores(int pointcutEditType) throws AdjustmentException {
		// The record-store and resource edits are unsupported on a declaration as well.
		throw new AdjustmentException("Illegal method call - flushBufferedRecordStores");
	}

	@Override
	public void readResource(String byteArrayObjectReference, String resourcePath,
			int pointcutEditType) throws AdjustmentException {
		throw new AdjustmentException("Illegal method call - readResource");
	}
}
