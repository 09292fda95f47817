/*
 * Creates a new application in the repository from the browser view. The action is enabled only
 * while every selected tree node is an application-specific container or an organization. run
 * shows an add-application dialog that checks input through isValid. On OK, it schedules a job
 * built from the dialog's two values on the view's site.
 */
package com.bralatro.jumpdesktop.ui.repository.actions;

import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jump.repository.ui.dialogs.JumpRepositoryAddApplicationDialog;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.AddNewApplicationJob;
import com.bralatro.jumpdesktop.ui.repository.views.model.IRepoTreeNode;
import com.bralatro.jumpdesktop.ui.repository.views.model.RepoTreeNodeType;
import com.bralatro.jumpdesktop.ui.utils.ValidationUtils;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class NewApplicationAction extends RepositoryViewAction implements IInputValidator {
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.IInputValidator#isValid(java.lang.String)
     */
    @Override
    public String isValid(String text) {
        // Leading and trailing blanks are ignored when checking, so "  app " is judged as "app".
        String newText = text.trim();
        
        if (ValidationUtils.isEmpty(newText)) {
            // Under the IInputValidator contract, any non-null result marks the input invalid; the
            // empty string rejects blank input without showing error text.
            return "";
        } else if (!ValidationUtils.isValidProjectNameString(newText)) {
            // Text containing characters not allowed in a project name gets the localized error
            // message; null accepts the input.
            return JumpRepositoryBrowserPlugin.getResourceString(NewApplicationAction.class, "invalidCharacters.error.message");
        } else {
            return null;
        }
    }
    
    public void run(IAction action) {
        if (_view != null) {
            final String title = JumpRepositoryBrowserPlugin.getResourceString(NewApplicationAction.class, "dialog.title");
            final String msg = JumpRepositoryBrowserPlugin.getResourceString(NewApplicationAction.class, "dialog.message");
            Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            // This action is passed as the input validator, which ties the dialog to isValid.
            JumpRepositoryAddApplicationDialog dialog = new JumpRepositoryAddApplicationDialog(JumpDesktopUIPlugin.getDefault(), shell, title, msg, "", this);
            
            dialog.create();
            dialog.open();
                
            // The return code is checked after open returns. Only OK creates the job, with the
            // dialog's value as appName and its second value as pubName.
            if (dialog.getReturnCode() == Dialog.OK) {
                String appName = dialog.getValue();
                String pubName = dialog.getSecondValue();
                AddNewApplicationJob addApplicationJob = new AddNewApplicationJob(_view, appName, pubName, true);
                PluginUtils.scheduleViewSiteJob(_view.getViewSite(), addApplicationJob, false);
            }
        }
    }
    
    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        action.setEnabled(isValidSelection(selection));
    }

    private boolean isValidSelection(ISelection selection) {
        boolean isSelectionValid = true;
        
        if (selection instanceof TreeSelection) {
            TreeSelection treeSelection = TreeSelection.class.cast(selection);
            List elements = treeSelection.toList();
            
            if ((elements != null) && (elements.size() > 0)) {
                for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
                    Object element = iterator.next();
                    
                    if (element instanceof IRepoTreeNode) {
                        IRepoTreeNode node = IRepoTreeNode.class.cast(element);
                        
                        // Each element must be an application-specific container or an
                        // organization node. A mix of both is accepted, while any other node or
                        // object disables the action.
                        if (!node.getType().equals(RepoTreeNodeType.APPLICATION_SPECIFIC_CONTAINER) &&
                            !node.getType().equals(RepoTreeNodeType.ORGANIZATION)) {
                            isSelectionValid = false;
                            break;
                        }
                    } else {
                        isSelectionValid = false;
                        break;
                    }
                }
            } else {
                // An empty selection disables the action.
                isSelectionValid = false;
            }
        } else {
            isSelectionValid = false;
        }
        
        return isSelectionValid;
    }
}
