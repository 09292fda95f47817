/*
 * Connection handler on ConnectionBase for IMAP4MailConnection, offering recipient, subject and
 * content setters plus send. No method keeps any state. The add and set calls discard their
 * argument, so getTo, getCc, getBcc, getContent and getSubject return null, and getLength returns
 * 0, whatever was passed earlier. Send, open and close return without doing anything.
 */
package com.valrolix.io.j2me.mailto;

import com.lanretix.io.IMAP4MailConnection;
import com.lanretix.system.PersonalInfo;
import com.sun.cldc.io.ConnectionBase;

import java.io.IOException;

public class Protocol extends ConnectionBase 
    implements IMAP4MailConnection {
    /**
     * Both addTo overloads, for a String or a PersonalInfo, ignore the argument; neither throws
     * the declared NullPointerException or IllegalArgumentException.
     */
    public void addTo(String arg) 
	throws IOException, NullPointerException, IllegalArgumentException {
    }

    public void addTo(PersonalInfo arg) 
	throws IOException, NullPointerException, IllegalArgumentException {
    }

    /**
     * Returns null, not an empty array, even after addTo calls.
     */
    public String[] getTo()  throws IOException {
	return null;
    }

    public void addCc(String arg) 
	throws IOException, NullPointerException, IllegalArgumentException {
    }

    public void addCc(PersonalInfo arg) 
	throws IOException, NullPointerException, IllegalArgumentException {
    }

    public String[] getCc()  throws IOException {
	return null;
    }

    public void addBcc(String arg) 
	throws IOException, NullPointerException, IllegalArgumentException {
    }

    public void addBcc(PersonalInfo arg) 
	throws IOException, NullPointerException, IllegalArgumentException {
    }

    public String[] getBcc()  throws IOException {
	return null;
    }

    public void setContent(String arg) 
	throws IOException, NullPointerException, IllegalArgumentException {
    }

    public String getContent()  throws IOException {
	return null;
    }

    public void setSubject(String subject) 
	throws IOException, NullPointerException, IllegalArgumentException {
    }

    public String getSubject()  throws IOException {
	return null;
    }

    public void send() 
	throws IOException, IOException {
    }

    public long getLength()  throws IOException {
	return 0l;
    }

    public void open(String arg, int mode, boolean bTimeouts) 
	throws IOException {
    }

    public void close()  throws IOException {
    }
}
