/*
 * Declares an empty class with no fields or methods.
 */
package com.bralatro.jumpdesktop.common;

public class CommonGlobals {
}
