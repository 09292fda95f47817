package com.bralatro.common.ui.ota.dialogs;

import com.bralatro.common.core.ota.model.OTAAsset;
import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.form.EmptyFieldValidator;
import com.bralatro.eclipse.ui.form.FileField;
import com.bralatro.eclipse.ui.form.TextField;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Base class for submission OTA assets. Defaults to a filename and asset field dialog layout but clients must fill in the file field creation logic.
 */
public abstract class AbstractSubmitAssetDialog extends SelectionDialog implements IPropertyListener {
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //  The following fields are used by clients to do their work.
    //  They should be accessed via get and set methods.
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    
    protected FileField _primaryAssetField;
    protected FileField _descriptorAssetField;
    protected Collection<FileField> _otherAssetFields;
    protected File _primaryAssetFile;
    protected File _descriptorAssetFile;
    protected Collection<File> _otherAssetFiles;
    protected OTAAsset _otaAsset;
    protected boolean _fromOTAView;
    protected TextField _nameField;
    protected TextField _descField;
    protected int _nameLimit;
    protected int _descLimit;
    protected String _name;
    protected String _desc;    
    
    // ------------------------------------------------------- Constructor -----------------------------------------------------
    public AbstractSubmitAssetDialog(Shell shell, OTAAsset otaAsset, boolean fromView) {
        super(shell);
        
        // Allow resizing
        setShellStyle(getShellStyle() | SWT.RESIZE);
                
        setTitle(UIOTAPlugin.getResourceString("dialog.SubmitAssetDialog.title")); //$NON-NLS-1$
        setMessage(UIOTAPlugin.getResourceString("dialog.SubmitAssetDialog.message")); //$NON-NLS-1$
        
        _otaAsset = otaAsset;
        _fromOTAView = fromView;
    }
	
    // --------------------------------------------- DataBinding/get/set Methods -----------------------------------------------
    public void setNameLimit(int limit) {
        _nameLimit = limit;
    }
    
    public void setDescriptionLimit(int limit) {
        _descLimit = limit;
    }
    
    public void setName(String name) {
        // Truncation uses the current _nameLimit, which stays 0 until setNameLimit is called, so
        // call order matters.
        _name = StringUtils.truncate(name, _nameLimit);
    }
    
    public String getName() {
        return _name;
    }
    
    public void setDescription(String desc) {
        // The same rule applies to _descLimit and setDescriptionLimit.
        _desc = StringUtils.truncate(desc, _descLimit);
    }
    
    public String getDescription() {
        return _desc;
    }
    
    public void setPrimaryAssetFile(File primaryAssetFile) {
        _primaryAssetFile = primaryAssetFile;
    }   
    
    public File getPrimaryAssetFile() {
        return _primaryAssetFile;
    }
    
    public void setDescriptorAssetFile(File descriptorAssetFile) {
        _descriptorAssetFile = descriptorAssetFile;
    }
    
    public File getDescriptorAssetFile() {
        return _descriptorAssetFile;
    }
    
    public Collection<File> getOtherAssetFiles() {
        return _otherAssetFiles;
    }
    
    public void setOtherAssetFiles(Collection<File> otherAssetFiles) {
        _otherAssetFiles = otherAssetFiles;
    }
    
    // ----------------------------------------------- Methods to Override -----------------------------------------------------
    /**
     * Create the asset file fields and place them in the given composite.
     * 
     * @param parent
     *      The composite in which to place the fields. It has three columns.
     */
    protected abstract void createFileFields(Composite parent);
    
	// ------------------------------------------------- UI Methods --------------------------------------------------
    @Override
    protected Control createDialogArea(Composite container) {
        Composite contents = (Composite) super.createDialogArea(container);

        // The fields are laid out in three columns.
        GridLayout layout1 = (GridLayout) contents.getLayout();
        // This assumes the parent dialog area uses a GridLayout. The three columns match the span
        // of 3 passed to each field and the contract of createFileFields.
        layout1.numColumns = 3;

        // Name field (app name)
        _nameField = new TextField(new EmptyFieldValidator(false));
        _nameField.setLimit(_nameLimit);
        _nameField.createControl(contents, UIOTAPlugin.getResourceString("dialog.SubmitAssetDialog.label.name"), 3); //$NON-NLS-1$
        // When no name was supplied, the field keeps its initial value.
        if (_name != null)
            _nameField.setValue(_name);
        _nameField.addPropertyListener(this);
        
        // Description field (release description)
        _descField = new TextField(new EmptyFieldValidator(true));
        _descField.setLimit(_descLimit);
        _descField.createControl(contents, UIOTAPlugin.getResourceString("dialog.SubmitAssetDialog.label.desc"), 3); //$NON-NLS-1$
        if (_desc != null)
            _descField.setValue(_desc);
        _descField.addPropertyListener(this);   
        
        createFileFields(contents);
        
        return contents;
    }

    @Override
	protected Control createContents(Composite parent) {
		Control c = super.createContents(parent);
		// The buttons exist only after super.createContents, so updateState cannot run any earlier
		// without getButton returning null.
		updateState();
		return c;
	}

	@Override
	protected void okPressed() {
		// Field values are copied back only on OK. After a cancel, the getters still return the
		// values set before opening.
		_name = (String) _nameField.getValue();
		_desc = (String) _descField.getValue();
		// This dereferences _primaryAssetField, so createFileFields must create it.
		_primaryAssetFile = (File) _primaryAssetField.getValue();
		_descriptorAssetFile = _descriptorAssetField == null ? null : (File) _descriptorAssetField.getValue();
		if (_otherAssetFields != null) {
		    // A fresh list replaces the previous one, in the iteration order of _otherAssetFields.
		    _otherAssetFiles = new ArrayList<File>();
		    for (FileField otherAssetField : _otherAssetFields) {
		        _otherAssetFiles.add((File) otherAssetField.getValue());
		    }
		}		
		super.okPressed();
	}
	
    protected void updateState() {
        // OK stays disabled unless createFileFields created the primary field (the descriptor field
        // is optional) and every created field is valid.
        getButton(IDialogConstants.OK_ID).setEnabled(_nameField.isValid() && _descField.isValid() && (_descriptorAssetField == null || _descriptorAssetField.isValid()) &&
            _primaryAssetField != null && _primaryAssetField.isValid() && otherAssetFieldsValid());
    }
    
    // ----------------------------------------------- Interface Methods -----------------------------------------------------
    /**
        @see org.eclipse.ui.IPropertyListener#propertyChanged(java.lang.Object, int)
     */
    public void propertyChanged(Object source, int propId) {
        // Refresh the OK button state when a field reports a change
        if (propId == 0 || propId == 1) {
            updateState();
        }
    }  
    
    // ----------------------------------------------- Private Helper Methods ------------------------------------------------
	private boolean otherAssetFieldsValid() {
		// A null or empty set of other fields counts as valid.
		if (_otherAssetFields != null) {
			for (FileField otherAssetField : _otherAssetFields) {
				if (!otherAssetField.isValid()) {
					return false;
				}
			}
		}
		return true;
	}   
}
