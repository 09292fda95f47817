/*
 * Deletes the jumplets or issues selected in the repository browser tree. The action is enabled
 * only while the selection holds one or more nodes that are all jumplets or all issues. run takes
 * the type of the first node the view reports as selected and branches to a confirmation step for
 * that type. Jumplets are confirmed with a plain dialog, and issues with a dialog that can also
 * remove the jumplets attached to them. Each confirmed deletion is scheduled as a job carrying the
 * nodes' repository ids.
 */
package com.bralatro.jumpdesktop.ui.repository.actions;

import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.RepoDeleteIssuesJob;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.RepoDeleteJumpletsJob;
import com.bralatro.jumpdesktop.ui.repository.views.model.IRepoTreeNode;
import com.bralatro.jumpdesktop.ui.repository.views.model.RepoTreeNodeType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionProviderAction;

public class DeleteAction extends SelectionProviderAction {
    /**
     * JUMP Repository Browser view.
     */
    private RepositoryBrowserView _view;
        
    public DeleteAction(ISelectionProvider provider, String text, RepositoryBrowserView view) {
        super(provider, text);     
        _view = view;        
    }

    @Override
    public void run() {
        // The nodes come from the view, not from the selection provider. The selection check keeps
        // them all of one type, so the first node's type stands for the whole list.
        List<IRepoTreeNode> nodes = _view.getSelectedNodes();
        Assert.isNotNull(nodes);

        RepoTreeNodeType nodeType = nodes.get(0).getType();
        // Any other type falls through without doing anything.
        if(nodeType.equals(RepoTreeNodeType.ISSUE)) {
            handleIssueDeletion(nodes);
        } else if(nodeType.equals(RepoTreeNodeType.JUMPLET)) {
            handleJumpletDeletion(nodes);
        }
    }

    private void handleJumpletDeletion(List<IRepoTreeNode> selectedNodes) {
        String message = null;
        // A single node gets a message naming it; several nodes get a generic message.
        if (selectedNodes.size() == 1) {
            message = JumpRepositoryBrowserPlugin.getDefault().getResourceString(DeleteAction.class, "removeJumpletDialog.messageSingleJumplet", new Object[] { selectedNodes.get(0).getName() });
        } else {
            message = JumpRepositoryBrowserPlugin.getResourceString(DeleteAction.class, "removeJumpletDialog.message");
        }
        
        boolean confirm = MessageDialog.openConfirm(JumpRepositoryBrowserPlugin.getActiveWorkbenchShell(), 
            JumpRepositoryBrowserPlugin.getResourceString(DeleteAction.class, "removeJumpletDialog.title"), message);
        // Only a confirmed dialog schedules the deletion job on the view's site.
        if(confirm) {
            RepoDeleteJumpletsJob deleteJumpletsJob = new RepoDeleteJumpletsJob(_view, getSelectedNodeIds(selectedNodes), true);
            PluginUtils.scheduleViewSiteJob(_view.getViewSite(), deleteJumpletsJob, false);
        }
        
    }

    private String[] getSelectedNodeIds(List<IRepoTreeNode> selectedNodes) {
        // Collects repository ids in list order; for nodes A and B it returns {idA, idB}.
        List<String> nodeIds = new ArrayList<String>();
        for (IRepoTreeNode node : selectedNodes) {
            nodeIds.add(node.getRepositoryId());
        }
        return nodeIds.toArray(new String[nodeIds.size()]);
    }

    /**
     * This method display confirmation dialog and schedules job that removes issues from the repository.
     *  
     * @param selectedNodes List of <code>IRepoTreeNode</code> representing issues to delete.
     */
    private void handleIssueDeletion(List<IRepoTreeNode> selectedNodes) {
        DeleteIssueConfirmationDialog confirmationDialog = new DeleteIssueConfirmationDialog(JumpRepositoryBrowserPlugin.getActiveWorkbenchShell(), selectedNodes);
        
        // open blocks until the dialog closes and returns the code set in buttonPressed.
        int result = confirmationDialog.open();
        
        RepoDeleteIssuesJob job = null;
        // Return code 2 means Yes with the checkbox ticked, so the attached jumplets are deleted
        // too. Code 0 (OK, the Yes button) deletes only the issues. No, or any other code,
        // schedules nothing.
        if (result == DeleteIssueConfirmationDialog.DELETE_JUMPLETS_ATTACHED_TO_ISSUE) {
            job = new RepoDeleteIssuesJob(_view, getSelectedNodeIds(selectedNodes), true, true);
        } else if (result == MessageDialog.OK) {
            job = new RepoDeleteIssuesJob(_view, getSelectedNodeIds(selectedNodes), true, false);
        }
        if (job != null) {
            PluginUtils.scheduleViewSiteJob(_view.getSite(), job, false);
        }
    }

    @Override
    public void selectionChanged(IStructuredSelection structuredSelection) {
        setEnabled(isValidSelection(structuredSelection));
    }

    private boolean isValidSelection(ISelection selection) {
        if (selection instanceof TreeSelection) {
            TreeSelection treeSelection = TreeSelection.class.cast(selection);
            List elements = treeSelection.toList();
            
            // An empty selection disables the action.
            if ((elements == null) || (elements.size() <= 0)) { 
                return false;
            }
            /* Distinct types of the selected elements. */
            Set<RepoTreeNodeType> nodeTypes = new HashSet<RepoTreeNodeType>();
            // Each element must be a jumplet or issue node; any other node or object disables the
            // action at once.
            for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
                Object element = iterator.next();
                
                if (element instanceof IRepoTreeNode) {
                    IRepoTreeNode node = IRepoTreeNode.class.cast(element);
                    RepoTreeNodeType elementType = node.getType();
                    
                    if (elementType.equals(RepoTreeNodeType.JUMPLET) || elementType.equals(RepoTreeNodeType.ISSUE)) {
                        nodeTypes.add(elementType);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            // One distinct type means the selection is uniform. Two jumplets give {JUMPLET} and
            // enable the action; a jumplet plus an issue give {JUMPLET, ISSUE} and disable it.
            if (nodeTypes.size() == 1) {
                return true;
            } else {
                return false;
            }
        } 
        return false;
    }
    
    /**
     * <code>MessageDialog</code> augmented with a checkbox allowing to also delete the Jumplets attached to the issues.
     */
    private static class DeleteIssueConfirmationDialog extends MessageDialog {
        
        /**
         * Return code for Yes with the checkbox ticked. It differs from the two button ids, 0 for
         * Yes and 1 for No.
         */
        public static int DELETE_JUMPLETS_ATTACHED_TO_ISSUE = 2;
        private Button _deleteJumpletsAttachedToIssueCheckbox;

        public DeleteIssueConfirmationDialog(Shell parentShell, List<IRepoTreeNode> selectedNodes) {
            // Yes and No buttons, with Yes as the default button at index 0. The message is filled
            // in below, since it depends on how many nodes are selected.
            super(parentShell, JumpRepositoryBrowserPlugin.getResourceString(DeleteAction.class, "removeIssueDialog.title"), null, null,
                    MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL,
                    IDialogConstants.NO_LABEL }, 0);
            String msg = null;
            if (selectedNodes.size() == 1) {
                msg = JumpRepositoryBrowserPlugin.getDefault().getResourceString(DeleteAction.class, "removeIssueDialog.messageSingleIssue", new Object[] { selectedNodes.get(0).getName() });
            } else {
                msg = JumpRepositoryBrowserPlugin.getResourceString(DeleteAction.class, "removeIssueDialog.message");
            }

            // Set on the inherited field because the text is chosen after super, which must be the
            // first statement.
            this.message = msg;
        }

        /**
         * Returns <code>true</code> if the Jumplets attached to the issues should be deleted as well.
         * 
         * @return <code>true</code> if the checkbox for deleting attached Jumplets is selected.
         */
        public boolean isDeleteAllRevisions()
        {
            // Valid only after createCustomArea has built the checkbox.
            return _deleteJumpletsAttachedToIssueCheckbox.getSelection();
        }

        @Override
        protected Control createCustomArea(Composite parent) {
            Composite composite = new Composite(parent, SWT.NO_BACKGROUND);
            composite.setLayout(new FillLayout());
            // The checkbox is kept in a field so buttonPressed can read it when a button is
            // clicked.
            _deleteJumpletsAttachedToIssueCheckbox = new Button(composite, SWT.CHECK);
            _deleteJumpletsAttachedToIssueCheckbox.setText(JumpRepositoryBrowserPlugin.getResourceString(DeleteAction.class, "removeIssueDialog.deleteJumpletsMessage"));
            return composite;
        }

        @Override
        protected void buttonPressed(int buttonId) {
            // Only Yes with the checkbox ticked is remapped; No, or Yes without the checkbox,
            // passes the button id through unchanged.
            if(_deleteJumpletsAttachedToIssueCheckbox.getSelection() && (buttonId == 0)) {
                /*
                 * We will return if Jumplets should be deleted as well. We mark this with DELETE_JUMPLETS_ATTACHED_TO_ISSUE return code.
                 */
                setReturnCode(DELETE_JUMPLETS_ATTACHED_TO_ISSUE);
            } else {
                setReturnCode(buttonId);
            }

            // This override replaces the inherited handling, so it must close the dialog itself;
            // without this call the dialog would stay open.
            close();
        }
    }
}
