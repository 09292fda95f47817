package com.tornenia.io;

/**
 * Offers one static String-to-String encode. The private constructor blocks instances and final
 * blocks subclasses.
 */
public final class URLEncoder {

  private URLEncoder() {
  }

  public static String encode(String str) {
    throw new RuntimeException();
  }
}
