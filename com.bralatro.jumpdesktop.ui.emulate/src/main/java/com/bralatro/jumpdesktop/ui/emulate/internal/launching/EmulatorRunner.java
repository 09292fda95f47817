/*
 * Runs one launch for one device and mode: it asks the device for a command line, swaps a
 * configured emulator script for that emulator's executable, starts the process under the launch
 * and, in debug mode, attaches a Java debug target. The port is chosen before the command is built
 * because the device writes it into the command, and the same environment object later hands it to
 * attach. attach keeps trying until the VM answers, the process ends, the user cancels or the
 * timeout passes.
 */
package com.bralatro.jumpdesktop.ui.emulate.internal.launching;

import com.bralatro.jumpdesktop.ui.emulate.EmulatorConfiguration;
import com.bralatro.jumpdesktop.ui.emulate.JumpEmulator;
import com.bralatro.jumpdesktop.ui.emulate.internal.device.IDevice;
import com.bralatro.jumpdesktop.ui.emulate.model.LaunchEnvironment;

import java.io.File;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.jdi.Bootstrap;
import org.eclipse.jdt.debug.core.JDIDebugModel;
import org.eclipse.jdt.launching.SocketUtil;
import org.eclipse.jdt.launching.VMRunnerConfiguration;

import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.Connector;

/**
 * Starts a device's emulator with the command line the device builds for the launch. The emulator
 * script set up for a device stands for its emulator: the command runs that emulator's executable
 * in its toolkit folder. In debug mode the emulator's VM listens on a free port (the device adds
 * -Xdebug -Xrunjdwp...server=y,suspend=y) and a Java debug target is attached to it.
 */
public class EmulatorRunner {

	/** How long the debugger keeps trying to attach to the started emulator. */
	private static final long ATTACH_TIMEOUT = 60000;

	private final IDevice _device;
	private final String _mode;

	public EmulatorRunner(IDevice device, String mode) {
		_device = device;
		_mode = mode;
	}

	public void run(VMRunnerConfiguration runConfig, ILaunchConfiguration launchConfig, ILaunch launch, IProgressMonitor monitor)
			throws CoreException {
		LaunchEnvironment environment = new LaunchEnvironment();
		environment.setLaunchConfiguration(launchConfig);
		environment.setDebugLaunch(ILaunchManager.DEBUG_MODE.equals(_mode));
		if (environment.isDebugLaunch()) {
			// SocketUtil picks a port that is free at this moment; the emulator has to bind it
			// before anything else does.
			environment.setDebugListenerPort(SocketUtil.findFreePort());
		}
		// parseArguments splits the string as a command line, honouring quotes, so commandLine[0]
		// is the script path without its quotes.
		String[] commandLine = DebugPlugin.parseArguments(_device.myGetLaunchCommand(environment, monitor));
		File workingDir = runConfig.getWorkingDirectory() == null ? null : new File(runConfig.getWorkingDirectory());
		// Matches by file name only: when the command starts with an emulator's batch script, its
		// executable runs instead, in its toolkit folder; if several share the script name, the
		// last one wins.
		for (JumpEmulator emulator : EmulatorConfiguration.getInstance().getJumpEmulators()) {
			if (new File(commandLine[0]).getName().equals(emulator.getBatchFilename())) {
				commandLine[0] = emulator.getExecutableString();
				workingDir = emulator.getToolkit();
			}
		}
		Process process = DebugPlugin.exec(commandLine, workingDir);
		// Registers the process with the launch under the device's name.
		IProcess iProcess = DebugPlugin.newProcess(launch, process, _device.getName());
		iProcess.setAttribute(IProcess.ATTR_CMDLINE, String.join(" ", commandLine));
		if (environment.isDebugLaunch()) {
			// A null VM means the process ended or the launch was cancelled; the launch then keeps
			// only the process.
			VirtualMachine vm = attach(environment.getDebugListenerPort(), iProcess, monitor);
			if (vm != null) {
				// The target may terminate the VM but not disconnect from it, and resumes it,
				// since the emulator's VM starts suspended.
				JDIDebugModel.newDebugTarget(launch, vm, _device.getName(), iProcess, true, false, true);
			}
		}
	}

	/**
	 * Attaches to the emulator's VM, retrying while it starts; null when the emulator ended or the
	 * launch was cancelled first.
	 */
	private VirtualMachine attach(int port, IProcess process, IProgressMonitor monitor) throws CoreException {
		AttachingConnector connector = null;
		// Picks the socket-attaching connector by its JDI name; if several carry that name the
		// last one is used.
		for (AttachingConnector c : Bootstrap.virtualMachineManager().attachingConnectors()) {
			if ("com.sun.jdi.SocketAttach".equals(c.name())) {
				connector = c;
			}
		}
		Map<String, Connector.Argument> arguments = connector.defaultArguments();
		arguments.get("hostname").setValue("localhost");
		arguments.get("port").setValue(Integer.toString(port));
		// With the 60000 ms timeout and 250 ms pauses this makes up to about 240 attempts.
		long end = System.currentTimeMillis() + ATTACH_TIMEOUT;
		Exception last = null;
		while (System.currentTimeMillis() < end && !process.isTerminated() && !monitor.isCanceled()) {
			try {
				return connector.attach(arguments);
			} catch (Exception e) {
				last = e;
				try {
					// While the emulator is still starting, attach fails; the pause keeps the
					// retries from spinning.
					Thread.sleep(250);
				} catch (InterruptedException ie) {
					break;
				}
			}
		}
		// An ended process or a cancel is not an error; only running out of time throws, carrying
		// the last attach failure.
		if (process.isTerminated() || monitor.isCanceled()) {
			return null;
		}
		throw new CoreException(new Status(IStatus.ERROR, JDIDebugModel.getPluginIdentifier(),
				"Could not attach to the emulator on port " + port, last));
	}
}
