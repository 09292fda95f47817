/*
 * Adler-32 checksum contract: update feeds bytes, getValue reads the running sum, and reset starts
 * over.
 */
package danger.util;

/** The device's Adler-32 checksum, made by UtilFactory. */
public interface Adler32Impl {
    void update(int aByte);
    void update(byte[] bytes, int start, int length);
    void reset();
    int getValue();
}
