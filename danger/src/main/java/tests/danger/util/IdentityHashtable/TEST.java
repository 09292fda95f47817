package tests.danger.util.IdentityHashtable;

import danger.util.IdentityHashtable;

import java.util.Enumeration;

import junit.framework.TestCase;

/**
 * Test danger.util.IdentityHashtable.
 */
public class TEST extends TestCase
{
    /**
     * Test object to use as a key.
     */
    private static final class TestObj
    {
        /**
         * Class constructor.
         */
        public TestObj()
        {
            // do nothing
        }

        /**
         * Easiest way to insure lots of collisions.
         */
        public final int hashCode()
        {
            // A constant hash puts every key in the same bucket, so the table can only tell these
            // keys apart by reference.
            return 0;
        }

        /**
         * Insure that {@link #hashCode} does what it's meant to do.
         *
         * @param obj  not relevant
         * @return  {@code true} if {@code obj} is any instance of 
         * <code>TestObj</code>
         */
        public final boolean equals(Object obj)
        {
            // Every TestObj equals every other, so a table keyed on equals() would keep just one
            // of the five entries.
            return (obj instanceof TestObj);
        }
    }

    /**
     * Five keys that are all equal and share one hash must stay five separate entries, each found
     * only by its own reference.
     */
    public void test()
    {
    	IdentityHashtable map = new IdentityHashtable();
    	TestObj a = new TestObj();
    	TestObj b = new TestObj();
    	TestObj c = new TestObj();
    	TestObj d = new TestObj();
    	TestObj e = new TestObj();
    	String aStr = "a";
    	String bStr = "b";
    	String cStr = "c";
    	String dStr = "d";
    	String eStr = "e";
    	boolean equal;

    	//
    	// Given the definition of <code>equals()</code> for <code>TestObj</code>,
    	// check object-at-a-time reality.
    	//
    	assertEquals(a, a);
    	// These checks confirm that equals() treats every pair as equal, so any separation in the
    	// map must come from identity.
    	assertEquals(a, b);
    	assertEquals(a, c);
    	assertEquals(a, d);
    	assertEquals(a, e);
    	assertEquals(b, b);
    	assertEquals(b, c);
    	assertEquals(b, d);
    	assertEquals(b, e);
    	assertEquals(c, c);
   		assertEquals(c, d);
    	assertEquals(c, e);
    	assertEquals(d, d);
    	assertEquals(d, e);
    	assertEquals(e, e);

    	//
    	// Even given the definition of <code>equals()</code> for
    	// <code>TestObj</code>, this should not collapse all these
    	// into one.
    	//
    	map.put(a, aStr);
    	map.put(b, bStr);
    	map.put(c, cStr);
    	map.put(d, dStr);
    	map.put(e, eStr);
    	assertFalse(map.isEmpty());
    	equal = false;
    	// Five distinct references give five entries, even though all five keys are equal and hash
    	// alike.
    	if (map.size() == 5)
    	{
    		equal = true;
    	}
    	assertTrue(equal);

    	//
    	// Check that keys look right.
    	//
    	int count = 0;
    	// Each key returned must be one of the five original references, not merely an equal
    	// object.
    	for (Enumeration e2 = map.keys(); e2.hasMoreElements();)
    	{
    		Object keyObj = e2.nextElement();
    		assertTrue(keyObj instanceof TestObj);
    		equal = false;
    		if (keyObj == a)
    		{
    			equal = true;
    		}
	   		else if (keyObj == b)
    		{
    			equal = true;
    		}
    		else if (keyObj == c)
    		{
    			equal = true;
    		}
    		else if (keyObj == d)
    		{
    			equal = true;
    		}
    		else if (keyObj == e)
    		{
    			equal = true;
    		}
    		assertTrue(equal);
    		count++;
    	}
    	equal = false;
    	if (count == 5)
    	{
    		equal = true;
    	}
    	assertTrue(equal);

    	//
    	// Check that values look right.
    	//
    	count = 0;
    	for (Enumeration e2 = map.elements(); e2.hasMoreElements();)
    	{
    		Object valObj = e2.nextElement();
    		assertTrue(valObj instanceof String);
    		equal = false;
    		// Values are also compared with ==, so each must be the exact String stored by put().
    		if (valObj == aStr)
    		{
    			equal = true;
    		}
   			else if (valObj == bStr)
    		{
    			equal = true;
    		}
    		else if (valObj == cStr)
    		{
    			equal = true;
    		}
    		else if (valObj == dStr)
    		{
    			equal = true;
    		}
    		else if (valObj == eStr)
    		{
    			equal = true;
    		}
    		assertTrue(equal);
    		count++;
    	}
    	equal = false;
    	if (count == 5)
    	{
    		equal = true;
    	}
    	assertTrue(equal);

    	//
    	// Do some simple retrievals.
    	//
    	equal = false;
    	if (map.get(a) == aStr)
    	{
    		equal = true;
    	}
    	assertTrue(equal);
    	equal = false;
    	// remove() returns the value that was mapped to the removed key.
    	if (map.remove(b) == bStr)
    	{
    		equal = true;
    	}
    	assertTrue(equal);
    	equal = false;
    	// Putting an existing key returns its previous value, which here is the same String.
    	if (map.put(c, cStr) == cStr)
    	{
    		equal = true;
    	}
    	assertTrue(equal);
    	equal = false;
    	// Giving d a new value returns d's old value and must leave e's separate entry alone.
    	if (map.put(d, eStr) == dStr)
    	{
    		equal = true;
    	}
    	assertTrue(equal);
        equal = false;
    	// e must still map to eStr even though d, which equals e, now maps to eStr too.
    	if (map.get(e) == eStr)
    	{
    		equal = true;
    	}
    	assertTrue(equal);
	}
}
