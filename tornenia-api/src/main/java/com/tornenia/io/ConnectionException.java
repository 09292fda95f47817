/*
 * Declares an IOException subtype carrying an int status, so any handler that catches IOException
 * also catches it.
 */
package com.tornenia.io;

import java.io.IOException;

public class ConnectionException extends IOException {
  
  public ConnectionException() {
    throw new RuntimeException();
  }
  
  public ConnectionException(int status) {
    throw new RuntimeException();
  }
  
  public ConnectionException(int status, String description) {
    throw new RuntimeException();
  }

  public int getStatus() {
    throw new RuntimeException();
  }

  // タイムアウト.
  public static final int TIMEOUT = 0x07;

  // 未定義
  public static final int UNDEFINED = 0x00;

  // コネクションの状態が不正である.
  public static final int ILLEGAL_STATE = 0x01;

  // リソースビジー
  public static final int RESOURCE_BUSY = 0x03;

  // ユーザによる中断
  public static final int USER_ABORT = 0x08;

  // OBEXエラー
  public static final int OBEX_ERROR = 0x0C;

  /**
   * STATUS_FIRST and STATUS_LAST bound 0x00 to 0x20, and every named code above lies inside that
   * range. The values are sparse: 0x02 and 0x04 to 0x06 have no name.
   */
  public static final int STATUS_FIRST = 0x00;

  public static final int STATUS_LAST = 0x20;
}
