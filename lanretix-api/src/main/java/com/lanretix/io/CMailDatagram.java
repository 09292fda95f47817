package com.lanretix.io;

import com.sun.cldc.io.GeneralBase;

/**
 * A simple datagram class for the CMail Service.
 */
public class CMailDatagram extends GeneralBase 
    implements javax.microedition.io.Datagram 
{
    synchronized public int read() throws java.io.IOException {
	// Always 0 and never -1, so no end of data is signalled.
	return 0;
    }

    synchronized public void write(int b) throws java.io.IOException {
    }

    /**
     * Gets the datagram's address.
     *
     * @return address Address to return
     */
    public String getAddress() {
	// Returns null even after setAddress.
	return null;
    }

    /**
     * Gets the datagram's data buffer.
     *
     * @return buffer Array to return
     */
    public byte[] getData() {
	// Returns null, not the buffer passed to setData.
	return null;
    }

    /**
     * Get datagram's length.
     * Report the actual length of data, not the length of the entire
     * buffer.
     *
     * @return length of datagram
     */
    public int getLength() {
	// Always 0, whatever setLength or setData was given.
	return 0;
    }

    /**
     * Gets the datagram's offset. The buffer may actually begin at a
     * non-zero offset (some platforms reserve space for a header).
     *
     * @return offset of datagram
     */
    public int getOffset() {
	// Always 0, even when setData was given a non-zero offset.
	return 0;
    }

    /**
     * Sets the datagram's address.
     *
     * @param addr Address to set/clear
     * @exception IOException if an I/O error occurs
     */
    public void setAddress(String addr) throws java.io.IOException{
    }

    /**
     * Sets the datagram's address from another datagram. This operation
     * is necessary when responding to a datagram send with 
     * <code>receive()</code>.
     *
     * @param datagram source of address
     */
    public void setAddress( javax.microedition.io.Datagram datagram) {
    }

    /**
     * Sets the datagram's length
     *
     * @param len length of datagram
     */
    public void setLength(int len) {
    }

    /**
     * Sets the datagram's data buffer.
     *
     * @param buffer Buffer to use
     * @param offset Offset to start data
     * @param len Length of datagram
     */
    public void setData(byte[] buffer, int offset , int len) {
    }

    /**
     * Reset a datagram for receiving
     */
    public void reset() {
    }
}
