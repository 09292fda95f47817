/*
 * Extends the MIDP ContentConnection, which gives only type, encoding and length, with HTTP
 * request setup (method, properties, If-Modified-Since), an explicit connect, and reads of the
 * response code, message, named headers, URL and date fields.
 */
package com.ixvano.io;

import java.io.IOException;

import javax.microedition.io.ContentConnection;

/**
 * An HTTP or HTTPS connection (the {@code http:} and {@code https:} schemes).
 */
public interface HttpConnection extends ContentConnection {

    void connect() throws IOException;

    void setRequestMethod(String method);

    void setRequestProperty(String key, String value) throws IOException;

    void setIfModifiedSince(long ifmodifiedsince);

    int getResponseCode() throws IOException;

    String getResponseMessage() throws IOException;

    String getHeaderField(String key);

    String getURL();

    long getExpiration();

    long getDate();

    long getLastModified();
}
