/*
 * Checked exception with optional message, passed straight to Exception.
 */
package com.solviza.coreserv.fileutil;

public class InvalidFileTypeException extends Exception {
  public InvalidFileTypeException() {
    super();
  }

  public InvalidFileTypeException(String msg) {
    super(msg);
  } 

  
}
