/*
 * A form field that edits a 4x4 grid of floats, one text box per cell, laid out four to a row in a
 * toolkit composite. Every box reports its edits to this field, which revalidates and fires
 * PROP_VALUE unless setValue is writing the cells. setValue writes a Float[][] into the cells.
 * getValue parses all sixteen cells into a new Float[][], or returns null if any cell fails, and
 * getText joins the sixteen cell texts with commas and spaces.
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

public class Matrix3dFormField extends EditableField implements ModifyListener {
    protected FormToolkit _toolkit;
    protected Composite _client;
    protected int _limit;
    /**
     * Cells in row-major order, filled by addRow during createEditor; [r][c] is row r, column c.
     */
    protected Text _matrix [][] = new Text [4][4];

    public Matrix3dFormField (FormToolkit toolkit, Composite parent, String label, int span) {
	this (toolkit, parent, label, null, span, Text.LIMIT);
    }

    public Matrix3dFormField (FormToolkit toolkit, Composite parent, String label, String desc, int span) {
	this (toolkit, parent, label, desc, span, Text.LIMIT);
    }

    public Matrix3dFormField (FormToolkit toolkit, Composite parent, String label, String desc, int span, int limit) {
	// The toolkit and the limit must be stored before createControl, because createEditor and
	// createText read them during construction.
	_toolkit = toolkit; 
	_limit = limit;
	createControl (parent, label, desc, span);
    }

    @Override
    public void setVisible (boolean visible) {
	_client.setVisible (visible);
    }

    @Override
    public void setEnabled (boolean enabled) {
	for (int r = 0; r < 4; r++)
	    for (int c = 0; c < 4; c++)
		_matrix [r][c].setEnabled (enabled);		
    }

    @Override
    public void setFocus () {
	_matrix [0][0].setFocus ();
    }

    @Override
    public void setValue (Object value) {
	_ignoreChange = true;
	// Anything that is not a Float[][] leaves the cells as they were but still revalidates.
	if (value instanceof Float [][]) {
	    Float [][] values = (Float [][]) value; 
	    int rc = values.length;
	    if (rc > 0) {
		// The column count comes from the first row, and only the given cells are written, so a
		// 3x3 array updates the top-left nine cells and leaves the rest.
		int cc = values [0].length;
		for (int r = 0; r < rc; r++)
		    for (int c = 0; c < cc; c++)
			_matrix [r][c].setText (values [r][c].toString ());		
	    }
	}
	// Runs while _ignoreChange is still set, so the modify events from setText did not trigger
	// valueChanged and no PROP_VALUE event goes out.
	validate ();
	_ignoreChange = false;
    }

    @Override
    public Object getValue () {
	try {
	    Float [][] v = new Float [4][4];
	    for (int r = 0; r < 4; r++)
		for (int c = 0; c < 4; c++)
		    v [r][c] = new Float (_matrix [r][c].getText ());
	    return v;
	} catch (Throwable x) {
	    return null;
	}
    }

    /**	Returns text of all fields separated by comma
     */
    @Override
    public String getText () {
	StringBuffer buf = new StringBuffer ();
	for (int r = 0; r < 4; r++)
	    for (int c = 0; c < 4; c++) {
		buf.append (_matrix [r][c].getText ());
		buf.append (", ");
	    }
	// Trims the separator after the last cell, so sixteen cell texts are joined by fifteen
	// separators.
	if (buf.length () >= 2)
	    buf.setLength (buf.length () - 2);
	return buf.toString ();
    }

    @Override
    public Object getDefaultValue () {
	// No default matrix is provided; callers get null.
	return null;
    }

    @Override
    protected void createEditor (Composite parent, int span) {
	_client = _toolkit.createComposite (parent);
	// Four columns make the sixteen texts, created row by row, wrap into a 4x4 grid.
	GridLayout glayout = new GridLayout (4, false);
	glayout.marginWidth  = 1;
	glayout.marginHeight = 2;
	_client.setLayout (glayout);
	_client.setLayoutData (new GridData (GridData.FILL_HORIZONTAL));

	addRow (0, span);
	addRow (1, span);
	addRow (2, span);
	addRow (3, span);
	// Draws the toolkit's borders around the texts in this composite.
	_toolkit.paintBordersFor (_client);
    }

    private void addRow (int row, int span) {
	_matrix [row][0] = createText (_client, span);
	_matrix [row][1] = createText (_client, span);
	_matrix [row][2] = createText (_client, span);
	_matrix [row][3] = createText (_client, span);
    }

    @Override
    protected Label createLabel (Composite parent, String text, String tooltip) {
	return UIUtils.createFormLabel (_toolkit, parent, text, tooltip);
    }

    /**	Creates a text field using {@link FormToolkit}
     */
    protected Text createText (Composite parent, int span) {
	Text text = _toolkit.createText (parent, "", SWT.SINGLE);
	text.setTextLimit (_limit);
	GridData gd = new GridData (GridData.FILL_HORIZONTAL);
	// A 32-pixel width hint keeps the cells narrow, and FILL_HORIZONTAL lets them share any extra
	// width.
	gd.widthHint = 32;
	text.setLayoutData (gd);
	// This field listens to every cell, so an edit in any cell reaches modifyText.
	text.addModifyListener (this);
	return text;
    }

    @Override
    public void modifyText (ModifyEvent e) {
	// Skips events caused by setValue, so only user edits are reported.
	if (!_ignoreChange)
	    valueChanged ();
    }
}
