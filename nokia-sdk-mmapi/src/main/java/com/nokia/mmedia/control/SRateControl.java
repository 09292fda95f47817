/*
 * Forwards playback rate changes and queries for one player to a mirror. setRate checks its
 * argument locally and returns the rate read back; the getters send only the player id and read
 * one int.
 */
package com.nokia.mmedia.control;

import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;

import javax.microedition.media.control.RateControl;

/**
 * Allows the playback rate of a player to be changed. Controlled in milli-percent. 
 */
public class SRateControl extends SControl implements RateControl{

    public SRateControl(int newPlayerId)
    {
        super(newPlayerId);
    }    
    
    public int setRate(int millirate) {
        // Milli-percent means 100000 is normal speed, so the accepted range 10000 to 400000 spans
        // 10 to 400 percent; 5000 throws.
        if(millirate < 10000 || millirate > 400000){
            throw new IllegalArgumentException("rate must be between 10000 to 400000");
        }

        mp.reset();
        mp.initOutputPacket(classPacket, "setRate");
        mp.writeInt(playerId);        
        mp.writeInt(millirate);

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        // The returned rate comes from the mirror and may differ from the requested one.
        return mp.readInt();
    }

    public int getRate() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getRate");
        mp.writeInt(playerId);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readInt();
    }

    /**
     * Maximum and minimum come from the mirror and may be narrower than the local check in
     * setRate.
     */
    public int getMaxRate() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getMaxRate");
        mp.writeInt(playerId);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readInt();
    }

    public int getMinRate() {
         mp.reset();
        mp.initOutputPacket(classPacket, "getMinRate");
        mp.writeInt(playerId);        

        byte[]request = mp.getOutputPacket();           
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readInt();
    }
}
