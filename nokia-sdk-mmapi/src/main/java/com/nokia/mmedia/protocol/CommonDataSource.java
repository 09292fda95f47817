package com.nokia.mmedia.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.media.protocol.ContentDescriptor;
import javax.microedition.media.protocol.SourceStream;
import javax.microedition.rms.RecordStore;

/**
 * common source stream of the Data Source.
 */

public class CommonDataSource
           extends BasicDataSource
           implements SourceStream {
    /** If set to true, debug messages are printed into STDOUT */
    private static final boolean DEBUG = false;

    /** input stream of the source */
    private InputStream inputStream;

    /** length of the source */
    private long contentLength = -1;

    /** read buffer. */
    private static final int BUFFER = 2048;

    /** current read position */
    private long location;

    /**
     * set input stream.
     */
    public void setInputStream(InputStream is) {
        // Marks the source connected with no locator, so connect() does nothing. reopenStream
        // cannot reconnect if reset() fails. The length becomes unknown.
        connected = true;
        super.setLocator(null);
        inputStream = is;
        contentLength = -1;
    }

    /**
     * connect to the location.
     * <p>NOTIFY: this method might be called more than once, if previous disconnect() call was not able to clean remaining resources.
     *
     * @throws IOException;
     */
    public void connect()
                     throws IOException {
        // While connected this returns without reopening, so a locator changed after connecting
        // takes effect only after disconnect().
        if (connected == true) {
            return;
        }
        getConnection();
        connected = true;
    }

    /**
     * connection.
     *
     * @throws IOException;
     */
    private void getConnection()
                        throws IOException {
        // connection good or bad.
        boolean goodurl = false;

        if (locator == null) {
            throw new IOException(this + ": connect() failed. Locator incorrect.");
        }

        contentType = null;

        String fileName = getAfterProtocol(locator);
        int index = fileName.lastIndexOf('.');
        if (index != -1) {
            String extension = fileName.substring(index + 1).toLowerCase();
            contentType = (String) mimeTypes.get(extension);
        }

        if (contentType == null) {
            contentType = "unknown";
        }
        try {
            if (locator.startsWith("http:")) {
                HttpConnection httpCon = (HttpConnection) Connector.open(locator);
                int rescode = httpCon.getResponseCode();
                // Status 400 or above is treated as a bad URL. For other statuses the stream is
                // opened and kept, and the connection itself is closed.
                if (rescode >= 400) {
                    // connection failure.
                    httpCon.close();
                    goodurl = false;
                } else {
                    // connection good.
                    inputStream = httpCon.openInputStream();
                    contentLength = httpCon.getLength();
                    // The server's type replaces the guess only when the extension gave "unknown".
                    // A server type not in the table leaves contentType null.
                    String ct = httpCon.getType();
                    if (contentType.equals("unknown") && ct != null) {
                        // If contentType is not set,
                        // use type provided by the connection.
                        contentType = (String) mimeTypes.get(ct.toLowerCase());
                    }
                    httpCon.close();
                    goodurl = true;
                }
            } else if (locator.startsWith("file:")) {
                // file protocol is not supported here
                throw new IOException(": file protocol isn't supported");
            } else if (locator.startsWith("resource:")) {
                // 9 is the length of "resource:". e.g. "resource:/a.wav" loads "/a.wav" relative
                // to this class.
                String resourcename = locator.substring(9);
                if ((inputStream = getClass().getResourceAsStream(resourcename)) == null) {
                    // Resource not found
                    goodurl = false;
                } else {
                    contentLength = -1;
                    goodurl = true;
                }
            } else if (locator.startsWith("rms:")) {
                String tempLocator = locator;
                // Get the content type...
                int ctPos = tempLocator.lastIndexOf('/') + 1;
                String tempContentType = tempLocator.substring(ctPos, tempLocator.length());
                tempContentType = tempContentType.replace('.', '/');
                tempLocator = tempLocator.substring(0, ctPos -1);

                // Get the record id...
                ctPos = tempLocator.lastIndexOf('/') + 1;
                String tempRecordId = tempLocator.substring(ctPos, tempLocator.length());
                tempLocator = tempLocator.substring(0, ctPos -1);

                // Get the recordstore name
                ctPos = tempLocator.lastIndexOf('/') + 1;
                String tempRecordStoreName = tempLocator.substring(ctPos, tempLocator.length());

                try {
                    // Replaces the extension-based guess made above.
                    setContentType(tempContentType);
                    RecordStore rs = RecordStore.openRecordStore(tempRecordStoreName, false); // Throws RecordStoreException
                    byte[] mediaData;
                    try {
                        mediaData = rs.getRecord(Integer.parseInt(tempRecordId)); // Throws RecordStoreNotOpenException and InvalidRecordIdException
                    } finally {
                        rs.closeRecordStore();
                    }
                    inputStream = new ByteArrayInputStream(mediaData);
                    goodurl = true;
                } catch (Exception ex) { // Catches and ignores RecordStoreException, RecordStoreNotOpenException, and InvalidRecordIdException
                    goodurl = false;
                }
            } else if (locator.equals("device://tone") || locator.equals("device://midi")) {
                inputStream = null;
                contentLength = -1;
                goodurl = true;
            }
        } catch(Exception ex) {
            // Any failure above, including the file-protocol rejection, is rethrown with a "failed
            // to connect" prefix. The "bad url" error below is thrown outside this try.
            throw new IOException("failed to connect " + ex.getMessage());
        }
        // Reached for status 400 and above, missing resources, RMS failures and schemes not
        // handled above.
        if (!goodurl) {
            throw new IOException("bad url " + locator);
        }
    }

    /**
     * return the part of the locator string after the first ':'.
     * if there is no ':', return empty string.
     *
     * @param loc locator string.
     * @return part after the protocol.
     */
    private static String getAfterProtocol(String loc) {
        // e.g. "resource:/a.wav" gives "/a.wav".
        String protocol = "";
        int index = loc.indexOf(':');
        if (index != -1) {
            protocol = loc.substring(index + 1);
        }
        return protocol;
    }

    /**
     * disconnect from source.
     * <p>NOTIFY: calling disconnect() method do not necessarily result in the destruction
     * of the object.
     * The Java garbage collector will collect it later.
     * Calling this method more then once is allowed.
     */
    public synchronized void disconnect() {
        if (connected == false) {
            return;
        }
        close();
        location = 0;
        connected = false;
    }

    /**
     * start source.
     * this does nothing.
     *
     * @IOException; throws IOException
     */
    public void start() throws IOException {
        // do nothing
    }

    /**
     * stop source.
     * this does nothing.
     */
    public void stop() {
        // do nothing
    }

    /**
     * return SourceStream[] object.
     */
    public SourceStream[] getStreams() {
        return new SourceStream[] {this};
    }

    /**
     * @return duration of the source.
     * always -1. unknown.
     */
    public long getDuration() {
        return -1;
    }

    /**
     * return whole source as byted array.
     *
     * @return byte array.
     * @IOException throws IOException
     */
    public byte[] toByteArray()  throws IOException {
        // Reads from the current position to the end of the stream, so bytes already read or
        // skipped are left out.
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] readedBytes = new byte[BUFFER];
        int readed = 0;

        // Loops until read returns -1; a read of 0 bytes just repeats.
        while((readed = inputStream.read(readedBytes)) >= 0) {
            baos.write(readedBytes, 0, readed);
        }
        baos.flush();
        return baos.toByteArray();
    }

    /**
     * return ContentDescriptor object.
     * <p>an implementation of SourceStream objects is required to return null.
     *
     * @return always null.
     */
    public ContentDescriptor getContentDescriptor() {
        return null;
    }

    /**
     * return transfer size.
     * <p>an implementation of SourceStream objects is required to return -1.
     *
     * @return always -1. unknown.
     */
    public int getTransferSize() {
        return -1;
    }

    /**
     * read bytes from the underlying InputStream and store into buffer.
     * <p>do read into inputStream as many as length.
     *
     * @param buffer byte array.
     * @param offset offset position.
     * @param length length to read.
     * @return length readed.
     * @IOException; throws IOException
     */
    public int read(byte[] buffer, int offset, int length)
             throws IOException {
        // Keeps reading until length bytes arrive or the stream ends. At the end it returns the
        // partial count, or -1 if this call read nothing. e.g. asking for 100 bytes with 60 left
        // returns 60, and the next call returns -1.
        int len = length;
        int off = offset;
        do {
            int bytesRead = inputStream.read(buffer, off, len);
            if (bytesRead == -1) {
                int totalBytesRead = length-len;
                return totalBytesRead > 0 ? totalBytesRead : -1;
            }
            // tell() and seek() depend on this running position.
            location += bytesRead;
            len -= bytesRead;
            off += bytesRead;
            if (len != 0) {
                // Yields between partial reads so other threads can run while more data arrives.
                Thread.yield();
            }
        } while (len != 0);
        return length;
    }

    /**
     * seek.
     * seek will move to byte position.
     *
     * @param where long.
     * @return long. current pos.
     * @IOException; throws IOException
     */
    public long seek(long where)
              throws IOException {
        // Negative targets become 0. With a known length, targets past the end are clamped, e.g.
        // 5000 on a 4096-byte source becomes 4096. An unknown length (-1) gets no upper clamp.
        int seekable = getSeekType();

        if (seekable == SourceStream.NOT_SEEKABLE) {
            throw new IOException("can't seek");
        }

        // minus -> move pos to 0
        if (where < 0) {
            where = 0;
        }

        // Reached only when a subclass overrides getSeekType; this class always reports
        // RANDOM_ACCESSIBLE.
        if (seekable == SourceStream.SEEKABLE_TO_START) {
            if (where != 0) {
                // The stream doesn't support absolute stream positioning
                throw new IOException("can't seek");
            }
        }

        if (contentLength > 0) {
            if (where > contentLength) {
                where = contentLength;
            }
        }
        
        long oldLocation = location;
        long skipped = 0;

        // A backward seek rewinds through reopenStream and then skips forward from 0. A forward
        // seek skips the difference. The returned position can fall short of the target if skip
        // stops early.
        if (where < oldLocation) {
            // try to move the stream backward.
            reopenStream();
            location = skip(inputStream, where);
        } else {
            skipped = skip(inputStream, where - oldLocation);
            location = oldLocation + skipped;
        }

        return location;
    }

    /**
     * reopen stream. if stream is reset, this will open stream.
     *
     * @IOException; throws IOException
     */
    public void reopenStream() throws IOException {
        // Rewinds with reset() where the stream allows it. Otherwise it reconnects from the
        // locator, which cannot work for a stream given through setInputStream.
        try {
            inputStream.reset();
            return;
        } catch(IOException ex) {
            // reset failure or non-mark
            if (getLocator() == null) {
                // not support connection
                throw ex;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            // Replaces inputStream and recomputes contentType, and for HTTP also contentLength.
            // The caller sets location afterwards.
            getConnection();
        }
    }

    /**
     * @return long.
     * current position.
     */
    public long tell() {
        return location;
    }

    /**
     * close stream.
     */
    public synchronized void close() {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
            inputStream = null;
        } catch(Exception e) {
        }
    }

    /**
     * get content length
     *
     * @return content length.(-1: unknown)
     */
    public long getContentLength() {
        return contentLength;
    }

    /**
     * skip bytes
     *
     * @IOException; throws IOException
     */
    private long skip(InputStream istream, long amount)
            throws IOException {
        // Stops when skip returns 0, so at the end of the stream the result can be less than
        // amount. A zero amount returns 0 at once.
        long remaining = amount;
        while (remaining > 0) {
            long actual = istream.skip(remaining);
            if (actual == 0) {
                break;
            }
            remaining -= actual;
        }
        return amount - remaining;
    }

    /**
     * Random access by default. Data sources should override this as necessary.
     */
    public int getSeekType() {
        // A subclass returning NOT_SEEKABLE or SEEKABLE_TO_START makes seek refuse all targets, or
        // all targets except 0.
        return SourceStream.RANDOM_ACCESSIBLE;
    }
}
