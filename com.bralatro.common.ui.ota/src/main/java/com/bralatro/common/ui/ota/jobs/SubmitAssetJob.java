package com.bralatro.common.ui.ota.jobs;

import com.solviza.ota.web.service.OtaService;
import com.solviza.ota.web.service.types.ApplicationValue;
import com.solviza.ota.web.service.types.ProvisioningResult;
import com.bralatro.common.core.ota.extensions.ISubmissionHandler;
import com.bralatro.common.core.ota.model.OTAAsset;
import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.eclipse.core.util.StringUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Shell;

/**
 * A job for submitting an asset to the OTA API
 * 
 */
public class SubmitAssetJob extends Job {

    // id of the submission handler extension point
    private static final String EXTENSION_ID = "com.bralatro.common.core.ota.submissionHandler";

    // A GUI Shell
    private Shell _shell;

    // The OTA asset
    private OTAAsset _otaAsset;

    // OtaService attributes
    private String _username, _password, _url, _viewId;

    // whether to check asset existence before submitting
    private boolean _checkExisting;

    /**
     * Constructor
     * 
     * @param shell A GUI shell
     * @param jobName The job's name
     * @param otaAsset The asset to submit
     * @param username The OTA API username
     * @param password The OTA API password
     * @param url The OTA API service URL
     * @param checkExisting Specifies whether to check asset existence before
     *            submitting. If set to <code>true</code>, if the asset name
     *            already exists in the server registry, a confirmation message
     *            will be displayed on <code>shell</code> for overwriting it.
     * @param viewId The view id to be brought to the top when asset submission is
     *            complete
     */
    public SubmitAssetJob(final Shell shell, final String jobName, final OTAAsset otaAsset, final String username,
            final String password, final String url, final boolean checkExisting, String viewId) {
        super(jobName);
        setPriority(Job.LONG);
        _shell = shell;
        _otaAsset = otaAsset;
        _username = username;
        _password = password;
        _url = url;
        _viewId = viewId;
        _checkExisting = checkExisting;
    }

    /**
     * The id of the view brought to the top when the submission is complete.
     */
    protected String getViewName() {
        return _viewId;
    }

    /**
     * Used for job families
     */
    public boolean belongsTo(Object family) {
        return OTAJobConstants.OTA_JOB_FAMILY.equals(family);
    }

    @Override
    protected IStatus run(final IProgressMonitor monitor) {
        try {
            monitor.beginTask("", IProgressMonitor.UNKNOWN); //$NON-NLS-1$

            // get OTA service stub
            final OtaService service = UIOTAPlugin.getDefault().getOtaService(_url);

            // When the name already exists, this run only posts the question to the UI thread and
            // returns OK. The actual submit happens in a later run of this same job, after the
            // user agrees.
            if (_checkExisting && checkExists(service)) {
                _shell.getDisplay().asyncExec(new UIConfirmOverwriteRunnable());
            } else {
                // get submission handler from extension point
                final ISubmissionHandler submissionHandler = getSubmissionHandlerExtension();
                if (submissionHandler == null) {
                    // This is reached when no handler is contributed to EXTENSION_ID. The catch
                    // below turns it into the submit-error status.
                    throw new RuntimeException();
                }

                // submit the asset
                final ProvisioningResult result = submissionHandler.submit(service, _otaAsset, _username, _password);

                // Cancellation is only checked after submit returns, so a canceled job has still
                // submitted the asset; it just shows no result.
                if (monitor.isCanceled()) {
                    throw new InterruptedException();
                }

                // The job returns OK without waiting for this UI update to run.
                _shell.getDisplay().asyncExec(new UIUpdateRunnable(result));
            }

            return Status.OK_STATUS;

        } catch (final InterruptedException e) {
            // user canceled
            return Status.CANCEL_STATUS;
        } catch (final Throwable t) {
            return new Status(IStatus.ERROR, UIOTAPlugin.getDefault().getId(), 0,
                    UIOTAPlugin.getResourceString("job.submit.error"), t); //$NON-NLS-1$
        } finally {
            monitor.done();
        }
    }

    /**
     * Check if the provided asset already exists in the server registry
     * 
     * @param service The OTA service
     * @return <code>true</code> if the asset name already exists in the
     *         server's registry, <code>false</code> otherwise.
     * @throws RemoteException
     */
    private boolean checkExists(final OtaService service) throws RemoteException {
        List<ApplicationValue> assets = service.getApplications(_username, _password);
        // A null list from the service is treated as an empty registry, so the asset counts as not
        // existing.
        assets = assets == null ? new ArrayList<ApplicationValue>() : service.getApplications(_username, _password);
        for (final ApplicationValue app : assets) {
            // Matching is by asset name only, and the first match ends the search.
            if (StringUtils.equals(_otaAsset.getAssetName(), app.getName())) {
                return true;
            }
        }

        return false;
    }

    private ISubmissionHandler getSubmissionHandlerExtension() throws CoreException {
        final IExtensionRegistry registry = Platform.getExtensionRegistry();
        final IExtensionPoint xpoint = registry.getExtensionPoint(EXTENSION_ID);
        // The extension point is not declared, so run() turns the null into an error status.
        if (xpoint == null) {
            return null;
        }

        // Scanned from the last extension backward, so the last contributed extension that has any
        // configuration element wins, and only its first element is used.
        final IExtension[] x = xpoint.getExtensions();
        // find the extension of the corresponding extension point id:
        for (int i = x.length - 1; i >= 0; i--) {
            if (EXTENSION_ID.equals(x[i].getExtensionPointUniqueIdentifier())) {
                final IConfigurationElement[] elements = x[i].getConfigurationElements();
                if (elements.length > 0) {
                    // Instantiates the class named in the "class" attribute. A CoreException, or a
                    // ClassCastException if the class is not an ISubmissionHandler, reaches run()
                    // and becomes the submit-error status.
                    return (ISubmissionHandler) elements[0].createExecutableExtension("class");
                }
            }
        }
        // isn't there...
        return null;
    }

    /**
     * A UI and thread-safe implementation of a Runnable for getting user
     * confirmation for overwriting an existing asset.
     */
    private class UIConfirmOverwriteRunnable implements Runnable {
        public void run() {
            // openQuestion blocks the UI thread until the user answers. Declining ends the
            // submission with nothing sent.
            if (MessageDialog.openQuestion(_shell, UIOTAPlugin.getResourceString("job.submit.confirmExists.title"),
                    UIOTAPlugin.getResourceString("job.submit.confirmExists.message",
                            new Object[] { _otaAsset.getAssetName() }))) {
                // user accepted. Schedule the submit job once again, but
                // without confirmation
                _checkExisting = false;
                // _checkExisting was cleared just above, so the rescheduled run submits directly
                // instead of asking again. This schedules the same job instance again.
                PluginUtils.scheduleViewSiteJob(null, SubmitAssetJob.this, true);
            }
        }
    }

    /**
     * A UI and thread-safe implementation of an update Runnable
     */
    private class UIUpdateRunnable implements Runnable {
        // provisioning result
        private ProvisioningResult _result;

        /**
         * Constructor
         * 
         * @param result The provisioning result
         */
        public UIUpdateRunnable(final ProvisioningResult result) {
            _result = result;
        }

        @Override
        public void run() {
            // get preference
            final IPreferenceStore store = UIOTAPlugin.getDefault().getPreferenceStore();
            // open OTA view
            if (store.getBoolean("OTAShowView")) {
                // The "OTAShowView" preference only controls bringing the view to the front; the
                // refresh below always happens.
                UIOTAPlugin.showManagementView(getViewName());
            }

            // the first parameter is the selected asset name so that it will be
            // selected after refresh
            UIOTAPlugin.refreshManagementView(_otaAsset.getAssetName(), getViewName());

            // A null result means the handler returned no response. The view has already been
            // refreshed even in this case.
            if (_result == null) {
                PluginUtils.showError(UIOTAPlugin.getDefault(), _shell,
                        UIOTAPlugin.getResourceString("job.submit.error"), //$NON-NLS-1$
                        UIOTAPlugin.getResourceString("job.submit.reason.response")); //$NON-NLS-1$                
                return;
            }

            // Status 1 shows the "updated" message and 2 the "new" one. Any other value is shown
            // as an error with the result's error reason.
            switch (_result.getStatus()) {
            case ProvisioningResult.STATUS_UPDATED:
                PluginUtils.showInformation(UIOTAPlugin.getDefault(), _shell,
                        UIOTAPlugin.getResourceString("job.submit.success.updated", _result.getName())); //$NON-NLS-1$
                break;
            case ProvisioningResult.STATUS_CREATED_NEW:
                PluginUtils.showInformation(UIOTAPlugin.getDefault(), _shell,
                        UIOTAPlugin.getResourceString("job.submit.success.new", _result.getName())); //$NON-NLS-1$
                break;
            default:
                PluginUtils.showError(UIOTAPlugin.getDefault(), _shell,
                        UIOTAPlugin.getResourceString("job.submit.error"), _result.getErrorReason()); //$NON-NLS-1$
            }

        }
    }
}
