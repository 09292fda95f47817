/*
 * Stores packed bit vectors in byte arrays: bit n lives in byte n>>3 under mask 1<<(n&7). The set
 * method throws when the bit lies outside the array, stretchSet grows the array instead, and get
 * reads out-of-range bits as false.
 */
package danger.util;

public final class BitUtils {
    /**
     * @param n the number of bits
     * @return bits, in a byte array. 
     */
    public static final byte[] newBitVector(int n) {
        // Rounds up to whole bytes; for example, 9 bits give (9+7)>>3 = 2 bytes.
        return new byte[(n + 7) >> 3];
    }
    
    public static final void set(byte[] bits, int bit, boolean on) {
        if (bit < 0) {
            throw new IndexOutOfBoundsException();
        }
        // For bit 11, the mask is 1<<3 = 8 and the bit sits in byte index 1.
        final int bmask = 1 << (bit & 7);
        final int bidx = bit >> 3;
        final int minLen = bidx + 1;
        if (bits.length < minLen) {
            throw new IndexOutOfBoundsException();
        } else {
            if (on) {
                bits[bidx] |= bmask;
            } else {
                bits[bidx] &= ~bmask;
            }
        }
    }
    
    /**
     * May return a new array, so callers must keep the return value. A null input or a short array
     * is grown to exactly bidx+1 bytes, with the old bytes copied over.
     */
    public static final byte[] stretchSet(byte[] bits, int bit, boolean on) {
        if (bit < 0) {
            throw new IndexOutOfBoundsException();
        }
        final int bmask = 1 << (bit & 7);
        final int bidx = bit >> 3;
        final int minLen = bidx + 1;
        if (bits == null) {
            bits = new byte[minLen];
        } else {
            final int len = bits.length;
            if (len < minLen) {
                byte[] newBits = new byte[minLen];
                System.arraycopy(bits, 0, newBits, 0, len);
                bits = newBits;
            }
        }
        if (on) {
            bits[bidx] |= bmask;
        } else {
            bits[bidx] &= ~bmask;
        }
        return bits;
                
    }
    
    public static final boolean get(byte[] bits, int bit) {
        // A null array or a negative bit reads as false, which matches the zero bits that
        // stretchSet would add later.
        if (bit < 0 || bits == null) {
            return false;
        }
        final int bmask = 1 << (bit & 7);
        final int bidx = bit >> 3;
        if (bidx >= bits.length) {
            return false;
        }
        return (bits[bidx] & bmask) != 0;
    }
    
    private BitUtils() { }
}
