package com.nokia.mmedia;

import com.nokia.mmedia.control.SFramePositionControl;
import com.nokia.mmedia.control.SMIDIControl;
import com.nokia.mmedia.control.SPitchControl;
import com.nokia.mmedia.control.SRateControl;
import com.nokia.mmedia.control.SStopTimeControl;
import com.nokia.mmedia.control.STempoControl;
import com.nokia.mmedia.control.SToneControl;
import com.nokia.mmedia.control.SVideoControl;
import com.nokia.mmedia.control.SVolumeControl;
import com.nokia.phone.sdk.concept.gateway.MirrorProtocol;
import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.TimeBase;

/**
 * This SimulatorPlayer class implements the javax.microedition.media.Player interface. 
 */
public class SimulatorPlayer implements Player {
    
    /**
     * All instances share this one buffer. Each call resets it, writes, sends and, where needed,
     * reads the reply, and that sequence must finish before another call uses mp.
     */
    private static MirrorProtocol mp = new MirrorProtocol();
    
    /**
     * The remote class that receives every invocation. Each request names it together with the
     * method.
     */
    private static final String classPacket = "com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager";
    
    /**
     * PlayerTable reads this field directly. addPlayerListener keeps nulls and duplicates out of
     * it.
     */
    protected Vector listeners = new Vector(5); //PlayerListeners
    /**
     * Every request sends this id first. PlayerTable keys players by it, so changing it after
     * registration leaves the table key unchanged.
     */
    private int playerId;

    // Hashtable with Controls used by this Player.
    protected Hashtable currentControlSet = new Hashtable(5);
    
    /**
     * The time base of this player: the one set by setTimeBase, else its default.
     */
    private TimeBase playerTimeBase;
	
	public SimulatorPlayer(int newPlayerId) {
		playerId = newPlayerId;
	}
	
    /**
     * Realizes the Player.
     * @throws <CODE>MediaException</CODE>if the realization of the Player fails.
     */
	public void realize() throws MediaException {
		// The request is sent without reading any reply. The same holds for prefetch, start, stop,
		// deallocate and close.
		synchronized (mp) {
		mp.reset();
        mp.initOutputPacket(classPacket,"realize");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        MirrorSocketClient.getInstance().sendInvocation(request);
		}
	}
    
    /**
     * Prefetches the data for this Player.
     * @throws <CODE>MediaException</CODE>if the prefetching of the Player fails.
     */
    public void prefetch() throws MediaException {
    	synchronized (mp) {
    	mp.reset();
        mp.initOutputPacket(classPacket,"prefetch");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        MirrorSocketClient.getInstance().sendInvocation(request);
    	}
	}
        
    /**
     * Starts the playback of this Player.
     * @throws <CODE>MediaException</CODE> if the Player cannot be started.
     */
    public void start() throws MediaException {
    	synchronized (mp) {
    	mp.reset();
        mp.initOutputPacket(classPacket,"start");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        MirrorSocketClient.getInstance().sendInvocation(request);
    	}
    }
    
    /** 
     * This method stops and pauses the playback and playback position of this Player.
     * @throws MediaException if the Player cannot be stopped.
     */    
    public void stop() throws MediaException {
        synchronized (mp) {
        mp.reset();
        mp.initOutputPacket(classPacket,"stop");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        MirrorSocketClient.getInstance().sendInvocation(request);
        }
    }
    
    /** 
     * This method deallocates the resources. This Player can only be closed, deallocated or stopped.
     */        
    public void deallocate() {
        synchronized (mp) {
        mp.reset();
        mp.initOutputPacket(classPacket,"deallocate");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        MirrorSocketClient.getInstance().sendInvocation(request);
        }
    }
    
    /** 
     * This method closes the Player. This Player is resources are subject to release by the garbge collector.
     */            
    public void close() {
        synchronized (mp) {
        mp.reset();
        mp.initOutputPacket(classPacket,"close");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        MirrorSocketClient.getInstance().sendInvocation(request);
        }
    }
    
	/** 
	 * Specifies the origin for the Player.
	* @param master The new <CODE>Timebase</CODE>
	* master <CODE>Timebase</CODE> 
	* object for the Player. 
	* @exception IllegalStateException is thrown if the Player is in the UNREALIZED or STARTED state.
	* @see Player#setTimeBase 
	*/
	public void setTimeBase(TimeBase master) throws MediaException {
		// Each getState call is a separate remote round trip.
		if(this.getState() == Player.UNREALIZED){
	        throw new IllegalStateException("Can't invoke the method at the UNREALIZED state");
	    }
	    else if(this.getState() == Player.STARTED){
	        throw new IllegalStateException("Can't invoke the method at the STARTED state");
	    }
	    else{
	    	playerTimeBase = master;
	    }	        
	}
    
    /** 
     * Gets the media Player <CODE>TimeBase</CODE>
     * object.
     * @exception IllegalStateException is thrown if the Player is in the UNREALIZED state.
     * @see Player#getTimeBase 
     */
    public TimeBase getTimeBase() {
        if (getState() == Player.UNREALIZED) {
            throw new IllegalStateException("Can't invoke the method at the UNREALIZED state");                
        }
        else{
        	// The default time base is created on first use and then kept.
        	if(playerTimeBase == null){
        		playerTimeBase = new PlayerTimeBase();
        	}
        	return playerTimeBase;
        }           
    }
    
    /** 
     * Set the current positon of the media in microseconds. If this method is executed while the media content is playing, the playback starts at the time parameter. 
     * @exception MediaException is thrown if the media Player does not support the operation. 
     * @return new media time in microseconds
     */
    public long setMediaTime(long now) throws MediaException {        
		synchronized (mp) {
		mp.reset();
        mp.initOutputPacket(classPacket,"setMediaTime");
        mp.writeInt(playerId);
        mp.writeLong(now);
        byte[] request = mp.getOutputPacket();
        // The reply is parsed from mp, so it must be read after the send and before mp is reset
        // again.
        mp.initInputPacket( MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readLong();
		}
	}
    
    /** 
     * Gets the current media time in microseconds.
     * @exception If the Player is in the UNREALIZED state, the TIME_UNKNOWN is returned.
     * @see Player#getMediaTime 
     */
    public long getMediaTime() {          
		synchronized (mp) {
		mp.reset();
        mp.initOutputPacket(classPacket,"getMediaTime");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        mp.initInputPacket( MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readLong();
		}
	}
    
    /** 
     * Gets the current state of this Player.
     * @see Player#getState 
     */
    public int getState() {          
    	synchronized (mp) {
    	mp.reset();
        mp.initOutputPacket(classPacket,"getState");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        mp.initInputPacket( MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readInt();
    	}
    }
    
    /** 
     * Gets the duration of the media in microseconds.
     * @exception If the Player does not know the duration and it cannot be determined, TIME_UNKNOWN is returned. 
     */
    public long getDuration() {     
		synchronized (mp) {
		mp.reset();
        mp.initOutputPacket(classPacket,"getDuration");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        mp.initInputPacket( MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readLong();
		}
    }
    
    /** 
     * Gets the content type of the media Player, in MIME type format.
     * @see Player#getContentType 
     */
    public String getContentType() {          
    	synchronized (mp) {
    	mp.reset();
        mp.initOutputPacket(classPacket,"getContentType");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        mp.initInputPacket( MirrorSocketClient.getInstance().sendInvocation(request));
        return mp.readString();
    	}
    }
    
    /** 
     * Sets the number of times the media content is to be played.
     * @exception if   count is zero or less than -1 throw IllegalArgumentException .
     * @see Player#setLoopCount 
     */
    public void setLoopCount(int count) {          
        // Only -1 and positive counts are accepted; 0 and -2, for example, throw. The check comes
        // first, so nothing is sent for a rejected count.
        if(count == 0 || count < -1)
        {
            throw new IllegalArgumentException("illegal loop parameter");
        }
    	synchronized (mp) {
    	mp.reset();
        mp.initOutputPacket(classPacket,"setLoopCount");
        mp.writeInt(playerId);
        mp.writeInt(count);
        byte[] request = mp.getOutputPacket();
        MirrorSocketClient.getInstance().sendInvocation(request);
    	}
    }
    
    /** 
     * Adds a PlayerListener to the Player.
     * @param playerListener PlayerListener
     */
    public void addPlayerListener(PlayerListener playerListener) {
        // null and duplicates are ignored. contains compares with equals.
        if (playerListener != null) {
            if(!listeners.contains(playerListener))
            	listeners.addElement(playerListener);
        }
    }
    
    /** 
     * Removes a PlayerListener from the Player.
     * @param playerListener PlayerListener
     */
    public void removePlayerListener(PlayerListener playerListener) {
    	// null, or a listener that was never added, leaves the list unchanged.
    	if (playerListener != null) {
    		if(listeners.contains(playerListener))
            	listeners.removeElement(playerListener);
        }
    }

    /** 
     * Gets available Controls for the Player.
     */
    public Control[] getControls() {
        int[] controlNumbers;
        synchronized (mp) {
        mp.reset();
        mp.initOutputPacket(classPacket,"getControls");
        mp.writeInt(playerId);
        byte[] request = mp.getOutputPacket();
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        // The remote side returns control numbers, the MediaPrefs.CTRL_* values. A number with no
        // matching case leaves a null entry, so the array length always equals the count returned.
        controlNumbers = mp.readIntArray();
        }
        Control controls[] = new Control[controlNumbers.length]; 
        for(int i = 0; i < controlNumbers.length; i++)
        {
        	controls[i] = getControl(controlNumbers[i]);
        }
        return controls;
    }

    /**
     * Gets the exact Control with its name.
     * @param controlType String
     */
    public Control getControl(String controlType) {
    	int controlNum;
    	synchronized (mp) {
    	mp.reset();
        mp.initOutputPacket(classPacket,"getControl");
        mp.writeInt(playerId);
        mp.writeString(controlType);
        byte[] request = mp.getOutputPacket();
        mp.initInputPacket(MirrorSocketClient.getInstance().sendInvocation(request));
        // The remote side turns the control name into a number; a number with no matching case
        // here gives null.
        controlNum = mp.readInt();
    	}
        return getControl(controlNum);
    }

    /**
     * Gets the exact Control with its number.
     * @param controlNumber int
     */
    public Control getControl(int controlNumber) {
    	Integer ctrlID = new Integer(controlNumber);
        // Cached controls are returned as the same instance each time. A null result is never
        // cached.
        if (currentControlSet.containsKey(ctrlID)) {
            return (Control) currentControlSet.get(ctrlID);
        }
        Control nw = null;

        // note: MediaPrefs.CTRL_METADATA, CTRL_RECORD and
        // CTRL_GUI yield no control here

        switch (controlNumber) {

        case MediaPrefs.CTRL_VOLUME:
            // Each control is given the current id by value. A later setPlayerId does not reach
            // controls that are already cached.
            nw = new SVolumeControl(playerId);
            break;

        case MediaPrefs.CTRL_STOP_TIME:
            nw = new SStopTimeControl(playerId);
            break;

        case MediaPrefs.CTRL_RATE:
            nw = new SRateControl(playerId);
            break;

        case MediaPrefs.CTRL_VIDEO:
            nw = new SVideoControl(playerId);
            break;
    
        case MediaPrefs.CTRL_FRAME_POSITIONING:
            nw = new SFramePositionControl(playerId);
            break;
    
        case MediaPrefs.CTRL_TEMPO:
            nw = new STempoControl(playerId);
            break;
    
        case MediaPrefs.CTRL_MIDI:
            nw = new SMIDIControl(playerId);
            break;
    
        case MediaPrefs.CTRL_PITCH:
            nw = new SPitchControl(playerId);
            break;
    
        case MediaPrefs.CTRL_TONE:
            nw = new SToneControl(playerId);
            break;
        } // switch

        // Add the new SimulatorControl to the Table.
        if (nw != null)
            currentControlSet.put(ctrlID, nw);
        
        return nw;

    } // getControl
    
    
        /** Sets the playerId */
    public void setPlayerId(int id){
        playerId = id;
    } 
    
    /** Gets the playerId */
    public int getPlayerId(){
    	return playerId;
    }

}
