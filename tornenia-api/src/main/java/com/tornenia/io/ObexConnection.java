package com.tornenia.io;

import javax.microedition.io.Connection;

/**
 * An OBEX (IrDA) connection, client side ({@link ClientObexConnection}) or server side
 * ({@link ServerObexConnection}).
 */
public interface ObexConnection extends Connection {
}
