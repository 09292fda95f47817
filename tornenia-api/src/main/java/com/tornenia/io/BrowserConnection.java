/*
 * Declares a Generic Connection Framework connection whose one added call, connect, may throw
 * IOException.
 */
package com.tornenia.io;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface BrowserConnection extends Connection {

  void connect() throws IOException;
}
