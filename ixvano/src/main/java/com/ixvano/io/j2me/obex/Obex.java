/*
 * Declares the package's bridge to native OBEX code as static members of a package-private class,
 * so only classes in this package can call it. A session is named by an int handle from
 * openServerObexHandle or openClientObexHandle, and every per-session native takes that handle as
 * its first argument. Each native ending in 0 sits beside a same-named Java method that declares
 * IOException, and handleException takes an int and may throw IOException. The six static
 * synchronized natives share the lock on Obex.class, so sending, receiving, closing and disposing
 * data never overlap one another.
 */
package com.ixvano.io.j2me.obex;

import java.io.IOException;

// internal class wrapping the native OBEX calls
class Obex {
    /**
     * Four distinct int codes from 1 to 4; as plain ints they can cross the native boundary
     * unchanged.
     */
    static final int NAME = 1;
    static final int TYPE = 2;
    static final int TIME = 3;
    static final int LENGTH = 4;

    native static int initialize0();

    static void initialize() {

    }

    native static int openServerObexHandle();

    native static int openClientObexHandle();

    static int acceptObexConnection(int obex)
        throws IOException {
        return 0;
    }

    static int openObexConnection(int obex)
        throws IOException {
        return 0;
    }

    static void receiveRequest(int obex)
        throws IOException {

    }

    static void sendResponse(int obex, int response, byte[] data, int offset, int length)
        throws IOException {

    }

    static int sendRequest(int obex, int operation, byte[] data, int offset, int length)
        throws IOException {
        return 0;
    }

    static native int getRequestSize(int obex);

    /**
     * Buffer, offset and length go straight to native code, which fills buf and answers with an
     * int.
     */
    static native int getRequestData(int obex, byte[] buf, int offset, int length);

    static native int getResponseSize(int obex);

    static native int getResponseData(int obex, byte[] buf, int offset, int length);

    static synchronized native void disposeResponseData(int obex);

    static synchronized native void disposeRequestData(int obex);

    static native int getOperation(int obex);

    /**
     * The value is typed Object, so this one native entry accepts any kind of header value.
     */
    static native int setHeader0(int obex, int kind, Object value);

    static void setHeader(int obex, int kind, Object value)
        throws IOException {

    }

    static native Object getHeader(int obex, int kind);

    static synchronized native int closeObexConnection0(int obex);

    static void closeObexConnection(int obex)
        throws IOException {

    }

    static native int acceptObexConnection0(int obex);

    static synchronized native int receiveRequest0(int obex);

    static synchronized native int sendResponse0(int obex, int response, byte[] data, int offset, int length);

    static native int openObexConnection0(int obex);

    static synchronized native int sendRequest0(int obex, int operation, byte[] data, int offset, int length);

    static native int useObex0();

    static void useObex()
        throws IOException {

    }

    private static int handleException(int value)
        throws IOException {
        return 0;
    }
}
