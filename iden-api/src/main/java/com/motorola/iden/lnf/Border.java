package com.motorola.iden.lnf;

/**
 * A component border; its implementation is platform specific, so instances come from
 * BorderFactory.createBorder.
 */
public interface Border
{
}
