/*
 * Upgrades an on-disk jump project from project version 1.0.0 by reshaping its target folders, and
 * offers static helpers that recognise a target folder and relocate device property files. The
 * constructor decides at once whether a converter applies, and only version "1.0.0" gets one.
 * convert then runs that converter over the project root: it deletes and renames top-level files
 * and restructures every target found exactly three directory levels below the root. Problems with
 * individual files are printed and skipped rather than stopping the conversion.
 */
package com.bralatro.jumpdesktop.platform.core.input;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Class for converting between different jump versions
 *
 */
public class JumpProjectConverter {
    
    private PlatformConverterFrom1_0_0_to_4_1_X _converter = null;
    boolean _needToConvert = false;

    private String _platformVersion = null;
    private String _projectVersion = null;
    
    private File _jumpProjectRoot = null;
    
    /**
     * projectVersion must be non-null because determineConversion calls equals on it; the decision
     * is made once here and the fields have no setters.
     */
    public JumpProjectConverter(String platformVersion, String projectVersion, File jumpProjectRoot) {
        _platformVersion = platformVersion;
        _projectVersion = projectVersion;
        _jumpProjectRoot = jumpProjectRoot;
        determineConversion();
    }
    
    private void determineConversion() {
        // An exact string match: "1.0.0" selects the converter, while any other value, such as
        // "4.1.0", leaves _converter null, so convert returns false.
        if (_projectVersion.equals("1.0.0"))  {
            _converter = new PlatformConverterFrom1_0_0_to_4_1_X();
            _converter.setJumpProjectRoot(_jumpProjectRoot);
        }
    }
    
    /**
     * Returns true whenever a converter exists, even if single file operations inside it failed,
     * because those failures are only printed.
     */
    public boolean convert() {
        if (_converter != null) {
            _converter.convert();
            return true;
        }
        return false;
    }
    
    /**
     * Matches by name suffix, so both "device.property" and "a.device.property" are moved. Each
     * file is copied and then deleted, and a file whose copy or delete fails is printed and the
     * loop moves on. A null or missing source, or a null destination, throws
     * IllegalArgumentException.
     */
    public static void moveDevicePropertyFiles(File sourceDir, File destDir) {
        if (sourceDir==null || !sourceDir.exists() || destDir==null)
            throw new IllegalArgumentException("Invalid sourceDir or destDir");

        File[] devicePropFiles = sourceDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith("device.property");
            }
            
        });
        // listFiles returns null when the source cannot be listed as a directory, and in that case
        // nothing is moved.
        if (devicePropFiles == null)
            return;
        
        for (File file : devicePropFiles) {
            File destFile = new File(destDir, file.getName());
            try {
                FileUtils.copyFile(file, destFile);
                FileUtils.forceDelete(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * True only when the folder exists and directly contains target.config.jfm; a missing folder
     * gives false.
     */
    public static boolean isTargetFolder(File targetFolder) {
        boolean ret = false;
        if (targetFolder.exists()) {
            File targetFile = new File(targetFolder, "target.config.jfm");
            if (!targetFile.exists())
                return false;
            else 
                ret = true;
        }
        return ret;
    }
    
    /**
     * Keeps its own root, which determineConversion sets right after construction; convert needs
     * it to be set.
     */
    private class PlatformConverterFrom1_0_0_to_4_1_X {
        private File jumpProjectRoot = null;
        
        public PlatformConverterFrom1_0_0_to_4_1_X() {
        }
        
        public void convert() {
            // When the root does not exist, convert does nothing.
            if (jumpProjectRoot.exists()) {
                // delete userDefined.properties files
                File userDefPro = new File(jumpProjectRoot, "userDefined.properties");
                if (userDefPro.exists()) {
                    try {
                        FileUtils.forceDelete(userDefPro);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // rename antTemplate file
                File antTemplate = new File(jumpProjectRoot, "antTemplateFile.xml");
                if (antTemplate.exists()) {
                    // The template is kept under a ".delete_this" suffix instead of being deleted;
                    // the result of renameTo is not checked.
                    antTemplate.renameTo(new File(jumpProjectRoot, 
                        "antTemplateFile.xml" + ".delete_this"));
                }
                //scan for target files
                File[] files = jumpProjectRoot.listFiles();
                // Walks root/group/label/target, three directory levels deep: for root/p/r/t, t is
                // converted when it holds target.config.jfm, and directories at any other depth
                // are never checked as targets.
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        File[] referenceLabels = files[i].listFiles();
                        for (int j = 0; j < referenceLabels.length; j++) {
                            if (referenceLabels[j].isDirectory()) {
                                File [] targets = referenceLabels[j].listFiles();
                                for (int k = 0; k < targets.length; k++) {
                                    if (targets[k].isDirectory() && 
                                        JumpProjectConverter.isTargetFolder(targets[k])) {
                                        // we have a target do the conversion
                                        doTargetConversion(targets[k]);
                                    }
                                }
                            }
                        }
                    }
                }
                
            }
        }
        
        /**
         * The jump folder is removed first. devices-info is created before the move so the
         * property files have a destination, and the ant folder is created last. The target folder
         * is known to exist because isTargetFolder passed, which moveDevicePropertyFiles requires.
         */
        public void doTargetConversion(File targetFolder) {
            // remove jump folder
            File jumpDir = new File(targetFolder, "jump");
            if (jumpDir.exists()) {
                try {
                    FileUtils.forceDelete(jumpDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // create devices-info folder and move device.property files to the new folder
            File deviceInfoDir = new File(targetFolder, "devices-info");
            if (!deviceInfoDir.exists()) {
                try {
                    FileUtils.forceMkdir(deviceInfoDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            moveDevicePropertyFiles(targetFolder, deviceInfoDir);
            // create ant folder
            File antDir = new File(targetFolder, "ant");
            if (!antDir.exists()) {
                try {
                    FileUtils.forceMkdir(antDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        
        
        /**
         * @return the jumpProjectRoot
         */
        public File getJumpProjectRoot() {
            return jumpProjectRoot;
        }

        
        /**
         * @param jumpProjectRoot the jumpProjectRoot to set
         */
        public void setJumpProjectRoot(File jumpProjectRoot) {
            this.jumpProjectRoot = jumpProjectRoot;
        }
        
    }
    
    
    
    
}
