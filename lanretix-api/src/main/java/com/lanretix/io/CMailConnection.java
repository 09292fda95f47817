/*
 * Adds cmail message handling on top of DatagramConnection. It offers a choice between single and
 * multiple mode, setters for nickname and message, getters for telephone number, nickname, message
 * and mode, and accept, connect and sendTo. Every call except the setters may throw IOException.
 */
package com.lanretix.io;

import java.io.IOException;

import javax.microedition.io.DatagramConnection;

/**
 * Datagram connection for short C-mail messages ({@code cmail:} scheme).
 */
public interface CMailConnection extends DatagramConnection {

    void setSingleMode();

    void setMultipleMode();

    void setNickName(String s);

    void setMessage(String s);

    String getTelNo() throws IOException;

    String getNickName() throws IOException;

    String getMessage() throws IOException;

    int getMode() throws IOException;

    int accept() throws IOException;

    int connect() throws IOException;

    void sendTo() throws IOException;
}
