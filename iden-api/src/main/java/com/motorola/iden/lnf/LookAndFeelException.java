/*
 * Checked exception with no message, thrown when a look and feel fails.
 */
package com.motorola.iden.lnf;

/**
 * Thrown when a look and feel cannot be created or changed.
 */
public class LookAndFeelException extends Exception
{
    public LookAndFeelException() {}
}
