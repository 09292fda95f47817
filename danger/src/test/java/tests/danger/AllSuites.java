/*
 * Builds one JUnit 3 suite named "danger" from the util TEST classes, the product's own TEST_
 * classes and MessageFormatsTest. A runner finds it through the static suite method.
 */
package tests.danger;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Runs the suites kept in src/main/java/tests (and the product's own TEST_* cases) that need no
 * device; the ones that do (crypto, the AT phone stack, fonts) run in stubs/danger-device.
 */
public class AllSuites
{
	public static Test suite()
	{
		TestSuite suite = new TestSuite("danger");
		suite.addTestSuite(tests.danger.util.Arrays.TEST.class);
		suite.addTestSuite(tests.danger.util.ByteArray.TEST.class);
		suite.addTestSuite(tests.danger.util.Collections.TEST.class);
		suite.addTestSuite(tests.danger.util.IdentityHashtable.TEST.class);
		suite.addTestSuite(tests.danger.util.PackedIntVector.TEST.class);
		suite.addTestSuite(tests.danger.util.StdActiveObject.TEST.class);
		suite.addTestSuite(tests.danger.util.VectorUtils.TEST.class);
		suite.addTestSuite(tests.danger.util.WeakHashtable.TEST.class);
		suite.addTestSuite(tests.danger.util.WeakIdentityHashtable.TEST.class);
		suite.addTestSuite(tests.danger.util.StringUtils.TEST.class);
		// Unlike the lines around it, this adds only the single method testExtractFirstLine of
		// TEST_StringUtils, not the whole class.
		suite.addTest(TestSuite.createTest(danger.util.TEST_StringUtils.class, "testExtractFirstLine"));
		suite.addTestSuite(danger.internal.TEST_PhoneUtils.class);
		suite.addTestSuite(danger.system.TEST_GSMADNRecord.class);
		suite.addTestSuite(MessageFormatsTest.class);
		return suite;
	}
}
