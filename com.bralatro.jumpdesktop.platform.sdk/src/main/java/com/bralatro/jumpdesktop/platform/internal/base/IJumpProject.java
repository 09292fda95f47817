package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.File;
import java.util.Set;

import org.eclipse.core.runtime.MultiStatus;

/**
 * an entity for the JUMP Projects which contians an array of IReferenceBuild objects, 
 * an IWorkspace entity, and the definition of an IJumpProjectConfigurationDocument
 * entity as part of this JUMP Project. 
 */
public interface IJumpProject extends IJumpEntity{
    
    /**
     * Retrive the platform version of the jump project.
     */
    public IPlatformVersion getJumpPlatformVersion();

    /**
     * Problems met while the project was created or opened; null once cleared.
     */
    public MultiStatus getCreationStatus();
    
	/**
	 * Get the Jump Workspace associated with this Jump Project
	 */
	public IJumpWorkspace getJumpWorkspace();
	
	/**
	 * Gets the file object reference associated with the JUMP Configuration Document of this JUMP Project.
	 */
	public File getJumpProjectConfigDocument();
	
	/**
	 * @param referenceBuild
	 */
	public void addReferenceBuild(IReferenceBuild referenceBuild);

	
	/**
	 * @return the referenceBuilds mapped to this project
	 */
	public Set<IReferenceBuild> getReferenceBuilds();

	/**
	 * @return the file to use as a the base file when creating a build.
	 */
	public File getBuildTemplateFile();
	
	/***********************************************/
	/* Methods added to support new JAL Jar format */
	/***********************************************/
	// TODO move these app related attributes into something else (maybe application)
	
	/**
	 * 
	 * @return The Application Friendly Name to use in the JAL
	 */
	public String getApplicationFriendlyName();

	/**
	 * 
	 * @return the Application Publisher Name to use in the JAL
	 */
	public String getApplicationPublisherFriendlyName();

	/** 
	 * Set the FriendlyName from the DB generated into the project DB Cache Enviapment file
	 * @param friendlyName to set
	 */
	public void setApplicationFriendlyName(String friendlyName);

	/**
	 * Set the Publisher Name from the DB generated into the project DB Cache Enviapment file
	 * @param appPublisherName the Application Publisher Name to use in the JAL 
	 */
	public void setApplicationPublisherFriendlyName(String appPublisherName);

}
