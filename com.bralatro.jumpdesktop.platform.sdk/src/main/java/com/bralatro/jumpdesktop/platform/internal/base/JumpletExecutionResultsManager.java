/*
 * Maps jumplet execution results onto directories under a root, laid out as
 * root/jumpletId/revision/title_refId_targetId, plus a control file directly under the root. A
 * results directory counts as valid only if it exists and is both readable and writable. Marking
 * results out of date deletes the directory, so the next modification check reports true. All
 * methods except cleanCache are synchronized on the instance.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import com.solviza.coreserv.fileutil.FileUtil;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * File system based IJumpletExecutionResultsManager.
 */
public class JumpletExecutionResultsManager implements IJumpletExecutionResultsManager {

    private File jumpletExecutionResultsRoot;
    /**
     * Creates a new <code>JumpletExecutionResultsManager</code> with the specified jumplet execution result root directory.
     * 
     * @param jumpletExecutionResultsRoot
     *            The jumplet execution results root directory.
     */
    public JumpletExecutionResultsManager(final File jumpletExecutionResultsRoot) {
        this.jumpletExecutionResultsRoot = jumpletExecutionResultsRoot;
    }

    @Override
    public synchronized boolean isJumpletResultsValid(final String title, final String refId, final String targetId, final String jumpletId, final String revision) {
        File dir = getDirectoryFile(title, refId, targetId, jumpletId, revision);
        if (dir.exists()) {
            // An existing directory that is read-only or write-only counts as invalid.
            if (dir.canRead() && dir.canWrite()) { return true; }
        }
        return false;
    }

    @Override
    public synchronized void setJumpletResultsOutOfDate(final String title, final String refId, final String targetId, final String jumpletId, final String revision) {
        File dir = getDirectoryFile(title, refId, targetId, jumpletId, revision);
        if (dir.exists()) {
            // Deletes only this title/ref/target directory, leaving other combinations under the
            // same revision.
            FileUtil.deleteDir(dir.getAbsolutePath());
        }
    }
    @Override
    public synchronized void setJumpletResultsOutOfDate(final String jumpletId,final String revision){

    	// Deletes the whole revision directory, dropping results for every title/ref/target
    	// combination of that jumplet revision.
    	File dir = new File( new File(jumpletExecutionResultsRoot,jumpletId),revision);

		if (dir.exists()) {
			FileUtil.deleteDir(dir.getAbsolutePath());
		}
    }

    private File getDirectoryFile(final String title,
                                  final String refId,
                                  final String targetId,
                                  final String jumpletId,
                                  final String revision) {
        // E.g. root "/r", jumplet "j1", revision "3", title "T", ref "A", target "B" gives
        // "/r/j1/3/T_A_B".
        return new File(new File(new File(jumpletExecutionResultsRoot, jumpletId), revision),
                        buildTitleRefTargetKey(title, refId, targetId));
    }

    private String buildTitleRefTargetKey(final String title,
                                          final String refId,
                                          final String targetId) {
        // Parts are joined with underscores and no escaping, so ("a_b","c","d") and
        // ("a","b_c","d") both give "a_b_c_d".
        StringBuilder sb = new StringBuilder();
        sb.append(title);
        sb.append("_");

        sb.append(refId);
        sb.append("_");
        sb.append(targetId);
        return sb.toString();
    }

    @Override
    public synchronized String getResultsCacheLocation(final String title, final String refId, final String targetId, final String jumpletId, final String revision) {
        return getDirectoryFile(title, refId, targetId, jumpletId, revision).getAbsolutePath();
    }

    @Override
    public synchronized File getControlFile(final String title, final String refId, final String targetId) {
        // The control file sits in the root next to the jumplet directories, e.g.
        // "T_A_B_JumpletExecutionControl".
        return new File(jumpletExecutionResultsRoot, buildTitleRefTargetKey(title, refId, targetId) + "_" + "JumpletExecutionControl");
    }

    @Override
    public synchronized boolean isJumpletModifiedSinceLastExecution(final String title,
                                                                    final String refId,
                                                                    final String targetId,
                                                                    final String jumpletId,
                                                                    final String revision) {
        // True when the results directory is missing or cannot be both read and written.
        return !isJumpletResultsValid(title, refId, targetId, jumpletId, revision);
    }

    @Override
    public void cleanCache() throws JumpBaseException {
        File cacheRoot = jumpletExecutionResultsRoot;
        try {
            if (cacheRoot.exists()) {
                // Commons IO cleanDirectory deletes everything inside the root but keeps the root
                // itself; a missing root is skipped, and IO failures are rethrown as
                // JumpBaseException.
                FileUtils.cleanDirectory(jumpletExecutionResultsRoot);
            }
        } catch (IOException e) {
            throw new JumpBaseException(e);
        }
    }

  

}
