/*
 * Each login event builds a fresh initializer, which authenticates again and, when that succeeds,
 * runs every initialisation step once more.
 */
package com.bralatro.jumpdesktop.ui.initialization;

import com.bralatro.common.service.preference.listeners.IServicePreferencePerformLoginEventListener;

/**
 * Signs in again once the login prompt has stored new credentials.
 */
public class JumpDesktopLoginListener implements IServicePreferencePerformLoginEventListener {

	public void handleEvent() {
		new JumpDesktopInitializer().start();
	}
}
