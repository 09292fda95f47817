/*
 * A text field with a browse button for picking a file path. Its value is a File built from the
 * text, and its validator requires an existing file whose name ends with the given extension.
 * Pressing the button opens a file dialog seeded with the current path and filtered by the
 * extension, and a chosen path is written back through setValue.
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.ui.UIPlugin;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FileField extends ButtonField {
    private Shell _shell;
    private String _extension;

    public FileField (Composite parent, String label, int span, String extension) {
	super (parent, label, span, new FileFieldValidator (false, extension), null, null);	
	// Kept for editPressed, which parents the dialog on this shell.
	_shell = parent.getShell ();
	_extension = extension;
    }
    @Override
    protected String getButtonLabel () {
	return UIPlugin.getResourceString ("label.browse");
    }

    /**	Returns {@link File} object
     *
     *	@return File
     */
    @Override
    public Object getValue () {
	return new File (_text.getText ());
    }

    /**	Returns file path
     *
     *	@return String
     */
    @Override
    public String getText () {
	return _text.getText ();
    }

    @Override
    protected Text createText (Composite parent, int span) {
	return new Text (parent, SWT.BORDER | SWT.SINGLE);
    }

    @Override
    protected String getNoneLabel () {
	return "";
    }

    @Override
    protected void editPressed () {
	// open file selection dialog
	FileDialog dialog = new FileDialog (_shell, SWT.OPEN);
	dialog.setFileName (getText ());
	// A null extension gives the filter "*.*"; "txt" gives "*.txt".
	dialog.setFilterExtensions (new String[] {"*." + (_extension == null ? "*": _extension)});
	String file = dialog.open ();
	// Cancelling returns null and leaves the text unchanged.
	if (file != null)
	    setValue (file, false);
    }
}
