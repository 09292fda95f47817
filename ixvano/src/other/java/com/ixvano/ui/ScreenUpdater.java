/*
 * Single shared Runnable stored in a static field at class load. Static methods forward to
 * underscore-prefixed instance methods. A notification carries an object and optionally a
 * rectangle. The instance keeps a buffer array sized by BUFSIZE, a region array, start, end and
 * count indexes starting at zero, a thread and a shutdown flag. fulllock and emptylock are both
 * Conditions built on the same mutex, which is separate from paintlock.
 */
package com.ixvano.ui;

class ScreenUpdater implements Runnable {
    private static final int BUFSIZE = 32;
    private static ScreenUpdater instance = new ScreenUpdater();
    private final Mutex mutex = new Mutex(), paintlock = new Mutex();
    private final Condition fulllock = new Condition(mutex), emptylock = new Condition(mutex);
    private Object[] buffer;
    private int[][] region;
    private int start = 0, end = 0, count = 0;
    private Thread thread;
    private boolean shutdown;

    static ScreenUpdater getInstance() {
        return null;
    }

    static void start() {
    }

    static void notify(Object o) {
    }

    static void notify(Object o, int x, int y, int width, int height) {
    }

    static void flush() {
    }

    static void lock() {
    }

    static void unlock() {
    }

    void _start() {
    }

    void _stop() {
    }

    void _flush() {
    }

    void _lock() {
    }

    void _unlock() {
    }

    void _notify(Object o) {
    }

    void _notify(Object o, int x, int y, int width, int height) {
    }

    public void run() {
    }
}
