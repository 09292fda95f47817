package com.sun.midp.io.j2me;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import org.junit.BeforeClass;
import org.junit.Test;

public class BluetoothJobTest {

    static final UUID ECHO = new UUID("1020304050607080", false);
    static final UUID STORE = new UUID("1020304050607081", false);

    @BeforeClass
    public static void devices() {
        System.setProperty("nokia.bt.devices", "00A0C8112233|Printer|040680");
        System.setProperty("nokia.bt.loopback", "true");
        System.setProperty("nokia.bt.inquiry.ms", "100");
    }

    /** Collects discovery results. */
    static class Listener implements DiscoveryListener {
        final Vector found = new Vector();
        boolean done;
        public void deviceDiscovered(RemoteDevice d, DeviceClass c) { found.addElement(d.getBluetoothAddress()); }
        public void servicesDiscovered(int t, ServiceRecord[] r) { for (int i = 0; i < r.length; i++) found.addElement(r[i]); }
        public synchronized void serviceSearchCompleted(int t, int code) { done = true; notifyAll(); }
        public synchronized void inquiryCompleted(int type) { done = true; notifyAll(); }
        synchronized void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!done && System.currentTimeMillis() < end) wait(100);
            assertTrue(done);
            done = false;
        }
    }

    private static String url(UUID uuid) throws Exception {
        Listener l = new Listener();
        LocalDevice local = LocalDevice.getLocalDevice();
        local.getDiscoveryAgent().searchServices(null, new UUID[] {uuid},
                new com.nokia.phone.sdk.concept.bluetooth.jsrio.RemoteDeviceImpl(local.getBluetoothAddress()), l);
        l.await();
        return ((ServiceRecord) l.found.elementAt(0)).getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
    }

    @Test
    public void discoversDevicesAndExchangesBytesOverSpp() throws Exception {
        Listener l = new Listener();
        LocalDevice.getLocalDevice().getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, l);
        l.await();
        assertTrue(l.found.toString(), l.found.contains("00A0C8112233"));

        final StreamConnectionNotifier server = (StreamConnectionNotifier) new com.sun.midp.io.j2me.btspp.Protocol()
                .openPrim("//localhost:" + ECHO + ";name=Echo", 3, false);
        new Thread() {
            public void run() {
                try {
                    StreamConnection c = server.acceptAndOpen();
                    DataOutputStream out = c.openDataOutputStream();
                    out.writeUTF(c.openDataInputStream().readUTF().toUpperCase());
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        String url = url(ECHO);
        StreamConnection c = (StreamConnection) new com.sun.midp.io.j2me.btspp.Protocol().openPrim(url.substring(6), 3, false);
        DataOutputStream out = c.openDataOutputStream();
        out.writeUTF("ping");
        out.flush();
        assertEquals("PING", new DataInputStream(c.openInputStream()).readUTF());
        c.close();
    }

    @Test
    public void obexPutKeepsNameAndBodyOnce() throws Exception {
        final String[] got = new String[2];
        final SessionNotifier server = (SessionNotifier) new com.sun.midp.io.j2me.btgoep.Protocol()
                .openPrim("//localhost:" + STORE, 3, false);
        new Thread() {
            public void run() {
                try {
                    server.acceptAndOpen(new ServerRequestHandler() {
                        public int onPut(Operation op) {
                            try {
                                got[0] = (String) op.getReceivedHeaders().getHeader(HeaderSet.NAME);
                                InputStream in = op.openInputStream();
                                ByteArrayOutputStream b = new ByteArrayOutputStream();
                                for (int ch; (ch = in.read()) != -1;) b.write(ch);
                                got[1] = b.toString();
                                return ResponseCodes.OBEX_HTTP_OK;
                            } catch (Exception e) {
                                return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        String url = url(STORE);
        ClientSession s = (ClientSession) new com.sun.midp.io.j2me.btgoep.Protocol().openPrim(url.substring(7), 3, false);
        assertEquals(ResponseCodes.OBEX_HTTP_OK, s.connect(null).getResponseCode());
        HeaderSet h = s.createHeaderSet();
        h.setHeader(HeaderSet.NAME, "a.txt");
        Operation put = s.put(h);
        OutputStream o = put.openOutputStream();
        o.write("body".getBytes());
        o.close();
        assertEquals(ResponseCodes.OBEX_HTTP_OK, put.getResponseCode());
        assertEquals("a.txt", got[0]);
        assertEquals("body", got[1]);
    }
}
