/*
 * Ant packaging task that runs the inherited WtkPackage step, then rewrites the produced JAR
 * without chosen main manifest attributes and updates the JAD so its MIDlet-Jar-URL and
 * MIDlet-Jar-Size match the final JAR. The overridden setters keep their own copies of the JAR and
 * JAD paths while still passing them to the superclass. Nested keysToRemove elements collect the
 * attribute names to drop. The manifest rewrite must come before the JAD update, because removing
 * attributes changes the byte length that is written as MIDlet-Jar-Size.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import de.pleumann.antenna.WtkPackage;
import de.pleumann.antenna.misc.JadFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class JumpPackage extends WtkPackage {

    /**
     * Copies of the paths handed to the superclass setters; execute dereferences both, so the
     * jarfile and jadfile attributes must be set.
     */
    private File jarFileToModify = null;
    private File jadFile = null;
    /**
     * Stays null until the first nested keysToRemove element; null or empty skips the manifest
     * rewrite entirely.
     */
    private List<String> keysToRemove = null;

    @Override
    public void execute() throws BuildException {
        super.execute();

        // Remove specific manifest entries
        File tempDir = jarFileToModify.getParentFile();
        try {
            if (keysToRemove != null && keysToRemove.size() > 0) {
                removeManifestEntries(jarFileToModify, keysToRemove, tempDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new BuildException("Error modifying META-INF/MANIFEST.MF file");
        }

        // Finally modify the JAD with jar size and url for actual deployment to handset
        JadFile jad = new JadFile();
        try {
            jad.load(jadFile.getAbsolutePath(), null);
        } catch (IOException ex) {
            throw new BuildException("Error loading JAD file", ex);
        }
        // The URL is only the file name, a relative reference resolved against the JAD's own
        // location.
        jad.setValue("MIDlet-Jar-URL", jarFileToModify.getName() + "");
        log("MIDlet-Jar-URL:" + jarFileToModify.getName(), Project.MSG_WARN);
        // Read after the rewrite, so the size counts the stripped JAR rather than the one the
        // superclass produced.
        jad.setValue("MIDlet-Jar-Size", jarFileToModify.length() + "");
        log("MIDlet-Jar-Size:" + jarFileToModify.length(), Project.MSG_WARN);
        try {
            jad.save(jadFile + "", null);
        } catch (IOException ex) {
            throw new BuildException("Error saving JAD file", ex);
        }
    }

    /**
     * Ant calls this once per nested keysToRemove element; a duplicate key is simply added again,
     * which does no harm because removal only tests contains.
     */
    public final void addConfiguredKeysToRemove(KeysToRemove key) {
        if (keysToRemove == null) {
            keysToRemove = new ArrayList<String>();
        }
        keysToRemove.add(key.getKey());
    }

    @Override
    public void setJarfile(File jarFile) {
        super.setJarfile(jarFile);
        this.jarFileToModify = jarFile;
    }

    @Override
    public void setJadfile(File jad) {
        super.setJadfile(jad);
        this.jadFile = jad;
    }

    /**
     * Rewrites jarFile in place: the manifest is rebuilt first, every other entry is streamed into
     * a temporary JAR, and that temporary file is copied over the original and then deleted.
     */
    public void removeManifestEntries(File jarFile, List<String> removeEntryKeys, File tempDir) throws Exception {
        JarFile originalJar = new JarFile(jarFile);
        Manifest originalMan = originalJar.getManifest();
        Manifest newManifest = makeNewManifest(originalMan, removeEntryKeys);
        originalJar.close();

        // execute passes the JAR's parent as tempDir, so the temporary file sits beside it, e.g.
        // app.jar becomes app.jar.tmp.
        File tempJar = new File(tempDir, jarFile.getName() + ".tmp");

        FileInputStream fileInputStream = new FileInputStream(jarFile);
        JarInputStream jarInputStream = new JarInputStream(fileInputStream);
        JarOutputStream jarOutputStream = new JarOutputStream(new FileOutputStream(tempJar), newManifest);

        byte[] buf = new byte[64 * 1024];
        JarEntry jarEntry = null;

        do {
            jarEntry = (JarEntry) jarInputStream.getNextEntry();
            if (jarEntry != null) {
                // The new manifest is already written by the output stream
                if (!jarEntry.getName().equals(JarFile.MANIFEST_NAME)) {
                    // A fresh ZipEntry carries only the name, so copied entries are compressed
                    // anew instead of keeping the source entry's sizes, CRC or time.
                    jarOutputStream.putNextEntry(new ZipEntry(jarEntry.getName()));
                    int l = 0;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this inner loop copies exactly one entry.
                    while ((l = jarInputStream.read(buf)) != -1) {
                        jarOutputStream.write(buf, 0, l);
                    }
                }
                jarOutputStream.closeEntry();
            }
        } while (jarEntry != null);

        fileInputStream.close();
        jarInputStream.close();
        // The original is deleted before the output stream is closed; FileUtils.copyFile then
        // recreates it from the finished temporary JAR.
        jarFile.delete();
        jarOutputStream.flush();
        jarOutputStream.close();
        FileUtils.copyFile(tempJar, jarFile);
        tempJar.delete();
    }

    /**
     * Copies only the main attributes, so per-entry manifest sections are not carried over, and
     * the JAR must have a manifest at all. Matching is exact and case-sensitive on the name
     * string, e.g. removeKeys ["Created-By"] drops Created-By but would not match created-by.
     */
    public Manifest makeNewManifest(Manifest oldManifest, List<String> removeKeys) {
        Manifest newManifest = new Manifest();
        Attributes mainNewAttributes = newManifest.getMainAttributes();
        Attributes oldAttributes = oldManifest.getMainAttributes();
        for (Object oldKey : oldAttributes.keySet()) {
            if (removeKeys != null && removeKeys.contains(oldKey.toString())) {
                log("Removing " + oldKey + " from manifest", Project.MSG_WARN);
                continue;
            }
            mainNewAttributes.putValue(oldKey.toString(), oldAttributes.getValue(oldKey.toString()).toString());
        }
        return newManifest;
    }
}
