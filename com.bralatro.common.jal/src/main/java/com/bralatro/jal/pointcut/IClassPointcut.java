/*
 * Structural edits to one project class: adding members, changing supertypes and modifiers, and
 * rewriting references, literals and calls inside it.
 */
package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;

/**
 * A class of the project. Members are given as source text.
 */
public interface IClassPointcut {

	/**
	 * fieldDeclaration is a full declaration such as "private int count;".
	 */
	void addField(String fieldDeclaration) throws AdjustException;

	/**
	 * methodDeclaration is the full text of a method, its signature and body.
	 */
	void addMethod(String methodDeclaration) throws AdjustException;

	void addConstructor(String constructorDeclaration) throws AdjustException;

	/**
	 * interfaceName joins the implements list; clearInterfaces empties that list.
	 */
	void addInterface(String interfaceName) throws AdjustException;

	void clearInterfaces() throws AdjustException;

	/**
	 * superClass names the class to extend in place of the current one.
	 */
	void setSuperClass(String superClass) throws AdjustException;

	/** Adds an empty public static nested class. */
	void addInnerClass(String innerClassName) throws AdjustException;

	/** Sets the java.lang.reflect.Modifier bits of add, clears those of remove. */
	void setModifiers(int add, int remove) throws AdjustException;

	/** Replaces every reference to the type or name originalString by newString. */
	void replaceAllRef(String originalString, String newString) throws AdjustException;

	/** Replaces pattern by newString in every string literal of the class. */
	void replacePartialString(String pattern, String newString) throws AdjustException;

	/** Replaces each call of className.methodName(args) by replacementClass.replacementMethod(target, args). */
	void replaceMethodCallWithStaticMethod(String className, String methodName, String replacementClass,
			String replacementMethod) throws AdjustException;

}
