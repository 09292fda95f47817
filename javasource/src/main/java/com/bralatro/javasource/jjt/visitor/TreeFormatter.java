/*
 * visit runs once per token in tree order and rewrites each token's begin and end positions
 * through place. The layout lives in cursor state kept across calls: line, column, indent, paren
 * depth and previous token. Nothing resets that state, so one instance formats one token stream
 * from its start.
 */
package com.bralatro.javasource.jjt.visitor;

import com.bralatro.javasource.jjt.syntaxtree.NodeToken;

import java.util.Enumeration;

/**
 * Gives every token of a tree a new line and column, so TreeDumper can print a tree whose nodes
 * come from several parsed files. The layout is decided per token: a line break after "{", "}"
 * and a ";" outside parentheses, one indent level per open brace, a space between tokens except
 * around ".", inside brackets and before ",", ";" or an argument list. Comments (special tokens)
 * keep their text and get lines of their own. JTB's generated formatter adds no layout at all.
 */
public class TreeFormatter extends DepthFirstVisitor {
   /**
    * Columns added per open brace, 4 with the no-argument constructor.
    */
   private int indentAmt;
   private int curLine = 1;
   private int curColumn = 1;
   private int curIndent = 0;
   private int parenDepth = 0;
   /**
    * Image of the last placed code token. It is null at the start and after a comment, which skips
    * the spacing and line-break choice for the next token.
    */
   private String previous;

   public TreeFormatter() { this(4); }

   public TreeFormatter(int indentAmt) {
      this.indentAmt = indentAmt;
   }

   public void visit(NodeToken n) {
      String image = n.tokenImage;
      // A closing brace drops the indent before it is placed, so it lines up with the line that
      // opened its block. The check keeps an unmatched "}" from driving the indent negative.
      if ("}".equals(image) && curIndent >= indentAmt)
         curIndent -= indentAmt;
      if (n.numSpecials() > 0) {
         for (Enumeration e = n.specialTokens.elements(); e.hasMoreElements();) {
            NodeToken special = (NodeToken) e.nextElement();
            if (previous != null)
               newLine();
            place(special);
            // Code after a comment starts a new line. A line comment whose text ends in "\n" has
            // already left the column at 1, so no second break is added.
            if (curColumn > 1)
               newLine();
            previous = null;
         }
      }
      if (previous != null) {
         // A "}" always starts its own line, even right after "{", so an empty block spans two
         // lines.
         if (lineBreakAfter(previous) || "}".equals(image))
            newLine();
         else if (spaceBetween(previous, image))
            curColumn++;
      }
      // Lifts a token at the start of a line to the indent: with indent 4, a column left at 1 by a
      // line comment becomes 5.
      if (curColumn <= curIndent)
         curColumn = curIndent + 1;
      place(n);
      // "{" raises the indent only after it is placed, so the brace stays at the outer level and
      // what follows is indented.
      if ("{".equals(image))
         curIndent += indentAmt;
      else if ("(".equals(image))
         parenDepth++;
      else if (")".equals(image) && parenDepth > 0)
         parenDepth--;
      previous = image;
   }

   private boolean lineBreakAfter(String token) {
      // A ";" inside parentheses, as in a for header, does not break the line, because parenDepth
      // is then above 0.
      return "{".equals(token) || "}".equals(token) || (";".equals(token) && parenDepth == 0);
   }

   private void newLine() {
      curLine++;
      curColumn = curIndent + 1;
   }

   private static boolean spaceBetween(String left, String right) {
      // An empty right token gets no space, and nothing that follows "(", "[", ".", "!" or "~"
      // gets a space.
      if (right.length() == 0 || left.equals("(") || left.equals("[") || left.equals(".")
            || left.equals("!") || left.equals("~"))
         return false;
      if (right.equals(")") || right.equals("]") || right.equals(";") || right.equals(",")
            || right.equals(".") || right.equals("["))
         return false;
      boolean leftWord = Character.isJavaIdentifierPart(left.charAt(left.length() - 1))
            || left.equals(")") || left.equals("]");
      // "(" after a word is a call and sticks to it, as in foo(x). After if or return, or after an
      // operator such as "=", it gets a space.
      if (right.equals("("))
         return !leftWord || isKeyword(left);
      // "++" and "--" stick to a preceding word as postfix, as in i++, but get a space after an
      // operator, as in "= ++".
      if (right.equals("++") || right.equals("--"))
         return !leftWord;
      return true;
   }

   private static boolean isKeyword(String s) {
      return s.equals("if") || s.equals("for") || s.equals("while") || s.equals("switch")
            || s.equals("catch") || s.equals("synchronized") || s.equals("return");
   }

   /** Sets the token's position and moves past its text, counting its line breaks. */
   private void place(NodeToken n) {
      n.beginLine = curLine;
      n.beginColumn = curColumn;
      String image = n.tokenImage;
      // Counts the line breaks inside multi-line images such as block comments; each '\n' moves to
      // the next line at column 1.
      for (int i = 0; i < image.length(); i++) {
         if (image.charAt(i) == '\n') {
            curLine++;
            curColumn = 1;
         }
         else
            curColumn++;
      }
      n.endLine = curLine;
      // The end column is one past the last character: "abc" placed at column 5 gets begin 5 and
      // end 8.
      n.endColumn = curColumn;
   }
}
