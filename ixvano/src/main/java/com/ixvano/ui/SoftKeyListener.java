package com.ixvano.ui;

/**
 * Listener for the soft key events of a {@link Panel}.
 */
public interface SoftKeyListener {
}
