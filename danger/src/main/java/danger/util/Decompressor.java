/*
 * Decompresses data by forwarding every call to an inflater implementation that the shared
 * UtilFactory builds in the constructor, so input, output, counters and lifecycle all live in that
 * one object.
 */
package danger.util;

import java.util.zip.DataFormatException;

public class Decompressor {
	/**
	 * Set only by the constructors and never replaced afterwards.
	 */
	InflaterImpl mInflaterImpl;	
	
	public void setInput(byte[] b, int off, int len) { mInflaterImpl.setInput(b, off, len); }
	public void setInput(byte[] b) { mInflaterImpl.setInput(b); }
	
	public int getRemaining() {
		return mInflaterImpl.getRemaining();
	}
	public boolean needsInput() {
		return mInflaterImpl.needsInput();
	}
	
	public boolean finished() {
		return mInflaterImpl.finished();
	}
	
	public int inflate(byte[] b, int off, int len) throws DataFormatException {
		return mInflaterImpl.inflate(b, off, len);
	}
	
	public int inflate(byte[] b) throws DataFormatException {
		return mInflaterImpl.inflate(b);
	}
	
	public int getTotalIn() {
		return mInflaterImpl.getTotalIn();
	}
	
	public int getTotalOut() {
		return mInflaterImpl.getTotalOut();
	}
	
	public void reset() { mInflaterImpl.reset(); }
	public void end() { mInflaterImpl.end(); }
	
    /**
     * Passes the flag unchanged to the factory, which decides what it means.
     */
    public Decompressor(boolean b) {
	mInflaterImpl = UtilFactory.getFactory().makeInflaterImpl(b);
    }
    
    public Decompressor() {
	mInflaterImpl = UtilFactory.getFactory().makeInflaterImpl();
    }
}
