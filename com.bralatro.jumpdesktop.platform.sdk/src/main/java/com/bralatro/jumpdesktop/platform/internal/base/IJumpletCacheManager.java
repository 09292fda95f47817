package com.bralatro.jumpdesktop.platform.internal.base;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

import java.io.File;
import java.io.IOException;

/**
 * This interface describes a manager that is used to coordinate the retrival of jumplet resources in the cache.
 * This manager is respobile for the orgzination of the cache itself 
 */
public interface IJumpletCacheManager {


    /**
     * Get the root directory in which this revision resides
     * 
     * TODO if the root is created, we may not want to create it automatically.
     * 
     * @param jumpletName the name of the jumplet
     * @param jumpletRevision the jumplet revision
     * @return directory base for this revision
     * @throws JumpBaseException if there is a problem creating the directory
     */    
    public File getJumpletRootDirectory(String jumpletName, String jumpletRevision) throws JumpBaseException;
    
    /**
     * Get the root directory in which this revision resides
     * 
     * @param jumpletName the name of the jumplet
     * @param jumpletRevision the jumplet revision
     * @param create if true, the directory will be created if it doesn't exist.
     * @return directory base for this revision
     * @throws JumpBaseException if there is a problem creating the directory
     */    
    public File getJumpletRootDirectory(String jumpletName, String jumpletRevision, boolean create) throws JumpBaseException;
    
    
    /**
     * Get the root directory in which the latest revision of this jumplet resides
     * 
     * @param jumpletName the name of the jumplet
     * @return directory base for the latest revision
     * @throws JumpBaseException if there is a problem creating the directory
     */   
    public File getJumpletLatestRevisionRootDirectory(String jumpletName) throws JumpBaseException;
    
    
    /**
     * Get the root directory in which the latest revision of this jumplet resides
     * 
     * @param jumpletName the name of the jumplet
     * @param create if true, the directory will be created if it doesn't exist.
     * @return directory base for the latest revision
     * @throws JumpBaseException if there is a problem creating the directory
     */   
    public File getJumpletLatestRevisionRootDirectory(String jumpletName, boolean create) throws JumpBaseException;
    
    
    /**
     * Get the number of the latest revision of this jumplet
     * 
     * @param jumpletName the name of the jumplet
     * @return
     */    
    public String getJumpletLatestRevisionNumber(String jumpletName) throws JumpBaseException;
    

    
    
    /**
     * Get the root directory in which this jumplet's class files are stored
     * 
     * @param jumpletName the name of the jumplet
     * @param jumpletRevision the jumplet revision
     * @return directory to use as a classpath entry
     * @throws JumpBaseException if there is a problem creating the directory
     */    
    public File getJumpletClassPathEntry(String jumpletName, String jumpletRevision) throws JumpBaseException;    
    
    
    /**
     * Get the root directory in which this jumplet's class files are stored
     * 
     * @param jumpletName the name of the jumplet
     * @param jumpletRevision the jumplet revision
     * @param create if true, the directory will be created if it doesn't exist.
     * @return directory to use as a classpath entry
     * @throws JumpBaseException if there is a problem creating the directory
     */    
    public File getJumpletClassPathEntry(String jumpletName, String jumpletRevision, boolean create) throws JumpBaseException;    
    
    
    /**
     * Get the root directory in which this jumplet's library files are stored
     * 
     * @param jumpletName the name of the jumplet
     * @param jumpletRevision the jumplet revision
     * @return directory to use as a classpath entry
     * @throws JumpBaseException if there is a problem creating the directory
     */    
    public File getJumpletLibDirectory(String jumpletName, String jumpletRevision) throws JumpBaseException;    
    
    
    /**
     * Get the root directory in which this jumplet's library files are stored
     * 
     * @param jumpletName the name of the jumplet
     * @param jumpletRevision the jumplet revision
     * @param create if true, the directory will be created if it doesn't exist.
     * @return directory to use as a classpath entry
     * @throws JumpBaseException if there is a problem creating the directory
     */    
    public File getJumpletLibDirectory(String jumpletName, String jumpletRevision, boolean create) throws JumpBaseException;    
    
    
    /**
     * Gets the build.xml file for the given jumplet revision
     * 
     * @param jumpletName the jumplet name
     * @param revisionNumber the revision number
     * @return the build.xml file for this revision
     * @throws JumpBaseException if there is a problem creating the directory
     */
    public File getBuildFile(String jumpletName, String revisionNumber) throws JumpBaseException;    
    
    
    /**
     * Gets the build.xml file for the given jumplet revision
     * 
     * @param jumpletName the jumplet name
     * @param revisionNumber the revision number
     * @return the build.xml file for this revision
     * @throws JumpBaseException if there is a problem creating the directory
     */
    public File getBuildFile(String jumpletName, String revisionNumber, boolean create) throws JumpBaseException;    
    
    
    
    /**
     * Get the root of the jumplet cache
     * 
     * @return the base file of the jumplet cache
     */
    public File getJumpletCacheRoot() throws JumpBaseException;    
   
    
    /**
     * Copies a jumplet to the cache, and replaces the revision with a shortcut
     * to this new revision.
     * 
     * @param jumpletName
     * @param jumpletRevision 
     * @param jumpletTargetDirectory the directory where the jumplet is located now.
     */
    public void addJumpletToCacheAsShortcut(String jumpletName, String jumpletRevision, File jumpletTargetDirectory) throws JumpBaseException, IOException;
    
    
    /**
     * Updates the root directory with an already configured shortcut.
     * 
     * @param jumpletName the name of the jumplet
     * @param jumpletRevision the jumplet revision
     * @param jumpletSourceDirectory the full path to the jumplet it will point to
     */
    public void updateJumpletCacheShortcut(String jumpletName, String jumpletRevision, File jumpletSourceDirectory) throws IOException;
    
    
    /**
     * Determines if the root directory for this jumplet revision is a shortcut to another jumplet
     * 
     * @param jumpletName
     * @param jumpletRevision
     * @return
     */
    public boolean isJumpletShortcut(String jumpletName, String jumpletRevision);
    
    

    
    
    /**
     * Deletes the entire jumplet and all revisions/branches
     * 
     * @param jumpletName the name of the jumplet.
     * @throws JumpBaseException
     */
    public void deleteJumplet(String jumpletName, String revisionOrBranch) throws JumpBaseException;
    
    

    
    
    /**
     * Mark or unmark this jumplet branch as being out of date
     * 
     * Note: this is different from jumplet revisions as there is only one jumplet branch.
     * 
     * @param jumpletName the name of the jumplet.
     * @param revisionOrBranch the revision or branch name of the jumplet
     * @param isOutOfDate 
     * @throws JumpBaseException
     */
    public void setJumpletOutOfDate(String jumpletName, String revisionOrBranch, boolean isOutOfDate) throws JumpBaseException;

    
    /**
     * Determines whether this jumplet branch is marked as being out of date
     * 
     * Note: this is different from jumplet revisions as there is only one jumplet branch.
     * 
     * @param jumpletName the name of the jumplet.
     * @param revisionOrBranch the revision or branch name of the jumplet
     * @throws JumpBaseException
     */
    public boolean isJumpletOutOfDate(String jumpletName, String revisionOrBranch) throws JumpBaseException;
    
}
