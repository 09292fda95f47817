package com.motorola.iden.security;

/**
 * A private key; it groups (and gives type safety to) all private key interfaces.
 */
public interface PrivateKey extends Key
{
}
