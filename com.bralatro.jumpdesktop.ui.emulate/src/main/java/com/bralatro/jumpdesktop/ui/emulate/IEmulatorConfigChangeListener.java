/*
 * Callback through which EmulatorConfiguration announces a replaced emulator list.
 */
package com.bralatro.jumpdesktop.ui.emulate;

/**
 * Told by EmulatorConfiguration when its list of emulators was replaced (import, preference page).
 */
public interface IEmulatorConfigChangeListener {

	public void emualtorConfigChanged();
}
