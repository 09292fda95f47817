package com.sun.midp.lcdui;

/**
 * Stand-in for the Sun MIDP reference implementation's InputMethodHandler in the generation the
 * SK-VM handset layer is written for: there a handler's key methods answer an int and
 * its timer hook is protected, unlike the WTK generation in stubs/sun-midp, so this module stands
 * before sun-midp on that layer's class path. The base of a device's text input method; nothing calls
 * it through this type.
 */
public abstract class InputMethodHandler {
}
