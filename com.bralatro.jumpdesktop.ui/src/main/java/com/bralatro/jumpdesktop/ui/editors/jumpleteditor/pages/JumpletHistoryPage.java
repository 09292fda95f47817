package com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.JumpletModel;

/**
 * The revisions of the jumplet held in the local jumplet cache.
 */
public class JumpletHistoryPage extends FormPage {

	private final JumpletModel _model;

	public JumpletHistoryPage(FormEditor editor, JumpletModel model) {
		super(editor, "history", JumpDesktopUIPlugin.getResourceString(JumpletHistoryPage.class, "title"));
		_model = model;
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		managedForm.getForm().setText(getTitle());
		Composite body = managedForm.getForm().getBody();
		body.setLayout(new GridLayout(1, false));
		Table table = toolkit.createTable(body, SWT.SINGLE | SWT.FULL_SELECTION);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		for (String revision : getCachedRevisions()) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(revision.equals(_model.getRevision()) ? revision + " *" : revision);
		}
	}

	private String[] getCachedRevisions() {
		try {
			File jumpletDir = new File(JumpDesktopUIPlugin.getJumpPlatform().getJumpletCacheManager().getJumpletCacheRoot(), _model.getId());
			String[] revisions = jumpletDir.list();
			if (revisions != null) {
				Arrays.sort(revisions);
				return revisions;
			}
		} catch (Exception e) {
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
		}
		return new String[] { String.valueOf(_model.getRevision()) };
	}
}
