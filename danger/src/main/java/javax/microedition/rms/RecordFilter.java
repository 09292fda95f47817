/*
 * A filter sees each candidate record's raw bytes and keeps the record when matches returns true.
 */
package javax.microedition.rms;

/** Picks records for a RecordEnumeration (MIDP 2.0). */
public interface RecordFilter {
    boolean matches(byte[] candidate);
}
