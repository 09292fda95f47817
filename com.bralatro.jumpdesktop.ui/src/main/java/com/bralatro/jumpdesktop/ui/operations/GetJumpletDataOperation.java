/*
 * Callers first construct the operation, then call calculateJumpletsToDownload to fill the queue,
 * then call run to work through it. Calling run without calculating first downloads nothing. The
 * queue holds at most the one jumplet id. Each failed download is recorded in getErrorLog and
 * written to the error log, and an early stop through the monitor shows in isCanceled.
 */
package com.bralatro.jumpdesktop.ui.operations;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;

/**
 * Brings a jumplet revision from the repository into the local jumplet cache
 * (cache root/jumplet id/revision). calculateJumpletsToDownload() says whether anything is to be
 * downloaded; run() downloads it, collecting failures in the error log. Only the jumplet itself
 * is fetched: in unresolved mode its dependencies are left to the jump that uses it, and no
 * other mode is implemented yet.
 */
public class GetJumpletDataOperation implements IRunnableWithProgress {

	private final String _name;

	private final String _jumpletId;

	private final String _revision;

	private final boolean _skipCached;

	/**
	 * Set only when run finds the monitor cancelled before a download; it is never reset.
	 */
	private boolean _canceled;

	/**
	 * Filled by calculateJumpletsToDownload and read by run; it is cleared each time the
	 * calculation runs.
	 */
	private final List<String> _toDownload = new ArrayList<String>();

	/**
	 * Holds entries of the form "<id> <revision>: <message>" and keeps growing across runs.
	 */
	private final List<String> _errorLog = new ArrayList<String>();

	/**
	 * @param skipCached whether a revision the cache already holds is left as it is
	 */
	public GetJumpletDataOperation(String name, String jumpletId, String revision, boolean skipCached) {
		_name = name;
		_jumpletId = jumpletId;
		_revision = revision;
		_skipCached = skipCached;
	}

	public void setUnresolvedMode(boolean unresolvedMode) {
	}

	/**
	 * True when the jumplet revision has to be downloaded.
	 */
	public boolean calculateJumpletsToDownload() throws InvocationTargetException {
		_toDownload.clear();
		try {
			// With skipCached true and <cache root>/<id>/<revision> already a directory, nothing
			// is queued. With skipCached false the jumplet is always queued.
			if (!_skipCached || !new File(new File(getCacheRoot(), _jumpletId), _revision).isDirectory()) {
				_toDownload.add(_jumpletId);
			}
		} catch (Exception e) {
			// A failure while looking up the cache root reaches callers wrapped, as
			// IRunnableWithProgress expects.
			throw new InvocationTargetException(e);
		}
		return !_toDownload.isEmpty();
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// The total work is the number of queued ids, which is 0 or 1.
		monitor.beginTask(JumpDesktopUIPlugin.getResourceString(GetJumpletDataOperation.class, "task") + " " + _name,
				_toDownload.size());
		try {
			File cacheRoot = getCacheRoot();
			for (String jumpletId : _toDownload) {
				// Checked before each download. Cancelling returns without an exception, the
				// finally block still ends the task, and callers have to consult isCanceled.
				if (monitor.isCanceled()) {
					_canceled = true;
					return;
				}
				monitor.subTask(jumpletId + " " + _revision);
				try {
					JumpRepositoryUIPlugin.getJumpletsOperations().downloadJumpletToCache(cacheRoot, jumpletId, _revision);
				} catch (Exception e) {
					_errorLog.add(jumpletId + " " + _revision + ": " + e.getMessage());
					JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
				}
				monitor.worked(1);
			}
		} catch (Exception e) {
			throw new InvocationTargetException(e);
		} finally {
			monitor.done();
		}
	}

	/**
	 * Both the calculation and the run resolve the cache root from the platform's jumplet cache
	 * manager.
	 */
	private static File getCacheRoot() throws Exception {
		return JumpDesktopUIPlugin.getJumpPlatform().getJumpletCacheManager().getJumpletCacheRoot();
	}

	public boolean isCanceled() {
		return _canceled;
	}

	public List<String> getErrorLog() {
		return _errorLog;
	}
}
