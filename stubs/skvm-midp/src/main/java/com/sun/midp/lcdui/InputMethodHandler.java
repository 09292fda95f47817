package com.sun.midp.lcdui;

/**
 * Stand-in for the Sun MIDP reference implementation's InputMethodHandler in the generation the
 * SK-VM handset layer (009_com) is written for: there a handler's key methods answer an int and
 * its timer hook is protected, unlike the WTK generation in stubs/sun-midp, so this module stands
 * before sun-midp on 009's class path. The base of a device's text input method; nothing calls
 * it through this type.
 */
public abstract class InputMethodHandler {
}
