package com.valrolix.media.smaf;

/**
 * Listener for the SMAF-specific events of a {@link SmafPlayer}, added apart from its media
 * player listeners.
 */
public interface SmafPlayerListener {
}
