/*
 * Base for media controls: create takes the handler and a core MediaControl, subclasses supply
 * doCreate, and postEvent, getHandler and getHandlerState are final helpers; the concrete bodies
 * are empty or return null or 0.
 */
package com.valrolix.media;

import com.valrolix.media.core.MediaControl;

import javax.microedition.media.Control;

public abstract class AbstractControl implements Control {
    
    public void create(AbstractHandler handler, MediaControl control) {
    }
    
    protected abstract void doCreate(MediaControl control);
    
    public void close() {
    }
    
    protected final void postEvent(String event, Object arg) {
    }

    protected final AbstractHandler getHandler() {
        return null;
    }

    protected final int getHandlerState() {
        return 0;
    }
}
