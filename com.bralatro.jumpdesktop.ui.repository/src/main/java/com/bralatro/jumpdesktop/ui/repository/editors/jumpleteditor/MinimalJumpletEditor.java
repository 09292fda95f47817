/*
 * Jumplet editor with only an editor page, its voting section hidden, and a history page, whose
 * save also commits the jumplet to the repository. doSave runs the inherited save first; only if
 * that succeeds and the user confirms does it open the commit dialog and check in. It then closes
 * the editor and refreshes the repository view. Every other path returns false.
 */
package com.bralatro.jumpdesktop.ui.repository.editors.jumpleteditor;

import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.JumpletEditor;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages.JumpletCommitDialog;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages.JumpletEditorPage;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages.JumpletHistoryPage;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.utils.JumpletUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PartInitException;

/**
 * A minimal Jumplet editor for managing Jumplets in a repository
 * 
 */
public class MinimalJumpletEditor extends JumpletEditor {

	/**
	 * Called by the container to allow editors to add their pages.
	 */
	protected void addPages() {
		try {
			jumpletEditorPage = new JumpletEditorPage(this, JumpDesktopUIPlugin.getResourceString(JumpletEditor.class, "overviewPage.title"), jumpletModel);
			// The voting section is hidden on this page.
			jumpletEditorPage.setShowVotingSection(false);
			addPage(jumpletEditorPage);

			// The history page is built on the same jumpletModel as the editor page.
			JumpletHistoryPage historyPage = new JumpletHistoryPage(this, jumpletModel);
			addPage(historyPage);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean doSave(IFile file, IProgressMonitor monitor) {

		boolean successfulSave = super.doSave(file, monitor);
		// Confirmation is asked only after a successful save; declining returns false with the
		// file already saved.
		if (successfulSave && confirmCommit()) {
			boolean result = doCommit();
			// Closes without a save prompt whether the commit succeeded, failed or was cancelled.
			close(false);
			JumpRepositoryBrowserPlugin.refreshRepositoryManagerView();
			return result;
		}

		return false;
	}

	private boolean doCommit() {
		JumpletCommitDialog checkInDlg = new JumpletCommitDialog(JumpRepositoryBrowserPlugin.getActiveWorkbenchShell(), false, this.jumpletModel.isPrivate(), true);
		if (checkInDlg.open() == JumpletCommitDialog.OK) {
			// Checks in the model's id and revision with the type, comment and privacy chosen in
			// the dialog.
			return JumpletUtils.doCheckInJumplet(jumpletModel.getId(), jumpletModel.getRevision(), checkInDlg.getType(), checkInDlg.getComment(), checkInDlg
					.isPrivate(), true);
		}

		// Cancelling the commit dialog returns false.
		return false;
	}

	/**
	 * True only when the user presses OK.
	 */
	private boolean confirmCommit() {
		return MessageDialog.openConfirm(JumpDesktopUIPlugin.getActiveWorkbenchShell(), JumpRepositoryBrowserPlugin.getDefault().getResourceBundleString(
				MinimalJumpletEditor.class, "warningDialog.title"), JumpRepositoryBrowserPlugin.getDefault().getResourceBundleString(MinimalJumpletEditor.class,
				"warningDialog.message"));
	}

}
