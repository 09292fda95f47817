/*
 * Mirrors the client: accept a client, receive its request, read its int operation and answer with
 * an int response code.
 */
package com.ixvano.io;

import java.io.IOException;

/**
 * Server side of an OBEX (IrDA) connection: accepts a client, reads its request and answers it.
 */
public interface ServerObexConnection extends ObexConnection {

    void accept() throws IOException;

    void receiveRequest() throws IOException;

    int getOperation();

    void sendResponse(int rsp) throws IOException;
}
