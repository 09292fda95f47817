package com.ixvano.io;

/**
 * A connection that may be opened without asking the user.
 */
public interface NoInteractiveConnection {
}
