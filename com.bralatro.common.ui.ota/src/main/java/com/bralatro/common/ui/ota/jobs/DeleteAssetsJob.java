package com.bralatro.common.ui.ota.jobs;

import com.solviza.ota.web.service.OtaService;
import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.common.ui.ota.views.AbstractOTAView;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * A job for deleting assets from the OTA API
 *
 */
public class DeleteAssetsJob extends Job {

	// OTA management view
	private AbstractOTAView _view;

	// list of assets to delete
	private List _assets;

	// OtaService attributes
	private String _username, _password, _url;

	/**
	 * Constructor
	 * 
	 * @param view The view that will be updated with the assets list after asset
	 *            deletion.
	 * @param jobName The job's name
	 * @param assets The list of assets to delete
	 * @param username The OTA API username
	 * @param password The OTA API password
	 * @param url The OTA API service URL
	 */
	public DeleteAssetsJob(final AbstractOTAView view, final String jobName,
			final List assets, final String username,
			final String password, final String url) {
		super(jobName);
		setPriority(Job.LONG);
		_view = view;
		_assets = assets;
		_username = username;
		_password = password;
		_url = url;
	}

	/**
	 * Used for job families
	 */
	public boolean belongsTo(Object family) {
		// Every OTA job answers to the "OTA" family, so callers can cancel or wait on all of them
		// together through the job manager.
		return OTAJobConstants.OTA_JOB_FAMILY.equals(family);
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN); //$NON-NLS-1$

			// get OTA service stub
			final OtaService service = UIOTAPlugin.getDefault()
					.getOtaService(_url);

			// delete applications
			final List assets = service.deleteApplications(_assets, _username,
					_password);

			// Cancellation is only checked after the remote delete returns, so a cancel during the
			// call still leaves the assets deleted and only skips the view update.
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}

			// update the OTA management view's table with the new assets list:
			_view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					// Runs later on the display thread, because SWT widgets must not be touched
					// from the job's worker thread.
					_view.setContent(assets);
				}
			});

			return Status.OK_STATUS;

		} catch (final InterruptedException e) {
			// user canceled
			return Status.CANCEL_STATUS;
		} catch (final Throwable t) {
			// Any other failure, including runtime errors from the service stub, becomes an ERROR
			// status carrying the throwable, and the view is left unchanged.
			return new Status(IStatus.ERROR, UIOTAPlugin.getDefault().getId(),
					0, UIOTAPlugin.getResourceString("job.delete.error"), t); //$NON-NLS-1$
		} finally {
			monitor.done();
		}
	}


}
