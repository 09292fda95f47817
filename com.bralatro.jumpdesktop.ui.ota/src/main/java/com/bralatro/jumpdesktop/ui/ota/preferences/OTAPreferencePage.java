/*
 * Keeps the common OTA preference page as it is and attaches context help to the parent composite
 * once the base contents exist.
 */
package com.bralatro.jumpdesktop.ui.ota.preferences;

import com.bralatro.jump.common.ui.help.ContextHelpManager;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class OTAPreferencePage extends com.bralatro.common.ui.ota.preferences.OTAPreferencePage {

	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		
		ContextHelpManager.setContextHelp(parent, this);
		    		
		return control;
	}

}
