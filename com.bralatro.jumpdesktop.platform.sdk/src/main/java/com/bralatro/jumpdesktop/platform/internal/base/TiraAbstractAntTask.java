package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.types.FileSet;

/**
 * An abstract Task that adds extra utility logging methods and some basic file operations
 *
 *
 */
public abstract class TiraAbstractAntTask extends Task {
  
  private StringWriter stringWriter = null;
  private PrintWriter printWriter = null;
  
  /**
   * Each task instance has one writer pair; the stack-trace overloads print into it and then log
   * the writer's whole text.
   */
  public TiraAbstractAntTask()
  {
	super();
	stringWriter = new StringWriter();
	printWriter = new PrintWriter(stringWriter);
  }

  /**
   * Run an external command
   * @param project Ant project instance
   * @param executable Executable to run
   * @param workingDirectory Working Directory to use
   * @param args Arguments as a String array
   */
  public static void runExternalCommand(Project project, String executable, File workingDirectory, String [] args)
  {
	// Created through the project so the exec task is bound to it; the cast relies on "exec" being
	// defined as ExecTask.
	ExecTask execTask = (ExecTask)project.createTask("exec");
	execTask.setExecutable(executable);
	execTask.setDir(workingDirectory);
	
	// A null array runs the executable with no arguments.
	if (args!=null)
	{
	  for (String arg : args)
	  {
		// Each element is passed as one argument, so a value containing spaces is not split.
		execTask.createArg().setValue(arg);
	  }
	}
	
	// Runs in the calling thread. Under the exec defaults a nonzero exit code does not throw.
	execTask.execute();
  }
  
  /**
   * @see runExternalCommand(Project project, String executable, File workingDirectory, String [] args)
   */
  protected void runExternalCommand(String executable, File workingDirectory, String [] args)
  {
	runExternalCommand(this.getProject(), executable, workingDirectory, args);
  }
  
  /**
   * Copy a single file
   * @param srcFile Source File
   * @param destFile Target File to copy source to
   */
  protected void copyFile(File srcFile, File destFile)
  {
	// A Copy built with new must have its project set before execute. Overwrite is left at its
	// default, so the target is replaced only when the source is newer.
	Copy copy = new Copy();
	copy.setProject(getProject());
	copy.setFile(srcFile);
	copy.setTofile(destFile);
	copy.execute();
  }
  
  /**
   * The same as copyFile(File, File) but allows overwriting specifying
   * @see copyFile(File srcFile, File destFile)
   */
  protected void copyFile(File srcFile, File destFile, boolean overWrite)
  {
	// Created through the project, unlike the two-argument overload, so it is bound to the project
	// as the exec task is.
	Copy copy = (Copy)getProject().createTask("copy");
	copy.setProject(getProject());
	copy.setFile(srcFile);
	copy.setTofile(destFile);
	copy.setOverwrite(overWrite);
	copy.execute();
  }
  
  protected void copyDirectory(File destDir, FileSet fileSet, boolean overwrite)
  {
	// Copies the files matched by fileSet into destDir and keeps their relative paths; destDir is
	// the target, not the source.
	Copy copyTask = new Copy();
    copyTask.setProject(getProject());
    copyTask.addFileset(fileSet);
    copyTask.setOverwrite(overwrite);
    copyTask.setTodir(destDir);
    copyTask.execute();
  }

  protected final void handleErrorOutput(final String output) {
    // Error output is logged at error level. Normal output goes to debug and shows only in a debug
    // run.
    this.log(output, Project.MSG_ERR);
  }

  protected final void handleOutput(final String output) {
    this.log(output, Project.MSG_DEBUG);
  }
  
  /**
   * Log message with DEBUG level
   * @param msg Message to log
   */
  public final void log(String msg) {
    // Plain log calls go to DEBUG, not INFO, so they are hidden unless Ant runs with debug output.
    this.log(msg, Project.MSG_DEBUG);
  }

  /**
   * Log a string message
   * @param msg The string message
   * @param msgLevel Message level
   */
  public final void log(String msg, int msgLevel) {
    // Logging through the project with this task as source lets listeners see which task sent the
    // message.
    this.getProject().log(this, msg, msgLevel);
  }

  /**
   * Log Error
   * @param message
   */
  public final void error(Object message) {
    this.log(message.toString(), Project.MSG_ERR);
  }

  /**
   * Log Error and stack trace 
   * @param message Error message
   * @param t Throwable to get stack trace from
   */
  public final void error(final Object message, final Throwable t) {
    // For reflective calls the wrapped cause is printed, because the wrapper's own trace only
    // shows the reflective call.
    if (t instanceof InvocationTargetException) {
      t.getCause().printStackTrace(this.printWriter);
    } else {
      t.printStackTrace(this.printWriter);
    }

    // Flushing before reading the buffer makes sure the full trace is in it.
    this.printWriter.flush();
    this.error(message);
    // The trace is logged as a second error message after the message itself.
    this.error(this.stringWriter.toString());
  }

  /**
   * Log DEBUG
   * @param message Message to log
   */
  public final void debug(Object message) {
    this.log(message.toString(), Project.MSG_DEBUG);
  }
  
  /**
   * Log DEBUG and stack trace
   * @param message Message to log
   * @param t Throwable to get stack trace from
   */
  public final void debug(final Object message, final Throwable t) {
    t.printStackTrace(this.printWriter);
    this.printWriter.flush();
    this.debug(message);
    this.debug(this.stringWriter.toString());
  }

  /**
   * Log INFO
   * @param message Message to log
   */
  public final void info(final Object message) {
    this.log(message.toString(), Project.MSG_INFO);
  }
  
  /**
   * Log INFO and stack trace
   * @param message Message to log
   * @param t Throwable to get stack trace from
   */
  public final void info(final Object message, final Throwable t) {
    t.printStackTrace(this.printWriter);
    this.printWriter.flush();
    this.info(message);
    this.info(this.stringWriter.toString());
  }

  /**
   * Log WARNING level
   * @param message Message to log
   */
  public final void warn(final Object message) {
    this.log(message.toString(), Project.MSG_WARN);
  }
  
  /**
   * Log WARNING level and stack trace
   * @param message Message to log
   * @param t Throwable to get stack trace from
   */
  public final void warn(final Object message, final Throwable t) {
    t.printStackTrace(this.printWriter);
    this.printWriter.flush();
    this.warn(message);
    this.warn(this.stringWriter.toString());
  }

  public static boolean isNullOrEmpty(String str)
  {
	// Null and "" count as empty; a whitespace-only string does not.
	if (str==null || str.length()<1)
	{
	  return true;
	}

	return false;
  }
}
