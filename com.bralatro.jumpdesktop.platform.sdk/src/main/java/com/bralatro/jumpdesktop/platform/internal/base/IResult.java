package com.bralatro.jumpdesktop.platform.internal.base;

/**
 * The result of a jump operation.
 */
public interface IResult {
}
