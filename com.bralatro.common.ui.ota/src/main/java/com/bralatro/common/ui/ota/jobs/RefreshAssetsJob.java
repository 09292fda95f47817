package com.bralatro.common.ui.ota.jobs;

import com.solviza.ota.web.service.OtaService;
import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.common.ui.ota.views.AbstractOTAView;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * A job that fetches deployed assets from the OTA API
 * 
 *
 */
public class RefreshAssetsJob extends Job {

	//OTA management view
	private AbstractOTAView _view;
	
	//OtaService attributes
	protected String _username, _password;
	private String _url;
	private String _selectAssetName;
	
	/**
	 * Constructor
	 * 
	 * @param view The view that will be updated with the assets result
	 * @param jobName The job's name
	 * @param username The OTA API username
	 * @param password The OTA API password
	 * @param url The OTA API service URL
	 */
	public RefreshAssetsJob(final AbstractOTAView view,
							final String jobName,
							final String username,
							final String password,
							final String url) {
		this(view, jobName, null, username, password, url);
	}
	
	/**
	 * Constructor
	 * 
	 * @param view The view that will be updated with the assets result
	 * @param jobName The job's name
	 * @param selectAssetName The name of the asset to be selected after
	 *                        refresh. (May be <code>null</code>).
	 * @param username The OTA API username
	 * @param password The OTA API password
	 * @param url The OTA API service URL
	 */
	public RefreshAssetsJob(final AbstractOTAView view,
							final String jobName,
							final String selectAssetName,
							final String username,
							final String password,
							final String url) {
		super(jobName);
		setPriority(Job.LONG);
		_view = view;
		_selectAssetName = selectAssetName;
		_username = username;
		_password = password;
		_url = url;
	}	
	
	/**
	 * Used for job families
	 */
	public boolean belongsTo(Object family) {
		// Matches the "OTA" family shared by all OTA jobs, so they can be canceled or joined as a
		// group.
		return OTAJobConstants.OTA_JOB_FAMILY.equals(family);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN);

			// Checked before contacting the service, so a cancel requested by this point makes no
			// remote call.
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}
			
			//get OTA service stub
			final OtaService service = UIOTAPlugin.getDefault().getOtaService(_url);
			
			//get asset list from the service
			final List apps = getOTAItems(service);
			
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}
			
			//update the OTA management view's table with the new assets list:
			_view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					_view.setContent(apps);
					// _selectAssetName is null when the shorter constructor was used. setContent
					// runs first so the table already holds the new list when the selection is
					// applied.
					_view.selectAssetByName(_selectAssetName);
				}
			});
			
			return Status.OK_STATUS;
			
		} catch (InterruptedException e) {
			//user canceled
			return Status.CANCEL_STATUS;
		} catch(Throwable t) {
			// A failure that happens after cancellation is reported as a cancel rather than an
			// error, and the view is not cleared.
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
			//clean view
			resetViewAsync();
			
			// Unlike the other OTA jobs, a failed refresh empties the table, so the previous list
			// is no longer shown with the error.
			return new Status(IStatus.ERROR,
					UIOTAPlugin.getDefault().getId(), 
					0,
					UIOTAPlugin.getResourceString("job.refresh.error"), //$NON-NLS-1$
					t);
		} finally {
			monitor.done();
		}
	}
	
	/**
	 * Subclasses can override this to fetch a different item list. _username and _password are
	 * protected so that overrides can use them.
	 */
	protected List getOTAItems(OtaService service) throws RemoteException {
		
		return service.getMediaItems(_username, _password);
	}
	
	/**
	 * Clears the view on the UI thread
	 */
	private void resetViewAsync() {
		_view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				_view.setContent(null);
			}
		});
	}
	
}
