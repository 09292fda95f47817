/*
 * Sends log4j events to a single "Jump" console in the workbench Console view. getAppender lazily
 * builds the one instance; its constructor creates and registers the console and opens the stream
 * that append writes to. newPrintStream hands out further streams on the same console for other
 * output, such as a build log, and showConsole brings the view forward from any thread.
 */
package com.bralatro.jumpdesktop.ui;

import java.io.IOException;
import java.io.PrintStream;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * log4j appender writing the Jump log to the "Jump" console of the workbench Console view.
 */
public class MessageConsoleAppender extends AppenderSkeleton {

	public static final String CONSOLE_NAME = "Jump";

	/**
	 * Created on the first getAppender call. That method is synchronized, so two first callers
	 * cannot register two consoles.
	 */
	private static MessageConsoleAppender _appender;

	private MessageConsole _console;

	private MessageConsoleStream _stream;

	public static synchronized MessageConsoleAppender getAppender() {
		if (_appender == null) {
			_appender = new MessageConsoleAppender();
		}
		return _appender;
	}

	private MessageConsoleAppender() {
		// Produces lines such as "14:03:07 INFO  Jump started": the time, the level padded to five
		// characters, the message and a newline.
		setLayout(new PatternLayout("%d{HH:mm:ss} %-5p %m%n"));
		_console = new MessageConsole(CONSOLE_NAME, null);
		ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] { _console });
		_stream = _console.newMessageStream();
	}

	@Override
	protected void append(LoggingEvent event) {
		StringBuilder text = new StringBuilder(getLayout().format(event));
		// PatternLayout leaves the throwable out of its output, so the stack trace lines are added
		// here, each ending in a newline.
		String[] trace = event.getThrowableStrRep();
		if (trace != null) {
			for (String line : trace) {
				text.append(line).append('\n');
			}
		}
		_stream.print(text.toString());
	}

	/** A stream printing to this console (e.g. a build's log). */
	public PrintStream newPrintStream() {
		return new PrintStream(_console.newMessageStream(), true);
	}

	public void clearConsole() {
		_console.clearConsole();
	}

	/**
	 * Brings the Console view, showing this console, to the top of the active page.
	 */
	public void showConsole() {
		// asyncExec runs the body later on the UI thread, so build jobs may call this method; the
		// caller does not wait for the view to appear.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				IWorkbenchPage page = JumpDesktopUIPlugin.getActiveWorkbenchPage();
				if (page == null) {
					return;
				}
				try {
					IConsoleView view = (IConsoleView) page.showView(IConsoleConstants.ID_CONSOLE_VIEW);
					view.display(_console);
				} catch (PartInitException e) {
					JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
				}
			}
		});
	}

	@Override
	public void close() {
		try {
			_stream.close();
		} catch (IOException e) {
			// nothing left to write to
		}
	}

	@Override
	public boolean requiresLayout() {
		return true;
	}
}
