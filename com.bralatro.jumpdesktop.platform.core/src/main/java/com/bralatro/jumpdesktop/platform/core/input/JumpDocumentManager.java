/*
 * Reads and writes the platform's XML documents (target config, jumplet manifest, jumplet meta,
 * jumplet cache, aspect and aspect files list) through their XMLBeans-generated types, using one
 * shared instance returned by getInstance. Each open method parses a File with the type's Factory
 * and returns the document's root element, and parse or I/O failures are logged and rethrown
 * wrapped in JumpBaseException. Each save method rejects a null element, places it in a fresh
 * document and writes it pretty-printed with the shared XML_SAFE_OPTIONS, replacing what the file
 * held before. Saving the target config can also ask the platform to generate build files once the
 * config has been written.
 */
package com.bralatro.jumpdesktop.platform.core.input;

import com.solviza.jump.doc.aspect.xml.AspectDocument;
import com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument;
import com.solviza.jump.doc.config.xml.JumpTargetConfig;
import com.solviza.jump.doc.config.xml.JumpTargetConfigDocument;
import com.solviza.jump.doc.jumplet.xml.ControlDocument;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.core.JumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Class that loads and saves the jump xml documents. It exposes
 * the unmarshalled objects (in the form of their xmlbeans defined types) that are generated from the xsd.
 * @see {@link IJumpPlatform}
 */
public class JumpDocumentManager {

    /**
     * The logger is keyed by JumpPlatform, so messages from this class are filed under that
     * category and not under this class's name.
     */
    static Logger logger = Logger.getLogger(JumpPlatform.class);
    /**
     * Public, mutable and shared by every save method; the static initializer fills it in when the
     * class is first loaded, so changing it changes the format of every document saved afterwards.
     */
    public static XmlOptions XML_SAFE_OPTIONS = null;


    private static JumpDocumentManager instance;


    static {
        // Pretty printing with an indent of four means saved files get line breaks and four spaces
        // per nesting level; no other save option is set.
        XML_SAFE_OPTIONS = new XmlOptions();
        XML_SAFE_OPTIONS.setSavePrettyPrint();
        XML_SAFE_OPTIONS.setSavePrettyPrintIndent(4);
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private JumpDocumentManager() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share the one manager.
     */
    public static JumpDocumentManager getInstance() {
        if (instance == null) {
            instance = new JumpDocumentManager();
        }

        return instance;
    }


    /**
     * Fetches the jump target config file.
     * @param targetConfig
     * @return the jump target configuration
     * @throws JumpBaseException 
     */

    public JumpTargetConfig openJumpTargetConfigDocument(File targetConfig) throws JumpBaseException {
        // This reader has no catch-all, so unchecked exceptions thrown while parsing reach the
        // caller unchanged, unlike in the manifest, meta and aspect readers.
        JumpTargetConfig jumpTargetConfig = null;
        try {
            // Factory.parse reads the whole file: malformed XML surfaces as XmlException and a
            // missing or unreadable file as IOException.
            JumpTargetConfigDocument jumpTargetConfigDocument = JumpTargetConfigDocument.Factory.parse(targetConfig);
            jumpTargetConfig = jumpTargetConfigDocument.getJumpTargetConfig();        
        } catch (XmlException e) {
            logger.error("getting jump target config from file", e);
            // Both failure kinds are logged first and then wrapped, so callers only have to handle
            // JumpBaseException.
            throw new JumpBaseException(e);
        } catch (IOException e) {
            logger.error("getting jump target config from file", e);
            throw new JumpBaseException(e);
        }
        return jumpTargetConfig;
    }

    /**
     * Saves the jump target config and, if requested, the jump build file and the clean jumplet build file
     * @param jumpTargetConfig - the target configuration
     * @param targetConfigFile - the target config file
     * @param targetBuild - the target build model
     * @param jumpPlatform - the platform
     * @param createAntFile - whether to create the ant build files after saving
     * @throws JumpBaseException 
     */

    public void saveJumpTargetConfigDocument(JumpTargetConfig jumpTargetConfig, 
            File targetConfigFile, ITargetBuild targetBuild, IJumpPlatform jumpPlatform, Map<String, String> userDefinedProperties, boolean createAntFile) throws JumpBaseException {
        // Set only after save and flush have both completed; the build-file step below depends on
        // it.
        boolean savedSuccess = false;
        // The null check comes before the file is opened, so a null config leaves an existing
        // config file untouched.
        if (jumpTargetConfig == null) {
            throw new JumpBaseException("jumpTargetConfig cannot be null");
        }

        // A new empty document holds the element so that it can be written out as a complete XML
        // document by save.
        JumpTargetConfigDocument jumpTargetConfigDocument = 
            JumpTargetConfigDocument.Factory.newInstance();
        jumpTargetConfigDocument.setJumpTargetConfig(jumpTargetConfig);    

        BufferedOutputStream outStream = null;
        try {
            // Opening the stream empties any existing file at once; the file holds the new config
            // only after save and flush complete.
            outStream = new BufferedOutputStream(new FileOutputStream(targetConfigFile));
            jumpTargetConfigDocument.save(outStream, XML_SAFE_OPTIONS);    
            // Flushing before the flag is set means savedSuccess reflects that the buffered bytes
            // were handed to the file stream, not merely held in the buffer.
            outStream.flush();
            savedSuccess = true;
        } catch (IOException e) {
            logger.error("Error writing to target config file", e);
            throw new JumpBaseException("Error writing to target config file", e);
        } finally {
            try { 
                if (outStream != null) outStream.close();
            } catch (IOException e) {e.printStackTrace();}
        }
        // Build files are generated only when the caller asks for them and the config was written.
        // createJumpBuildFile runs first, and if it throws, createCleanJumpletBuildFile is
        // skipped. Every failure in this step is logged and printed but not rethrown, so the
        // method still returns normally after a successful config save.
        if (createAntFile && savedSuccess) { // we just build the ant file and jumplet build files here
            try {
                jumpPlatform.createJumpBuildFile(targetBuild, userDefinedProperties);            
                jumpPlatform.createCleanJumpletBuildFile(targetBuild, userDefinedProperties, "1");            
            } catch (JumpProcessException e) {
                logger.error("Failed to create ant build file", e);
                e.printStackTrace();
            } catch (Throwable e) {
                logger.error("Failed to create ant build file", e);
                e.printStackTrace();
            }
        }

    }


    /**
     * Opens the jumplet manifest file
     * @param controlFilePointer
     * @return the jumplet manifest object
     * @throws JumpBaseException 
     */

    public ControlDocument.Control openJumpletManifestDocument(File controlFilePointer) throws JumpBaseException {
        // Stays null when a Throwable other than XmlException or IOException is caught below, and
        // in that case null is returned instead of an exception.
        ControlDocument.Control control = null;

        try {
            ControlDocument controlDocument = ControlDocument.Factory.parse(controlFilePointer);
            control = controlDocument.getControl();
        } catch (XmlException e) {
            logger.error("getting jumplet manifest from file", e);
            throw new JumpBaseException(e);
        } catch (IOException e) {
            logger.error("getting jumplet manifest from file", e);
            throw new JumpBaseException(e);
        } catch (Throwable e) {
            // Catches unchecked exceptions and errors from parsing: the trace is printed and
            // execution falls through to return the null element.
            e.printStackTrace();
        }        
        return control;
    }

    /**
     * Saves the jumplet manifest file
     * @param control - the control definition
     * @param controlFilePointer - the control file
     * @throws JumpBaseException 
     */

    public void saveJumpletManifestDocument(ControlDocument.Control control, File controlFilePointer) throws JumpBaseException {

        // Rejected before the file is opened, so a null argument leaves the existing manifest file
        // as it was.
        if (control == null) {
            throw new JumpBaseException("control cannot be null");
        }

        ControlDocument controlDocument = 
            ControlDocument.Factory.newInstance();
        controlDocument.setControl(control);    

        BufferedOutputStream outStream = null;
        try {
            // Same write sequence as the target config save (truncate, pretty-printed save, flush,
            // close in finally), but no build files follow.
            outStream = new BufferedOutputStream(new FileOutputStream(controlFilePointer));
            controlDocument.save(outStream, XML_SAFE_OPTIONS);    
            outStream.flush();
        } catch (IOException e) {
            logger.error("Error writing to jumplet manifest file", e);
            throw new JumpBaseException("Error writing to jumplet manifest file", e);
        } finally {
            try { 
                if (outStream != null) outStream.close();
            } catch (IOException e) {e.printStackTrace();}
        }        
    }

    /**
     * Opens the jumplet meta file
     * @param metaFilePointer
     * @return the jumplet meta object
     * @throws JumpBaseException 
     */
    public com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control openJumpletMetaDocument(File metaFilePointer) throws JumpBaseException {
        // The fully qualified names pick the meta schema's ControlDocument, a separate generated
        // type from the imported manifest ControlDocument, so the two element types are not
        // interchangeable.
        com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control control = null;
        try {
            com.solviza.jump.doc.jumplet.meta.xml.ControlDocument controlDocument = com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Factory.parse(metaFilePointer);
            control = controlDocument.getControl();
        } catch (XmlException e) {
            logger.error("getting jumplet meta from file", e);
            throw new JumpBaseException(e);
        } catch (IOException e) {
            logger.error("getting jumplet meta from file", e);
            throw new JumpBaseException(e);
        } catch (Throwable e) {
            // Same fall-through as the manifest reader: an unchecked failure is printed and the
            // null element is returned.
            e.printStackTrace();
        }
        return control;
    }


    /**
     * Saves the jumplet meta file
     * @param control - the control definition
     * @param controlFilePointer - the control file
     * @throws JumpBaseException 
     */

    public void saveJumpletMetaDocument(com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control control, 
            File controlFilePointer) throws JumpBaseException {

        // Checked before the stream is created, so a null meta element never empties the target
        // file.
        if (control == null) {
            throw new JumpBaseException("control cannot be null");
        }

        com.solviza.jump.doc.jumplet.meta.xml.ControlDocument controlDocument = 
            com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Factory.newInstance();
        controlDocument.setControl(control);    

        BufferedOutputStream outStream = null;
        try {
            // Writing with the shared options gives the meta file the same four-space
            // pretty-printed layout as the other documents.
            outStream = new BufferedOutputStream(new FileOutputStream(controlFilePointer));
            controlDocument.save(outStream, XML_SAFE_OPTIONS);    
            outStream.flush();
        } catch (IOException e) {
            logger.error("Error writing to jumplet meta file", e);
            throw new JumpBaseException("Error writing to jumplet meta file", e);
        } finally {
            try { 
                if (outStream != null) outStream.close();
            } catch (IOException e) {e.printStackTrace();}
        }
    }


    /**
     * Opens the jumplet cache file
     * @param cacheFilePointer
     * @return the jumplet cache object
     * @throws JumpBaseException 
     */
    public com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control openJumpletCacheDocument(File cacheFilePointer) throws JumpBaseException {
        // Like the target config reader, this has no catch-all: only XmlException and IOException
        // are logged and wrapped, and other exceptions reach the caller directly.
        com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control control = null;
        try {
            com.solviza.jump.doc.jumplet.cache.xml.ControlDocument controlDocument = 
                com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Factory.parse(cacheFilePointer);
            control = controlDocument.getControl();        
        } catch (XmlException e) {
            logger.error("getting jumplet cache from file", e);
            throw new JumpBaseException(e);
        } catch (IOException e) {
            logger.error("getting jumplet cache from file", e);
            throw new JumpBaseException(e);
        }
        return control;
    }


    /**
     * Saves the jumplet cache file
     * @param control - the control definition
     * @param controlFilePointer - the control file
     * @throws JumpBaseException 
     */

    public void saveJumpletCacheDocument(
            com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control control, 
            File controlFilePointer) throws JumpBaseException {

        // A null cache element is refused before any I/O, so the existing cache file is kept.
        if (control == null) {
            throw new JumpBaseException("control cannot be null");
        }

        com.solviza.jump.doc.jumplet.cache.xml.ControlDocument controlDocument = 
            com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Factory.newInstance();
        controlDocument.setControl(control);    

        BufferedOutputStream outStream = null;
        try {
            // The cache file is overwritten from the start, and its new content is complete only
            // once save and flush succeed.
            outStream = new BufferedOutputStream(new FileOutputStream(controlFilePointer));
            controlDocument.save(outStream, XML_SAFE_OPTIONS);    
            outStream.flush();
        } catch (IOException e) {
            logger.error("Error writing to jumplet cache file", e);
            throw new JumpBaseException("Error writing to jumplet cache file", e);
        } finally {
            try { 
                if (outStream != null) outStream.close();
            } catch (IOException e) {e.printStackTrace();}
        }
    }

    /**
     * Fetches the aspect files list
     * @param aspectFilePointer
     * @return the aspect files
     * @throws JumpBaseException 
     */

    public com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles openAspectFilesDocument(File aspectFilePointer) throws JumpBaseException {
        // Holds the AspectFiles list element; it is returned as null if a Throwable other than the
        // two checked exceptions is caught.
        com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles aspect = null;
        try {
            com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument aspectDocument = 
                com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.Factory.parse(aspectFilePointer);
            aspect = aspectDocument.getAspectFiles();
        } catch (XmlException e) {
            logger.error("getting aspect files list from file", e);
            throw new JumpBaseException(e);
        } catch (IOException e) {
            logger.error("getting aspect files from file", e);
            throw new JumpBaseException(e);
        } catch (Throwable e) {
            // Unchecked failures are printed and swallowed, so callers must be ready for a null
            // list.
            e.printStackTrace();
        }
        return aspect;
    }

    /**
     * Fetches the aspect meta file
     * @param aspectFilePointer
     * @return the aspect meta
     * @throws JumpBaseException 
     */

    public com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect openAspectDocument(File aspectFilePointer) throws JumpBaseException {
        // Holds the Aspect element; it is returned as null when the catch-all below handles the
        // failure.
        com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect aspect = null;
        try {
            com.solviza.jump.doc.aspect.xml.AspectDocument aspectDocument = com.solviza.jump.doc.aspect.xml.AspectDocument.Factory.parse(aspectFilePointer);
            aspect = aspectDocument.getAspect();
        } catch (XmlException e) {
            logger.error("getting aspect meta from file", e);
            throw new JumpBaseException(e);
        } catch (IOException e) {
            logger.error("getting aspect from file", e);
            throw new JumpBaseException(e);
        } catch (Throwable e) {
            // Same catch-all as the other aspect reader: the trace is printed and null is
            // returned.
            e.printStackTrace();
        }
        return aspect;
    }

    /**
     * Saves the aspect meta file
     * @param aspect - the aspect definition
     * @param aspectFilePointer - the aspect meta file
     * @throws JumpBaseException 
     */

    public void saveAspectDocument(com.solviza.jump.doc.aspect.xml.AspectDocument.Aspect aspect, File aspectFilePointer) throws JumpBaseException {

        // Checked before opening the file, so a null aspect leaves the existing aspect meta file
        // intact.
        if (aspect == null) {
            throw new JumpBaseException("aspect cannot be null");
        }

        com.solviza.jump.doc.aspect.xml.AspectDocument aspectDocument = 
            com.solviza.jump.doc.aspect.xml.AspectDocument.Factory.newInstance();
        aspectDocument.setAspect(aspect);    

        BufferedOutputStream outStream = null;
        try {
            outStream = new BufferedOutputStream(new FileOutputStream(aspectFilePointer));
            aspectDocument.save(outStream, XML_SAFE_OPTIONS);    
            outStream.flush();
        } catch (IOException e) {
            logger.error("Error writing to aspect meta file", e);
            throw new JumpBaseException("Error writing to aspect meta file", e);
        } finally {
            try { 
                if (outStream != null) outStream.close();
            } catch (IOException e) {e.printStackTrace();}
        }        
    }


    /**
     * Saves the aspect files list
     * @param aspect - the aspect files definition
     * @param aspectFilePointer - the aspect files meta file
     * @throws JumpBaseException 
     */

    public void saveAspectFilesDocument(com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.AspectFiles aspect, File aspectFilePointer) throws JumpBaseException {

        // Checked before opening the file, so a null list leaves the existing aspect files
        // document intact.
        if (aspect == null) {
            throw new JumpBaseException("aspect cannot be null");
        }

        com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument aspectDocument = 
            com.solviza.jump.doc.aspectfiles.xml.AspectFilesDocument.Factory.newInstance();
        aspectDocument.setAspectFiles(aspect);    

        BufferedOutputStream outStream = null;
        try {
            // Uses the same truncate, save, flush and close sequence as the other save methods,
            // with the shared pretty-print options.
            outStream = new BufferedOutputStream(new FileOutputStream(aspectFilePointer));
            aspectDocument.save(outStream, XML_SAFE_OPTIONS);    
            outStream.flush();
        } catch (IOException e) {
            logger.error("Error writing to aspect meta file", e);
            throw new JumpBaseException("Error writing to aspect meta file", e);
        } finally {
            try { 
                if (outStream != null) outStream.close();
            } catch (IOException e) {e.printStackTrace();}
        }        
    }
}
