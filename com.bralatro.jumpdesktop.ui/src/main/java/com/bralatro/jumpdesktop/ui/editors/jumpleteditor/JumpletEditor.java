/*
 * Edits a jumplet's meta document in a form editor. init parses the file into a JumpletModel,
 * which both pages share. The overview page holds the edited title and description until doSave
 * asks it to commit them into the model; doSave then writes the model to disk and refreshes the
 * file. Dirty state comes only from the overview page, and Save As is turned off.
 */
package com.bralatro.jumpdesktop.ui.editors.jumpleteditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;

import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages.JumpletEditorPage;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages.JumpletHistoryPage;

/**
 * The jumplet editor, opened on a jumplet project's jumplet.meta.xml: an overview page (title,
 * description) and the history page; saving writes the meta document.
 */
public class JumpletEditor extends FormEditor {

	protected JumpletModel jumpletModel;

	protected JumpletEditorPage jumpletEditorPage;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		if (!(input instanceof IFileEditorInput)) {
			throw new PartInitException("The jumplet editor opens a jumplet.meta.xml file");
		}
		try {
			// Parsed before super.init, so an unreadable or malformed file stops the editor from
			// opening, with a PartInitException that carries the cause.
			jumpletModel = new JumpletModel(((IFileEditorInput) input).getFile().getLocation().toFile());
		} catch (Exception e) {
			throw new PartInitException(JumpDesktopUIPlugin.getDefault().getStatus(e, e.getMessage()));
		}
		super.init(site, input);
		// Uses the jumplet id when the document has no title.
		setPartName(jumpletModel.getTitle() != null ? jumpletModel.getTitle() : jumpletModel.getId());
	}

	@Override
	protected void addPages() {
		try {
			jumpletEditorPage = new JumpletEditorPage(this, JumpDesktopUIPlugin.getResourceString(JumpletEditor.class, "overviewPage.title"), jumpletModel);
			addPage(jumpletEditorPage);
			addPage(new JumpletHistoryPage(this, jumpletModel));
		} catch (PartInitException e) {
			// A page failure is only logged; any page added before it stays in the editor.
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
		}
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		doSave(((IFileEditorInput) getEditorInput()).getFile(), monitor);
	}

	/**
	 * Writes the page's values into the meta document; true when it was saved.
	 */
	public boolean doSave(IFile file, IProgressMonitor monitor) {
		try {
			if (jumpletEditorPage != null) {
				jumpletEditorPage.commitValues();
			}
			// The model writes through java.io, so the IFile is refreshed afterwards to bring the
			// workspace in step with the disk.
			jumpletModel.save();
			file.refreshLocal(IResource.DEPTH_ZERO, monitor);
			// The page already cleared its dirty flag in commitValues. This call makes the editor
			// check isDirty again and drop the dirty marker.
			editorDirtyStateChanged();
			return true;
		} catch (Exception e) {
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
			return false;
		}
	}

	@Override
	public boolean isDirty() {
		return jumpletEditorPage != null && jumpletEditorPage.isDirty();
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
