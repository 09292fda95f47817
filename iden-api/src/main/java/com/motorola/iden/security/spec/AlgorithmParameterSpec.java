package com.motorola.iden.security.spec;

/**
 * A (transparent) specification of cryptographic parameters; it declares no methods and only
 * groups all parameter specifications.
 */
public interface AlgorithmParameterSpec
{
}
