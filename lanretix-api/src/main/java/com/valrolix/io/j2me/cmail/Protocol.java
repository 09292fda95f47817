package com.valrolix.io.j2me.cmail;

import com.lanretix.io.CMailConnection;
import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;

import javax.microedition.io.Datagram;

/**
 *  Protocol handler sample class.
 * 
 */
public class Protocol extends ConnectionBase implements CMailConnection {

    /**
     *  Sets the transmission mode to single mode.
     */
    public void setSingleMode() {
	// The requested mode is not stored, so getMode keeps returning 0 after this call.
	return;
    }

    /**
     *  Sets the transmission mode to multiple mode.
     */
    public void setMultipleMode() {
	// As with setSingleMode, nothing is recorded, so the mode read back never changes.
	return;
    }

    /**
     *  Configures the nickname.
     *
     * @param s the nickname
     */
    public void setNickName(String s) {
	// The nickname is discarded; getNickName still returns null afterwards.
	return; 
    }

    /**
     *  Configures the body of an e-mail.
     *
     * @param s the mail text string
     */
    public void setMessage(String s) {
	// The body is discarded; getMessage still returns null afterwards.
	return; 
    }

    /**
     *  This destination receptacle number is acquired.
     *
     * @return the destination receptacle number
     * @exception   IOException 
     */
    public String getTelNo() throws IOException {
	// Always null, so callers must check the result before using the number.
	return null; 
    }

    /**
     *  The sender's nickname is acquired.
     *
     * @return the sender's nickname
     * @exception   IOException 
     */
    public String getNickName() throws IOException {
	// Always null, even after setNickName has been called.
	return null; 
    }

    /**
     *  Gets the text of a received mail.
     *
     * @return the text of a received mail.
     * @exception   IOException 
     */
    public String getMessage() throws IOException {
	// Always null, even after setMessage has been called.
	return null; 
    }

    /**
     *  Gets the transmission mode.
     *
     * @return the transmission mode.
     * @exception   IOException 
     */
    public int getMode() throws IOException {
	// Always 0, whichever of setSingleMode or setMultipleMode was called last.
	return 0; 
    }

    /**
     *  Receives an e-mail transmission.
     *
     * @return the length of a received mail.
     * @exception   IOException 
     */
    public int accept() throws IOException {
	// Always reports a received length of 0 and returns at once without waiting for mail.
	return 0; 
    }

    /**
     *  Makes a connection to the receptacle defined by the URL in open.
     *
     * @return the length of a send mail.
     * @exception   IOException 
     */
    public int connect() throws IOException {
	// Always reports a length of 0 and never throws.
	return 0; 
    }

    /**
     *  Sends e-mail to the receptacle defined in open.
     *
     * @exception   IOException 
     */
    public void sendTo() throws IOException {
	// Returns without sending or throwing, so the caller gets no sign of success or failure.
	return;
    }

    /**
     *  Returns the maximum message payload of the platform.  The value is
     *  guaranteed to be valid when the connection is in the <i>Open</i> state.
     *
     * @return maximum datagram payload
     */
    public int getMaximumLength() throws IOException {
	// Always 0, so a buffer sized from this value holds no payload.
	return 0; 
    }

    /**
     *  Returns the nominal message payload of the platform.  This value
     *  should be used for most cases.  The value is guaranteed to be valid
     *  when the connection is in the <i>Open</i> state.
     *
     * @return nominal datagram payload
     */
    public int getNominalLength() throws IOException {
	// Always 0 as well; a datagram sized from it carries no data.
	return 0; 
    }

    /**
     *  Sends a datagram.
     *
     * @param dgram datagram to send
     * @exception IOException if an I/O error occurs
     */
    public synchronized void send(Datagram dgram) throws IOException {
	// Returns at once without reading dgram, so even a null datagram raises no exception.
	return;
    }

    /**
     *  Receives a datagram.
     *
     * @param dgram datagram for receiving message data
     * @exception IOException if an I/O error occurs
     */
    public void receive(Datagram dgram) throws IOException {
	// Leaves dgram untouched, so its buffer and length stay as the caller set them.
	return;
    }

    /**
     *  Creates a datagram with a specified length.
     *
     * @param size the size of datagram.
     * @return datagram <code>Datagram</code> object
     * @exception IOException if an I/O error occurs
     */
    public Datagram newDatagram(int size) throws IOException {
	// Always null whatever size is asked, so callers must not dereference the result.
	return null; 
    }

    /**
     *  Creates a datagram with a specified length and ip address.
     *
     * @param size the size of datagram.
     * @param addr the computer name.
     * @return datagram <code>Datagram</code> object
     * @exception IOException if an I/O error occurs
     */
    public Datagram newDatagram(int size, String addr)
	throws IOException {
	// The address is ignored and null is returned.
	return null; 
    }

    /**
     *  Creates a datagram with a specified length.
     *
     * @param buf the buffer for the datagram.
     * @param size the size of datagram.
     * @return datagram <code>Datagram</code> object
     * @exception IOException if an I/O error occurs
     */
    public Datagram newDatagram(byte[] buf, int size)
	throws IOException {
	// buf is neither wrapped nor copied; the result is null.
	return null; 
    }

    /**
     *  Creates a datagram with a specified length and ip address.
     *
     * @param buf the buffer for the datagram.
     * @param size the size of datagram.
     * @param addr the computer name.
     * @return datagram <code>Datagram</code> object
     * @exception IOException if an I/O error occurs
     */
    public Datagram newDatagram(byte[] buf, int size, String addr)
	throws IOException {
	// Returns null for every combination of buf, size and addr.
	return null; 
    }

    /**
     *  Closes the connection.
     *
     * @exception IOException if an I/O error occurs
     */
    public synchronized void close() throws IOException {
	// Does nothing and never throws, so repeated calls behave the same as the first.
	return;
    }

    /**
     *  Opens the connection.
     *
     * @param name the target of the connection
     * @param mode the access mode
     * @param timeouts a flag to indicate that the caller want timeout exceptions
     * @exception IOException if an I/O error occurs
     */
    public void open(String name, int mode, boolean timeouts) 
	throws IOException {
	// name, mode and timeouts are all ignored, so opening never fails.
	return;
    }

}
