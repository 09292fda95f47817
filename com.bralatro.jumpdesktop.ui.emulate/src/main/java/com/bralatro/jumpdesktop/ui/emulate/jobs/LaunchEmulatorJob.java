/*
 * Runs a LaunchEmulatorOperation as a background Eclipse job and turns its outcome into a job
 * status.
 */
package com.bralatro.jumpdesktop.ui.emulate.jobs;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.internal.model.EmulatorInfo;
import com.bralatro.jumpdesktop.ui.emulate.operations.LaunchEmulatorOperation;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class LaunchEmulatorJob extends Job 
{
	protected LaunchEmulatorOperation _operation;

	public LaunchEmulatorJob (EmulatorInfo info) 
	{
		super ("Run Emulator"); //$NON-NLS-1$
		
		// The operation is created once, here, from the given info, so every scheduling of this
		// job runs the same operation.
		_operation = new LaunchEmulatorOperation (info, true, true);		
	}
	
	/*
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected IStatus run(IProgressMonitor monitor) 
	{
		// An InterruptedException becomes a cancel status. An InvocationTargetException becomes an
		// error status built against this plugin's bundle. A normal return gives OK.
		try
		{
			_operation.run (monitor);
		}
		catch (InterruptedException e)
		{
			return Status.CANCEL_STATUS;
		}
		catch (InvocationTargetException e)
		{
			return AbstractJumpCommonUIPlugin.getStatus (
				EclipseEmulatorDebugPlugin.getDefault ().getBundle (),
				e, "Error running the emulator"); //$NON-NLS-1$
		}
		
		return Status.OK_STATUS;
	}

}
