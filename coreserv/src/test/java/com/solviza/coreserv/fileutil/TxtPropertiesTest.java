/*
 * Checks that TxtProperties writes its changes back to the file it loaded through the context
 * class loader.
 */
package com.solviza.coreserv.fileutil;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Test;

public class TxtPropertiesTest {

    @Test
    public void addAndRemoveWriteTheResourceLoadPropertiesReads() throws Exception {
        // The space in the folder name gets URL-encoded in the resource URL, which must still lead
        // back to the real file.
        File dir = new File(Files.createTempDirectory("txtprops").toFile(), "with space");
        dir.mkdir();
        File file = new File(dir, "t.properties");
        Files.writeString(file.toPath(), "b=2\n");
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        // A null parent means only this folder is searched for the resource.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() }, null)) {
            thread.setContextClassLoader(loader);
            TxtProperties props = new TxtProperties("t.properties");
            props.addElement("a=1", false);
            // The added line goes before the existing entry.
            assertEquals("a=1\nb=2\n", Files.readString(file.toPath()));
            props.removeElement(new Object[] { "b" });
            assertEquals("a=1\n", Files.readString(file.toPath()));
        } finally {
            thread.setContextClassLoader(old);
        }
    }
}
