package danger.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Danger device's link to files on a host: host "h" and path "p" name the file
 * ROOT/h/p, ROOT being the directory the device keeps its data in.
 */
public class DeviceFiles implements FileReaderImpl
{
    private final File mRoot;

    public DeviceFiles(File inRoot)
    {
        mRoot = inRoot;
    }

    private File file(String inHost, String inPath)
    {
        return new File(new File(mRoot, inHost == null ? "local" : inHost), inPath);
    }

    public InputStream read(String inHost, String inPath)
    {
        try {
            return new FileInputStream(file(inHost, inPath));
        } catch (IOException e) {
            return null;
        }
    }

    public void write(byte[] inData, String inHost, String inPath)
    {
        OutputStream out = openFile(inHost, inPath);
        if (out != null) {
            write(inData, out);
            closeFile(out);
        }
    }

    public void write(byte[] inData, OutputStream inOut)
    {
        try {
            inOut.write(inData);
        } catch (IOException e) {
            // the stream owner sees the failure on close
        }
    }

    public OutputStream openFile(String inHost, String inPath)
    {
        File f = file(inHost, inPath);
        f.getParentFile().mkdirs();
        try {
            return new FileOutputStream(f);
        } catch (IOException e) {
            return null;
        }
    }

    public void closeFile(OutputStream inStream)
    {
        try {
            inStream.close();
        } catch (IOException e) {
            // nothing more can be done
        }
    }
}
