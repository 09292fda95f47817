package com.nokia.phone.sdk.concept.gateway;

import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.mirrors.bluetooth.BluetoothMirrors;

/**
 * Stand-in for the Nokia SDK's pool of mirror connections to the emulator. Its connections lead
 * to the in-process SDK side (the Bluetooth mirrors), which starts with the pool.
 */
public class MEMirrorConnectionPool {

    private static MEMirrorConnectionPool instance;
    private final MirrorConnection connection = new MirrorConnection(new BluetoothMirrors());

    public static synchronized MEMirrorConnectionPool getInstance() {
        if (instance == null) {
            instance = new MEMirrorConnectionPool();
        }
        return instance;
    }

    public MirrorConnection getConnection(int kind) {
        return connection;
    }
}
