package com.nokia.phone.sdk.concept.gateway;

/**
 * Stand-in for the Nokia SDK's request packet: a mirror request built from its target and its
 * parameters, in the MirrorProtocol packet format.
 */
public class RequestPacket {

    private final MirrorProtocol packet = new MirrorProtocol();

    public void setTarget(String cls, String method) {
        packet.initOutputPacket(cls, method);
    }

    public void addParam(String param) {
        packet.writeString(param);
    }

    public void addParam(byte[] param) {
        packet.writeByteArray(param);
    }

    byte[] getBytes() {
        return packet.getOutputPacket();
    }
}
