/*
 * Holds no state, and its only constructor does nothing.
 */
package com.garnera.iden.zip;

/**
 * This class compresses data using the ZLIB (deflate) compression format, for DeflaterOutputStream.
 */
public class Deflater
{
    public Deflater() {}
}
