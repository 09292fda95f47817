package com.lanretix.io;

import javax.microedition.io.Connection;

/**
 * Connection that places a voice call ({@code phoneto:} scheme).
 */
public interface PhoneConnection extends Connection {
}
