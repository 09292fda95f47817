package com.motorola.iden.security;

/**
 * A public key; it groups (and gives type safety to) all public key interfaces.
 */
public interface PublicKey extends Key
{
}
