/*
 * Declares the server side of an ObexConnection: accept, receive a request, read its int operation
 * and send an int response code.
 */
package com.tornenia.io;

import java.io.IOException;

public interface ServerObexConnection extends ObexConnection {
    
  void accept() throws IOException;
  void receiveRequest() throws IOException;
  int getOperation();
  void sendResponse(int code) throws IOException;
}
