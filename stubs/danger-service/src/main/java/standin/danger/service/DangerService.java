/*
 * Stand-in for the Danger service the device signs in to and backs its data stores up to: the
 * redirector (port 5001) and one service port on 127.0.0.1, one account, data in memory.
 */
package standin.danger.service;

import danger.io.BackingStoreTransaction;
import danger.io.GenericAppResponse;
import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The service side of danger.io.Service: the redirector answers a SessionLocationCheck with this
 * server's address; on the service port an IdentityCheck of the account's SIM (IMSI) gets a
 * normal login for the account's user (any other SIM: registration required), a ServiceLogin
 * succeeds only with the account's SIM and password, the drop boxes are synchronised, and
 * BackingStoreTransactions add, update, remove and retrieve records of the account's data
 * stores, answered in a Response, and move records to the UIDs the device confirmed.
 * <pre>java -cp ... standin.danger.service.DangerService imsi user password [port]</pre>
 */
public final class DangerService
{
    public static final int REDIRECTOR_PORT = 5001;

    private final String mIMSI;
    private final String mUser;
    private final String mPassword;
    private final ServerSocket mRedirector;
    private final ServerSocket mService;
    /** data store name -> (uid -> record) */
    private final Map<String, Map<Integer, byte[]>> mStores = new LinkedHashMap<String, Map<Integer, byte[]>>();

    public DangerService(String imsi, String user, String password, int port) throws IOException
    {
        mIMSI = imsi;
        mUser = user;
        mPassword = password;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        mRedirector = new ServerSocket(REDIRECTOR_PORT, 10, local);
        mService = new ServerSocket(port, 10, local);
        accept(mRedirector, true);
        accept(mService, false);
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 3) {
            System.err.println("usage: standin.danger.service.DangerService imsi user password [port]");
            System.exit(2);
        }
        new DangerService(args[0], args[1], args[2], args.length > 3 ? Integer.parseInt(args[3]) : 25025);
        System.err.println("[service] listening on 127.0.0.1:" + REDIRECTOR_PORT + " (redirector) and " + (args.length > 3 ? args[3] : "25025"));
        Thread.sleep(Long.MAX_VALUE);
    }

    public void close() throws IOException
    {
        mRedirector.close();
        mService.close();
    }

    private void accept(final ServerSocket server, final boolean redirector)
    {
        Thread t = new Thread("danger service " + server.getLocalPort()) {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        Thread c = new Thread("danger service connection") {
                            public void run() { serve(s, redirector); }
                        };
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** One device connection, until the device closes it. */
    private void serve(Socket s, boolean redirector)
    {
        try {
            InputStream in = s.getInputStream();
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            if (!redirector) {
                ObjectInputStream hello = new ObjectInputStream(in);
                short version = hello.readShort();
                String locale = hello.readString();
                System.err.println("[service] device protocol " + version + ", locale " + locale);
            }
            Connection c = new Connection(in, out);
            while (c.next()) {
                if (Boolean.getBoolean("danger.service.trace"))
                    System.err.println("[service] object " + c.mClassID + " v" + c.mVersion + ", " + c.mBody.length + " bytes");
                switch (c.mClassID) {
                case 64: // SessionLocationCheck: this server's address
                    c.body().readShort();
                    c.reply(65, 1, new Object[] { Short.valueOf((short) 1), "127.0.0.1",
                        Short.valueOf((short) mService.getLocalPort()), Short.valueOf((short) 0), Short.valueOf((short) 0) });
                    break;
                case 45: { // IdentityCheck: the account's SIM logs in as its user
                    ObjectInputStream b = c.body();
                    b.readShort();
                    String sim = b.readString();
                    if (mIMSI.equals(sim))
                        c.reply(46, 1, new Object[] { Short.valueOf((short) 0), mUser });
                    else
                        c.reply(46, 1, new Object[] { Short.valueOf((short) 1) });
                    break;
                }
                case 43: { // ServiceLogin
                    ObjectInputStream b = c.body();
                    short type = b.readShort();
                    if (type == 1)
                        b.readString();
                    b.readShort();
                    String password = b.readString();
                    String sim = b.readString();
                    if (mIMSI.equals(sim) && mPassword.equals(password)) {
                        System.err.println("[service] " + mUser + " signed in");
                        c.reply(44, 2, new Object[] { Short.valueOf((short) 0), "", mUser.getBytes("UTF-8") });
                    } else {
                        c.reply(44, 2, new Object[] { Short.valueOf((short) -1), "bad password" });
                    }
                    break;
                }
                case 47: // DropBoxInfo: what each side has sent and received
                    c.reply(47, 2, new Object[] { Short.valueOf((short) 1), Short.valueOf(c.mSent), Short.valueOf(c.mReceived) });
                    break;
                case 11: { // BackingStoreTransaction
                    ObjectInputStream b = c.body();
                    String name = b.readString();
                    if (c.mVersion > 1)
                        b.readInt();
                    if (b.readShort() == BackingStoreTransaction.EVENT_BACKINGSTORE_UPDATE_UID) {
                        updateUIDs(name, b); // pairs of UIDs, which readFromStream does not read
                        break;
                    }
                    BackingStoreTransaction t = new BackingStoreTransaction();
                    t.readFromStream(c.body(), c.mVersion);
                    Storable[] answer = backingStore(t);
                    if (answer != null)
                        c.respond(answer);
                    break;
                }
                default: // version info, cell info, logs, acks: nothing to answer
                    break;
                }
                if (c.mSequenced) // the device may drop it from its drop box
                    c.reply(14, 1, new Object[] { Short.valueOf(c.mReceived) });
            }
        } catch (IOException e) {
            // the device went away
        } finally {
            try { s.close(); } catch (IOException e) { }
        }
    }

    /** Applies a transaction to the account's stores; the retrieve answers every store's records. */
    private synchronized Storable[] backingStore(BackingStoreTransaction t)
    {
        String name = t.getDBName();
        int[] uids = t.getUIDs();
        byte[][] records = t.getRecords();
        if (Boolean.getBoolean("danger.service.trace"))
            System.err.println("[service] " + name + ": command " + t.getCommand() + ", UIDs " + java.util.Arrays.toString(uids));
        switch (t.getCommand()) {
        case BackingStoreTransaction.EVENT_BACKINGSTORE_ADD:
        case BackingStoreTransaction.EVENT_BACKINGSTORE_UPDATE: {
            Map<Integer, byte[]> store = mStores.get(name);
            if (store == null)
                mStores.put(name, store = new LinkedHashMap<Integer, byte[]>());
            for (int i = 0; uids != null && i < uids.length; i++)
                store.put(Integer.valueOf(uids[i]), records[i]);
            return new Storable[] { new GenericAppResponse() };
        }
        case BackingStoreTransaction.EVENT_BACKINGSTORE_REMOVE: {
            Map<Integer, byte[]> store = mStores.get(name);
            for (int i = 0; store != null && uids != null && i < uids.length; i++)
                store.remove(Integer.valueOf(uids[i]));
            return new Storable[] { new GenericAppResponse() };
        }
        case BackingStoreTransaction.EVENT_BACKINGSTORE_RETRIEVE: {
            Storable[] all = new Storable[mStores.size()];
            int n = 0;
            for (Iterator<Map.Entry<String, Map<Integer, byte[]>>> i = mStores.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<String, Map<Integer, byte[]>> e = i.next();
                BackingStoreTransaction r = new BackingStoreTransaction();
                r.setDBName(e.getKey());
                r.setCommand(BackingStoreTransaction.EVENT_BACKINGSTORE_RETRIEVE);
                int[] ids = new int[e.getValue().size()];
                byte[][] data = new byte[ids.length][];
                int k = 0;
                for (Map.Entry<Integer, byte[]> rec : e.getValue().entrySet()) {
                    ids[k] = rec.getKey().intValue();
                    data[k++] = rec.getValue();
                }
                r.setUIDs(ids);
                r.setRecords(data);
                all[n++] = r;
            }
            return all;
        }
        default:
            return null;
        }
    }

    /** Moves records of the store inName from each UID to its new one (the pairs in inPairs). */
    private synchronized void updateUIDs(String inName, ObjectInputStream inPairs) throws IOException
    {
        Map<Integer, byte[]> store = mStores.get(inName);
        for (int n = inPairs.readInt(); n > 0; n--) {
            Integer uid = Integer.valueOf(inPairs.readInt());
            Integer now = Integer.valueOf(inPairs.readInt());
            if (store != null && store.containsKey(uid))
                store.put(now, store.remove(uid));
            if (Boolean.getBoolean("danger.service.trace"))
                System.err.println("[service] " + inName + ": UID " + uid + " is now " + now);
        }
    }

    /** A copy of the records (uid -> bytes) the account's store inName holds; empty if none. */
    public synchronized Map<Integer, byte[]> records(String inName)
    {
        Map<Integer, byte[]> store = mStores.get(inName);
        return store == null ? new LinkedHashMap<Integer, byte[]>() : new LinkedHashMap<Integer, byte[]>(store);
    }

    /** The object frames of one connection (the format of danger.io.ObjectOutputStream). */
    private static final class Connection
    {
        private final DataInputStream mIn;
        private final ObjectOutputStream mOut;
        int mClassID;
        int mVersion;
        boolean mSequenced;
        private byte[] mBody;
        /** the sequence of the last sequenced object the device sent */
        short mReceived;
        /** the sequence of the last object sent with a sequence (none: 0) */
        short mSent;

        Connection(InputStream in, ObjectOutputStream out)
        {
            mIn = new DataInputStream(in);
            mOut = out;
        }

        /** Reads the next object; false at the end of the stream. */
        boolean next() throws IOException
        {
            int b0 = mIn.read();
            if (b0 < 0)
                return false;
            int b1 = mIn.readUnsignedByte();
            int b2 = mIn.readUnsignedByte();
            int flags = mIn.readUnsignedByte();
            mVersion = (b0 >>> 4) & 0xf;
            int length = ((b0 & 0xf) << 23) | (b1 << 15) | (b2 << 7) | ((flags & 0xfe) >>> 1);
            short seq = 0;
            if ((flags & 1) != 0)
                seq = mIn.readShort();
            mClassID = mIn.readUnsignedShort();
            mBody = new byte[length];
            mIn.readFully(mBody);
            mSequenced = (flags & 1) != 0;
            if (mSequenced)
                mReceived = seq;
            return true;
        }

        ObjectInputStream body()
        {
            return new ObjectInputStream(new ByteArrayInputStream(mBody));
        }

        /** Writes an object of inClassID whose body is the given shorts, strings and byte arrays. */
        void reply(int inClassID, int inVersion, Object[] inFields) throws IOException
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream b = new ObjectOutputStream(bytes);
            for (int i = 0; i < inFields.length; i++) {
                Object f = inFields[i];
                if (f instanceof Short)
                    b.writeShort(((Short) f).shortValue());
                else if (f instanceof String)
                    b.writeString((String) f);
                else
                    b.writeBinary((byte[]) f);
            }
            write(new Body(inClassID, inVersion, bytes.toByteArray(), null));
        }

        /** A Response to the device's last sequenced object. */
        void respond(Storable[] inObjects) throws IOException
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream b = new ObjectOutputStream(bytes);
            b.writeShort(mReceived);
            b.writeShort((short) inObjects.length);
            write(new Body(18, 1, bytes.toByteArray(), inObjects));
        }

        private void write(Body inBody) throws IOException
        {
            synchronized (mOut) {
                mOut.writeObject(inBody);
                mOut.flush();
            }
        }
    }

    /** An object written from its body bytes (and nested objects). */
    private static final class Body implements Storable
    {
        private final int mClassID;
        private final int mVersion;
        private final byte[] mBytes;
        private final Storable[] mObjects;

        Body(int inClassID, int inVersion, byte[] inBytes, Storable[] inObjects)
        {
            mClassID = inClassID;
            mVersion = inVersion;
            mBytes = inBytes;
            mObjects = inObjects;
        }

        public void writeToStream(ObjectOutputStream out) throws IOException
        {
            out.writeBytes(mBytes);
            for (int i = 0; mObjects != null && i < mObjects.length; i++)
                out.writeObject(mObjects[i]);
        }

        public void readFromStream(ObjectInputStream in, int version) { }
        public int getClassID() { return mClassID; }
        public int getClassVersion() { return mVersion; }
    }
}
