package com.bralatro.jumpdesktop.platform.internal.base;

import com.solviza.jump.doc.jumplet.xml.ControlDocument;

/**
 * Interface for the Jumplet model. This is not related to serialisation.
 */

public interface IJumpletProject extends IJumpEntity {

    /**
     * This file type flag indicates the file is of an unknown type
     */
    public static final byte UNKNOWN_TYPE  = 0x00;

    /**
     * This file type flag indicates the file is of a recourse type
     */
    public static final byte RESOURCE_TYPE = 0x01;

    /**
     * This file type flag indicates the file is java source type
     */
    public static final byte SOURCE_TYPE   = 0x02;

    /**
     * This file type flag indicates the file is java byte code type
     */
    public static final byte BYTECODE_TYPE = 0x03;
    
    /**
     * This file type flag indicates the file is java package type
     */
    public static final byte PACKAGE_TYPE = 0x04;
    

    /**
     * Set the cotnents of the main java class
     * 
     * @param contents
     */
    public void setMainClassContents(String contents);

    /**
     * Set the cotnents of the AE java class
     * 
     * @param contents
     */
    public void setAspectEngineClassContents(String contents);

    /**
     * Set the cotnents of the manifest file
     * 
     * @param contents
     */
    public void setManifestContents(String contents);

    /**
     * Set the cotnents of the manifest file
     * 
     * @param contents
     */
    public void setManifestContents(ControlDocument.Control contents);

    /**
     * Set the contents of the cache file
     * 
     * @param contents
     */
    public void setCacheContents(String contents);
    
    /**
     * Set the contents of the cache file
     * 
     * @param contents
     */
    public void setCacheContents(com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control contents);

    /**
     * Set the contents of the ant build file
     * 
     * @param contents
     */
    public void setBuildFileContents(String contents);

    /**
     * Set the contents of the meta file
     * 
     * @param contents
     */
    public void setMetaContents(String contents);
    
    /**
     * Set the contents of the meta file
     * 
     * @param contents
     */
    public void setMetaContents(com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control contents);
    
    /**
     * Get the package name for this element
     * @return
     */
    public String getPackageName();

    /**
     * Get the type of this file
     * 
     * @return the type for this file based on the type constants above
     */
    public byte getType();

    /**
     * Gets the human readable name for this file type
     * 
     * @return
     */
    public String getTypeName();

    /**
     * Get the name of the main java class
     * 
     * @return
     */
    public String getMainClassName();

    /**
     * Get the contents of the main java class
     * 
     * @return
     */
    public String getMainClassContents();

    /**
     * Get the name of the AE java class
     * 
     * @return
     */
    public String getAspectEngineClassName();

    /**
     * Get the contents of the AE java class
     * 
     * @return
     */
    public String getAspectEngineClassContents();

    /**
     * Get the cotnents of the manifest file
     * 
     * @return
     */
    public String getManifestContents();

    /**
     * Get the contents of the manifest file
     * 
     * @return
     */
    public ControlDocument.Control getManifestXmlContents();

    /**
     * Get the contents of the cache control file
     * 
     * @return
     */
    public String getCacheContents();
    
    /**
     * Get the contents of the cache control file
     * 
     * @return
     */
    public com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control getCacheXmlContents();

    /**
     * Get the contents of the meta file
     * 
     * @return
     */
    public String getMetaContents();
    
    /**
     * Get the contents of the meta file
     * 
     * @return
     */
    public com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control getMetaXmlContents();

    /**
     * Returns the XML contents of the ant build file for this element
     * 
     * @return
     */
    public String getBuildFileContents();

    /**
     * Gets the package name of the aspects
     * 
     * @return
     */
    public String getAspectsPackageName();

    /**
     * @return Returns the manifest file name.
     */
    public String getManifestFilename();

    /**
     * @return Returns the cache file name.
     */
    public String getCacheFilename();

    /**
     * @return Returns the meta file name.
     */
    public String getMetaFilename();

    /**
     * @return Returns the build file name.
     */
    public String getBuildFilename();

}
