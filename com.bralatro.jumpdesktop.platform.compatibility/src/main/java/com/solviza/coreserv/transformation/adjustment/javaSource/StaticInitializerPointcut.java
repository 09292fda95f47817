/*
 * Static initializer pointcut, built as a method pointcut with the fixed method name "<cinit>" and
 * a null signature; it adds no behaviour of its own.
 */
package com.solviza.coreserv.transformation.adjustment.javaSource;

import com.solviza.coreserv.transformation.adjustment.AdjustmentException;
import com.solviza.coreserv.transformation.adjustment.IStaticInitializerPointcut;

/**
 * The static initializer of a class: the method pointcut of "<cinit>", which MethodPointcut maps
 * onto the first static block.
 */
class StaticInitializerPointcut extends MethodPointcut implements IStaticInitializerPointcut {

	StaticInitializerPointcut(SRCAdjustment adjustment, String className) throws AdjustmentException {
		super(adjustment, className, "<cinit>", null);
	}
}
