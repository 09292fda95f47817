/*
 * Single-line SWT text editor for string values. Constructors store the editable, border and
 * validator settings and, when given a parent, call createControl. createEditor then sizes the
 * widget and forwards user edits to valueChanged, while setValue suppresses that notification for
 * its own writes.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class TextField extends EditableField {
	//---------------------------------------------------------------------
	// protected
	//---------------------------------------------------------------------
	protected Text _text;
	/**
	 * These flags and the limit are read by createText, so they have to be set before the widget
	 * is built.
	 */
	protected boolean _editable = true;
	protected boolean _border = true;
	protected int _limit = Text.LIMIT;
	
	//---------------------------------------------------------------------
	// public
	//---------------------------------------------------------------------
	public TextField() {
		// The constructors without a parent create no widget, so _text stays null after them.
		this(true, null);
	}


	public TextField(FieldValidator validator) {
		this(true, validator);
	}


	public TextField(boolean editable, FieldValidator validator) {
		_editable = editable;
		setValidator(validator);
	}


	public TextField(Composite parent, String label, int span) {
		this(parent, label, span, true);
	}
	
	
	public TextField(Composite parent, String label, int span, boolean editable) {
		// The default validator is an EmptyFieldValidator constructed with false.
		this(parent, label, span, new EmptyFieldValidator(false), editable);
	}
	
	
	public TextField(Composite parent, String label, int span, FieldValidator validator) {
		this(parent, label, span, validator, true, true);
	}

	
	public TextField(Composite parent, String label, int span, FieldValidator validator, boolean editable) {
		// The border follows the editable flag, so a read-only field is drawn without a border.
		this(parent, label, span, validator, editable, editable);
	}

	
	public TextField(Composite parent, String label, int span, FieldValidator validator, boolean editable, boolean border) {
		_editable = editable;
		_border = border;
		setValidator(validator);
		createControl(parent, label, null, span);
	}

	
	public Control getControl() {
		return _text;
	}

	
	@Override
	public void setEnabled(boolean enabled) {
		// The label can be null, so only the text widget is certain to exist here.
		if (_label != null) {
			_label.setEnabled(enabled);
		}
		_text.setEnabled(enabled);
	}

	
	@Override
	public void setVisible(boolean visible) {
		if (_label != null) {
			_label.setVisible(visible);
		}
		_text.setVisible(visible);
	}

	
	public void setLimit(int limit) {
		// Only the stored value changes here; the widget limit is applied in createText, and
		// setValue uses this value for truncation.
		_limit = limit;
	}

	
	@Override
	public void setFocus() {
		// The whole text is selected before focusing, so typing replaces the old content.
		_text.selectAll();
		_text.setFocus();
	}
	

	@Override
	public void setValue(Object text) {
		// The flag is raised so the modify listener skips valueChanged for this write, and it is
		// lowered only after validate has run.
		_ignoreChange = true;
		if (text == null) {
			_text.setText("");
		}
		else {
			String t = text.toString();
			// Text longer than the limit is cut; for example, with a limit of 5, "abcdefg" becomes
			// "abcde".
			if (t.length() > _limit) {
				t = t.substring(0, _limit);
			}
			_text.setText(t);
		}
		validate();
		_ignoreChange = false;
	}
	

	@Override
	public Object getValue() {
		return _text.getText();
	}

	
	@Override
	public String getText() {
		return _text.getText();
	}

	
	@Override
	public Object getDefaultValue() {
		return "";
	}

	
	//---------------------------------------------------------------------
	// protected
	//---------------------------------------------------------------------
	@Override
	protected void createEditor(Composite parent, int span) {
		_text = createText(parent, span);
		// A span of 2 fills the row horizontally and any other span only grabs space. The text
		// takes span - 1 columns; for example, a span of 3 gives it 2.
		GridData gd = new GridData(span == 2 ? GridData.FILL_HORIZONTAL : GridData.GRAB_HORIZONTAL);
		gd.horizontalSpan = span - 1;
		gd.widthHint = 64;
		_text.setLayoutData(gd);
		_text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (!_ignoreChange) {
					valueChanged();
				}
			}});
	}
	
	
	protected Text createText(Composite parent, int span) {
		int style = SWT.SINGLE | (_border ? SWT.BORDER : 0);
		if (!_editable) {
			Text t = new Text(parent, style);
			// A read-only text takes the parent's background and is not editable.
			t.setBackground(parent.getBackground());
			t.setEditable(false);
			t.setTextLimit(_limit);
			return t;
		}
		else {
			Text t = new Text(parent, style);
			t.setTextLimit(_limit);
			return t;
		}
	}
}
