/*
 * Adds the client's steps to ObexConnection: connect, set an int operation, send the request and
 * read back an int response code.
 */
package com.ixvano.io;

import java.io.IOException;

/**
 * Client side of an OBEX (IrDA) connection: sends one request and reads its response code.
 */
public interface ClientObexConnection extends ObexConnection {

    void connect() throws IOException;

    void setOperation(int op);

    void sendRequest() throws IOException;

    int getResponseCode();
}
