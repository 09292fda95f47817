/*
 * Declares a GCF connection with connect and getOffLineCause, plus a set of int codes.
 */
package com.tornenia.io;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface PhoneConnection extends Connection {

  void connect() throws IOException;
  int getOffLineCause() throws IOException;
  /**
   * Interface fields are implicitly public static final. Values 7 to 9 have no name between
   * FORMAT_ERROR at 6 and ERROR at 10.
   */
  int BEFORE_CALLING = 0;
  int NORMAL = 1;
  int CANCEL_BY_MYSELF = 2;
  int LINE_ENGAGED = 3;
  int OFF_LINE = 4;
  int OUT_OF_SERVICE = 5;
  int FORMAT_ERROR = 6;
  int ERROR = 10;
}
