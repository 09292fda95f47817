package tests.danger.util.format;

import junit.framework.TestSuite;

/**
 * This class contains test cases for the following classes:
 * <ul>
 * <li>{@link danger.util.format.DateFormat}</li>
 * </ul>
 */
public
class TEST
	extends TestSuite
{
	public
	TEST()
	{
		this.addTestSuite(tests.danger.util.format.DateFormat.TEST.class);
	}
}
