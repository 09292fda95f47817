/*
 * Only the MIDlets' own server notifiers exist as services, all at the local address, so service
 * searches and connects succeed only for that address, and only while it is among the devices in
 * range (listed in nokia.bt.devices or added by nokia.bt.loopback=true); the devices listed in
 * nokia.bt.devices offer no services here, whereas a real Bluetooth stack reaches the services of
 * other devices in range.
 */
package com.nokia.phone.sdk.concept.mirrors.bluetooth;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import com.nokia.phone.sdk.concept.event.Event;
import com.nokia.phone.sdk.concept.event.EventDispatcher;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorService;

/**
 * Stand-in for the Nokia SDK emulator's Bluetooth side (the BTM_* mirrors): the local device,
 * inquiry over a configured list of devices, service search, and SPP and OBEX connections that
 * carry bytes between their two ends. Results come back as events to the Bluetooth event handler
 * (slot 7), as the SDK sends them.
 * <p>
 * Settings (system properties): nokia.bt.address and nokia.bt.name of the local device;
 * nokia.bt.devices, the devices in range, "ADDRESS|name|deviceclass" separated by commas;
 * nokia.bt.loopback=true puts the local device among them, so that the MIDlet's own servers can
 * be found and connected to (as with a second emulator). Services are those the MIDlets' server
 * notifiers registered; L2CAP is not emulated.
 */
public class BluetoothMirrors implements MirrorService {

    private static final int SLOT = 7;
    private static final int ACCEPTED_SPP = 17, INQUIRY_RESULT = 20, INQUIRY_COMPLETED = 21, INQUIRY_STARTED = 22,
            INQUIRY_TERMINATED = 23, SEARCH_COMPLETED = 24, SEARCH_RESULTS = 25, OBEX_ACCEPTED = 30, OBEX_CLOSED = 31,
            OBEX_DATA = 32;
    /** DiscoveryListener response codes. */
    private static final int SEARCH_DONE = 1, SEARCH_TERMINATED = 2, SEARCH_NO_RECORDS = 4, DEVICE_NOT_REACHABLE = 6;

    /** A server notifier and the service it offers. */
    static class Service {
        int id;
        String protocol;
        String uuid;
        String name;
        int channel;
        boolean accepting;
        byte[] record;
    }

    /** One end of a connection. */
    static class End {
        int id;
        String protocol;
        boolean peerClosed;
        int peer = -1;
        String remoteAddress;
        boolean open = true;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
    }

    private final String address = System.getProperty("nokia.bt.address", "00025B00A5A5");
    private final String name = System.getProperty("nokia.bt.name", "Nokia SDK");
    private int discoverable = 0x9E8B33;
    private final Vector devices = new Vector();
    private final Vector found = new Vector();
    private final Hashtable services = new Hashtable();
    private final Hashtable ends = new Hashtable();
    private final Hashtable searches = new Hashtable();
    private int nextId = 1;
    private int nextChannel = 1;
    private Thread inquiry;

    public BluetoothMirrors() {
        String list = System.getProperty("nokia.bt.devices", "");
        int start = 0;
        while (start < list.length()) {
            int end = list.indexOf(',', start);
            if (end < 0) {
                end = list.length();
            }
            String entry = list.substring(start, end).trim();
            if (entry.length() > 0) {
                int a = entry.indexOf('|'), b = entry.indexOf('|', a + 1);
                devices.addElement(new String[] {entry.substring(0, a), entry.substring(a + 1, b), entry.substring(b + 1)});
            }
            start = end + 1;
        }
        if ("true".equals(System.getProperty("nokia.bt.loopback"))) {
            devices.addElement(new String[] {address, name, "5A020C"});
        }
    }

    public synchronized void invoke(String target, String method, DataInputStream in, DataOutputStream out)
            throws Exception {
        String t = target.substring(target.lastIndexOf('.') + 1);
        if (t.equals("BTM_LocalDevice")) {
            localDevice(method, in, out);
        } else if (t.equals("BTM_DiscoveryAgent")) {
            discoveryAgent(method, in, out);
        } else if (t.equals("BTM_RemoteDevice")) {
            remoteDevice(method, in, out);
        } else if (t.equals("BTM_SPPConnectionNotifier") || t.equals("BTM_BTGoepServerConnNotifierImpl")) {
            notifier(t.equals("BTM_SPPConnectionNotifier") ? "btspp" : "btgoep", method, in, out);
        } else if (t.equals("BTM_SPPConnection")) {
            spp(method, in, out);
        } else if (t.equals("BTM_BTGoepClientConnImpl") || t.equals("BTM_BTGoepServerConnImpl")) {
            obex(method, in, out);
        } else {
            throw new IOException("the emulator does not support " + t + "." + method);
        }
    }

    private void localDevice(String method, DataInputStream in, DataOutputStream out) throws IOException {
        if (method.equals("getFriendlyName")) {
            out.writeUTF(name);
        } else if (method.equals("getBluetoothAddress")) {
            out.writeUTF(address);
        } else if (method.equals("getDeviceClass")) {
            // A fixed class of device, the same one the loopback entry carries, whereas a real
            // LocalDevice reports its own hardware's class.
            out.writeInt(0x5A020C);
        } else if (method.equals("getDiscoverable")) {
            out.writeInt(discoverable);
        } else if (method.equals("setDiscoverable")) {
            discoverable = in.readInt();
            out.writeInt(1);
        } else if (method.equals("getProperty")) {
            String p = in.readUTF();
            String[] props = {"bluetooth.api.version", "1.0", "bluetooth.master.switch", "false",
                "bluetooth.sd.attr.retrievable.max", "64", "bluetooth.connected.devices.max", "7",
                "bluetooth.l2cap.receiveMTU.max", "672", "bluetooth.sd.trans.max", "1",
                "bluetooth.connected.inquiry.scan", "true", "bluetooth.connected.page.scan", "true",
                "bluetooth.connected.inquiry", "true", "bluetooth.connected.page", "true"};
            String v = "";
            for (int i = 0; i < props.length; i += 2) {
                if (props[i].equals(p)) {
                    v = props[i + 1];
                }
            }
            out.writeUTF(v);
        } else if (method.equals("getRecord")) {
            Service s = (Service) services.get(new Integer(in.readInt()));
            writeBytes(out, s == null ? new byte[0] : s.record);
        } else if (method.equals("updateRecord")) {
            byte[] record = readBytes(in);
            DataInputStream r = new DataInputStream(new java.io.ByteArrayInputStream(record));
            r.readUTF();
            String url = r.readUTF();
            for (java.util.Enumeration e = services.elements(); e.hasMoreElements();) {
                Service s = (Service) e.nextElement();
                if (url.startsWith(s.protocol + "://" + address + ":" + s.channel)) {
                    s.record = record;
                }
            }
        } else {
            throw new IOException("LocalDevice." + method);
        }
    }

    private void discoveryAgent(String method, DataInputStream in, DataOutputStream out) throws IOException {
        if (method.equals("retrieveDevices")) {
            // 0 (DiscoveryAgent.CACHED) gives the devices found by the last inquiry; any other
            // value, such as PREKNOWN (1), gives the whole configured list, since this stub keeps
            // no paired or trusted devices.
            Vector v = in.readInt() == 0 ? found : devices;
            out.writeInt(v.size());
            for (int i = 0; i < v.size(); i++) {
                out.writeUTF(((String[]) v.elementAt(i))[0]);
            }
        } else if (method.equals("startInquiry")) {
            in.readInt();
            if (inquiry != null) {
                throw new IOException("inquiry already running");
            }
            inquiry = new Thread() {
                public void run() {
                    runInquiry(this);
                }
            };
            post(INQUIRY_STARTED, new byte[0]);
            inquiry.start();
        } else if (method.equals("cancelInquiry")) {
            if (inquiry != null) {
                inquiry = null;
                post(INQUIRY_TERMINATED, new byte[0]);
            }
        } else if (method.equals("startServiceSearch")) {
            final int trans = in.readInt();
            final String device = in.readUTF();
            final String[] uuids = readStrings(in);
            searches.put(new Integer(trans), Boolean.TRUE);
            new Thread() {
                public void run() {
                    runSearch(trans, device, uuids);
                }
            }.start();
        } else if (method.equals("cancelServiceSearch")) {
            out.writeBoolean(searches.remove(new Integer(in.readInt())) != null);
        } else if (method.equals("selectService")) {
            String uuid = in.readUTF();
            in.readInt();
            in.readBoolean();
            Service s = find(address, uuid);
            out.writeUTF(s == null || !isInRange(address) ? "" : s.protocol + "://" + address + ":" + s.channel);
        } else {
            throw new IOException("DiscoveryAgent." + method);
        }
    }

    private void remoteDevice(String method, DataInputStream in, DataOutputStream out) throws IOException {
        if (method.equals("getDeviceByConnection")) {
            End e = (End) ends.get(new Integer(in.readInt()));
            if (e == null) {
                throw new IOException("unknown connection");
            }
            out.writeUTF(e.remoteAddress);
            return;
        }
        String device = in.readUTF();
        if (method.equals("getFriendlyName")) {
            for (int i = 0; i < devices.size(); i++) {
                String[] d = (String[]) devices.elementAt(i);
                if (d[0].equals(device)) {
                    out.writeUTF(d[1]);
                    return;
                }
            }
            throw new IOException("device not reachable");
        } else if (method.equals("encrypt")) {
            out.writeBoolean(in.readBoolean());
        } else if (!method.equals("authorize")) {
            // authenticate, isAuthenticated, isEncrypted, isAuthorized: the emulated link is
            // authenticated and authorized, not encrypted
            out.writeBoolean(!method.equals("isEncrypted"));
        }
    }

    private void notifier(String protocol, String method, DataInputStream in, DataOutputStream out) throws IOException {
        if (method.equals("createNotifier")) {
            String url = in.readUTF();
            Service s = new Service();
            s.id = nextId++;
            s.protocol = protocol;
            s.channel = nextChannel++;
            String rest = url.indexOf("//") >= 0 ? url.substring(url.indexOf("//") + 2) : url;
            rest = rest.startsWith("localhost:") ? rest.substring(10) : rest;
            int semi = rest.indexOf(';');
            s.uuid = (semi < 0 ? rest : rest.substring(0, semi)).toUpperCase();
            int n = rest.indexOf(";name=");
            s.name = n < 0 ? "" : rest.substring(n + 6, rest.indexOf(';', n + 1) < 0 ? rest.length() : rest.indexOf(';', n + 1));
            s.record = record(s, true);
            services.put(new Integer(s.id), s);
            out.writeInt(s.id);
        } else if (method.equals("acceptAndOpen")) {
            Service s = (Service) services.get(new Integer(in.readInt()));
            if (s == null) {
                throw new IOException("notifier closed");
            }
            s.accepting = true;
        } else if (method.equals("closeNotifier")) {
            services.remove(new Integer(in.readInt()));
        }
    }

    /** Connects a client to the service at the URL's channel: its server end is accepted. */
    private End connect(String url, String protocol) throws IOException {
        String rest = url.substring(url.indexOf("//") + 2);
        int colon = rest.indexOf(':');
        int semi = rest.indexOf(';');
        String device = rest.substring(0, colon);
        int channel = Integer.parseInt(rest.substring(colon + 1, semi < 0 ? rest.length() : semi));
        Service s = null;
        for (java.util.Enumeration e = services.elements(); e.hasMoreElements() && device.equalsIgnoreCase(address);) {
            Service c = (Service) e.nextElement();
            if (c.channel == channel && c.protocol.equals(protocol) && c.accepting) {
                s = c;
            }
        }
        if (s == null || !isInRange(device)) {
            return null;
        }
        s.accepting = false;
        End client = new End();
        client.id = nextId++;
        client.remoteAddress = device;
        End server = new End();
        server.id = nextId++;
        server.remoteAddress = address;
        client.protocol = protocol;
        server.protocol = protocol;
        client.peer = server.id;
        server.peer = client.id;
        ends.put(new Integer(client.id), client);
        ends.put(new Integer(server.id), server);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(s.id);
        d.writeInt(server.id);
        post(protocol.equals("btspp") ? ACCEPTED_SPP : OBEX_ACCEPTED, b.toByteArray());
        return client;
    }

    private void spp(String method, DataInputStream in, DataOutputStream out) throws IOException {
        if (method.equals("createWithURL")) {
            End e = connect(in.readUTF(), "btspp");
            out.writeInt(e == null ? -2 : e.id);
            return;
        }
        End e = (End) ends.get(new Integer(in.readInt()));
        if (method.equals("close")) {
            close(e);
            return;
        }
        if (e == null || !e.open) {
            throw new IOException("connection closed");
        }
        if (method.equals("write")) {
            End peer = (End) ends.get(new Integer(e.peer));
            if (peer == null || !peer.open) {
                throw new IOException("connection closed by the other end");
            }
            byte[] b = readBytes(in);
            peer.received.write(b, 0, b.length);
        } else if (e.received.size() == 0 && e.peerClosed) {
            throw new IOException("connection closed by the other end");
        } else if (method.equals("available")) {
            out.writeBoolean(e.received.size() > 0);
        } else if (method.equals("read")) {
            int max = in.readInt();
            byte[] all = e.received.toByteArray();
            int n = Math.min(max, all.length);
            e.received.reset();
            e.received.write(all, n, all.length - n);
            byte[] b = new byte[n];
            System.arraycopy(all, 0, b, 0, n);
            writeBytes(out, b);
        } else {
            throw new IOException("SPPConnection." + method);
        }
    }

    private void obex(String method, DataInputStream in, DataOutputStream out) throws IOException {
        if (method.equals("createWithURL")) {
            // the device address and the channel
            String device = in.readUTF();
            End e = connect("//" + device + ":" + in.readInt(), "btgoep");
            out.writeInt(e == null ? -2 : e.id);
        } else if (method.equals("sendAsync")) {
            End e = (End) ends.get(new Integer(in.readInt()));
            byte[] data = readBytes(in);
            if (e == null || !e.open) {
                throw new IOException("connection closed");
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeInt(e.peer);
            d.writeInt(data.length);
            d.write(data);
            post(OBEX_DATA, b.toByteArray());
            out.writeInt(data.length);
        } else if (method.equals("close")) {
            int id = in.readInt();
            if (in.available() >= 4) {
                id = in.readInt();
            }
            close((End) ends.get(new Integer(id)));
        }
    }

    private void close(End e) throws IOException {
        if (e == null || !e.open) {
            return;
        }
        e.open = false;
        ends.remove(new Integer(e.id));
        End peer = (End) ends.get(new Integer(e.peer));
        if (peer != null) {
            peer.peerClosed = true;
        }
        if (peer != null && peer.open && peer.protocol.equals("btgoep")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeInt(peer.id);
            post(OBEX_CLOSED, b.toByteArray());
        }
    }

    private void runInquiry(Thread self) {
        try {
            // The inquiry always finds every configured device after one fixed wait
            // (nokia.bt.inquiry.ms, default 1000 ms), reported together in one INQUIRY_RESULT
            // event, rather than as a radio would find devices over time.
            Thread.sleep(Long.getLong("nokia.bt.inquiry.ms", 1000).longValue());
        } catch (InterruptedException e) {
            return;
        }
        try {
            synchronized (this) {
                if (inquiry != self) {
                    return;
                }
                inquiry = null;
                found.removeAllElements();
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                DataOutputStream d = new DataOutputStream(b);
                d.writeInt(devices.size());
                for (int i = 0; i < devices.size(); i++) {
                    String[] dev = (String[]) devices.elementAt(i);
                    found.addElement(dev);
                    d.writeUTF(dev[0]);
                    d.writeInt(Integer.parseInt(dev[2], 16));
                }
                post(INQUIRY_RESULT, b.toByteArray());
                post(INQUIRY_COMPLETED, new byte[0]);
            }
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    private void runSearch(int trans, String device, String[] uuids) {
        try {
            synchronized (this) {
                Vector records = new Vector();
                for (java.util.Enumeration e = services.elements(); e.hasMoreElements() && device.equalsIgnoreCase(address);) {
                    Service s = (Service) e.nextElement();
                    boolean all = true;
                    for (int i = 0; uuids != null && i < uuids.length; i++) {
                        all &= uuids[i].equalsIgnoreCase(s.uuid) || isBaseUuid(uuids[i], s.protocol);
                    }
                    if (all) {
                        records.addElement(record(s, false));
                    }
                }
                if (searches.remove(new Integer(trans)) == null) {
                    completeSearch(trans, SEARCH_TERMINATED);
                    return;
                }
                if (!records.isEmpty()) {
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    for (int i = 0; i < records.size(); i++) {
                        byte[] r = (byte[]) records.elementAt(i);
                        data.write(r, 0, r.length);
                    }
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream d = new DataOutputStream(b);
                    d.writeInt(trans);
                    d.writeInt(records.size());
                    d.writeInt(data.size());
                    d.write(data.toByteArray());
                    post(SEARCH_RESULTS, b.toByteArray());
                }
                completeSearch(trans, !isInRange(device) ? DEVICE_NOT_REACHABLE
                        : records.isEmpty() ? SEARCH_NO_RECORDS : SEARCH_DONE);
            }
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    private void completeSearch(int trans, int code) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(trans);
        d.writeInt(code);
        post(SEARCH_COMPLETED, b.toByteArray());
    }

    /** L2CAP (0100), RFCOMM (0003) and OBEX (0008) are in every record of their protocol. */
    private static boolean isBaseUuid(String uuid, String protocol) {
        String u = uuid.toUpperCase();
        return u.equals("100") || u.equals("3") && !protocol.equals("btl2cap") || u.equals("8") && protocol.equals("btgoep");
    }

    private boolean isInRange(String device) {
        for (int i = 0; i < devices.size(); i++) {
            if (((String[]) devices.elementAt(i))[0].equalsIgnoreCase(device)) {
                return true;
            }
        }
        return false;
    }

    private Service find(String device, String uuid) {
        for (java.util.Enumeration e = services.elements(); e.hasMoreElements();) {
            Service s = (Service) e.nextElement();
            if (s.uuid.equalsIgnoreCase(uuid)) {
                return s;
            }
        }
        return null;
    }

    /**
     * A service record in the form the MIDlet side reads (host address, connection URL, local
     * flag, discovery flag, service classes, attributes): ServiceRecordHandle (0x0000),
     * ServiceClassIDList (0x0001) with the service's UUID, ServiceName (0x0100).
     */
    private byte[] record(Service s, boolean local) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeUTF(local ? "" : address);
        d.writeUTF(s.protocol + "://" + address + ":" + s.channel);
        d.writeBoolean(local);
        d.writeBoolean(!local);
        d.writeInt(0);
        d.writeInt(s.name.length() > 0 ? 3 : 2);
        d.writeInt(0x0000);
        d.writeBoolean(false);
        d.writeInt(10); // U_INT_4
        d.writeLong(0x10000 + s.id);
        d.writeInt(0x0001);
        d.writeBoolean(false);
        d.writeInt(48); // DATSEQ
        d.writeInt(1);
        d.writeBoolean(false);
        d.writeInt(24); // UUID
        d.writeUTF(s.uuid);
        if (s.name.length() > 0) {
            d.writeInt(0x0100);
            d.writeBoolean(false);
            d.writeInt(32); // STRING
            d.writeUTF(s.name);
        }
        return b.toByteArray();
    }

    private void post(int id, byte[] payload) {
        EventDispatcher.post(SLOT, new Event(id, payload));
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        int n = in.readInt();
        byte[] b = new byte[n < 0 ? 0 : n];
        in.readFully(b);
        return b;
    }

    private static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
        out.writeInt(b.length);
        out.write(b);
    }

    private static String[] readStrings(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0) {
            return null;
        }
        String[] v = new String[n];
        for (int i = 0; i < n; i++) {
            v[i] = in.readUTF();
        }
        return v;
    }
}
