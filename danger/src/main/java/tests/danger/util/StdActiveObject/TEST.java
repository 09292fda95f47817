package tests.danger.util.StdActiveObject;

import danger.util.ActiveObject;
import danger.util.StdActiveObject;

import junit.framework.TestCase;

/**
 * Test case for {@link danger.util.StdActiveObject}.
 */
public class TEST extends TestCase {
    /**
     * Tests that {@link StdActiveObject#addDelegate} works properly, ignoring
     * uses of <code>setDelegate()</code> and <code>removeDelegate()</code>.
     */
    public void test_addDelegate() {
        TestDelegate td = new TestDelegate();
        TestDelegate td2 = new TestDelegate();
        StdActiveObject ao = new StdActiveObject();

        td.setObj(ao);
        td2.setObj(ao);
        ao.addDelegate(td);
        td.set("a");
        ao.update();
        td.set("b");
        ao.update();
        td.set("c");
        // Adding td a second time makes it run twice per update, giving "cc" here and "dd" next,
        // so the log totals a + b + cc + dd = "abccdd".
        ao.addDelegate(td);
        ao.update();
        // td2 joins only before the last update, so it logs a single "q".
        ao.addDelegate(td2);
        td.set("d");
        td2.set("q");
        ao.update();

        assertEquals("(#1)", "abccdd", td.get());
        assertEquals("(#2)", "q", td2.get());
    }

    /**
     * Tests that {@link StdActiveObject#removeDelegate} works properly,
     * ignoring uses of <code>setDelegate()</code> and
     * <code>addDelegate()</code> (except as used by the test).
     */
    public void test_removeDelegate() {
        // n pseudo-random permutations with replacement of sets of size 1 .. n
        TestDelegate[] td = new TestDelegate[10];
        StdActiveObject ao = new StdActiveObject();

        // Each delegate appends "a" once for every update in which it is registered.
        for (int i = 0; i < 10; i++) {
            td[i] = new TestDelegate();
            td[i].setObj(ao);
            td[i].set("a");
        }

        // Round i registers td[0] to td[i - 1]; reset() clears what earlier rounds logged.
        for (int i = 1; i < 10; i++) {
            // Add i delegates.
            for (int j = 0; j < i; j++) {
                ao.addDelegate(td[j]);
                td[j].reset();
            }

            // Remove in pseudo-random order and re-check.
            String expected = "";
            for (int k = 0; k < i; k++) {
                // Because 53 is prime and larger than any i here, this visits every index below i
                // exactly once; for i = 3, k = 0, 1, 2 gives 2, 1, 0.
                int j = ((k * 53) + 5) % i;
                ao.removeDelegate(td[j]);
                ao.update();
                // The k-th delegate removed was still registered during the k earlier updates, so
                // its log holds k "a"s; the first one removed logs nothing.
                assertEquals("(#" + i + "." + k + ")", expected, td[j].get());
                expected += 'a';
            }
        }

        // Try to remove one out of no list.
        try {
            // Every round removes all it added, so the list is empty here and removing null must
            // throw.
            ao.removeDelegate(null);
            fail("(#11) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        // Try to remove one that wasn't in the list.
        try {
            // td[1] was removed in the final round, so removing it again must throw.
            ao.removeDelegate(td[1]);
            fail("(#12) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }
    }

    /**
     * Tests that a delegate removing itself while it is updated leaves the
     * update going on to the other delegates.
     */
    public void test_removeDelegateDuringUpdate() {
        final StdActiveObject ao = new StdActiveObject();
        TestDelegate td1 = new TestDelegate() {
            public void onUpdate(ActiveObject obj) {
                super.onUpdate(obj);
                ao.removeDelegate(this);
            }
        };
        TestDelegate td2 = new TestDelegate();

        td1.setObj(ao);
        td2.setObj(ao);
        td1.set("a");
        td2.set("b");
        ao.addDelegate(td1);
        ao.addDelegate(td2);
        ao.update();
        ao.update();

        assertEquals("(#1)", "a", td1.get());
        assertEquals("(#2)", "bb", td2.get());
    }

    /**
     * Tests {@link StdActiveObject#setDelegate}.
     */
    public void test_setDelegate() {
        TestDelegate td1 = new TestDelegate();
        TestDelegate td2 = new TestDelegate();
        StdActiveObject ao = new StdActiveObject();

        td1.setObj(ao);
        td2.setObj(ao);
        td1.set("a");
        td2.set("a");

        // Try to set to a null delegate.
        try {
            // With no delegate set, passing null must throw.
            ao.setDelegate(null);
            fail("(#1) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        ao.setDelegate(td1);
        ao.update();
        assertEquals("(#2)", "a", td1.get());

        // Once a delegate is set, null clears it; the following update must not reach td1, so its
        // log stays "a".
        ao.setDelegate(null);
        ao.update();
        assertEquals("(#3)", "a", td1.get());

        ao.setDelegate(td1);

        // Try to replace the current delegate with a new one.
        try {
            // A set delegate cannot be replaced directly; it must be cleared with null first.
            ao.setDelegate(td2);
            fail("(#4) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }
    }

    /**
     * Tests {@link StdActiveObject#getDelegate}.
     */
    public void test_getDelegate() {
        TestDelegate td1 = new TestDelegate();
        TestDelegate td2 = new TestDelegate();
        StdActiveObject ao = new StdActiveObject();

        // getDelegate() returns the sole delegate, and null when there is none.
        assertEquals("(#1)", null, ao.getDelegate());
        ao.setDelegate(td1);
        assertEquals("(#2)", td1, ao.getDelegate());
        ao.addDelegate(td2);
        // With two delegates registered there is no single one to return, so the result is null.
        assertEquals("(#3)", null, ao.getDelegate());
        ao.removeDelegate(td1);
        // Removing td1 leaves td2 alone, so it is returned again.
        assertEquals("(#4)", td2, ao.getDelegate());
    }

    /**
     * Test delegate object that simply logs a single-character, string message
     * every time it is updated.
     */
    public static class TestDelegate
        implements ActiveObject.Delegate {
        private ActiveObject mAO;
        private String mStr;
        private String mAll;

        /**
         * Initializes the state of this instance.
         */
        private final void init() {
            mAll = "";
        }

        /**
         * Sets which object to expect as an arguement to
         * {@link ActiveObject.Delegate#onUpdate}.
         */
        public void setObj(ActiveObject ao) {
            mAO = ao;
        }

        /**
         * Sets the one-character update string.
         */
        public void set(String str) {
            mStr = str;
        }

        /**
         * Gets the current complete string of accesses.
         */
        public String get() {
            return mAll;
        }

        /**
         * Clears the current complete string of accesses.
         */
        public void reset() {
            mAll = "";
        }

        /*
         * Documentation copied from superinterface.
         */
        public void onUpdate(ActiveObject obj) {
            // An update from an unexpected object is logged in brackets, so it shows up in the
            // compared string.
            if (obj != mAO) {
                mAll += "[" + obj + "]";
            }
            mAll += mStr;
        }

        /**
         * Constructs a new instance.
         */
        public TestDelegate() {
            init();
        }
    }
}
