/*
 * Text field styled by a form toolkit: the label comes from UIUtils.createFormLabel and the text
 * box from the toolkit, and both overrides read _toolkit and _limit.
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.ui.UIUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class TextFormField extends TextField {
	//---------------------------------------------------------------------
	// protected
	//---------------------------------------------------------------------
	protected FormToolkit _toolkit;

	public TextFormField(FormToolkit toolkit, Composite parent, String label, int span) {
		this(toolkit, parent, label, span, Text.LIMIT);
	}

	public TextFormField(FormToolkit toolkit, Composite parent, String label, int span, int limit) {
		this(toolkit, parent, label, null, span, limit);
	}

	public TextFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span, int limit) {
		// The toolkit and the limit are assigned before createControl, because createLabel and
		// createText read them.
		_toolkit = toolkit;
		_limit = limit;
		createControl(parent, label, desc, span);
	}
	
	@Override
	protected Label createLabel(Composite parent, String text, String tooltip) {
		return UIUtils.createFormLabel(_toolkit, parent, text, tooltip);
	}

	@Override
	protected Text createText(Composite parent, int span) {
		// The toolkit text is always SWT.SINGLE, so the _editable and _border flags inherited from
		// TextField have no effect here.
		Text text = _toolkit.createText(parent, "", SWT.SINGLE);
		text.setTextLimit(_limit);
		return text;
	}
}
