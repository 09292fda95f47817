/*
 * Unchecked exception with an optional message; package-private, so only code in this visitor
 * package can create or throw it.
 */
package com.bralatro.javasource.jjt.visitor;

/**
 * Runtime exception thrown by TreeFormatter.
 */

@SuppressWarnings("serial")
class TreeFormatterException extends RuntimeException {

  TreeFormatterException() {
  }

  TreeFormatterException(final String s) {
    super(s);
  }

}
