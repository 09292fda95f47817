/*
 * Runs the example jump without the weaver and checks the output. The target JAD must match its
 * JAR in size and carry the stamped attribute, and the JAR must hold the compiled MIDlet named in
 * MIDlet-1. The test also checks that the debug build and the weaved source project exist beside
 * it.
 */
package com.bralatro.jumpdesktop.platform.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.pleumann.antenna.misc.JadFile;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.junit.Test;

/** A jump of the example project: build file written, Ant runs init, the jumplet, the packaging and exit. */
public class JumpRunTest {

    @Test
    public void jumpPackagesTheMidletForTheTarget() throws Exception {
        File work = new File("target/jump-run-test").getAbsoluteFile();
        // freePort is passed only because run needs a port; with weave false the weaver is not
        // started.
        File dist = JumpExample.run(work, JumpExample.freePort(), false);

        File jadFile = new File(dist, "HelloMIDlet-Example-Phone-B.jad");
        JadFile jad = new JadFile();
        jad.load(jadFile.getPath(), null);
        // MIDlet-Jar-URL is resolved against the dist directory, so the JAR must lie next to the
        // JAD.
        File jar = new File(dist, jad.getValue("MIDlet-Jar-URL"));
        assertEquals(String.valueOf(jar.length()), jad.getValue("MIDlet-Jar-Size"));
        assertEquals("x Example Phone B", jad.getValue("Jump-Target"));
        assertEquals("MIDP-2.0", jad.getValue("MicroEdition-Profile"));
        JarFile jarFile = new JarFile(jar);
        assertTrue(jarFile.getEntry("example/HelloMIDlet.class") != null);
        // MIDlet-1 holds name, icon and class separated by commas, so the third field, trimmed, is
        // the MIDlet class.
        assertEquals("example.HelloMIDlet", jarFile.getManifest().getMainAttributes().getValue("MIDlet-1").split(",")[2].trim());
        jarFile.close();

        // what Quick Emulate and Debug Emulate run on: weaved-src as a Java project, its classes with debug information in
        // weaved-src/bin, and the debug JAR/JAD in dist/debug_jar
        File weavedSrc = new File(dist.getParentFile(), "weaved-src");
        assertTrue(new String(Files.readAllBytes(new File(weavedSrc, ".project").toPath()), "UTF-8")
                .contains("<name>hello-Example Phone A-1.0.0-Example Phone B-weaved-src</name>"));
        // Reading the file as ISO-8859-1 maps each byte to one character; finding the
        // LocalVariableTable attribute name shows the class was compiled with local variable debug
        // information.
        assertTrue(new String(Files.readAllBytes(new File(weavedSrc, "bin/example/HelloMIDlet.class").toPath()), "ISO-8859-1")
                .contains("LocalVariableTable"));
        jad.load(new File(dist, "debug_jar/" + jadFile.getName()).getPath(), null);
        // The debug JAD is loaded into the same JadFile, and its size attribute is checked against
        // the debug JAR.
        assertEquals(String.valueOf(new File(dist, "debug_jar/" + jar.getName()).length()), jad.getValue("MIDlet-Jar-Size"));
    }
}
