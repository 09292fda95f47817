/*
 * Declares the client side of an ObexConnection: connect, set an int operation, send the request
 * and read an int response code.
 */
package com.tornenia.io;

import java.io.IOException;

public interface ClientObexConnection extends ObexConnection {

  void connect() throws IOException;
  void setOperation(int request);
  void sendRequest() throws IOException;
  int getResponseCode();
}
