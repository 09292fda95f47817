/*
 * startApp shows a form and starts a thread that appends and prints one count line every 500 ms up
 * to a limit, then ends the MIDlet with notifyDestroyed. The limit is the Counter-Limit
 * application property, 3 when unset.
 */
package example.emulate;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Example MIDlet suite for the emulate jobs: shows a form, counts to the JAD's Counter-Limit on
 * the console (a line a tick) and ends.
 */
public class CounterMIDlet extends MIDlet {

	private Form form;

	protected void startApp() {
		form = new Form("Counter");
		form.append("Counting to " + getLimit());
		Display.getDisplay(this).setCurrent(form);
		System.out.println("CounterMIDlet started on " + System.getProperty("microedition.platform"));
		// Counting runs on its own thread, so startApp returns at once.
		new Thread() {
			public void run() {
				count();
			}
		}.start();
	}

	void count() {
		int limit = getLimit();
		for (int i = 1; i <= limit; i++) {
			String line = "count " + i;
			form.append(line);
			System.out.println(line);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// An interrupt ends counting without the done line or notifyDestroyed.
				return;
			}
		}
		System.out.println("CounterMIDlet done");
		notifyDestroyed();
	}

	private int getLimit() {
		String limit = getAppProperty("Counter-Limit");
		// A value that is not a number throws NumberFormatException.
		return limit == null ? 3 : Integer.parseInt(limit);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
