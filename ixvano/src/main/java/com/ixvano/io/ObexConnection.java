/*
 * Extends StreamConnection, so the body flows through its streams. These accessors carry the
 * object's name, type, time as a long and, read-only, its content length.
 */
package com.ixvano.io;

import javax.microedition.io.StreamConnection;

/**
 * An OBEX (IrDA) connection: the object's name, type, time and length, with its body read or written as a stream.
 */
public interface ObexConnection extends StreamConnection {

    int getContentLength();

    void setName(String name);

    String getName();

    void setType(String type);

    String getType();

    void setTime(long time);

    long getTime();
}
