/*
 * Holds only the KEEP_FOCUS constant for key handling and has no instance members.
 */
package com.valrolix.joe;

public final class JoeKeyEvent {

    public static final int KEEP_FOCUS = 0;
}
