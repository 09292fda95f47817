package com.bralatro.jumpdesktop.ui.repository.editors.issueeditor;

import com.solviza.coreserv.repository.model.Issue;
import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.bralatro.jump.repository.core.issues.IJumpRepositoryIssuesOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.editors.issueeditor.pages.IssueEditorDetailsPage;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;

/**
 * A form based editor for managing JUMP issues
 * 
 */
public class IssueEditor extends FormEditor implements WidgetChangeListener {

	// The current issue is set in the editor's input and accessed
	// through the getCurrentIssue() method

	/*
	 * Empty implementation - Save As is not supported
	 */
	public void doSaveAs() {
	}

	/* Save As is not supported for issues */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/** keeps track of dirty status */
	private boolean _dirty = false;

	/** returns the current dirty flag */
	public boolean isDirty() {
		return _dirty;
	}

	/* Page for holding details about this issue instance */
	private IssueEditorDetailsPage _detailsPage;

	/**
	 * Called by the container to allow editors to add their pages.
	 */
	protected void addPages() {
		try {
			_detailsPage = new IssueEditorDetailsPage(this, "blah1", JumpRepositoryBrowserPlugin.getResourceString(IssueEditor.class, "detailsPage.title"));
			// The issue must be set before addPage: the page builds its fields from it, and
			// getCurrentIssue returns null when the input is not an IssueEditorInput.
			_detailsPage.setIssue(getCurrentIssue()); // set current issue
			_detailsPage.setChangeListener(this); // register as listener
			// add to FormEditor
			addPage(_detailsPage);

		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	public void doSave(IProgressMonitor monitor) {

		// When validation fails, nothing is sent to the repository and the editor stays dirty.
		if (!validatePages()) {
			if (monitor != null)
				monitor.setCanceled(true);
			return;
		}

		IJumpRepositoryIssuesOperations issueOperations = JumpRepositoryUIPlugin.getIssuesOperations();
		try {
			// harvestDetails writes the widget values into the page's Issue before the update, so
			// those writes remain even when the update throws.
			issueOperations.updateIssueToRepository(_detailsPage.harvestDetails());

			/* turn off dirty flag and notify listeners */
			_dirty = false;
			this.firePropertyChange(IEditorPart.PROP_DIRTY);
		} catch (JumpRepositoryServiceException e) {
			MessageDialog.openError(JumpRepositoryBrowserPlugin.getActiveWorkbenchShell(), "Error saving issue",
					"Could not save issue in the repository. Please try saving again.");
			e.printStackTrace();
			if (monitor != null)
				monitor.setCanceled(true);
		}
	}

	private void validatePage(ValidatingPage page, StringBuffer errorMsg) {
		PageValidationResult result = page.validatePage();
		if (!result.isValid()) {
			errorMsg.append(result.getLocalizedErrorMessage());
		}
	}

	private boolean validatePages() {
		StringBuffer errorMsg = new StringBuffer();
		validatePage(this._detailsPage, errorMsg);
		// Any text in the buffer means at least one page failed, and all pages' messages appear in
		// one dialog.
		if (errorMsg.length() > 0) {
			MessageDialog.openError(JumpRepositoryBrowserPlugin.getActiveWorkbenchShell(), "Error saving issue", errorMsg.toString());
			return false;
		}
		return true;
	}

	/* set partname */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// super.init must run first, because getCurrentIssue reads the editor input that it sets.
		super.init(site, input);

		// The input must be an IssueEditorInput. Otherwise getCurrentIssue returns null and this
		// line throws.
		setPartName(JumpRepositoryBrowserPlugin.getDefault().getResourceString(IssueEditor.class, "title", new Object[] { getCurrentIssue().getTitle() }));
	}

	private Issue getCurrentIssue() {
		Issue issue = null;
		IEditorInput editorInput = getEditorInput();
		if (editorInput instanceof RepositoryBrowserView.IssueEditorInput)
			issue = (RepositoryBrowserView.IssueEditorInput.class.cast(editorInput)).getIssue();

		return issue;
	}

	public void widgetChanged(TypedEvent modificationEvent) {
		// PROP_DIRTY is fired only on the clean-to-dirty change, so repeated edits send one
		// notification.
		if (!this.isDirty()) {
			_dirty = true;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}

}
