package com.motorola.iden.security;

/**
 * The top-level interface for all keys: the public and private keys extend it.
 */
public interface Key
{
}
