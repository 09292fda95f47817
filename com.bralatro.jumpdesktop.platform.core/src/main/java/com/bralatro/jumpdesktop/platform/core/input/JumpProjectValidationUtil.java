package com.bralatro.jumpdesktop.platform.core.input;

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
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectDescriptionException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectOpenException;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * Validates the formed Jump Project.
 */
public class JumpProjectValidationUtil
{
    /**
     * Validates the Jump project instance.
     * @param jumpProject - jump project 
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpProject(IJumpProject jumpProject) throws JumpProjectDescriptionException
    {
        validateNotNull(jumpProject, "The Jump project is not instantiated");
        
        // Must run before the attribute check, which calls toString on the version and would fail
        // on null.
        validateNotNull(jumpProject.getJumpPlatformVersion(), "The Jump Project platform version is missing");
        
        validateJumpProjectAttributes(jumpProject.getApplicationFriendlyName(), 
            jumpProject.getApplicationPublisherFriendlyName(), jumpProject.getFriendlyName(), jumpProject.getId(),
            jumpProject.getJumpPlatformVersion().toString());
    }
    
    /**
     * Validates the Jump project node.
     * @param projectNode - project node
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpProjectNode(JumpProjectMetaProjectNode projectNode)
        throws JumpProjectDescriptionException
    {
        validateNotNull(projectNode, "The Jump project node is not instantiated");
        
        validateJumpProjectAttributes(projectNode.getApplicationFriendlyName(), 
            projectNode.getApplicationPublisherFriendlyName(), projectNode.getFriendlyName(), projectNode.getId(),
            projectNode.getPlatformVersion());
    }
    
    /**
     * Validates the Jump project attributes.
     * @param applicationFriendlyName - the application friendly name
     * @param applicationPublisherFriendlyName - the application publisher friendly name
     * @param projectFriendlyName - the project friendly name
     * @param projectId - the project ID
     * @param platformVersion - the Jump platform version
     * @throws JumpProjectDescriptionException
     */
    private static void validateJumpProjectAttributes(String applicationFriendlyName, 
        String applicationPublisherFriendlyName, String projectFriendlyName, String projectId, String platformVersion)
        throws JumpProjectDescriptionException
    {
        // isEmpty rejects null and "" but accepts whitespace, so "  " passes; the checks run in
        // this order, so only the first missing attribute is reported.
        if(StringUtils.isEmpty(applicationFriendlyName))
        {
            throw new JumpProjectDescriptionException("The Jump Project application friendly name is missing");
        }
        
        if(StringUtils.isEmpty(projectFriendlyName))
        {
            throw new JumpProjectDescriptionException("The Jump Project friendly name is missing");
        }
        
        if(StringUtils.isEmpty(projectId))
        {
            throw new JumpProjectDescriptionException("The Jump Project id is missing");
        }
        
        if(StringUtils.isEmpty(platformVersion))
        {
            throw new JumpProjectDescriptionException("The Jump Project platform version is missing");
        }
    }
    
    /**
     * Validates the Jump device instance.
     * @param jumpDevice - jump device
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpDevice(Device jumpDevice) throws JumpProjectDescriptionException
    {
        validateNotNull(jumpDevice, "The Jump device is not instantiated");
        
        // Checked before the manufacturer's friendly name and id are read for the attribute check.
        validateNotNull(jumpDevice.getDeviceManufacturer(), "The Jump device manufacturer is missing");
        
        validateJumpDeviceAttributes(jumpDevice.getFriendlyName(), jumpDevice.getDeviceAlias(), 
            jumpDevice.getDeviceId(),  jumpDevice.getDeviceManufacturer().getFriendlyName(), 
            jumpDevice.getDeviceManufacturer().getId());
    }
    
    /**
     * Validates the Jump device node.
     * @param deviceNode - device node
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpDeviceNode(JumpProjectMetaDeviceNode deviceNode)
        throws JumpProjectDescriptionException
    {
        validateNotNull(deviceNode, "The Jump device node is not instantiated");
        
        // The node carries the device name where the instance supplies its friendly name; both go
        // through the same rule.
        validateJumpDeviceAttributes(deviceNode.getDeviceName(), deviceNode.getDeviceAlias(), 
            deviceNode.getDeviceId(), deviceNode.getManufacturerName(), deviceNode.getManufacturerId());
    }
    
    /**
     * Validates the Jump device attributes.
     * @param deviceFriendlyName - the device friendly name
     * @param deviceAlias - the device alias name
     * @param deviceId - the device ID
     * @param deviceManufacturerFriendlyName - the device manufacturer friendly name
     * @param deviceManufacturerId - the device manufacturer ID
     * @throws JumpProjectDescriptionException
     */
    private static void validateJumpDeviceAttributes(String deviceFriendlyName, String deviceAlias, String deviceId, 
        String deviceManufacturerFriendlyName, String deviceManufacturerId) throws JumpProjectDescriptionException
    {
        // Same isEmpty rule: null or "" fails, whitespace passes; the first missing field in this
        // order decides the message.
        if(StringUtils.isEmpty(deviceFriendlyName))
        {
            throw new JumpProjectDescriptionException("The Jump device friendly name is missing");
        }
        if(StringUtils.isEmpty(deviceAlias))
        {
            throw new JumpProjectDescriptionException("The Jump device alias is missing");
        }
        if(StringUtils.isEmpty(deviceId))
        {
            throw new JumpProjectDescriptionException("The Jump device id is missing");
        }
        if(StringUtils.isEmpty(deviceManufacturerFriendlyName))
        {
            throw new JumpProjectDescriptionException("The Jump device manufacturer name is missing");
        }
        if(StringUtils.isEmpty(deviceManufacturerId))
        {
            throw new JumpProjectDescriptionException("The Jump device manufacturer id is missing");
        }
    }
    
    /**
     * Validate JumpReferenceBuild instance. 
     * @param referenceBuild - reference build
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpReferenceBuild(IReferenceBuild referenceBuild) throws JumpProjectDescriptionException
    {
        // Only the presence of the reference device is checked here; its fields are not validated.
        ReferenceDevice jumpDevice = referenceBuild.getReferenceDevice();
        validateNotNull(jumpDevice, "The reference build device is invalid");
    }
    
    /**
     * Validates the JumpProjectMetaReferenceBuildNode instance.
     * @param referenceBuildNode - reference build node
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpProjectMetaReferenceBuildNode(JumpProjectMetaReferenceBuildNode referenceBuildNode)
        throws JumpProjectDescriptionException
    {
        // Only the presence of the device node is checked; its fields go unvalidated here.
        JumpProjectMetaDeviceNode jumpReferenceDeviceNode = referenceBuildNode.getJumpDevice();
        validateNotNull(jumpReferenceDeviceNode, "The reference build device is invalid");
    }
    
    /**
     * Validate JumpReferenceVersion instance. 
     * @param referenceVersion - reference version
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpReferenceVersion(IReferenceVersion referenceVersion)
        throws JumpProjectDescriptionException
    {
        validateNotNull(referenceVersion, "The Jump reference version is not instantiated");
        
        validateJumpReferenceVersionAttributes(referenceVersion.getId(), referenceVersion.getFriendlyName());
    }
    
    /**
     * Validates the JumpProjectMetaReferenceVersionNode instance.
     * @param referenceVersionNode - reference version node
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpProjectMetaReferenceVersionNode(
        JumpProjectMetaReferenceVersionNode referenceVersionNode) throws JumpProjectDescriptionException
    {
        validateNotNull(referenceVersionNode, "The Jump reference version is not instantiated");
        
        validateJumpReferenceVersionAttributes(referenceVersionNode.getId(), 
            referenceVersionNode.getFriendlyName());
    }
    
    /**
     * Validates the reference version attributes.
     * @param id - ID
     * @param friendlyName - friendly name 
     * @throws JumpProjectDescriptionException
     */
    private static void validateJumpReferenceVersionAttributes(String id, String friendlyName)
        throws JumpProjectDescriptionException
    {
        if(StringUtils.isEmpty(id))
        {
            throw new JumpProjectDescriptionException("The Jump reference version id is missing");
        }
        if(StringUtils.isEmpty(friendlyName))
        {
            throw new JumpProjectDescriptionException("The Jump reference version friendly name is missing");
        }
    }
    
    /**
     * Validates JumpReferenceSource instances.
     * @param referenceSource - reference source
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpReferenceSource(IReferenceSource referenceSource) 
        throws JumpProjectDescriptionException
    {
        validateNotNull(referenceSource, "The Jump reference source is not instantiated");
        
        validateNotNull(referenceSource.getReferenceSourceType(), "The Jump reference source type is missing");
        // Only ECLIPSE and JUMP are accepted; any other value of the source type is rejected with
        // the same message.
        if(referenceSource.getReferenceSourceType() != IReferenceSource.ReferenceSourceType.ECLIPSE && 
            referenceSource.getReferenceSourceType() != IReferenceSource.ReferenceSourceType.JUMP)
        {
            throw new JumpProjectDescriptionException("The Jump reference source is neither an Eclipse project " + 
                "nor a Jump project");
        }
    }
    
    /**
     * Validates JumpReferenceSource instances.
     * @param referenceSourceNode - reference source
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpProjectMetaReferenceSourceNode(JumpProjectMetaReferenceSourceNode referenceSourceNode) 
        throws JumpProjectDescriptionException
    {
        validateNotNull(referenceSourceNode, "The Jump reference source is not instantiated");
        
        // The null check comes first so the equals calls below cannot fail on a null type.
        validateNotNull(referenceSourceNode.getProjectType(), "The Jump reference source type is missing");
        // Exact, case-sensitive match: only "eclipse-project" or "jump-project" pass, so
        // "Eclipse-Project" is rejected.
        if(!referenceSourceNode.getProjectType().equals("eclipse-project") && 
            !referenceSourceNode.getProjectType().equals("jump-project"))
        {
            throw new JumpProjectDescriptionException("The Jump reference source is neither an Eclipse project " + 
                "nor a Jump project");
        }
    }
    
    /**
     * Validates the objects in the project that are not supposed to be null.
     * @param obj - the object to check
     * @param message - the message associated with the object
     * @throws JumpProjectDescriptionException
     */
    public static void validateNotNull(Object obj, final String message) throws JumpProjectDescriptionException
    {
        // Shared null check; the caller's message is used unchanged as the exception text.
        if(obj == null)
        {
            throw new JumpProjectDescriptionException(message);
        }
    }
    
    /**
     * Validates the FileEntryNode.
     * @param node - node
     * @param tag - tag
     * @throws JumpProjectDescriptionException
     */
    public static void validateFileEntryNode(JumpProjectMetaFileEntryNode node, final String tag) 
        throws JumpProjectDescriptionException
    {
        // A null node and a node with no files get different messages, e.g. tag "library" gives
        // "The library was not instantiated" versus "The library is missing".
        if(node == null)
        {
            throw new JumpProjectDescriptionException("The " + tag + " was not instantiated");
        }
        // A null file list and an empty one are both treated as missing.
        if(node.getFiles() == null || node.getFiles().isEmpty())
        {
            throw new JumpProjectDescriptionException("The " + tag + " is missing");
        }
    }
    
    /**
     * Validates that all attributes of the target build node have been set before passing the instance for the
     * processing.
     * @param targetBuildNode - target build node
     * @throws JumpProjectDescriptionException
     */
    public static void validateJumpProjectMetaTargetBuildNode(JumpProjectMetaTargetBuildNode targetBuildNode)
        throws JumpProjectDescriptionException
    {
        validateNotNull(targetBuildNode, "The Jump target build is not instantiated");
        
        validateTargetBuildAttributes(targetBuildNode.getFriendlyName(), targetBuildNode.getId());
        
        // The device is required: validateJumpDeviceNode rejects a null device node as well as any
        // empty device attribute.
        validateJumpDeviceNode(targetBuildNode.getDevice());
    }
    
    /**
     * Shared by the node and instance validators; the friendly name is checked before the id.
     */
    private static void validateTargetBuildAttributes(String friendlyName, String id) 
        throws JumpProjectDescriptionException
    {
        if(StringUtils.isEmpty(friendlyName))
        {
            throw new JumpProjectDescriptionException("The target build friend name is missing");
        }
        if(StringUtils.isEmpty(id))
        {
            throw new JumpProjectDescriptionException("The target build id is missing");
        }
    }
    
    /**
     * Validates that all attributes of a target build have been set before creating a Jump Target Build object.
     * @param targetBuild - target build
     * @throws JumpProjectDescriptionException
     */
    public static void validateTargetBuild(ITargetBuild targetBuild) throws JumpProjectDescriptionException
    {
        validateNotNull(targetBuild, "The Jump target build is not instantiated");
        
        validateTargetBuildAttributes(targetBuild.getFriendlyName(), targetBuild.getId());
        
        TargetDevice tarJumpDevice = targetBuild.getTargetDevice();
        // Both the target device wrapper and the device it holds must be present.
        if(tarJumpDevice == null || tarJumpDevice.getDevice() == null)
        {
            throw new JumpProjectDescriptionException("The target build device is invalid");
        }
    }
    
    /**
     * Validates the reference source.
     * @param referenceSource - the reference source
     * @throws JumpProjectDescriptionException
     */
    public static void validateReferenceSource(IReferenceSource referenceSource) throws JumpProjectDescriptionException
    {
        validateNotNull(referenceSource, "The Jump reference source is not instantiated");
        
        // The directories are only checked for null; existence and content are not checked here.
        validateReferenceSourceProperties(referenceSource.getId(), referenceSource.getReferenceSourceRootDirectory(), 
            referenceSource.getSourceDirectories(), referenceSource.getResourceDirectory());
        
        File jadFile = referenceSource.getJadFile();
        validateNotNull(jadFile, "The Jump reference source JAD file is missing");
    }
    
    /**
     * Validates the reference source.
     * @param eclipseProjectLinkNode - the Eclipse project link node
     * @throws JumpProjectDescriptionException
     */
    public static void validateReferenceSource(JumpProjectMetaEclipseProjectLinkNode eclipseProjectLinkNode) 
        throws JumpProjectDescriptionException
    {
        validateNotNull(eclipseProjectLinkNode, "The eclipse project link is not instantiated");

        // The node's root, source and resource directory values go through the same null-only
        // checks as a reference source instance.
        validateReferenceSourceProperties(eclipseProjectLinkNode.getId(), eclipseProjectLinkNode.getRootDir(), 
            eclipseProjectLinkNode.getSrcDir(), eclipseProjectLinkNode.getResDir());
        
        validateNotNull(eclipseProjectLinkNode.getJadFile(), "The eclipse project link JAD file is missing");
    }
    
    /**
     * Validates the XML file to read the settings.
     * @param xmlFileMsgPrefix - the XML file message prefix
     * @param file - the file
     * @throws JumpProjectOpenException
     */
    public static void validateXMLInputFile(String xmlFileMsgPrefix, File file) throws JumpProjectOpenException 
    {
        // Only existence is checked, so a directory passes here as well.
        if(file == null || !file.exists())
        {
            StringBuffer msg = new StringBuffer();
            // With a null or empty prefix the exception is still thrown, but with an empty
            // message.
            if(!StringUtils.isEmpty(xmlFileMsgPrefix))
            {
                msg.append(xmlFileMsgPrefix);
                msg.append(" XML file does not exist");
            }
            throw new JumpProjectOpenException(msg.toString());
        }
    }
    
    /**
     * Validates the source properties. 
     * @param sourceId - source ID 
     * @param rootDirectory - root directory 
     * @param sourceDirectories - source directories
     * @param resourceDirectory - resource directory
     * @throws JumpProjectDescriptionException 
     */
    private static void validateReferenceSourceProperties(String sourceId, Object rootDirectory, 
        Object sourceDirectories, Object resourceDirectory) throws JumpProjectDescriptionException
    {
        // The id must be non-empty; the remaining values are typed as Object, so only a null check
        // applies to them.
        if(StringUtils.isEmpty(sourceId))
        {
            throw new JumpProjectDescriptionException("The Jump reference source id is missing");
        }
        validateNotNull(rootDirectory, "The Jump reference source root directory is missing");
        validateNotNull(sourceDirectories, "The Jump reference source directories are missing");
        validateNotNull(resourceDirectory, "The Jump reference source resource directory is missing");
    }
}
