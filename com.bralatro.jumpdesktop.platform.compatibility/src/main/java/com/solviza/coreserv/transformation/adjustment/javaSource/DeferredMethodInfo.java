package com.solviza.coreserv.transformation.adjustment.javaSource;

/**
 * A method adjustment queued while a pointcut defers its adjustments. The source pointcuts accept
 * none (PointcutBase.addDeferredMethod), so it carries no data.
 */
class DeferredMethodInfo {
}
