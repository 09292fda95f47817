/*
 * Declares read-only queries about the project's classes and methods: source signatures, the
 * superclass chain, implemented interfaces and method modifiers. Weaving code uses them to decide
 * what to change. Every query takes a pointcut obtained elsewhere and may fail with
 * AdjustException.
 */
package com.bralatro.jal.util;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IClassPointcut;
import com.bralatro.jal.pointcut.IMethodPointcut;

/**
 * Facts about classes and methods of the project. Method lists give "name(type,type)".
 */
public interface PointcutInfo {

	String[] getMethods(IClassPointcut cpc) throws AdjustException;

	String[] getConstructors(IClassPointcut cpc) throws AdjustException;

	String getSuperClass(IClassPointcut cpc) throws AdjustException;

	String[] getSuperClasses(IClassPointcut cpc) throws AdjustException;

	boolean isSubclassOf(IClassPointcut cpc, String superClass) throws AdjustException;

	String[] getInterfaces(IClassPointcut cpc) throws AdjustException;

	/** The java.lang.reflect.Modifier bits of each method the pointcut covers. */
	int[] getModifiers(IMethodPointcut mpc) throws AdjustException;
}
