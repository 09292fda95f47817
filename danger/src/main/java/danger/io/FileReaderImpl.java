/*
 * Contract for host file access: read streams a host file, and write stores bytes at once, while
 * openFile, the stream write and closeFile store them in steps.
 */
package danger.io;

import java.io.InputStream;
import java.io.OutputStream;

/** The device's access to files on a host (the desktop link), installed into FileReader. */
public interface FileReaderImpl
{
    InputStream read(String inHost, String inPath);

    void write(byte[] inData, String inHost, String inPath);

    void write(byte[] inData, OutputStream inOutputStream);

    OutputStream openFile(String inHost, String inPath);

    void closeFile(OutputStream inStream);
}
