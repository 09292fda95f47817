/*
 * Callback through which a form page reports that one of its widgets changed.
 */
package com.bralatro.jumpdesktop.ui.repository.editors.issueeditor;

import org.eclipse.swt.events.TypedEvent;

public interface WidgetChangeListener {
	public void widgetChanged(TypedEvent event);
}
