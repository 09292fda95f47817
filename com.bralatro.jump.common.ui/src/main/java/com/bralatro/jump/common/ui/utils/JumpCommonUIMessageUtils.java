/*
 * Shows JFace message dialogs whose title and text are looked up per class and key. Every public
 * method goes through open, which builds the text on the calling thread and then runs the dialog
 * synchronously on the default display. The int constants select the dialog kind, and the boolean
 * result carries the user's answer back for questions and confirms.
 */
package com.bralatro.jump.common.ui.utils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;

/**
 * Message boxes whose title and text come from the plug-in's message bundle: keys
 * "<SimpleClassName>.<key>.title" and "<SimpleClassName>.<key>.message". Callable from any thread.
 */
public class JumpCommonUIMessageUtils {

	/**
	 * Dialog kinds passed to open. Only QUESTION and CONFIRM set an answer; ERROR and INFORMATION
	 * always yield false.
	 */
	private static final int ERROR = 0;
	private static final int INFORMATION = 1;
	private static final int QUESTION = 2;
	private static final int CONFIRM = 3;

	public static void openError(AbstractJumpCommonUIPlugin plugin, Class<?> clazz, String key) {
		open(ERROR, plugin, clazz, key, null);
	}

	/**
	 * The throwable's message is appended to the text; the throwable goes to the error log.
	 */
	public static void openError(AbstractJumpCommonUIPlugin plugin, Class<?> clazz, String key, Throwable t) {
		String details = null;
		if (t != null) {
			// A throwable without a message shows its class name instead, e.g.
			// "java.lang.NullPointerException".
			details = t.getMessage() != null ? t.getMessage() : t.getClass().getName();
			AbstractJumpCommonUIPlugin.printToErrorLog(plugin.getBundle(), t, plugin.getResourceBundleString(clazz, key + ".message"));
		}
		open(ERROR, plugin, clazz, key, details);
	}

	public static void openInformation(AbstractJumpCommonUIPlugin plugin, Class<?> clazz, String key) {
		open(INFORMATION, plugin, clazz, key, null);
	}

	public static boolean openQuestion(AbstractJumpCommonUIPlugin plugin, Class<?> clazz, String key) {
		return open(QUESTION, plugin, clazz, key, null);
	}

	/**
	 * The text is the message of the key followed by the given part.
	 */
	public static boolean openQuestion(AbstractJumpCommonUIPlugin plugin, Class<?> clazz, String key, String messagePart) {
		return open(QUESTION, plugin, clazz, key, messagePart);
	}

	public static boolean openConfirm(AbstractJumpCommonUIPlugin plugin, Class<?> clazz, String key) {
		return open(CONFIRM, plugin, clazz, key, null);
	}

	private static boolean open(final int kind, AbstractJumpCommonUIPlugin plugin, Class<?> clazz, String key, String extra) {
		final String title = plugin.getResourceBundleString(clazz, key + ".title");
		String message = plugin.getResourceBundleString(clazz, key + ".message");
		if (extra != null) {
			// A question part continues the sentence after a space, e.g. "Delete" + " " +
			// "file.txt?". Error details go in a separate paragraph after a blank line.
			message = kind == QUESTION ? message + " " + extra : message + "\n\n" + extra;
		}
		final String text = message;
		// A one-element array lets the runnable, which can only capture effectively final locals,
		// hand the answer back.
		final boolean[] answer = new boolean[1];
		Display display = Display.getDefault();
		// syncExec runs the dialog on the UI thread and blocks the caller until it closes, so the
		// answer is set before it is read. Called on the UI thread, it runs at once.
		display.syncExec(new Runnable() {
			public void run() {
				Shell shell = AbstractJumpCommonUIPlugin.getActiveWorkbenchShell();
				switch (kind) {
				case ERROR:
					MessageDialog.openError(shell, title, text);
					break;
				case INFORMATION:
					MessageDialog.openInformation(shell, title, text);
					break;
				case QUESTION:
					answer[0] = MessageDialog.openQuestion(shell, title, text);
					break;
				// Any other kind, in practice CONFIRM, opens an OK/Cancel dialog.
				default:
					answer[0] = MessageDialog.openConfirm(shell, title, text);
				}
			}
		});
		return answer[0];
	}
}
