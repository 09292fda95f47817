/*
 * Contract for one modem command channel: open selects the channel, then commands are written and
 * replies are read through the streams until close.
 */
package danger.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** One AT command channel to the modem, behind ATInterface. */
public interface ATInterfaceImpl
{
    void open(int channel) throws IOException;

    void close();

    /** Milliseconds a read may wait before it throws InterruptedIOException; 0 or less waits forever. */
    void setReadTimeout(int milliseconds);

    InputStream getInputStream();

    OutputStream getOutputStream();
}
