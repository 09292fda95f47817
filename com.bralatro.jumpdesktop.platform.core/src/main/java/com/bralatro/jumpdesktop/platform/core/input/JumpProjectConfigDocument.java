/*
 * Reads, writes and upgrades a project's "jump.project" XML file through XMLBeans-generated types.
 * openJumpProject parses the file and walks reference builds, reference versions and target builds
 * to build the in-memory JumpProject. Along the way it resolves each reference source's stored
 * paths against the project root, the reference root and, when files are missing, the Eclipse
 * workspace. saveJumpProject does the reverse: holding a one-permit semaphore, it rebuilds a fresh
 * document from the model, sorts every collection by id, and stores paths relative where it can.
 * upgradeJumpProjectToCurrentPlatform rewrites a "1.0.0" file for the current platform, shortening
 * absolute Eclipse link entries before it saves.
 */
package com.bralatro.jumpdesktop.platform.core.input;

import com.solviza.jump.doc.project.xml.DeviceType;
import com.solviza.jump.doc.project.xml.EclipseProjectLinkType;
import com.solviza.jump.doc.project.xml.EclipseProjectLinkType.JadFile;
import com.solviza.jump.doc.project.xml.EclipseProjectLinkType.ResDir;
import com.solviza.jump.doc.project.xml.EclipseProjectLinkType.SrcDir;
import com.solviza.jump.doc.project.xml.JumpProjectDocument;
import com.solviza.jump.doc.project.xml.JumpProjectLinkType;
import com.solviza.jump.doc.project.xml.JumpProjectType;
import com.solviza.jump.doc.project.xml.ReferenceBuildType;
import com.solviza.jump.doc.project.xml.ReferenceSourceType;
import com.solviza.jump.doc.project.xml.ReferenceVersionType;
import com.solviza.jump.doc.project.xml.TargetBuildType;
import com.bralatro.jumpdesktop.platform.core.AppVersion;
import com.bralatro.jumpdesktop.platform.core.EclipseProjectLink;
import com.bralatro.jumpdesktop.platform.core.JumpProject;
import com.bralatro.jumpdesktop.platform.core.JumpProjectLink;
import com.bralatro.jumpdesktop.platform.core.PlatformVersion;
import com.bralatro.jumpdesktop.platform.core.ReferenceBuild;
import com.bralatro.jumpdesktop.platform.core.ReferenceVersion;
import com.bralatro.jumpdesktop.platform.core.TargetBuild;
import com.bralatro.jumpdesktop.platform.core.util.JadUtil;
import com.bralatro.jumpdesktop.platform.core.util.PathUtil;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEntity;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpWorkspace;
import com.bralatro.jumpdesktop.platform.internal.base.IPlatformVersion;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceSource;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;
import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectCreateException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpProjectOpenException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Use this class to perform config document i/o operations for jump project
 */
public class JumpProjectConfigDocument {

    /**
     * Shared by every static method here. Parse and write failures are logged through it, and in
     * several places the exception is also printed to standard error.
     */
    static Logger logger = Logger.getLogger(JumpProjectConfigDocument.class);

    /**
     * One fair permit, acquired only by saveJumpProject, so that config writes from different
     * threads run one at a time and waiting callers are served in arrival order. openJumpProject
     * and the upgrade path's saveJumpProjectDocument do not take it.
     */
    private static final Semaphore safeAvailable = new Semaphore(1, true);

    /**
     * Compares IJumpEntity elements by Id. Returns negative, zero or positive
     * int if first element id is less than, equal to, or greater
     * then the second element Id.
     * <p>
     * This comparator is used to sort collections obtained from jumpProject or
     * referenceBuild and referenceVersion, so collection elements are added in
     * predefined id order to XMLDocument (config file)
     */
    public static final Comparator<IJumpEntity> JUMP_ENTITY_COMPARATOR = new Comparator<IJumpEntity>() {
        // Two entities with equal ids compare as zero. Arrays.sort on objects is stable, so such
        // entities keep the order the set's array gave them.
        @Override
        public int compare(final IJumpEntity o1, final IJumpEntity o2) {
            // Calls compareTo on the first element's id, so an entity whose id is null throws
            // NullPointerException here and aborts the sort and the save using it.
            return o1.getId().compareTo(o2.getId());
        }
    };

    /**
     * Acts only when the stored platform version string is exactly "1.0.0"; any other version
     * returns false and leaves the disk untouched. For a 1.0.0 project, the converter runs over
     * the directory first. Then the file is reopened, the current platform version is written into
     * it, each Eclipse link's jad, src and res entries are shortened, and the file is saved.
     * Returns true if the converter succeeded or the document was reopened and saved.
     * jumpWorkspace is not read.
     */
    public static boolean upgradeJumpProjectToCurrentPlatform(
            IJumpPlatform jumpPlatform, IJumpWorkspace jumpWorkspace,
            IJumpProject jumpProject, File jumpProjectDir) {
        boolean upgraded = false;
        // This is a plain string equality, so values such as "1.0" or "1.0.0 " do not qualify and
        // the method returns false.
        if (jumpProject.getJumpPlatformVersion().getVersionString()
                .equals("1.0.0")) {
            JumpProjectConverter converter = new JumpProjectConverter(
                    jumpPlatform.getPlatformVersion().getVersionString(),
                    jumpProject.getJumpPlatformVersion().getVersionString(),
                    jumpProjectDir);
            // The converter's result only sets the flag. The document pass below runs whether or
            // not conversion succeeded.
            boolean isConverted = converter.convert();
            if (isConverted) {
                upgraded = true;
            }
            // Reopens the file after conversion so the edits below apply to the converted XML.
            // This is null when the directory or file is missing or parsing fails; then nothing is
            // saved and upgraded keeps the converter's result.
            JumpProjectDocument document = openJumpProjectDocument(jumpProjectDir);
            JumpProjectType jumpProjectType = null;
            if (document != null) {
                jumpProjectType = document.getJumpProject();
            }
            if (jumpProjectType != null) {
                jumpProjectType.setPlatformVersion(jumpPlatform
                        .getPlatformVersion().getVersionString());
                List<ReferenceBuildType> referenceBuildList = jumpProjectType
                        .getReferenceBuildList();
                if (referenceBuildList != null) {
                    for (ReferenceBuildType referenceBuildType : referenceBuildList) {
                        List<ReferenceVersionType> referenceVersionList = referenceBuildType
                                .getReferenceVersionList();
                        if (referenceVersionList != null) {
                            for (ReferenceVersionType referenceVersionType : referenceVersionList) {
                                // Only Eclipse-linked sources are shortened. For a source without
                                // an Eclipse link element, the XMLBeans getter returns null and
                                // the version is skipped.
                                EclipseProjectLinkType eclipseProjectLink = referenceVersionType
                                        .getReferenceSource()
                                        .getEclipseProjectLink();
                                if (eclipseProjectLink != null) {
                                    // Parent-folder collapsing runs first. When it rewrites the
                                    // entries, it sets their insideProject attribute, so
                                    // convertEntriesToRelativePath then leaves them alone. A
                                    // RuntimeException from either step is printed and the loop
                                    // moves on to the next version.
                                    try {
                                        removeEntriesToParentFolder(eclipseProjectLink);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        convertEntriesToRelativePath(eclipseProjectLink);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                // Saved even when no link changed, so the new platform version always reaches disk
                // once the document opened. upgraded becomes true even if the write failed,
                // because saveJumpProjectDocument swallows IOException.
                saveJumpProjectDocument(document, jumpProjectDir);
                upgraded = true;
            }
        }
        return upgraded;
    }

    /**
     * Overwrites "jump.project" in the given directory without taking the semaphore. Write errors
     * are logged and swallowed, so the caller cannot tell whether the file was written.
     */
    private static void saveJumpProjectDocument(JumpProjectDocument document,
            File jumpProjectDir) {
        File configFile = new File(jumpProjectDir, "jump.project");
        BufferedOutputStream outStream = null;
        try {
            outStream = new BufferedOutputStream(new FileOutputStream(
                    configFile));
            // Uses the same JumpDocumentManager save options as saveJumpProject, so both write
            // paths format the file alike.
            document.save(outStream, JumpDocumentManager.XML_SAFE_OPTIONS);
        } catch (IOException e) {
            logger.error("Error writing to project config file", e);
        } finally {
            try {
                if (outStream != null) {
                    // Closing a BufferedOutputStream also flushes it, which puts the buffered
                    // bytes into the file. A failure at this point is only printed.
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing for every failure: a missing directory, a path that is not
     * a directory, a missing config file, an XML error or an I/O error. The upgrade caller checks
     * for that null.
     */
    private static JumpProjectDocument openJumpProjectDocument(
            File jumpProjectDir) {
        JumpProjectDocument jumpProjectDocument = null;
        File configFile = new File(jumpProjectDir, "jump.project");
        if (jumpProjectDir.exists() && jumpProjectDir.isDirectory()
                && configFile.exists()) {
            try {
                jumpProjectDocument = JumpProjectDocument.Factory
                        .parse(configFile);
            } catch (XmlException e) {
                logger.error("Error while parsing "
                        + configFile.getAbsolutePath());
                e.printStackTrace();
            } catch (IOException e) {
                logger.error("Error while parsing "
                        + configFile.getAbsolutePath());
                e.printStackTrace();
            }
        } else {
            logger.error(jumpProjectDir
                    + " folder does not exist or config file does not exist");
        }
        return jumpProjectDocument;
    }

    /**
     * Creates IJumpProject by opening jump config file with the type of
     * JumpProjectDocument
     * 
     * @return the opened jump project
     */
    public static IJumpProject openJumpProject(IJumpPlatform jumpPlatform,
            IJumpWorkspace jumpWorkspace, File jumpProjectDir)
            throws JumpProjectOpenException {
        // The assertion is checked only when assertions are enabled. Otherwise a null workspace
        // reaches the JumpProject constructor unchecked.
        assert jumpWorkspace != null;
        JumpProject project = null;
        File configFile = new File(jumpProjectDir, "jump.project");
        if (jumpProjectDir.exists() && jumpProjectDir.isDirectory()
                && configFile.exists()) {
            try {
                JumpProjectDocument jumpPrjDoc = JumpProjectDocument.Factory
                        .parse(configFile);
                JumpProjectType jpt = jumpPrjDoc.getJumpProject();
                final String jumpProjectFriendlyName = jpt.getFriendlyName();
                final String jumpProjectId = jpt.getId();
                final IPlatformVersion platformVersion = new PlatformVersion(
                        jpt.getPlatformVersion());
                String applicationFriendlyName = jpt
                        .getApplicationFriendlyName();
                String applicationPublisherFriendlyName = jpt
                        .getApplicationPublisherFriendlyName();
                // An absent or empty application friendly name falls back to the project's
                // friendly name. The publisher name has no fallback and may stay null.
                if (applicationFriendlyName == null
                        || applicationFriendlyName.length() < 1) {
                    applicationFriendlyName = jpt.getFriendlyName();
                }
                // The project is built before its children so that each ReferenceBuild created in
                // getReferenceBuild can take it as its parent.
                project = new JumpProject(jumpProjectFriendlyName, jumpProjectId,
                        jumpProjectDir, platformVersion, jumpWorkspace,
                        configFile, applicationFriendlyName,
                        applicationPublisherFriendlyName);
                // Fills in reference builds, versions and targets. A JumpProjectOpenException for
                // an unsupported source type propagates from here, and the partly filled project
                // is discarded.
                getReferenceBuild(jumpPlatform, project, jpt);
                return project;
            } catch (XmlException e) {
                logger.error("Error while parsing "
                        + configFile.getAbsolutePath());
                e.printStackTrace();
                // XML and I/O failures both become the same JumpProjectOpenException, which
                // carries only the file path in its message; the cause is logged and printed.
                throw new JumpProjectOpenException("Error while parsing "
                        + configFile.getAbsolutePath());
            } catch (IOException e) {
                logger.error("Error while parsing "
                        + configFile.getAbsolutePath());
                e.printStackTrace();
                throw new JumpProjectOpenException("Error while parsing "
                        + configFile.getAbsolutePath());
            }
        } else {
            logger.error(jumpProjectDir
                    + " folder  does not exist or config file does not exist");
            // A missing directory and a missing config file give the same message, so callers
            // cannot tell them apart.
            throw new JumpProjectOpenException(jumpProjectDir
                    + " folder  does not exist or config file does not exist");
        }
    }

    /**
     * Rebuilds the whole document from the in-memory project and replaces the project's config
     * file with it. The platform version written is always the current platform's. IOException on
     * write becomes JumpProjectCreateException. A RuntimeException is printed and rethrown as
     * JumpProjectCreateException, so the caller learns the file may be unwritten or partly
     * written. The permit is released in every case.
     */
    public static void saveJumpProject(IJumpPlatform jumpPlatform,
            IJumpProject project) throws JumpProjectCreateException {
        assert project != null;
        // Acquired before the try block, so the finally's release only ever follows a successful
        // acquire. The uninterruptible wait means an interrupt cannot skip the acquire and leave
        // the release unmatched.
        safeAvailable.acquireUninterruptibly();
        try {
            // Starts from an empty document, so nothing from the existing file survives. Only data
            // held by the in-memory model is written back.
            JumpProjectDocument jumpPrjDoc = JumpProjectDocument.Factory
                    .newInstance();
            JumpProjectType jpt = jumpPrjDoc.addNewJumpProject();
            jpt.setFriendlyName(project.getFriendlyName());
            jpt.setId(project.getId());
            jpt.setPlatformVersion(jumpPlatform.getPlatformVersion()
                    .getVersionString());
            jpt.setApplicationFriendlyName(project
                    .getApplicationFriendlyName());
            jpt.setApplicationPublisherFriendlyName(project
                    .getApplicationPublisherFriendlyName());
            // The whole XML tree is built before the file is opened. A JumpProjectCreateException
            // for an unsupported source type therefore leaves the existing config file untouched.
            // That exception is checked, so it bypasses the RuntimeException handler below, and
            // the permit is still released.
            addReferenceBuild(jumpPlatform, project, jpt);
            BufferedOutputStream outStream = null;
            try {
                // Opening the FileOutputStream truncates the existing config file. From here on, a
                // failure can leave it empty or partly written.
                outStream = new BufferedOutputStream(new FileOutputStream(
                        project.getJumpProjectConfigDocument()));
                jumpPrjDoc.save(outStream,
                        JumpDocumentManager.XML_SAFE_OPTIONS);
                // An explicit flush pushes buffered bytes to disk while an IOException can still
                // become JumpProjectCreateException. A failure during close in the finally block
                // is only printed.
                outStream.flush();
            } catch (IOException e) {
                logger.error("Error writing to project config file", e);
                throw new JumpProjectCreateException(
                        "Error writing to project config file", e);
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (RuntimeException e) {
            // Covers runtime failures during tree building or writing, for example a null id
            // reaching the comparator, and turns them into the checked create exception.
            e.printStackTrace();
            throw new JumpProjectCreateException(
                    "Error writing to project config file", e);
        } finally {
            safeAvailable.release();
        }
    }

    /**
     * Builds one ReferenceBuild per reference build element, with its reference device, and fills
     * its versions before adding it to the project. An empty list leaves the project with no
     * builds.
     */
    private static void getReferenceBuild(IJumpPlatform jumpPlatform,
            JumpProject project, JumpProjectType jpt)
            throws JumpProjectOpenException {
        List<ReferenceBuildType> rbtList = jpt.getReferenceBuildList();
        for (ReferenceBuildType type : rbtList) {
            // Each build's directory is the project root joined with the build id; for example,
            // root /work/p and id rb1 give /work/p/rb1.
            File referenceRootDir = new File(project.getRootDirectory(),
                    type.getId());
            ReferenceDevice refDevice = new ReferenceDevice(getDevice(
                    jumpPlatform, type.getDevice()));
            final ReferenceBuild referenceBuild = new ReferenceBuild(
                    type.getFriendlyName(), type.getId(), referenceRootDir,
                    project, refDevice, type.getApplicationFriendlyName(),
                    type.getApplicationPublisherFriendlyName());
            // Versions are attached before the build is added to the project, so a build that
            // fails to open is never added.
            getReferenceVersion(jumpPlatform, project, referenceBuild, type);
            project.addReferenceBuild(referenceBuild);
        }
    }

    /**
     * Builds one ReferenceVersion per version element. Its directory is the build directory joined
     * with the version id, and its AppVersion is made from that same id string. Each version's
     * target builds are attached before the version is added to the build.
     */
    private static void getReferenceVersion(IJumpPlatform jumpPlatform,
            IJumpProject project, final ReferenceBuild referenceBuild,
            ReferenceBuildType rbt) throws JumpProjectOpenException {
        List<ReferenceVersionType> referenceVersionTypeList = rbt.getReferenceVersionList();
        for (ReferenceVersionType type : referenceVersionTypeList) {
            String versionId = type.getId();
            String friendlyName = type.getFriendlyName();
            // The source is resolved before the version is constructed because ReferenceVersion
            // takes it as a constructor argument. For a JUMP link without a root dir, this is
            // null.
            IReferenceSource refSource = getReferenceSource(jumpPlatform, 
                    project, type.getReferenceSource());
            AppVersion appVersion = new AppVersion(type.getId());
            File referenceVersionRootDir = new File(
                    referenceBuild.getRootDirectory(), versionId);
            final ReferenceVersion referenceVersion = new ReferenceVersion(
                    friendlyName, versionId, referenceVersionRootDir,
                    referenceBuild, appVersion, refSource);
            List<TargetBuildType> targetBuildTypelist = type.getTargetBuildList();
            for (TargetBuildType type2 : targetBuildTypelist) {
                // Each target build receives the absolute path of the source's jad file, from
                // which it derives its own jad and jar file names.
                ITargetBuild targetBuild = getTargetBuild(jumpPlatform, project,
                        type2, referenceVersion,
                        referenceVersion.getReferenceSource().getJadFile()
                                .getAbsolutePath());
                referenceVersion.addTargetBuild(targetBuild);
            }
            referenceBuild.addReferenceVersion(referenceVersion);
        }
    }
    
    /**
     * Converts absolute paths to relative paths, if file/folder entry in xml config
     * file is contained in referenceRootDirectory folder
     * 
     * @param eplType
     */
    private static void convertEntriesToRelativePath(EclipseProjectLinkType eplType) {
        // Acts only when the link's rootDir is absolute; a missing or relative root leaves every
        // entry unchanged. For each of res, src and jad whose insideProject attribute is unset, an
        // absolute path that PathUtil finds inside the root is replaced by its path relative to
        // the root and flagged as inside the project.
        String referenceRootDirectoryPath = eplType.getRootDir();
        if (referenceRootDirectoryPath != null) {
            File referenceRootEntry = new File(referenceRootDirectoryPath);
            if (referenceRootEntry.isAbsolute()) {
                ResDir resDir = eplType.getResDir();
                // Entries that already carry insideProject, whether true or false, are left as
                // they are.
                if (!resDir.isSetInsideProject()) {
                    File resFolderEntry = new File(resDir.getStringValue());
                    if (resFolderEntry.isAbsolute()
                            && PathUtil.isFileContainedInFolder(
                                    referenceRootEntry, resFolderEntry)) {
                        final String relativePath = PathUtil.getRelativePath(
                                referenceRootEntry, resFolderEntry);
                        resDir.setInsideProject(true);
                        resDir.setStringValue(relativePath);
                    }
                }
                SrcDir srcDir = eplType.getSrcDir();
                if (!srcDir.isSetInsideProject()) {
                    // src holds a comma-separated list, and only the first entry decides. If it
                    // lies inside the root, every entry is rewritten relative to the root,
                    // including ones that lie elsewhere.
                    String[] srcDirs = srcDir.getStringValue().split(",");
                    File srcDirEntry = new File(srcDirs[0]);
                    if (srcDirEntry.isAbsolute()
                            && PathUtil.isFileContainedInFolder(
                                    referenceRootEntry, srcDirEntry)) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < srcDirs.length; i++) {
                            if (i > 0) {
                                sb.append(",");
                            }
                            String string = srcDirs[i];
                            sb.append(PathUtil.getRelativePath(
                                    referenceRootEntry, new File(string)));
                        }
                        srcDir.setInsideProject(true);
                        srcDir.setStringValue(sb.toString());
                    }
                }
                JadFile jadFile = eplType.getJadFile();
                if (!jadFile.isSetInsideProject()) {
                    File jadFileEntry = new File(jadFile.getStringValue());
                    if (jadFileEntry.isAbsolute()
                            && PathUtil.isFileContainedInFolder(
                                    referenceRootEntry, jadFileEntry)) {
                        final String relativePath = PathUtil.getRelativePath(
                                referenceRootEntry, jadFileEntry);
                        jadFile.setInsideProject(true);
                        jadFile.setStringValue(relativePath);
                    }
                }
            }
        }
    }

    /**
     * When none of the three entries has insideProject set, and res, jad and the first src entry
     * share the same parent folder, each entry is cut to its last name and flagged as inside the
     * project. Example: res /a/b/res, jad /a/b/app.jad and src /a/b/src,/x/gen become "res",
     * "app.jad" and "src,gen". A single-name res entry has no parent, so the comparison throws
     * NullPointerException, which the upgrade loop catches and prints.
     */
    private static void removeEntriesToParentFolder(
            EclipseProjectLinkType eplType) {
        ResDir resDir = eplType.getResDir();
        JadFile jadFile = eplType.getJadFile();
        SrcDir srcDir = eplType.getSrcDir();
        if (!resDir.isSetInsideProject() && !jadFile.isSetInsideProject()
                && !srcDir.isSetInsideProject()) {
            File res = new File(resDir.getStringValue());
            File jad = new File(jadFile.getStringValue());
            // Only the first src entry takes part in the parent check, but every src entry is
            // reduced to its name below.
            File src = new File(srcDir.getStringValue().split(",")[0]);
            if (res.getParentFile().equals(jad.getParentFile())
                    && res.getParentFile().equals(src.getParentFile())) {
                resDir.setInsideProject(true);
                resDir.setStringValue(res.getName());
                jadFile.setInsideProject(true);
                jadFile.setStringValue(jad.getName());
                String[] srcDirs = srcDir.getStringValue().split(",");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < srcDirs.length; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    String string = srcDirs[i];
                    sb.append(new File(string).getName());
                }
                srcDir.setInsideProject(true);
                srcDir.setStringValue(sb.toString());
            }
        }
    }

    /**
     * Builds the in-memory source for one reference version according to the project type. For an
     * Eclipse link, it settles the root directory, the jad file, the src list and the res
     * directory, then constructs an EclipseProjectLink. If that constructor throws
     * FileNotFoundException, workspace relocation is tried with one retry, and after that an
     * unchecked link is built. A JUMP link maps directly when it has a root dir, and is null
     * otherwise. JAD_JAR and JAD_SRC_RES throw. The link element is changed in memory along the
     * way but never saved here.
     */
    private static IReferenceSource getReferenceSource(IJumpPlatform jumpPlatform,
            IJumpProject jumpProject, ReferenceSourceType referenceSourceType)
            throws JumpProjectOpenException {
        JadFile jadFile = null;
        String jadFileString = null;
        String sourceDirString = null;
        String resDirString = null;
        IReferenceSource referenceSource = null;
        if (referenceSourceType.getProjectType().equals(
                ReferenceSourceType.ProjectType.ECLIPSE_PROJECT)) {
            EclipseProjectLinkType eplType = referenceSourceType
                    .getEclipseProjectLink();
            String referenceRootDirectoryPath = eplType.getRootDir();
            // A missing or empty rootDir is looked up as a workspace member named by the link id.
            // When found, its location is written back into the element so the resolution below
            // reads it.
            if (referenceRootDirectoryPath == null
                    || referenceRootDirectoryPath.isEmpty()) {
                // get root dir from Eclipse
                IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(eplType.getId());
                if (resource != null) {
                    referenceRootDirectoryPath = resource.getLocation().toString();
                    eplType.setRootDir(referenceRootDirectoryPath);
                } else {
                    logger.error("Cannot find reference project " + eplType.getId());
                    // With no such workspace member, this returns at once an unchecked link whose
                    // root is the missing or empty value and whose entries are resolved against
                    // the JUMP project root alone.
                    return EclipseProjectLink.getUncheckedEclipseProjectLink(
                            referenceRootDirectoryPath, 
                            eplType.getId(), 
                            JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(jumpProject.getRootDirectory(), 
                                    null, eplType.getJadFile().getStringValue()), 
                           JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(jumpProject.getRootDirectory(), 
                                   null, eplType.getSrcDir().getStringValue()), 
                           JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(jumpProject.getRootDirectory(), 
                                   null, eplType.getResDir().getStringValue()));
                }
            }
            // A relative rootDir is resolved against the JUMP project folder; no reference root
            // exists yet at this point.
            String referenceRootDirString = JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(
                    jumpProject.getRootDirectory(), null,
                    eplType.getRootDir());
            File referenceRootDir = null;
            try {
                referenceRootDir = new File(referenceRootDirString);
            } catch (RuntimeException e2) {
                e2.printStackTrace();
            }

            // If the computed root does not exist, the workspace project named by the id replaces
            // it and is written back to the element. When that project is not found either,
            // processing continues with the missing root.
            if (!referenceRootDir.exists()) {
                logger.error("Calculated reference root directory does not exist");
                // fall back to the location of the Eclipse project with the same id
                IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(eplType.getId());
                if (resource != null) {
                    referenceRootDir = new File(resource.getLocation().toString());
                    eplType.setRootDir(referenceRootDir.getAbsolutePath());
                } else {
                    logger.error("Eclipse cannot find reference project " + eplType.getId());
                }
            }
            // A jad flagged as inside the project is joined to the reference root and made
            // absolute. Otherwise the stored value is used as is and resolved later against the
            // project and reference roots.
            jadFile = eplType.getJadFile();
            if (jadFile != null) {
                // check if jad file is returned for outside root directory
                if (jadFile.isSetInsideProject()) {
                    // jad file is inside rootdirectory
                    File file = new File(referenceRootDir, jadFile.getStringValue());
                    jadFileString = file.getAbsolutePath();
                } else {
                    jadFileString = jadFile.getStringValue();
                }
            } else {
                // if jad is not set at all, ie is null, we use jad template
                // that is specific to JumpPlatform
                jadFileString = jumpPlatform.getJumpPlatformResourceManager()
                        .getJadFileTemplate().getAbsolutePath();
                JadFile file = eplType.addNewJadFile();
                file.setStringValue(jadFileString);
                file.setInsideProject(false);
            }
            SrcDir srcDir = eplType.getSrcDir();
            // Both branches read the same raw value. Which root a src entry belongs to is settled
            // later, in getCorrectFileEntryFromXMLDocument, which tries the JUMP project root
            // first and then the reference root.
            if (srcDir.isSetInsideProject()) {
                // src dir is inside rootdirectory
                sourceDirString = srcDir.getStringValue();
            } else {
                sourceDirString = srcDir.getStringValue();
            }
            ResDir resDir = eplType.getResDir();
            if (resDir.isSetInsideProject()) {
                // res dir is inside rootdirectory
                resDirString = resDir.getStringValue();
            } else {
                resDirString = resDir.getStringValue();
            }
            try {
                // The root passed here is the string resolved from the element's rootDir; the
                // workspace fallback applied after the existence check reaches only the entry
                // resolution, through referenceRootDir. The src list is split on commas, and each
                // entry is resolved on its own.
                referenceSource = new EclipseProjectLink(
                        referenceRootDirString, eplType.getId(),
                        JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(
                                jumpProject.getRootDirectory(), referenceRootDir,
                                jadFileString),
                        getCorrectFileEntryFromXMLDocument(
                                jumpProject.getRootDirectory(), referenceRootDir,
                                sourceDirString.split(",")),
                        JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(
                                jumpProject.getRootDirectory(), referenceRootDir,
                                resDirString));
            } catch (FileNotFoundException e) {
                // Construction failed on a missing file. Relocate the entries through the
                // workspace project and retry once, reading root, jad, src and res again from the
                // updated element.
                if (resolveJumpProjectPaths(eplType)) {
                    try {
                        // The retry reads rootDir, jad, src and res again from the element, which
                        // now holds the relocated absolute paths.
                        referenceSource = new EclipseProjectLink(
                                JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(
                                        jumpProject.getRootDirectory(), 
                                        referenceRootDir,
                                        eplType.getRootDir()), 
                                eplType.getId(),
                                JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(
                                        jumpProject.getRootDirectory(), 
                                        referenceRootDir,
                                        eplType.getJadFile().getStringValue()),
                                        getCorrectFileEntryFromXMLDocument(
                                                jumpProject.getRootDirectory(), 
                                                referenceRootDir,
                                                eplType.getSrcDir()
                                                .getStringValue().split(",")),
                                                JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(
                                                        jumpProject.getRootDirectory(), 
                                                        referenceRootDir,
                                                        eplType.getResDir()
                                                        .getStringValue()));
                    } catch (FileNotFoundException e1) {
                        // A second FileNotFoundException gives an unchecked link built from the
                        // relocated values. The src string is passed whole rather than split, and
                        // a null reference root becomes a null root path.
                        referenceSource = EclipseProjectLink
                                .getUncheckedEclipseProjectLink(
                                        (referenceRootDir == null ? null
                                                : referenceRootDir
                                                        .getAbsolutePath()),
                                        eplType.getId(),
                                        JumpProjectDocumentVerifier
                                                .getCorrectFileEntryFromXMLDocument(
                                                        jumpProject
                                                                .getRootDirectory(),
                                                        referenceRootDir,
                                                        eplType.getJadFile().getStringValue()),
                                        JumpProjectDocumentVerifier
                                                .getCorrectFileEntryFromXMLDocument(
                                                        jumpProject
                                                                .getRootDirectory(),
                                                        referenceRootDir,
                                                        eplType
                                                                .getSrcDir()
                                                                .getStringValue()),
                                        JumpProjectDocumentVerifier
                                                .getCorrectFileEntryFromXMLDocument(
                                                        jumpProject
                                                                .getRootDirectory(),
                                                        referenceRootDir,
                                                        eplType
                                                                .getResDir()
                                                                .getStringValue()));
                    }
                } else {
                    // This is reached when relocation returned false. It uses the jad string
                    // computed before relocation, which can differ from the element if
                    // resolveJumpProjectPaths had already replaced the jad before failing on src
                    // or res.
                    referenceSource = EclipseProjectLink
                            .getUncheckedEclipseProjectLink(
                                    (referenceRootDir == null ? null
                                            : referenceRootDir
                                                    .getAbsolutePath()),
                                    eplType.getId(),
                                    JumpProjectDocumentVerifier
                                            .getCorrectFileEntryFromXMLDocument(
                                                    jumpProject
                                                            .getRootDirectory(),
                                                    referenceRootDir,
                                                    jadFileString),
                                    JumpProjectDocumentVerifier
                                            .getCorrectFileEntryFromXMLDocument(
                                                    jumpProject
                                                            .getRootDirectory(),
                                                    referenceRootDir,
                                                    eplType
                                                            .getSrcDir()
                                                            .getStringValue()),
                                    JumpProjectDocumentVerifier
                                            .getCorrectFileEntryFromXMLDocument(
                                                    jumpProject
                                                            .getRootDirectory(),
                                                    referenceRootDir,
                                                    eplType
                                                            .getResDir()
                                                            .getStringValue()));
                }
            }
        } else if (referenceSourceType.getProjectType().equals(
                ReferenceSourceType.ProjectType.JUMP_PROJECT)) {
            JumpProjectLinkType jplType = referenceSourceType
                    .getJumpProjectLink();
            // A JUMP link without a root dir leaves the source null, and that null is passed into
            // the ReferenceVersion.
            if (jplType.getRootDir() != null) {
                // Only the root dir is resolved against the JUMP project root. The id, reference,
                // version, target and jad values are passed as stored strings.
                referenceSource = new JumpProjectLink(
                        new File(
                                JumpProjectDocumentVerifier.getCorrectFileEntryFromXMLDocument(
                                        jumpProject.getRootDirectory(), 
                                        null,
                                        jplType.getRootDir())),
                        jplType.getId(), 
                        jplType.getReference(), 
                        jplType.getVersion(),
                        jplType.getTarget(),
                        jplType.getJadFile());
            }
        } else if (referenceSourceType.getProjectType().equals(
                ReferenceSourceType.ProjectType.JAD_JAR)) {
            // Opening a project with a JAD_JAR or JAD_SRC_RES source ends in
            // JumpProjectOpenException. A type matching none of the four branches returns null.
            throw new JumpProjectOpenException("NOT SUPPORTED YET");
        } else if (referenceSourceType.getProjectType().equals(
                ReferenceSourceType.ProjectType.JAD_SRC_RES)) {
            throw new JumpProjectOpenException("NOT SUPPORTED YET");
        }
        return referenceSource;
    }

    /**
     * A target build's directory is the version directory joined with the target id. The jad and
     * jar names share one stem, which JadUtil builds from the source jad's file name and the
     * target device's friendly name; ".jad" and ".jar" are then appended to that stem. project is
     * not read here.
     */
    private static ITargetBuild getTargetBuild(IJumpPlatform jumpPlatform,
            IJumpProject project, TargetBuildType targetBuildType,
            IReferenceVersion referenceVersion, String jadPathString)
            throws JumpProjectOpenException {
        String friendlyName = targetBuildType.getFriendlyName();
        String id = targetBuildType.getId();
        File rootDir = new File(referenceVersion.getRootDirectory(), id);
        TargetDevice targetDevice = new TargetDevice(getDevice(jumpPlatform,
                targetBuildType.getDevice()));
        // The file stores only the config file's name, which addTargetBuild writes with getName().
        // The file is resolved here inside the target build's directory.
        File targetConfigFile = new File(rootDir,
                targetBuildType.getTargetConfigFile());
        IPath jadPath = new Path(jadPathString);
        final String jadFileName = JadUtil.generateJadFileName(
                jadPath.lastSegment(), targetDevice.getDevice()
                        .getFriendlyName());
        final String jadFileNameWithExtension = jadFileName + ".jad";
        final String jarFileName = jadFileName + ".jar";
        ITargetBuild targetBuild = new TargetBuild(friendlyName, id, rootDir,
                targetConfigFile, referenceVersion, targetDevice,
                jadFileNameWithExtension, jarFileName);
        return targetBuild;
    }

    /**
     * Copies the five device fields straight into a new Device. jumpPlatform is not consulted, so
     * no lookup against known platform devices happens, and the declared exception is never thrown
     * here.
     */
    private static Device getDevice(IJumpPlatform jumpPlatform,
            DeviceType deviceType) throws JumpProjectOpenException {
        Device device = null;
        device = new Device(deviceType.getDeviceId(),
                deviceType.getDeviceName(), deviceType.getDeviceAlias(),
                new DeviceManufacturer(deviceType.getManufacturerId(),
                        deviceType.getManufacturerName()));
        return device;
    }

    /**
     * Writes builds in id order, so the element order in the file is the same on every save
     * regardless of set iteration order. Each build then writes its device and, recursively, its
     * versions, sources and targets.
     */
    private static void addReferenceBuild(IJumpPlatform jumpPlatform,
            IJumpProject project, JumpProjectType jpt)
            throws JumpProjectCreateException {
        Set<IReferenceBuild> referenceBuilds = project.getReferenceBuilds();
        IReferenceBuild[] referenceBuildsArray = new IReferenceBuild[referenceBuilds.size()];
        // toArray fills the presized array and returns it, so the array always holds exactly the
        // set's elements.
        referenceBuildsArray = referenceBuilds.toArray(referenceBuildsArray);
        Arrays.sort(referenceBuildsArray, JUMP_ENTITY_COMPARATOR);
        for (IReferenceBuild build : referenceBuildsArray) {
            ReferenceBuildType rbt = jpt.addNewReferenceBuild();
            rbt.setFriendlyName(build.getFriendlyName());
            rbt.setId(build.getId());
            rbt.setApplicationFriendlyName(build.getApplicationFriendlyName());
            rbt.setApplicationPublisherFriendlyName(build
                    .getApplicationPublisherFriendlyName());
            // The reference device is written with the same field mapping that getDevice reads
            // back on open.
            addDevice(build.getReferenceDevice().getDevice(),
                    rbt.addNewDevice());
            addReferenceVersion(jumpPlatform, project, build, rbt);
        }
    }

    private static void addReferenceVersion(IJumpPlatform jumpPlatform,
            IJumpProject project, IReferenceBuild referenceBuild,
            ReferenceBuildType rbt) throws JumpProjectCreateException {
        Set<IReferenceVersion> referenceVersions = referenceBuild
                .getReferenceVersions();
        IReferenceVersion[] referenceVersionsArray = new IReferenceVersion[referenceVersions
                .size()];
        referenceVersionsArray = referenceVersions
                .toArray(referenceVersionsArray);
        Arrays.sort(referenceVersionsArray, JUMP_ENTITY_COMPARATOR);
        if (referenceVersionsArray != null) {
            for (IReferenceVersion version : referenceVersionsArray) {
                ReferenceVersionType rvt = rbt.addNewReferenceVersion();
                rvt.setFriendlyName(version.getFriendlyName());
                rvt.setId(version.getId());
                // Each version writes its source element first and then its target builds. An
                // unsupported source type throws here and stops the whole save.
                addReferenceSource(jumpPlatform, project, version, rvt);
                addTargetBuild(jumpPlatform, project, version, rvt);
            }
        }
    }

    /**
     * Used for Eclipse root dirs and every JUMP link path. When PathUtil reports the target is on
     * the same drive as the project root, the value is relative to that root; otherwise it is the
     * target's path as given. On open, relative entries are resolved against the project root
     * again, so the two sides round-trip.
     */
    private static String getCorrectFileEntryForXMLDocument(
            File jumpProjectRoot, File targetFile) {
        String ret = null;
        if (PathUtil.isBothInSameDrive(jumpProjectRoot, targetFile)) {
            ret = PathUtil.getRelativePath(jumpProjectRoot, targetFile);
        } else {
            ret = targetFile.toString();
        }
        return ret;
    }

    /**
     * Makes a three-way choice. A jad inside the reference root is stored relative to it with
     * insideProject true. Otherwise, on the same drive as the project root, it is stored relative
     * to the project root with insideProject false. Otherwise it is stored as an absolute path
     * with insideProject false. A null reference root skips the first case.
     */
    private static void storeCorrectJadFileEntryForXMLDocument(
            EclipseProjectLinkType eplType, File referenceProjectRoot,
            File jumpProjectRoot, File jadFile) {

        JadFile jadFileType = eplType.addNewJadFile();
        if ((referenceProjectRoot != null)
                && PathUtil.isFileContainedInFolder(referenceProjectRoot,
                        jadFile)) {
            jadFileType.setInsideProject(true);
            jadFileType.setStringValue(PathUtil.getRelativePath(
                    referenceProjectRoot, jadFile));
        } else if (PathUtil.isBothInSameDrive(jumpProjectRoot, jadFile)) {
            jadFileType.setInsideProject(false);
            jadFileType.setStringValue(PathUtil.getRelativePath(
                    jumpProjectRoot, jadFile));
        } else {
            jadFileType.setInsideProject(false);
            jadFileType.setStringValue(jadFile.getAbsolutePath());
        }
    }

    /**
     * Uses the same three-way rule as the jad, but only the first source directory decides; every
     * directory is then written in that same form and joined with commas. An empty array throws at
     * the index-0 access.
     */
    private static void storeCorrectSourceDirEntryForXMLDocument(
            EclipseProjectLinkType eplType, File referenceProjectRoot,
            File jumpProjectRoot, File[] sourceDirs) {
        SrcDir srcDirType = eplType.addNewSrcDir();
        if ((referenceProjectRoot != null)
                && PathUtil.isFileContainedInFolder(referenceProjectRoot,
                        sourceDirs[0])) {
            srcDirType.setInsideProject(true);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sourceDirs.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(PathUtil.getRelativePath(referenceProjectRoot,
                        sourceDirs[i]));
            }
            srcDirType.setStringValue(sb.toString());
        } else if (PathUtil.isBothInSameDrive(jumpProjectRoot, sourceDirs[0])) {
            srcDirType.setInsideProject(false);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sourceDirs.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(PathUtil.getRelativePath(jumpProjectRoot,
                        sourceDirs[i]));
            }
            srcDirType.setStringValue(sb.toString());
        } else {
            srcDirType.setInsideProject(false);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sourceDirs.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(sourceDirs[i].getAbsolutePath());
            }
            srcDirType.setStringValue(sb.toString());
        }
    }

    /**
     * Uses the same three-way rule as the jad, applied to the single resource directory.
     */
    private static void storeCorrectResourceDirEntryForXMLDocument(
            EclipseProjectLinkType eplType, File referenceProjectRoot,
            File jumpProjectRoot, File resourceDir) {

        ResDir resDirType = eplType.addNewResDir();
        if ((referenceProjectRoot != null)
                && PathUtil.isFileContainedInFolder(referenceProjectRoot,
                        resourceDir)) {
            resDirType.setInsideProject(true);
            resDirType.setStringValue(PathUtil.getRelativePath(
                    referenceProjectRoot, resourceDir));
        } else if (PathUtil.isBothInSameDrive(jumpProjectRoot, resourceDir)) {
            resDirType.setInsideProject(false);
            resDirType.setStringValue(PathUtil.getRelativePath(jumpProjectRoot,
                    resourceDir));
        } else {
            resDirType.setInsideProject(false);
            resDirType.setStringValue(resourceDir.getAbsolutePath());
        }
    }

    /**
     * Resolves each stored entry. A relative entry is canonicalized against the JUMP project root;
     * if that file does not exist and a reference root is given, the reference root is used
     * instead. Absolute entries pass through unchanged. Example: project /p, reference /r and
     * entry "src" give /p/src if it exists, otherwise the canonical /r/src. A null array returns
     * null.
     */
    private static String[] getCorrectFileEntryFromXMLDocument(
            File jumpProjectRoot, File referenceProjectRoot, String[] targetFiles) {
        String ret[] = null;
        if (targetFiles != null) {
            ret = new String[targetFiles.length];
            for (int i = 0; i < ret.length; i++) {
                if (PathUtil.isPathRelative(targetFiles[i])) {
                    try {
                        ret[i] = new File(jumpProjectRoot, targetFiles[i])
                                .getCanonicalFile().getPath();
                    } catch (IOException e) {
                        // A canonicalization failure leaves this entry null and also skips the
                        // reference-root attempt, because that attempt requires a non-null value.
                        ret[i] = null;
                        e.printStackTrace();
                    }
                    // If the reference-root path does not exist either, it is kept anyway;
                    // existence is checked only for the project-root candidate.
                    if ((ret[i] != null) && !new File(ret[i]).exists()) {
                        if (referenceProjectRoot != null) {
                            try {
                                ret[i] = new File(referenceProjectRoot,
                                        targetFiles[i]).getCanonicalFile()
                                        .getPath();
                            } catch (IOException e) {
                                ret[i] = null;
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    ret[i] = new File(targetFiles[i]).getPath();
                }
            }
            return ret;
        }
        return ret;
    }

    /**
     * Writes one reference source, casting the model source to the link class that matches its
     * type. For an Eclipse link, rootDir is written only if the directory exists. When it is
     * absent, open falls back to looking up the workspace project by id. JAD_JAR and JAD_SRC_RES
     * set the project type and then throw, which aborts the save before the file is opened.
     */
    private static void addReferenceSource(IJumpPlatform jumpPlatform,
            IJumpProject project, IReferenceVersion referenceVersion,
            ReferenceVersionType referenceVersionType)
            throws JumpProjectCreateException {
        ReferenceSourceType referenceSourceType = referenceVersionType
                .addNewReferenceSource();
        if (referenceVersion.getReferenceSource().getReferenceSourceType() == IReferenceSource.ReferenceSourceType.ECLIPSE) {
            EclipseProjectLinkType eplType = referenceSourceType
                    .addNewEclipseProjectLink();
            EclipseProjectLink epl = (EclipseProjectLink) referenceVersion
                    .getReferenceSource();
            File rootDir = epl.getReferenceSourceRootDirectory();
            if ((rootDir != null) && rootDir.exists()) {
                eplType.setRootDir(getCorrectFileEntryForXMLDocument(
                        project.getRootDirectory(), rootDir));
            }
            eplType.setId(epl.getId());
            File jadFile = epl.getJadFile();
            File jadFileTemplate = jumpPlatform
                    .getJumpPlatformResourceManager().getJadFileTemplate();
            // File.equals compares path names, not file contents, so a copy of the template at
            // another path is still written.
            if (!jadFile.equals(jadFileTemplate)) {
                storeCorrectJadFileEntryForXMLDocument(eplType, rootDir,
                        project.getRootDirectory(), jadFile);
            }

            storeCorrectSourceDirEntryForXMLDocument(eplType, rootDir,
                    project.getRootDirectory(), epl.getSourceDirectories());
            storeCorrectResourceDirEntryForXMLDocument(eplType, rootDir,
                    project.getRootDirectory(), epl.getResourceDirectory());
            referenceSourceType
                    .setProjectType(ReferenceSourceType.ProjectType.ECLIPSE_PROJECT);
        } else if (referenceVersion.getReferenceSource()
                .getReferenceSourceType() == IReferenceSource.ReferenceSourceType.JUMP) {
            JumpProjectLinkType jplType = referenceSourceType
                    .addNewJumpProjectLink();
            JumpProjectLink jpl = (JumpProjectLink) referenceVersion
                    .getReferenceSource();
            jplType.setRootDir(getCorrectFileEntryForXMLDocument(
                    project.getRootDirectory(), jpl.getProjectRootDir()));
            jplType.setId(jpl.getId());
            jplType.setReference(jpl.getReferenceAlias());
            jplType.setVersion(jpl.getVersion());
            jplType.setTarget(jpl.getTargetAlias());
            jplType.setJadFile(getCorrectFileEntryForXMLDocument(
                    project.getRootDirectory(), jpl.getJadFile()));
            StringBuilder sb = new StringBuilder();
            // Each JUMP link source directory is relativized on its own, unlike the Eclipse case
            // where the first directory decides for all.
            for (int i = 0; i < jpl.getSourceDirectories().length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(getCorrectFileEntryForXMLDocument(
                        project.getRootDirectory(), jpl.getSourceDirectories()[i]));
            }
            jplType.setSrcDir(sb.toString());
            jplType.setResDir(getCorrectFileEntryForXMLDocument(
                    project.getRootDirectory(), jpl.getResourceDirectory()));
            referenceSourceType
                    .setProjectType(ReferenceSourceType.ProjectType.JUMP_PROJECT);
        } else if (referenceVersion.getReferenceSource()
                .getReferenceSourceType() == IReferenceSource.ReferenceSourceType.JAD_JAR) {
            referenceSourceType
                    .setProjectType(ReferenceSourceType.ProjectType.JAD_JAR);
            throw new JumpProjectCreateException("NOT SUPPORTED YET");
        } else if (referenceVersion.getReferenceSource()
                .getReferenceSourceType() == IReferenceSource.ReferenceSourceType.JAD_SRC_RES) {
            referenceSourceType
                    .setProjectType(ReferenceSourceType.ProjectType.JAD_SRC_RES);
            throw new JumpProjectCreateException("NOT SUPPORTED YET");
        }
    }

    /**
     * Writes target builds in id order. Only the config file's name is stored, so on open it must
     * sit directly inside the version directory joined with the target id.
     */
    private static void addTargetBuild(IJumpPlatform jumpPlatform,
            IJumpProject project, IReferenceVersion referenceVersion,
            ReferenceVersionType referenceVersionType)
            throws JumpProjectCreateException {
        Set<ITargetBuild> targetBuilds = referenceVersion.getTargetBuilds();
        ITargetBuild[] targetBuildsArray = new ITargetBuild[targetBuilds.size()];
        targetBuildsArray = targetBuilds.toArray(targetBuildsArray);
        Arrays.sort(targetBuildsArray, JUMP_ENTITY_COMPARATOR);
        if (targetBuildsArray != null) {
            for (ITargetBuild targetBuild : targetBuildsArray) {
                TargetBuildType tbt = referenceVersionType.addNewTargetBuild();
                tbt.setFriendlyName(targetBuild.getFriendlyName());
                tbt.setId(targetBuild.getId());
                tbt.setTargetConfigFile(targetBuild.getTargetConfigFile()
                        .getName());
                addDevice(targetBuild.getTargetDevice().getDevice(),
                        tbt.addNewDevice());
            }
        }
    }

    private static void addDevice(Device device, DeviceType dt)
            throws JumpProjectCreateException {
        // The device id is stored as its string form and passed back into the Device constructor
        // on open. The alias attribute takes the device's model.
        dt.setDeviceId(device.getDeviceId().toString());
        dt.setDeviceName(device.getFriendlyName());
        dt.setDeviceAlias(device.getModel());
        dt.setManufacturerId(device.getDeviceManufacturer().getId());
        dt.setManufacturerName(device.getDeviceManufacturer()
                .getFriendlyName());
    }

    // - Code for resolving landing path is for reference project

    /** Jar output context for a weaved jump project (/dist) */
    private static final IPath JAD_PARENT_RELATIVE_PATH = new Path("dist");

    /** Resource context for a weaved jump project (/jump/resourceContext) */
    private static final IPath RESOURCE_CONTEXT_RELATIVE_PATH = new Path(
            "jump").append("resourceContext");

    /**
     * Used for projects whose names start with ".tira.", and works from the parent of the project
     * location. A path without a file extension is taken as the resources dir and maps to
     * parent/jump/resourceContext, which is created if missing. A path with an extension maps to
     * parent/dist/name. Example: a project at /ws/.tira.app with entry /old/out/app.jad gives
     * /ws/dist/app.jad.
     */
    private static final String resolveJarOrResourcesDirForWeavedSourceProject(
            final String resourcePath, IProject eclipseProjectResource) {

        IPath path = eclipseProjectResource.getLocation().removeLastSegments(1);
        IPath originalPath = new Path(resourcePath);

        if (originalPath.getFileExtension() == null) {
            // generate resourceContext directory
            String resPath = path.append(RESOURCE_CONTEXT_RELATIVE_PATH)
                    .toString();
            File resContextFile = new File(resPath);
            if (!resContextFile.exists()) {
                // The directory is created so that the path returned here exists for the retried
                // EclipseProjectLink constructor; the mkdirs result is not checked.
                resContextFile.mkdirs();
            }
            return resPath;
        } else {
            return path.append(JAD_PARENT_RELATIVE_PATH)
                    .append(originalPath.lastSegment()).toString();
        }

    }

    /**
     * Looks up ever longer trailing parts of the stored path as members of the project, and the
     * first match wins. Example: /old/ws/app/res/img has five segments, so "img", "res/img",
     * "app/res/img" and "ws/app/res/img" are tried in that order. The full path is never tried,
     * and a path with a single segment returns null without any lookup.
     */
    private static String resolveResource(String resourcePath,
            IProject eclipseProjectResource) {

        IPath path = new Path(resourcePath);

        IProject searchProject = eclipseProjectResource;

        for (int i = path.segmentCount() - 1; i > 0; --i) {
            IResource res = searchProject.findMember(path
                    .removeFirstSegments(i));
            if (res != null) {
                return res.getLocation().toString();
            }
        }

        return null;
    }

    /**
     * Relocates the jad, src and res entries of an Eclipse link into the current workspace project
     * named by the link id. It returns false when that project is not accessible or any entry
     * cannot be matched. Entries replaced before such a failure stay replaced in the element. Each
     * new value is an absolute location without an insideProject attribute, so later reads use it
     * as given.
     */
    private static boolean resolveJumpProjectPaths(EclipseProjectLinkType eplType) {
        // there is support for previous landing locations
        // we try and match to paths on this system.

        IProject referenceProject = ResourcesPlugin.getWorkspace().getRoot().getProject(eplType.getId());
        if ((referenceProject == null) || !referenceProject.isAccessible()) {
            return false;
        }

        // Projects named with the ".tira." prefix use a fixed layout: jad and res are mapped by
        // resolveJarOrResourcesDirForWeavedSourceProject, and src is the whole project location.
        // Other projects are matched by resolveResource.
        boolean isLateralJumpSource = referenceProject.getName().startsWith(
                ".tira.");

        // try and match 'jad'
        String jadFilePath = isLateralJumpSource ? resolveJarOrResourcesDirForWeavedSourceProject(
                eplType.getJadFile().getStringValue(), referenceProject)
                : resolveResource(eplType.getJadFile().getStringValue(),
                        referenceProject);

        // In the fixed layout, jad and res always yield a path, so only a failed resolveResource
        // lookup stops here.
        if (jadFilePath == null) {
            return false;
        }

        JadFile file = eplType.addNewJadFile();
        file.setStringValue(jadFilePath);
        eplType.setJadFile(file);

        // try and match 'src_dir'
        String srcDirPath = isLateralJumpSource ? referenceProject
                .getLocation().toString() : resolveResource(eplType
                .getSrcDir().getStringValue(), referenceProject);

        // At this point the jad has already been replaced in the element, so returning false here
        // leaves it relocated.
        if (srcDirPath == null) {
            return false;
        }

        SrcDir dir = eplType.addNewSrcDir();
        dir.setStringValue(srcDirPath);
        eplType.setSrcDir(dir);

        // try and match 'res_dir'
        String resDirPath = isLateralJumpSource ? resolveJarOrResourcesDirForWeavedSourceProject(
                eplType.getResDir().getStringValue(), referenceProject)
                : resolveResource(eplType.getResDir().getStringValue(),
                        referenceProject);

        if (resDirPath == null) {
            return false;
        }

        ResDir dir1 = eplType.addNewResDir();
        dir1.setStringValue(resDirPath);
        eplType.setResDir(dir1);

        // Every entry was relocated, so the caller retries constructing the EclipseProjectLink
        // from the updated element.
        return true;
    }

}
