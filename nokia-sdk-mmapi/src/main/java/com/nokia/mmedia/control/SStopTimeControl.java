package com.nokia.mmedia.control;

import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;

import javax.microedition.media.control.StopTimeControl;

/**
 * This Control controls when a Player stops. 
 * The stop time is forwarded to and read back from the MMA mirror.
 */
public class SStopTimeControl extends SControl implements StopTimeControl {

    public SStopTimeControl(int newPlayerId) {
        super(newPlayerId);
    }

    public void setStopTime(long stopTime) {
        mp.reset();
        mp.initOutputPacket(classPacket, "setStopTime");
        mp.writeInt(playerId);        
        mp.writeLong(stopTime);        

        byte[]request = mp.getOutputPacket();           
        // The response is not read; getStopTime reads the stored value back as a long.
        MirrorSocketClient.getInstance().sendInvocation(request);
    }

    public long getStopTime() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getStopTime");
        mp.writeInt(playerId);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        
        return mp.readLong();
    }
}
