/*
 * compare answers with one of the three constants, EQUIVALENT 0, FOLLOWS 1 or PRECEDES -1, given
 * the raw bytes of two records.
 */
package javax.microedition.rms;

/** Orders records for a RecordEnumeration (MIDP 2.0). */
public interface RecordComparator {
    int EQUIVALENT = 0;
    int FOLLOWS = 1;
    int PRECEDES = -1;

    int compare(byte[] rec1, byte[] rec2);
}
