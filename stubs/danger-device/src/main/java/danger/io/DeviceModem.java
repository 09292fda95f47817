package danger.io;

import danger.system.TEST_ATInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Danger device's radio modem. The desktop has none, so with the system
 * property com.danger.ATInterface.useTestInterface=1 the AT channel 3 (the system channel,
 * which also carries the unsolicited responses) talks to the fake modem TEST_ATInterface;
 * otherwise, and for the other channels, opening fails as with no radio.
 */
public class DeviceModem implements ATInterfaceImplFactory
{
    public static final String USE_TEST_INTERFACE = "com.danger.ATInterface.useTestInterface";
    private static final int SYSTEM_CHANNEL = 3;

    /**
     * the fake modem; made when the system channel is first opened, in the opener's application
     * (it registers the debug-phone service there)
     */
    private TEST_ATInterface mFake;

    public ATInterfaceImpl newInstance(Object inInterface)
    {
        return "1".equals(System.getProperty(USE_TEST_INTERFACE)) ? new Channel() : null;
    }

    private synchronized TEST_ATInterface fake() throws IOException
    {
        if (mFake == null)
            mFake = new TEST_ATInterface();
        return mFake;
    }

    /** One AT channel: the fake modem for the system channel, nothing for the others. */
    private final class Channel implements ATInterfaceImpl
    {
        private TEST_ATInterface mModem;

        public void open(int channel) throws IOException
        {
            if (channel != SYSTEM_CHANNEL)
                throw new IOException("no AT channel " + channel);
            mModem = fake();
            mModem.open(channel);
        }

        public void close()
        {
            if (mModem != null)
                mModem.close();
        }

        public void setReadTimeout(int milliseconds) { mModem.setReadTimeout(milliseconds); }
        public InputStream getInputStream() { return mModem.getInputStream(); }
        public OutputStream getOutputStream() { return mModem.getOutputStream(); }
    }
}
