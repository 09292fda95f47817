/*
 * Base for fields that edit a fixed-length vector as a row of toolkit text boxes inside their own
 * composite. Subclasses supply the box count and the optional labels. The boxes share this object
 * as their modify listener, which reports user edits through valueChanged unless _ignoreChange is
 * set. getText joins the box contents with ", ".
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.ui.UIUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public abstract class VectorFormField extends EditableField implements ModifyListener {
	//---------------------------------------------------------------------
	// protected
	//---------------------------------------------------------------------
	protected FormToolkit _toolkit;
	protected Composite _client;
	protected int _limit;
	/**
	 * One text box per component, created in createEditor with getNumberOfFields() entries.
	 */
	protected Text[] _vector;

	//---------------------------------------------------------------------
	// public
	//---------------------------------------------------------------------
	public VectorFormField(FormToolkit toolkit, Composite parent, String label, int span) {
		this(toolkit, parent, label, null, span, Text.LIMIT);
	}


	public VectorFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span) {
		this(toolkit, parent, label, desc, span, Text.LIMIT);
	}

	
	public VectorFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span, int limit) {
		_toolkit = toolkit;
		_limit = limit;
		// The toolkit and the limit must be assigned before createControl, because createLabel and
		// createText use them.
		createControl(parent, label, desc, span);
	}

	
	@Override
	public void setVisible(boolean visible) {
		// Only the composite holding the boxes is hidden; the label is not touched.
		_client.setVisible(visible);
	}

	
	@Override
	public void setEnabled(boolean enabled) {
		// Only the text boxes are enabled or disabled; the label keeps its state.
		for(int i = 0, count = _vector.length; i < count; i++) {
			_vector[i].setEnabled(enabled);
		}
	}


	@Override
	public void setFocus() {
		int count = _vector.length;
		if (count > 0) {
			// A field with zero boxes has nothing to focus.
			_vector[0].setFocus();
		}
	}
	

	@Override
	public String getText() {
		int count = _vector.length;
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < count; i++) {
			buf.append(_vector[i].getText());
			// A trailing separator is added after each box and trimmed once at the end; for
			// example, "1", "2", "3" give "1, 2, 3".
			buf.append(", ");
		}
		if (buf.length() >= 2) {
			buf.setLength(buf.length() - 2);
		}
		return buf.toString();
	}
	
	
	@Override
	public Object getDefaultValue() {
		// There is no default vector, so callers get null.
		return null;
	}

	
	//---------------------------------------------------------------------
	// protected
	//---------------------------------------------------------------------
	@Override
	protected Label createLabel(Composite parent, String text, String tooltip) {
		return UIUtils.createFormLabel(_toolkit, parent, text, tooltip);
	}


	@Override
	protected void createEditor(Composite parent, int span) {
		String[] labels = getLabels();
		
		_client = _toolkit.createComposite(parent);
		// Without labels each row holds three boxes; with labels it holds six columns, that is
		// three label/text pairs per row.
		GridLayout glayout = new GridLayout(labels == null ? 3 : 6, false);
		glayout.marginWidth = 1;
		glayout.marginHeight = 2;
		_client.setLayout(glayout);
		_client.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		int count = getNumberOfFields();
		_vector = new Text[count];
		for(int i = 0; i < count; i++) {
			if (labels != null) {
				// When labels are given, the array needs at least as many entries as
				// getNumberOfFields returns.
				UIUtils.createFormLabel(_toolkit, _client, labels[i], null, false);
			}
			_vector[i] = createText(_client);
		}
		
		// The toolkit boxes are created without SWT.BORDER, so the toolkit paints their borders on
		// the composite.
		_toolkit.paintBordersFor(_client);
	}


	private Text createText(Composite parent) {
		Text text = _toolkit.createText(parent, "", SWT.SINGLE);
		text.setTextLimit(_limit);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 32;
		text.setLayoutData(gd);
		// Every box shares this object as its listener, so an edit in any box reaches modifyText.
		text.addModifyListener(this);
		return text;
	}
	
	
	protected abstract int getNumberOfFields();
	
	protected abstract String[] getLabels();
	
	
	public void modifyText(ModifyEvent e) {
		// Programmatic writes set _ignoreChange, so only user edits call valueChanged.
		if (!_ignoreChange) {
			valueChanged();
		}
	}
}
