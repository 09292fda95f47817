package com.ixvano.io.j2me.scratchpad;

import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

/**
 * <p>
 * i-mode j2me scratchpad protocol object class.
 * </p>
 *
 */
public class Protocol extends ConnectionBase implements StreamConnection {

    /** Maximum length of scratch pad size(index) */
    private static final int SCRATCHPAD_MAX_LEN = 16;
    /** The beginning index of a scratch pad. */
    private static final int SCRATCHPAD_INDEX_BEGIN = 0;
    /** The end index of a scratch pad. */
    private static final int SCRATCHPAD_INDEX_END = SCRATCHPAD_MAX_LEN - 1;
    /** the number of opening of the input stream */
    static int[] read_open_count = new int[SCRATCHPAD_MAX_LEN];
    /** the number of opening of the output stream */
    static int[] write_open_count = new int[SCRATCHPAD_MAX_LEN];
    /** lock object. */
    static Object[] lock = new Object[SCRATCHPAD_MAX_LEN];
    /** if already close, true */
    private boolean closed = false;
    /** connection mode */
    private int mode;
    /** the number of scratch pad */
    private int index = 0;
    /** data offset */
    private int offset = 0;
    /** data length */
    private int length = 0;
    /** option data */
    private int option = 0;

    public void open(String name, int timeouts, boolean params)
            throws IOException {
    }

    public void close() throws IOException {
    }

    /* (non-Javadoc)
     * @see javax.microedition.io.StreamConnection#openInputStream()
     */
    public synchronized InputStream openInputStream() throws IOException {
        // Synchronized on this connection only. The per-pad counters and lock slots are static and
        // shared by every connection, so this does not serialize two connections to the same pad.
        return null;
    }

    /* (non-Javadoc)
     * @see javax.microedition.io.StreamConnection#openOutputStream()
     */
    public synchronized OutputStream openOutputStream() throws IOException {
        return null;
    }

    private String parseUrlIndex(String name) throws IOException  { return null; }

    private void parseUrlParam(String param) throws IOException { }

    private byte[] getScratchPadData() throws IOException  { return null; }

    private native byte[] getScratchPadData0(
            int index, int offset, int limit, int option) throws IOException;
    /**
     * Index must lie in SCRATCHPAD_INDEX_BEGIN..SCRATCHPAD_INDEX_END (0..15) to match the 16-slot
     * read_open_count, write_open_count and lock arrays.
     */
    private native int getScratchPadSize0(int index);
    /**
     * The static lock array starts as 16 null slots. Nothing can synchronize on a slot until it
     * has been filled.
     */
    private native void initScratchPad();

}
