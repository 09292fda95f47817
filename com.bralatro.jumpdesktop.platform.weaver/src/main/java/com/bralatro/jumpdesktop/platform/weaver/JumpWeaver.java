/*
 * Runs the weaver as an Equinox application in one of three modes, chosen by the first program
 * argument. Cajo mode exposes a Weaver and a JumpServerController through cajo's ItemServer. It
 * then polls the weaver's last-weave time until the controller is stopped. Server mode parses a
 * lock-files directory, port, connection limit and optional timeouts into a ServerManager and
 * starts it. Any other first argument is a single weave: the source dir, jar, class and trailing
 * name/value pairs are passed to a new Weaver as a WeaveRequest.
 */
package com.bralatro.jumpdesktop.platform.weaver;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpServerController;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpWeaverException;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.WeaveRequest;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;
import com.bralatro.jumpdesktop.platform.weaver.server.ServerManager;

import gnu.cajo.invoke.Remote;
import gnu.cajo.utils.ItemServer;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class JumpWeaver implements IApplication {
	
	/**
	 * The first argument is trimmed and matched with startsWith, so "-server!spawn" selects server
	 * mode; its "!spawn" suffix then picks the background-thread start.
	 */
	private final String COMMAND_OPTION_CAJO = "-cajo";
	private final String COMMAND_OPTION_SERVER = "-server";
	private final String COMMAND_OPTION_SEP_THRD = "!spawn";
	
	/**
	 * Only server mode assigns this, and execute nulls it first so a repeated run never reuses an
	 * earlier manager.
	 */
	private ServerManager serverManager;
	

	/**
	 * @see IApplication#start(IApplicationContext)
	 */
	public Object start(IApplicationContext context) {
		// The Equinox launcher passes the program arguments under APPLICATION_ARGS; execute casts
		// that value to String[].
		return run(context.getArguments().get(IApplicationContext.APPLICATION_ARGS));
	}

	public void stop() {
	}

	/**
	 * Any exception from execute is printed and null is returned instead of EXIT_OK, so a failed
	 * run never propagates to the framework.
	 */
	public Object run(Object args) {
		System.out.println("Initializing weaver");
		
		try {
			return execute(args);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
	}

	/**
	 * This is the entry point for the weaver. The implementation will be one in 3 ways. Start a cajo server,
	 * start a jump server or weave a jumplet:
	 * <code><src-dir> <jumplet-jar-path> <jumplet-class-name> [<jumplet-arg-name> <jumplet-arg-value>]*</code>
	 */
	private Object execute(Object args) throws JumpWeaverException, JumpProcessException, AdjustException {
		serverManager = null;
		String[] cmdArgs = (String[]) args;
		
		// Every mode needs at least three arguments, even cajo mode, which reads only the port at
		// index 1. invalidArguments always throws, so the indexing below is in range.
		if(cmdArgs == null || cmdArgs.length < 3) {
			invalidArguments(); // The 3 mandatory arguments are supplied as array of strings
		}
		
		if(cmdArgs[0].trim().startsWith(COMMAND_OPTION_CAJO)) {
			initializeCajoServer(cmdArgs);
			
		} else if(cmdArgs[0].trim().startsWith(COMMAND_OPTION_SERVER)) {
			initializeServer(cmdArgs);
			
		} else {
			String srcDir = cmdArgs[0];
			String jarPath = cmdArgs[1];
			String jumpletClass = cmdArgs[2];
			Map<String,String> index = null;
			// Arguments after index 2 are copied out and paired. For "src j.jar com.x.J mode fast"
			// the map is {mode=fast}; with exactly three arguments index stays null.
			if(cmdArgs.length > 3) {
				String [] newArgs = new String[cmdArgs.length - 3];
		        System.arraycopy(cmdArgs, 3, newArgs, 0, newArgs.length);
				index = constructArgsMap(newArgs);
			}
	
			
			Weaver weaver = new Weaver();
			
			WeaveRequest request = new WeaveRequest(srcDir, jarPath,
					jumpletClass, null, null, null, index);
			
			weaver.weave(request);
			
			return EXIT_OK;
		}

		return EXIT_OK;
	}

	private String usage() {
		return "Jump Weaver usage: \r\n" +
		   "   in server mode: -server[!spawn] <lock_files_dir> <port> <max_connections> [timeout] [disconnectTimeout]\r\n" +
		   "    in basic mode: <src_dir> <jumplet_jar> <jumplet_class> (<jumplet-arg-name> <jumplet-arg-value>)*";
	}

	private void invalidArguments() throws JumpWeaverException {
		invalidArguments(null);
	}
	
	private void invalidArguments(String msg) throws JumpWeaverException {
		throw new JumpWeaverException((msg != null ? msg : "Invalid arguments: ") + "\r\n" + usage());
	}

	private void initializeCajoServer(String[] cmdArgs) throws JumpWeaverException {
		try {
			System.out.println("Cajo mode");
			
			// A non-numeric port reaches the NumberFormatException handler and is reported as an
			// invalid <port>.
			int port = Integer.parseInt(cmdArgs[1].trim());
			
			Weaver weaver = new Weaver();
			JumpServerController control = new JumpServerController();
			Remote.config("localhost", port, null, 0); // Initialize cajo
			ItemServer.bind(weaver, "jumpWeaver"); // Expose the weaver
			ItemServer.bind(control, "jumpWeaverControl"); // Expose the controller used to stop the server

			System.out.println("Server running");
			
			// Ping the controller whenever a weave has happened since the last check
			long lastWeave = 0L;

			// Polls every 500 ms until a remote client stops the controller. While a weave runs,
			// getLastWeave returns the current time, so every poll during a weave pings the
			// controller, and one more ping follows when it ends.
			while (!control.isStopped()) {
				try {
					Thread.sleep(500);
					
					if(weaver.getLastWeave() != lastWeave) {
						lastWeave = weaver.getLastWeave();
						control.ping();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			System.out.println("Server stopped");
			
		} catch(NumberFormatException e) {
			invalidArguments("Invalid value for <port>");
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new JumpWeaverException(e.getMessage());
			
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new JumpWeaverException(e.getMessage());
		}
	}

	private void initializeServer(String[] cmdArgs) throws JumpWeaverException {
		// Server mode needs the mode flag, lock directory, port and max connections; timeout and
		// disconnect timeout are optional.
		if(cmdArgs.length < 4) {
			invalidArguments();
		}
		
		int port = -1,
			maxConnections = -1,
			timeout = -1,
			disconnectTime = -1;

		File lockFilesDir = null;
		
		try {
			lockFilesDir = new File(cmdArgs[1].trim());

			// invalidArguments throws, so a ServerManager is only built for an existing directory.
			if (!lockFilesDir.exists() || !lockFilesDir.isDirectory()) {
				invalidArguments("The <lock_files_dir> argument is not a valid directory");
			}

			serverManager = new ServerManager(lockFilesDir);

			port = Integer.parseInt(cmdArgs[2].trim());
			maxConnections = Integer.parseInt(cmdArgs[3].trim());

			// parseInt accepts negative text such as "-1", and such a value would be
			// indistinguishable from the -1 defaults.
			if (port < 0 || maxConnections < 0) {
				invalidArguments("<port> and <max_connections> are mandatory");
			}

			if (cmdArgs.length > 4) {
				timeout = Integer.parseInt(cmdArgs[4].trim());
			}

			if (cmdArgs.length > 5) {
				disconnectTime = Integer.parseInt(cmdArgs[5].trim());
			}
			
		} catch(NumberFormatException e) {
			invalidArguments("Invalid value for <port>, <max_connections>, [timeout] or [disconnectTimeout]");
		}

		try {
			// The overload follows which optional values were given. "-server <dir> 8080 10 30"
			// leaves disconnectTime at -1 and uses the three-argument form; a sixth argument
			// selects the four-argument form.
			if (disconnectTime < 0 && timeout < 0) {
				serverManager.initializeServer(port, maxConnections);

			} else if (disconnectTime < 0) {
				serverManager.initializeServer(port, maxConnections, timeout);

			} else {
				serverManager.initializeServer(port, maxConnections, timeout, disconnectTime);
			}
						
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new JumpWeaverException(e.getMessage());
			
		} catch (IOException e) {
			e.printStackTrace();
			throw new JumpWeaverException(e.getMessage());
		}
		
		// The untrimmed first argument is tested, so "-server!spawn" starts the server in a
		// separate thread and plain "-server" calls startServer.
		if(cmdArgs[0].endsWith(COMMAND_OPTION_SEP_THRD)) {
			serverManager.startServerInSeparateThread();
			
		} else {
			serverManager.startServer();
		}
	} 

	/**
	 * Consumes the arguments two at a time as name and value. A repeated name overwrites the
	 * earlier value in the HashMap.
	 */
	private Map<String, String> constructArgsMap(String[] args) {
		Map<String, String> index = new HashMap<String, String>();

		int i = 0;
		while (i < args.length) {
			String key = args[i++];
			String value = args[i++];
			index.put(key, value);
		}

		return index;
	}
}
