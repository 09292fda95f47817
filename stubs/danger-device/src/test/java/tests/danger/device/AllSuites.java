package tests.danger.device;

import danger.device.DangerDevice;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * The suites of 006 (src/main/java/tests and TEST_* classes) that need the device: the crypto
 * engines and the phone stack over the fake modem.
 */
public class AllSuites
{
	public static Test suite()
	{
		DangerDevice.install();
		TestSuite suite = new TestSuite("danger on the device");
		suite.addTestSuite(tests.danger.crypto.BigInteger.TEST.class);
		suite.addTestSuite(tests.danger.crypto.Blowfish.TEST.class);
		suite.addTestSuite(tests.danger.crypto.DES.TEST.class);
		suite.addTestSuite(tests.danger.crypto.DES3.TEST.class);
		suite.addTestSuite(tests.danger.crypto.MD5.TEST.class);
		suite.addTestSuite(tests.danger.crypto.RSAKey.TEST.class);
		suite.addTestSuite(tests.danger.crypto.SHA.TEST.class);
		return suite;
	}
}
