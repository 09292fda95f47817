/*
 * Exposes the local Bluetooth device as one lazily created instance that owns a single
 * DiscoveryAgent. Every query or update is a request/reply exchange over a connection borrowed
 * from MEMirrorConnectionPool. Each exchange writes a precomputed header naming the
 * BTM_LocalDevice target method, then writes any arguments and flushes. It then reads the response
 * header, checks isError and reads the payload, and always releases the connection in a finally
 * block. getRecord turns an open L2CAP, SPP or OBEX notifier into a protocol code and id, fetches
 * the record bytes and stores the parsed record on the notifier. updateRecord checks the record's
 * attributes against its own connection URL before sending the serialized record.
 */
package javax.bluetooth;

import com.nokia.phone.sdk.concept.bluetooth.jsrio.ServiceRecordImpl;
import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;
import com.sun.midp.io.j2me.BluetoothNotifierBase;
import com.sun.midp.io.j2me.btgoep.server.IObexServerConnectionNotifier;
import com.sun.midp.io.j2me.btl2cap.L2CAPNotifier_impl;
import com.sun.midp.io.j2me.btspp.SPPNotifier_impl;

import java.util.Enumeration;

import javax.microedition.io.Connection;

/**
 * Apart from the DiscoveryAgent, the class holds no per-call state: every method builds its own
 * exchange, so calls do not depend on each other's order.
 */
public class LocalDevice {

    /** Protocol type code sent with getRecord */
    private static final int BT_PROTOCOL_TYPE_L2CAP_TYPE = 0;

    /** Protocol type code sent with getRecord */
    private static final int BT_PROTOCOL_TYPE_RFCOMM_TYPE = 1;

    /** Protocol type code sent with getRecord */
    private static final int BT_PROTOCOL_TYPE_OBEX_TYPE = 2;

    /** Mirror name  */
    private static final String MIRROR =
        "com.nokia.phone.sdk.concept.mirrors.bluetooth.BTM_LocalDevice";

    /**
     * Mirror headers
     */
    private static final byte[] HDR_GET_BLUETOOTH_ADDRESS =
            MirrorOutputStream.mirrorTargetToBytes(MIRROR,
                    "getBluetoothAddress", false);

    /** Mirror header */
    private static final byte[] HDR_GET_DEVICE_CLASS =
            MirrorOutputStream.mirrorTargetToBytes(MIRROR,
                    "getDeviceClass", false);

    /** Mirror header */
    private static final byte[] HDR_GET_DISCOVERABLE =
            MirrorOutputStream.mirrorTargetToBytes(MIRROR,
                    "getDiscoverable", false);

    /** Mirror header */
    private static final byte[] HDR_GET_FRIENDLYNAME =
            MirrorOutputStream.mirrorTargetToBytes(MIRROR,
                    "getFriendlyName", false);

    /** Mirror header */
    private static final byte[] HDR_GET_PROPERTY =
            MirrorOutputStream.mirrorTargetToBytes(MIRROR,
                    "getProperty", false);

    /** Mirror header */
    private static final byte[] HDR_GET_RECORD =
            MirrorOutputStream.mirrorTargetToBytes(MIRROR,
                    "getRecord", false);

    /** Mirror header */
    private static final byte[] HDR_SET_DISCOVERABLE =
            MirrorOutputStream.mirrorTargetToBytes(MIRROR,
                    "setDiscoverable", false);

    /** Mirror header */
    private static final byte[] HDR_UPDATE_RECORD =
            MirrorOutputStream.mirrorTargetToBytes(MIRROR,
                    "updateRecord", false);

    /** LocalDevice singleton instance */
    private static LocalDevice INSTANCE;

    /**
     * There is only one LocalDevice, so this single agent is shared by every caller of
     * getDiscoveryAgent.
     */
    private DiscoveryAgent discovery_agent;

    /**
     * Constructor.
     *
     */
    private LocalDevice() {
        // The agent is created eagerly, so getDiscoveryAgent never returns null once an instance
        // exists.
        discovery_agent = new DiscoveryAgent();
    }

    /**
     * Retrieve the singleton instance of the local device.
     *
     * @return The LocalDevice instance
     * @exception BluetoothStateException Bluetooth is not presently available
     */
    public static synchronized LocalDevice getLocalDevice()
            throws BluetoothStateException {
        // The method is synchronized, so concurrent first calls cannot both see null and create
        // two instances; no path here actually throws BluetoothStateException.
        if (INSTANCE == null) {
            INSTANCE = new LocalDevice();
        }
        return INSTANCE;
    }

    /**
     * Returns the same agent object on every call; nothing replaces it after construction.
     */
    public DiscoveryAgent getDiscoveryAgent() {
        return discovery_agent;
    }

    /**
     * Get the 'friendly name' of the device, which is configured by the end
     * user.
     *
     * @return The friendly name
     */
    public String getFriendlyName() {
        // Returns null when the mirror replies with an error or the exchange throws, so callers
        // cannot tell a failure from an absent name.
        String errorMsg = null;
        String name = null;
        MirrorConnection conn = null;
        try {
            MEMirrorConnectionPool pool = MEMirrorConnectionPool.getInstance();
            conn = pool.getConnection(1);
            // The reserve call is paired with the release in the finally block, so the pooled
            // connection is handed back on both the success and the failure path.
            conn.reserve();
            MirrorInputStream in = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();
            // The request is the header alone, with no arguments, because the friendly name query
            // takes no input.
            out.write(HDR_GET_FRIENDLYNAME);
            out.flush();

            // The response header must be consumed before isError is meaningful and before the
            // payload can be read; reads follow the same order the mirror writes them.
            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            } else {
                name = in.readUTF();
            }
        }
        catch (Exception ex) {
            errorMsg = ex.getMessage();
        }
        finally {
            conn.release();
        }
        return name;
    }

    /**
     * Get the DeviceClass containing the majorDeviceClass, minorDeviceClass and
     * serviceClass information, where any information not available is set to
     * 0.
     *
     * @return The DeviceClass object describing this device
     */
    public DeviceClass getDeviceClass() {
        String errorMsg = null;
        MirrorConnection conn = null;
        // A default of 0 means any error reply or exception yields new DeviceClass(0), which
        // matches the documented rule that unavailable information is 0.
        int i = 0;
        try {
            MEMirrorConnectionPool pool = MEMirrorConnectionPool.getInstance();
            conn = pool.getConnection(1);
            conn.reserve();
            MirrorInputStream in = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();
            out.write(HDR_GET_DEVICE_CLASS);
            out.flush();
            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            } else {
                // The single int is the packed device class value handed unchanged to the
                // DeviceClass constructor.
                i = in.readInt();
            }
        }
        catch (Exception ex) {
            errorMsg = ex.getMessage();
        }
        finally {
            conn.release();
        }
        return new DeviceClass(i);
    }

    /**
     * Set the discoverability mode of the Bluetooth device.
     *
     * @param mode Discover mode
     * @return True if successful
     * @exception BluetoothStateException Couldn't set the mode
     */
    public boolean setDiscoverable(int mode)
            throws BluetoothStateException {
        // Accepts GIAC, LIAC, NOT_DISCOVERABLE or any value in 0x9E8B00..0x9E8B3F
        if (mode != DiscoveryAgent.GIAC && mode != DiscoveryAgent.LIAC &&
                mode != DiscoveryAgent.NOT_DISCOVERABLE &&
                (mode < DiscoveryAgent.LIAC || mode > 0x9E8B3F)) {

            // The mode is rejected before any pooled connection is borrowed; for example 0x9E8B40
            // is none of the three named modes and is above 0x9E8B3F, so it throws here.
            throw new IllegalArgumentException(
                "Illegal mode " + Integer.toHexString(mode));
        }
        String errorMsg = null;
        // A sentinel of -1 stays in place if the exchange fails or the mirror reports an error,
        // which forces the BluetoothStateException below.
        int rc = -1;
        MirrorConnection conn = null;
        try {
            MEMirrorConnectionPool pool = MEMirrorConnectionPool.getInstance();
            conn = pool.getConnection(1);
            conn.reserve();
            MirrorInputStream in = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();
            out.write(HDR_SET_DISCOVERABLE);
            // The mode follows the header as a single int, and the mirror reads it in that order.
            out.writeInt(mode);
            out.flush();
            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            } else {
                rc = in.readInt();
            }
        }
        catch (Exception ex) {
            errorMsg = ex.getMessage();
        }
        finally {
            conn.release();
        }
        // A negative reply or a recorded error message becomes BluetoothStateException; otherwise
        // a reply of 0 returns false and any positive reply returns true.
        if (rc < 0 || errorMsg != null) {
            throw new BluetoothStateException();
        }
        return (rc > 0);
    }

    /**
     * Query the value of a local Bluetooth stack property. An empty value is
     * returned as null.
     *
     * @param propertyName
     *            Bluetooth property name
     * @return Property value or null if not found
     */
    public static String getProperty(String propertyName) {
        // A null name returns null at once without touching the mirror; the method is static, so
        // it works without the singleton.
        if (propertyName == null) {
            return null;
        }
        String errorMsg = null;
        String ret = null;
        MirrorConnection conn = null;
        try {
            MEMirrorConnectionPool pool = MEMirrorConnectionPool.getInstance();
            conn = pool.getConnection(1);
            conn.reserve();
            MirrorInputStream in = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();
            out.write(HDR_GET_PROPERTY);
            // The property name is sent as a UTF string right after the header.
            out.writeUTF(propertyName);
            out.flush();
            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            } else {
                ret = in.readUTF();
            }
        }
        catch (Exception ex) {
            errorMsg = ex.getMessage();
        }
        finally {
            conn.release();
        }
        // An empty reply is normalized to null, so an empty value, an unknown property and a
        // failed exchange all look the same to the caller.
        if (ret != null && ret.length() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Retrieve the Bluetooth discoverability mode.
     *
     * @return The discoverability mode
     */
    public int getDiscoverable() {
        // On an error reply or exception the result stays 0, which cannot be told apart from a
        // genuine reply of 0 except through the console message.
        String errorMsg = null;
        int i = 0;
        MirrorConnection conn = null;
        try {
            MEMirrorConnectionPool pool = MEMirrorConnectionPool.getInstance();
            conn = pool.getConnection(1);
            conn.reserve();
            MirrorInputStream in = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();
            out.write(HDR_GET_DISCOVERABLE);
            out.flush();
            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            } else {
                i = in.readInt();
            }
        }
        catch (Exception ex) {
            errorMsg = ex.getMessage();
        }
        finally {
            conn.release();
        }

        // The failure is only printed to standard output; no exception reaches the caller.
        if (errorMsg != null) {
            System.out.println("getDiscoverable error:" + errorMsg);
        }
        return i;
    }

    /**
     * Get the Bluetooth address of the device AKA the BD_ADDR.
     *
     * @return The BD_ADDR
     */
    public String getBluetoothAddress() {
        // Returns null when the mirror reports an error or the exchange throws.
        String ret = null;
        MirrorConnection conn = null;
        try {
            MEMirrorConnectionPool pool = MEMirrorConnectionPool.getInstance();
            conn = pool.getConnection(1);
            conn.reserve();
            MirrorInputStream in = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();
            out.write(HDR_GET_BLUETOOTH_ADDRESS);
            out.flush();

            in.readResponseHeader();
            if (in.isError()) {
                String errormsg = in.getErrorMsg();
            } else {
                // The address arrives as a UTF string and is returned exactly as the mirror sent
                // it.
                ret = in.readUTF();
            }
        }
        catch (Exception ex) {
            conn.release();
        }
        finally {
            conn.release();
        }
        return ret;
    }

    /**
     * Retrieve the <code>ServiceRecord</code> represented by the given
     * <code>connection</code>.
     *
     * @param notifier The notifier associated with the desired service record
     * @return The ServiceRecord
     */
    public ServiceRecord getRecord(Connection notifier) {
        int protocol;
        int id = -1;
        // Argument checks run in order: null gives NullPointerException, a type other than the
        // three Bluetooth notifiers gives IllegalArgumentException, and a closed notifier gives
        // IllegalArgumentException.
        if (notifier == null) {
            throw new NullPointerException("<null> notifier on getRecord");
        }
        if (!(notifier instanceof L2CAPNotifier_impl)
                && !(notifier instanceof SPPNotifier_impl)
                && !(notifier instanceof IObexServerConnectionNotifier)) {
            throw new IllegalArgumentException("Not a bluetooth notifier");
        }
        // All three open checks run before any mirror connection is taken, so a closed notifier
        // never causes an exchange.
        if (notifier instanceof L2CAPNotifier_impl) {
            if (!((L2CAPNotifier_impl) notifier).isOpen()) {
                throw new IllegalArgumentException("Connection is not open.");
            }
        }
        if (notifier instanceof SPPNotifier_impl) {
            if (!((SPPNotifier_impl) notifier).isOpen()) {
                throw new IllegalArgumentException("Connection is not open.");
            }
        }
        if (notifier instanceof IObexServerConnectionNotifier) {
            if (!((IObexServerConnectionNotifier) notifier).isOpen()) {
                throw new IllegalArgumentException("Connection is not open.");
            }
        }
        // Type selects the protocol code (L2CAP 0, RFCOMM 1, OBEX 2); the else branch can only be
        // OBEX because other types were rejected above.
        if (notifier instanceof L2CAPNotifier_impl) {
            protocol = LocalDevice.BT_PROTOCOL_TYPE_L2CAP_TYPE;
            id = ((L2CAPNotifier_impl) notifier).getID();
        }
        else if (notifier instanceof SPPNotifier_impl) {
            protocol = LocalDevice.BT_PROTOCOL_TYPE_RFCOMM_TYPE;
            id = ((SPPNotifier_impl) notifier).getID();
        }
        else {
            protocol = LocalDevice.BT_PROTOCOL_TYPE_OBEX_TYPE;
            id = ((IObexServerConnectionNotifier) notifier).getID();
        }
        byte[] arr = null;
        String errorMsg = null;
        MirrorConnection conn = null;
        try {
            MEMirrorConnectionPool pool = MEMirrorConnectionPool.getInstance();
            conn = pool.getConnection(1);
            conn.reserve();
            MirrorInputStream in = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();
            out.write(HDR_GET_RECORD);
            // The id goes first and the protocol code second; for example an SPP notifier with id
            // 3 sends the ints 3 then 1 after the header.
            out.writeInt(id);
            out.writeInt(protocol);
            out.flush();
            in.readResponseHeader();
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            } else {
                // The record comes back as one length-prefixed byte array, which is parsed locally
                // below.
                arr = in.readByteArray();
            }
        }
        catch (Exception ex) {
        } finally {
            conn.release();
        }
        // A null array means an error reply or a swallowed exception, while a zero-length array
        // means the mirror answered but had no record data; each case gets its own
        // RuntimeException.
        if (arr == null) {
            throw new RuntimeException("Error during record data fetch");
        }
        if (arr.length == 0) {
            throw new RuntimeException("No record data found");
        }
        try {
            // The parsed record is also set as the notifier's pending record; if parsing or the
            // cast to BluetoothNotifierBase throws, the exception is swallowed and null is
            // returned.
            ServiceRecordImpl ret = new ServiceRecordImpl(arr);
            ( (BluetoothNotifierBase)notifier).setPendingRecord(ret);
            return ret;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Update the specified, Bluetooth stack maintained, service record in the
     * Bluetooth system service database.
     *
     * Only allows service records that have been created by the local device.
     * The service class ID list attribute must exist and be a sequence, and
     * the protocol descriptor list attribute must exist. For L2CAP and RFCOMM
     * records the protocol descriptor list must contain the expected protocol
     * UUID and the port of the connection URL.
     *
     * @param srvRecord The service record to be registered
     * @exception ServiceRegistrationException if the record is not a local
     * service record implementation
     * @exception NullPointerException if <code>srvRecord</code> is
     * <code>null</code>
     * @exception IllegalArgumentException if <code>srvRecord</code> was from a
     * remote host or its attributes are missing or invalid
     */
    public void updateRecord(ServiceRecord srvRecord)
            throws ServiceRegistrationException {
        // Null gives NullPointerException, a record type other than ServiceRecordImpl gives
        // ServiceRegistrationException, and a record not populated by the local device gives
        // IllegalArgumentException.
        if (srvRecord == null) {
            throw new NullPointerException("Null record");
        }

        if (srvRecord instanceof ServiceRecordImpl) {
            if (!((ServiceRecordImpl) srvRecord).isLocalDevicePopulated()) {
                throw new IllegalArgumentException(
                        "Record was from remote host");
            }
        } else {
            throw new ServiceRegistrationException();
        }

        DataElement serviceClassIDList = null;
        DataElement protocolList = null;
        String connectionURL = null;
        // The port stays -1 for URLs that are neither btl2cap nor btspp, and such records skip the
        // protocol-list port checks entirely.
        int port = -1;

        // attribute 0x0001: service class ID list
        serviceClassIDList = srvRecord.getAttributeValue(1);

        // Attribute 1 must be present and must be a DATSEQ; an alternative or a single UUID is
        // rejected.
        if (serviceClassIDList == null) {
            throw new IllegalArgumentException(
                    "Missing service class ID list");
        }

        if (serviceClassIDList.getDataType() != DataElement.DATSEQ) {
            throw new IllegalArgumentException(
                    "Service class ID list is not a sequence");
        }

        // attribute 0x0004: protocol descriptor list
        protocolList = srvRecord.getAttributeValue(4);

        // Only the presence of attribute 4 is checked here; its contents are checked only for
        // L2CAP and RFCOMM URLs.
        if (protocolList == null) {
            throw new IllegalArgumentException(
                    "Missing protocol descriptor list");
        }

        // The URL is built from the record itself, with no authentication or encryption and master
        // role not required; its scheme prefix picks which validation runs.
        connectionURL = srvRecord.getConnectionURL(
                ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);

        // For btl2cap the port is parsed as hexadecimal and matched against a U_INT_2 argument;
        // for btspp it is parsed as decimal and matched against a U_INT_1 argument.
        if (connectionURL.startsWith("btl2cap")) {
            port = parsePort(connectionURL);
            checkForValidL2CAP(port, protocolList);
        } else if (connectionURL.startsWith("btspp")) {
            port = parsePort(connectionURL);
            checkForValidRFCOMM(port, protocolList);
        }

        if (srvRecord instanceof ServiceRecord) {
            // Once validation has passed, the record is serialized and sent to the mirror.
            callUpdate((ServiceRecordImpl) srvRecord);
        } else {
            throw new ServiceRegistrationException();
        }
    }

    /**
     * A null record returns without contacting the mirror; an error reply is rethrown with its own
     * message, and any exception becomes ServiceRegistrationException with the message "Unexpected
     * error".
     */
    private void callUpdate(ServiceRecordImpl record) throws ServiceRegistrationException {
        if(record == null) return;
        String errorMsg = null;
        MirrorConnection conn = null;
        try {
            // Serialization happens inside the try, so a failing toByteArray also surfaces as
            // ServiceRegistrationException rather than as a raw runtime exception.
            byte[] arr = record.toByteArray();
            MEMirrorConnectionPool pool = MEMirrorConnectionPool.getInstance();
            conn = pool.getConnection(1);
            conn.reserve();
            MirrorInputStream in = conn.getMirrorInput();
            MirrorOutputStream out = conn.getMirrorOutput();
            out.write(HDR_UPDATE_RECORD);
            out.writeByteArray(arr);
            out.flush();
            in.readResponseHeader();
            // A successful update has no payload; only the response header is read.
            if (in.isError()) {
                errorMsg = in.getErrorMsg();
            }
        }
        catch (Exception ex) {
            conn.release();
            errorMsg = "Unexpected error";
            throw new ServiceRegistrationException(errorMsg);
        }
        finally {
            conn.release();
        }
        // The error message is checked only after the finally block has released the connection,
        // so the connection is given back before this exception is raised.
        if (errorMsg != null) {
            throw new ServiceRegistrationException(errorMsg);
        }
    }

    /**
     * Each protocol descriptor that contains the L2CAP UUID 0x0100 and is a DATSEQ is scanned; for
     * example [UUID 0x0100, U_INT_2 0x1001] with URL port "1001" (hex, 4097) passes.
     */
    private static void checkForValidL2CAP(int port, DataElement protoList)
            throws IllegalArgumentException {

        UUID l2capBase = new UUID(0x0100L);
        UUID uuid = null;
        DataElement protoDesc = null;
        DataElement protoArg = null;
        int arg = -1;
        // The list is walked through the Enumeration returned by getValue, as the DataElement API
        // does for sequence and alternative types.
        Enumeration elementsList = (Enumeration) protoList.getValue();

        for (; elementsList.hasMoreElements();) {
            protoDesc = (DataElement) elementsList.nextElement();
            // Descriptors that do not contain the L2CAP UUID, or that are not sequences, are
            // ignored and contribute neither UUID nor port.
            if (protoDesc.call_containsUUID(l2capBase)) {
                if (protoDesc.getDataType() != DataElement.DATSEQ) {
                    continue;
                }
                for (Enumeration e =
                        (Enumeration) protoDesc.getValue();
                        e.hasMoreElements();) {
                    protoArg = (DataElement) e.nextElement();
                    if (protoArg.getDataType() == DataElement.UUID) {
                        if (((UUID) protoArg.getValue()).equals(l2capBase)) {
                                uuid = (UUID) protoArg.getValue();
                            }
                    } else if (protoArg.getDataType() == DataElement.U_INT_2) {
                        // If several matching descriptors carry a U_INT_2, the last one seen wins,
                        // and only that value is compared with the URL port.
                        arg = (int) (protoArg.getLong());
                    }
                }
            }
        }
        // The UUID check comes before the port check, so a record with no L2CAP descriptor reports
        // the missing UUID rather than a port mismatch.
        if (uuid == null) {
            throw new IllegalArgumentException("Missign L2CAP UUID");
        }
        if (arg != port) {
            throw new IllegalArgumentException(
                "Found port != port in URL, " + arg + "!=" + port);
        }
    }


    /**
     * An RFCOMM record needs an L2CAP UUID in some descriptor that lacks the RFCOMM UUID, plus an
     * RFCOMM descriptor whose U_INT_1 channel equals the URL port; for example [[0x0100], [0x0003,
     * U_INT_1 5]] with channel 5 passes.
     */
    private static void checkForValidRFCOMM(int port, DataElement protoList)
            throws IllegalArgumentException {

        UUID l2capBase = new UUID(0x0100L);
        UUID rfcommBase = new UUID(0x0003L);
        UUID uuid = null;
        DataElement protoDesc = null;
        DataElement protoArg = null;
        int arg = -1;
        Enumeration elementsList = (Enumeration) protoList.getValue();
        boolean foundl2cap = false;

        for (; elementsList.hasMoreElements();) {
            protoDesc = (DataElement) elementsList.nextElement();
            // Descriptors without the RFCOMM UUID only serve to record whether an L2CAP UUID is
            // present; a descriptor holding both UUIDs is treated as RFCOMM and does not set
            // foundl2cap.
            if (!protoDesc.call_containsUUID(rfcommBase)) {
                if (protoDesc.call_containsUUID(l2capBase)) {
                    foundl2cap = true;
                }
                continue;
            }

            if (protoDesc.getDataType() != DataElement.DATSEQ) {
                continue;
            }
            for (Enumeration e = (Enumeration) protoDesc.getValue();
                    e.hasMoreElements();) {
                protoArg = (DataElement) e.nextElement();
                if (protoArg.getDataType() == DataElement.UUID) {
                    if (((UUID) protoArg.getValue()).equals(rfcommBase)) {
                        uuid = (UUID) protoArg.getValue();
                    }
                } else if (protoArg.getDataType() == DataElement.U_INT_1) {
                    // As in the L2CAP check, the last U_INT_1 found across matching descriptors is
                    // the one compared with the port.
                    arg = (int) (protoArg.getLong());
                }
            }
        }
        // Failures are reported in a fixed order: missing L2CAP first, then missing RFCOMM, then a
        // channel mismatch, which carries no message.
        if (!foundl2cap) {
            throw new IllegalArgumentException("Missing L2CAP UUID");
        }
        if (uuid == null) {
            throw new IllegalArgumentException("Missign RFCOMM UUID");
        }
        if (arg != port) {
            throw new IllegalArgumentException();
        }
    }

    private int parsePort(String s) {
        if (s == null) {
            return-1;
        }
        if (s.indexOf(':') < 0) {
            return-1;
        }
        // The radix is fixed by the scheme before the string is cut, because the prefix is gone
        // once the substrings are taken.
        int radix = (s.startsWith("btl2cap")) ? 16 : 10;
        s = s.substring(s.indexOf(':') + 1);
        // Fewer than two colons gives -1, and so does text that the chosen radix cannot parse,
        // which the catch below handles.
        if (s.indexOf(':') < 0) {
            return -1;
        }
        s = s.substring(s.indexOf(':') + 1);
        // Only a semicolon after the first character trims the parameters; text starting with ';'
        // is left whole and then fails to parse, giving -1.
        if (s.indexOf(';') > 0) {
            s = s.substring(0, s.indexOf(';'));
        }
        try {
            return Integer.parseInt(s, radix);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Parses the value of a Bluetooth property as integer.
     *
     * @param key The key to be searched for
     * @return The property value or -1 for any error
     */
    int call_getAPIPropretyAsInt(String key) {
        // Returns -1 whenever the value is missing, empty (getProperty turns this into null) or
        // not a decimal integer; for example "7" gives 7, and a null value makes parseInt throw,
        // giving -1.
        String str = getProperty(key);
        int i = -1;
        try {
            i = Integer.parseInt(str);
        } catch (Exception ex) {
        }
        return i;
    }
}
