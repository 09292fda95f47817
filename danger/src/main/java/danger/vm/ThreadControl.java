package danger.vm;

/**
 * <p>Thread and memory management api</p>
 */
public final class ThreadControl {
    public static final void disableOOME() {
	System.err.println("NOTE: simulator ignores disableOOME()");
    }

    public static final void enableOOME() {
	System.err.println("NOTE: simulator ignores enableOOME()");
    }

    /**
     * Requests a stack size for the specifed thread.  The requested
     * size is clamped to 50..700 and scaled to a byte count.
     * 
     * @param thread The thread
     * @param stackSize The requested stack size
     * 
     * @exception java.lang.NullPointerException thread is null
     */
    public static final void requestStackSize(Thread thread, int stackSize) {
	if (thread == null) {
	    throw new NullPointerException("thread == null");
	}
	if (stackSize < 50) {
	    stackSize = 50;
	} else if (stackSize > 700) {
	    stackSize = 700;
	}
	// Scales the clamped value to bytes: 50 gives 50*104+2048 = 7248, 700 gives 74848.
	stackSize = stackSize * 104 + 2048;
	// Results under 8192 become 0. With the clamp this covers requests 50..59 (59 gives 8184),
	// while 60 gives 8288.
	if (stackSize < 8192) {
	    stackSize = 0;
	}
	requestStackSize0(thread, stackSize);
    }
    private static final void requestStackSize0(Thread thread, int stackSize) {
	System.err.println("NOTE: simulator ignores requestStackSize()");
    }

    /**
     * Internal.  Shouldn't need to be called.
     */
    private ThreadControl() {
    }
}
