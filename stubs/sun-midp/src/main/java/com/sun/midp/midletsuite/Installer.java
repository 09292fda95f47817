package com.sun.midp.midletsuite;

/**
 * Stand-in for the Sun MIDP reference implementation's Installer: the system's MIDlet suite
 * installer, which reports its progress to an {@link InstallListener}. Only its type is used.
 */
public class Installer {
}
