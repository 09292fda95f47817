/*
 * use is the only method declaring a checked exception, ConnectionException, so loading is where
 * failures surface.
 */
package com.ixvano.ui;

import com.ixvano.io.ConnectionException;

/**
 * Media data that is loaded ({@link #use()}) before it is played or shown, released with {@link #unuse()} and freed with {@link #dispose()}.
 */
public interface MediaResource {

    void use() throws ConnectionException;

    void unuse();

    void dispose();
}
