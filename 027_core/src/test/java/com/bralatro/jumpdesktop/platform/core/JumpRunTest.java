package com.bralatro.jumpdesktop.platform.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.pleumann.antenna.misc.JadFile;

import java.io.File;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/** J11 with J12: a jump of the example project, with its source jumplet woven by the weaver process. */
public class JumpRunTest {

    @Test
    public void jumpPackagesTheWovenMidlet() throws Exception {
        File work = new File("target/jump-run-test").getAbsoluteFile();
        File dist = JumpExample.run(work, JumpExample.freePort(), false);

        File jadFile = new File(dist, "Hello_Example_Phone_B.jad");
        JadFile jad = new JadFile();
        jad.load(jadFile.getPath(), null);
        File jar = new File(dist, jad.getValue("MIDlet-Jar-URL"));
        assertEquals(String.valueOf(jar.length()), jad.getValue("MIDlet-Jar-Size"));
        assertEquals("yes", jad.getValue("Jump-Ported"));
        assertEquals("MIDP-2.0", jad.getValue("MicroEdition-Profile"));
        JarFile jarFile = new JarFile(jar);
        assertTrue(jarFile.getEntry("example/HelloMIDlet.class") != null);
        assertEquals("example.HelloMIDlet", jarFile.getManifest().getMainAttributes().getValue("MIDlet-1").split(",")[2].trim());
        jarFile.close();

        String woven = FileUtils.readFileToString(new File(dist.getParentFile(), "weaved-src/example/HelloMIDlet.java"), "UTF-8");
        assertTrue(woven, woven.contains("System.out.println(\"enter startApp\");"));
        assertTrue(woven, woven.contains("new Greeting(\"Hello\" + \" (ported)\")"));
    }
}
