/*
 * Sends a tone sequence for one player to a mirror; only null is rejected locally, and the content
 * is not checked here.
 */
package com.nokia.mmedia.control;

import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;

import javax.microedition.media.control.ToneControl;

/**
 * ToneControl allows a Phone-client to set the Tone sequence. 
 */
public class SToneControl  extends SControl implements ToneControl{

    public SToneControl(int newPlayerId) {
        super(newPlayerId);
    }

    public void setSequence(byte[] sequence) {
        
        // An empty array passes this check and is sent as is.
        if (sequence == null){
            throw new IllegalArgumentException("sequence");
        }  
        
        mp.reset();
        mp.initOutputPacket(classPacket, "setSequence");
        mp.writeInt(playerId);        
        mp.writeByteArray(sequence);        

        byte[]request = mp.getOutputPacket();           
        // The reply is not read, so any error in the sequence is not reported here.
        MirrorSocketClient.getInstance().sendInvocation(request);
    }

}
