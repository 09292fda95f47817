/*
 * Runs the example jump end to end through JumpExample and checks what it leaves behind. The
 * checks cover the packaged JAD and JAR for the Example Phone B target, the weaved-src debug
 * project and debug JAR, packaging that goes on after the target device properties fail to load,
 * and the Ant file that JumpAntDocumentFactory writes. Each test works in its own directory under
 * target.
 */
package com.bralatro.jumpdesktop.platform.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralatro.jumpdesktop.platform.core.input.JumpAntDocumentFactory;

import de.pleumann.antenna.misc.JadFile;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

/** A jump of the example project: build file written, Ant runs init, the jumplet, the packaging and exit. */
public class JumpRunTest {

    @Test
    public void jumpPackagesTheMidletForTheTarget() throws Exception {
        File work = new File("target/jump-run-test").getAbsoluteFile();
        // The test treats the returned directory as dist, so its parent is the jump root that
        // holds weaved-src.
        File dist = JumpExample.run(work, JumpExample.freePort(), false);

        File jadFile = new File(dist, "HelloMIDlet-Example-Phone-B.jad");
        JadFile jad = new JadFile();
        jad.load(jadFile.getPath(), null);
        File jar = new File(dist, jad.getValue("MIDlet-Jar-URL"));
        // MIDlet-Jar-Size must equal the real byte length of the JAR named by MIDlet-Jar-URL, and
        // both are compared as text.
        assertEquals(String.valueOf(jar.length()), jad.getValue("MIDlet-Jar-Size"));
        assertEquals("x Example Phone B", jad.getValue("Jump-Target"));
        assertEquals("MIDP-2.0", jad.getValue("MicroEdition-Profile"));
        JarFile jarFile = new JarFile(jar);
        assertTrue(jarFile.getEntry("example/HelloMIDlet.class") != null);
        // MIDlet-1 holds name, icon and class separated by commas, so index 2 is the class,
        // trimmed of spaces next to the commas; for example "Hello, , example.HelloMIDlet" gives
        // "example.HelloMIDlet".
        assertEquals("example.HelloMIDlet", jarFile.getManifest().getMainAttributes().getValue("MIDlet-1").split(",")[2].trim());
        jarFile.close();

        // what Quick Emulate and Debug Emulate run on: weaved-src as a Java project, its classes with debug information in
        // weaved-src/bin, and the debug JAR/JAD in dist/debug_jar
        File weavedSrc = new File(dist.getParentFile(), "weaved-src");
        assertTrue(new String(Files.readAllBytes(new File(weavedSrc, ".project").toPath()), "UTF-8")
                .contains("<name>hello-Example Phone A-1.0.0-Example Phone B-weaved-src</name>"));
        // ISO-8859-1 maps each byte to one char, so the binary class file can be searched as text;
        // a LocalVariableTable attribute means the class was compiled with debug information.
        assertTrue(new String(Files.readAllBytes(new File(weavedSrc, "bin/example/HelloMIDlet.class").toPath()), "ISO-8859-1")
                .contains("LocalVariableTable"));
        jad.load(new File(dist, "debug_jar/" + jadFile.getName()).getPath(), null);
        // The debug JAD's size entry is checked against the debug JAR, not the release JAR
        // measured above.
        assertEquals(String.valueOf(new File(dist, "debug_jar/" + jar.getName()).length()), jad.getValue("MIDlet-Jar-Size"));
    }

    /** A target device property file that does not load costs only the device properties: the jump still packages. */
    @Test
    public void jumpGoesOnWhenTheTargetDevicePropertiesDoNotLoad() throws Exception {
        File work = new File("target/jump-run-test-no-device-properties").getAbsoluteFile();
        // The first run only produces a finished jump root; the device property file is then
        // overwritten and the generated build file is run again without JumpExample.
        File jumpRoot = JumpExample.run(work, JumpExample.freePort(), false).getParentFile();
        Files.write(new File(jumpRoot, "devices-info/device.property").toPath(), "not a property file".getBytes("UTF-8"));
        File buildFile = new File(jumpRoot, "ant/build.xml");
        Project ant = new Project();
        ant.init();
        // ant.file and the base directory are set before configureProject, as the Ant launcher
        // sets them, so the build file sees its own location.
        ant.setUserProperty("ant.file", buildFile.getAbsolutePath());
        ant.setBaseDir(buildFile.getParentFile());
        ProjectHelper.configureProject(ant, buildFile);
        ant.executeTarget(ant.getDefaultTarget());

        JadFile jad = new JadFile();
        jad.load(new File(jumpRoot, "dist/HelloMIDlet-Example-Phone-B.jad").getPath(), null);
        // The full run yields MIDP-2.0, so MIDP-1.0 here shows that packaging went on without the
        // target's device properties.
        assertEquals("MIDP-1.0", jad.getValue("MicroEdition-Profile"));
    }

    /** The factory's createAntFile writes the jump's Ant file of a target configuration. */
    @Test
    public void createAntFileWritesTheTargetAntFile() throws Exception {
        File work = new File("target/jump-ant-file-test").getAbsoluteFile();
        // Leftovers from an earlier run could already contain the class name and make the final
        // assertion pass without a fresh write.
        FileUtils.deleteDirectory(work);
        JumpExample.copyResource("example", work);
        JumpExample.copySdkConfig(new File(work, "config"));
        // Puts the stamp jumplet under cache/stamp/1, inside the cache directory passed to
        // createAntFile below.
        FileUtils.copyDirectory(new File(work, "jumplets/stamp"), new File(work, "cache/stamp/1"));
        File antFile = new File(work, "ant/build.xml");
        antFile.getParentFile().mkdirs();

        JumpAntDocumentFactory.getInstance().createAntFile(new File(work, "target.config.jfm"),
                new File(work, "config/ViperJumpAntEmptyTemplate.xml"), antFile, new File(work, "cache"), work, work, false);
        assertTrue(new String(Files.readAllBytes(antFile.toPath()), "UTF-8").contains("example.jumplets.StampJadJumplet"));
    }
}
