/*
 * Holds the method name and signature for a method pointcut. The constructor passes the signature
 * through translateSignature, which returns it unchanged here, so a subclass that overrides it
 * changes what getMethodSignature returns. The type helpers return null or false unless
 * overridden.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IBaseMethodPointcut;

public abstract class BaseMethodPointcut extends PointcutBase implements IBaseMethodPointcut
{
	protected String methodName;
	protected String signature;

	BaseMethodPointcut(SRCAdjustment adj, String className, String methodName, String signature) throws AdjustmentException
	{		
		super(adj, className);
		this.methodName = methodName;
		
		this.signature = translateSignature(signature);
	}

	public String getMethodName()
	{
		return methodName;
	}

	public String getMethodSignature()
	{
		return signature;
	}
	
	protected String translateSignature(String signature)
	{
		return signature;
	}
	
	protected String toInternalType(String signature)
	{
		return null;
	}
	
	protected String fromInternalType(String signature)
	{
		return null;
	}
	
	protected boolean isPrimitive(String signature)
	{
		return false;
	}
}
