/*
 * Loads a project hierarchy from disk and writes it back. openJumpProject reads the project meta
 * file, then walks three levels of subdirectories (reference builds, their reference versions,
 * their target builds). Each loaded child is attached to its parent, and load failures are
 * recorded as warnings in the project's creation status rather than thrown. A target build folder
 * without a meta file can still be accepted if its name matches a device in the device cache; in
 * that case its meta is generated first. saveJumpProject walks the same hierarchy top down and
 * writes every level's meta, turning any description or I/O failure into
 * JumpProjectCreateException.
 */
package com.bralatro.jumpdesktop.platform.core.input;

import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.devices.core.cache.IJumpDevicesCacheManager;
import com.bralatro.jump.devices.core.exceptions.DeviceException;
import com.bralatro.jumpdesktop.platform.core.JumpPlatform;
import com.bralatro.jumpdesktop.platform.core.JumpProject;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaProjectNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaReferenceBuildNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaReferenceVersionNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaTargetBuildNode;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpWorkspace;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectCreateException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectDescriptionException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectOpenException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

public class JumpProjectManager {
	
	/**
	 * Shared instance, filled in by the private constructor the first time either getInstance
	 * overload runs.
	 */
	private static JumpProjectManager _instance;
	/**
	 * Used only by createTargetBuildMetaFromDeviceCache; while it is null, any target build folder
	 * lacking a meta file is rejected.
	 */
	private IJumpDevicesCacheManager _deviceCacheManager;
	
	private JumpProjectManager() {
		// The constructor publishes itself here, which is why getInstance can ignore the result of
		// new.
		_instance = this;
	}
	
	public static JumpProjectManager getInstance() {
		if (_instance == null)
			new JumpProjectManager();
		return _instance;
	}
	
	public static JumpProjectManager getInstance(IJumpDevicesCacheManager deviceCacheManager) {
		if (_instance == null)
			new JumpProjectManager();
		// Each call replaces the manager on the shared instance, so the latest caller's manager is
		// used by every later load, including loads by callers of the no-argument getInstance.
		_instance.setDeviceCacheManager(deviceCacheManager);
		return _instance;
	}
	
	public void setDeviceCacheManager(IJumpDevicesCacheManager deviceCacheManager){
		_deviceCacheManager = deviceCacheManager;
	}
	
	/**
	 * Returns a project in every case. Problems found while reading are added as warnings to the
	 * project's creation status, so callers should inspect that status rather than expect an
	 * exception.
	 */
	public IJumpProject openJumpProject(IJumpPlatform jumpPlatform, IJumpWorkspace jumpWorkspace, File jumpProjectDir){
		File jumpProjectMetaFile = null;
		JumpProjectMetaProjectNode projectNode = null;
		IJumpProject jumpProject = null;
		IReferenceBuild refBuild;
		IReferenceVersion refVersion;
		Exception ex = null;
		
		try {
			// The steps depend on each other: the meta file must be located before it is parsed,
			// and the parsed node is needed to build the project.
			jumpProjectMetaFile = JumpProjectMetaPersistenceUtilities.getInstance().getJumpProjectMetaFile(jumpProjectDir); 
			projectNode = JumpProjectMetaPersistenceUtilities.getInstance().loadJumpProjectMeta(jumpProjectMetaFile);
			jumpProject = JumpProjectMetaFactory.getInstance().createJumpProjectFromNode(projectNode,jumpProjectDir,jumpWorkspace);
		} catch (JumpProjectOpenException e) {
			ex = e;
		} catch (FileNotFoundException e) {
			ex = e;
		} catch (JumpProjectDescriptionException e) {
			ex = e;
		} finally {
			// On any of the three caught failures, a bare project made from the node's name and id
			// (or the directory name, which is the id, when no node was loaded) is returned with the
			// error recorded, and no subfolders are scanned.
			if (ex != null) {
				// When loading failed before a node existed, both the name and the id fall back to
				// the directory name; for example, folder "demo" yields name "demo" and id "demo".
				jumpProject = new JumpProject(projectNode != null ? projectNode.getFriendlyName() : jumpProjectDir.getName(),
						projectNode != null ? projectNode.getId() : jumpProjectDir.getName(), jumpProjectDir);
				traceException(ex, jumpProject.getCreationStatus());
				return jumpProject;
			}
		}
		
		// Every entry of the project directory is tried as a reference build. Plain files and
		// folders without a reference build meta file come back as null and are skipped.
		for (File refBuildRootDir : jumpProjectDir.listFiles()){
			refBuild = loadReferenceBuildMetaWithExceptionTrace(jumpProject, refBuildRootDir, jumpProject.getCreationStatus());
			// A null result covers a non-directory entry, a missing meta file, or a failure
			// already traced. In each case that folder's children are not scanned.
			if (refBuild != null){
				for (File refVersionRootDir : refBuildRootDir.listFiles()){
                    refVersion = loadReferenceVersionMetaWithExceptionTrace(jumpProject,refBuild,refVersionRootDir, jumpProject.getCreationStatus());
					if (refVersion != null){
						// Each folder inside a loaded reference version is offered as a target
						// build. The result is not needed here because loadTargetBuildMeta already
						// attaches it to refVersion.
						for (File targetBuildRootDir : refVersionRootDir.listFiles()){
							loadTargetBuildMetaWithExceptionTrace(refVersion,targetBuildRootDir,jumpProject
                                    .getCreationStatus());
						}
					}
				}
			}
		}
		
		return jumpProject;
	}
	
	/**
	 * This wrapper and the two below share one pattern: call the throwing loader, record any of
	 * its three checked exceptions in creationStatus, and return null instead of propagating. This
	 * lets one bad folder leave its siblings loading.
	 */
	private ITargetBuild loadTargetBuildMetaWithExceptionTrace(IReferenceVersion refVersion, File targetBuildRootDir, MultiStatus creationStatus){
		targetBuildRootDir.getAbsolutePath();
		ITargetBuild targetBuild = null;
		try {
			targetBuild = loadTargetBuildMeta(refVersion,targetBuildRootDir);
		} catch (JumpProjectOpenException e) {
			traceException(e, creationStatus);
		} catch (JumpProjectDescriptionException e) {
			traceException(e, creationStatus);
		} catch (FileNotFoundException e) {
			traceException(e, creationStatus);
		}
		return targetBuild;
	}
	
	private IReferenceVersion loadReferenceVersionMetaWithExceptionTrace(IJumpProject jumpProject, IReferenceBuild refBuild, File refVersionRootDir, MultiStatus creationStatus) {
		IReferenceVersion refVersion = null;
        try {
			refVersion = loadReferenceVersionMeta(jumpProject,refBuild,refVersionRootDir);
		} catch (JumpProjectOpenException e) {
			traceException(e, creationStatus);
		} catch (JumpProjectDescriptionException e) {
			traceException(e, creationStatus);
		} catch (FileNotFoundException e) {
			traceException(e, creationStatus);
		}
        return refVersion;
	}
	
	private IReferenceBuild loadReferenceBuildMetaWithExceptionTrace(IJumpProject jumpProject, File refBuildRootDir, MultiStatus creationStatus){
		IReferenceBuild refBuild = null;
		try {
			refBuild = loadReferenceBuildMeta(jumpProject,refBuildRootDir);
		} catch (JumpProjectOpenException e) {
			traceException(e, creationStatus);
		} catch (JumpProjectDescriptionException e) {
			traceException(e, creationStatus);
		} catch (FileNotFoundException e) {
			traceException(e, creationStatus);
		}
		
		return refBuild;
	}
	
	/**
	 * Adds a warning status only if no existing child of creationStatus has the same message. For
	 * example, if two target folders fail with the same message, one entry is recorded. A null
	 * message is treated as "", so every message-less exception collapses into a single entry.
	 */
	private void traceException(Exception e, MultiStatus creationStatus){
		IStatus[] trace = creationStatus.getChildren();
		String msg;
		String eMsg = e.getLocalizedMessage() == null ? "" : e.getLocalizedMessage();
		
		// Skip messages that are already recorded
		for (IStatus status : trace){
			msg = status.getMessage();
			if (eMsg.equals(msg)){
				return;
			}
		}
		// Severity 2 is IStatus.WARNING, so these problems do not mark the project as an error.
		creationStatus.add(new Status(2, "com.bralatro.jumpdesktop.ui", 2, e.getLocalizedMessage() == null ? "" : e.getLocalizedMessage(), null));
	}
	
	/**
	 * Returns null without throwing when the folder is not a directory or has no reference build
	 * meta file. Otherwise it parses the meta, builds the reference build and registers it on
	 * jumpProject before returning it.
	 */
	public IReferenceBuild loadReferenceBuildMeta(IJumpProject jumpProject, File refBuildRootDir) throws JumpProjectOpenException, JumpProjectDescriptionException, FileNotFoundException {
		if (!refBuildRootDir.isDirectory()){
			return null;
		}
		
		File refBuildMetaFile = JumpProjectMetaPersistenceUtilities.getInstance().getJumpReferenceBuildMetaFile(refBuildRootDir);
		JumpProjectMetaReferenceBuildNode refBuildNode;
		IReferenceBuild refBuild;
		
		if ((refBuildMetaFile == null) || (!refBuildMetaFile.exists())){
			return null;
		}
		
        refBuildNode = JumpProjectMetaPersistenceUtilities.getInstance().loadJumpReferenceBuildMeta(refBuildMetaFile);
        refBuild = JumpProjectMetaFactory.getInstance().createJumpReferenceBuildFromNode(refBuildNode,refBuildRootDir,jumpProject);
        jumpProject.addReferenceBuild(refBuild);

        return refBuild;
	}


    /**
     * Same pattern one level down. The new version is created with both its parent build and the
     * project, and is registered on refBuild.
     */
    public IReferenceVersion loadReferenceVersionMeta(IJumpProject jumpProject, IReferenceBuild refBuild, File refVersionRootDir) throws JumpProjectOpenException, JumpProjectDescriptionException, FileNotFoundException {
        if (!refVersionRootDir.isDirectory()){
            return null;
        }
        File refVersionMetaFile = JumpProjectMetaPersistenceUtilities.getInstance().getJumpReferenceVersionMetaFile(refVersionRootDir);
        JumpProjectMetaReferenceVersionNode refVersionNode;
        IReferenceVersion refVersion;
        if ((refVersionMetaFile == null) || (!refVersionMetaFile.exists())){
            return null;
        }
        refVersionNode = JumpProjectMetaPersistenceUtilities.getInstance().loadJumpReferenceVersionMeta(refVersionMetaFile);
        refVersion = JumpProjectMetaFactory.getInstance().createJumpReferenceVersionFromNode(refVersionNode,refBuild,refVersionRootDir,jumpProject);
        refBuild.addReferenceVersion(refVersion);

        return refVersion;
    }
	
	/**
	 * The meta file handle is taken before the device cache check because that check may write the
	 * file. The handle is then read afterwards.
	 */
	public ITargetBuild loadTargetBuildMeta(IReferenceVersion refVersion, File targetBuildRootDir) throws JumpProjectOpenException, JumpProjectDescriptionException, FileNotFoundException {
		if (!targetBuildRootDir.isDirectory()){
			return null;
		}
		
		File targetBuildMetaFile = JumpProjectMetaPersistenceUtilities.getInstance().getJumpTargetBuildMetaFile(targetBuildRootDir);
		JumpProjectMetaTargetBuildNode targetBuildNode;
		ITargetBuild targetBuild;
		
		// Returns false when there is neither a meta file nor a matching cached device. A true
		// result means the meta file is on disk, so the load below can read it.
		if (!createTargetBuildMetaFromDeviceCache(refVersion, targetBuildRootDir)){
			// This is not a Jump target build. Skip!
			return null;
		}
		
		targetBuildNode = JumpProjectMetaPersistenceUtilities.getInstance().loadJumpTargetBuildMeta(targetBuildMetaFile);
		// The target configuration file named in the meta is resolved relative to the target build
		// folder.
		targetBuild = JumpProjectMetaFactory.getInstance().createTargetBuildFromNode(targetBuildNode, targetBuildRootDir, new File(targetBuildRootDir,targetBuildNode.getTargetConfigFile()), refVersion);
		refVersion.addTargetBuild(targetBuild);
		
		return targetBuild;
	}
	
	/**
	 * Returns true immediately if the target build meta file already exists as a regular file.
	 * Otherwise it looks up a device whose full name equals the folder name, creates a target
	 * build for it, saves its meta, and reports whether the file now exists. Failures are printed
	 * and give false, so the folder is simply skipped.
	 */
	public boolean createTargetBuildMetaFromDeviceCache(IReferenceVersion refVersion, File targetBuildRootDir){
		File targetBuildMetaFile = JumpProjectMetaPersistenceUtilities.getInstance().getJumpTargetBuildMetaFile(targetBuildRootDir);
		//First check if meta file of the given targetBuildRootDir exists. If it does then it's a target build already.
		if ((targetBuildMetaFile != null) && (targetBuildMetaFile.exists()) && (targetBuildMetaFile.isFile())){
			return true;
		}
		//If meta file does not exist, then we'll try and see in the cache if it's a device like that is part of the cache
		if (_deviceCacheManager == null)
			return false;
		try {
			Device device;
			device = _deviceCacheManager.getDeviceByFullName(targetBuildRootDir.getName(), new JumpCommonCoreProgressMonitor());
			if (device == null) return false;
			ITargetBuild targetBuild;
			targetBuild = JumpPlatform.getDefault().createTargetBuild(refVersion, new TargetDevice(device), false);
			JumpProjectMetaPersistenceUtilities.getInstance().saveJumpTargetBuildMeta(targetBuild);
			// The same File object is checked again; exists and isFile query the disk, so this
			// confirms the save actually produced the file at this folder's meta path.
			if ((targetBuildMetaFile != null) && (targetBuildMetaFile.exists()) && (targetBuildMetaFile.isFile())){
				return true;
			}
			else
				return false;
		} catch (DeviceException e) {
			e.printStackTrace();
			return false;
		} catch (JumpProjectCreateException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (JumpProjectDescriptionException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Saves top down. The project meta is written first because its returned node is passed to
	 * every reference build save. Versions are saved after their build, and target builds after
	 * their version.
	 */
	public void saveJumpProject(IJumpProject project) throws JumpProjectCreateException {
		try {
			JumpProjectMetaProjectNode jumpProjectMeta;
			jumpProjectMeta = JumpProjectMetaPersistenceUtilities.getInstance().saveJumpProjectMeta(project);
			
			Set<IReferenceBuild> referenceBuilds = project.getReferenceBuilds();
			for (IReferenceBuild referenceBuild : referenceBuilds) {
				JumpProjectMetaPersistenceUtilities.getInstance().saveJumpReferenceBuildMeta(referenceBuild, jumpProjectMeta);
				
				Set<IReferenceVersion> referenceVersions = referenceBuild.getReferenceVersions();
				for (IReferenceVersion referenceVersion : referenceVersions) {
					JumpProjectMetaPersistenceUtilities.getInstance().saveJumpReferenceVersionMeta(referenceVersion);
					
					Set<ITargetBuild> targetBuilds = referenceVersion.getTargetBuilds();
					for (ITargetBuild targetBuild : targetBuilds) {
						JumpProjectMetaPersistenceUtilities.getInstance().saveJumpTargetBuildMeta(targetBuild);
					}
				}
			}
			
		} catch (JumpProjectDescriptionException e) {
			// Each of the three checked failures is printed and rethrown wrapped, so callers see
			// only JumpProjectCreateException. Levels already written stay on disk.
			e.printStackTrace();
			throw new JumpProjectCreateException(e);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new JumpProjectCreateException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new JumpProjectCreateException(e);
		}
	}
}
