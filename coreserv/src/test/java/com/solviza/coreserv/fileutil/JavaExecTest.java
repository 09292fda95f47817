/*
 * Checks that JavaExec.runIt passes a double-quoted argument that contains a space to the command
 * as one argument, and returns the command's exit status.
 */
package com.solviza.coreserv.fileutil;

import static org.junit.Assert.assertEquals;

import org.junit.Assume;
import org.junit.Test;

public class JavaExecTest {

    @Test
    public void quotedArgumentWithSpacesReachesTheCommandWhole() {
        // The test only runs when os.name is exactly "Linux"; elsewhere it is skipped rather than
        // failed.
        Assume.assumeTrue("Linux".equals(System.getProperty("os.name")));
        // The extra space is deliberate. The shell exits with 3 only if "exit 3" arrives as one
        // argument after -c.
        assertEquals(3, JavaExec.runIt("sh  -c \"exit 3\"", null, null));
    }
}
