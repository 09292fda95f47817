package standin.danger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.microedition.rms.RecordStore;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.DataStore;
import danger.app.Event;
import danger.app.Registrar;
import danger.app.SettingsDB;
import danger.app.ResourceDatabase;
import danger.io.Service;
import danger.sleep.Sleep;
import danger.system.SysApp;
import danger.ui.AlertWindow;
import danger.ui.Font;
import danger.ui.DesktopScreen;
import danger.ui.WindowManager;
import danger.ui.NotificationManager;
import danger.ui.TEST_NotificationAlerts;
import danger.util.LineBreaker;

import junit.extensions.TestDecorator;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;
import standin.danger.Boot;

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
		suite.addTestSuite(DataStoreSync.class);
		suite.addTestSuite(KeyGuard.class);
		suite.addTestSuite(LineBreaking.class);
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

		/** The bad-password alert (one button, its cancel button) closes with back, and with select. */
		public void testBackOrSelectClosesAlert() throws Exception
		{
			int[] widgets = { -3, -2 };
			for (int k = 0; k < widgets.length; k++) {
				AlertWindow a = ResourceDatabase.getSysAlert(-11184);
				a.show();
				a.sendEvent(new Event(a, Event.EVENT_WIDGET_UP, widgets[k]));
				for (int i = 0; i < 50 && a.isVisible(); i++)
					Thread.sleep(100);
				assertFalse("widget " + widgets[k], a.isVisible());
			}
		}
	}

	/**
	 * A MIDlet's records reach the service at the next auto sync (DataStore.autoSyncToService,
	 * as SysApp's sync timer calls it): added ones under the UIDs the device then confirms,
	 * changed and removed ones changed and removed there.
	 */
	public static class DataStoreSync extends TestCase
	{
		private static final String STORE = "MIDlet-Vendor:Tests:MIDlet-Name:Tests:sync";

		public void testRecordsReachTheServiceConfirmed() throws Exception
		{
			final int[] ids = MidpOnDeviceTest.onApp(new Callable<int[]>() {
				public int[] call() throws Exception {
					RecordStore rs = RecordStore.openRecordStore("sync", true);
					int[] added = { rs.addRecord("one".getBytes(), 0, 3), rs.addRecord("two".getBytes(), 0, 3) };
					rs.closeRecordStore();
					return added;
				}
			});
			sync();
			DataStore ds = DataStore.findDataStore(STORE, true);
			for (int i = 0; i < 100 && !MidpOnDeviceTest.sService.records(STORE).containsKey(ids[1]); i++)
				Thread.sleep(100);
			assertTrue("confirmed on the device", ds.getRecordIndexByUID(ids[0]) >= 0 && ds.getRecordIndexByUID(ids[1]) >= 0);
			Map<Integer, byte[]> stored = MidpOnDeviceTest.sService.records(STORE);
			assertEquals("one", new String(stored.get(ids[0])));
			assertEquals("two", new String(stored.get(ids[1])));
			MidpOnDeviceTest.onApp(new Callable<Object>() {
				public Object call() throws Exception {
					RecordStore rs = RecordStore.openRecordStore("sync", false);
					rs.setRecord(ids[0], "uno".getBytes(), 0, 3);
					rs.deleteRecord(ids[1]);
					rs.closeRecordStore();
					return null;
				}
			});
			sync();
			for (int i = 0; i < 100 && MidpOnDeviceTest.sService.records(STORE).containsKey(ids[1]); i++)
				Thread.sleep(100);
			stored = MidpOnDeviceTest.sService.records(STORE);
			assertFalse("removed", stored.containsKey(ids[1]));
			assertEquals("uno", new String(stored.get(ids[0])));
		}

		/** A setting set with inSync false stays on the device; a synced one, and a later synced set of it, go. */
		public void testSettingKeptOnDeviceIsNotSynced() throws Exception
		{
			final SettingsDB[] db = new SettingsDB[1];
			String name = MidpOnDeviceTest.onApp(new Callable<String>() {
				public String call() throws Exception {
					db[0] = new SettingsDB("settings", true);
					db[0].setIntValue("kept", 1, false);
					db[0].setIntValue("synced", 2);
					return DataStore.findDataStore("settings", false).getFullName();
				}
			});
			sync();
			assertEquals("[synced]", settingsSent(name, 1).toString());
			db[0].setIntValue("kept", 3);
			sync();
			assertEquals("[synced, kept]", settingsSent(name, 2).toString());
		}

		/** The keys of the settings the service holds in inStore, once it holds inCount of them (or after 10 s). */
		private static List<String> settingsSent(String inStore, int inCount) throws InterruptedException
		{
			Map<Integer, byte[]> stored = MidpOnDeviceTest.sService.records(inStore);
			for (int i = 0; i < 100 && stored.size() < inCount; i++, Thread.sleep(100))
				stored = MidpOnDeviceTest.sService.records(inStore);
			List<String> keys = new ArrayList<String>();
			for (byte[] r : stored.values())
				keys.add(new String(r, 2, r[1]));
			return keys;
		}

		/** Syncs once the device is signed in and allowed to (after its first sync from the service). */
		private static void sync() throws InterruptedException
		{
			for (int i = 0; i < 1200 && !DataStore.autoSyncToService(); i++)
				Thread.sleep(100);
		}
	}

	/** Lines of the system font broken at a tab whose stop lies past the width (danger.util.LineBreaker). */
	public static class LineBreaking extends TestCase
	{
		public void testTabPastTheWidth()
		{
			Font f = Font.findSystemFont();
			int width = f.getWidth("abc") + 1;
			LineBreaker lb = new LineBreaker("abc\tdef", f, width);
			lb.setTabIncrement(4 * width);
			// the line ends before the tab and shows its three letters
			assertEquals(3, lb.nextLineBreak(0));
			assertEquals(3, lb.getLineVisibleLength());
			// the next line starts with the tab and still moves on
			assertTrue(lb.nextLineBreak() > 3);
		}
	}

	/**
	 * The keyguard (danger.sleep) as the device's keys drive it: the back button held (down, then
	 * the key repeat 600 ms later) engages it and shows the sleep screen; back + menu wakes the
	 * device, and the application that was in front comes back.
	 */
	public static class KeyGuard extends TestCase
	{
		public void testBackHeldLocksBackAndMenuUnlocks() throws Exception
		{
			// the device sleeps only once it is not connecting to the service: after the sign-in
			// (up to the ICCID wait after the boot, see MidpOnDeviceTest)
			for (int i = 0; i < 1200 && !Service.isLoggedIn(); i++)
				Thread.sleep(100);
			assertTrue("signed in", Service.isLoggedIn());
			DesktopScreen s = Boot.screen();
			Bundle front = Registrar.currentBundle();
			s.postKey(Event.EVENT_RAW_KEY_DOWN, DesktopScreen.KEY_BACK);
			Thread.sleep(700);
			s.postKey(Event.EVENT_RAW_KEY_REPEAT, DesktopScreen.KEY_BACK);
			assertTrue("keyguard engaged", waitFor(true));
			s.postKey(Event.EVENT_RAW_KEY_UP, DesktopScreen.KEY_BACK);
			assertEquals("danger.sleep.SleepScreen", WindowManager.getActiveWindow().getClass().getName());
			// idle in the keyguard, the device goes to sleep by itself (the sleep timer, 2 s)
			Sleep sleep = sleep();
			for (int i = 0; i < 300 && !sleep.inSleepMode(); i++)
				Thread.sleep(100);
			assertTrue("sleep mode entered", sleep.inSleepMode());
			s.postKey(Event.EVENT_RAW_KEY_DOWN, DesktopScreen.KEY_BACK);
			s.postKey(Event.EVENT_RAW_KEY_DOWN, DesktopScreen.KEY_MENU);
			s.postKey(Event.EVENT_RAW_KEY_UP, DesktopScreen.KEY_MENU);
			s.postKey(Event.EVENT_RAW_KEY_UP, DesktopScreen.KEY_BACK);
			assertTrue("keyguard left", waitFor(false));
			assertFalse("sleep mode left", sleep.inSleepMode());
			assertFalse(SysApp.inKeyGuardMode());
			for (int i = 0; i < 50 && Registrar.currentBundle() != front; i++)
				Thread.sleep(100);
			assertSame(front, Registrar.currentBundle());
		}

		/** The system application's sleep manager. */
		private static Sleep sleep() throws Exception
		{
			Field f = SysApp.class.getDeclaredField("sKeyGuardHandler");
			f.setAccessible(true);
			return (Sleep) f.get(null);
		}

		private static boolean waitFor(boolean inLocked) throws InterruptedException
		{
			for (int i = 0; i < 100 && SysApp.inKeyGuardOrPrivacyLockMode() != inLocked; i++)
				Thread.sleep(100);
			return SysApp.inKeyGuardOrPrivacyLockMode() == inLocked;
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
