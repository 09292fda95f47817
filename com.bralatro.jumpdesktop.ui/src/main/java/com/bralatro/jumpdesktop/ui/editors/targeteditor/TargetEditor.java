/*
 * Opens one read-only form page for a target build. The target build is resolved lazily from the
 * editor input's parent folder through JumpUtils.getRelatedJumpEntity and then cached. Both
 * addPages and the page's createFormContent read it through getTargetBuild. Saving asks the
 * platform to persist the whole Jump project that holds the file, not the file alone. Save-as is
 * refused.
 */
package com.bralatro.jumpdesktop.ui.editors.targeteditor;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.utils.JumpUtils;

/**
 * The target editor: opened on a target build's configuration (.jfm) file, it shows the target
 * build of the Jump project; saving saves the Jump project.
 */
public class TargetEditor extends FormEditor {

	/**
	 * The id this editor is registered and opened under.
	 */
	public static final String ID = "com.bralatro.jumpdesktop.ui.editors.targeteditor.TargetEditor";

	/**
	 * Stays null until it is resolved, and also while the folder maps to no target build.
	 */
	private ITargetBuild _targetBuild;

	public ITargetBuild getTargetBuild() {
		// Resolves only for file inputs. A null result is not cached, so the lookup runs again on
		// the next call.
		if (_targetBuild == null && getEditorInput() instanceof IFileEditorInput) {
			IFile file = ((IFileEditorInput) getEditorInput()).getFile();
			// The folder that holds the file is what maps to a target build. A file anywhere else
			// gives another kind of entity, or null, and so leaves the field null.
			Object entity = JumpUtils.getRelatedJumpEntity(file.getParent());
			_targetBuild = entity instanceof ITargetBuild ? (ITargetBuild) entity : null;
		}
		return _targetBuild;
	}

	@Override
	protected void addPages() {
		try {
			// A page that cannot be added is logged, and the part name is still set below.
			addPage(new TargetPage(this));
		} catch (PartInitException e) {
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
		}
		// The tab then shows the target's friendly name; otherwise it keeps the default taken from
		// the input.
		if (getTargetBuild() != null) {
			setPartName(getTargetBuild().getFriendlyName());
		}
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			// Goes from the edited file's Eclipse project to its Jump project model, which the
			// platform then persists as a whole.
			IJumpProject jumpProject = JumpDesktopUIPlugin.getJumpProject(((IFileEditorInput) getEditorInput()).getFile().getProject());
			JumpDesktopUIPlugin.getJumpPlatform().saveJumpProject(jumpProject);
			// Tells the workbench to query the dirty state again now that the save has finished.
			editorDirtyStateChanged();
		} catch (Exception e) {
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
		}
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * Lays out one label and read-only text pair per target property in a two-column grid.
	 */
	static class TargetPage extends FormPage {

		TargetPage(TargetEditor editor) {
			// The form editor knows this page by the id "target".
			super(editor, "target", JumpDesktopUIPlugin.getResourceString(TargetEditor.class, "targetPage.title"));
		}

		@Override
		protected void createFormContent(IManagedForm managedForm) {
			ScrolledForm form = managedForm.getForm();
			FormToolkit toolkit = managedForm.getToolkit();
			ITargetBuild target = ((TargetEditor) getEditor()).getTargetBuild();
			form.setText(target != null ? target.getFriendlyName() : getTitle());
			Composite body = form.getBody();
			body.setLayout(new GridLayout(2, false));
			// Without a target build the page holds a single message label and no rows.
			if (target == null) {
				toolkit.createLabel(body, JumpDesktopUIPlugin.getResourceString(TargetEditor.class, "noTarget"));
				return;
			}
			row(toolkit, body, "id", target.getId());
			// The device cell stays empty when either the target device or its device is missing.
			row(toolkit, body, "device", target.getTargetDevice() != null && target.getTargetDevice().getDevice() != null
					? target.getTargetDevice().getDevice().getFriendlyName() : "");
			row(toolkit, body, "reference", target.getReferenceVersion() != null ? target.getReferenceVersion().getFriendlyName() : "");
			// The File properties go through path, so a null file shows as an empty cell.
			row(toolkit, body, "directory", path(target.getRootDirectory()));
			row(toolkit, body, "dist", path(target.getDistDirectory()));
			row(toolkit, body, "jad", path(target.getJadFile()));
			row(toolkit, body, "jar", path(target.getJarFile()));
		}

		/**
		 * Shows the path as the File holds it; it is not made absolute.
		 */
		private static String path(File file) {
			return file == null ? "" : file.getPath();
		}

		/**
		 * The label comes from the resource "<key>.label", e.g. "jar.label" for key "jar". A null
		 * value shows as "", and the text field stretches across the row.
		 */
		private static void row(FormToolkit toolkit, Composite body, String key, String value) {
			toolkit.createLabel(body, JumpDesktopUIPlugin.getResourceString(TargetEditor.class, key + ".label"));
			toolkit.createText(body, value == null ? "" : value, SWT.READ_ONLY)
					.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}
	}
}
