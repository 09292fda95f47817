package com.sun.cldc.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the CLDC reference implementation's ConsoleOutputStream: a stream to the VM's
 * console, here the standard output.
 */
public class ConsoleOutputStream extends OutputStream {

    public synchronized void write(int b) throws IOException {
        System.out.write(b);
    }
}
