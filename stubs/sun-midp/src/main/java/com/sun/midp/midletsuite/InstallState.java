package com.sun.midp.midletsuite;

/**
 * Stand-in for the Sun MIDP reference implementation's InstallState: the state of one
 * installation, handed to the {@link InstallListener} callbacks. Only its type is used.
 */
public interface InstallState {
}
