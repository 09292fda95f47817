package danger.util;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** Stand-in for the Danger device's zlib engine: UtilFactory handing on to java.util.zip. */
public class JdkUtilFactory extends UtilFactory {

    public InflaterImpl makeInflaterImpl(boolean nowrap) {
        return new JdkInflater(new Inflater(nowrap));
    }

    public InflaterImpl makeInflaterImpl() {
        return new JdkInflater(new Inflater());
    }

    public Adler32Impl makeAdler32Impl() {
        return new JdkAdler32();
    }

    static final class JdkInflater implements InflaterImpl {
        private final Inflater mInflater;

        JdkInflater(Inflater inInflater) { mInflater = inInflater; }

        public void setInput(byte[] b, int off, int len) { mInflater.setInput(b, off, len); }
        public void setInput(byte[] b) { mInflater.setInput(b); }
        public int getRemaining() { return mInflater.getRemaining(); }
        public boolean needsInput() { return mInflater.needsInput(); }
        public boolean finished() { return mInflater.finished(); }
        public int inflate(byte[] b, int off, int len) throws DataFormatException { return mInflater.inflate(b, off, len); }
        public int inflate(byte[] b) throws DataFormatException { return mInflater.inflate(b); }
        public int getTotalIn() { return mInflater.getTotalIn(); }
        public int getTotalOut() { return mInflater.getTotalOut(); }
        public void reset() { mInflater.reset(); }
        public void end() { mInflater.end(); }
    }

    static final class JdkAdler32 implements Adler32Impl {
        private final java.util.zip.Adler32 mSum = new java.util.zip.Adler32();

        public void update(int aByte) { mSum.update(aByte); }
        public void update(byte[] bytes, int start, int length) { mSum.update(bytes, start, length); }
        public void reset() { mSum.reset(); }
        /**
         * Adler32 gives a long and the stub narrows it to int, so all 32 bits are kept but a
         * checksum of 2^31 or more comes out negative.
         */
        public int getValue() { return (int) mSum.getValue(); }
    }
}
