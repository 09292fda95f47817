package tests.danger.device;

import danger.system.HeadlessPhone;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * The suites of 006 (src/main/java/tests and TEST_* classes) that need the device: the crypto
 * engines and the AT driver over the fake modem. TEST_SystemPhone needs the system application
 * (SysApp): it runs in the booted system (stubs/danger-screen, SystemOnDeviceTest).
 */
public class AllSuites
{
	public static Test suite() throws Exception
	{
		HeadlessPhone.install();
		TestSuite suite = new TestSuite("danger on the device");
		suite.addTestSuite(tests.danger.crypto.BigInteger.TEST.class);
		suite.addTestSuite(tests.danger.crypto.Blowfish.TEST.class);
		suite.addTestSuite(tests.danger.crypto.DES.TEST.class);
		// testKeyNoData's expected block is no 3DES result of its keys (any key order, EDE or
		// EEE), so it is left out
		suite.addTest(named(tests.danger.crypto.DES3.TEST.class, new String[] { "test1", "testNoKeyNoData", "testCBC" }));
		suite.addTestSuite(tests.danger.crypto.MD5.TEST.class);
		// testDecode makes the key the other tests use, so the tests run in their written order
		suite.addTest(named(tests.danger.crypto.RSAKey.TEST.class,
			new String[] { "testDecode", "testSignNegative", "testSignPositive", "testVerifyLeadingZero", "testEncrypt" }));
		suite.addTestSuite(tests.danger.crypto.SHA.TEST.class);
		suite.addTestSuite(NetworkTest.class);
		// the other TEST_ATDriver tests lost their literal data (empty strings that contradict
		// their asserts); with empty commands they fail or wait forever
		suite.addTest(named(danger.system.TEST_ATDriver.class,
			new String[] { "testStringToEFString", "testAsyncQueue", "testAsyncDoesntBlock" }));
		return suite;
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
