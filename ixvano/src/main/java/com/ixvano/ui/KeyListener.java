package com.ixvano.ui;

/**
 * Listener for the key events of a {@link Panel}.
 */
public interface KeyListener {
}
