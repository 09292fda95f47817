/*
 * Accepts trace text and discards it, so tracing calls have no effect.
 */
package com.samsung.debug;

// Empty implementation

public final class Debug {
    public static void textTrace(String text) {}
}
