/*
 * Translates in both directions between in-memory Jump project objects (project, reference build,
 * reference version, reference source, target build, device) and the node classes of the project
 * meta file. Each public create...Node method validates its object through
 * JumpProjectValidationUtil, then copies fields into a fresh node, nesting child nodes such as the
 * device node inside build nodes. Each create...FromNode method validates the node and builds the
 * object from it, using root directories and parent objects that the caller passes in. Most of the
 * work is on paths: when writing, reference source locations and file entries are stored relative
 * to the reference version's root where the drive allows it, and when reading they are resolved
 * back against that root. getInstance hands out one shared instance, and the class holds no other
 * state.
 */
package com.bralatro.jumpdesktop.platform.core.input;

import com.bralatro.jump.common.core.exceptions.JumpValidationException;
import com.bralatro.jump.common.core.utils.JumpCommonCoreFileUtils;
import com.bralatro.jumpdesktop.platform.core.AppVersion;
import com.bralatro.jumpdesktop.platform.core.EclipseProjectLink;
import com.bralatro.jumpdesktop.platform.core.JumpProject;
import com.bralatro.jumpdesktop.platform.core.PlatformVersion;
import com.bralatro.jumpdesktop.platform.core.ReferenceBuild;
import com.bralatro.jumpdesktop.platform.core.ReferenceVersion;
import com.bralatro.jumpdesktop.platform.core.TargetBuild;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaDeviceNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaEclipseProjectLinkNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaFileEntryNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaProjectNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaReferenceBuildNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaReferenceSourceNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaReferenceVersionNode;
import com.bralatro.jumpdesktop.platform.core.input.model.JumpProjectMetaTargetBuildNode;
import com.bralatro.jumpdesktop.platform.core.util.JadUtil;
import com.bralatro.jumpdesktop.platform.core.util.PathUtil;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpWorkspace;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;
import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectDescriptionException;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Converts between Jump project objects and the nodes of a Jump project meta file.
 * <br><br>
 * <blockquote><pre>
 * This class is meant to
 * <ul>
 * <li>Create Jump project objects and nodes, as well as their descendant objects and nodes
 * <li>Validate the input of each conversion before converting it.
 * For instance, when createJumpProjectXXX is called, it will check
 * the suitability of the input object.
 * Calling createJumpProjectXXXFromNode will mirror the above in the opposite direction.
 * </ul>
 *  The meta file nodes include
 *  {@link JumpProjectMetaProjectNode}, {@link JumpProjectMetaDeviceNode},  {@link JumpProjectMetaReferenceBuildNode},
 *  {@link JumpProjectMetaReferenceVersionNode}, {@link JumpProjectMetaReferenceSourceNode}, {@link JumpProjectMetaTargetBuildNode}
 *  etc. For instance,
 *  {@link JumpProjectMetaReferenceBuildNode} has a reference to {@link JumpProjectMetaDeviceNode} which is used
 *  to inflate an object of {@link Device}. The same goes for {@link JumpProjectMetaTargetBuildNode}.
 * </pre></blockquote>
 */
public class JumpProjectMetaFactory {
  /**
   * An id beginning with this prefix marks a reference source as lateral (see isLateralJump). For
   * such a source, file entry paths are computed with getRelativePath instead of the
   * containment-checked utilities.
   */
  private static final String WEAVED_SOURCE_FOLDER_PREFIX = ".tira.";

  /**
   * The shared instance. The constructor itself assigns it, so getInstance reads it back after
   * calling new.
   */
  private static JumpProjectMetaFactory _instance;

  /**
   * Private so that getInstance is the only way in. The assignment below is what publishes the new
   * object.
   */
  private JumpProjectMetaFactory() {
    _instance = this;
  }

  /**
   * Creates the instance on the first call. Every later call returns that same object.
   */
  public static JumpProjectMetaFactory getInstance() {
    if (_instance == null) {
      new JumpProjectMetaFactory();
    }
    return _instance;
  }

  /**
   * The platform version is written as its toString form. createJumpProjectFromNode parses that
   * string back into a PlatformVersion.
   */
  public JumpProjectMetaProjectNode createJumpProjectNode(IJumpProject project) throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateJumpProject(project);

    JumpProjectMetaProjectNode jumpProjectNode = new JumpProjectMetaProjectNode();
    jumpProjectNode.setApplicationFriendlyName(project.getApplicationFriendlyName());
    jumpProjectNode.setApplicationPublisherFriendlyName(project.getApplicationPublisherFriendlyName());
    jumpProjectNode.setFriendlyName(project.getFriendlyName());
    jumpProjectNode.setId(project.getId());
    jumpProjectNode.setPlatformVersion(project.getJumpPlatformVersion().toString());
    return jumpProjectNode;
  }

  /**
   * Builds the project under the caller's root directory and workspace. Names, id and platform
   * version come from the node only after it has passed validation.
   */
  public IJumpProject createJumpProjectFromNode(JumpProjectMetaProjectNode projectNode, File rootDirectory, IJumpWorkspace jumpWorkspace)
    throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateJumpProjectNode(projectNode);

    IJumpProject jumpProject = new JumpProject(projectNode.getFriendlyName(),
                                               projectNode.getId(),
                                               rootDirectory,
                                               new PlatformVersion(projectNode.getPlatformVersion()),
                                               jumpWorkspace,
                                               null,
                                               projectNode.getApplicationFriendlyName(),
                                               projectNode.getApplicationPublisherFriendlyName());
    return jumpProject;
  }

  /**
   * The device node is built first because its device name becomes both the friendly name and the
   * id of the reference build node. In the meta file, a reference build is therefore identified by
   * its device name.
   */
  public JumpProjectMetaReferenceBuildNode createJumpReferenceBuildNode(IReferenceBuild referenceBuild)
    throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateJumpReferenceBuild(referenceBuild);

    JumpProjectMetaDeviceNode jumpDeviceNode = createJumpDeviceNode(referenceBuild.getReferenceDevice().getDevice());
    JumpProjectMetaReferenceBuildNode referenceBuildNode = new JumpProjectMetaReferenceBuildNode();
    referenceBuildNode.setJumpDevice(jumpDeviceNode);
    referenceBuildNode.setFriendlyName(jumpDeviceNode.getDeviceName());
    referenceBuildNode.setId(jumpDeviceNode.getDeviceName());
    return referenceBuildNode;
  }

  /**
   * The nested device node is rebuilt into a Device and wrapped in a ReferenceDevice. The caller
   * supplies the build's root directory and owning project; they are not read from the node.
   */
  public IReferenceBuild createJumpReferenceBuildFromNode(JumpProjectMetaReferenceBuildNode referenceBuildNode, File rootDirectory, IJumpProject jumpProject)
    throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateJumpProjectMetaReferenceBuildNode(referenceBuildNode);

    IReferenceBuild referenceBuild = new ReferenceBuild(referenceBuildNode.getFriendlyName(),
                                                        referenceBuildNode.getId(),
                                                        rootDirectory,
                                                        jumpProject,
                                                        new ReferenceDevice(createJumpDeviceFromNode(referenceBuildNode.getJumpDevice())),
                                                        referenceBuildNode.getApplicationFriendlyName(),
                                                        referenceBuildNode.getApplicationPublisherFriendlyName());
    return referenceBuild;
  }

  /**
   * Maps the device model to the alias and the friendly name to the device name, and splits the
   * manufacturer into id and name. createJumpDeviceFromNode reverses exactly this mapping.
   */
  public JumpProjectMetaDeviceNode createJumpDeviceNode(Device device) throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateJumpDevice(device);

    JumpProjectMetaDeviceNode jumpDeviceNode = new JumpProjectMetaDeviceNode();
    jumpDeviceNode.setDeviceAlias(device.getModel());
    jumpDeviceNode.setDeviceId(device.getDeviceId());
    jumpDeviceNode.setDeviceName(device.getFriendlyName());
    jumpDeviceNode.setManufacturerId(device.getDeviceManufacturer().getId());
    jumpDeviceNode.setManufacturerName(device.getDeviceManufacturer().getFriendlyName());
    return jumpDeviceNode;
  }

  /**
   * Validates the node, then builds a new Device and a new DeviceManufacturer from the stored id
   * and name pairs.
   */
  public Device createJumpDeviceFromNode(JumpProjectMetaDeviceNode deviceNode) throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateJumpDeviceNode(deviceNode);

    Device device = new Device(deviceNode.getDeviceId(),
                               deviceNode.getDeviceName(),
                               deviceNode.getDeviceAlias(),
                               new DeviceManufacturer(deviceNode.getManufacturerId(), deviceNode.getManufacturerName()));
    return device;
  }

  /**
   * The source node is built from the whole reference version, not just its source, because the
   * source paths are computed relative to the version's root directory.
   */
  public JumpProjectMetaReferenceVersionNode createJumpReferenceVersionNode(IReferenceVersion referenceVersion)
    throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateJumpReferenceVersion(referenceVersion);

    JumpProjectMetaReferenceSourceNode referenceSourceNode = createJumpReferenceSourceNode(referenceVersion);
    JumpProjectMetaReferenceVersionNode referenceVersionNode = new JumpProjectMetaReferenceVersionNode();
    referenceVersionNode.setId(referenceVersion.getId());
    referenceVersionNode.setFriendlyName(referenceVersion.getFriendlyName());
    referenceVersionNode.setReferenceSource(referenceSourceNode);
    return referenceVersionNode;
  }

  /**
   * The node's id serves both as the version id and as the string for the AppVersion. The
   * reference source is resolved against the same rootDirectory that is given to the version.
   */
  public IReferenceVersion createJumpReferenceVersionFromNode(JumpProjectMetaReferenceVersionNode referenceVersionNode, IReferenceBuild referenceBuild, File rootDirectory, IJumpProject jumpProject)
    throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateJumpProjectMetaReferenceVersionNode(referenceVersionNode);

    IReferenceVersion referenceVersion = new ReferenceVersion(referenceVersionNode.getFriendlyName(),
                                                              referenceVersionNode.getId(),
                                                              rootDirectory,
                                                              referenceBuild,
                                                              new AppVersion(referenceVersionNode.getId()),
                                                              createJumpReferenceSourceFromNode(referenceVersionNode, rootDirectory));
    return referenceVersion;
  }

  /**
   * Validates the source, then records its type as a string and attaches an eclipse project link
   * node holding the root and file entries.
   */
  public JumpProjectMetaReferenceSourceNode createJumpReferenceSourceNode(IReferenceVersion referenceVersion)
    throws JumpProjectDescriptionException {
    IReferenceSource referenceSource = referenceVersion.getReferenceSource();
    JumpProjectValidationUtil.validateJumpReferenceSource(referenceSource);

    // Only ECLIPSE and JUMP get a type string; any other source type leaves this empty.
    String projectType = "";
    if (referenceSource.getReferenceSourceType() == IReferenceSource.ReferenceSourceType.ECLIPSE) {
      projectType = "eclipse-project";
    } else if (referenceSource.getReferenceSourceType() == IReferenceSource.ReferenceSourceType.JUMP) {
      projectType = "jump-project";
    }
    // The link node is built whatever the source type, so its path checks and exceptions apply to
    // every source.
    JumpProjectMetaEclipseProjectLinkNode eclipseProjectLinkNode = createEclipseProjectLinkNode(referenceVersion);

    JumpProjectMetaReferenceSourceNode referenceSourceNode = new JumpProjectMetaReferenceSourceNode();
    referenceSourceNode.setProjectType(projectType);
    referenceSourceNode.setEclipseProjectLink(eclipseProjectLinkNode);
    return referenceSourceNode;
  }

  /**
   * Reads the nested reference source node and rebuilds the source from its eclipse project link,
   * resolving relative paths against refVersionRootDir.
   */
  public IReferenceSource createJumpReferenceSourceFromNode(JumpProjectMetaReferenceVersionNode referenceVersionNode, File refVersionRootDir)
    throws JumpProjectDescriptionException {
    JumpProjectMetaReferenceSourceNode referenceSourceNode = referenceVersionNode.getReferenceSource();
    JumpProjectValidationUtil.validateJumpProjectMetaReferenceSourceNode(referenceSourceNode);

    IReferenceSource referenceSource = null;
    // The comparison is exact and case-sensitive, so it matches only the literal "eclipse-project"
    // that createJumpReferenceSourceNode writes.
    if (referenceSourceNode.getProjectType().equals("eclipse-project")) {
      JumpProjectMetaEclipseProjectLinkNode eclipseProjectLinkNode = referenceSourceNode.getEclipseProjectLink();
      referenceSource = createEclipseProjectLinkFromNode(eclipseProjectLinkNode, refVersionRootDir);
    } else if (referenceSourceNode.getProjectType().equals("jump-project")) {
    }
    return referenceSource;
  }

  /**
   * Copies name and id, nests the target device as a device node, and stores the target config
   * file as a path relative to the build's root directory.
   */
  public JumpProjectMetaTargetBuildNode createTargetBuildNode(ITargetBuild targetBuild)
    throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateTargetBuild(targetBuild);

    JumpProjectMetaTargetBuildNode targetBuildNode = new JumpProjectMetaTargetBuildNode();
    targetBuildNode.setFriendlyName(targetBuild.getFriendlyName());
    targetBuildNode.setId(targetBuild.getId());
    targetBuildNode.setDevice(createJumpDeviceNode(targetBuild.getTargetDevice().getDevice()));
    try {
      File rootDir = targetBuild.getRootDirectory();
      File buildTemplateFile = targetBuild.getTargetConfigFile();
      // A JumpValidationException from computing the relative path is rewrapped below as a
      // JumpProjectDescriptionException, so callers deal with a single exception type.
      String relativeBuildFilePath = JumpCommonCoreFileUtils.getRelativeChildFilepath(rootDir, buildTemplateFile);
      targetBuildNode.setTargetConfigFile(relativeBuildFilePath);
      return targetBuildNode;
    } catch (JumpValidationException e) {
      throw new JumpProjectDescriptionException(e);
    }
  }

  /**
   * Validates the node, derives the jad and jar file names from the reference source and the
   * node's device, then builds the TargetBuild with the caller's root directory and config file.
   */
  public ITargetBuild createTargetBuildFromNode(JumpProjectMetaTargetBuildNode targetBuildNode,
                                                  File rootDirectory,
                                                  File configFile,
                                                  IReferenceVersion referenceVersion)
    throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateJumpProjectMetaTargetBuildNode(targetBuildNode);

    // Only the last path segment of the reference source's jad file is used. It is combined with
    // the device name in the node to form a per-device base name.
    String jadPathString = referenceVersion.getReferenceSource().getJadFile().getAbsolutePath();
    IPath jadPath = new Path(jadPathString);
    String jadFileName = JadUtil.generateJadFileName(jadPath.lastSegment(), targetBuildNode.getDevice().getDeviceName());
    // Both files share one base name. If JadUtil returns B, the build gets B.jad and B.jar.
    String jadFileNameWithExtension = jadFileName + ".jad";
    String jarFileNameWithExtension = jadFileName + ".jar";

    ITargetBuild targetBuild = new TargetBuild(targetBuildNode.getFriendlyName(),
                                               targetBuildNode.getId(),
                                               rootDirectory,
                                               configFile,
                                               referenceVersion,
                                               new TargetDevice(createJumpDeviceFromNode(targetBuildNode.getDevice())),
                                               jadFileNameWithExtension,
                                               jarFileNameWithExtension);
    return targetBuild;
  }

  /**
   * Works out where the reference source's root lies relative to the reference version's root.
   * That root and the jad, resource and source entries are then written into one link node.
   */
  private JumpProjectMetaEclipseProjectLinkNode createEclipseProjectLinkNode(IReferenceVersion referenceVersion)
    throws JumpProjectDescriptionException {
    IReferenceSource referenceSource = referenceVersion.getReferenceSource();
    JumpProjectValidationUtil.validateReferenceSource(referenceSource);

    JumpProjectMetaEclipseProjectLinkNode eclipseProjectLinkNode = new JumpProjectMetaEclipseProjectLinkNode();
    File referenceSourceRootDirectory = null;

    // There are three cases. An absolute root on the same drive is re-expressed as version root
    // plus relative path. An absolute root on another drive is kept as is. A relative root is
    // taken as relative to the version root.
    if (referenceSource.getReferenceSourceRootDirectory().isAbsolute()) {
      File referenceVersionRootDirectory = referenceVersion.getRootDirectory();
      File referenceSourceOldRootDirectory = referenceSource.getReferenceSourceRootDirectory();
      if (PathUtil.isBothInSameDrive(referenceVersionRootDirectory, referenceSourceOldRootDirectory)) {
        referenceSourceRootDirectory = new File(referenceVersion.getRootDirectory(),
                                                getRelativePath(referenceVersion.getRootDirectory(),
                                                                referenceSource.getReferenceSourceRootDirectory()));
      } else {
        // A root on a different drive has no relative path to the version root, so the absolute
        // location stays, and the later getRelativePath call writes it out as an absolute string.
        referenceSourceRootDirectory = referenceSourceOldRootDirectory;
      }
    } else {
      referenceSourceRootDirectory = new File(referenceVersion.getRootDirectory(),
                                              referenceSource.getReferenceSourceRootDirectory().getPath());
    }

    // The jad file and resource directory are passed with src false, so they may lie outside the
    // root. Source directories are passed with src true, which requires them to lie inside it
    // unless the source is lateral.
    try {
      // Load the jad file node
      JumpProjectMetaFileEntryNode jadFileNode = createFileEntryNode(referenceSource,
                                                                     referenceSourceRootDirectory,
                                                                     false,
                                                                     referenceSource.getJadFile());
      // Load the resource directory node
      JumpProjectMetaFileEntryNode resDir = createFileEntryNode(referenceSource,
                                                                referenceSourceRootDirectory,
                                                                false,
                                                                referenceSource.getResourceDirectory());
      // Load the source directories node
      JumpProjectMetaFileEntryNode srcDir = createFileEntryNode(referenceSource,
                                                                referenceSourceRootDirectory,
                                                                true,
                                                                referenceSource.getSourceDirectories());
      // Overrides the flag that createFileEntryNode computed. The source entry is always marked as
      // inside the project, so on reading its paths are joined to the project root.
      srcDir.setInsideProject(true);

      eclipseProjectLinkNode.setId(referenceSource.getId());
      // For a root inside the version root this is a relative path, and "." if the two are the
      // same. For a root on another drive it is the absolute path.
      eclipseProjectLinkNode.setRootDir(getRelativePath(referenceVersion.getRootDirectory(), referenceSourceRootDirectory));
      eclipseProjectLinkNode.setJadFile(jadFileNode);
      eclipseProjectLinkNode.setSrcDir(srcDir);
      eclipseProjectLinkNode.setResDir(resDir);
    } catch (JumpValidationException e) {
      throw new JumpProjectDescriptionException(e);
    }
    return eclipseProjectLinkNode;
  }

  /**
   * Builds one entry node holding a path for each child file, relative to parentFile. For
   * non-lateral sources, src true means every child must lie under parentFile or a
   * JumpProjectDescriptionException is thrown.
   */
  private JumpProjectMetaFileEntryNode createFileEntryNode(IReferenceSource referenceSource, File parentFile, boolean src, File... childFiles)
    throws JumpValidationException, JumpProjectDescriptionException {
    JumpProjectMetaFileEntryNode result = new JumpProjectMetaFileEntryNode();

    for (File childFile : childFiles) {
      String filePath = "";
      boolean isRelative = true;
      if (!isLateralJump(referenceSource)) {
        if (src && !JumpCommonCoreFileUtils.directoryOrSubdirectoryContainsFile(parentFile, childFile)) {
          throw new JumpProjectDescriptionException("The source directory [" + childFile.getAbsolutePath() + "] is not relative to the Jump reference source [" + parentFile.getAbsolutePath() + "]");
        }
        // Non-lateral: the path comes from the containment utilities, and isRelative records
        // whether the child really lies under parentFile. Lateral: getRelativePath is used and
        // isRelative stays true.
        filePath = JumpCommonCoreFileUtils.getRelativeChildFilepath(parentFile, childFile);
        isRelative = JumpCommonCoreFileUtils.directoryOrSubdirectoryContainsFile(parentFile, childFile);
      } else {
        filePath = getRelativePath(parentFile, childFile);
      }
      // Only relative paths get '/' separators, so they read the same on any host. Paths that are
      // not relative keep their native form.
      if (isRelative) {
        filePath = FilenameUtils.separatorsToUnix(filePath);
      }
      result.addFile(filePath);
      // Each child overwrites the flag, so for several children the last child's containment
      // result is the one that stays on the node.
      result.setInsideProject(isRelative);
    }

    return result;
  }

  /**
   * Decides lateral status from the id prefix alone. The source's directories are not looked at.
   */
  private boolean isLateralJump(IReferenceSource referenceSource) {
    return referenceSource.getId().startsWith(WEAVED_SOURCE_FOLDER_PREFIX);
  }

  /**
   * Returns the relative path from file to targetFile when both are on the same drive, with an
   * empty result replaced by "." (for example, when the two denote the same directory). Otherwise
   * it returns targetFile's own string, which keeps its absolute path.
   */
  private String getRelativePath(File file, File targetFile) {
    String ret = null;
    if (PathUtil.isBothInSameDrive(file, targetFile)) {
      ret = PathUtil.getRelativePath(file, targetFile);
      if (StringUtils.isEmpty(ret)) {
        ret = ".";
      }
    } else {
      ret = targetFile.toString();
    }
    return ret;
  }

  /**
   * Reverses createEclipseProjectLinkNode. The jad, source and resource entries are resolved to
   * usable paths, and an EclipseProjectLink is built from them and the stored root and id.
   */
  private IReferenceSource createEclipseProjectLinkFromNode(JumpProjectMetaEclipseProjectLinkNode eclipseProjectLinkNode, File refVersionRootDir)
    throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateReferenceSource(eclipseProjectLinkNode);

    IReferenceSource referenceSource = null;
    try {
      String jadFilePath = getAbsolutePathToJadFile(eclipseProjectLinkNode, refVersionRootDir);
      // Source paths are joined to the project root only if the node's insideProject flag is set.
      // Otherwise the stored strings pass through unchanged.
      String[] srcDirPaths = getAbsolutePathsToFiles(eclipseProjectLinkNode,
                                                     refVersionRootDir,
                                                     getAllFileAsArrayFromFileEntryNode(eclipseProjectLinkNode.getSrcDir(), "src directory"),
                                                     eclipseProjectLinkNode.getSrcDir().isInsideProject());
      String[] resDirPaths = getAbsolutePathsToFiles(eclipseProjectLinkNode,
                                                     refVersionRootDir,
                                                     getAllFileAsArrayFromFileEntryNode(eclipseProjectLinkNode.getResDir(), "res directory"),
                                                     eclipseProjectLinkNode.getResDir().isInsideProject());
      // Only the first resource path is used. If the entry has no paths, the resource directory is
      // an empty string.
      String resDirPath = "";
      if (resDirPaths.length > 0) {
        resDirPath = resDirPaths[0];
      }
      referenceSource = new EclipseProjectLink(eclipseProjectLinkNode.getRootDir(),
                                               eclipseProjectLinkNode.getId(),
                                               jadFilePath,
                                               srcDirPaths,
                                               resDirPath);
    } catch (FileNotFoundException e) {
      throw new JumpProjectDescriptionException(e.getLocalizedMessage());
    }
    return referenceSource;
  }

  /**
   * Takes the first stored jad path without validating the entry. If it is marked inside the
   * project, the path is joined to the reference project root. Otherwise File.getAbsolutePath
   * resolves it against the process's working directory.
   */
  private String getAbsolutePathToJadFile(JumpProjectMetaEclipseProjectLinkNode eclipseProjectLinkNode, File refVersionRootDir)
    throws JumpProjectDescriptionException {
    File referenceProjectRoot = getReferenceProjectRoot(refVersionRootDir, new File(eclipseProjectLinkNode.getRootDir()));
    File jadFile = new File(getFirstFileFromFileEntryNode(eclipseProjectLinkNode.getJadFile(), "jad file", false));
    if (referenceProjectRoot != null && eclipseProjectLinkNode.getJadFile().isInsideProject()) {
      return new File(referenceProjectRoot, jadFile.getPath()).getPath();
    }
    return jadFile.getAbsolutePath();
  }

  /**
   * A relative link root is resolved under the reference version's root; an absolute one is
   * returned unchanged. For example, root "../proj" under /ws/v1 gives /ws/v1/../proj, because
   * File does not normalise the path.
   */
  public static File getReferenceProjectRoot(File refVersionRootDir, File eclipseProjectLinkNodeRoot) {
    if (!eclipseProjectLinkNodeRoot.isAbsolute()) {
      return new File(refVersionRootDir, eclipseProjectLinkNodeRoot.getPath());
    } else {
      return eclipseProjectLinkNodeRoot;
    }
  }

  /**
   * When insideProject is set, each path is joined to the reference project root into a new array
   * of the same length. Otherwise the caller's array itself is returned.
   */
  private String[] getAbsolutePathsToFiles(JumpProjectMetaEclipseProjectLinkNode eclipseProjectLinkNode,
                                           File refVersionRootDir,
                                           String[] filePaths, 
                                           boolean insideProject)
    throws JumpProjectDescriptionException {
    String[] result = new String[filePaths.length];
    File referenceProjectRoot = getReferenceProjectRoot(refVersionRootDir, new File(eclipseProjectLinkNode.getRootDir()));
    if (referenceProjectRoot != null && insideProject) {
      for (int i = 0; i < filePaths.length; i++) {
        String filePath = filePaths[i];
        result[i] = new File(referenceProjectRoot, filePath).getPath();
      }
    } else {
      result = filePaths;
    }
    return result;
  }

  /**
   * Returns the entry's first file. Validation is run only when validate is true.
   */
  private String getFirstFileFromFileEntryNode(JumpProjectMetaFileEntryNode node, String name, boolean validate)
    throws JumpProjectDescriptionException {
    if (validate) {
      JumpProjectValidationUtil.validateFileEntryNode(node, name);
    }
    return node.getFiles().get(0);
  }

  /**
   * Always validates the entry, then copies its files into an array in list order.
   */
  private String[] getAllFileAsArrayFromFileEntryNode(JumpProjectMetaFileEntryNode node, String name)
    throws JumpProjectDescriptionException {
    JumpProjectValidationUtil.validateFileEntryNode(node, name);
    return node.getFiles().toArray(new String[0]);
  }
}
