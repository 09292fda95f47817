package com.ixvano.ui;

/**
 * Listener for the component events (button pressed, selection changed, text changed) of a {@link Panel}.
 */
public interface ComponentListener {
}
