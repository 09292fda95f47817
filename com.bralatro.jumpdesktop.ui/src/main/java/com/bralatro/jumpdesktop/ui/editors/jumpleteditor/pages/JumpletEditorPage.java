/*
 * Shows the jumplet's read-only id, revision and version, plus editable title and description
 * fields, in a form page backed by the editor's JumpletModel. Edits stay in the text fields and
 * only mark the page dirty. commitValues copies them into the model when the editor saves, and
 * isDirty reports the flag the editor relies on.
 */
package com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.JumpletModel;

/**
 * The jumplet overview: id, revision and version, and the editable title and description. The
 * repository serves no ratings, so there is no voting section to show or hide yet.
 */
public class JumpletEditorPage extends FormPage {

	private final JumpletModel _model;

	/**
	 * Set to true by any edit to the title or description, and reset by commitValues.
	 */
	private boolean _dirty;

	private Text _title;

	private Text _description;

	public JumpletEditorPage(FormEditor editor, String title, JumpletModel model) {
		super(editor, "overview", title);
		_model = model;
	}

	public void setShowVotingSection(boolean show) {
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		managedForm.getForm().setText(_model.getId());
		Composite body = managedForm.getForm().getBody();
		body.setLayout(new GridLayout(1, false));

		Section details = toolkit.createSection(body, Section.TITLE_BAR);
		details.setText(label("details"));
		details.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite client = toolkit.createComposite(details);
		client.setLayout(new GridLayout(2, false));
		details.setClient(client);
		toolkit.createLabel(client, label("id"));
		toolkit.createLabel(client, _model.getId());
		toolkit.createLabel(client, label("revision"));
		// String.valueOf turns a missing revision or version into the text "null".
		toolkit.createLabel(client, String.valueOf(_model.getRevision()));
		toolkit.createLabel(client, label("version"));
		toolkit.createLabel(client, String.valueOf(_model.getVersion()));
		toolkit.createLabel(client, label("title"));
		// A missing title shows as an empty field.
		_title = toolkit.createText(client, _model.getTitle() == null ? "" : _model.getTitle());
		_title.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolkit.createLabel(client, label("description"));
		_description = toolkit.createText(client, _model.getDescription(), SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		GridData descriptionData = new GridData(GridData.FILL_HORIZONTAL);
		descriptionData.heightHint = 80;
		_description.setLayoutData(descriptionData);
		// The listeners are added after the fields are filled, so the initial text does not mark
		// the page dirty.
		_title.addModifyListener(e -> markDirty());
		_description.addModifyListener(e -> markDirty());
	}

	private void markDirty() {
		_dirty = true;
		// Tells the editor to check isDirty again, which JumpletEditor answers from this page.
		getEditor().editorDirtyStateChanged();
	}

	@Override
	public boolean isDirty() {
		return _dirty;
	}

	/**
	 * Puts the edited values into the model before it is saved.
	 */
	public void commitValues() {
		// The fields exist only once createFormContent has run. Before that, or after they are
		// disposed, the model is left unchanged but the dirty flag is still reset.
		if (_title != null && !_title.isDisposed()) {
			_model.setTitle(_title.getText());
			_model.setDescription(_description.getText());
		}
		_dirty = false;
	}

	private static String label(String key) {
		// For example, key "id" looks up "id.label" for this class.
		return JumpDesktopUIPlugin.getResourceString(JumpletEditorPage.class, key + ".label");
	}
}
