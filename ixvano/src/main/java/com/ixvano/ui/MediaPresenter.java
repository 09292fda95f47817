/*
 * Bound to one data item through setData. play and stop run it, setAttribute sets int attributes,
 * and one listener hears its events.
 */
package com.ixvano.ui;

/**
 * Plays or shows one media resource: {@link AudioPresenter}, {@link VisualPresenter}.
 */
public interface MediaPresenter {

    void setData(MediaData data);

    MediaResource getMediaResource();

    void play();

    void stop();

    void setAttribute(int attr, int value);

    void setMediaListener(MediaListener listener);
}
