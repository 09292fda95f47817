package com.ixvano.system;

import java.util.Vector;

/**
 * Extends the raw Vector type, hence the unchecked suppressions on the methods that add elements.
 * Vector's own methods are synchronized.
 */
class TokenizedVector extends Vector {

  /**
   * Adds a character string element at the specified index.
   *
   * @param element Character string to be added
   * @param index Element index
   */
  @SuppressWarnings("unchecked")
  void addStringElement(String element, int index) {
  }

  /**
   * Sets an array of character strings.
   *
   * @param strings Character string array
   * @param startIndex Index of the start position
   */
  @SuppressWarnings("unchecked")
  void setArray(String[] strings, int startIndex) {
  }

  /**
   * Returns an address character string built from the elements.
   *
   * @param index index of the starting position
   * @return Address character string.
   */
  String toAddressString(int index) {
    return null;
  }

  /**
   * Sets a specified character string.
   *
   * @param tokenString Character string set to be added
   */
  @SuppressWarnings("unchecked")
  void setTokenString(String tokenString) {
  }

  /**
   * Designates maxSize.
   * @param maxSize Maximum size
   */
  TokenizedVector(String tokenString, int maxSize) {
  }

  /**
   * Designates maxSize.
   * @param maxSize Maximum size
   */
  TokenizedVector(int maxSize) {
  }

  /**
   * Defaults to 0. Both constructors take a maxSize, and MailDraft, MessageDraft and MessageSent
   * all pass 50.
   */
  private int maxSize = 0;
}
