package com.bralatro.jumpdesktop.platform.core.input;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.Annotations;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaDeviceNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaEclipseProjectLinkNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaFileEntryNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaProjectNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaReferenceBuildNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaReferenceSourceNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaReferenceVersionNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaTargetBuildNode;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectDescriptionException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectOpenException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 
 * Implements methods to save/load a JUMP Project instance or a subset of it using one or more meta files.  
 *
 */
public class JumpProjectMetaPersistenceUtilities
{
    public static final String JUMP_PROJECT_META_FILENAME           = "jump.meta.xml";
    public static final String JUMP_REFERENCE_META_FILENAME         = "reference.meta.xml";
    public static final String JUMP_REFERENCE_VERSION_META_FILENAME = "reference-version.meta.xml";
    /**
     * Private, unlike the other file names; callers reach the target meta file through
     * getJumpTargetBuildMetaFile.
     */
    private static final String JUMP_TARGET_META_FILENAME           = "target.meta.xml";
    
    private static JumpProjectMetaPersistenceUtilities _instance = null;
    
    private JumpProjectMetaPersistenceUtilities()
    {
        // The constructor records itself as the singleton, which is why getInstance ignores the
        // result of the new expression.
        _instance = this;
    }
    
    /**
     * Retrieves the singleton instance of the class.
     * @return JumpProjectMetaPersistenceUtilities
     */
    public static JumpProjectMetaPersistenceUtilities getInstance()
    {
        if(_instance == null)
        {
            new JumpProjectMetaPersistenceUtilities();
        }
        return _instance;
    }

    /**
     * Generates the Jump Project meta file.
     * @param jumpProject - jumpProject
     * @return JumpProjectMetaProjectNode
     * @throws JumpProjectDescriptionException
     * @throws IOException
     */
    public JumpProjectMetaProjectNode saveJumpProjectMeta(IJumpProject jumpProject) 
        throws JumpProjectDescriptionException, IOException
    {
        JumpProjectMetaProjectNode projectNode = JumpProjectMetaFactory.getInstance().createJumpProjectNode(jumpProject);
        File outputMetaFile = getJumpProjectMetaFile(jumpProject.getRootDirectory());
        // saveToFile is only called once a regular file exists at this path; touch creates an
        // empty one when it is absent.
        if (!outputMetaFile.exists() || !outputMetaFile.isFile())
        {
            FileUtils.touch(outputMetaFile);
        }
        projectNode.saveToFile(outputMetaFile);
        
        return projectNode;
    }
    
    /**
     * Reads a Jump Project meta file and returns an instance of JumpProjectMetaProjectNode class.
     * @param inputFile - the input XML file
     * @return JumpProjectMetaProjectNode
     * @throws JumpProjectOpenException
     * @throws FileNotFoundException
     */
    public JumpProjectMetaProjectNode loadJumpProjectMeta(File inputFile) throws JumpProjectOpenException,
        FileNotFoundException
    {
        // Checking first turns a missing file into JumpProjectOpenException before loadFromFile
        // could throw FileNotFoundException.
        JumpProjectValidationUtil.validateXMLInputFile("Jump Project", inputFile);
        return (JumpProjectMetaProjectNode) loadFromFile(inputFile, JumpProjectMetaProjectNode.class);
    }

    /**
     * Retrieves the meta file name.
     * @param rootDirectory - the Jump Project root directory
     * @return File - the meta file name
     */
    public File getJumpProjectMetaFile(File rootDirectory)
    {
        return new File(rootDirectory, JUMP_PROJECT_META_FILENAME);
    }
    
    /**
     * Generates the Jump Project reference build meta file.
     * @param referenceBuild - referenceBuild
     * @throws JumpProjectDescriptionException
     * @throws IOException
     */
    public void saveJumpReferenceBuildMeta(IReferenceBuild referenceBuild, JumpProjectMetaProjectNode jumpProjectMeta)
        throws JumpProjectDescriptionException, IOException
    {
        JumpProjectMetaReferenceBuildNode referenceBuildNode = JumpProjectMetaFactory.getInstance().createJumpReferenceBuildNode(referenceBuild);
        // The friendly names are taken from the project meta node, not from the reference build,
        // so the project node has to be built before this is saved.
        referenceBuildNode.setApplicationFriendlyName(jumpProjectMeta.getApplicationFriendlyName());
        referenceBuildNode.setApplicationPublisherFriendlyName(jumpProjectMeta.getApplicationPublisherFriendlyName());
        
        File outputReferenceBuildMetaFile = getJumpReferenceBuildMetaFile(referenceBuild.getRootDirectory());
        if (!outputReferenceBuildMetaFile.exists() || !outputReferenceBuildMetaFile.isFile())
        {
            FileUtils.touch(outputReferenceBuildMetaFile);
        }
        referenceBuildNode.saveToFile(outputReferenceBuildMetaFile);
    }
    
    /**
     * Reads a Jump Reference Build meta file and returns an instance of JumpProjectMetaReferenceBuildNode class.
     * @param inputFile - the input XML file
     * @return JumpProjectMetaReferenceBuildNode
     * @throws JumpProjectOpenException
     * @throws FileNotFoundException
     */
    public JumpProjectMetaReferenceBuildNode loadJumpReferenceBuildMeta(File inputFile) throws JumpProjectOpenException,
        FileNotFoundException
    {
        JumpProjectValidationUtil.validateXMLInputFile("Jump Reference Build", inputFile);
        
        // The device node class is listed so the device element nested in the reference build maps
        // to it.
        return (JumpProjectMetaReferenceBuildNode) loadFromFile(inputFile, JumpProjectMetaReferenceBuildNode.class,
            JumpProjectMetaDeviceNode.class);
    }

    /**
     * Retrieves the reference build meta file name.
     * @param rootDirectory - the Reference Build root directory
     * @return File - the meta file name
     */
    public File getJumpReferenceBuildMetaFile(File rootDirectory)
    {
        return new File(rootDirectory, JUMP_REFERENCE_META_FILENAME);
    }
    
    /**
     * Generates the Jump Reference Version meta file.
     * @param referenceVersion - reference version 
     * @throws JumpProjectDescriptionException
     * @throws IOException
     */
    public void saveJumpReferenceVersionMeta(IReferenceVersion referenceVersion) throws JumpProjectDescriptionException, 
        IOException
    {
        JumpProjectMetaReferenceVersionNode referenceVersionNode = JumpProjectMetaFactory.getInstance().
            createJumpReferenceVersionNode(referenceVersion);
        
        File outputReferenceVersionMetaFile = getJumpReferenceVersionMetaFile(referenceVersion.getRootDirectory());
        if (!outputReferenceVersionMetaFile.exists() || !outputReferenceVersionMetaFile.isFile())
        {
            FileUtils.touch(outputReferenceVersionMetaFile);
        }
        referenceVersionNode.saveToFile(outputReferenceVersionMetaFile);
    }
    
    /**
     * Reads a Jump Reference Version meta file and returns an instance of JumpProjectMetaReferenceVersionNode class.
     * @param inputFile - the input XML file
     * @return JumpProjectMetaReferenceVersionNode
     * @throws JumpProjectOpenException
     * @throws FileNotFoundException
     */
    public JumpProjectMetaReferenceVersionNode loadJumpReferenceVersionMeta(File inputFile) 
        throws JumpProjectOpenException, FileNotFoundException
    {
        JumpProjectValidationUtil.validateXMLInputFile("Jump Reference Version", inputFile);
        
        // The source, Eclipse link and file entry node types can all be nested in a reference
        // version file, so each must be registered for aliasing.
        return (JumpProjectMetaReferenceVersionNode) loadFromFile(inputFile, JumpProjectMetaReferenceVersionNode.class,
            JumpProjectMetaReferenceSourceNode.class, JumpProjectMetaEclipseProjectLinkNode.class, 
            JumpProjectMetaFileEntryNode.class);
    }

    /**
     * Retrieves the reference version meta file name.
     * @param rootDirectory - the Reference Version root directory
     * @return File - the meta file name
     */
    public File getJumpReferenceVersionMetaFile(File rootDirectory)
    {
        return new File(rootDirectory, JUMP_REFERENCE_VERSION_META_FILENAME);
    }

    /**
     * Generates the Jump Target Build meta file.
     * @param targetBuild - target build 
     * @throws JumpProjectDescriptionException
     * @throws IOException
     */
    public void saveJumpTargetBuildMeta(ITargetBuild targetBuild) throws JumpProjectDescriptionException, IOException
    {
        JumpProjectMetaTargetBuildNode targetBuildNode = JumpProjectMetaFactory.getInstance().
            createTargetBuildNode(targetBuild);
        
        File outputTargetBuildMetaFile = getJumpTargetBuildMetaFile(targetBuild.getRootDirectory());
        if (!outputTargetBuildMetaFile.exists() || !outputTargetBuildMetaFile.isFile())
        {
            FileUtils.touch(outputTargetBuildMetaFile);
        }
        targetBuildNode.saveToFile(outputTargetBuildMetaFile);
    }
    
    /**
     * Reads a Jump Target Build meta file and returns an instance of JumpProjectMetaTargetBuildNode class.
     * @param inputFile - the input XML file
     * @return JumpProjectMetaTargetBuildNode
     * @throws JumpProjectOpenException
     * @throws FileNotFoundException
     */
    public JumpProjectMetaTargetBuildNode loadJumpTargetBuildMeta(File inputFile) 
        throws JumpProjectOpenException, FileNotFoundException
    {
        JumpProjectValidationUtil.validateXMLInputFile("Jump Target Build", inputFile);
        
        // The device element nested in the target build needs its class registered, as for the
        // reference build.
        return (JumpProjectMetaTargetBuildNode) loadFromFile(inputFile, JumpProjectMetaTargetBuildNode.class,
            JumpProjectMetaDeviceNode.class);
    }

    /**
     * Retrieves the target build meta file name.
     * @param rootDirectory - the Target Build root directory
     * @return File - the meta file name
     */
    public File getJumpTargetBuildMetaFile(File rootDirectory)
    {
        // Only this path is trimmed, so a root of "/builds/t1 " resolves to
        // "/builds/t1/target.meta.xml", whereas the other meta file getters keep surrounding
        // whitespace.
        return new File(rootDirectory.getPath().trim(), JUMP_TARGET_META_FILENAME);
    }
    
    /**
     * Retrieves objects from an XML file and assigns them to a POJO.
     * @param inputFile - the input XML file 
     * @param aliasClasses - the POJO classes containing attributes
     * @return Object - the POJO instance
     * @throws FileNotFoundException
     */
    public Object loadFromFile(File inputFile, Class... aliasClasses) throws FileNotFoundException
    {
        XStream stream = new XStream();
        // Restrict deserialisation: after default security only the listed classes and any class
        // in the model package or its subpackages (".**") may be created, and any other type named
        // in the XML makes fromXML throw.
        XStream.setupDefaultSecurity(stream);
        stream.allowTypes(aliasClasses);
        stream.allowTypesByWildcard(new String[] {JumpProjectMetaProjectNode.class.getPackage().getName() + ".**"});
        // Aliases come only from the annotations of the classes passed in, so every nested node
        // type a meta file contains must be listed by the caller or its elements will not map to
        // that class.
        Annotations.configureAliases(stream, aliasClasses);
        // Opened outside the try: if the file is missing, FileNotFoundException is thrown here and
        // there is nothing to close.
        InputStream in = new BufferedInputStream(new FileInputStream(inputFile));
        
        try
        {
            // Returns whatever the root element maps to; the caller's cast fails with
            // ClassCastException if the file holds a different node type.
            return stream.fromXML(in);
        }
        finally
        {
            // Runs on success and on parse failure; errors while closing are swallowed so they
            // cannot hide the parse result or exception.
            IOUtils.closeQuietly(in);
        }
    }
}
