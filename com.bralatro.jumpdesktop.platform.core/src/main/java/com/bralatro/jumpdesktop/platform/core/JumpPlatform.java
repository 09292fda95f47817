/*
 * Central platform object that creates the on-disk hierarchy of projects, reference builds,
 * reference versions and target builds, links each new node to its parent, opens, lists and saves
 * projects, and drives the jump engine. Collaborators come from the constructor or from setters;
 * the engine and event manager start null and must be set before the methods that use them, or
 * those calls fail with NullPointerException. Build-file creation and jump execution share one
 * engine: configureJumpEngineForBuildFile loads it with the target, properties and control-file
 * path, then createBuildFile or execute consumes that state. The constructor also records the
 * newest instance as the static default.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.solviza.coreserv.fileutil.FileUtil;
import com.solviza.jump.doc.jumplet.meta.xml.ControlDocument;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.core.input.JumpAntDocumentFactory;
import com.bralatro.jumpdesktop.platform.core.input.JumpDocumentManager;
import com.bralatro.jumpdesktop.platform.core.input.JumpProjectConfigDocument;
import com.bralatro.jumpdesktop.platform.core.input.JumpProjectManager;
import com.bralatro.jumpdesktop.platform.core.input.JumpProjectMetaPersistenceUtilities;
import com.bralatro.jumpdesktop.platform.core.util.J2MEPolishUtils;
import com.bralatro.jumpdesktop.platform.core.util.JadUtil;
import com.bralatro.jumpdesktop.platform.internal.base.IAppVersion;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEngine;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironment;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatformResourceManager;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpWorkspace;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletCacheManager;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletExecutionResultsManager;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletProject;
import com.bralatro.jumpdesktop.platform.internal.base.IPlatformSDKVersion;
import com.bralatro.jumpdesktop.platform.internal.base.IPlatformVersion;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.IResult;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.JumpType;
import com.bralatro.jumpdesktop.platform.internal.base.authentication.IJumpAuthenticationHandler;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.platform.internal.base.events.IJumpEventListener;
import com.bralatro.jumpdesktop.platform.internal.base.events.IJumpEventManager;
import com.bralatro.jumpdesktop.platform.internal.base.events.JumpEvent;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpBaseError;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpBaseRuntimeException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectCreateException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectOpenException;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class is the Jump Platform. It provides default implementations of all the public methods in IJumpPlatform.
 */
public class JumpPlatform implements IJumpPlatform {

	/**
	 * Threshold for upgrading: a project loaded from the older config document with a version
	 * below this is passed through the upgrade step in openJumpProject.
	 */
	public static final IPlatformVersion VIPER_PLATFORM_VERSION = new PlatformVersion("4.5.0");

	/**
	 * Version stamped on each project loaded through the older config document path, whether or
	 * not it was upgraded.
	 */
	public static final IPlatformVersion VIPER_PATCH1_PLATFORM_VERSION = new PlatformVersion("4.5.1");


	/**
	 * Class logger.
	 */
	static Logger logger = Logger.getLogger(JumpPlatform.class);



    /**
     * The Workspace is where the user creates and manages all its jump projects. 
     */
    private IJumpWorkspace jumpWorkspace = null;


    /**
     * The Jump Engine is responsible for Jumping the jumplets.
     */
    private IJumpEngine jumpEngine = null;

    /**
     * The Jump Event Manager is responsible for reporting all jump events. It contains a list of Jump Listeners that
     * get notified when the Jump progresses. 
     */
    private IJumpEventManager jumpEventManager = null;

	/**
     * If the user has an account, the user simply registers it with the Jump Desktop by
     * installing the appropriate implementation of IJumpAuthenticationHandler interface.
	 */
	private IJumpAuthenticationHandler jumpAuthenticationHandler = null;


	/**
	 * The platform version of the Jump desktop.
	 */
	private IPlatformVersion platformVersion = null;

	/**
	 * The platform SDK version of the Jump desktop.
	 */
	private IPlatformSDKVersion platformSDKVersion = null;

	
	/**
	 * Environment description of the Jump desktop. 
	 */
	private IJumpEnvironment jumpEnvironment = null;
	

	/**
	 * Manages the resources used by the platform. e.g: resources like ant files, property files... etc
	 */
	private IJumpPlatformResourceManager jumpPlatformResourceManager = null;	
	
	
	
	/**
	 * Manages all jumplet cache related activities.
	 */
	private IJumpletCacheManager jumpletCacheManager  = null;	


	/**
	 * Manages all jumplet execution related activities.
	 */
	private IJumpletExecutionResultsManager jumpletExecutionResultsManager;

	
	
    /**
     * The Jump Platform is a singleton in the current implementation of the Jump Platform.
     */
    private static JumpPlatform instance = null;
    
    
    /**
     * Engine, event manager and authentication handler are not among the arguments and stay null
     * until their setters are called.
     */
    public JumpPlatform(IJumpWorkspace jumpWorkspace, IPlatformVersion platformVersion, IPlatformSDKVersion platformSDKVersion, IJumpEnvironment jumpEnvironment, 
			IJumpPlatformResourceManager jumpPlatformResourceManager, IJumpletCacheManager jumpletCacheManager, IJumpletExecutionResultsManager jumpletExecutionResultsManager) {
		super();
		this.jumpWorkspace = jumpWorkspace;
		this.platformVersion = platformVersion;
		this.platformSDKVersion = platformSDKVersion;
		this.jumpEnvironment = jumpEnvironment;
		this.jumpPlatformResourceManager = jumpPlatformResourceManager;
		this.jumpletCacheManager = jumpletCacheManager;
		this.jumpletExecutionResultsManager = jumpletExecutionResultsManager;
		// Each construction overwrites the static instance, so getDefault returns the most
		// recently constructed platform, not necessarily the first one.
		instance = this;
	}



	/**
	 * Returns the default instance of the Platform. Currently there can be only one instance of the Jump Platform.
	 * @return the last constructed Jump Platform
	 */
	public static JumpPlatform getDefault() {
		// Null until some JumpPlatform has been constructed.
		return instance;
	}

    /**
     * Validates the names, resolves the project directory, and refuses if that directory already
     * exists, even if it is empty. A failed mkdir is only not logged; the project object is still
     * returned. Example: id "demo" with projectRootDir null and workspace directory "/ws" gives
     * "/ws/demo" and meta file "/ws/demo/jump.meta.xml".
     */
    public IJumpProject createNewJumpProject(String friendlyName, String id, File projectRootDir, String applicationName, String publisherName) throws JumpProjectCreateException {
        
        if (friendlyName == null || friendlyName.length() < 1) {
            throw new JumpProjectCreateException("Friendly name cannot be null or empty");
        }
        
        if (id == null || id.length() < 1) {
            throw new JumpProjectCreateException("id cannot be null or empty");
        }

        if (jumpWorkspace == null) {
            throw new JumpProjectCreateException("Jump Workspace is not set");
        }
        
        
        // The id becomes the directory name, under projectRootDir when one is given and otherwise
        // under the workspace directory.
        File jumpProjectDir = (projectRootDir == null) ? new File(jumpWorkspace.getWorkspaceDirectory(), id) : new File(projectRootDir, id);
        if (!jumpProjectDir.exists()) {
            if (jumpProjectDir.mkdir()) {
                logger.debug("Jump Project directory " + jumpProjectDir + " created");
            }
            // Only the path of the meta file is computed here and handed to JumpProject; this
            // method does not write it itself.
            File jumpProjectConfig = new File(jumpProjectDir, "jump.meta.xml");
            return new JumpProject(friendlyName, id, jumpProjectDir, this.platformVersion, this.jumpWorkspace, jumpProjectConfig, applicationName, publisherName);
        } else {
            throw new JumpProjectCreateException("A Jump Project with that id already exists in workspace");
        }
    }


    /**
     * The device alias is both the build id and the directory name under the project root. An
     * existing directory is reused when it holds no subdirectories, since plain files alone do not
     * mark an existing build. The new build is linked to the device and to the project before
     * listeners are notified, so jumpEventManager must be set.
     */
    public IReferenceBuild addNewReferenceBuild(IJumpProject jumpProject, ReferenceDevice referenceDevice, String applicationFriendlyName, String applicationPublisherFriendlyName) throws JumpProjectCreateException {
        String id = referenceDevice.getDevice().getDeviceAlias();
        String friendlyName = referenceDevice.getDevice().getFriendlyName();
        File rootDir = new File(jumpProject.getRootDirectory(), id);
        if (!rootDir.exists()) {
            if (rootDir.mkdir()) {
                logger.debug("Reference build directory " + rootDir + " created");
            }
        } else {
            //if this root folder already has sub-directories, a ref build with the same name exists in project already
            File[] files = rootDir.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}});
            // Any subdirectory, such as a version folder, is taken as proof that a reference build
            // already lives here.
            if (files.length > 0) {
                throw new JumpProjectCreateException("A Reference Build with that id already exists in project");
            }
        }
        ReferenceBuild referenceBuild = new ReferenceBuild(friendlyName, id, rootDir, jumpProject, referenceDevice, applicationFriendlyName, applicationPublisherFriendlyName);
        referenceDevice.setReferenceBuild(referenceBuild);
        jumpProject.addReferenceBuild(referenceBuild);
        // Listeners receive the new build's id only after it is registered with the project.
        jumpEventManager.referenceCreated(new JumpEvent(referenceBuild.getId()));
        
        return referenceBuild;
    }

    /**
     * The version string serves as id, friendly name and directory name, e.g. "1.2.0" gives
     * "<referenceBuildRoot>/1.2.0". Unlike reference builds, any existing directory is rejected,
     * and no event is fired.
     */
    public IReferenceVersion addNewReferenceVersion(IReferenceBuild referenceBuild, IAppVersion appVersion, IReferenceSource referenceSource) throws JumpProjectCreateException {
        String id = appVersion.getVersionString();
        String friendlyName = appVersion.getVersionString();
        File rootDir = new File(referenceBuild.getRootDirectory(), id);
        if (!rootDir.exists()) {
            if (rootDir.mkdir()) {
                logger.debug("Reference version directory " + rootDir + " created");
            }
        } else {
            throw new JumpProjectCreateException("A Reference version with that id already exists in project");
        }
        ReferenceVersion referenceVersion = new ReferenceVersion(friendlyName, id, rootDir, referenceBuild, appVersion, referenceSource);
        referenceBuild.addReferenceVersion(referenceVersion);
        return referenceVersion;
    }
	
	

	/**
	 * Builds and registers the TargetBuild object only; config copy, subfolders and sources are
	 * handled by addNewTargetBuild. With checkAlreadyExists false an existing directory is
	 * silently reused, and mkdir's result is not checked.
	 */
	public ITargetBuild createTargetBuild(IReferenceVersion referenceVersion, TargetDevice targetDevice, boolean checkAlreadyExists)
			throws JumpProjectCreateException {

		// Trimming keeps surrounding whitespace in the alias out of both the directory name and
		// the build id.
		String id = targetDevice.getDevice().getDeviceAlias().trim();
		
		File rootDir = new File(referenceVersion.getRootDirectory(),id);
		if (!rootDir.exists()) {
			rootDir.mkdir();
		} else {
			if (checkAlreadyExists) {
				throw new JumpProjectCreateException("A Target directory with that id already exists in project");
			}
		}
		
		String friendlyName = targetDevice.getDevice().getFriendlyName();
		
		// The config file name comes from the reference version and the target device, so each
		// target directory holds its own config file.
		File configFile = new File(rootDir, JumpPlatformFactory.buildTargetConfigFileName(referenceVersion, targetDevice));
		
		// getBaseName drops both path and extension, e.g. "/src/App.jad" gives "App"; JadUtil then
		// combines it with the target device's friendly name.
		String jadFileName = FilenameUtils.getBaseName(referenceVersion.getReferenceSource().getJadFile().getAbsolutePath());
		jadFileName = JadUtil.generateJadFileName(jadFileName, targetDevice.getDevice().getFriendlyName());
		
		// The .jad and .jar names share the same generated base name.
		TargetBuild targetBuild = new TargetBuild(friendlyName, id, rootDir, configFile, referenceVersion, targetDevice, jadFileName + ".jad", jadFileName + ".jar");
		targetDevice.setTargetBuild(targetBuild);
		referenceVersion.addTargetBuild(targetBuild);
		return targetBuild;
	}
	
    /**
     * Order matters: setupDirectoryStructure creates weaved-src and sets it on the build, and
     * copyReferenceSourceToTargetWeaveDir copies nothing when that directory does not exist. The
     * creation step passes true, so an existing target directory aborts before any file work.
     */
    public ITargetBuild addNewTargetBuild(IReferenceVersion referenceVersion, TargetDevice targetDevice, File targetConfigTemplateFile, IProgressMonitor monitor) throws JumpProjectCreateException {

        TargetBuild targetBuild = (TargetBuild)this.createTargetBuild(referenceVersion, targetDevice, true);
        
		//copy the target config template
		setupTargetConfigFile(targetBuild, targetConfigTemplateFile);
		
		//create all the sub-folders under rootDir (ie.: resources, weaved-src, etc...)
		setupDirectoryStructure(targetBuild);

		//copy the java sources of the reference source directories to the target build weaved-src directory
		this.copyReferenceSourceToTargetWeaveDir(referenceVersion, targetBuild, false);
		
		// Listeners hear about the target only after its files and folders are in place; failures
		// in the config or source copy are swallowed earlier, so the event still fires.
		jumpEventManager.targetCreated(new JumpEvent(targetBuild.getId()));
		
		return targetBuild;
    }


	/**
	 * Creates one target build per key of the mapping, after first rewriting the J2ME Polish build
	 * file of the reference source. A JumpProjectCreateException for any device propagates, and
	 * targets created before it stay on disk and in the reference version.
	 */
	public Collection<ITargetBuild> addNewPolishTargetBuilds(
			IReferenceVersion referenceVersion,
			Map<String, Device> polishToJumpDeviceMapping,
			File targetConfigTemplateFile,
			IProgressMonitor monitor) throws JumpProjectCreateException {
		
		ArrayList<ITargetBuild> listOfTargetsCreated = new ArrayList<ITargetBuild>();
		
		// With no template given, the resource manager's template is used; if loading it fails,
		// the error is only printed and the variable stays null.
		if (targetConfigTemplateFile == null) {
	    	
	    	try {
				targetConfigTemplateFile = this.getJumpPlatformResourceManager().getTargetConfigTemplateFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		
		//1- Decipher the Polish to Jump mapping
		Set<String> polishDeviceNames = polishToJumpDeviceMapping.keySet();
		
		
		File referenceSourceRootDirectory;
		String polishTargetName = null;
		// True only when the original build.xml is the input; it is switched off once
		// build-jump.xml already exists.
		boolean removeOldDeviceRequirements = true;
		//2- clean-up the J2ME Polish Build file if it has any
		try { 
			// On the first call build.xml is read and the result is written to build-jump.xml; on
			// later calls build-jump.xml is both input and output.
			referenceSourceRootDirectory = referenceVersion.getReferenceSource().getReferenceSourceRootDirectory();
			File buildFile  = new File(referenceSourceRootDirectory, "build.xml");
			File newFile  = new File(referenceSourceRootDirectory, "build-jump.xml");
			if (newFile.exists()) {
				buildFile = newFile;
				removeOldDeviceRequirements = false;
			}
			
			polishTargetName = J2MEPolishUtils.updateJ2MEPolishBuildFile(buildFile, newFile, polishDeviceNames, removeOldDeviceRequirements);
		} catch (Exception e) {
			logger.error("Failed to update J2MEPolish build.xml file");
			e.printStackTrace();
		}
		
	
		// Iteration order follows the key set of whatever Map implementation the caller passes.
		for (String polishDeviceName : polishDeviceNames) {
			TargetDevice targetDevice = new TargetDevice(polishToJumpDeviceMapping.get(polishDeviceName));
			ITargetBuild targetBuild = addNewTargetBuild(referenceVersion, targetDevice, targetConfigTemplateFile, monitor);
			
			listOfTargetsCreated.add(targetBuild);
			// Written after the target build exists, because the properties file goes into that
			// build's root directory.
			setupJ2MEPolishPropertiesFile(polishTargetName, polishDeviceName, targetBuild);
		}
        return listOfTargetsCreated;
	}

	/**
	 * Writes the J2ME Polish properties file of the target build, e.g.:
	 * <pre>
# ------------------------- default settings -------------------------
PolishTarget = j2mepolish
BaseDirectory = ${jumpdesktop.appProjectRoot}
WorkingDirectory = build/real
BuildFile = build-jump.xml
Locale = en_US
Device = BlackBerry/9100
AntTarget = BlackBerry-9100
AppName = SampleApp
JADFile = dist/BlackBerry-9100-en_US-SampleApp.jad
	 * </pre>
	 */
	private void setupJ2MEPolishPropertiesFile(String polishTargetName,
			String polishDeviceName, ITargetBuild targetBuild) throws JumpProjectCreateException {

		if (polishTargetName == null) {
			polishTargetName = "j2mepolish"; //following a common convention -will change it if a different one is given in the polish script
		}

		// Properties is a Hashtable, so store writes the keys in hash order rather than the order
		// they are put here.
		Properties j2mePolishProperties = new Properties();
		String defaultLocale = "en_US";
		String baseDir = "${jumpdesktop.appProjectRoot}";
		String appName  = targetBuild.getReferenceVersion().getReferenceBuild().getApplicationFriendlyName();
		j2mePolishProperties.put("PolishTarget", polishTargetName);
		j2mePolishProperties.put("BaseDirectory", baseDir);
		j2mePolishProperties.put("WorkingDirectory", "build/real");
		j2mePolishProperties.put("BuildFile", "build-jump.xml");
		j2mePolishProperties.put("Locale", defaultLocale);
		j2mePolishProperties.put("Device", polishDeviceName);
		// Only '/' is replaced; any other characters in the Polish device name pass into the ant
		// target and JAD path unchanged.
		String antTarget = polishDeviceName.replace('/', '-');
		j2mePolishProperties.put("AntTarget", antTarget);
		j2mePolishProperties.put("AppName", appName);
		String jadFile = "dist/" + antTarget + '-' + defaultLocale + '-' + appName + ".jad";
		j2mePolishProperties.put("JADFile", jadFile);

		
		// Fixed file name in the target root; an existing file is overwritten.
		File outputFile = new File(targetBuild.getRootDirectory(),"j2me_polish.properties");
		if (j2mePolishProperties != null) {
			try {
				BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(outputFile));
				j2mePolishProperties.store(bout, "J2ME Polish properties needed by the jumplet");
				bout.flush();
				bout.close();
			} catch (FileNotFoundException e) {
				throw new JumpProjectCreateException("Error generating J2ME Polish properties file ", e);
			} catch (IOException e) {
				throw new JumpProjectCreateException("Error generating J2ME Polish properties ",e );
			}
		}
		
	}


	/**
	 * When copyProject is false, the filter {"java"} is applied to each reference source
	 * directory; when true, the whole reference source root is copied with {"project",
	 * "classpath", "java"}. Errors are logged and swallowed, so a target can end up with an empty
	 * weaved-src.
	 */
	private void copyReferenceSourceToTargetWeaveDir(IReferenceVersion referenceVersion, ITargetBuild targetBuild, boolean copyProject) throws JumpProjectCreateException {
        //copy the java sources of the reference source directories (or the whole reference source project) to target build weaved-src directory
        File weavedSrcDir = targetBuild.getWeavedSourceDirectory();
        
		if (weavedSrcDir.exists()) {
			try {
				if (!copyProject) {
					String[] inclusiveFilter = new String[] {"java"};
					
					String absTargetWeavedSourceDir = weavedSrcDir.getAbsolutePath();
					for (File sourceDir :referenceVersion.getReferenceSource().getSourceDirectories() ) {
						String absReferenceSourceDir = sourceDir.getAbsolutePath();
						// Skips a source directory whose path is a prefix of the weaved-src path,
						// e.g. source "/p/src" with weaved-src "/p/src/t/weaved-src", which would
						// otherwise copy the directory into itself.
						if (!absTargetWeavedSourceDir.startsWith(absReferenceSourceDir)) {
							FileUtil.copyDir(absReferenceSourceDir, absTargetWeavedSourceDir , inclusiveFilter , true);
						}

					}
					
				} else {
			
					// Only reachable with copyProject true; addNewTargetBuild passes false.
					String[] inclusiveFilter = new String[] {"project", "classpath", "java"};
					FileUtil.copyDir(referenceVersion.getReferenceSource().getReferenceSourceRootDirectory().getAbsolutePath(), weavedSrcDir.getAbsolutePath(), inclusiveFilter, true);
				}
			} catch (Exception e) {
				logger.error("Cannot copy reference source to target weaved-src directory", e);
				e.printStackTrace();
			}
		}
	}

    /**
     * Copies the template over the target's config file; an IOException is printed and the target
     * is left without a copied config.
     */
    private void setupTargetConfigFile(ITargetBuild targetBuild, File targetConfigTemplateFile) {

        try {
			FileUtils.copyFile(targetConfigTemplateFile, targetBuild.getTargetConfigFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
    }



	/**
     * creates the following folders under build/rootDir
     * <ol>
     * <li>resources</li>
     * <li>weaved-src</li>
     * <li>dist</li>
     * <li>ant</li>
     * <li>devicesInfo</li>
     * </ol>
     */
    private void setupDirectoryStructure(TargetBuild targetBuild) {
        
        // mkdir returns false for an existing folder, so rerunning is harmless and only newly
        // created folders are logged.
        File resFolder = new File(targetBuild.getRootDirectory(), "resources");
        if (resFolder.mkdir()) {
            logger.debug(resFolder.getName() + " folder created");
        }
        targetBuild.setResourceDirectory(resFolder);
        
        File weavedSourceDirectory = new File(targetBuild.getRootDirectory(), "weaved-src");
        if (weavedSourceDirectory.mkdir()) {
            logger.debug(weavedSourceDirectory.getName() + " folder created");
        }
        // This setter must run before the source copy, which reads the weaved-src directory from
        // the build.
        targetBuild.setWeavedSourceDirectory(weavedSourceDirectory);
        
        File distDirectory = new File(targetBuild.getRootDirectory(), "dist");
        if (distDirectory.mkdir()) {
            logger.debug(distDirectory.getName() + " folder created");
        }
        targetBuild.setDistDirectory(distDirectory);
        
        // The ant and devicesInfo paths come from the build's own getters, so they are only
        // created here, not set.
        File antDirectory = targetBuild.getAntDirectory();
        if (antDirectory.mkdir()) {
            logger.debug(antDirectory.getName() + " folder created");
        }
        
        File devicesInfo = targetBuild.getDevicesInfoDirectory();
        if (devicesInfo.mkdir()) {
            logger.debug(devicesInfo.getName() + " folder created");
        }
        targetBuild.getReferenceVersion().getReferenceSource().getJadFile().getName();
    }

    /**
     * Without a meta file from the persistence utilities, the project is loaded from the older
     * config document, upgraded and reloaded if its version is below 4.5.0 and the upgrade reports
     * success, then stamped 4.5.1 in memory. Otherwise JumpProjectManager loads it. Synchronized
     * so concurrent opens do not interleave these steps.
     */
    public synchronized IJumpProject openJumpProject(File jumpProjectDirectory) throws JumpProjectOpenException {
    	
    	IJumpProject jumpProject =  null;
    	
    	File jumpProjectMetaFile = JumpProjectMetaPersistenceUtilities.getInstance().getJumpProjectMetaFile(jumpProjectDirectory);
    	if(jumpProjectMetaFile == null || !jumpProjectMetaFile.exists()) {
    		
    		jumpProject = JumpProjectConfigDocument.openJumpProject(this, jumpWorkspace, jumpProjectDirectory);
    		
    		if (jumpProject.getJumpPlatformVersion().compareTo(JumpPlatform.VIPER_PLATFORM_VERSION) < 0) {
    			boolean upgraded = JumpProjectConfigDocument.upgradeJumpProjectToCurrentPlatform(this, jumpWorkspace, jumpProject, jumpProjectDirectory);
    			if (upgraded) {
    	    		// Reloaded so the returned object reflects the upgraded files rather than the
    	    		// pre-upgrade state.
    	    		jumpProject = JumpProjectConfigDocument.openJumpProject(this, jumpWorkspace, jumpProjectDirectory);
    			}
    		}

    		
    		((JumpProject)jumpProject).setJumpPlatformVersion(VIPER_PATCH1_PLATFORM_VERSION);
    		
    	} else {
    		jumpProject = JumpProjectManager.getInstance().openJumpProject(this, jumpWorkspace, jumpProjectDirectory);
    	}
    	
    	// Projects newer than this platform are refused, e.g. a project at 5.0.0 on platform
    	// 4.5.1; equal or older versions pass.
    	if (jumpProject.getJumpPlatformVersion().compareTo(getPlatformVersion()) > 0) {
    		throw new JumpProjectOpenException("This project was created with newer version of Jump Developer Desktop");
    	}

    	return jumpProject;
    }

    /**
     * Resets the engine, builds a full-jump build file, then executes. Errors from building the
     * file propagate before the started event. JumpBaseError and JumpBaseException from execute
     * are logged, not rethrown; other unchecked exceptions propagate, but the finished event fires
     * in every case through finally. Callers get null, so outcome is only visible through logs and
     * events.
     */
    public IResult performJumpOperation(ITargetBuild targetBuild, Map<String, String> userDefinedProperties) throws JumpProcessException{ 
        jumpEngine.reset();
        createJumpBuildFile(targetBuild, userDefinedProperties);
        
        Throwable err = null;
        try {
        	jumpEventManager.jumpStrated(new JumpEvent(targetBuild.getId()));
	        jumpEngine.execute();
            logger.debug("=============================================");
            logger.debug("Done Jumping for " + targetBuild.getTargetDevice().getDevice().getFriendlyName());
            logger.debug("=============================================");
        } catch (JumpBaseError e) {
        	err = e;
        } catch (JumpBaseException e) {
        	err = e;
        } finally {
           if (err != null) {
	        	logger.error("=============================================");
	            logger.error("Error Jumping for " + targetBuild.getTargetDevice().getDevice().getFriendlyName(), err);
	            logger.error("=============================================");
            }
           jumpEventManager.jumpFinished(new JumpEvent(targetBuild.getId()));
        }
		return null;
    }
	
	
	
	@Override
	public File createJumpBuildFile(ITargetBuild targetBuild, Map<String, String> userDefinedProperties) throws JumpProcessException{
	    return createJumpBuildFile(targetBuild, JumpType.FULL_JUMP, userDefinedProperties);
	}

	/**
	 * Passes a null jump type, so the engine keeps whatever type an earlier call set.
	 */
	@Override
	public File createCleanJumpletBuildFile(ITargetBuild targetBuild, Map<String, String> userDefinedProperties, String jumpletId)
	throws JumpProcessException {
		configureJumpEngineForBuildFile(targetBuild, null, userDefinedProperties);
		return jumpEngine.createCleanJumpletBuildFile(jumpletId);
	}

	
	/**
	 * The engine must be fully configured before createBuildFile, which reads the state set in
	 * configureJumpEngineForBuildFile.
	 */
	public File createJumpBuildFile(ITargetBuild targetBuild, JumpType jumpType, Map<String, String> userDefinedProperties) throws JumpProcessException{
	    configureJumpEngineForBuildFile(targetBuild, jumpType, userDefinedProperties);
	    
        File antFile = jumpEngine.createBuildFile();

		return antFile;
	}

	/**
	 * Loads the shared engine in order: target build, optional jump type, jump root directory,
	 * platform properties, optional user properties, app properties, then jump properties with the
	 * control-file path. JumpProcessException is thrown here without a throws clause, so it must
	 * be an unchecked exception.
	 */
	private void configureJumpEngineForBuildFile(ITargetBuild targetBuild,
			JumpType jumpType, Map<String, String> userDefinedProperties) {
	    IReferenceVersion referenceVersion = targetBuild.getReferenceVersion();
	    IJumpProject jumpProject = referenceVersion.getReferenceBuild().getJumpProject();
		
	    jumpEngine.setTargetBuild(targetBuild);
	    
	    if (jumpType != null) {
	    	jumpEngine.setJumpType(jumpType);
	    }

	    File jumpRootDir = targetBuild.getJumpRootDirectory();
	    jumpEngine.setRootJumpDirectory(jumpRootDir);

	    try {
			Properties platformProperties =  this.jumpPlatformResourceManager.getJumpPlatformProperties();
			jumpEngine.setPlatformProperties(platformProperties);
		} catch (IOException e1) {
			throw new JumpProcessException(e1);
		}
	    
        // With null user properties the engine setter is skipped, so values from a previous
        // configuration remain on the engine.
        if (userDefinedProperties != null ) {
        	Properties userProperties = new Properties();
        	// The caller's map is copied into a new Properties object, so populateBuildProperties
        	// works on the copy rather than the caller's map.
        	userProperties.putAll(userDefinedProperties);
        	
			try {
				jumpPlatformResourceManager.populateBuildProperties(userProperties);
				jumpEngine.setUserDefinedProperties(userProperties);
			} catch (IOException e) {
				// On failure the engine is not given the user properties, and the build continues.
				e.printStackTrace();
			}

        }
        
        
        Properties appProperties = JumpAntDocumentFactory.buildAppProperties(referenceVersion);
    	jumpEngine.setAppProperties(appProperties);

    	// Jump properties need the project root and jump root; they also carry the device ids that
    	// addJumpExecutionControlFile reads.
    	Properties jumpProperties =  JumpAntDocumentFactory.buildJumpProperties(jumpProject.getRootDirectory(), jumpRootDir, targetBuild);
    	
    	// Added before setJumpProperties so the engine receives the control-file path among the
    	// jump properties.
    	addJumpExecutionControlFile(jumpProperties, appProperties);
    	
    	jumpEngine.setJumpProperties(jumpProperties);
	}

    
    /**
     * Reads the app name and both device ids by fixed keys and stores the absolute control-file
     * path from the results manager under "ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH". A missing
     * key gives null, which is passed on to getControlFile as is.
     */
    private void addJumpExecutionControlFile( Properties jumpProperties, Properties appProperties) {
    	String appName = appProperties.getProperty("jumpdesktop.appName");
    	String refDeviceId = jumpProperties.getProperty("jumpdesktop.referenceDeviceId");
    	String targetDeviceId = jumpProperties.getProperty("jumpdesktop.targetDeviceId");

    	File controlFile = jumpletExecutionResultsManager.getControlFile(appName, refDeviceId, targetDeviceId );
    	jumpProperties.put("ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH", controlFile.getAbsolutePath());

    }
    
    

	/**
	 * @return the jumpEngine
	 */
	public IJumpEngine getJumpEngine() {
		return jumpEngine;
	}

	/**
	 * @param jumpEngine the jumpEngine to set
	 */
	@Override
	public void setJumpEngine(IJumpEngine jumpEngine) {
		this.jumpEngine = jumpEngine;
	}

	/**
	 * Delegates to the event manager, which must be set first.
	 */
	public void addJumpEventListener(IJumpEventListener listener) {
		jumpEventManager.addJumpEventListener(listener);
	}

	public void removeJumpEventListener(IJumpEventListener listener) {
		jumpEventManager.removeJumpEventListener(listener);
	}

	@Override
	public IPlatformVersion getPlatformVersion() {
		return this.platformVersion;
	}

	public IPlatformSDKVersion getPlatformSDKVersion() {
		return this.platformSDKVersion;
	}

	/**
	 * Saving goes through JumpProjectManager even for projects loaded from the older config
	 * document.
	 */
	public void saveJumpProject(IJumpProject project) throws JumpBaseException {
		JumpProjectManager.getInstance().saveJumpProject(project);
	}


	/**
	 * Scans only the immediate children of the workspace: a subdirectory counts when it contains
	 * jump.project or jump.meta.xml, and plain files are skipped. Example: "/ws/a/jump.meta.xml"
	 * and "/ws/b/readme.txt" yield only "/ws/a". Order follows listFiles, which is unspecified.
	 */
	public List<File> listOfJumpProjectsInWorkspace(File workspaceDirectory) {
		
		if (workspaceDirectory == null || !workspaceDirectory.isDirectory() || !workspaceDirectory.exists()) {
			throw new JumpBaseRuntimeException("invalid workspace");
		}
		
		File[] files = workspaceDirectory.listFiles();
		List<File> jumpProjects = new ArrayList<File>();
		
		for (File file : files) {
			if (!file.isDirectory()) {
				continue;
			}
			
			File jumpProjectDoc = new File(file, "jump.project");
			File jumpMetaXMLDoc = new File(file, "jump.meta.xml");
	
			if (jumpProjectDoc.exists() || jumpMetaXMLDoc.exists()) {
				jumpProjects.add(file);
			}

		}
		
		return jumpProjects;
	}



	public IJumpEventManager getJumpEventManager() {
		return jumpEventManager;
	}



	public IJumpAuthenticationHandler getJumpAuthenticationHandler() {
		return jumpAuthenticationHandler;
	}



	public void setJumpAuthenticationHandler(IJumpAuthenticationHandler jumpAuthenticationHandler) {
		this.jumpAuthenticationHandler = jumpAuthenticationHandler;
	}

	/**
	 * @return the jumpEnvironment
	 */
	@Override
	public IJumpEnvironment getJumpEnvironment() {
		return jumpEnvironment;
	}

	
	

	/**
	 * @param jumpEnvironment the jumpEnvironment to set
	 */
	public void setJumpEnvironment(IJumpEnvironment jumpEnvironment) {
		this.jumpEnvironment = jumpEnvironment;
	}

	public void setJumpEventManager(IJumpEventManager jumpEventManager) {
		this.jumpEventManager = jumpEventManager;
	}

	/**
	 * @param platformVersion the platformVersion to set
	 */
	public void setPlatformVersion(IPlatformVersion platformVersion) {
		this.platformVersion = platformVersion;
	}
	
	/**
	 * Flushes the event manager; it must be set before this is called.
	 */
	public void cleanUp() {
		jumpEventManager.flush();
	}

	/**
	 * @return the jumpWorkspace
	 */
	public IJumpWorkspace getJumpWorkspace() {
		return jumpWorkspace;
	}

	/**
	 * @param jumpWorkspace the jumpWorkspace to set
	 */
	public void setJumpWorkspace(IJumpWorkspace jumpWorkspace) {
		this.jumpWorkspace = jumpWorkspace;
	}



	/* (non-Javadoc)
	 * @see com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform#getJumpPlatformResourceManager()
	 */
	@Override
	public IJumpPlatformResourceManager getJumpPlatformResourceManager() {
		return jumpPlatformResourceManager;
	}



	@Override
	public IJumpletCacheManager getJumpletCacheManager() {
		return jumpletCacheManager;
	}



	/**
	 * Validates names, builds the JumpletProject, then populates jumpletProjectDir from the SDK
	 * templates and registers the jumplet in the cache. IOException and JumpBaseException become
	 * JumpProjectCreateException without the original cause, and files already written stay in
	 * place. jumpletProjectDir itself is not checked for null or existence.
	 */
	public IJumpletProject createNewJumpletProject(String author,
			String company, String synopsis, String description,
			String friendlyName, String className,
			String id, 
			String packageName, 
			boolean isEnabled,
			String baseRevisionFolderName, 
			byte type,
			File jumpletProjectDir) throws JumpProjectCreateException {
        
        if (friendlyName == null || friendlyName.length() < 1) {
            throw new JumpProjectCreateException("Friendly name cannot be null or empty");
        }
        
        if (className == null || className.length() < 1) {
            throw new JumpProjectCreateException("Class name cannot be null or empty");
        }
        
        if (id == null || id.length() < 1) {
            throw new JumpProjectCreateException("Id cannot be null or empty");
        }
        
        if (jumpWorkspace == null) {
            throw new JumpProjectCreateException("Jump Workspace is not set");
        }
        
        
        IJumpletProject jumpletProject = new JumpletProject(author,
            															    company,
            															    synopsis,
            															    description,
            															    friendlyName,
            															    className,
            															    id,
            															    jumpletProjectDir,
            															    packageName,
            															    isEnabled,
            															    type);
        try {
            File sdkRootDir = jumpPlatformResourceManager.getJumpPlatformSDKRootDirectory();
            	
            // File(parent, child) resolves a child that starts with the separator under the
            // parent, so this gives "<sdkRoot>/jumpletProjectTemplate/common-template".
            File commonTemplateDir = new File(sdkRootDir, 
            		File.separator + 
            		"jumpletProjectTemplate" + 
            		File.separator + 
            		"common-template");

            String typeName = jumpletProject.getTypeName();
            
            // Type templates are chosen by the project's type name, e.g. type name "X" selects
            // "jumpletProjectTemplate/X-template".
            File typeTemplateDir = new File(sdkRootDir, 
            		File.separator + 
            		"jumpletProjectTemplate" + 
            		File.separator + 
            		typeName + 
            		"-template");
            
            logger.info("Create resource directory structure");
            //Create necessary directory structure
			FileUtils.forceMkdir(new File(
					jumpletProjectDir,
					File.separator +
					"lib"));

			FileUtils.forceMkdir(new File(
					jumpletProjectDir,
					File.separator +
					"copy"));

			FileUtils.forceMkdir(new File(
					jumpletProjectDir,
					"copy/src"));

			FileUtils.forceMkdir(new File(
					jumpletProjectDir,
					"copy/resources"));

			FileUtils.forceMkdir(new File(
					jumpletProjectDir,
					"copy/lib"));
			
			FileUtils.forceMkdir(new File(
					jumpletProjectDir,
					"copy/lib-inject"));
			
			logger.info("Populating project with common template files");
			File cacheTemplateFile = new File(commonTemplateDir, 
            		File.separator + 
            		"jumplet.cache.xml");

			File metaTemplateFile = new File(commonTemplateDir, 
            		File.separator + 
            		"jumplet.meta.xml");

			File buildTemplateFile = new File(commonTemplateDir, 
            		File.separator + 
            		"build.xml");

			// The template is loaded into the project first, and the project's copy is what gets
			// saved under the project's meta file name.
			ControlDocument.Control metaXmlControl = JumpDocumentManager.getInstance().openJumpletMetaDocument(metaTemplateFile);
			
			jumpletProject.setMetaContents(metaXmlControl);
			
			JumpDocumentManager.getInstance().saveJumpletMetaDocument(
					jumpletProject.getMetaXmlContents(),
					new File(
						jumpletProjectDir, 
						File.separator + 
						jumpletProject.getMetaFilename()));
			
			
			com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control cacheXmlControl = JumpDocumentManager.getInstance().openJumpletCacheDocument(cacheTemplateFile);
			
			jumpletProject.setCacheContents(cacheXmlControl);
			
			JumpDocumentManager.getInstance().saveJumpletCacheDocument(
					jumpletProject.getCacheXmlContents(),
					new File(
						jumpletProjectDir, 
						File.separator + 
						jumpletProject.getCacheFilename()));
			
			// A null encoding makes commons-io use the platform default charset for both the read
			// and the later write.
			String buildFileContents = FileUtils.readFileToString(buildTemplateFile, (String) null);
			jumpletProject.setBuildFileContents(buildFileContents);
			
			FileUtils.writeStringToFile(new File(
					jumpletProjectDir, 
					File.separator + 
					jumpletProject.getBuildFilename()), 
				jumpletProject.getBuildFileContents(), 
				(String) null);
			
			

			logger.info("Populating project with " + typeName + " template files");
			
			File mainSourceTemplateFile = new File(typeTemplateDir, 
					File.separator + 
					"main.java");

			// The main class text is only stored on the project object; this method does not write
			// it to disk.
			String mainClassContents = FileUtils.readFileToString(mainSourceTemplateFile, (String) null);
			
			jumpletProject.setMainClassContents(mainClassContents);
			
			//type 2 jumplets also get an Aspect Engine class
			if (jumpletProject.getType() == IJumpletProject.SOURCE_TYPE) {
				logger.info("Adding Jumplet Aspect Engine");
				File aspectEngineSourceTemplateFile = new File(typeTemplateDir, 
						File.separator + 
						"AspectEngine.java");
	
				String aspectEngineClassContents = FileUtils.readFileToString(aspectEngineSourceTemplateFile, (String) null);
				
				// As with the main class, the aspect engine text is kept on the project rather
				// than written here.
				jumpletProject.setAspectEngineClassContents(aspectEngineClassContents);
			}
			
			
			logger.info("Adding Jumplet Manifest");
			File manifestTemplateFile = new File(typeTemplateDir, 
					File.separator + 
					"manifest.tacx");

			// Loaded from the type-specific template, unlike the meta and cache documents, which
			// come from the common template.
			com.solviza.jump.doc.jumplet.xml.ControlDocument.Control manifestXmlControl = JumpDocumentManager.getInstance().openJumpletManifestDocument(manifestTemplateFile);
			
			jumpletProject.setManifestContents(manifestXmlControl);
			
			JumpDocumentManager.getInstance().saveJumpletManifestDocument(
					jumpletProject.getManifestXmlContents(),
					new File(
						jumpletProjectDir, 
						File.separator + 
						jumpletProject.getManifestFilename()));
			
			
			
			logger.info("Enabling the Jumplet for jumping");
			//By default the jumplet is enabled in cache
			jumpletCacheManager.addJumpletToCacheAsShortcut(id, baseRevisionFolderName, jumpletProjectDir);
	        
			return jumpletProject;
			
			
        }catch(IOException ioe) {
        	// The original IOException is not attached, so only this message reaches the caller.
        	throw new JumpProjectCreateException("Cannot create project template files");
        } catch(JumpBaseException jbe) {
        	throw new JumpProjectCreateException("Cannot enable the Jumplet for jumping");
        }

        
    }



	/**
	 * @return the jumpletExecutionResultsManager
	 */
	@Override
	public IJumpletExecutionResultsManager getJumpletExecutionResultsManager() {
		return jumpletExecutionResultsManager;
	}






}
