package com.bralatro.jumpdesktop.platform.internal.base;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.platform.internal.base.events.IJumpEventListener;
import com.bralatro.jumpdesktop.platform.internal.base.events.IJumpEventManager;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectCreateException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectOpenException;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import java.io.File;
import java.util.Collection;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This interface represents an instance of the entire jump platform
 * and the behavior supported by that instance.
 */
public interface IJumpPlatform {
        
	/**
	 * Method used to create a new JUMP Project based on the properties given in the parameters.
	 * 
	 * @param name the friendly name for the JUMP Project
	 * @param description the description of the JUMP Project
	 * @param directory the directory on disk where the JUMP Project will be created.
	 * @param platformVersion the version of the JUMP Platform that
	 *        its models should be compatible with.
	 * @return the newly instantiated IJumpProject object.
	 */
	IJumpProject createNewJumpProject(String name, 
			                          String description, 
			                          File   directory, 
			                          String platformVersion,
			                          String sdkVersion)
	throws JumpProjectCreateException;


	/**
	 * Method user to create a new Jumplet Project based on the properties give in the parameters.
	 * 
	 * @param jumpletName
	 * @param jumpletDescription
	 * @param jumpletCategory
	 * @param jumpletVersion
	 * @param jumpPlatformVersion
	 * @param sdkVersion
	 * @param projectsDirectory
	 * @param keyAlias
	 * @param isDeletePermitted
	 * @param approvalStatus
	 * @param accessControl
	 * @param file the directory on disk where the Jumplet Project will be created.
	 * @return the newly instantiated IJumpletProject object.
	 * @throws JumpProjectCreateException
	 */
	IJumpletProject createNewJumpletProject(String jumpletName,
            String jumpletDescription,
            String jumpletCategory,
            String jumpletVersion,
            String jumpPlatformVersion,    // TODO this looks wrong.  These should be a version object as there could be more than one
            String sdkVersion,    // TODO same as above
            String projectsDirectory,
            String keyAlias,
            boolean isDeletePermitted,  // TODO app/jumplet config stuff should be separated into its own entity, so should this
            String approvalStatus,   // TODO same as above
            byte accessControl,   // TODO same as above
            File file)
	throws JumpProjectCreateException;
	
	/**
	 * Adds a new reference build to the project.
	 * 
	 * @param project the project in which this reference build is being added.
	 * @param referenceDevice the device for which this reference build is
	 *        being created.
	 * @param application the application which is represented by this
	 *        reference build.
	 * @param applicationVersion the specific version of the application
	 *        represented by this reference build.
	 * @return the newly instantiated IReferenceBuild.
	 */
	IReferenceBuild addNewReferenceBuild(IJumpProject project,
			                                                     ReferenceDevice referenceDevice,
			                                                     String application,
			                                                     String applicationVersion)
	throws JumpProjectCreateException;
			                                                                                                                                 
	/**
	 * Adds a new reference version to the reference build.
	 * 
	 * @param referenceBuild the reference build to which the
	 *        reference version is to be added.
	 * @param appVersion the application version of the reference version.
	 * @param referenceSource the source of the reference version.
	 */
	IReferenceVersion addNewReferenceVersion(IReferenceBuild referenceBuild,
			                                                              IAppVersion appVersion,
			                                                              IReferenceSource referenceSource)
	throws JumpProjectCreateException;

	
	/**
	 * Adds a new target build.  The method will create a new ITargetBuild
	 * object, populate it with and spooled reference output (via the Jump Engine)
	 * and create the correct reference of the ITargetBuild instance to the 
	 * referenceVersion that will be provided to this constrcutor.
	 * 
	 * @param referenceVersion the reference version for which this target build
	 * 		  should be based on which in essence represents the underlying
	 *        reference origin of this target.
	 * @param targetDevice the target device for which the target build is created.
	 * @param targetRootDirectory the root directory in which this ITargetBuild should live.
	 * @return the newly instantiated ITargetBuild instance.
	 */
	public ITargetBuild addNewTargetBuild(IReferenceVersion referenceVersion,
			              TargetDevice targetDevice,
			              File targetRootDirectory, IProgressMonitor completionMonitor)
	throws JumpProjectCreateException;

	/**
	 * 
	 * Create new builds for all the devices based on that reference version.  Only if the build failes a message is
	 * logged and the method continues for the other builds.
	 * 
	 * @param referenceVersion
	 * @param targetDevices
	 * @param targetRootDirectory
	 * @throws JumpProjectCreateException
	 */
	public Collection<ITargetBuild> addNewPolishTargetBuilds(IReferenceVersion referenceVersion,
            Map<String, Device> targetDevices,
            File targetRootDirectory, IProgressMonitor completionMonitor)
	throws JumpProjectCreateException;
	
	/**
	 * Opens a jump project in memory from the given project model on disk.
	 * 
	 * @param jumpProjectFile the file reference pointing to the jump project
	 *        model on disk from which to load the jump project into.
	 * @return the in-memory IJumpProject jump project instance.
	 */
	public IJumpProject openJumpProject(File jumpProjectFile) throws JumpProjectOpenException;

	/**
	 * Simply saves the jump project.
	 */
	public void saveJumpProject(IJumpProject project) throws JumpBaseException;
	
	/**
	 * Method that gets the workspace object for this platform instance.  If the object does not exist
	 * or has not been instantiated yet, it will be then.
	 * 
	 * @return the JUMP Workspace object for this instance of the platform.
	 */
	public IJumpWorkspace getJumpWorkspace();
	
	/**
	 * Set the workspace for the platform to use
	 */
	public void setJumpWorkspace(IJumpWorkspace _jumpWorkspace);
	
	/**
	 * Sets the Jump Engine into the Jump Platform upon creation for usage on future if needed.
	 * 
	 * @param jumpEngine an instance of the Jump Engine to be used by the Jump Platform SDK.
	 */
	public void setJumpEngine(IJumpEngine jumpEngine);
	
	/**
	 * Retrieves an instance of the underlying jump engine that should be available to
	 * this Jump Platform.  The engine will only be available if it is provided via
	 * #setJumpEngine
	 */
	public IJumpEngine getJumpEngine();
    
    
    
    /**
     * Performs a JUMP Operation (aka a "Spot") based on the target build passed as input
     * and using the properties provided into this method to do the operation and return
     * the results of this operation to the caller.
     * 
     * @param targetBuild the reference to the target build this operation will
     *        use in order to perform the target transformation.
     * @param properties the name=value pair combination of property and property
     *        values that are passed to the transformation operation. 
     * @return an IResult instance of the result of the transformation operation.
     */
    public IResult performJumpOperation(ITargetBuild targetBuild, Map<String, String> properties)
    throws JumpProcessException;

    /**
     * Takes the same target build and name=value properties as performJumpOperation, but returns a
     * File instead of an IResult. Failures are reported as JumpProcessException.
     */
    public File createJumpBuildFile(ITargetBuild targetBuild, Map<String, String> properties)
    throws JumpProcessException;
    
    /**
     * Overload that also takes a JumpType. Both forms declare only JumpProcessException.
     */
    public File createJumpBuildFile(ITargetBuild targetBuild, JumpType jumpType, Map<String, String> properties)
    throws JumpProcessException;

    /**
     * Creates the build file that cleans the results of one jumplet of the target build.
     */
    public File createCleanJumpletBuildFile(ITargetBuild targetBuild, Map<String, String> properties, String jumpletId)
    throws JumpProcessException;
	
    /**
     * Adds a new Jump Event Listener to the local JUMP Event Manager
     * for usage 
     */
	public void addJumpEventListener(IJumpEventListener jumpEventListener);
	
	/**
	 * Removes a jump event listener based on the prior addition of the JUMP event listener 
	 * to the local JUMP Event Manager. 
	 */
	public void removeJumpEventListener(IJumpEventListener jumpEventListener);
	
	/**
	 * Gets the platform version instance used to retrive the platform version details
	 */
	public IPlatformVersion getPlatformVersion();
	
	/**
	 * Gets the platform sdk version instance used to retrive the platform version details
	 */
	public IPlatformSDKVersion getPlatformSDKVersion();

	
	/**
	 * Gets the jump event manager associated with this platform instance. 
	 */
	public IJumpEventManager getJumpEventManager();
	
	/**
	 * This method cleans up the platform and removes all the objects / services that
	 * where previously added by the platform. This is to ensure that any resource pools
	 * tied to these services are cleaned as these resources have their own non-memory
	 * footprint.   
	 */
	public void cleanUp();
	
	/**
	 * Returns the underlying jump environment that contains configuration for the jump entities in the system.
	 * This environment should be configured at startup, and re-configured on the fly if needed. 
	 * 
	 * @return
	 */
	public IJumpEnvironment getJumpEnvironment();
	
    /**
     * Sets the underlying jump environment that contains configuration for the jump entities in the system.
     * This environment should be configured at startup, and re-configured on the fly if needed. 
     */
    public void setJumpEnvironment(IJumpEnvironment _jumpEnv);

	/**
	 * Gets the manager for the jump platform resources
	 * @return the jump platform resource manager associated with this platform instance.
	 */
	public IJumpPlatformResourceManager getJumpPlatformResourceManager();
	
	/**
	 * Gets the Jump Platform Manager that can be array be used to get the location of jumplets for a jump project.
	 * @return
	 */
	public IJumpletCacheManager getJumpletCacheManager();
	
	/**
	 * Gets the Jumplet Execution Results manager that handles saving and retriving the results of a jumplet
	 * (i.e. the engine) execution.
	 * @return
	 */
	public IJumpletExecutionResultsManager getJumpletExecutionResultsManager();

	

}
