package com.nokia.mmedia;

import javax.microedition.media.TimeBase;

/**
 * The time base a SimulatorPlayer uses until another is set: microseconds since it was created.
 */
public class PlayerTimeBase implements TimeBase {

    private final long origin = System.currentTimeMillis();

    public long getTime() {
        return (System.currentTimeMillis() - origin) * 1000;
    }
}
