/*
 * Declares a GCF connection that reports whether an int kind is supported and offers capture.
 */
package com.tornenia.io;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface OpticalDeviceConnection extends Connection {

  /**
   * IllegalArgumentException is unchecked, so this throws clause does not force callers to catch
   * it.
   */
  boolean isSupported(int kind) throws IllegalArgumentException;
  void capture() throws IOException;
}
