/*
 * Field that wraps a JFace Viewer built elsewhere and tracks its current selection as the field
 * value. The constructor registers a selection listener, and each selection change stores the new
 * selection and calls valueChanged. setValue only stores the value and does not change what the
 * viewer shows.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;

public class ViewerField extends EditableField implements ISelectionChangedListener {
	//---------------------------------------------------------------------
	// protected
	//---------------------------------------------------------------------
	protected Viewer _viewer;
	protected ISelection _selection;
	
	//---------------------------------------------------------------------
	// public
	//---------------------------------------------------------------------
	public ViewerField(Viewer viewer, FieldValidator validator) {
		this(viewer, validator, false);
	}
	
	public ViewerField(Viewer viewer, FieldValidator validator, boolean isValid) {
		_viewer = viewer;
		_validator = validator;
		// The listener is registered at construction, so selection events are recorded from then
		// on.
		_viewer.addSelectionChangedListener(this);
		_isValid = isValid;
	}

	
	public Viewer getViewer() {
		return _viewer;
	}
	
	
	public ISelection getSelection() {
		return _selection;
	}

	
	@Override
	public void setEnabled(boolean enabled) {
		_viewer.getControl().setEnabled(enabled);
	}
	
	
	@Override
	public void setFocus() {
		_viewer.getControl().setFocus();
	}
	
	/**
	 * Visibility is left to whoever owns the viewer's control.
	 */
	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public void setValue(Object value) {
		// The cast throws for a value that is not an ISelection.
		_selection = (ISelection)value;
	}
	

	@Override
	public Object getValue() {
		return _selection;
	}


	@Override
	public String getText() {
		// With no selection, the text is the empty string.
		return _selection == null ? "" : _selection.toString();
	}
	
	
	@Override
	public Object getDefaultValue() {
		return null;
	}

	
	//---------------------------------------------------------------------
	// protected
	//---------------------------------------------------------------------
	@Override
	protected void createEditor(Composite parent, int span) {
	}


	public void selectionChanged(SelectionChangedEvent event) {
		// The selection is stored before valueChanged runs, so listeners see the new value.
		setValue(event.getSelection());
		valueChanged();
	}
	
	

}
