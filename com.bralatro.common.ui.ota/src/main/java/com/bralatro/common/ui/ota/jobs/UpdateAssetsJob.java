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
 * A job for updating existing assets through the OTA API
 *
 */
public class UpdateAssetsJob extends Job {

	// OTA management view
	private AbstractOTAView _view;

	// list of assets to update
	private List _assets;

	// OtaService attributes
	private String _username, _password, _url;

	/**
	 * Constructor for UpdateAssetsJob
	 * 
	 * @param view The view that will be updated with the assets list after asset
	 *            update.
	 * @param jobName The job's name
	 * @param assets The list of assets to update
	 * @param username The OTA API username
	 * @param password The OTA API password
	 * @param url The OTA API service URL
	 */
	public UpdateAssetsJob(final AbstractOTAView view,
							  final String jobName,
							  final List assets,
							  final String username,
							  final String password,
							  final String url) {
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
		// Shares the "OTA" family with the other OTA jobs, so all of them can be canceled or
		// joined together.
		return OTAJobConstants.OTA_JOB_FAMILY.equals(family);
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN); //$NON-NLS-1$

			// get OTA service stub
			final OtaService service = UIOTAPlugin.getDefault().getOtaService(_url);

			// The view is filled from the list the service returns, not from _assets.
			final List assets = service.updateApplications(_assets, _password, _username);

			// Cancellation is only checked after the remote update returns, so the updates are
			// already applied and only the view refresh is skipped.
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}

			// update the OTA management view's table with the new assets list:
			_view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					// Runs on the display thread, because SWT widgets must not be touched from the
					// job's worker thread.
					_view.setContent(assets);
				}
			});

			return Status.OK_STATUS;

		} catch (final InterruptedException e) {
			// user canceled
			return Status.CANCEL_STATUS;
		} catch (final Throwable t) {
			// Any other failure becomes an ERROR status carrying the throwable, and the view is
			// left unchanged.
			return new Status(IStatus.ERROR, UIOTAPlugin.getDefault().getId(),
					0, UIOTAPlugin.getResourceString("job.update.error"), t); //$NON-NLS-1$
		} finally {
			monitor.done();
		}
	}
}
