package com.ixvano.ui;

/**
 * Lock of the screen updater; a {@link Condition} waits on one.
 */
public class Mutex {
}
