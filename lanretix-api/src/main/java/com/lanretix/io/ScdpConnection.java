/*
 * Extends StreamConnection with queries on the link (baud rate, frame size), the device (name,
 * types, version, manufacturer) and the file (length, read-only flag, modification date).
 * getFileList alone also declares DeviceNotSupportedException; since that class extends
 * IOException, a handler for IOException catches it too.
 */
package com.lanretix.io;

import java.io.IOException;
import java.util.Date;

import javax.microedition.io.StreamConnection;

import com.lanretix.system.DeviceNotSupportedException;

/**
 * Connection to a file on an external device over SCDP ({@code scdp:} scheme).
 */
public interface ScdpConnection extends StreamConnection {

    int getBaudRate() throws IOException;

    int getFrameSize() throws IOException;

    String[] getFileList() throws IOException, DeviceNotSupportedException;

    String getDeviceName() throws IOException;

    int[] getDeviceTypes() throws IOException;

    int getDeviceVersion() throws IOException;

    String getManufacturerName() throws IOException;

    long getLength() throws IOException;

    boolean isReadOnly() throws IOException;

    Date getModificationDate() throws IOException;
}
