package com.ixvano.ui;

/**
 * Moves the input focus between the components of a {@link Panel}.
 */
public interface FocusManager {
}
