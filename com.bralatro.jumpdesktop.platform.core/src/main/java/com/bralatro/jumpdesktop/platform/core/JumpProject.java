/*
 * Holds one project's metadata: its platform version, workspace, configuration document, the set
 * of reference builds, the build template file, and the application and publisher names. The long
 * constructor delegates to the short one and then fills everything in. An object made with only
 * the short constructor has a null reference-build set, so addReferenceBuild and toString need the
 * long constructor. A creation status of warning severity is created with every project, and
 * callers can clear it.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpWorkspace;
import com.bralatro.jumpdesktop.platform.internal.base.IPlatformVersion;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;

public class JumpProject extends JumpEntity implements IJumpProject {
    
    private File jumpProjectConfigDocument = null;
    private IPlatformVersion jumpPlatformVersion = null;
    private IJumpWorkspace jumpWorkspace = null;
    
    private Set<IReferenceBuild> referenceBuilds = null;
    private File buildTemplateFile = null;
    
    private String applicationFriendlyName = null;
    private String applicationPublisherFriendlyName = null;

	/**
	 * Created with WARNING severity and a fixed message; it becomes null after
	 * clearCreationStatus, so getCreationStatus can return null.
	 */
	private MultiStatus _creationStatus = null;

    
    public JumpProject(String friendlyName, String id, File rootDirectory) {
        super(friendlyName, id, rootDirectory);
        _creationStatus = new MultiStatus("com.bralatro.jumpdesktop.ui", IStatus.WARNING, 
        		"One or more references and/or targets are corrupt. Please fix the problems manually then refresh the project", null);
    }

    public JumpProject(String friendlyName, String id, File rootDirectory, 
            IPlatformVersion jumpPlatformVersion, IJumpWorkspace jumpWorkspace, File creationDocument, String programName, String vendorName) {
        // Delegating here gives every fully built project the same fresh creation status before
        // the other fields are set.
        this(friendlyName, id, rootDirectory);
        this.jumpPlatformVersion = jumpPlatformVersion;
        this.jumpWorkspace = jumpWorkspace;
        this.jumpProjectConfigDocument = creationDocument; 
        // A HashSet, so adding a build that is equal to one already present leaves the set
        // unchanged.
        this.referenceBuilds = new HashSet<IReferenceBuild>();
        // The default template sits directly in the project root; setBuildTemplateFile can replace
        // it later.
        this.buildTemplateFile = new File(rootDirectory, "ManhattanJumpAntEmptyTemplate.xml");
        this.applicationFriendlyName = programName;
        this.applicationPublisherFriendlyName = vendorName;
    }

    public MultiStatus getCreationStatus() {
		return _creationStatus;
	}
    
    public void clearCreationStatus() {
        this._creationStatus = null;
    }
            
    public IPlatformVersion getJumpPlatformVersion() {
        return this.jumpPlatformVersion;
    }
    
    public void setJumpPlatformVersion(IPlatformVersion plV) {
    	this.jumpPlatformVersion = plV;
    }
    public void addReferenceBuild(IReferenceBuild referenceBuild) {
        this.referenceBuilds.add(referenceBuild);
    }
    
    public IJumpWorkspace getJumpWorkspace() {
        return this.jumpWorkspace;
    }
    
    /**
     * Returns the live set itself, so additions by the caller change this project's builds.
     */
    public Set<IReferenceBuild> getReferenceBuilds() {
        return this.referenceBuilds;
    }
    
    public File getJumpProjectConfigDocument() {
        return this.jumpProjectConfigDocument;
    }

    public void setBuildTemplateFile(File buildTemplateFile) {
        this.buildTemplateFile = buildTemplateFile;
    }
    public File getBuildTemplateFile() {
        return this.buildTemplateFile;
    }
    
    public String getApplicationFriendlyName() {
        return this.applicationFriendlyName;
    }
    public String getApplicationPublisherFriendlyName() {
        return this.applicationPublisherFriendlyName;
    }

    public void setApplicationFriendlyName(String s) {
   		this.applicationFriendlyName = s;
    }
    
    public void setApplicationPublisherFriendlyName(String s) {
    	this.applicationPublisherFriendlyName = s;
    }
    
    /**
     * Writes a header such as "[MyApp,1.0]" and a newline, then each reference build's own
     * toString with no separator; the platform version must be non-null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(getFriendlyName()).append(',').append(jumpPlatformVersion.getVersionString()).append(']').append('\n');
        for( IReferenceBuild ib : referenceBuilds ) {
            sb.append(ib.toString());
        }
        return sb.toString();
    }
}
