/*
 * Project-wide queries and the creation of new classes.
 */
package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.util.PointcutInfo;

public interface IProjectPointcut {

	/** Qualified names of all classes and interfaces of the project, nested ones with '$'. */
	String[] getProjectClassList() throws AdjustException;

	/** The project classes extending javax.microedition.midlet.MIDlet. */
	IClassPointcut[] getMIDletClasses() throws AdjustException;

	/** Creates an empty public class; path is the package folder relative to the source folder. */
	void addClass(String path, String className) throws AdjustException;

	/**
	 * A helper for class hierarchy questions, such as whether a class extends a given type.
	 */
	PointcutInfo getPointcutInfo() throws AdjustException;
}
