package com.valrolix.io.j2me.scdp;

import com.lanretix.io.ScdpConnection;
import com.lanretix.system.DeviceNotSupportedException;
import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 *  Multifunctional connector mode (SCDP).
 * 
 */
public class Protocol extends ConnectionBase
    implements ScdpConnection {

    /**
     *  Gets the baud rate setting.
     *
     * @return the baud rate.
     * @exception   IOException 
     */
    public int getBaudRate() throws IOException {
	// Always 0, whatever rate the connection was opened with.
	return 0;
    }

    /**
     *  Gets the SCDP frame size.
     *
     * @return the SCDP frame size.
     * @exception   IOException 
     */
    public int getFrameSize() throws IOException {
	// Always 0, so a frame buffer sized from it holds no data.
	return 0;
    }

    /**
     *  Gets the file list in the directory.
     *
     * @return the file list.
     * @exception   IOException 
     * @exception   DeviceNotSupportedException 
     */
    public String[] getFileList() throws IOException, 
	DeviceNotSupportedException {
	// Returns null and never throws DeviceNotSupportedException, although the signature declares
	// it.
	return null;
    }

    /**
     *  Gets the device name.
     *
     * @return the device name.
     * @exception   IOException 
     */
    public String getDeviceName() throws IOException {
	return null;
    }

    /**
     * Returns null rather than an empty array; check before indexing.
     */
    public int[] getDeviceTypes() throws IOException {
	return null;
    }

    /**
     * Always 0.
     */
    public int getDeviceVersion() throws IOException {
	return 0;
    }

    public String getManufacturerName() throws IOException {
	return null;
    }


    /**
     *  Gets the length of the file.
     *
     * @return the length of the file.
     * @exception   IOException 
     */
    public long getLength() throws IOException {
	// Always 0, whatever file the connection was opened on.
	return 0;
    }

    /**
     *  Checks whether file information is readable or read/write enabled.
     *
     * @return false means read/write is enabled.
     * @exception   IOException 
     */
    public boolean isReadOnly() throws IOException {
	// Always false, so every file is reported as read/write enabled.
	return false;
    }

    /**
     *  Gets the date and time of last modification of file.
     *
     * @return the date and time of last modification of file.
     * @exception   IOException 
     */
    public Date getModificationDate() throws IOException {
	// Returns null, so any use of the date needs a null check first.
	return null;
    }

    /**
     *  Initializes the device.
     *
     * @param filepath the path of the device
     * @param mode the access mode
     * @param timeouts a flag to indicate that the caller want timeout exceptions
     * @see com.sun.cldc.io.ConnectionBase#open(String, int, boolean)
     * @exception IOException if some other kind of I/O error occurs
     */
    public void open(String filepath, int mode, boolean timeouts) 
	throws IOException, DeviceNotSupportedException {
    }

    /**
     *  Terminates the device.
     * @exception IOException if an I/O error occurs
     */
    public void close() throws IOException, DeviceNotSupportedException {
    }

    /**
     * Returns null; no ScdpInputStream is created here.
     */
    public InputStream openInputStream() throws IOException {
	return null;
    }

    /**
     * Returns null; no ScdpOutputStream is created here.
     */
    public OutputStream openOutputStream() throws IOException {
	return null;
    }
}
