/*
 * Implements volume control by forwarding mute and level requests, tagged with the player id, to
 * the remote media manager, using the mp buffer and playerId that it does not declare itself.
 * Level is clamped locally; the other queries return whatever the reply holds.
 */
package com.nokia.mmedia.control;

import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;

import javax.microedition.media.control.VolumeControl;

/**
 * Volume Control Implementation
 */
public class SVolumeControl extends SControl implements VolumeControl {

	public SVolumeControl(int newPlayerId) {
    	super(newPlayerId);
    }

    /**
     * Mute is sent without reading a reply.
     */
    public void setMute(boolean mute) {
	    mp.reset();
        mp.initOutputPacket("com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager", "setMute");
        mp.writeInt(playerId);
        mp.writeBoolean(mute);

        byte request[] = mp.getOutputPacket();	        

        MirrorSocketClient.getInstance().sendInvocation(request); 
    }

    public boolean isMuted() {
    	mp.reset();
        mp.initOutputPacket("com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager", "isMuted");
        mp.writeInt(playerId);

        byte request[] = mp.getOutputPacket();

        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
            
        return mp.readBoolean();	        
    }
    
    public int setLevel(int level) {
    	// Clamped to 0..100 before sending, for example -5 becomes 0 and 150 becomes 100; the
    	// returned value is the level read from the remote reply, not the clamped input.
    	if(level < 0) {
    		level = 0;
    	}
    	if(level > 100) {
    		level = 100;
    	}
    	mp.reset();
        mp.initOutputPacket("com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager", "setLevel");
        mp.writeInt(playerId);
        mp.writeInt(level);

        byte request[] = mp.getOutputPacket();

        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
            
        return mp.readInt();	      	        
    }

    public int getLevel() {
    	mp.reset();
        mp.initOutputPacket("com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager", "getLevel");
        mp.writeInt(playerId);

        byte request[] = mp.getOutputPacket();
        
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
            
        return mp.readInt();	       
    }

}
