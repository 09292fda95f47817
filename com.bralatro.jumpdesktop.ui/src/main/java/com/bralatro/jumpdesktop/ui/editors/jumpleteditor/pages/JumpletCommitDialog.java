/*
 * Shows a title-area dialog whose controls depend on the constructor flags. Revision and version
 * radio buttons appear only when the type is selectable, a multi-line comment box always appears,
 * and a private check box appears only when privacy is selectable. okPressed copies the widgets'
 * state into fields, which the getters return after the dialog has closed.
 */
package com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;

/**
 * Asks how to commit a jumplet: as a new revision or a new version (when the type may be chosen),
 * with a comment, and whether it stays private (when that may be chosen).
 */
public class JumpletCommitDialog extends TitleAreaDialog {

	public static final int TYPE_REVISION = 0;

	public static final int TYPE_VERSION = 1;

	private final boolean _typeSelectable;

	private final boolean _privateSelectable;

	/**
	 * Keeps this value when the type is not selectable or the dialog is cancelled.
	 */
	private int _type = TYPE_REVISION;

	/**
	 * Starts as the constructor's isPrivate argument and changes only when the check box exists
	 * and OK is pressed.
	 */
	private boolean _private;

	/**
	 * Stays empty unless OK is pressed.
	 */
	private String _comment = "";

	private Button _versionButton;

	private Button _privateButton;

	private Text _commentText;

	public JumpletCommitDialog(Shell parentShell, boolean typeSelectable, boolean isPrivate, boolean privateSelectable) {
		super(parentShell);
		_typeSelectable = typeSelectable;
		_private = isPrivate;
		_privateSelectable = privateSelectable;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(label("title"));
		setMessage(label("message"));
		Composite area = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		if (_typeSelectable) {
			Button revision = new Button(composite, SWT.RADIO);
			revision.setText(label("revision"));
			revision.setSelection(true);
			// Radio buttons in the same composite form one group, so choosing version clears
			// revision, which is preselected.
			_versionButton = new Button(composite, SWT.RADIO);
			_versionButton.setText(label("version"));
		}
		new Label(composite, SWT.NONE).setText(label("comment"));
		_commentText = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		GridData commentData = new GridData(GridData.FILL_BOTH);
		commentData.heightHint = 80;
		_commentText.setLayoutData(commentData);
		if (_privateSelectable) {
			_privateButton = new Button(composite, SWT.CHECK);
			_privateButton.setText(label("private"));
			_privateButton.setSelection(_private);
		}
		return area;
	}

	@Override
	protected void okPressed() {
		// The values are read here because the widgets are disposed once the dialog closes, and
		// the getters are called after that.
		_comment = _commentText.getText();
		// A null version button means the type was not selectable, which always gives
		// TYPE_REVISION.
		_type = _versionButton != null && _versionButton.getSelection() ? TYPE_VERSION : TYPE_REVISION;
		if (_privateButton != null) {
			_private = _privateButton.getSelection();
		}
		super.okPressed();
	}

	public int getType() {
		return _type;
	}

	public String getComment() {
		return _comment;
	}

	public boolean isPrivate() {
		return _private;
	}

	private static String label(String key) {
		return JumpDesktopUIPlugin.getResourceString(JumpletCommitDialog.class, key);
	}
}
