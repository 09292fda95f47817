package com.sun.midp.security;

/**
 * Stand-in for the Sun MIDP reference implementation's SecurityToken: the capability object the
 * runtime hands to trusted system classes.
 */
public final class SecurityToken {
}
