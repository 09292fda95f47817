/*
 * Feeds a structured viewer's selection into the shared LocalSelectionTransfer singleton for the
 * length of one drag. dragStart publishes the selection, dragSetData hands it over when the drop
 * target asks for it, and dragFinished clears it so a later drop never sees a stale selection.
 */
package com.bralatro.jump.common.ui.dnd;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Drags a viewer's selection through the LocalSelectionTransfer.
 */
public class JumpCommonUIDragAdapter extends DragSourceAdapter {

	private StructuredViewer _viewer;

	public JumpCommonUIDragAdapter(StructuredViewer viewer) {
		_viewer = viewer;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		ISelection selection = _viewer.getSelection();
		// Setting doit to false vetoes the drag when nothing is selected.
		event.doit = !selection.isEmpty();
		LocalSelectionTransfer.getTransfer().setSelection(selection);
		// event.time is a signed int; masking with 0xFFFFFFFFL reads it as unsigned, so the stored
		// time is never negative.
		LocalSelectionTransfer.getTransfer().setSelectionSetTime(event.time & 0xFFFFFFFFL);
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		if (LocalSelectionTransfer.getTransfer().isSupportedType(event.dataType)) {
			event.data = LocalSelectionTransfer.getTransfer().getSelection();
		}
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		LocalSelectionTransfer.getTransfer().setSelection(null);
		LocalSelectionTransfer.getTransfer().setSelectionSetTime(0);
	}
}
