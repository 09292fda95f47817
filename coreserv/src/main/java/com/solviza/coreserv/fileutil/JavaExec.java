/*
 * Runs an external command, waits for it and returns its exit code, or -1 if starting or waiting
 * throws. On Linux, fixCmdForUnix splits the command string into an argument array and may switch
 * to a ".unix" variant of the program. Elsewhere the string is passed whole, optionally prefixed
 * by a Windows shell. The process's error and output streams go to two StreamGobbler threads,
 * labelled and given the logger's current level; they are started before waiting and joined
 * afterwards.
 */
package com.solviza.coreserv.fileutil;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class JavaExec {

	static Logger _log = Logger.getLogger(JavaExec.class);

	public static int runIt(String arg, String[] envp, File dir, boolean useCLI, Level level){
		// Sets the shared static logger's level for this call, so the debug output and the
		// gobblers' level follow it, then restores the previous level. Because the logger is
		// static, calls running at the same time share that level.
		Level orgLevel = _log.getLevel();
		_log.setLevel(level);
		int i = runIt(arg,envp, dir, useCLI);
		_log.setLevel(orgLevel);
		return i;
	}

	public static int runIt(String arg, String[] envp, File dir){
		return runIt(arg, envp, dir, true);
	}
  
  public static int runIt(String arg, String[] envp, File dir, boolean useCLI) {
    Process proc=null;
    int result=-1;
    try {
      String osName = System.getProperty("os.name");
      Runtime rt = Runtime.getRuntime();
      // Only an exact "Linux" os.name uses the argument-array path. Every other system, Windows or
      // not, gets a single command string.
      if (osName.equals("Linux"))
      {
				String[] args=null;
				args = fixCmdForUnix( arg );
				_log.debug("Original args: "+arg);
				_log.debug("linux args: ");
				for(int i=0;i<args.length;i++){
					_log.debug("args["+i+"]="+args[i]);
				}
				
				proc = rt.exec(args, envp, dir);
      }
      else
      {
				StringBuffer command = new StringBuffer();
				// Uses cmd.exe /C for the NT-family names and command.com /C for Windows 95. Any
				// other name gets no prefix, even when useCLI is true.
				if (useCLI) {
					if (osName.equals("Windows NT") || osName.equals("Windows 2000") || osName.equals("Windows XP"))
					{
						command.append("cmd.exe");
						command.append(" /C ");
					}
					else if (osName.equals("Windows 95"))
					{
						command.append("command.com");
						command.append(" /C ");
					}
				}

				command.append(arg);
				_log.debug("Executing command: "+command);
				proc = rt.exec(command.toString(), envp , dir);
      }

			StreamGobbler errorGobbler = new 
			StreamGobbler(proc.getErrorStream(), "ERROR", _log.getLevel());            
            
			StreamGobbler outputGobbler = new 
			StreamGobbler(proc.getInputStream(), "OUTPUT", _log.getLevel());            
            
			errorGobbler.start();
			outputGobbler.start();
			// Joining both threads after waitFor means the method returns only once both have
			// ended.
			result = proc.waitFor();

			errorGobbler.join();
			outputGobbler.join();
			proc.destroy();
			proc=null;
      System.gc();
    }
    catch (Throwable t)
    {
      _log.error("Error calling external executable", t);
    }

		return result;
  }

	// splits a command line into arguments, handling quoted arguments, and
	// falls back to a ".unix" variant of the command if the command itself does not exist
	private static String[] fixCmdForUnix( String cmd ) {
		// Splitting on single spaces makes each extra space an empty token, counted in stripped. A
		// token that opens a quote is joined with the following tokens until one ends with a
		// quote. For example, 'run "a b" c' splits to run, "a, b", c. The opening quote is dropped
		// and the next token is appended to give a b", its slot is set to " " with stripped at 1,
		// then the closing quote is removed, giving run, a b, c.
		String[] args = cmd.split(" ");
		int stripped = 0;
		for(int i=0;i<args.length;i++){
			if( args[i].startsWith("\"") ){
				args[i] = args[i].substring(1);
				int j = i;
				while( !args[j].endsWith("\"") && !args[i+1].endsWith("\"") ){
					i++;
					args[j] = args[j].concat( " "+args[i] );
					args[i] = " ";
					stripped++;
				}
				if( !args[j].endsWith("\"") ){
					i++;
					args[j] = args[j].concat( " "+args[i] );
					args[i] = " ";
					stripped++;
				}
				if( args[j].endsWith("\"") ){
										args[j] = args[j].substring(0, args[j].length()-1);
				}
			}
			else if( args[i].contains("\"") && !args[i].contains("\\\"") ){
				args[i] = args[i].substring( 0, args[i].indexOf("\"") ) + 
				args[i].substring( args[i].indexOf("\"")+1 );
				int j = i;
				while( !args[j].endsWith("\"") && !args[i+1].endsWith("\"") ){
					i++;
					args[j] = args[j].concat( " "+args[i] );
					args[i] = " ";
					stripped++;
				}
				if( !args[j].endsWith("\"") ){
					i++;
					args[j] = args[j].concat( " "+args[i] );
					args[i] = " ";
					stripped++;
				}
				if( args[j].endsWith("\"") ){
										args[j] = args[j].substring(0, args[j].length()-1);
				}
			}
			else if( args[i].equals("") ){
				stripped++;
			}
		}
		// remove marked args from the array
		String[] ret = new String[ args.length - stripped ];
		int k = 0;
		for(int i=0;i<ret.length;i++){
			while( args[k].equals(" ") || args[k].equals("") ){
				k++;
			}
			ret[i] = args[k++];
		}
		// handle command to be run
		if( new File(ret[0]).exists() ) return ret;
		else if( !ret[0].endsWith(".unix") ) {}
		if( new File(ret[0]+".unix").exists() ){
			ret[0] = ret[0].concat(".unix");
			_log.debug("Override cmd: "+ret[0]);
		}
		else {
			_log.debug("Not found cmd: "+ret[0]);
		}
		
		return ret;
	}
}
