package com.solviza.coreserv.transformation.adjustment;

/**
 * Properties of the target device. The source adjustment hands none out
 * (IAdjustment.getDeviceProperties is deprecated; getDevicePropertyMap replaces it).
 */
public interface IDeviceProperties {
}
