/*
 * Checked; its only constructor takes no argument, so no message can be attached.
 */
package com.garnera.iden.zip;

/**
 * Signals that a data format error has occurred while inflating.
 */
public class DataFormatException extends Exception
{
    public DataFormatException() {}
}
