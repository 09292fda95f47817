/*
 * Base for repository view actions: init stores the view only when the user has the
 * view-repository-browser permission and the part is a RepositoryBrowserView, so subclasses must
 * treat a null _view as no access.
 */
package com.bralatro.jumpdesktop.ui.repository.actions;

import com.bralatro.jump.user.core.security.JumpUserPermissionsManager.JumpUserPermission;
import com.bralatro.jump.user.ui.JumpUserUIPermissionsManager;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public abstract class RepositoryViewAction implements IViewActionDelegate {
	
	protected RepositoryBrowserView _view;

	public void init(IViewPart view) {
		if (JumpUserUIPermissionsManager.userHasPermission(JumpUserPermission.USER_PERMISSION_VIEW_REPOSITORY_BROWSER)) {
			if (view instanceof RepositoryBrowserView) {
				_view = (RepositoryBrowserView) view;
			}
		}
	}

	/**
	 * Selection is ignored; subclasses act on the stored view alone.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}
}
