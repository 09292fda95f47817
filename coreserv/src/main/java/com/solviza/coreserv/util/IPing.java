/*
 * Ping contract: echo a greeting, report a version, two test calls.
 */
package com.solviza.coreserv.util;

/**
 *  IPing.java
 *  Simple Ping Interface.
 */

public interface IPing
{
    public String ping(String greeting);
    public String version();
    public String test0(String s);
    public Object test1(String s);
}
