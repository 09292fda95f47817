package com.lanretix.media;

import javax.microedition.lcdui.Graphics;

/**
* MEDIA PLAYER ABSTRACT CLASS. 
*/
public abstract class MediaPlayer implements MediaPlayerInterface {
    
    /** Invalid player ID */
    protected static final int INVALID_PLAYER = -1;

    /** Player ID: -1 means INVALID ID */
    protected int _id;

    /** Resource for playing data */
    protected MediaResource _resource;

    /** Media player's listener for playing event */
    protected MediaEventListener _listener;

    /** Media player volume */
    protected int _volume;

    /** Media player tempo */
    protected int _tempo;

    /** Media player pitch */
    protected int _pitch;

    /** Player's hosted box */
    protected MediaPlayerBox _box;
 
    /**
     * constructor of MediaPlayer.
     * 
     * @param  resource  resource for playing
     * @param  box    MediaPlayerBox hosting a player and a resource for playing  
     */
    protected MediaPlayer(MediaResource resource, MediaPlayerBox box) {
    }
    
    /**
     * set a resource in a MediaPlayer.
     *
     * @param resource
     */
    public void setResource(MediaResource resource) { 
    }

    /**
     * unset a resource and stop playing data.
     *
     * @param resource
     */
    public void unsetResource(MediaResource resource) { 
    }

    /**
     * get the resources in a MediaPlayer.
     * @return   resource
     */
    public MediaResource getResource() { 
	// Returns null even after setResource, since nothing is stored in _resource.
	return null;
    }    
    
    /**
     * set a listener for periodic playing-event.
     * 
     * @param listener
     */
    public void addMediaEventListener(MediaEventListener listener) {
    }

    /**
     * remove a listener .
     * 
     * @param listener
     */
    public void removeMediaEventListener(MediaEventListener listener) {
    }
    
    /**
     * Begins playing from the beginning of the media.
     */
    public void play() {
    }

    /**
     * Start playing from the offset of the specified 
     * refTime of the screen.
     * 
     * @param refTime  position for playing in milli-second
     */
    public void play(int refTime) {
    }

    /**
     * Stop playing.
     */      
    public void stop() {
    }

    /**
     * pausing playing. The playing position is getting refTime
     * information.
     */       
    public void pause() {
    }


    /**
     * resume the pause status and restart playing from the pause time.
     */      
    public void resume() {
    }

    /**
     * set the attribute.
     * 
     * @param type  attribute to set
     * @param value  attribute value  
     */      
    public void setAttribute(int type, int value) {
    }

    /**
     * get the attribute value.
     * 
     * @param type  attribute to get
     */     
    public int getAttribute(int type) {
	// Always 0 for any type, including types never set.
	return 0;
    }

    /**
     * set the playing speed
     * 
     * @param tempo  playing speed
     */      
    public void setTempo(int tempo) {
    }


    public int getTempo() {
	// Returns 0, not the _tempo field.
	return 0;
    }

    /**
     * set the pitch change.
     * 
     * @param pitch key of the playback sequence
     */     
    public void setPitch(int pitch) {
    }


    public int getPitch() {
	// Returns 0, not the _pitch field.
	return 0;
    }

    /**
     * set the playing volume.
     * 
     * @param volume playing volume
     */     
    public void setVolume(int volume) {
    }


    public int getVolume() {
	// Returns 0, not the _volume field.
	return 0;
    }
    
    /**
     * set the visibily of the playing source.
     */
    public void show() {
    }
    
    /**
     * hide the visibily of the playing source.
     */
    public void hide() {
    }

    /**
     * check the playable MIME type.
     * 
     * @param mime MIME type
     * @return true  MIME type is playable  
     *         false MIME type is not playable 
     */     
    public static boolean canPlay(String mime) {
	// Static, so each subclass's canPlay hides this one rather than overriding it, and the class
	// named in the call decides which one runs.
	return false;
    }

    /**
     * check the Player id is valid
     */     
    protected final void validateId() {
    }

    /**
     * Does nothing, so listeners added with addMediaEventListener receive no events.
     */
    protected final void notifyEvent(MediaPlayer player, 
				     int type, int data) {
    }
	    
    /**
     * Draws nothing on g.
     */
    protected void paint(Graphics g) {

    }

    /**
     * Does nothing; the subclasses' dispose methods do not call this one.
     */
    protected void dispose() {
    }
}
