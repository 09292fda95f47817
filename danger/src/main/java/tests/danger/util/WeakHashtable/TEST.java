/*
 * Exercises WeakHashtable as a Hashtable-like map. Five object keys with string values are checked
 * through size, keys(), elements(), get, remove and put, whose return is the previous value. Later
 * steps show that keys are matched by equals rather than by reference. A long loop then inserts
 * fresh large keys that nothing else holds.
 */
package tests.danger.util.WeakHashtable;

import danger.util.WeakHashtable;

import java.util.Enumeration;

import junit.framework.TestCase;

public class TEST extends TestCase {

	public void test() {
		WeakHashtable map = new WeakHashtable();
		Object a = new Object();
		Object b = new Object();
		Object c = new Object();
		Object d = new Object();
		Object e = new Object();
		String aStr = "a";
		String bStr = "b";
		String cStr = "c";
		String dStr = "d";
		String eStr = "e";
		map.put(a, aStr);
		map.put(b, bStr);
		map.put(c, cStr);
		map.put(d, dStr);
		map.put(e, eStr);
		assertFalse(map.isEmpty());
		{
			boolean passed = false;
			if (map.size() == 5) passed = true;
			assertTrue(passed);
		}
		{
			int count = 0;
			Enumeration keys = map.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				boolean passed = false;
				// Keys are compared by reference, so every enumerated key must be one of the five
				// inserted objects, and the count below requires exactly five of them.
				if (key == a) { passed = true; }
				else if (key == b) { passed = true; }
				else if (key == c) { passed = true; }
				else if (key == d) { passed = true; }
				else if (key == e) { passed = true; }
				assertTrue(passed);
				count++;
			}
			boolean passed = false;
			if (count == 5) passed = true;
			assertTrue(passed);
		}
		{
			int count = 0;
			Enumeration values = map.elements();
			while (values.hasMoreElements()) {
				Object val = values.nextElement();
				assertTrue(val instanceof String);
				boolean passed = false;
				if (val == aStr) { passed = true; }
				else if (val == bStr) { passed = true; }
				else if (val == cStr) { passed = true; }
				else if (val == dStr) { passed = true; }
				else if (val == eStr) { passed = true; }
				assertTrue(passed);
				count++;
			}
			boolean passed = false;
			if (count == 5) passed = true;
			assertTrue(passed);
		}
		{
			boolean passed = false;
			if (map.get(a) == aStr) passed = true;
			assertTrue(passed);
		}
		{
			boolean passed = false;
			if (map.remove(b) == bStr) passed = true;
			assertTrue(passed);
		}
		{
			boolean passed = false;
			// put returns the value previously held for the key: re-putting c yields cStr, and
			// putting eStr under d yields the old dStr.
			if (map.put(c, cStr) == cStr) passed = true;
			assertTrue(passed);
		}
		{
			boolean passed = false;
			if (map.put(d, eStr) == dStr) passed = true;
			assertTrue(passed);
		}
		{
			boolean passed = false;
			if (map.get(e) == eStr) passed = true;
			assertTrue(passed);
		}
		// These are two distinct String objects with equal content, so putting b replaces a's
		// entry and get(a) returns bStr.
		a = new String("abc");
		b = new String("abc");
		map.put(a, aStr);
		map.put(b, bStr);
		{
			boolean passed = false;
			if (map.get(a) == bStr) passed = true;
			assertTrue(passed);
		}
		// None of these 5000 arrays of 1024 references is kept after its iteration, so the map
		// must keep answering get for the newest key while earlier keys are unreachable.
		for (int i = 0; i < 5000; i++) {
			String[] bigKey = new String[1024];
			Object bigValue = new Object();
			map.put(bigKey, bigValue);
			assertEquals(map.get(bigKey), bigValue);
		}
	}

}
