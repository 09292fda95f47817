/*
 * Form-toolkit variant of the check box field. The label and check box come from the FormToolkit,
 * and the field is always in check box mode because _editable keeps its default of true.
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.ui.UIUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class CheckboxFormField extends CheckboxField {

    protected FormToolkit _toolkit;
    
    public CheckboxFormField(FormToolkit toolkit, Composite parent, String label, int span) {
        this(toolkit, parent, label, null, span);
    }

    public CheckboxFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span) {
        // The toolkit is stored first because createLabel and createCheckbox use it while
        // createControl builds the widgets.
        _toolkit = toolkit;
        createControl(parent, label, desc, span);
    }

    @Override
    protected Label createLabel(Composite parent, String text, String tooltip) {
        return UIUtils.createFormLabel(_toolkit, parent, text, tooltip);
    }

    @Override
    protected Button createCheckbox(Composite parent, int span) {
        return _toolkit.createButton(parent, "false", SWT.CHECK);
    }
}
