/*
 * Gives the debugger the places to look for source files. If a project name was given and a
 * workspace project has that exact name, it returns only that project; otherwise it returns the
 * whole workspace. The constructor stores the director and the name, and computeSourceContainers
 * reads them on each call.
 */
package com.bralatro.jumpdesktop.ui.emulate.internal.launching;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupDirector;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.ISourcePathComputer;
import org.eclipse.debug.core.sourcelookup.containers.ProjectSourceContainer;
import org.eclipse.debug.core.sourcelookup.containers.WorkspaceSourceContainer;

public class TiraSourcePathComputerDelegate implements ISourcePathComputer {

    /**
     * Stays null when the constructor receives null, which sends lookup to the whole workspace.
     */
    private String _projectName = null;
    private AbstractSourceLookupDirector _director = null;

    /**
     * For the sourcePathComputers extension: no project, so lookup searches the whole workspace.
     */
    public TiraSourcePathComputerDelegate() {
        this(null, null);
    }

    /**
     * Any object is accepted and its toString is used as the project name. Null means no project,
     * which makes lookup search the whole workspace.
     */
    public TiraSourcePathComputerDelegate(AbstractSourceLookupDirector director, Object projectName) {
        if (projectName != null)
            _projectName = projectName.toString();
        _director = director;
    }

    public String getId() {
        return "TestSourcePathComputer";
    }


    @Override
    public ISourceContainer[] computeSourceContainers(ILaunchConfiguration configuration, IProgressMonitor monitor) throws CoreException {
        if (_projectName != null) {
            IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
            ProjectSourceContainer projectSourceContainer = null;
            for (int i = 0; i < projects.length; i++) {
                // The match is exact and case-sensitive, and the loop stops at the first match.
                // For example, "demo" does not match a project named "Demo", so lookup falls back
                // to the workspace.
                if (projects[i].getName().equals(_projectName)) {
                    // The false argument leaves the project's referenced projects out of the
                    // search.
                    projectSourceContainer = new ProjectSourceContainer(projects[i], false);
                    projectSourceContainer.init(_director);
                    break;
                }
            }
            if (projectSourceContainer != null)
                return new ISourceContainer[]{projectSourceContainer};
        }
        // Reached when no name was set or no workspace project has that name.
        return new ISourceContainer[]{new WorkspaceSourceContainer()};
    }
 }
