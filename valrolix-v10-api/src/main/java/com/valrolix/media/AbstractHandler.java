/*
 * Base player that implements PlayerInterface and also listens to a core MediaControl, so one
 * object takes both the Player calls an application makes and the callbacks the media core sends
 * back. A subclass supplies createControl to build the MediaControl from a DataSource. The
 * lifecycle calls realize, prefetch, start, stop, deallocate and close have empty bodies, and the
 * getters return null or 0.
 */
package com.valrolix.media;

import com.valrolix.media.core.MediaControl;
import com.valrolix.media.core.MediaControlListener;

import java.io.IOException;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.TimeBase;
import javax.microedition.media.protocol.DataSource;

public abstract class AbstractHandler implements PlayerInterface, MediaControlListener {

    public void setSource(DataSource dataSource) {
    }
    
    /**
     * Hook a subclass implements to turn a DataSource into a MediaControl; it may throw
     * IOException.
     */
    protected abstract MediaControl createControl(DataSource dataSource) throws IOException;

    public void realize() throws MediaException {
    }
    
    public void prefetch() throws MediaException {
    }
    
    public void start() throws MediaException {
    }

    public void stop() throws MediaException {
    }

    public void deallocate() {
    }

    public void close() {
    }

    public void setTimeBase(TimeBase master) throws MediaException {
    }

    public TimeBase getTimeBase() {
        return null;
    }

    public long setMediaTime(long now) throws MediaException {
        return 0;
    }

    public long getMediaTime() {
        return 0;
    }

    public int getState() {
        return 0;
    }

    /**
     * Final, so subclasses cannot change how duration is reported; it returns 0.
     */
    public final long getDuration() {
        return 0;
    }

    public String getContentType() {
        return null;
    }

    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener playerListener) {
    }

    public void removePlayerListener(PlayerListener playerListener) {
    }

    public Control getControl(String type) {
        return null;
    }

    public Control[] getControls() {
        return null;
    }

    /**
     * These callbacks are synchronized on the handler, so for one instance only one of them runs
     * at a time.
     */
    public synchronized void stateChanged(MediaControl controller, int state, long duration) {
    }

    public synchronized void repeated(MediaControl control) {
    }
    
    public synchronized void errorOccurred(MediaControl control, int code) {
    }
    
    public synchronized void userEvent(MediaControl control, int code) {
    }

    public synchronized void seeked(MediaControl control, long position) {
    }

    public void postEvent(String eventType, Object eventData) {
    }
}
