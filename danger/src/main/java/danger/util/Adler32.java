/*
 * Computes an Adler-32 checksum by forwarding updates, reset and value reads to an implementation
 * object taken from UtilFactory when the instance is constructed.
 */
package danger.util;

public class Adler32 {

    private Adler32Impl sImpl;
    
    public Adler32() {
        sImpl = UtilFactory.getFactory().makeAdler32Impl();
    }

    public void update(int aByte) {
        sImpl.update(aByte);
    }

    public void update(byte[] bytes) {
        // A null array throws NullPointerException when its length is read.
        update(bytes, 0, bytes.length);
    }

    public void update(byte[] bytes, int start, int length) {
        // An empty range returns early and never reaches the implementation object.
        if (length == 0) {
            return;
        }
        sImpl.update(bytes, start, length);
    }

    public void reset() {
        sImpl.reset();
    }

    public int getValue() {
        return sImpl.getValue();
    }
}
