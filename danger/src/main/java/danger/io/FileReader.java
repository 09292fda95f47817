package danger.io;

import java.io.InputStream;
import java.io.OutputStream;

/**
* <p>This class forwards file reads and writes to an installed
* {@link FileReaderImpl FileReaderImpl}.  Without one, every call does nothing
* or returns null.</p>
*
* @see FileReaderImpl
*/ 

public class FileReader
{
    /**
    * This method installs an implementation of FileReaderImpl instance used to read files.
    * @param inImpl A FileReaderImpl instance.
    * @see FileReaderImpl
    */ 
    public static void installImpl(FileReaderImpl inImpl)
    {
        // Replaces any earlier impl; passing null makes every method a no-op again.
        mImpl = inImpl;
    }

    /**
    * This method reads a file.
    * @param inHost The path to retrieve the file from.
    * @param inPath The name of the file to read.
    * @return An InputStream that can be used to read the file, or null.
    */ 
    public static InputStream read(String inHost, String inPath)
    {
        // Callers get null both with no impl and when the impl returns null.
        if (mImpl != null)
            return mImpl.read(inHost, inPath);
        return null;
    }

    /**
    * This method writes a file of bytes.
    * @param inData The data to write.
    * @param inHost The path to write the file to.
    * @param inPath The name of the file to write.
    */ 
    public static void write(byte inData[], String inHost, String inPath)
    {
        if (mImpl != null)
            mImpl.write(inData, inHost, inPath);
    }

    /**
    * This method writes the data to the output stream.
    * @param inData The data to write
    * @param inOutputStream The stream to write the data to.
    */ 
    public static void write(byte inData[], OutputStream inOutputStream)
    {
        if (mImpl != null)
            mImpl.write(inData,inOutputStream);
    }


    /**
    * This method opens the file specified for writing.
    * @param inHost The path of the file.
    * @param inPath The name of the file.
    * @return An OutputStream for the file, or null.
    * @hide
    */ 
    public static OutputStream openFile(String inHost, String inPath)
    {
        // With no impl the caller gets null instead of a stream and must check before writing.
        if (mImpl != null)
            return mImpl.openFile(inHost, inPath);
        return null;
    }

    /**
    * This method closes a stream returned by openFile.
    * @param stream The stream to close.
    * @hide
    */ 
    public static void closeFile(OutputStream stream)
    {
        // With no impl installed the stream is not closed by this call.
        if (mImpl != null)
            mImpl.closeFile(stream);
    }
    /**
     * Static, so one impl serves every caller.
     */
    private static FileReaderImpl mImpl;
}
