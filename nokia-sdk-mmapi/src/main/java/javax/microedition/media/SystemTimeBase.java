package javax.microedition.media;

/**
 * The system time base Manager.getSystemTimeBase hands out: the system clock in microseconds.
 */
class SystemTimeBase implements TimeBase {

    public long getTime() {
        return System.currentTimeMillis() * 1000;
    }
}
