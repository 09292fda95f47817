package com.lanretix.io;

import javax.microedition.io.Connection;

/**
 * Connection that hands a URL to the handset browser ({@code urlto:} and {@code urls:} schemes).
 */
public interface BrowserConnection extends Connection {
}
