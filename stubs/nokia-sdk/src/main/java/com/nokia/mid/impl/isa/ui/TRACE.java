package com.nokia.mid.impl.isa.ui;

/**
 * Stand-in for the Nokia Series 40 ("ISA") VM's debug trace channel: printJB writes a trace line
 * to the standard error stream.
 */
public class TRACE {

    public static void printJB(String message) {
        System.err.println(message);
    }
}
