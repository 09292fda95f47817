package com.sun.midp.midletsuite;

/**
 * Stand-in for the Sun MIDP reference implementation's JadProperties: the attributes of a JAD
 * file. Only its type is used.
 */
public class JadProperties {
}
