/*
 * Declares an empty final class, which cannot be subclassed.
 */
package com.motorola.iden.lnf;

public final class FontUtility {
}
