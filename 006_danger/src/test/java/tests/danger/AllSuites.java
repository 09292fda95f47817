package tests.danger;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Runs the suites kept in src/main/java/tests (and the product's own TEST_* cases) under surefire.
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
		return suite;
	}
}
