/*
 * Subclasses supply the stack map, the actions, the size limit and the checks. run picks a folder,
 * checks it, pushes it onto the stack and runs its action. The drop-down is rebuilt each time it
 * opens, and the previous menu is disposed first. All access to the shared map synchronizes on the
 * map itself.
 */
package com.bralatro.jumpdesktop.ui.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowPulldownDelegate2;
import org.eclipse.ui.PlatformUI;

import com.bralatro.jump.common.ui.utils.JumpCommonUIPluginUtils;

/**
 * A toolbar action with a drop-down of the target builds it last ran on (newest first). It runs on
 * the selected target build folder, or, when the selection holds none, on the last one; each run
 * moves the folder to the top of the stack, which keeps at most getMaxStackSize() entries.
 */
public abstract class AbstractTargetBuildStackAction implements IWorkbenchWindowPulldownDelegate2 {

	/**
	 * Set by init. If run comes before init, the active workbench window is used instead.
	 */
	private IWorkbenchWindow _window;

	private ISelection _selection;

	/**
	 * The last drop-down that was built; it is disposed on the next rebuild and in dispose.
	 */
	private Menu _menu;

	/** Whether the target build can run as configured (e.g. an emulator is set). */
	protected abstract boolean checkPreferences(IFolder targetBuildFolder);

	/**
	 * The index is the entry's 1-based position in the drop-down.
	 */
	protected abstract Action getIndexedTargetBuildAction(IFolder targetBuildFolder, int index);

	protected abstract Action getTargetBuildAction(IFolder targetBuildFolder);

	/**
	 * push treats any value below 1 as 1.
	 */
	protected abstract int getMaxStackSize();

	/**
	 * A resource accepted here that is not a folder is cast through its parent, so that parent has
	 * to be a folder.
	 */
	protected abstract boolean isActionableResource(IResource resource);

	/** The stack of this kind of action: run time to folder, newest first. */
	public abstract SortedMap<Long, IFolder> getTargetBuildFolderStack();

	public void init(IWorkbenchWindow window) {
		_window = window;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		_selection = selection;
	}

	public void run(IAction action) {
		IWorkbenchWindow window = _window != null ? _window : PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// The last selection reported to this action is used first, then the window's current
		// selection, then null.
		ISelection selection = _selection != null ? _selection
				: window != null ? window.getSelectionService().getSelection() : null;
		IResource resource = JumpCommonUIPluginUtils.getActiveResource(selection, window);
		IFolder folder = null;
		if (isActionableResource(resource)) {
			// A file stands for its parent folder, e.g. a .jfm file inside a target build folder
			// runs that folder.
			folder = (IFolder) (resource instanceof IFolder ? resource : resource.getParent());
		} else if (!getTargetBuildFolderStack().isEmpty()) {
			// With no usable selection, the folder under the map's first key (the newest) is run
			// again.
			folder = getTargetBuildFolderStack().get(getTargetBuildFolderStack().firstKey());
		}
		// If the check fails, nothing is pushed and nothing runs.
		if (folder != null && checkPreferences(folder)) {
			push(folder);
			getTargetBuildAction(folder).run();
		}
	}

	private void push(IFolder folder) {
		SortedMap<Long, IFolder> stack = getTargetBuildFolderStack();
		synchronized (stack) {
			// Removing the folder by value first keeps each folder in the stack only once. It is
			// then re-added under the current time.
			stack.values().remove(folder);
			stack.put(Long.valueOf(System.currentTimeMillis()), folder);
			// For example, with a maximum of 3 and a fourth entry, the entry under lastKey (the
			// oldest) is removed. Two pushes in the same millisecond share one key, and the later
			// folder replaces the earlier one.
			while (stack.size() > Math.max(getMaxStackSize(), 1)) {
				stack.remove(stack.lastKey());
			}
		}
	}

	public Menu getMenu(Control parent) {
		return fillMenu(new Menu(parent));
	}

	public Menu getMenu(Menu parent) {
		return fillMenu(new Menu(parent));
	}

	private Menu fillMenu(Menu menu) {
		if (_menu != null && !_menu.isDisposed()) {
			_menu.dispose();
		}
		_menu = menu;
		List<IFolder> folders = new ArrayList<IFolder>();
		SortedMap<Long, IFolder> stack = getTargetBuildFolderStack();
		synchronized (stack) {
			// The folders are copied while the lock is held, and the menu is built afterwards, so
			// actions are created without holding the lock.
			for (Iterator<Map.Entry<Long, IFolder>> i = stack.entrySet().iterator(); i.hasNext();) {
				folders.add(i.next().getValue());
			}
		}
		for (int i = 0; i < folders.size(); i++) {
			// The position -1 appends each item to the end of the menu.
			new ActionContributionItem(getIndexedTargetBuildAction(folders.get(i), i + 1)).fill(menu, -1);
		}
		return menu;
	}

	public void dispose() {
		if (_menu != null && !_menu.isDisposed()) {
			_menu.dispose();
		}
	}
}
