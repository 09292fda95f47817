/*
 * Base for controls that forward calls to a mirror; every subclass shares one static packet object
 * and tags requests with its player id.
 */
package com.nokia.mmedia.control;

import com.nokia.phone.sdk.concept.gateway.MirrorProtocol;

public abstract class SControl {

    protected static MirrorProtocol mp = new MirrorProtocol();
    protected static final String classPacket="com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager";    
    protected int playerId;

    public SControl(int newPlayerId)
    {
        playerId = newPlayerId;
    }       
}
