/*
 * Runs the repository UI plugin's start-up step of opening a new service session and then marking
 * that a repository initialization was attempted. Errors from that step are wrapped in
 * JumpDeveloperDesktopInitializationException. When started through run(), any such error is held
 * for the caller to read through getException().
 */
package com.bralatro.jump.repository.ui.initialization;

import com.solviza.coreserv.repository.exception.InternalException;
import com.bralatro.jump.common.core.IJumpCommonUIRunnable;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.common.ui.initialization.JumpDeveloperDesktopInitializationException;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;

import java.io.IOException;

public class JumpRepositoryUIPluginServiceInitializationRunnable implements IJumpCommonUIRunnable {

    private JumpBaseException _exception = null;
    
    @Override
    public void run() {
        try {
            execute();
        } catch (JumpBaseException e) {
            // run() cannot throw the checked exception, so it keeps it here, and callers check
            // getException() after running; it stays null on success or before run() is called.
            _exception = e;
        }
    }

    @Override
    public void execute() throws JumpBaseException {
        try {                    
            JumpRepositoryUIPlugin.getDefault().createNewServiceSession();
            // This comes after the session call, so the attempt is flagged only if session
            // creation did not throw.
            JumpRepositoryUIPlugin.getDefault().flagRepositoryInitializeAttempted();
        } catch (InternalException ie) {
            throw new JumpDeveloperDesktopInitializationException(ie);
        } catch (com.solviza.coreserv.repository.exception.SecurityException se) {
            throw new JumpDeveloperDesktopInitializationException(se); 
        } catch (IOException io) {
            throw new JumpDeveloperDesktopInitializationException(io); 
        }        
    }

    @Override
    public String getFriendlyName() {        
        return JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositoryUIPluginServiceInitializationRunnable.class, "name"); 
    }

    @Override
    public JumpBaseException getException() {
        return _exception;
    }
      
}
