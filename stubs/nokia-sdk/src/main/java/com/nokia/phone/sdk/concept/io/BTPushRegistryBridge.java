package com.nokia.phone.sdk.concept.io;

import javax.microedition.io.Connection;

/**
 * Stand-in for the Nokia SDK's bridge between the push registry and a Bluetooth server
 * notifier (SPP, L2CAP, OBEX): what the registry asks of a notifier it watches.
 */
public interface BTPushRegistryBridge {

    boolean isOpen();

    int getPendingConnectionID();

    void setPendingConnectionID(int id);

    Connection getClientConnection(int id);

    String getClientAddress(Connection connection);

    void acceptAndOpen_nonblocking() throws java.io.IOException;

    void callback_ConnectionAccepted(int id);

    String getProtocol();

    void close() throws java.io.IOException;
}
