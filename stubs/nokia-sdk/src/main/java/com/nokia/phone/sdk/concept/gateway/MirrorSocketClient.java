package com.nokia.phone.sdk.concept.gateway;

import java.util.Hashtable;

/**
 * Stand-in for the Nokia SDK's mirror socket client. The SDK sends each request over a socket to
 * the emulator process; this one does the SDK's work in-process: it hands the request to the
 * mirror registered for its target class (the media manager is there from the start) and returns
 * the mirror's answer.
 */
public class MirrorSocketClient {

    private static MirrorSocketClient instance;
    private final Hashtable targets = new Hashtable();

    public static synchronized MirrorSocketClient getInstance() {
        if (instance == null) {
            instance = new MirrorSocketClient();
            instance.register("com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager",
                    new com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager());
        }
        return instance;
    }

    public void register(String targetClass, MirrorTarget target) {
        targets.put(targetClass, target);
    }

    public byte[] sendInvocation(byte[] request) {
        MirrorProtocol in = new MirrorProtocol();
        in.initInputPacket(request);
        String cls = in.readString();
        String method = in.readString();
        MirrorTarget target = (MirrorTarget) targets.get(cls);
        if (target == null) {
            throw new RuntimeException("no mirror for " + cls);
        }
        MirrorProtocol out = new MirrorProtocol();
        out.initResponsePacket();
        synchronized (target) {
            target.invoke(method, in, out);
        }
        return out.getOutputPacket();
    }

    public byte[] sendInvocation(RequestPacket request) {
        return sendInvocation(request.getBytes());
    }
}
