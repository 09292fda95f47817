/*
 * Checks that WeakIdentityHashtable rejects null keys and values, that get works after put with
 * many short-lived keys, and that keys with equal identity hash codes stay distinct.
 */
package tests.danger.util.WeakIdentityHashtable;

import danger.util.WeakIdentityHashtable;

import java.util.Hashtable;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class TEST extends TestCase {

	public void test() {
		WeakIdentityHashtable map = new WeakIdentityHashtable();
		TEST[] bigKey = new TEST[2048];
		try {
			map.put(null, bigKey);
			// AssertionFailedError is not a NullPointerException, so it escapes the empty catch
			// and fails the test if put accepts the null.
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

	/** Two live keys whose identity hash codes coincide keep their own entries. */
	public void testKeysWithSameIdentityHash() {
		Hashtable seen = new Hashtable();
		Object a, b;
		// Hashtable.put returns the object stored earlier under the same identity hash. The loop
		// therefore stops once two live objects collide, leaving a as the earlier one.
		do {
			b = new Object();
			a = seen.put(new Integer(System.identityHashCode(b)), b);
		} while (a == null);
		WeakIdentityHashtable map = new WeakIdentityHashtable();
		map.put(a, "a");
		map.put(b, "b");
		assertEquals("a", map.get(a));
		assertEquals("b", map.get(b));
		assertEquals(2, map.size());
	}

}
