/*
 * Shared flow for actions that share or unshare an application's assets with organizations. The
 * _type code selects a fresh organization dialog and job pair on every run. run opens the dialog
 * for the application recorded by the last selection check, asks the user to confirm the chosen
 * organization names, and then schedules the job on the view's site. The selection check both
 * enables the action and records the node that run uses, so selectionChanged must have run first.
 */
package com.bralatro.jumpdesktop.ui.repository.actions;

import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.dialogs.OrganizationsListDialog;
import com.bralatro.jumpdesktop.ui.repository.dialogs.ShareAssetsDialog;
import com.bralatro.jumpdesktop.ui.repository.dialogs.UnshareAssetsDialog;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.AbstractSharingAssetsJob;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.ShareApplicationAssetsJob;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.UnshareApplicationAssetsJob;
import com.bralatro.jumpdesktop.ui.repository.views.model.IRepoTreeNode;
import com.bralatro.jumpdesktop.ui.repository.views.model.RepoTreeNodeType;
import com.bralatro.organizational.remote.model.WireOrganization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractSharingRepositoryAction extends RepositoryViewAction implements IInputValidator {
    
    /**
     * Type codes stored in _type. UNKNOWN is the default and makes init leave the dialog and job
     * null, so run does nothing.
     */
    protected final byte UNKNOWN = 0;
    protected final byte SHARE_ASSETS = 1;
    protected final byte UNSHARE_ASSETS = 2;
    
    protected IRepoTreeNode _selectedNode = null;
    protected OrganizationsListDialog _dialog;
    protected AbstractSharingAssetsJob _job;
    /**
     * Question key passed to the confirmation prompt; run does nothing while it is null.
     */
    protected String _confirmLabel;
    protected byte _type = UNKNOWN;

    private void init() {
        // The dialog and job are rebuilt on each run, so no state from an earlier run is carried
        // over.
        Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        
        switch (_type) {
            case SHARE_ASSETS:
                _dialog = new ShareAssetsDialog(shell);
                _job = new ShareApplicationAssetsJob();
                break;
            case UNSHARE_ASSETS:
                _dialog = new UnshareAssetsDialog(shell);
                _job = new UnshareApplicationAssetsJob();
                break;
            default:
                _dialog = null;
                _job = null;
                break;
        }
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {
        init();
        
        // All four collaborators must be set before anything is shown; otherwise the action does
        // nothing.
        if ((_view != null) && (_dialog != null) && (_job != null) && (_confirmLabel != null)) {
            String appId = _selectedNode.getRepositoryId();
            _dialog.setAppId(appId);
            _dialog.create();
            _dialog.open();
            
            // A null or empty list ends the run without a confirmation prompt.
            ArrayList<WireOrganization> orgs = _dialog.getSelectedOrganizations();
            
            if ((orgs != null) && (orgs.size() > 0) && (_selectedNode != null)) {
                String msgPart = "";
                
                for (WireOrganization org : orgs) {
                    msgPart += org.getName() + ", ";
                }
                
                // Drops the trailing separator: for organizations A and B the loop builds "A, B, "
                // and this leaves "A, B", which is shown followed by " ?".
                msgPart = msgPart.substring(0, (msgPart.length() - 2));
                
                if (JumpCommonUIMessageUtils.openQuestion(JumpRepositoryBrowserPlugin.getDefault(),
                                                          AbstractSharingRepositoryAction.class, _confirmLabel, msgPart + " ?")) {
                    if (appId != null) {
                        _job.setAppId(appId);
                        // The job receives the application id and the confirmed organizations as
                        // an array, and is then scheduled through the view's site.
                        _job.setOrgs(orgs.toArray(new WireOrganization[] { }));
                        _job.setRefreshViewOnJobFinish(true);
                        _job.setView(_view);
                        PluginUtils.scheduleViewSiteJob(_view.getViewSite(), _job, false);
                    }
                }
            }
        }
    }
    
    @Override
    public String isValid(String newText) {
        // Returns null for any text, so every input counts as valid.
        return null;
    }
    
    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        action.setEnabled(isValidSelection(selection));
    }
    
    private boolean isValidSelection(ISelection selection) {
        // Reset first, so a rejected selection leaves no node behind from an earlier selection.
        _selectedNode = null;
        boolean isSelectionValid = true;
        
        if (selection instanceof TreeSelection) {
            TreeSelection treeSelection = TreeSelection.class.cast(selection);
            List elements = treeSelection.toList();
            
            if ((elements != null) && (elements.size() > 0)) {
                Iterator iterator = elements.iterator();
                
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    
                    if (element instanceof IRepoTreeNode) {
                        IRepoTreeNode node = IRepoTreeNode.class.cast(element);
                        
                        // Every element must be an application node with a repository id, and one
                        // failing element disables the action. With several valid applications
                        // selected, _selectedNode ends up as the last one.
                        if ((node.getRepositoryId() == null) || !node.getType().equals(RepoTreeNodeType.APPLICATION)) {
                            isSelectionValid = false;
                            break;
                        } else {
                            _selectedNode = node;
                        }
                    } else {
                        isSelectionValid = false;
                        break;
                    }
                }
            } else {
                isSelectionValid = false;
            }
        } else {
            isSelectionValid = false;
        }
        
        return isSelectionValid;
    }
}
