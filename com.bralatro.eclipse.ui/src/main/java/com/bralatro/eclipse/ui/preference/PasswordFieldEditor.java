/*
 * Variant of the string field editor whose text field masks its input, for entering secret values.
 * The masked control is created in place of the standard one, and edits are passed to valueChanged
 * on each key release.
 */
package com.bralatro.eclipse.ui.preference;

import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Same as parent class, but with some customization. The text field masks the entry.
 */
public class PasswordFieldEditor extends StringFieldEditor {

    /**
     * Kept so that a text control created after setTextLimit also gets the limit. It is still 0
     * while the superclass constructor builds the first control, so that control gets no limit
     * here.
     */
    private int _textLimit;


    /**
     * Constructor
     */
    public PasswordFieldEditor(String name, String labelText, Composite parent) {
        super(name, labelText, UNLIMITED, parent);
    }


    /**
      * Set what the text limit should be.
      */
    @Override
    public void setTextLimit(int limit) {
        super.setTextLimit(limit);
        _textLimit = limit;
    }


    /**
      * Create and return the masked text control.
      */
    @Override
    public Text getTextControl(Composite parent) {
        Text _textField = getTextControl();
        if (_textField == null) {
            // Unlike the standard control, this one reports edits only through the key listener
            // below, not on every modification.
            _textField = new Text(parent, SWT.SINGLE | SWT.BORDER | SWT.PASSWORD); // SWT extra: hide entry
            _textField.setFont(parent.getFont());

            _textField.addKeyListener(
                new KeyAdapter() {
                    @Override
                    public void keyReleased(KeyEvent e) {
                        // Each released key revalidates and reports the current text as the new
                        // value.
                        valueChanged();
                    }
                }
            );

            if (_textLimit > 0) {
                _textField.setTextLimit(_textLimit);
            }

        } else {
            checkParent(_textField, parent);
        }

        return _textField;
    }
}
