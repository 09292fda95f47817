package com.solviza.coreserv.transformation.adjustment;

/**
 * Application-wide actions of the JAL engine; the source adjustment offers none.
 */
public interface IJALApplicationActions {
}
