package j17test;

import java.util.concurrent.Callable;

import danger.app.Application;
import danger.ui.NotificationManager;
import danger.ui.TEST_NotificationAlerts;

import junit.extensions.TestDecorator;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;

/**
 * The suites of 006 (src/main/java/tests and TEST_* classes) that need the booted system: the
 * system application, the screen's fonts and the system resource strings. The phone stack runs
 * on the product's fake modem (com.danger.ATInterface.useTestInterface=1, set in the pom); the
 * UI suites run on the test MIDlet's application thread, as views take their application's
 * dispatcher.
 */
public class SystemOnDeviceTest
{
	public static Test suite() throws Exception
	{
		MidpOnDeviceTest.boot();
		TestSuite suite = new TestSuite("danger booted");
		suite.addTestSuite(danger.system.TEST_SystemPhone.class);
		suite.addTestSuite(tests.danger.util.format.DateFormat.TEST.class);
		suite.addTest(new OnApp(new TestSuite(tests.danger.ui.EditText.TEST.class)));
		suite.addTest(new OnApp(new TestSuite(NotificationAlerts.class)));
		return suite;
	}

	/** The product's alert and marquee drivers (danger.ui.TEST_NotificationAlerts), each case shown. */
	public static class NotificationAlerts extends TestCase
	{
		public void testAlertWindows()
		{
			for (int n = 1; n <= 10; n++) {
				TEST_NotificationAlerts.TestShowAlertWindow(Application.getCurrentApp(), n, true);
				TEST_NotificationAlerts.TestShowAlertWindow(Application.getCurrentApp(), n, false);
			}
		}

		public void testMarqueeAlerts()
		{
			for (int n = 1; n <= 5; n++) {
				TEST_NotificationAlerts.TestShowMarqueeAlert(n);
				assertTrue("marquee " + n, NotificationManager.isMarqueeAlertDisplaying());
			}
			TEST_NotificationAlerts.TestClearMarqueeAlerts();
		}
	}

	/** Runs a test on the test MIDlet's application thread. */
	static final class OnApp extends TestDecorator
	{
		OnApp(Test inTest) { super(inTest); }

		public void run(final TestResult inResult)
		{
			try {
				MidpOnDeviceTest.onApp(new Callable<Object>() {
					public Object call() { basicRun(inResult); return null; }
				});
			} catch (Exception e) {
				inResult.addError(this, e);
			}
		}
	}

	/** The tests of a JUnit 3 class, in the order given. */
	private static Test named(Class inClass, String[] inNames) throws Exception
	{
		TestSuite s = new TestSuite(inClass.getName());
		for (int i = 0; i < inNames.length; i++) {
			TestCase t = (TestCase) inClass.newInstance();
			t.setName(inNames[i]);
			s.addTest(t);
		}
		return s;
	}
}
