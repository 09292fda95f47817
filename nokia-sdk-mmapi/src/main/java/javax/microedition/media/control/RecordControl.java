package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * This Control defines a set of methods that allow the developer to
 * direct the output stream into the storage.
 */
public interface RecordControl extends Control
{
    /**
     * Set the stream used for recording the data.
     *
     * @param stream The stream representing this recording.
     */
    public void setRecordStream(OutputStream stream);

    /**
     * @param locator specifies the location to which the recording will occur.
     */
    public void setRecordLocation(String locator) throws MediaException, IOException;

    /**
     * Returns a string to identify the content type of the recording.
     *
     * @return the current recording stream type as a String
     */
    public String getContentType();

    /**
     * Begin the actual recording process.
     */
    public void startRecord();

    /**
     * Stop recording.
     */
    public void stopRecord();

    /**
     * Force the recorded media stream to be written to storage.
     */
    public void commit() throws IOException;

    /**
     * Set the maximum recording size for the next recording.
     *
     * @param size The maximum size in bytes for the next recording
     */
    public int setRecordSizeLimit(int size) throws MediaException;

    /**
     * Reset the storage transaction, dispose any previously
     * recorded content.
     */
    public void reset() throws IOException;
}
