package danger.ui;

import danger.text.span.Spannable;
import danger.util.TextBuffer;
import danger.util.TextBufferLike;

/**
 * LogTextBox provides a <code>TextBuffer</code>-backed TextBox.
 * It also can have a limit set on the amount of text it holds.  By default, there is no limit.
 * The limit is set when the item is created, or by using {@link #setLimit setLimit(int)}.  If text is
 * added past the limit the LogTextBox will delete leading text until the limit is met.
 *
 * Note that the limit is not exact - the remaining text will always start after a newline
 * (\r or \n).
 *
 */
public
class LogTextBox extends LinkTextBox implements Spannable
{
   /**
    * A value of 0 or less means no limit. The constructors default to -1.
    */
   private int mLimit;

   /** Set the text limit using <code>setLimit(int)</code>.
    * @see #getLimit
    */
   public void
   setLimit(int inLimit)
   { mLimit = inLimit; onTextChanged(0, 0, 0); }

   /** Returns the text limit.
    * @see #setLimit
    */
   public int
   getLimit()
   { return mLimit; }

   /**
    * Convenience method for setting the text
    * @see LogTextBox#setText(CharSequence)
    */
   public void
   setText(String inString)
   { setText((CharSequence)inString); }

   /** Sets the value of text that will be displayed in the TextBox.
    * <p>
    * Important: this class calls clear() and append(CharSequence) within
    * a synchronized block to avoid the "flashing text" phenomenon.
    * <p>
    * If the limit is less than the length of the text, some number of
    * chars at the beginning of the text will be removed.
    * <p>
    * All current text is deleted.
    * @see #append(CharSequence)
    * @see #clear
    */
   public void
   setText(CharSequence inCS)
   {
      // Locks the same object as append and afterTextChanged, so clear-then-append happens as one
      // step to other holders of the lock.
      synchronized (getContents())
      {
         clear();
         append(inCS);
      }
   }

   /** Deletes all text and scrolls back to the top.
    * @see #append(CharSequence)
    * @see #setText
    */
   public void
   clear()
   {
      ((TextBufferLike)getContents()).clear();
      setVerticalScroll(0);
   }
   
   /**
    * Appends the specified CharSequence to the end of this text view; equivalent to
    * calling setInsertionPoint(length()) and then calling insert(CharSequence).  If
    * the limit is exceeded, some number of chars at the beginning of the text will
    * be removed.
    * @see LogTextBox#setText
    * @see LogTextBox#clear
    */
   public void
   append(CharSequence inCS)
   {
      synchronized(getContents())
      {
	 TextBufferLike text = (TextBufferLike)getContents();
	 
	 // Inserts at the end regardless of where the caret was.
	 text.setInsertionPoint(text.length());

	 text.insert(inCS);
      }
   }

   /**
    * This is identical to Spanned.setSpan; included as a convenience
    * @see danger.text.span.Spannable#setSpan
    * @see danger.text.span.Spanned#removeSpan
    */
   public void
   setSpan(Object inStyleObject, int inStart, int inEnd, int inPrecedence)
   { 
      ((Spannable)getContents()).setSpan(inStyleObject, inStart, inEnd, inPrecedence);
   }
   
   /**
    * This is identical to Spanned.removeSpan; included as a convenience
    * @see danger.text.span.Spannable#setSpan
    * @see danger.text.span.Spanned#removeSpan
    */
   public void
   removeSpan(Object inStyleObject)
   { 
      ((Spannable)getContents()).removeSpan(inStyleObject);
   }
   
   // Overriding this method in order to remove characters that exceed the current limit.
   public void
   afterTextChanged()
   {
      if (mLimit > 0)
      {
	 synchronized(getContents())
	 {
	    int len = length();
	    
	    if(len > mLimit)
	    {
	       // Remove leading text up to the end of the line the limit falls in.
	       final int oldv = getVerticalScroll();
	       final int oldht = getTextHeight();
   
	       // skip starts at the excess and moves right until the character before it is a newline,
	       // so the kept text begins a line. For example, limit 10 and length 15 start skip at 5;
	       // a '\n' at index 7 stops it at 8. With no newline, skip reaches len and all text goes.
	       // Because len > mLimit > 0, skip is at least 1 and charAt(skip-1) stays in range.
	       int skip = len - mLimit;
	       while(skip < len)
	       {
		  char c = charAt(skip-1);
		  if ((c == '\r') || (c == '\n'))
		     break;
		  ++skip;
	       }

	       TextBufferLike text = (TextBufferLike)getContents();
	
	       text.setInsertionPoint(skip);
	       text.delete(skip);
	       // The scroll shifts by the change in text height so visible lines stay put. For
	       // example, old scroll 100 with height 300 -> 240 gives 40.
	       int v = oldv + (getTextHeight() - oldht);
	       // this is needed to handle the case where very little text exists.
	       // The user can scroll to the bottom of TextBox, but still only see a small
	       // portion.  In this case, as long as the screen displays all the text
	       // it's preferable to see it all.
	       if (v < 0)
		  setVerticalScroll(0);
	       else
		  setVerticalScroll(v);
	    }
	 }
      }
      // Runs after trimming, so the base class sees the shortened text.
      super.afterTextChanged();
   }
   

   /**
    * Constructs a new empty text TextBox with no limit.
    * @see #LogTextBox(int)
    */
   public
   LogTextBox()
   { this(null, -1, new TextBuffer()); }

   /**
    * Constructs a new text TextBox with the specified text.
    * The text limit is set to -1: no limit.
    */
   public
   LogTextBox(String inString)
   { this(inString, -1, new TextBuffer()); }

   /**
    * Constructs a new empty text TextBox with the specified limit. 
    */
   public
   LogTextBox(int inLimit)
   { this(null, inLimit, new TextBuffer()); }

   /**
    * Constructs a new text TextBox with the specified
    * limit and backing buffer.
    */
   public
   LogTextBox(String inString, int inLimit, TextBuffer inBuffer)
   { 
      super(null, inBuffer, Font.findSystemFont(), 14, 20);
      mLimit = inLimit;
      if (inString != null)
         append(inString);
   }
}
