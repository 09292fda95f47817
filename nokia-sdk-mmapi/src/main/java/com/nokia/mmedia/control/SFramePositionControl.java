/*
 * Each frame positioning call becomes one remote invocation. It resets the shared static packet,
 * names the target class and method, writes the player id and then its own argument, and sends the
 * bytes through the socket client singleton. The reply bytes are then loaded back into the same
 * packet and read as a single number. Because mp is static, calls from several controls use one
 * packet between reset and read.
 */
package com.nokia.mmedia.control;

import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;

import javax.microedition.media.control.FramePositioningControl;

/**
 * Frame positioning control that forwards seek, skip and frame/time mapping
 * requests to the MMA mirror.
 */
public class SFramePositionControl extends SControl implements FramePositioningControl{

    /**
     * The player id goes to the shared base; each frame request writes it, then its own argument.
     */
    public SFramePositionControl(int newPlayerId) {
        super(newPlayerId);
    }

    
    public int seek(int frameNumber) {
        // mp is shared by every control, so each call resets it before building its own request.
        mp.reset();
        mp.initOutputPacket(classPacket, "seek");
        mp.writeInt(playerId);
        mp.writeInt(frameNumber);
        byte[] resp = MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        mp.initInputPacket(resp);
        // The frame number comes straight from the mirror's reply; nothing is checked or adjusted
        // here.
        return mp.readInt();
    }

    
    public int skip(int framesToSkip) {
        mp.reset();
        mp.initOutputPacket(classPacket, "skip");
        mp.writeInt(playerId);
        mp.writeInt(framesToSkip);
        byte[] resp = MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        mp.initInputPacket(resp);
        return mp.readInt();
    }

    
    public long mapFrameToTime(int frameNumber) {
        mp.reset();
        mp.initOutputPacket(classPacket, "mapFrameToTime");
        mp.writeInt(playerId);
        mp.writeInt(frameNumber);
        byte[] resp = MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        mp.initInputPacket(resp);
        // This is the only call in the class whose reply is read as a long.
        return mp.readLong();
    }

    
    public int mapTimeToFrame(long mediaTime) {
        mp.reset();
        mp.initOutputPacket(classPacket, "mapTimeToFrame");
        mp.writeInt(playerId);
        // Media time is written as a long while the other three calls write an int, so this packet
        // is four bytes wider in its argument.
        mp.writeLong(mediaTime);
        byte[] resp = MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        mp.initInputPacket(resp);
        return mp.readInt();
    }

}
