package com.solviza.coreserv.transformation.adjustment;

/**
 * The static initializer of a class: its code is inserted, replaced or stubbed.
 */
public interface IStaticInitializerPointcut extends IBaseMethodPointcut {
}
