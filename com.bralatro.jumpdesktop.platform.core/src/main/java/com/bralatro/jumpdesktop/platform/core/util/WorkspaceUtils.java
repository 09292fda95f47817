package com.bralatro.jumpdesktop.platform.core.util;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;

public class WorkspaceUtils {
	static final String JDD_PLUGIN_ID = "com.bralatro.jumpdesktop.ui";
	static final String JUMP_NATURE_ID = JDD_PLUGIN_ID + ".jumpProjectNature";
	static final String JUMPLET_NATURE_ID = JDD_PLUGIN_ID + ".jumpletProjectNature";

	static final String ECLIPSE_ME_FILENAME = ".eclipseme";
	static final String JUMP_PROJECT_FILENAME = "jump.project";
	static final String JUMP_META_XML_FILENAME = "jump.meta.xml";

	public static final String JUMPLET_PROJECT_CONFIG_EXT = "tacx";
	public static final String JUMPLET_CACHE_XML = "jumplet.cache.xml";
	public static final String JUMPLET_META_XML = "jumplet.meta.xml";

	/** Directory that contains all image/sound/resource files for a J2ME project */
	public static final String RESOURCES_DIR_NAME = "resources";
	/** Alternative resources directory name */
	public static final String ALT_RESOURCES_DIR_NAME = "res";
	/** Source code directory for a J2ME project. */
	public static final String SRC_DIR_NAME = "src";
	/** Alternative source code directory name */
	public static final String ALT_SRC_DIR_NAME = "source";
	/** J2ME/JME descriptor file extension */
	public static final String JAD_EXTENSION_NAME = "jad";
	public static final String JAD_EXTENSION = '.' + JAD_EXTENSION_NAME;

	public static final String J2ME_PROJECT_NAME = "j2meProjectName";
	static IPath PROJECT_DESCRIPTOR_PATH = new Path(".project");
	
	/**
	 * Read once when the class is loaded. setWorkspaceAutoBuilding does not update it, so
	 * swapWorkspaceAutoBuilding flips this cached value rather than the workspace's current
	 * setting. A call to setWorkspaceAutoBuilding(false) followed by a swap can therefore leave
	 * auto-building off.
	 */
	private static boolean autoBuilding = getWorkspace().isAutoBuilding();
	
	public static void setWorkspaceAutoBuilding(boolean value) throws CoreException {
		IWorkspaceDescription description = getWorkspace().getDescription();
		description.setAutoBuilding(value);
		getWorkspace().setDescription(description);
	}
	
	public static void swapWorkspaceAutoBuilding() throws CoreException {
		autoBuilding = !autoBuilding;
		IWorkspaceDescription description = getWorkspace().getDescription();
		description.setAutoBuilding(autoBuilding);
		getWorkspace().setDescription(description);
	}
	/**
	 * @return the projects.
	 */
	public static Collection<IProject> getProjects() {
		IProject[] projects = getWorkspaceRoot().getProjects();
		// Arrays.asList returns a fixed-size view, so adding or removing elements throws
		// UnsupportedOperationException.
		return Arrays.asList(projects);
	}

	/**
	 * @return the workspace projects that are neither Jump nor Jumplet projects and whose names
	 *         don't start with ".tira."
	 */
	public static IProject[] getVisibleNonJumpProjects() {
		Collection<IProject> nonJumpProjects = new ArrayList<IProject>();
		for (IProject project : getProjects()) {
			// Hides only names starting with ".tira.", whereas getVisibleNonJumpProjectNames hides
			// every name starting with ".".
			if ( isNotJumpProject(project) && !project.getName().startsWith(".tira.")) {
				nonJumpProjects.add(project);
			}
		}

		return nonJumpProjects.toArray(new IProject[nonJumpProjects.size()]);
	}

	/**
	 * Like getVisibleNonJumpProjects, except that the project names are Strings.
	 * 
	 * @return the names of the available project names
	 */
	public static String[] getVisibleNonJumpProjectNames(String filter) {
		Collection<String> nonJumpProjects = new ArrayList<String>();
		for (IProject project : getProjects()) {
			if ( isNotJumpProject(project) && !project.getName().startsWith(".")) {

				if ( filter != null ) {
					// Case-insensitive substring match, so filter "app" keeps "MyApp". A null
					// filter keeps every project.
					if ( !project.getName().toUpperCase().contains(filter.toUpperCase()) )
						continue; // filter
				}

				nonJumpProjects.add(project.getName());
			}
		}

		return nonJumpProjects.toArray(new String[nonJumpProjects.size()]);
	}

	private static boolean isNotJumpProject(IProject project) {
		try {
			// Any CoreException is treated as "is a Jump project", so projects whose natures
			// cannot be read are left out of the visible lists.
			return !WorkspaceUtils.isJumpProject(project) && !project.hasNature(WorkspaceUtils.JUMP_NATURE_ID) && !WorkspaceUtils.isJumpletProject(project);
		}
		catch (CoreException e) {
			return false;
		}
	}

	/**
	 * Finds the workspace project with the specified name.
	 * 
	 * @param name the specified project's name.
	 * @return the workspace project with the specified name, or <code>null</code> if no such project exists.
	 */
	public static IProject findProject(String name) {
		IResource res = getWorkspaceRoot().findMember(name);
		if (res != null && IProject.class.isInstance(res)) {
			return IProject.class.cast(res);
		}
		return null;
	}

	/**
	 * Finds the workspace project at the specified path.
	 * 
	 * @param path the specified project's path.
	 * @return the workspace project at the specified path, or the project named after the path's last
	 *         segment if nothing exists at that path. Otherwise <code>null</code>.
	 */
	public static IProject findProject(IPath path) {
		IResource res = getWorkspaceRoot().findMember(path);
		if (res != null && IProject.class.isInstance(res)) {
			return IProject.class.cast(res);
		}
		// Might be a project in the workspace
		if ( res == null ) {
			// When nothing exists at the path, the last segment is tried as a project name, so
			// /some/dir/Foo can resolve to project "Foo". If a non-project resource exists there,
			// the result is null.
			return WorkspaceUtils.findProject(path.lastSegment());
		}

		return null;
	}
	/**
	 * @return the EclipseME projects.
	 */
	public static Collection<IProject> getEclipseMEProjects() {
		Collection<IProject> projects = new ArrayList<IProject>();
		for (IProject project : getProjects()) {
			if (isEclipseMEProject(project)) {
				projects.add(project);
			}
		}
		return projects;
	}

	/**
	 * @param project an existing Eclipse (workspace) project.
	 * @return <code>true</code> if the given workspace project is a Java project; otherwise, <code>false</code>.
	 */
	public static boolean isJavaProject(IProject project) {
		if (project == null) {
			return false;
		}
		try {
			return project.hasNature("org.eclipse.jdt.core.javanature");
		}
		catch (CoreException e) {
			return false;
		}
	}


	/**
	 * @param project an existing Eclipse (workspace) project.
	 * @return <code>true</code> if the given workspace project is a J2ME EclipseME project; otherwise, <code>false</code>.
	 */
	public static boolean isEclipseMEProject(IProject project) {
		if (project == null) {
			return false;
		}
		// Detection rests only on the presence of the .eclipseme member, not on any nature.
		if (project.findMember(ECLIPSE_ME_FILENAME) != null ) {
			return true;
		}

		return false;
	}

	/**
	 * @return the Jump projects.
	 */
	public static Collection<IProject> getJumpProjects() {
		return getJumpProjects(false);
	}

	/**
	 * @return the Jump projects.
	 */
	public static Collection<IProject> getJumpProjects(boolean findClosedProjects) {
		Collection<IProject> projects = new ArrayList<IProject>();
		for (IProject project : getProjects()) {
			if ( isJumpProject(project, findClosedProjects) ) {
				projects.add(project);
			}
		}
		return projects;
	}

	/**
	 * @return the Jumplet projects.
	 */
	public static Collection<IProject> getJumpletProjects() {
		Collection<IProject> projects = new ArrayList<IProject>();
		for (IProject project : getProjects()) {
			if (isJumpletProject(project) ) {
				projects.add(project);
			}
		}
		return projects;
	}

	public static boolean isJumpletProject(IProject project) {
		if (project == null) {
			return false;
		}
		try {
			// An open project qualifies by its Jumplet nature alone. Without the nature it needs
			// the metadata files.
			if ( project.isOpen() ) {
				if ( !project.hasNature(JUMPLET_NATURE_ID) ) {
					// No Jumplet nature -- check for files

					if ( !hasJumpletMetadataFiles(project) ) {
						return false;
					}
				}
				
				return true;
			}
			else if ( !closedProjectHasJumpletMetadataFiles(project) ) {
				return false; // closed doesn't have Jumplet files
			}

			// closed but has Jumplet files -- good enough
			return true;
		}
		catch (CoreException e) {
			return false;
		}
	}
	/**
	 * Checks whether the Jumplet resources have the expected metadata (any Loader config, Jumplet cache and Jumplet meta).
	 */
	private static boolean hasJumpletMetadataFiles(IProject project) throws CoreException {
		boolean tacxExists = false;
		// Only top-level members are checked. A project counts only with at least one "tacx" file
		// plus both the cache and meta XML files.
		for ( IResource res : project.members() ) {
			String ext = res.getFileExtension();
			if ( ext != null && ext.equals(WorkspaceUtils.JUMPLET_PROJECT_CONFIG_EXT) ) {
				tacxExists = true;
				break;
			}
		}

		if ( tacxExists
				&& project.exists(new Path(WorkspaceUtils.JUMPLET_CACHE_XML))
				&& project.exists(new Path(WorkspaceUtils.JUMPLET_META_XML))
				) {
			return true;
		}

		return false;
	}

	private static boolean closedProjectHasJumpletMetadataFiles(IProject project) {
		if (project == null) { return false; }

		IPath location = project.getLocation();

		// Projects without a local location, such as missing ones, are treated as having no
		// metadata.
		if (location == null) { return false; }
		File projectHome = location.toFile();

		// Check if meta and jumplet cache xml file is present
		if ( !new File(projectHome, JUMPLET_CACHE_XML).exists() ) {
			return false;
		}
		if ( !new File(projectHome, JUMPLET_META_XML).exists() ) {
			return false;
		}

		// File exists - check if there is a .tacx config
		File[] members = projectHome.listFiles();
		for ( File member: members ) {
			if ( member.isFile() ) {
				if ( member.getName().endsWith(JUMPLET_PROJECT_CONFIG_EXT) ) {
					return true;
				}
			}
		}
		return false; // no config!
	}
	
	/**
	 * @param project an existing Eclipse (workspace) project.
	 * @return <code>true</code> if the given workspace project is a Jump project; otherwise, <code>false</code>.
	 */
	public static boolean isJumpProject(IProject project) {
		return isJumpProject(project, false);
	}
	
	/**
	 * @param project an existing Eclipse (workspace) project.
	 * @return <code>true</code> if the given workspace project is a Jump project; otherwise, <code>false</code>.
	 */
	public static boolean isJumpProject(IProject project, boolean supportClosedProject) {
		if (project == null) {
			return false;
		}
		try {
			// The workspace cannot read members or natures of a closed project, so the check goes
			// straight to the project's directory on disk.
			if ( supportClosedProject && !project.isOpen() ) {
				// We can at least try to see if it looks like a Jump project
				IPath location = project.getLocation();

				if (location == null) { return false; }
				File projectHome = location.toFile();

				// Check if the Jump project file or the Jump meta xml file is present
				if ( new File(projectHome, JUMP_PROJECT_FILENAME).exists() ) {
					// Have the Jump project specific file -- good enough
					return true;
				}
				else if ( new File(projectHome, JUMP_META_XML_FILENAME).exists() ) {
					return true;
				}

				return false;
			}

			// For a closed project hasNature throws CoreException, and the catch below turns that
			// into false. So closed projects count as Jump projects only through the file-system
			// check above.
			return project.findMember(JUMP_PROJECT_FILENAME) != null || project.hasNature(WorkspaceUtils.JUMP_NATURE_ID);
		}
		catch (CoreException e) {
			return false;
		}
	}

	/**
	 * @param project the Eclipse project to check.
	 * @return <code>true</code> if the project's members represent a J2ME project; otherwise, <code>false</code>.
	 */
	public static boolean hasJ2meProjectMembers(IProject project) {
		return hasJ2meProjectMembers(j2meProjectMemberPaths(project));
	}

	/**
	 * This method must be called with a {@link java.util.Map} returned by one of the j2meProjectMemberPaths methods.
	 *
	 * @param membersMap a map of a J2ME project's members.
	 * @return <code>true</code> if the list of members represents a J2ME project; otherwise, <code>false</code>.
	 */
	public static boolean hasJ2meProjectMembers(Map<String, String> membersMap) {
		// All three keys must be present. The JAD key is the dotted form ".jad", matching what the
		// j2meProjectMemberPaths methods store.
		if (membersMap.get(RESOURCES_DIR_NAME) != null && membersMap.get(SRC_DIR_NAME) != null && membersMap.get(JAD_EXTENSION) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Obtains information about a J2ME Eclipse project.
	 *
	 * @param projectName the name of the project.
	 * @return a Map with the J2ME Eclipse project members.
	 */
	public static Map<String, String> j2meProjectMemberPaths(String projectName) {
		return j2meProjectMemberPaths(WorkspaceUtils.findProject(projectName));
	}


	/**
	 * Same as {@link #j2meProjectMemberPaths(IProject)}, except a File object
	 * is given that represents an existing J2ME project.
	 *
	 * @param projectLocation the location where the project is installed on file
	 * @return a Map with the J2ME project members.
	 */
	public static Map<String, String> j2meProjectMemberPaths(final File projectLocation) {
		Map<String, String> memberPaths = new HashMap<String, String>();

		if (projectLocation == null) {
			return memberPaths;
		}

		// Later matches overwrite earlier ones under the same key. If both "src" and "source"
		// exist, the one listed last wins, and listFiles gives no ordering guarantee.
		for ( File member: projectLocation.listFiles() ) {
			if (isResources(member.getName())) {
				memberPaths.put(RESOURCES_DIR_NAME, member.getPath());
			}
			else if (isSrc(member.getName())) {
				memberPaths.put(SRC_DIR_NAME, member.getPath());
			}
			else if (isJad(member.getName())) {
				memberPaths.put(JAD_EXTENSION, member.getPath());
			}
		}
		// This overload stores the directory path under J2ME_PROJECT_NAME. The IProject overload
		// stores the project name instead.
		memberPaths.put(J2ME_PROJECT_NAME, projectLocation.getPath());
		return memberPaths;
	}

	/**
	 * Obtains information about a J2ME Eclipse project.
	 *
	 * @param project the Eclipse project to check.
	 * @return a Map with the J2ME Eclipse project members.
	 */
	public static Map<String, String> j2meProjectMemberPaths(IProject project) {
		Map<String, String> memberPaths = new HashMap<String, String>();

		if (project == null) {
			return memberPaths;
		}

		try {
			for (IResource member : project.members()) {
				if (isResources(member)) {
					memberPaths.put(RESOURCES_DIR_NAME, member.getLocation().toString());
				}
				else if (isSrc(member)) {
					memberPaths.put(SRC_DIR_NAME, member.getLocation().toString());
				}
				else if (isJad(member)) {
					memberPaths.put(JAD_EXTENSION, member.getLocation().toString());
				}
			}
			// Only reached when members() succeeds. On a CoreException the map may hold some
			// member paths but no project name.
			memberPaths.put(J2ME_PROJECT_NAME, project.getName());

		}
		catch (CoreException e) {
		}

		return memberPaths;
	}

	/**
	 * @param resource a Eclipse resource to check.
	 * @return <code>true</code> if the given Eclipse resource is a resources directory; otherwise, <code>false</code>.
	 */
	private static boolean isResources(IResource resource) {
		try {
			return isResources(resource.getFullPath().lastSegment());
		}
		catch (Exception e) {
			// ignored
		}
		return false;
	}

	/**
	 * @param resName the name of the resource
	 * @return <code>true</code> if the given name represents a resources directory; otherwise, <code>false</code>.
	 */
	private static boolean isResources(String resName) {
		try {
			if (!(resName.equals(RESOURCES_DIR_NAME) || resName.equals(ALT_RESOURCES_DIR_NAME))) {
				return false;
			}
			return true;
		}
		catch (Exception e) {
			// ignored
		}
		return false;
	}

	/**
	 * @param resource a Eclipse resource to check.
	 * @return <code>true</code> if the given Eclipse resource is a source code directory; otherwise, <code>false</code>.
	 */
	private static boolean isSrc(IResource resource) {
		try {
			return isSrc(resource.getFullPath().lastSegment());
		}
		catch (Exception e) {
			// ignored
		}
		return false;
	}

	/**
	 * @param srcName the name of the resource
	 * @return <code>true</code> if the given name represents a source code directory; otherwise, <code>false</code>.
	 */
	private static boolean isSrc(String srcName) {
		try {
			if (!(srcName.equals(SRC_DIR_NAME) || srcName.equals(ALT_SRC_DIR_NAME))) {
				return false;
			}
			return true;
		}
		catch (Exception e) {
			// ignored
		}
		return false;
	}

	/**
	 * @param resource a Eclipse resource to check.
	 * @return <code>true</code> if the given Eclipse resource is a JAD file; otherwise, <code>false</code>.
	 */
	private static boolean isJad(IResource resource) {
		try {
			// Compares the extension without its dot. A resource with no extension throws inside
			// the try and yields false.
			return resource.getFullPath().getFileExtension().equals(JAD_EXTENSION_NAME);
		}
		catch (Exception e) {
			// ignored
		}
		return false;
	}

	/**
	 * @param jadName the file name to check.
	 * @return <code>true</code> if the given name represents a JAD file; otherwise, <code>false</code>.
	 */
	private static boolean isJad(String jadName) {
		// Matches the dotted suffix, so a file named just "jad" does not count.
		return jadName.endsWith(JAD_EXTENSION);
	}

	/**
	 * @param path a String with the resource path whose existence is requested.
	 * @return <code>true</code> if the given resource exists; otherwise, <code>false</code>.
	 */
	public static boolean resourceExists(String path) {
		if (getMember(path) != null) {
			return true;
		}
		return false;
	}

	/**
	 * @param folder the container to search in.
	 * @param memberName a String with the member path whose existence is requested.
	 * @return <code>true</code> if the given member exists; otherwise, <code>false</code>.
	 */
	public static boolean memberExists(IContainer folder, String memberName) {
		if (folder.findMember(memberName) != null) {
			return true;
		}
		return false;
	}
	/**
	 * @param parentDirectory the directory to look in.
	 * @param filename the name of the file whose existence is requested.
	 * @return <code>true</code> if the given file exists; otherwise, <code>false</code>.
	 */
	public static boolean directoryExists(File parentDirectory, String filename) {
		return new File(parentDirectory, filename).exists();
	}

	/**
	 * @param projectName a String with the project name whose existence is requested.
	 * @return <code>true</code> if the given project exist; otherwise, <code>false</code>.
	 */
	public static boolean projectExists(String projectName) {
		if (findProject(projectName) != null) {
			return true;
		}
		return false;
	}

	/**
	 * @param path a String with the resource path to retrieve.
	 * @return a resource.
	 */
	public static IResource getMember(String path) {
		return findResource(new Path(path));
	}


	/**
	 * @return the Eclipse file representing the location of all files associated
	 *         with the given ITargetBuild.
	 */
	public static IFolder getTargetBuildFolder(IProject project, ITargetBuild targetBuild) {
		IPath targetFolderPath = getTargetFolderProjectRelativePath(targetBuild);

		return (IFolder) project.findMember(targetFolderPath);
	}

	/**
	 * @return the Eclipse file path representing the location  of all files associated
	 *         with the given ITargetBuild, relative to the project.
	 */
	public static IPath getTargetFolderProjectRelativePath(ITargetBuild targetBuild) {
		IReferenceVersion refVer = targetBuild.getReferenceVersion();
		IReferenceBuild refBuild = refVer.getReferenceBuild();
		// Layout is referenceBuildId/versionId/targetBuildId, for example "rb1/1.0/t3", relative
		// to the Jump project.
		return new Path(refBuild.getId()).append(refVer.getId()).append(targetBuild.getId());
	}

	/**
	 * @return the Eclipse file path representing the location  of all files associated
	 *         with the given ITargetBuild, relative to the whole workspace.
	 */
	public static IPath getTargetFolderWorkspaceRelativePath(ITargetBuild targetBuild) {
		IReferenceVersion refVer = targetBuild.getReferenceVersion();
		IReferenceBuild refBuild = refVer.getReferenceBuild();
		// Same layout as the project-relative path, with the Jump project id as the first segment,
		// for example "jp/rb1/1.0/t3".
		IPath targetFolderPath = new Path(refBuild.getJumpProject().getId())
				.append(refBuild.getId())
				.append(refVer.getId())
				.append(targetBuild.getId());
		return targetFolderPath;
	}


	/**
	 * @param path the path to find
	 * @return the resource this path represents in the workspace, null if none is found
	 */
	public static IResource findResource(IPath path) {
		IResource res = getWorkspaceRoot().findMember(path);
		if ( res == null ) {
			// We might have used the absolute path of an external project
			IPath wrpath = WorkspaceUtils.getWorkspaceRelativePath(path);
			res = getWorkspaceRoot().findMember(wrpath);
		}
		
		if ( res == null ) {
			// We might have used the absolute path of a project in the workspace
			for ( IProject project: WorkspaceUtils.getWorkspaceRoot().getProjects() ) {
				IPath projectPath = project.getLocation();

				// The project's location must be a full leading prefix of the path. For example,
				// location /ws/Foo (2 segments) and path /ws/Foo/src/A.java give the member
				// src/A.java. The search stops at the first such project, even when that member is
				// absent.
				if ( projectPath.matchingFirstSegments(path) == projectPath.segmentCount() ) {
					res = project.findMember(path.removeFirstSegments(projectPath.segmentCount()));
					break;
				}
			}
		}
		return res;
	}

	/**
	 * @return the location of the currently open Eclipse workspace
	 */
	public static File getWorkspaceAsFile() {
		String location = WorkspaceUtils.getWorkspaceRoot().getLocation().toFile().getAbsolutePath();
		return new File(location);
	}

	public static IWorkspaceRoot getWorkspaceRoot() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}
	/**
	 * @return <code>true</code> if the given Java resource represents a Jump project root directory.
	 */
	public static boolean isJumpProjectFolder(Object obj) {
		if (obj instanceof IProject) {
			try {
				IProject project = IProject.class.cast(obj);
				// Inaccessible (closed or missing) projects are reported as non-Jump without
				// calling hasNature, which would throw for them.
				return project.isAccessible() ? project.hasNature(JUMP_NATURE_ID) : false;
			}
			catch (CoreException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * @return <code>true</code> if the given Java resource represents a Jump Reference directory.
	 */
	public static boolean isJumpReferenceFolder(Object obj) {
		if ( obj instanceof IFolder ) {
			IFolder folder = IFolder.class.cast(obj);
			return isJumpProjectFolder(folder.getParent());
		}
		return false;
	}

	/**
	 * @return <code>true</code> if the given Java resource represents a Jump version directory.
	 */
	public static boolean isJumpVersionFolder(Object obj) {
		if ( obj instanceof IFolder ) {
			IFolder folder = IFolder.class.cast(obj);
			return isJumpReferenceFolder(folder.getParent());
		}
		return false;
	}


	/**
	 * @param resource workspace resource inside a target directory
	 * @return the workspace file that represents the Jump config for the given resource
	 * @throws CoreException
	 */
	public static IFile findTargetConfig(IResource resource) throws CoreException {
		// Try first to find the enclosing target folder
		IContainer folder = resource.getParent();
		// Climbs until a folder sits at the target level. Reaching the top without finding one
		// falls back to searching the given resource itself, which must then be a container.
		while ( !isJumpTargetFolder(folder) ) {
			folder = folder.getParent();
			if ( folder == null ) {
				// No target folder above, use the resource itself
				folder = (IContainer) resource;
				break;
			}
		}
		// Only direct members are searched, and the first one with the extension "jfm" wins.
		for (IResource targRes : folder.members()) {
			if ( targRes.getFileExtension() != null ) {
				if ( targRes.getFileExtension().equals("jfm") ) {
					return (IFile) targRes;
				}
			}
		}

		return null;
	}

	/**
	 * @return <code>true</code> if the given Java resource represents a Jump target directory.
	 */
	public static boolean isJumpTargetFolder(Object obj) {
		if ( obj != null && obj instanceof IFolder ) {
			IFolder folder = IFolder.class.cast(obj);
			// The expected layout is Jump project / reference build / version / target. Each level
			// check asks whether the parent passes the level above, so a target folder sits
			// exactly three folders below a Jump project.
			return isJumpVersionFolder(folder.getParent());
		}
		return false;
	}

	/**
	 * @return The selected Reference Build object in Jump Desktop that corresponds to
	 *         the given directory. <code>null</code> if no selection can be found.
	 */
	public static IReferenceBuild findReferenceBuild(IJumpProject jumpProject, IFolder refBuildResource) {
		Object current = refBuildResource;

		// The user may have selected the reference build folder or any element below it, so walk up to it
		try {
			// The walk has no explicit stop at the root. Once getParent returns null, the next
			// cast and call throw NullPointerException, and the catch below turns that into a null
			// result.
			while ( !isJumpReferenceFolder(current) ) {
				current = ((IContainer)current).getParent();
			}
		}
		catch ( NullPointerException e ) {
			// We never found it and reached the root
			return null;
		}

		for ( IReferenceBuild build: jumpProject.getReferenceBuilds() ) {
			if ( build.getId().equals(((IContainer)current).getName()) ) {
				return build;
			}
		}
		
		return null;
	}

	/**
	 * @return The selected Reference Version object in Jump Desktop that corresponds to
	 *         the given Version directory. <code>null</code> if no selection can be found.
	 */
	public static IReferenceVersion findReferenceVersion(IJumpProject jumpProject, IFolder selFolder) {
		Object current = selFolder;
		while ( !isJumpVersionFolder(current) ) {
			if ( current == null ) {
				return null;
			}
			current = ((IContainer)current).getParent();
		}
		IContainer referenceFolder = ((IContainer)current).getParent();

		for ( IReferenceBuild build: jumpProject.getReferenceBuilds() ) {
			if ( build.getId().equals(referenceFolder.getName()) ) {

				for ( IReferenceVersion refVer: build.getReferenceVersions() ) {
					// Version folders are named after the application version string, while
					// reference folders are named after the build id.
					if ( refVer.getAppVersion().getVersionString().equals(((IContainer)current).getName()) ) {
						return refVer;
					}
				}
			}
		}

		return null;
	}

	/**
	 * @return The workspace resource that points to the given physical path. null if no project
	 *         in the workspace at that particular location.
	 */
	public static IResource findWorkspaceResource(File file) {
		IPath resPath = new Path(file.getAbsolutePath());
		return WorkspaceUtils.findWorkspaceResource(resPath);

	}

	/**
	 * @return The workspace resource that points to the given physical path. null if no project
	 *         in the workspace at that particular location.
	 */
	public static IResource findWorkspaceResource(IPath resPath) {
		IResource res = WorkspaceUtils.findResource(resPath);
		if ( res != null ) {
			return res;
		}

		// We're looking for something inside a project... could be source, could be a library, who knows?
		for ( IProject project: WorkspaceUtils.getProjects() ) {
			// Returns the member of the first project whose location contains the path, even when
			// that member does not exist.
			if ( project.getLocation().isPrefixOf(resPath) ) {
				// We found it!
				return project.findMember(resPath.removeFirstSegments(project.getLocation().segmentCount()));
			}
		}

		return null;
	}

	/**
	 * @return The selected target build object in Jump Desktop that corresponds to
	 *         the given Target Build directory. <code>null</code> if no selection can be found.
	 */
	public static ITargetBuild findTargetBuild(IJumpProject jumpProject, IResource targetFolder) {
		// Starts the upward walk at the target folder itself, whose parent is the version folder.
		IReferenceVersion refVer = findReferenceVersion(jumpProject, (IFolder)targetFolder);
		if ( refVer == null ) {
			return null;
		}
		for ( ITargetBuild targetBuild: refVer.getTargetBuilds() ) {
			if ( targetBuild.getId().equals(targetFolder.getName()) ) {
				return targetBuild;
			}
		}
		return null;
	}


	/**
	 * @param jumpProject reference to a Jump project model
	 * @param folder selected resource from the IDE explorer
	 * @return the Eclipse project that contains the source directory for the given folder
	 */
	public static IProject getSourceEclipseProject(IJumpProject jumpProject, IFolder folder) {
		IReferenceVersion refVer = WorkspaceUtils.findReferenceVersion(jumpProject, folder);
		if (refVer == null) {
			return null;
		}
		File[] srcDir = refVer.getReferenceSource().getSourceDirectories();

		// Only the first source directory is used to locate the Eclipse project.
		IResource resource = getMember(srcDir[0].toString());
		try {
			return resource.getProject();
		}
		catch (NullPointerException e) {
			// Might be working in a Source Path project reference
			resource = getWorkspaceRoot().getFileForLocation(new Path(srcDir[0].getAbsolutePath()));
			if ( resource == null ) {
				return null;
			}

			return resource.getProject();
		}
	}
	
	/**
	 * @return an Eclipse workspace relative path for the given absolute, local filesystem path.
	 */
	public static IPath getWorkspaceRelativePath(String filePath) {
		IPath resPath = new Path(filePath);
		return getWorkspaceRelativePath(resPath);
	}

	/**
	 * @return an Eclipse workspace relative path for the given absolute, local filesystem path.
	 */
	public static IPath getWorkspaceRelativePath(IPath resPath) {
		IPath workspacePath = getWorkspaceRoot().getRawLocation();

		// Only the leading segments shared with the workspace location are stripped, even if they
		// are only part of it. With root /home/u/ws, /home/u/ws/P/a.txt becomes P/a.txt, but
		// /home/u/other/x becomes other/x.
		int matches = resPath.matchingFirstSegments(workspacePath);
		return resPath.removeFirstSegments(matches);
	}
	/**
	 * @return an Eclipse workspace relative path for the given IResource
	 */
	public static IPath getWorkspaceRelativePath(IResource res) {
		return new Path(res.getProject().getName()).append(res.getProjectRelativePath());
	}
	
	/**
	 * @return the Java projects.
	 */
	public static Collection<IProject> getJavaProjects() {
		// A HashSet, so unlike the other getters the workspace order is not kept.
		Collection<IProject> javaProjects = new HashSet<IProject>();
		for (IProject project : getWorkspaceRoot().getProjects()) {
			if ( isJavaProject(project) ) {
				javaProjects.add(project);
			}
		}
		return javaProjects;
	}

	/**
	 * Runtime exceptions are swallowed, but a CoreException from the refresh still reaches the
	 * caller.
	 */
	public synchronized static void refreshProjects(IProject project) throws CoreException {
		try {
			if (project != null) {
				if (!project.isSynchronized(IResource.DEPTH_INFINITE)) {
					project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
				}
			}
			else {
				// Sync the workspace root and its direct children
				if (!getWorkspaceRoot().isSynchronized(IResource.DEPTH_ONE)) {
					getWorkspaceRoot().refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
				}
			}
		}
		catch (RuntimeException e) {
			// ignored
		}
	}

	/**
	 * Refreshes the whole subtree only when it is out of sync with the file system. Runtime
	 * exceptions are swallowed.
	 */
	public static void refreshResource(IResource resource) throws CoreException {
		try {
			if (!resource.isSynchronized(IResource.DEPTH_INFINITE)) {
				resource.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
			}
		}
		catch (RuntimeException e) {
			// ignored
		}
	}


	/**
	 * @return the Eclipse workspace.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * @return true of the project location is NOT the workspace
	 */
	public static boolean isExternalProject(String projectName) {
		IProject project = findProject(projectName);
		// Compares the directory holding the project with the workspace location. A project at
		// /ws/Foo inside workspace /ws is not external.
		IPath projectLocation = project.getLocation().removeLastSegments(1);
		IPath workspaceLocation = getWorkspaceRoot().getLocation();
		
		return !projectLocation.equals(workspaceLocation);
	}

	/**
	 * Delete the resource at the given path.
	 * @param path the workspace path of the resource
	 */
	public static void deleteResource(IPath path) {
		try {
			findResource(path).delete(true, new NullProgressMonitor());
		}
		catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delete a folder and all files in it, recursively, in the local file system
	 * @param folder the workspace folder
	 */
	public static boolean deleteDirectory(IFolder folder) {
		return deleteDirectory(folder.getLocation().toFile());
	}
	

	// Deletes the file or directory recursively; returns false if it doesn't exist.
	static public boolean deleteDirectory(File file) {
		if ( file.exists() ) {
			if (file.isFile()) {
				file.delete();
			}
			else if (file.isDirectory()) {
				// Children are deleted first, because a directory must be empty before it can be
				// deleted.
				File[] files = file.listFiles();
				for (File aFile : files) {
					deleteDirectory(aFile);
				}
				file.delete();
			}
			// Returns true whenever the file existed, even if some deletes failed. False means
			// nothing was there.
			return true;
		}
		return false;
	}

	public static File copyFolderContents(File destFolder, File sourceFolder) {
		// Only the destination folder itself is created here; mkdir does not create missing
		// parents.
		if ( !destFolder.exists() ) {
			destFolder.mkdir();    
		}

		for ( File fileToCopy: sourceFolder.listFiles() ) {
			copyFile(fileToCopy, new File(destFolder, fileToCopy.getName()));
		}
		return destFolder;
	}

	public static File copyFolderToProject(IProject project, IPath folderPath) throws IOException {

		File folder = folderPath.toFile();

		// The copy lands directly in the project's location under the source folder's last
		// segment, for example /tmp/libs becomes <project>/libs.
		File newDirectory = new File (project.getLocation().toString() + File.separator + folderPath.lastSegment());
		FileUtils.copyDirectory(folder, newDirectory);

		return newDirectory;
	}

	public static void copyFile(File inputFile, File outputFile) {
		// Directories are copied recursively. For a plain file, an error is printed and that
		// file's copy stops, but sibling copies continue.
		if (inputFile.isDirectory()) {
			// copy directory contents recursively
			outputFile.mkdir();

			for ( File fileToCopy: inputFile.listFiles() ) {
				copyFile(fileToCopy, new File(outputFile, fileToCopy.getName()));
			}
			return;
		}


		try {
			FileInputStream in = new FileInputStream(inputFile);
			FileOutputStream out = new FileOutputStream(outputFile);
			int ch;
			while ((ch = in.read()) != -1) {
				out.write(ch);
			}
			in.close();
			out.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Used to load a project definition from an existing file.
	 * 
	 * @param projectDescriptorResource the descriptor file
	 * @return a project description loaded from an existing file.
	 * @throws CoreException
	 */
	public static IProjectDescription loadProjectDescription(final IResource projectDescriptorResource) throws CoreException {

		// A null descriptor yields null rather than an exception.
		if (projectDescriptorResource == null) {
			return null;
		}

		IPath path = projectDescriptorResource.getLocation();

		return getWorkspace().loadProjectDescription(path);
	}

	/**
	 * An IResourceDelta is a tree of elements. This method returns true only if the given resource [projectDelta]
	 * is a Jump Project.
	 * <p>
	 * NOTE: This doesn't fully inspect IResourceDelta, it just checks the "jump.project" and "jump.meta.xml" files.
	 * 
	 * @param projectDelta resource delta representing an Eclipse project
	 * @return true only if the given resource [projectDelta] is a Jump Project directory.
	 */
	public static boolean isJumpProject(final IResourceDelta projectDelta) {
		// Make sure it is a Jump project first
		IPath jumpProjectXMLPath = new Path(JUMP_PROJECT_FILENAME);
		IPath jumpMetaXMLPath = new Path(JUMP_META_XML_FILENAME);
		
		// True if the delta or the existing container has jump.project, or if the container has
		// jump.meta.xml.
		if ( projectDelta.findMember(jumpProjectXMLPath) == null 
				&& !IContainer.class.cast(projectDelta.getResource()).exists(jumpProjectXMLPath)
				&& !IContainer.class.cast(projectDelta.getResource()).exists(jumpMetaXMLPath)
				) {
			return false;
		}
		return true;
	}

	public static IResource getAntFileResource(File file) {
		IPath path = new Path(file.getAbsolutePath());
		// Keeps the last five segments. For /a/b/P/x/y/z/build.xml the search path is
		// P/x/y/z/build.xml, and a match must also have exactly the same absolute location.
		IPath searchPath = path.removeFirstSegments(path.segmentCount() - 5);

		for ( IProject project: getWorkspaceRoot().getProjects() ) {
			IResource foundResource = project.findMember(searchPath);

			if ( foundResource != null ) {
				if ( foundResource.getLocation().equals(path) ) {
					return foundResource;
				}
			}
		}

		return null;
	}
	
	public static File getIoFile(IResource file){
		// Stays null when the location cannot be read, for example when getLocation returns null.
		File f = null;
		try {
			String path = file.getLocation().toString();
			f = new File(path);
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return f;
	}

	public static boolean isWeavedSourceFolder(Object obj) {
		if ( obj instanceof IFolder ) {
			IFolder folder = (IFolder) obj;
			// A "weaved-src" folder counts only when it sits directly inside a Jump target folder.
			if ( folder.getName().equals("weaved-src") ) {
				if ( folder.getParent() != null && isJumpTargetFolder(folder.getParent()) ) {
					return true;
				}
			}
		}
		return false;
	}
}
