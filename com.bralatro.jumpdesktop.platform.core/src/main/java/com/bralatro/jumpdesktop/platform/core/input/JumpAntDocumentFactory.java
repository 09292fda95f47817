/*
 * Builds Ant build documents for a jump. generateEmptyAntFile creates a JumpAntDocument from a
 * template. The addJumplets methods then walk the target config's jumplets in sorted order and
 * register each one by its type, and createAntFile chains these steps and saves the result. The
 * static buildAppProperties and buildJumpProperties produce Properties describing the reference
 * application and the reference and target devices. They express paths relative to project roots
 * or as Ant property references where they can. The factory is a single lazily created instance
 * with no state of its own.
 */
package com.bralatro.jumpdesktop.platform.core.input;

import com.solviza.jump.doc.config.xml.JumpTargetConfig;
import com.solviza.jump.doc.config.xml.Jumplet;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.core.JumpletCacheManagerFileSystem;
import com.bralatro.jumpdesktop.platform.core.util.JumpletTargetConfigUtils;
import com.bralatro.jumpdesktop.platform.core.util.PathUtil;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletCacheManager;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.sdk.devices.ITransformationProperties;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.SortedSet;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class JumpAntDocumentFactory {
	static Logger logger = Logger.getLogger(JumpAntDocumentFactory.class);

	/**
	 * Records which build step the latest source or bytecode jumplet started, so that resource
	 * jumplets after it join the same step.
	 */
	enum ResourceJumpletTarget {
		RESOURCE,
		SOURCE,
		BYTECODE
	}

	private static JumpAntDocumentFactory instance = null;

	private JumpAntDocumentFactory() {

	}

	public static JumpAntDocumentFactory getInstance() {
		if (instance == null) {
			instance = new JumpAntDocumentFactory();
		}
		return instance;
	}

	/**
	 * Adds the jumplets chosen for an inline clean of jumpletId. Resources go in as resources, and
	 * sources are added against the baseline cut. The last jumplet of the sorted set is then added
	 * a second time against the current cut. For a source, the final flag is false only when its
	 * id equals jumpletId; with a null jumpletId no id matches, so every source gets true. An
	 * empty selection returns the document unchanged.
	 */
	public JumpAntDocument addJumpletsForCleaningFromTargetConfig(JumpAntDocument jcd, IJumpletCacheManager jumpletCacheManager, JumpTargetConfig targetConfig, String jumpletId) throws JumpBaseException {
		SortedSet<Jumplet> baselineJumplets = JumpletTargetConfigUtils.getInstance().getSortedJumpletsForInlineJALClean(targetConfig, jumpletId);

		if(baselineJumplets.isEmpty())
			return jcd;

		Jumplet currentJumplet = baselineJumplets.last();

		for(Jumplet jumplet : baselineJumplets) {
			// Handling of resources
			if (jumplet.getType() == Jumplet.Type.RESOURCE) {
				jcd.addNewResourceJumplet(jumplet, jumpletCacheManager);
			} else if (jumplet.getType() == Jumplet.Type.SOURCE) {
				if (jumplet.getId().equals(jumpletId))
					jcd.addNewSourceJumpletForCleaning(jumplet, jumpletCacheManager, jcd.getTargetBaselineSourceJumpletCut(), true, true, false);
				else
					jcd.addNewSourceJumpletForCleaning(jumplet, jumpletCacheManager, jcd.getTargetBaselineSourceJumpletCut(), true, true, true);
			}
		}

		// Runs after the loop, so the current-cut entry follows every baseline entry; its first
		// two flags are false where the baseline ones are true.
		jcd.addNewSourceJumpletForCleaning(currentJumplet, jumpletCacheManager, jcd.getTargetCurrentSourceJumpletCut(),false, false, true);

		return jcd;
	}

	/**
	 * Resource jumplets have no step of their own: each joins the step of the last source or
	 * bytecode jumplet before it in sorted order. For example, the order resource A, source B,
	 * resource C, bytecode D, resource E adds A as a resource, C as source and E as bytecode.
	 * Packaging jumplets are added without changing the current step.
	 */
	public JumpAntDocument addJumpletsFromTargetConfig(JumpAntDocument jcd, IJumpletCacheManager jumpletCacheManager, JumpTargetConfig targetConfig, String jumpletId) throws JumpBaseException {
		SortedSet<Jumplet> allJumplets = JumpletTargetConfigUtils.getInstance().getSortedJumplets(targetConfig);
		// Starting at RESOURCE keeps resources that precede any source or bytecode jumplet as
		// plain resources.
		ResourceJumpletTarget currentJumpletTargetCategory = ResourceJumpletTarget.RESOURCE;
		for(Jumplet jumplet : allJumplets) {
			// Handling of resources
			if (jumplet.getType() == Jumplet.Type.RESOURCE) {
				switch (currentJumpletTargetCategory) {
					case RESOURCE:
						jcd.addNewResourceJumplet(jumplet, jumpletCacheManager);
						break;
					case SOURCE:
						jcd.addNewSourceJumplet(jumplet, jumpletCacheManager);
						break;
					case BYTECODE:
						jcd.addNewBytecodeJumplet(jumplet, jumpletCacheManager);
						break;
				};
			} else if (jumplet.getType() == Jumplet.Type.SOURCE) {
				jcd.addNewSourceJumplet(jumplet, jumpletCacheManager);
				currentJumpletTargetCategory = ResourceJumpletTarget.SOURCE;
			} else if (jumplet.getType() == Jumplet.Type.BYTECODE) {
				jcd.addNewBytecodeJumplet(jumplet, jumpletCacheManager);
				currentJumpletTargetCategory = ResourceJumpletTarget.BYTECODE;
			} else if (jumplet.getType() == Jumplet.Type.PACKAGING) {
				jcd.addNewPackagingJumplet(jumplet, jumpletCacheManager);
			}
		}

		return jcd;
	}

	/**
	 * Only creates the document and records the generation time, formatted by Date.toString, as
	 * the platform property antFileGeneratedTime; no jumplets are added yet.
	 */
	public JumpAntDocument generateEmptyAntFile(File antFileTemplate, File targetAntFile, File projectRootDir, File referenceVersionRoot, boolean useLocalPaths) throws IOException {
		JumpAntDocument jcd = new JumpAntDocument(antFileTemplate, targetAntFile, projectRootDir, referenceVersionRoot, useLocalPaths);

		jcd.addNewPlatformProperty("antFileGeneratedTime", new Date().toString());

		return jcd;
	}

	public void createAntFile(File targetConfigFile,
			File antFileTemplate,
			File targetAntFile,
			File jumpletCacheRoot,
			File projectRootDir,
			File referenceVersionRoot,
			boolean useLocalPaths) throws IOException,
			JumpBaseException {
		// Order matters here: the empty document must exist before jumplets are added to it, and
		// save runs only once all of them are in.
		JumpAntDocument jcd = generateEmptyAntFile(antFileTemplate, targetAntFile, projectRootDir, referenceVersionRoot, useLocalPaths);
		IJumpletCacheManager jumpletCacheManager = new JumpletCacheManagerFileSystem(jumpletCacheRoot);
		JumpTargetConfig targetConfig = JumpDocumentManager.getInstance().openJumpTargetConfigDocument(targetConfigFile);
		jcd = addJumpletsFromTargetConfig(jcd, jumpletCacheManager, targetConfig, null);
		jcd.save();
	}
	
	/**
	 * When the reference source has a root directory, the JAD, source and resource locations are
	 * written as Ant values built on jumpdesktop.appProjectRoot; otherwise they are plain absolute
	 * paths.
	 */
	public static Properties buildAppProperties(IReferenceVersion referenceVersion)
	{
		IReferenceSource referenceSource = referenceVersion.getReferenceSource();
		
		Properties appProperties = new Properties();

		appProperties.put("jumpdesktop.appName", referenceSource.getId());
		appProperties.put("jumpdesktop.appFriendlyName", referenceVersion.getReferenceBuild().getJumpProject().getApplicationFriendlyName());
			File referenceRoot = null;
			if(referenceSource.getReferenceSourceRootDirectory() != null) {
				String normalizedReferenceRootDir = null;
				// An absolute root is used as given, and a relative one is resolved against the
				// reference version's root directory. normalizeNoEndSeparator then drops any
				// trailing separator and collapses dot segments.
				if(referenceSource.getReferenceSourceRootDirectory().isAbsolute()) {
					normalizedReferenceRootDir = FilenameUtils.normalizeNoEndSeparator(referenceSource.getReferenceSourceRootDirectory().getAbsolutePath());
				} else {
					String referenceRootDirAbsolutePath = JumpProjectMetaFactory.getReferenceProjectRoot(referenceVersion.getRootDirectory(), referenceSource.getReferenceSourceRootDirectory()).getAbsolutePath();
					normalizedReferenceRootDir = FilenameUtils.normalizeNoEndSeparator(referenceRootDirAbsolutePath);
				}
				appProperties.put("jumpdesktop.appProjectRoot", normalizedReferenceRootDir);
				referenceRoot = new File(normalizedReferenceRootDir);
			}

			// If we have defined app project root then change property value to its variable version
			if(referenceRoot == null) {
				appProperties.put("jumpdesktop.originalJadFile",
						referenceSource.getJadFile().getAbsolutePath());
				// Several source directories end up as one comma-separated value through
				// appendToProperty.
				for (File file : referenceSource.getSourceDirectories()) {
					appendToProperty(appProperties, "jumpdesktop.originalSrcDirectory", file.getAbsolutePath());
				}
				appProperties.put("jumpdesktop.originalResDirectory", referenceSource.getResourceDirectory().getAbsolutePath());
			} else {
				// If a conversion throws IOException, the stack trace is printed and the
				// properties set before the failure are still returned.
				try {
					appProperties.put("jumpdesktop.originalJadFile",
							PathUtil.convertToAntContainerValue("jumpdesktop.appProjectRoot", referenceRoot, referenceSource.getJadFile()));

					for (File file : referenceSource.getSourceDirectories()) {
						appendToProperty(appProperties, "jumpdesktop.originalSrcDirectory",
								PathUtil.convertToAntContainerValue("jumpdesktop.appProjectRoot", referenceRoot, file));
					}
					appProperties.put("jumpdesktop.originalResDirectory",
							PathUtil
									.convertToAntContainerValue("jumpdesktop.appProjectRoot", referenceRoot, referenceSource.getResourceDirectory()));

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		return appProperties;
	}
	
	/**
	 * Paths go through PathUtil.getRelativePath with the Jump project root and jump root
	 * directory. CLDC and MIDP versions are required, and a missing one, or missing transformation
	 * properties, raises JumpProcessException. The method declares no exceptions, so that
	 * exception is unchecked.
	 */
	public static Properties buildJumpProperties(File jumpProjectRoot, File jumpRootDir, ITargetBuild targetBuild)
	{
		Properties jumpProperties = new Properties();
		IReferenceVersion referenceVersion = targetBuild.getReferenceVersion();
		
		
		jumpProperties.put("jumpdesktop.referenceDeviceId", referenceVersion.getReferenceBuild().getReferenceDevice().getDevice().getDeviceId().toString());
		jumpProperties.put("jumpdesktop.targetDeviceId", targetBuild.getTargetDevice().getDevice().getDeviceId().toString());
		jumpProperties.put("jumpdesktop.referenceDeviceName", referenceVersion.getReferenceBuild().getReferenceDevice().getDevice().getFriendlyName());
		jumpProperties.put("jumpdesktop.targetDeviceName", targetBuild.getTargetDevice().getDevice().getFriendlyName());
		jumpProperties.put("jumpdesktop.refDevicePropFile",  PathUtil.getRelativePath(jumpProjectRoot, jumpRootDir, referenceVersion.getReferenceDevicePropertyFile()));
		jumpProperties.put("jumpdesktop.tarDevicePropFile", PathUtil.getRelativePath(jumpProjectRoot, jumpRootDir, targetBuild.getTargetDevicePropertyFile()));
		// A fixed value in which Ant, not this code, expands ${basedir} when the build runs.
		jumpProperties.put("jumpdesktop.jumpRootDir", "${basedir}/../jump.context");

		jumpProperties.put("jumpdesktop.weavedSrcDirectory", PathUtil.getRelativePath(jumpProjectRoot, jumpRootDir, targetBuild.getWeavedSourceDirectory()));
		// weaved-src's name as a Java project (the jump writes its .project): the target build's folders from the Jump project on
		jumpProperties.put("jumpdesktop.weavedSrcProjectName", PathUtil.getRelativePath(jumpProjectRoot.getParentFile(), targetBuild.getRootDirectory()).replace(File.separatorChar, '-') + "-weaved-src");
		
		jumpProperties.put("jumpdesktop.targetDistDirectory", PathUtil.getRelativePath(jumpProjectRoot, jumpRootDir, targetBuild.getDistDirectory()));

		jumpProperties.put("jumpdesktop.resourcesDirectory", PathUtil.getRelativePath(jumpProjectRoot, jumpRootDir, targetBuild.getResourceDirectory()));

		// getName keeps only the last path component, so these two entries carry no directory.
		jumpProperties.put("jumpdesktop.jarFile", targetBuild.getJarFile().getName());
		jumpProperties.put("jumpdesktop.jadFile", targetBuild.getJadFile().getName());

		ITransformationProperties targetDeviceTransformationProperties = targetBuild.getTargetDeviceTransformationProperties();
		if (targetDeviceTransformationProperties == null) {
			logger.error("Could not retrieve target device properties");
			throw new JumpProcessException("Could not retrieve target device properties");
		}

		// Java ME info
		String cldc = null;
		// Null-checking the property before getStringValue leaves cldc or midp null when a key is
		// missing, and the checks below turn that into the reported error.
		if(targetDeviceTransformationProperties.getProperty("Configuration") != null) {
			cldc = targetDeviceTransformationProperties.getProperty("Configuration").getStringValue();
		}

		String midp = null;
		if(targetDeviceTransformationProperties.getProperty("MIDPVersion") != null) {
			midp = targetDeviceTransformationProperties.getProperty("MIDPVersion").getStringValue();
		}

		// Configuration is checked before MIDPVersion, so when both are missing only the
		// configuration error is raised. Prefixes are stripped for the wtk properties, so CLDC-1.1
		// becomes 1.1 and MIDP-2.0 becomes 2.0. replace removes every occurrence, not only a
		// leading one.
		if(cldc != null) {
			cldc = cldc.replace("CLDC-", "");
			jumpProperties.put("wtk.cldc.version", cldc);
			if(midp != null) {
				midp = midp.replace("MIDP-", "");
				jumpProperties.put("wtk.midp.version", midp);
			} else {
				logger.error("MicroEdition-Profile entry is missing in target device properties, please add it and jump again.");
				throw new JumpProcessException("MicroEdition-Profile entry is missing in target device properties, please add it and jump again.");
			}
		} else {
			logger.error("MicroEdition-Configuration entry is missing in target device properties, please add it and jump again.");
			throw new JumpProcessException("MicroEdition-Configuration entry is missing in target device properties, please add it and jump again.");
		}

		return jumpProperties;
	}
	
	/**
	 * Appending a and then b gives a,b, and an existing empty string counts as no value, so no
	 * leading comma appears. The stored value is cast to String, so the key must not hold another
	 * type.
	 */
	private static void appendToProperty(Properties properties, String key, String value) {
		String currValue = (String)properties.get(key);
		if (currValue != null && currValue.length() > 0) {
			currValue = currValue + "," + value;
		} else {
			currValue = value;
		}
		
		properties.put(key, currValue);
	}
}
