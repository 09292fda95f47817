/*
 * Checked exception with optional message, passed straight to Exception.
 */
package com.solviza.coreserv.fileutil;

public class InvalidFileSizeException extends Exception {
  public InvalidFileSizeException() {
    super();
  }

  public InvalidFileSizeException(String msg) {
    super(msg);
  } 

  
}
