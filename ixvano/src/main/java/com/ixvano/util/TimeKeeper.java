/*
 * A timer that reports its resolution as an int and is started, stopped and disposed.
 */
package com.ixvano.util;

/**
 * A timer: {@link Timer}, {@link com.ixvano.ui.ShortTimer}.
 */
public interface TimeKeeper {

    int getResolution();

    void start();

    void stop();

    void dispose();
}
