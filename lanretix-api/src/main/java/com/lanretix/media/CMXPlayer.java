package com.lanretix.media;

/**
 * CMX PLAYER MEDIA PLAYER CLASS. 
 *
 */
public class CMXPlayer extends MediaPlayer {

    CMXPlayer(MediaResource resource,
	      MediaPlayerBox box, int pid) {
	// MediaPlayer receives null for both resource and box, not the arguments given here.
	super(null, null);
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
     * @param time  position for playing in milli-second
     */
    public void play(int time) {
    }
  
    /**
     * Stop playing.
     */      
    public void stop() {
    }

    /**
     * pausing playing. The playing position is getting time
     * information.
     */       
    public void pause() {
    }

    /**
     * resume the pause status and begin playing from the pause time.
     */      
    public void resume() {
    }

    /**
     * set the playing speed
     * 
     * @param tempo  playing speed
     */      
    public void setTempo(int tempo) {
    }

    public int getTempo() {
	// Always 0, whatever setTempo was given.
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
	// Always 0, whatever setPitch was given.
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
	// Always 0, whatever setVolume was given.
	return 0;
    }

    /**
     * check the playable MIME type.
     * 
     * @param mime MIME type
     * @return true  MIME type is playable  
     *            false MIME type is not playable 
     */     
    public static boolean canPlay(String mime) {
	// Reports every MIME type as not playable, including null.
	return false;
    }

    protected void dispose() {
    }
}
