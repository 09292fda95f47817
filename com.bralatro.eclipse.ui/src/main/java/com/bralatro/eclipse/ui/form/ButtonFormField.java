/*
 * Form-toolkit variant of the button field. The label, read-only text and edit button are made
 * through the FormToolkit, and null values are not allowed.
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.ui.UIPlugin;
import com.bralatro.eclipse.ui.UIUtils;

import java.util.Comparator;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ButtonFormField extends ButtonField {
    protected FormToolkit _toolkit;
    
    public ButtonFormField(FormToolkit toolkit, Composite parent, String label, int span) {
        this(toolkit, parent, label, span, null, null);
    }

    public ButtonFormField(FormToolkit toolkit, Composite parent, String label, int span, ILabelProvider labelProvider) {
        this(toolkit, parent, label, span, labelProvider, null);
    }

    public ButtonFormField(FormToolkit toolkit, Composite parent, String label, int span, ILabelProvider labelProvider,
        Comparator comparator) {
        super(labelProvider, comparator);
        // The toolkit is stored before createControl because the create overrides below
        // dereference it.
        _toolkit = toolkit;
        createControl(parent, label, null, span);
        // Set after the controls are built. From then on, setValue(null) shows the not-available
        // label and disables the field.
        _nullValueAllowed = false;
    }

    @Override
    protected Label createLabel(Composite parent, String text, String tooltip) {
        return UIUtils.createFormLabel(_toolkit, parent, text, tooltip);
    }
    
    @Override
    protected Text createText(Composite parent, int span) {
        return _toolkit.createText(parent, "", SWT.READ_ONLY | SWT.SINGLE);
    }

    @Override
    protected Button createButton(Composite parent, int span) {
        // ButtonField.createEditor sets the button text again from getButtonLabel after this
        // returns.
        return _toolkit.createButton(parent, UIPlugin.getResourceString("label.edit"), SWT.PUSH);
    }
}
