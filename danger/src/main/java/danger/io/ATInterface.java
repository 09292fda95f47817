/*
 * Wraps an ATInterfaceImpl created by a static factory shared by all instances. Each instance
 * forwards close, read timeout and stream calls to its impl. setATInterfaceImplFactory must run
 * before the channel constructor, which asks the factory for an impl and opens it on the channel.
 */
package danger.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ATInterface
{

    public void close()
    {
        mATInterfaceImpl.close();
    }

    public void setReadTimeout(int milliseconds)
    {
        mATInterfaceImpl.setReadTimeout(milliseconds);
    }

    public InputStream getInputStream()
    {
        return mATInterfaceImpl.getInputStream();
    }

    public OutputStream getOutputStream()
    {
        return mATInterfaceImpl.getOutputStream();
    }

    public static void setATInterfaceImplFactory(ATInterfaceImplFactory factory)
    {
        mFactory = factory;
    }

    public ATInterface()
        throws IOException
    {

    }

    public ATInterface(int channel)
        throws IOException
    {
        // The new wrapper is passed to the factory, and a null result becomes an IOException
        // before open is tried.
        mATInterfaceImpl = mFactory.newInstance(this);
        if(mATInterfaceImpl == null)
            throw new IOException("Could not create ATInterface");
        mATInterfaceImpl.open(channel);
    }

    public static final int INFINITE_TIMEOUT = -1;
    private static ATInterfaceImplFactory mFactory;
    private ATInterfaceImpl mATInterfaceImpl;

}
