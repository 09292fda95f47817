/*
 * Stand-in for Antenna's de.pleumann.antenna.WtkPackage ("wtkpackage" Ant task): jars the nested
 * filesets with a manifest made from the JAD's MIDlet-* and MicroEdition-* attributes, then writes the
 * jar's size and name into the JAD. No obfuscation or preverification (no WTK here).
 */
package de.pleumann.antenna;

import de.pleumann.antenna.misc.JadFile;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Manifest;
import org.apache.tools.ant.taskdefs.ManifestException;

public class WtkPackage extends Jar {

    private File jarFile;
    private File jadFile;

    @Override
    public void setJarfile(File jarFile) {
        this.jarFile = jarFile;
        setDestFile(jarFile);
    }

    public void setJadfile(File jadFile) {
        this.jadFile = jadFile;
    }

    @Override
    public void execute() throws BuildException {
        if (jarFile == null || jadFile == null) {
            throw new BuildException("wtkpackage needs the jarfile and jadfile attributes");
        }
        JadFile jad = new JadFile();
        try {
            jad.load(jadFile.getAbsolutePath(), null);
            Manifest manifest = new Manifest();
            for (Map.Entry<String, String> e : jad.getEntries().entrySet()) {
                String key = e.getKey();
                if ((key.startsWith("MIDlet-") || key.startsWith("MicroEdition-"))
                        && !key.equals("MIDlet-Jar-Size") && !key.equals("MIDlet-Jar-URL")) {
                    manifest.addConfiguredAttribute(new Manifest.Attribute(key, e.getValue()));
                }
            }
            addConfiguredManifest(manifest);
        } catch (IOException e) {
            throw new BuildException("Error loading JAD file " + jadFile, e);
        } catch (ManifestException e) {
            throw new BuildException(e);
        }

        super.execute();

        jad.setValue("MIDlet-Jar-URL", jarFile.getName());
        jad.setValue("MIDlet-Jar-Size", String.valueOf(jarFile.length()));
        try {
            jad.save(jadFile.getAbsolutePath(), null);
        } catch (IOException e) {
            throw new BuildException("Error saving JAD file " + jadFile, e);
        }
    }
}
