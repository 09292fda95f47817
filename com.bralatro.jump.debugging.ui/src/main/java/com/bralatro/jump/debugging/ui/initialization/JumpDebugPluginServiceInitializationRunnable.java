package com.bralatro.jump.debugging.ui.initialization;

import com.bralatro.jump.common.core.IJumpCommonUIRunnable;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.common.ui.initialization.JumpDeveloperDesktopInitializationException;
import com.bralatro.jump.debugging.ui.JumpDebugPlugin;

import java.io.IOException;

/**
 * The initialization step which creates the debugging plug-in's service session
 *
 */
public class JumpDebugPluginServiceInitializationRunnable implements IJumpCommonUIRunnable {

	// The error was encountered during execution, otherwise null
	private JumpBaseException _exception = null;
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// run cannot throw checked exceptions, so a failure is stored for getException instead of
		// propagating.
		try {
			execute ();
		} catch (JumpBaseException e) {
			_exception = e;
		}
	}
	
	/**
	 * Creates the service session, wrapping failures in an initialization exception
	 */
	public void execute () throws JumpBaseException {
		
		// Security and I/O failures are wrapped as initialization exceptions. Other runtime
		// exceptions are not caught here and also escape run.
		try {
			JumpDebugPlugin.getDefault().createNewServiceSession();
		} catch (SecurityException e) {
			throw new JumpDeveloperDesktopInitializationException(e);
		} catch (IOException e) {
			throw new JumpDeveloperDesktopInitializationException(e);
		}
		
	}
	
	public String getFriendlyName() {
		return JumpDebugPlugin.getDefault().getResourceBundleString(JumpDebugPluginServiceInitializationRunnable.class, "name");
	}
	
	/**
	 * Null when run finished without error or has not run yet.
	 */
	public JumpBaseException getException() {
		return _exception;
	}	
}
