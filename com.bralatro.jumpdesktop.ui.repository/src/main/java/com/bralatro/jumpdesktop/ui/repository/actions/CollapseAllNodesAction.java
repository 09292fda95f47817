/*
 * Action delegate that collapses the repository browser tree's nodes; it does nothing while no
 * view is attached.
 */
package com.bralatro.jumpdesktop.ui.repository.actions;

import org.eclipse.jface.action.IAction;

public class CollapseAllNodesAction extends RepositoryViewAction {
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {
        if (_view != null) {
            _view.collapseAllNodes();
        }
    }
}
