package com.ixvano.ui;

/**
 * Listener set on a {@link MediaPresenter} for its play events.
 */
public interface MediaListener {
}
