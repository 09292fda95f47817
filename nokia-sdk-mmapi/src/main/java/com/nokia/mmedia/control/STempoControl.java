/*
 * Adds tempo get and set to the rate control, sending both over the same shared packet; rate calls
 * are inherited unchanged.
 */
package com.nokia.mmedia.control;

import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;

import javax.microedition.media.control.TempoControl;

/**
 * A control Object used to control the tempo of a player. 
 * It also has support for RateControl.
 */
public class STempoControl extends SRateControl implements TempoControl {

    public STempoControl(int newPlayerId) {
        super(newPlayerId);
    }
  
    /**
     * Out-of-range tempos are clamped rather than rejected, unlike setRate, which throws.
     */
    public int setTempo(int millitempo) {
        // clamp to the supported tempo range
        if (millitempo < 10000)
            millitempo = 10000;
        // For example 500000 becomes 300000 and 5000 becomes 10000 before sending.
        if (millitempo > 300000)
            millitempo = 300000;

        mp.reset();
        mp.initOutputPacket(classPacket, "setTempo");
        mp.writeInt(playerId);        
        mp.writeInt(millitempo);  

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        // The tempo returned comes from the mirror, not from the clamped value.
        return mp.readInt();
    }

    public int getTempo() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getTempo");
        mp.writeInt(playerId);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readInt();
    }

}
