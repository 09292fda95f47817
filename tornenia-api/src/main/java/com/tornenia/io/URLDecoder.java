package com.tornenia.io;

/**
 * Offers one static String-to-String decode. The private constructor blocks instances and final
 * blocks subclasses.
 */
public final class URLDecoder {

  private URLDecoder() {
  }

  public static String decode(String str) {
    throw new RuntimeException();
  }
}
