package com.bralatro.javasource.jjt.visitor;

import com.bralatro.javasource.jjt.syntaxtree.NodeToken;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;

/**
 * Prints the parse tree from the given node, reproducing the input
 * Java source exactly. The output PrintWriter is by default
 * auto-flushed so that tree nodes are printed as they are visited.
 * If a PrintWriter is passed in, it is expected to be auto-flushed.
 * Methods are provided to flush the Writer, reset the position,
 * set the printing of specials (comments), and the x-th token
 * from which printing should start (those coming before are ignored).
 *
 * Remember to flush the Writer at the end.
 */

public class TreeDumper extends DepthFirstVisitor {
  protected PrintWriter out;
  private int curLine = 1;
  private int curColumn = 1;
  private boolean startAtNextToken = false;
  private boolean printSpecials = true;

  public TreeDumper() {
    out = new PrintWriter(System.out, true);
  }

  public TreeDumper(Writer o) {
    out = new PrintWriter(o, true);
  }

  public TreeDumper(OutputStream o) {
    out = new PrintWriter(o, true);
  }

  public void flushWriter() {
    out.flush();
  }

  public void printSpecials(boolean enabled) {
    printSpecials = enabled;
  }

  public void startAtNextToken() {
    // Wait until visiting the next token to start printing
    startAtNextToken = true;
  }

  public void resetPosition() {
    // Reset the position (line and column) of the tree printer
    curColumn = 1;
    curLine = 1;
  }

  /**
   * Intercept the visit of a NodeToken, printing the token and any
   * specials prepending it.
   */
  public void visit(NodeToken n) {
    // Tokens without a source position (-1) are printed in place, with no alignment and without
    // their specials.
    if (n.beginLine == -1 || n.beginColumn == -1) {
      printToken(n.tokenImage);
      return;
    }
    if (printSpecials && n.numSpecials() > 0) {
      // Specials come before their token in the source, so they are placed at their own positions
      // first.
      for (final Enumeration e = n.specialTokens.elements(); e.hasMoreElements();) {
        final NodeToken s = (NodeToken) e.nextElement();
        visit(s);
      }
    }
    // Printing resumes at this token's line, column 1, so the skipped lines are not emitted as
    // blank lines.
    if (startAtNextToken) {
      curLine = n.beginLine;
      curColumn = 1;
      startAtNextToken = false;
      if (n.beginColumn < curColumn)
        out.println();
    }
    // Tokens must arrive in source order. For example, after "foo" is printed at line 3, column 5,
    // curColumn is 8, so a token at line 3, column 6 throws.
    if (n.beginLine < curLine) {
      throw new IllegalStateException("at token \"" + n.tokenImage +
              "\", n.beginLine = " + Integer.toString(n.beginLine) +
              ", curLine = " + Integer.toString(curLine));
    }
    else if (n.beginLine == curLine && n.beginColumn < curColumn) {
      throw new IllegalStateException("at token \"" + n.tokenImage +
              "\", n.beginColumn = " +
              Integer.toString(n.beginColumn) +
              ", curColumn = " + Integer.toString(curColumn));
    } if (curLine < n.beginLine) {
      curColumn = 1;
      while (curLine < n.beginLine) {
        out.println();
        curLine++;
      }
    }
    // Pads with spaces up to the token's column, counting one column per character.
    while (curColumn < n.beginColumn) {
      out.print(" ");
      curColumn++;
    }
    printToken(n.tokenImage);
  }

  // Print token preserving column and line
  private void printToken(String s) {
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) == '\n') {
        curLine++;
        curColumn = 1;
      }
      else
        curColumn++;
      out.print(s.charAt(i));
    }

    // Flushing after every token makes the output appear as nodes are visited.
    out.flush();
  }

}
