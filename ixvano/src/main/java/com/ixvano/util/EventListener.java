package com.ixvano.util;

/**
 * Marker of the profile's event listener interfaces.
 */
public interface EventListener {
}
