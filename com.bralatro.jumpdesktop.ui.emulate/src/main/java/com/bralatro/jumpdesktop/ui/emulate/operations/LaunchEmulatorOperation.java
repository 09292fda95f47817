/*
 * Launches an emulator by running its script through cmd.exe, passing the JAD, the JAR and an
 * optional classpath and property file as quoted arguments, and then blocks until the process
 * exits. run starts the process through execute, drains its error and output streams on two
 * StreamGobbler threads, waits, and then calls postRun to delete the temporary property file.
 * Failures to start arrive as InvocationTargetException; they are logged and shown in an error
 * dialog. The progress monitor is closed on every path. The message, step-count and command-line
 * methods are protected, so a subclass can override them.
 */
package com.bralatro.jumpdesktop.ui.emulate.operations;

import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EmulatorConfiguration;
import com.bralatro.jumpdesktop.ui.emulate.internal.model.EmulatorInfo;
import com.bralatro.jumpdesktop.ui.emulate.utils.StreamGobbler;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runs the emulator script for a JAD/JAR pair and waits for it to finish.
 */
@SuppressWarnings("restriction")
public class LaunchEmulatorOperation  implements IRunnableWithProgress {

	static Logger logger = Logger.getLogger( LaunchEmulatorOperation.class );
	
	protected EmulatorInfo _info = null;
	protected boolean _showConsole;
	protected boolean _clearConsole;
	/**
	 * Set by run to the started process, or null when execute returned null.
	 */
	protected Process _proc;
	/**
	 * Passed by run as the environment to execute; while it is null, Runtime.exec gives the child
	 * the current process's environment.
	 */
	protected String[] _envp;

	public LaunchEmulatorOperation(EmulatorInfo info, boolean showConsole, boolean clearOnStart) {
		_showConsole = showConsole;
		_clearConsole = clearOnStart;
		_info = info;
	}

	protected String getStartMessage() {
		return "emulating " + getName() + " using " + _info._jadFile.getName() + " with " + _info._script + "...";
	}

	protected String getFinishMessage() {
		return "emulation of " + getName() + " finished";
	}

	protected String getFailureMessage() {
		return "emulation of " + getName() + " failed";
	}

	protected String getCancelMessage() {
		return "emulation of " + getName() + " cancelled";
	}

	private String getName() {
		return _info.getDescription();
	}

	/**
	 * -1 equals IProgressMonitor.UNKNOWN, so beginTask shows indeterminate progress.
	 */
	protected int getStepCount() {
		return -1;
	}

	public File getWorkingFolder() {
		return EmulatorConfiguration.getInstance().getEmulatorConfigurationParent();
	}

	/**
	 * With script C:\emu\run.bat, a.jad, a.jar, no classpath and no property file, the result is
	 * cmd.exe /C ""C:\emu\run.bat" "a.jad" "a.jar" "xxx"". The extra outer quote pair wraps the
	 * whole command line given to /C.
	 */
	protected String getExecString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("cmd.exe /C \"");
		sb.append("\"").append(_info._script).append("\"");
		sb.append(" \"").append(_info._jadFile).append("\"");
		sb.append(" \"").append(_info._jarFile).append("\"");
		sb.append(" \"").append("xxx").append("\"");
		
		// The optional arguments are positional: without a classpath, the property file moves up
		// to the fifth argument.
		if (!StringUtils.isEmpty(_info._classpath)){
			sb.append(" \"").append(_info._classpath).append("\"");
		}
		
		if ( _info._propertyFile != null ){
			sb.append(" \"").append(_info._propertyFile).append("\"");
		}
		
		sb.append("\"");

		return sb.toString();
	}

	public void run(IProgressMonitor monitor)
	throws InvocationTargetException, InterruptedException
	{
		monitor.beginTask("emulate", getStepCount());
		try {
			// execute wraps any start failure in InvocationTargetException, which the catch below
			// handles.
			_proc = execute(_envp);
			if( _proc != null ){
				// drain stderr (1) and stdout (0) so the process does not block
				StreamGobbler stderGobbler = new StreamGobbler(_proc.getErrorStream(), 1);
				StreamGobbler stdoutGobbler = new StreamGobbler(_proc.getInputStream(), 0);
				stderGobbler.start();
				stdoutGobbler.start();
				// Waiting only after both gobblers have started keeps a full stdout or stderr pipe
				// from stalling the script. An InterruptedException here leaves run without
				// calling postRun, but monitor.done still runs.
				_proc.waitFor();
			}
			// Also reached when execute returned null; succeeded is always true here.
			postRun(monitor, true);
		} catch (InvocationTargetException e) {
			AbstractJumpCommonUIPlugin.printToErrorLog(EclipseEmulatorDebugPlugin.getDefault().getBundle(), e, EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(
					LaunchEmulatorOperation.class, "errorInvokingEmulator.class"));
			JumpCommonUIMessageUtils.openError(EclipseEmulatorDebugPlugin.getDefault(), LaunchEmulatorOperation.class, "errorInvokingEmulator");
		}
		finally {
			// Runs on success, on the caught failure and on interruption alike.
			monitor.done();
		}
	}

	protected void postRun(IProgressMonitor monitor, boolean succeeded)
	throws InvocationTargetException, InterruptedException
	{
		if (_info._propertyFile != null) {
			// Clearing the field after deleting the file stops a later getExecString from passing
			// a path that no longer exists.
			_info._propertyFile.delete();
			_info._propertyFile = null;
		}
	}

	protected Process execute()
	throws InvocationTargetException, InterruptedException
	{
		// A null environment makes the child inherit the current environment.
		return execute(null);
	}

	protected Process execute(String[] envp)
	throws InvocationTargetException, InterruptedException
	{
		try {
			String exec = getExecString(); 

			logger.info("Invoking Emulator");
			logger.info(exec);
			logger.info("Working Dir: " + getWorkingFolder());
			// Runs with getWorkingFolder, the parent of the emulator configuration, as its current
			// directory.
			return Runtime.getRuntime().exec(
					exec,
					envp,
					getWorkingFolder());
		} catch (Exception t) {	
			// Any exception, such as an IOException when the command cannot start, is wrapped so
			// that run handles every launch failure the same way.
			throw new InvocationTargetException(t);
		}
	} // execute

}
