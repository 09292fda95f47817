/*
 * Entry point for weaving. Each getter narrows from a class to a method, or to statements and
 * expressions inside a method, and returns a pointcut whose operations edit those places. Lookups
 * that name nothing throw AdjustException.
 */
package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;

/**
 * Entry to the pointcuts of a source project. Class names are qualified ("a.b.C", "a.b.C$D" or
 * "a.b.C.D"); a signature lists the parameter types, "(int,java.lang.String)", or is null for
 * any; an occurrence is a comma separated list of 1-based matches ("1,3"), null or "0" for all.
 * A null method name means every method, constructor and initializer of the class.
 */
public interface IAdjustment {

	void saveAll() throws AdjustException;

	IProjectPointcut getProjectPointcut() throws AdjustException;

	IClassPointcut getClassPointcut(String className) throws AdjustException;

	/**
	 * A signature of "(int,java.lang.String)" picks the overload taking exactly an int and a
	 * String.
	 */
	IMethodPointcut getMethodPointcut(String className, String methodName, String signature) throws AdjustException;

	IMethodPointcut getConstructorPointcut(String className, String signature) throws AdjustException;

	/** With a null method name, the static initializers of the class. */
	IBlockPointcut getBlockPointcut(String className, String methodName, String occurrence) throws AdjustException;

	/**
	 * With occurrence "2", only the second matching call of methodCallName inside the chosen
	 * method is woven.
	 */
	IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String signature,
			String methodCallName, String occurrence) throws AdjustException;

	/** The "new newClassName(...)" expressions in the method. */
	IMethodCallPointcut getNewCallPointcut(String className, String methodName, String signature,
			String newClassName, String occurrence) throws AdjustException;

	/**
	 * occurrence picks among the try statements of the method, using the same 1-based numbering.
	 */
	ITryStatementPointcut getTryStatementPointcut(String className, String methodName, String signature,
			String occurrence) throws AdjustException;

	/** The reads of a field or variable in the method. */
	IExpressionPointcut getVariableReferencePointcut(String className, String methodName, String signature,
			String variableName, String occurrence) throws AdjustException;

	/** The assignments to a field or variable in the method. */
	IAssignmentPointcut getAssignmentPointcut(String className, String methodName, String signature,
			String variableName, String occurrence) throws AdjustException;

	/**
	 * A single field by name, with no method or occurrence to narrow it.
	 */
	IVariableDeclarationPointcut getFieldDeclarationPointcut(String className, String fieldName) throws AdjustException;
}
