/*
 * JUnit tests that drive the emulated Bluetooth stack end to end: device inquiry, service search,
 * SPP byte streams, authorization, service record edits, and OBEX PUT, DELETE, GET and
 * authentication. A class-level setup sets system properties before any test runs. Each test opens
 * a server notifier on localhost, serves it on a background thread, then finds its URL with a
 * service search against the local device and opens a client through the same protocol class.
 * Results cross threads through small arrays and Vectors that the test thread asserts on after a
 * response or join.
 */
package com.sun.midp.io.j2me;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DataElement;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.obex.Authenticator;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.PasswordAuthentication;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjConnReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjDisconnectReq;
import com.sun.midp.io.j2me.btgoep.client.BTGoepClientConnImpl;

import org.junit.BeforeClass;
import org.junit.Test;

public class BluetoothTest {

    /**
     * Each test has its own UUID, so a service search in one test never returns a server left open
     * by another; url() relies on this because it takes the first record found.
     */
    static final UUID ECHO = new UUID("1020304050607080", false);
    static final UUID STORE = new UUID("1020304050607081", false);
    static final UUID DROP = new UUID("1020304050607082", false);
    static final UUID GUARDED = new UUID("1020304050607083", false);
    static final UUID RECORD = new UUID("1020304050607084", false);
    static final UUID AUTHORIZE = new UUID("1020304050607085", false);
    static final UUID LOST = new UUID("1020304050607086", false);

    @BeforeClass
    public static void devices() {
        // The inquiry test expects the address 00A0C8112233 from this device list; the properties
        // must be set before LocalDevice is first used, which is why they are set in the class
        // setup.
        System.setProperty("nokia.bt.devices", "00A0C8112233|Printer|040680");
        System.setProperty("nokia.bt.loopback", "true");
        System.setProperty("nokia.bt.inquiry.ms", "100");
    }

    /** Collects discovery results. */
    static class Listener implements DiscoveryListener {
        /**
         * Holds address strings from inquiries and ServiceRecord objects from service searches, so
         * each caller casts according to the search it started.
         */
        final Vector found = new Vector();
        /**
         * Set under the monitor by either completion callback and cleared by await, so one
         * Listener can wait on several searches in turn.
         */
        boolean done;
        public void deviceDiscovered(RemoteDevice d, DeviceClass c) { found.addElement(d.getBluetoothAddress()); }
        public void servicesDiscovered(int t, ServiceRecord[] r) { for (int i = 0; i < r.length; i++) found.addElement(r[i]); }
        public synchronized void serviceSearchCompleted(int t, int code) { done = true; notifyAll(); }
        public synchronized void inquiryCompleted(int type) { done = true; notifyAll(); }
        /**
         * Waits at most about five seconds, waking every 100 ms; the loop also handles a search
         * that finished before await was called, since done is already true then.
         */
        synchronized void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!done && System.currentTimeMillis() < end) wait(100);
            assertTrue(done);
            done = false;
        }
    }

    /**
     * Searches the local device's own records, by building a remote device from the local address,
     * and returns the first match's URL without authentication or encryption. If nothing matches,
     * elementAt(0) throws ArrayIndexOutOfBoundsException, so the server must be opened before this
     * is called.
     */
    private static String url(UUID uuid) throws Exception {
        Listener l = new Listener();
        LocalDevice local = LocalDevice.getLocalDevice();
        // A null attribute set asks only for the default attributes, which include what
        // getConnectionURL needs.
        local.getDiscoveryAgent().searchServices(null, new UUID[] {uuid},
                new com.nokia.phone.sdk.concept.bluetooth.jsrio.RemoteDeviceImpl(local.getBluetoothAddress()), l);
        l.await();
        return ((ServiceRecord) l.found.elementAt(0)).getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
    }

    /** Opens an OBEX server for the UUID and serves one session with the handler on its own thread. */
    private static void serveObex(UUID uuid, final ServerRequestHandler handler, final Authenticator auth) throws Exception {
        // Mode 3 is Connector.READ_WRITE; opening the notifier registers its record, so a later
        // url() search can find it even before the thread calls acceptAndOpen.
        final SessionNotifier server = (SessionNotifier) new com.sun.midp.io.j2me.btgoep.Protocol()
                .openPrim("//localhost:" + uuid, 3, false);
        new Thread() {
            public void run() {
                try {
                    // Exceptions are only printed, so a failing server shows up as a client-side
                    // timeout or assertion rather than an error from this thread.
                    server.acceptAndOpen(handler, auth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** Opens an OBEX client connection, waiting until the server thread accepts. */
    private static Object openObex(String url) throws Exception {
        // Retries only BluetoothConnectionException, which covers the server thread not yet
        // accepting: 101 attempts with a 20 ms sleep give about two seconds before the last
        // failure is rethrown. substring(7) drops the "btgoep:" scheme.
        for (int i = 0;; i++) {
            try {
                return new com.sun.midp.io.j2me.btgoep.Protocol().openPrim(url.substring(7), 3, false);
            } catch (javax.bluetooth.BluetoothConnectionException e) {
                if (i == 100) throw e;
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void discoversDevicesAndExchangesBytesOverSpp() throws Exception {
        Listener l = new Listener();
        LocalDevice.getLocalDevice().getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, l);
        l.await();
        // The message argument prints everything found, so a miss shows which addresses did
        // arrive.
        assertTrue(l.found.toString(), l.found.contains("00A0C8112233"));

        final StreamConnectionNotifier server = (StreamConnectionNotifier) new com.sun.midp.io.j2me.btspp.Protocol()
                .openPrim("//localhost:" + ECHO + ";name=Echo", 3, false);
        new Thread() {
            public void run() {
                try {
                    StreamConnection c = server.acceptAndOpen();
                    DataOutputStream out = c.openDataOutputStream();
                    // readUTF blocks until the client writes, so the echo of "ping" comes back as
                    // "PING".
                    out.writeUTF(c.openDataInputStream().readUTF().toUpperCase());
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        String url = url(ECHO);
        // substring(6) drops the "btspp:" scheme, since openPrim takes the part after it.
        StreamConnection c = (StreamConnection) new com.sun.midp.io.j2me.btspp.Protocol().openPrim(url.substring(6), 3, false);
        DataOutputStream out = c.openDataOutputStream();
        out.writeUTF("ping");
        out.flush();
        assertEquals("PING", new DataInputStream(c.openInputStream()).readUTF());
        c.close();
    }

    @Test
    public void sppServerAuthorizesItsClientAndAClientCannot() throws Exception {
        final StreamConnectionNotifier server = (StreamConnectionNotifier) new com.sun.midp.io.j2me.btspp.Protocol()
                .openPrim("//localhost:" + AUTHORIZE + ";name=Authorize", 3, false);
        // got[0] receives either the Boolean from authorize or the exception the server thread
        // hit; it stays null if the thread has not finished when the join times out, which fails
        // the assertion.
        final Object[] got = new Object[1];
        Thread t = new Thread() {
            public void run() {
                try {
                    StreamConnection c = server.acceptAndOpen();
                    got[0] = Boolean.valueOf(RemoteDevice.getRemoteDevice(c).authorize(c));
                } catch (Exception e) {
                    got[0] = e;
                }
            }
        };
        t.start();
        StreamConnection c = (StreamConnection) new com.sun.midp.io.j2me.btspp.Protocol()
                .openPrim(url(AUTHORIZE).substring(6), 3, false);
        t.join(5000);
        assertEquals(Boolean.TRUE, got[0]);
        // Authorizing the client's own end of the link is expected to throw
        // IllegalArgumentException.
        try {
            RemoteDevice.getRemoteDevice(c).authorize(c);
            fail("a client connection was authorized");
        } catch (IllegalArgumentException expected) {
        }
        c.close();
    }

    @Test
    public void obexPutKeepsNameAndBodyOnce() throws Exception {
        // got[0] is the NAME header and got[1] the body, both filled in by onPut on the server
        // thread.
        final String[] got = new String[2];
        serveObex(STORE, new ServerRequestHandler() {
            public int onPut(Operation op) {
                try {
                    got[0] = (String) op.getReceivedHeaders().getHeader(HeaderSet.NAME);
                    InputStream in = op.openInputStream();
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    // Reads single bytes until end of stream; an exact "body" match shows the body
                    // was delivered once and not repeated.
                    for (int ch; (ch = in.read()) != -1;) b.write(ch);
                    got[1] = b.toString();
                    return ResponseCodes.OBEX_HTTP_OK;
                } catch (Exception e) {
                    return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                }
            }
        }, null);
        String url = url(STORE);
        ClientSession s = (ClientSession) new com.sun.midp.io.j2me.btgoep.Protocol().openPrim(url.substring(7), 3, false);
        // OBEX requires a CONNECT before PUT; a null header set sends no headers with it.
        assertEquals(ResponseCodes.OBEX_HTTP_OK, s.connect(null).getResponseCode());
        HeaderSet h = s.createHeaderSet();
        h.setHeader(HeaderSet.NAME, "a.txt");
        Operation put = s.put(h);
        OutputStream o = put.openOutputStream();
        o.write("body".getBytes());
        o.close();
        // The response code is read before checking got, because OK only comes back once onPut has
        // returned with both values set.
        assertEquals(ResponseCodes.OBEX_HTTP_OK, put.getResponseCode());
        assertEquals("a.txt", got[0]);
        assertEquals("body", got[1]);
    }

    /**
     * A second inquiry while the first runs must throw BluetoothStateException; awaiting the first
     * afterwards keeps it from refusing inquiries in later tests.
     */
    @Test
    public void startInquiryWhileOneRunsIsRefused() throws Exception {
        DiscoveryAgent agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
        Listener first = new Listener();
        agent.startInquiry(DiscoveryAgent.GIAC, first);
        try {
            agent.startInquiry(DiscoveryAgent.GIAC, new Listener());
            fail("a second inquiry started while one runs");
        } catch (BluetoothStateException expected) {
        }
        first.await();
    }

    @Test
    public void serviceRecordTakesServiceClassesAndSequencesOfPlainElements() throws Exception {
        StreamConnectionNotifier n = (StreamConnectionNotifier) new com.sun.midp.io.j2me.btspp.Protocol()
                .openPrim("//localhost:" + RECORD + ";name=Record", 3, false);
        LocalDevice local = LocalDevice.getLocalDevice();
        ServiceRecord r = local.getRecord(n);
        String url = r.getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
        // Takes the RFCOMM channel between the last ':' and the first ';'; for a URL ending
        // ":3;authenticate=false;encrypt=false;master=false" the channel is 3.
        int channel = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1, url.indexOf(';')));
        // Rebuilds the protocol descriptor list, attribute 0x0004, as L2CAP (0x0100) then RFCOMM
        // (0x0003) with the notifier's own channel, so the record still points at this server
        // after the update.
        DataElement l2cap = new DataElement(DataElement.DATSEQ);
        l2cap.addElement(new DataElement(DataElement.UUID, new UUID(0x0100)));
        DataElement rfcomm = new DataElement(DataElement.DATSEQ);
        rfcomm.addElement(new DataElement(DataElement.UUID, new UUID(0x0003)));
        rfcomm.addElement(new DataElement(DataElement.U_INT_1, channel));
        DataElement protocols = new DataElement(DataElement.DATSEQ);
        protocols.addElement(l2cap);
        protocols.addElement(rfcomm);
        r.setAttributeValue(0x0004, protocols);
        // A custom attribute holding a sequence of a signed 8-bit 5 and a NULL element, to check
        // that plain elements survive inside a sequence.
        DataElement extra = new DataElement(DataElement.DATSEQ);
        extra.addElement(new DataElement(DataElement.INT_8, 5));
        extra.addElement(new DataElement(DataElement.NULL));
        r.setAttributeValue(0x0200, extra);
        r.setDeviceServiceClasses(0x100000); // object transfer
        assertTrue(r.toString(), r.toString().indexOf("INT_8") >= 0);
        local.updateRecord(r);
        // The record is fetched again after updateRecord; a DATSEQ value comes back as an
        // Enumeration of its elements in the order they were added.
        Enumeration back = (Enumeration) local.getRecord(n).getAttributeValue(0x0200).getValue();
        assertEquals(5, ((DataElement) back.nextElement()).getLong());
        assertEquals(DataElement.NULL, ((DataElement) back.nextElement()).getDataType());
        n.close();
    }

    @Test
    public void obexDeleteAndPutAfterAFailedPutSeeOnlyTheirOwnHeaders() throws Exception {
        final Vector got = new Vector();
        serveObex(DROP, new ServerRequestHandler() {
            public int onPut(Operation op) {
                try {
                    String name = (String) op.getReceivedHeaders().getHeader(HeaderSet.NAME);
                    InputStream in = op.openInputStream();
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    for (int ch; (ch = in.read()) != -1;) b.write(ch);
                    got.addElement(name + "=" + b);
                } catch (Exception e) {
                    return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                }
                // The first PUT is recorded before the exception escapes onPut, so got still shows
                // it even though that PUT fails at the server.
                if (got.size() == 1) {
                    throw new RuntimeException("store full");
                }
                return ResponseCodes.OBEX_HTTP_OK;
            }
            public int onDelete(HeaderSet request, HeaderSet reply) {
                try {
                    got.addElement("delete " + request.getHeader(HeaderSet.NAME));
                } catch (Exception e) {
                    return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                }
                return ResponseCodes.OBEX_HTTP_OK;
            }
        }, null);
        ClientSession s = (ClientSession) openObex(url(DROP));
        assertEquals(ResponseCodes.OBEX_HTTP_OK, s.connect(null).getResponseCode());
        String[] names = {"a.txt", "b.txt"};
        for (int i = 0; i < names.length; i++) {
            HeaderSet h = s.createHeaderSet();
            h.setHeader(HeaderSet.NAME, names[i]);
            Operation put = s.put(h);
            OutputStream o = put.openOutputStream();
            o.write(names[i].substring(0, 1).getBytes());
            o.close();
            // The response code is read but not checked, because the first PUT is meant to fail;
            // closing each operation ends it before the next one starts on the session.
            put.getResponseCode();
            put.close();
        }
        HeaderSet h = s.createHeaderSet();
        h.setHeader(HeaderSet.NAME, "a.txt");
        // A PUT with a NAME header and no body is an OBEX delete, so the server dispatches it to
        // onDelete and not onPut.
        Operation delete = s.put(h);
        assertEquals(ResponseCodes.OBEX_HTTP_OK, delete.getResponseCode());
        delete.close();
        // The expected list shows the second PUT and the delete each saw only their own NAME and
        // body, with nothing carried over from the failed PUT.
        assertEquals("[a.txt=a, b.txt=b, delete a.txt]", got.toString());
    }

    @Test
    public void obexOperationWhoseFinalRequestCannotBeSentFailsOnClose() throws Exception {
        // The empty handler means no server method needs to run; the test only checks the client
        // side.
        serveObex(LOST, new ServerRequestHandler() {}, null);
        ClientSession s = (ClientSession) openObex(url(LOST));
        assertEquals(ResponseCodes.OBEX_HTTP_OK, s.connect(null).getResponseCode());
        HeaderSet h = s.createHeaderSet();
        h.setHeader(HeaderSet.NAME, "a.txt");
        // Neither operation has sent its final request before the session is closed, so closing
        // either one must throw IOException.
        Operation get = s.get(h);
        Operation put = s.put(h);
        s.close();
        try {
            get.close();
            fail("a GET closed without its final request");
        } catch (IOException expected) {
        }
        try {
            put.close();
            fail("a PUT closed without its final request");
        } catch (IOException expected) {
        }
    }

    @Test
    public void obexConnectAfterAChallengeAndADisconnectIsChallengedAgain() throws Exception {
        // Counts how many CONNECT requests reach the handler on the server thread.
        final int[] onConnect = new int[1];
        serveObex(GUARDED, new ServerRequestHandler() {
            public int onConnect(HeaderSet request, HeaderSet reply) {
                onConnect[0]++;
                // Every CONNECT reply carries an authentication challenge, so a fresh CONNECT
                // after a disconnect meets the challenge again.
                reply.createAuthenticationChallenge("guarded", false, false);
                return ResponseCodes.OBEX_HTTP_OK;
            }
        }, new Authenticator() {
            public PasswordAuthentication onAuthenticationChallenge(String d, boolean u, boolean a) {
                return null;
            }
            public byte[] onAuthenticationResponse(byte[] userName) {
                return "secret".getBytes();
            }
        });
        // Uses the implementation class directly so raw request objects can be sent with sendSync
        // and the response code read without the ClientSession layer.
        BTGoepClientConnImpl c = (BTGoepClientConnImpl) openObex(url(GUARDED));
        assertEquals(0x41, c.sendSync(new ObexObjConnReq()).getResponseCode());
        ObexReqObject bye = new ObexObjDisconnectReq();
        // The disconnect is marked as the final packet of its request before it is sent
        // synchronously.
        bye.setLastOfRequest(true);
        c.sendSync(bye);
        // The same response code is expected as for the first CONNECT, and onConnect must have run
        // twice, showing the second CONNECT was handled anew after the disconnect.
        assertEquals(0x41, c.sendSync(new ObexObjConnReq()).getResponseCode());
        assertEquals(2, onConnect[0]);
    }
}
