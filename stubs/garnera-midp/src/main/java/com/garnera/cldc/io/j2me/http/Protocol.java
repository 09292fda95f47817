/*
 * Parses the text after the scheme into host, port, file with query, and ref, and opens nothing
 * until a response is asked for; connect then builds one JDK HttpURLConnection from getURL,
 * applying the stored method, properties and buffered body.
 */
package com.garnera.cldc.io.j2me.http;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.io.Connection;
import javax.microedition.io.HttpConnection;

/**
 * Stand-in for the vendor ("garnera") firmware's http connection handler. openPrim takes the
 * URL part after "http:" ("//host:port/file?query"), hands host and port to open, which a
 * subclass may turn into openSecure; the request then goes through the JDK's HTTP client.
 */
public class Protocol implements HttpConnection {

    private String host;
    private int port;
    private String file = "/";
    private String ref;
    private boolean secure;
    private String method = GET;
    private final java.util.Hashtable requestProperties = new java.util.Hashtable();
    private HttpURLConnection conn;
    private java.io.ByteArrayOutputStream body;

    public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
        if (!name.startsWith("//")) {
            throw new IllegalArgumentException("bad URL " + name);
        }
        int slash = name.indexOf('/', 2);
        String authority = slash < 0 ? name.substring(2) : name.substring(2, slash);
        if (slash >= 0) {
            file = name.substring(slash);
        }
        int hash = file.indexOf('#');
        if (hash >= 0) {
            ref = file.substring(hash + 1);
            file = file.substring(0, hash);
        }
        int colon = authority.indexOf(':');
        int p = colon < 0 ? -1 : Integer.parseInt(authority.substring(colon + 1));
        open(colon < 0 ? authority : authority.substring(0, colon), p, timeouts);
        return this;
    }

    public void open(String host, int port, boolean timeouts) throws IOException {
        this.host = host;
        this.port = port < 0 ? 80 : port;
    }

    protected void openSecure(String host, int port, boolean timeouts) throws IOException {
        this.host = host;
        this.port = port < 0 ? 443 : port;
        this.secure = true;
    }

    private HttpURLConnection connect() throws IOException {
        if (conn == null) {
            conn = (HttpURLConnection) new URL(getURL()).openConnection();
            conn.setRequestMethod(method);
            for (java.util.Enumeration e = requestProperties.keys(); e.hasMoreElements();) {
                String k = (String) e.nextElement();
                conn.setRequestProperty(k, (String) requestProperties.get(k));
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.getOutputStream().write(body.toByteArray());
            }
        }
        return conn;
    }

    public String getURL() {
        return getProtocol() + "://" + host + ":" + port + file + (ref == null ? "" : "#" + ref);
    }

    public String getProtocol() {
        return secure ? "https" : "http";
    }

    public String getHost() {
        return host;
    }

    public String getFile() {
        int q = file.indexOf('?');
        return q < 0 ? file : file.substring(0, q);
    }

    public String getRef() {
        return ref;
    }

    public String getQuery() {
        int q = file.indexOf('?');
        return q < 0 ? null : file.substring(q + 1);
    }

    public int getPort() {
        return port;
    }

    public String getRequestMethod() {
        return method;
    }

    /**
     * MIDP's HttpConnection throws IOException once connected and IllegalArgumentException for
     * methods other than GET, HEAD and POST; this stub accepts any value at any time, and a change
     * made after the first response query is stored but never sent.
     */
    public void setRequestMethod(String method) throws IOException {
        this.method = method;
    }

    public String getRequestProperty(String key) {
        return (String) requestProperties.get(key);
    }

    /**
     * Likewise no IOException after connecting here; later properties only land in the table.
     */
    public void setRequestProperty(String key, String value) throws IOException {
        requestProperties.put(key, value);
    }

    public int getResponseCode() throws IOException {
        return connect().getResponseCode();
    }

    public String getResponseMessage() throws IOException {
        return connect().getResponseMessage();
    }

    public long getExpiration() throws IOException {
        return connect().getExpiration();
    }

    public long getDate() throws IOException {
        return connect().getDate();
    }

    public long getLastModified() throws IOException {
        return connect().getLastModified();
    }

    public String getHeaderField(String name) throws IOException {
        return connect().getHeaderField(name);
    }

    public int getHeaderFieldInt(String name, int def) throws IOException {
        return connect().getHeaderFieldInt(name, def);
    }

    public long getHeaderFieldDate(String name, long def) throws IOException {
        return connect().getHeaderFieldDate(name, def);
    }

    public String getHeaderField(int n) throws IOException {
        return connect().getHeaderField(n);
    }

    public String getHeaderFieldKey(int n) throws IOException {
        return connect().getHeaderFieldKey(n);
    }

    public String getType() {
        try {
            return connect().getContentType();
        } catch (IOException e) {
            return null;
        }
    }

    public String getEncoding() {
        try {
            return connect().getContentEncoding();
        } catch (IOException e) {
            return null;
        }
    }

    public long getLength() {
        try {
            return connect().getContentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    public InputStream openInputStream() throws IOException {
        return connect().getInputStream();
    }

    public DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(openInputStream());
    }

    public OutputStream openOutputStream() throws IOException {
        body = new java.io.ByteArrayOutputStream();
        return body;
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        return new DataOutputStream(openOutputStream());
    }

    public void close() throws IOException {
        if (conn != null) {
            conn.disconnect();
        }
    }
}
