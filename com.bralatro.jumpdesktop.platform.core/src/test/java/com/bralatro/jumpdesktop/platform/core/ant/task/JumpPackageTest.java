/*
 * Builds a one-class directory and a JAD, then runs the JumpPackage Ant task with a KeysToRemove
 * element naming MIDlet-Vendor. It then opens the resulting jar and reloads the JAD. The manifest
 * carries MIDlet-Name, which only the JAD supplied, but not MIDlet-Vendor. The JAD's
 * MIDlet-Jar-URL changes from old.jar to app.jar, and it gains a MIDlet-Jar-Size equal to the
 * jar's length on disk.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.pleumann.antenna.misc.JadFile;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.junit.Test;

/** JumpPackage drops the named manifest keys from the packaged jar and points the JAD at the final jar. */
public class JumpPackageTest {

    @Test
    public void removesManifestKeysAndRewritesJad() throws Exception {
        File dir = new File("target/jump-package-test").getAbsoluteFile();
        FileUtils.deleteDirectory(dir);
        File classes = new File(dir, "classes");
        classes.mkdirs();
        // Three bytes give the class entry a size of 3, which the jar check below compares.
        Files.write(new File(classes, "A.class").toPath(), new byte[] { 1, 2, 3 });
        File jad = new File(dir, "app.jad");
        Files.write(jad.toPath(), "MIDlet-Name: App\nMIDlet-Vendor: Acme\nMIDlet-Version: 1.0\nMIDlet-Jar-URL: old.jar\n".getBytes("UTF-8"));

        Project project = new Project();
        project.init();
        JumpPackage task = new JumpPackage();
        task.setProject(project);
        File jar = new File(dir, "app.jar");
        task.setJarfile(jar);
        task.setJadfile(jad);
        FileSet files = new FileSet();
        files.setDir(classes);
        task.addFileset(files);
        KeysToRemove vendor = new KeysToRemove();
        // The key name is passed as the element's nested text, the way Ant hands it over.
        vendor.addText("MIDlet-Vendor");
        task.addConfiguredKeysToRemove(vendor);
        task.execute();

        JarFile jarFile = new JarFile(jar);
        Manifest manifest = jarFile.getManifest();
        assertEquals("App", manifest.getMainAttributes().getValue("MIDlet-Name"));
        assertNull(manifest.getMainAttributes().getValue("MIDlet-Vendor"));
        assertEquals(3, jarFile.getEntry("A.class").getSize());
        // The jar is closed before the JAD is reloaded and checked.
        jarFile.close();
        JadFile result = new JadFile();
        result.load(jad.getPath(), null);
        assertEquals("app.jar", result.getValue("MIDlet-Jar-URL"));
        // JAD values are text, so the size is compared as a string. jar.length() is read after
        // packaging, so it is the final size.
        assertEquals(String.valueOf(jar.length()), result.getValue("MIDlet-Jar-Size"));
    }
}
