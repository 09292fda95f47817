package tests.danger.util.WeakIdentityHashtable;

import danger.util.WeakIdentityHashtable;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class TEST extends TestCase {

	public void test() {
		WeakIdentityHashtable map = new WeakIdentityHashtable();
		TEST[] bigKey = new TEST[2048];
		// Null keys and null values are both rejected with NullPointerException;
		// AssertionFailedError is thrown only if put returns normally.
		try {
			map.put(null, bigKey);
			throw new AssertionFailedError();
		} catch (NullPointerException e) { }
		try {
			map.put(bigKey, null);
			throw new AssertionFailedError();
		} catch (NullPointerException e) { }
		for (int i = 0; i < 5000; i++) {
			bigKey = new TEST[1024];
			Object bigValue = new Object();
			map.put(bigKey, bigValue);
			assertEquals(map.get(bigKey), bigValue);
		}
	}

}
