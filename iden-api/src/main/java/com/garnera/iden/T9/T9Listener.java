/*
 * Declares an empty listener interface; the T9 engine accepts one through setT9Listener.
 */
package com.garnera.iden.T9;

public interface T9Listener 
{
}
