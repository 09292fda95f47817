package com.sun.midp.midletsuite;

/**
 * Stand-in for the Sun MIDP reference implementation's InvalidJadException: thrown when a JAD
 * or manifest cannot be used. Only its type is used.
 */
public class InvalidJadException extends Exception {
}
