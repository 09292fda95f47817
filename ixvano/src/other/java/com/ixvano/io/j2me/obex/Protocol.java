/*
 * Provides one obex handler class that answers to the server and client OBEX interfaces as well as
 * ConnectionBaseInterface. Its only instance field holds a single ObexConnection. Two static
 * helpers take a URL: connectionType turns it into an int, and checkUrl is public, so code outside
 * the class can call it without an instance.
 */
package com.ixvano.io.j2me.obex;

import com.ixvano.io.ClientObexConnection;
import com.ixvano.io.ObexConnection;
import com.ixvano.io.ServerObexConnection;
import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;

public class Protocol implements ConnectionBaseInterface, ServerObexConnection, ClientObexConnection {
    /**
     * Declared with the ObexConnection interface type rather than with either role interface.
     */
    private ObexConnection connection;

    public void open(String name, int mode, boolean timeouts)
        throws IOException {

    }

    /**
     * Static and private, so only this class can turn a URL into a type number, and no instance is
     * needed.
     */
    private static int connectionType(final String url) {
        return 0;
    }

    /**
     * Returns void and declares no checked exception, so a rejected URL can only be reported
     * through an unchecked exception.
     */
    public static void checkUrl(final String url) {

    }

    /**
     * Called by the CLDC framework with the name, a Connector access mode and the timeout flag.
     */
    public Connection openPrim(String name, int mode, boolean timeout)
        throws IOException {
        return null;
    }

    public void connect()
        throws IOException {

    }

    public void accept()
        throws IOException {

    }

    public void sendRequest()
        throws IOException {

    }

    public void receiveRequest()
        throws IOException {

    }

    public void sendResponse(int response)
        throws IOException {

    }

    public int getResponseCode() {
        return 0;
    }

    // ObexConnection
    public void close()
        throws IOException {

    }

    public void setOperation(int operation) {

    }

    public int getOperation() {
        return 0;
    }

    public int getContentLength() {
        return 0;
    }

    public void setName(String name) {

    }

    public String getName() {
        return null;
    }

    public void setType(String type) {

    }

    public String getType() {
        return null;
    }

    public void setTime(long time) {

    }

    public long getTime() {
        return 0;
    }

    public DataOutputStream openDataOutputStream()
        throws IOException {
        return null;
    }

    public OutputStream openOutputStream()
        throws IOException {
        return null;
    }

    public DataInputStream openDataInputStream()
        throws IOException {
        return null;
    }

    public InputStream openInputStream()
        throws IOException {
        return null;
    }
}
