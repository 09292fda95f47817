package com.solviza.coreserv.transformation.adjustment;

/**
 * A pointcut on an M3G file; M3G files are not adjusted in source mode.
 */
public interface IM3GPointcut {
}
