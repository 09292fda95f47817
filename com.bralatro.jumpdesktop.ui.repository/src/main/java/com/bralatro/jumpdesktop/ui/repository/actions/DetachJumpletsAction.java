/*
 * Detaches selected jumplets from the issues they sit under in the repository browser tree. The
 * action is enabled only while every selected element is a jumplet node whose parent node is an
 * issue. run asks the view to map the selected elements to their old issues and schedules a detach
 * job with that map on the view's site.
 */
package com.bralatro.jumpdesktop.ui.repository.actions;

import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.RepoDetachJumpletsJob;
import com.bralatro.jumpdesktop.ui.repository.views.model.IRepoTreeNode;
import com.bralatro.jumpdesktop.ui.repository.views.model.RepoTreeNodeType;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;

public class DetachJumpletsAction extends RepositoryViewAction {
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {
        if (_view != null) {
            // The selected elements are read from the view when the action fires, so the map
            // reflects the selection at that moment.
            RepoDetachJumpletsJob detachJumpletsJob = new RepoDetachJumpletsJob(_view, _view.getJumpletToOldIssueMap(_view.getSelectedElements()), true);
            PluginUtils.scheduleViewSiteJob(_view.getViewSite(), detachJumpletsJob, false);
        }
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
     */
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
                        
                        // Fails unless the node is a jumplet with an issue parent. A jumplet under
                        // any other parent, or a node of any other type, disables the action.
                        if (!node.getType().equals(RepoTreeNodeType.JUMPLET) ||
                            (node.getType().equals(RepoTreeNodeType.JUMPLET) && !node.getParent().getType().equals(RepoTreeNodeType.ISSUE))) {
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
