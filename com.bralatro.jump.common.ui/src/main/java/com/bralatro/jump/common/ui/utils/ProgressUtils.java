/*
 * Schedules an Eclipse job, optionally with a change listener attached.
 */
package com.bralatro.jump.common.ui.utils;

import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;

public class ProgressUtils {

	/**
	 * Schedules the job, with the listener told of its end.
	 */
	public static void runJob(Job job, IJobChangeListener listener) {
		// The listener is added before scheduling so it cannot miss the job's events.
		if (listener != null) {
			job.addJobChangeListener(listener);
		}
		job.schedule();
	}
}
