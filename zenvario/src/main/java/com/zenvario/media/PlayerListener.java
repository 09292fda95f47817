/*
 * Callback that receives a numbered status and the sound it concerns.
 */
package com.zenvario.media;

/**
 * Receives the status of the clip or dual tone the Player handles: 0 abort, 1 end, 2 error,
 * 3 start, 4 stop, 5 pause, 6 resume, 7 preemption; eventData is the Clip or DualTone.
 */
public interface PlayerListener {

    public void playerUpdate(int status, Object eventData);
}
