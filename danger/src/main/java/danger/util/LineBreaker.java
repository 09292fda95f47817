package danger.util;

import danger.text.span.CharacterSpan;
import danger.text.span.ParagraphSpan;
import danger.text.span.Spanned;
import danger.ui.Font;

import java.util.Vector;

/**
 * A LineBreaker is an object that holds a CharSequence and breaks it into
 * lines to fit a particular width for a particular font.
 *
 * A LineBreaker will break on
 *   - linebreak characters (newlines and carriage returns)
 *   - words as separated by spaces (u0020)
 *   - hyphenated words (breaks following hyphens or slashes)
 *   - when absolutely required (breaks in words a little before the end of
 *     the last character that will fit)
 * The catchall for "absolutely required" will always make progress through the
 * text.
 *
 * The main interface is one of positioning, then retrieval.  You position
 * a LineBreaker with either a text offset, or by asking it to proceed
 * from the last given break.  You then ask it for a set of characteristics
 * about that line, such as its width, its visible length, and how it ended.
 * You may ask for as many characteristics as you need (which are just
 * methods), and you may do it in any order.
 *
 * The hyphen break character can be replaced with setHyphenChar().
 *
 * Tabs are by default assumed to be of a constant size (specify which size),
 * but can be used as rulers via the ParagraphSpan family of CharSequences.
 *
 * A CharacterSpan indicates that a series of characters ought to be measured
 * in a different font or other modification than the rest of the sequence
 * (presumably, the base font).
 */
public class LineBreaker
{
  // A bitmask of line break characters
  final private static byte[] sLineBreaks = BitUtils.newBitVector(14);
  static { BitUtils.set(sLineBreaks, 13, true); BitUtils.set(sLineBreaks, 10, true); }
  /**
   * Each vector is sized one past the highest character it sets, e.g. '/' is 47, so 48 for the
   * hyphen breaks.
   */
  final private static byte[] sWordBreaks = BitUtils.newBitVector(33);
  static { BitUtils.set(sWordBreaks, 32, true); }
  final private static byte[] sTabs = BitUtils.newBitVector(10);
  static { BitUtils.set(sTabs, 9, true); }
  final private static byte[] sStandardHyphenBreaks = BitUtils.newBitVector(48);
  static { BitUtils.set(sStandardHyphenBreaks, '-', true); BitUtils.set(sStandardHyphenBreaks, '/', true); }
  final private static byte[] sNoBreakBefore = BitUtils.newBitVector(8251);
  static { BitUtils.set(sNoBreakBefore, '.', true); BitUtils.set(sNoBreakBefore, ',', true); BitUtils.set(sNoBreakBefore, '!', true); BitUtils.set(sNoBreakBefore, '?', true); BitUtils.set(sNoBreakBefore, ':', true); BitUtils.set(sNoBreakBefore, ';', true); BitUtils.set(sNoBreakBefore, '%', true); BitUtils.set(sNoBreakBefore, ')', true); BitUtils.set(sNoBreakBefore, '}', true); BitUtils.set(sNoBreakBefore, ']', true); BitUtils.set(sNoBreakBefore, '>', true); BitUtils.set(sNoBreakBefore, '\u00BB', true); BitUtils.set(sNoBreakBefore, '\u203A', true); }
  final private static byte[] sNoBreakAfter = BitUtils.newBitVector(8250);
  static { BitUtils.set(sNoBreakAfter, '(', true); BitUtils.set(sNoBreakAfter, '{', true); BitUtils.set(sNoBreakAfter, '[', true); BitUtils.set(sNoBreakAfter, '<', true); BitUtils.set(sNoBreakAfter, '\u00AB', true); BitUtils.set(sNoBreakAfter, '\u2039', true); }
  final private static byte[] sNoBreakAround = BitUtils.newBitVector(8223);
  static { BitUtils.set(sNoBreakAround, '"', true); BitUtils.set(sNoBreakAround, '\'', true); BitUtils.set(sNoBreakAround, '\u2018', true); BitUtils.set(sNoBreakAround, '\u2019', true); BitUtils.set(sNoBreakAround, '\u201A', true); BitUtils.set(sNoBreakAround, '\u201C', true); BitUtils.set(sNoBreakAround, '\u201D', true); BitUtils.set(sNoBreakAround, '\u201E', true); }


  /**
   * Splits a run of text into the lines it would be broken into.
   * @param string The character sequence to break into lines
   * @param inFont The font to use to do the breaking
   * @param inWidth The maximum width to allow to accumulate before breaking
   *                off a line
   * @return The lines of the text, in order
   */
  public static CharSequence[] breakSequence(CharSequence string, Font inFont, int inWidth)
  {
    LineBreaker lb = new LineBreaker(string, inFont, inWidth);

    int oldoff = 0;
    final int length = string.length();
    Vector vector = new Vector();
    // Ends because each nextLineBreak call returns an offset past oldoff. An empty sequence gives
    // an empty array.
    while (oldoff < length)
      {
	int newoff = lb.nextLineBreak(oldoff);
	vector.addElement(string.subSequence(oldoff, newoff));
	oldoff = newoff;
      }
    int numLines = vector.size();
    CharSequence[] result = new CharSequence[numLines];
    for (int index = 0; index < numLines; index++)
      {
	result[index] = (CharSequence) vector.elementAt(index);
      }
    return result;
  }

  public static int countLines(CharSequence string, Font inFont, int inWidth)
  {
    LineBreaker lb = new LineBreaker(string, inFont, inWidth);
    int oldoff = 0;
    int numLines = 0;
    final int length = string.length();

    // Same loop as breakSequence, but it only counts. Zero-length text gives 0.
    while (oldoff < length)
      {
	numLines++;
	int newoff = lb.nextLineBreak(oldoff);
	oldoff = newoff;
      }
    return numLines;
  }
  private final void constructorCommon(Font inFont, int inWidthInPixels, int inOffset)
  {
    mWidth = inWidthInPixels;
    // The offset argument is ignored; positioning happens through nextLineBreak.
    mTextOffset = 0; // don't start at inOffset
    mTextLength = mText.length();
    mFont = inFont;

    mArguments = new LineBreakerArguments();
    mArguments.mWordBreakCharacters = sWordBreaks;
    mArguments.mHyphenBreakCharacters = sStandardHyphenBreaks;
    mArguments.mLineBreakCharacters = sLineBreaks;
    mArguments.mTabCharacters = sTabs;
    mArguments.mNoBreakBeforeCharacters = sNoBreakBefore;
    mArguments.mNoBreakAfterCharacters = sNoBreakAfter;
    mArguments.mNoBreakAroundCharacters = sNoBreakAround;

    // Records the concrete text type once so findLineBreak can choose the matching measurement
    // path.
    checkType();
  }

  private final void checkType()
  {
    mSpanned = mTextBuffer = mString = mStringWrapper = false;
    if (mText instanceof Spanned)
      {
	mSpanned = true;
      }
    if (mText instanceof TextBuffer)
      {
	mTextBuffer = true;
      }
    if (mText instanceof String)
      {
	mString = true;
      }
    if (mText instanceof StringWrapper)
      {
	mStringWrapper = true;
      }
  }

  /**
   * @param inText The new TextBuffer
   */
  public void setText(TextBuffer inText)
  {
    mText = inText;
    mRulers = null;
    mRulerStart = -1;
    mRulerEnd = -1;
    mTextLength = mText.length();
    mTextOffset = 0;
    mThisParagraphStart = 0;
    mNextParagraphStart = 0;
    mSpans = null;
    mSpanEnd = -1;
    mSpanStart = -1;
    checkType();
  }

  /**
   * @param inText The new String
   */
  public void setText(String inText)
  {
    mText = inText;
    mRulers = null;
    mRulerStart = -1;
    mRulerEnd = -1;
    mTextLength = mText.length();
    mTextOffset = 0;
    mThisParagraphStart = 0;
    mNextParagraphStart = 0;
    mSpans = null;
    mSpanEnd = -1;
    mSpanStart = -1;
    checkType();
  }

  /**
   * @param inText The new CharSequence
   */
  public void setText(CharSequence inText)
  {
    mText = inText;
    mRulers = null;
    mRulerStart = -1;
    mRulerEnd = -1;
    mTextLength = mText.length();
    mTextOffset = 0;
    mThisParagraphStart = 0;
    mNextParagraphStart = 0;
    mSpans = null;
    mSpanEnd = -1;
    mSpanStart = -1;
    checkType();
  }

  /**
   * Set the Tab increment used when there are no rulers.
   * @param increment The new increment value (in pixels)
   */
  public void setTabIncrement(int increment)
  {
    mTabIncrement = increment;
  }

  /**
   * Set the paragraph distance handed to the paragraph rulers when choosing
   * margins.  Each line found adds the font height to it.
   * @param distance The paragraph distance in pixels
   */
  public void setParagraphDistance(int distance)
  {
    mParagraphDistance = distance;
  }

  /**
   * Find the next line breakpoint from the given text offset given the desired
   * width desired, and minimum width available
   * @param inOffset The offset to start searching at, or -1 to continue from
   *                 the last break
   * @param waste The minimum width you'd like to reserve on the line
   * @return The offset of the next line break
   */
  public int nextLineBreak(int inOffset, int waste)
  {
    if (inOffset != -1)
      {
	// The paragraph start is looked up again only when the caller jumps to an offset other than
	// where the last break ended.
	if (inOffset != mTextOffset)
	  {
	    findParagraphStart(inOffset); // finds the start of the paragraph
	                                  // containing inOffset
	  }
	mTextOffset = inOffset;
      }
    // A hard line break in the previous call set mNextParagraphStart, so this line starts a new
    // paragraph; otherwise the paragraph start is unchanged.
    mThisParagraphStart = mNextParagraphStart;

    // Clamped so the width handed on is never less than zero: width 100 with waste 120 leaves 0.
    if (waste > mWidth)
      {
	waste = mWidth;
      }

    int next_break = findLineBreak(mText, mFont, mTextOffset, mTextLength, mWidth - waste, mArguments);
    mLineWidth =  mArguments.mWidthToBreak;
    mNumVisible = mArguments.mVisibleBeforeBreakpoint - mTextOffset;
    mTextOffset = next_break;
    // Accumulates one font height per line found; this total is what the paragraph rulers receive.
    mParagraphDistance += mFont.getAscent() + mFont.getDescent();
    return next_break;
  }


  /**
   * Same as nextLineBreak(int, int).
   */

  public int nextLineBreakString(int inOffset, int waste)
  {
    return nextLineBreak (inOffset, waste);
  }



  /**
   * Find the next line breakpoint from the given text offset
   * @param inOffset the text offset at which to start searching
   */
  public int nextLineBreak(int inOffset)
  {
    return nextLineBreak(inOffset, 0);
  }

  /**
   * Find the next line following the last found one
   */
  public int nextLineBreak()
  {
    return nextLineBreak(-1, 0);
  }

  private final void findParagraphStart(int where)
  {
    int new_where;
    CharSequence text = mText;
    byte[] breaks = sLineBreaks;
    if (text instanceof StringWrapper)
      {
	text = text.toString();
      }
    // Walks back to just after the previous line-break character, or to 0.
    for (new_where = where;
	 new_where > 0 && !BitUtils.get(breaks, text.charAt(new_where - 1));
	 new_where--)
      {
      }
    mNextParagraphStart = new_where;
  }

  /**
   * Finds the next line break for the given CharSequence.
   * @param text The CharSequence to check for breakpoints
   * @param f The font to measure against
   * @param start The offset in the CharSequence at which to start searching
   * @param end The offset at which to stop searching
   * @param wid_avail The width available to search within
   * @param args Arguments not needed anywhere else used for this breaking
   * @return The offset of the line break
   */
  private final int findLineBreak(CharSequence text,
				  Font f,
				  int start,
				  int end,
				  int wid_avail,
				  LineBreakerArguments args)
  {
    Object[] rulers;
    Spanned spanned_text = null;
    int span_end;
    boolean cando;
    int next_tab;
    int old_position, new_position;
    int indent, right_indent;

    // Every line starts flagged as having no tabs. The flag is cleared when a tab is met.
    mFlags = FLAG_NO_TABS;

    // set up the "rulers" needed to compute tabs, if there are any.
    if (mSpanned)
      {
	spanned_text = (Spanned) text;
	// Rulers are cached for the range [mRulerStart, mRulerEnd) and fetched again only when start
	// leaves it. Initial values of -1 force a fetch on first use.
	if (start < mRulerStart || start >= mRulerEnd)
	  {
	    mRulerStart = start;
	    mRulerEnd = spanned_text.nextSpanTransition(start,
							end,
							ParagraphSpan.PARAGRAPH_SPAN_TYPE);
	    mRulers = spanned_text.getSpansOverlapping(start,
						       mRulerEnd,
						       ParagraphSpan.PARAGRAPH_SPAN_TYPE);
	  }
      }
    else
      {
	mRulers = null;
      }
    rulers = mRulers;

    // Figure out the "margins"

    if (rulers != null)
      {
	// chooseLeftMargin(rulers, f, text, start, position, paragraph_distance)
	indent = ParagraphSpan.Set.chooseLeftMargin(rulers,
						    f,
						    text,
						    mThisParagraphStart,
						    start,
						    mParagraphDistance);
	// chooseRightMargin(rulers, f, text, start, position, paragraph_distance)
	right_indent = ParagraphSpan.Set.chooseRightMargin(rulers,
							   f,
							   text,
							   mThisParagraphStart,
							   start,
							   mParagraphDistance);
    
	// The right margin shrinks the available width. The left indent is the starting width, so it
	// also uses up available space.
	wid_avail -= right_indent;
      }
    else
      {
	indent = 0;
      }

    args.mBreakpoint = start;
    args.mWidthToBreak = indent;
    args.mLastExamined = start;
    args.mWidthToLast = indent;
    args.mNextNonSpace = start;
    args.mVisibleBeforeBreakpoint = start;
    args.mVisibleExamined = start;

    // Examine the text one character-span segment at a time.
    while (args.mLastExamined < end)
      {
	if (mSpanned)
	  {
	    // Character spans are cached in the same way, one segment at a time.
	    if (args.mLastExamined < mSpanStart || args.mLastExamined >= mSpanEnd)
	      {
		mSpanStart = args.mLastExamined;
		mSpanEnd = spanned_text.nextSpanTransition(args.mLastExamined, end, CharacterSpan.CHARACTER_SPAN_TYPE);
		mSpans = spanned_text.getSpansOverlapping(args.mLastExamined, mSpanEnd, CharacterSpan.CHARACTER_SPAN_TYPE);
	      }

	    span_end   = mSpanEnd;

	    if (span_end > end)
	      {
		span_end = end;
	      }

	  }
	else
	  {
	    span_end = end;
	    mSpans = null;
	  }

	if (mSpans == null)
	  {
	    // No character spans: measure with the base font only
	    if (mTextBuffer)
	      {
		// TextBuffer storage is read directly, with its gap, instead of through charAt.
		TextBuffer tb = (TextBuffer) text;
		cando = findLineBreakCandidateChars(f,
						    wid_avail,
						    tb.mStorage,
						    tb.mGapStart,
						    tb.mGapLength,
						    span_end,
						    args);
	      }
	    else
	      {
		if (mString)
		  {
		    cando = findLineBreakCandidateString(f,
							 wid_avail,
							 (String) text,
							 span_end,
							 args);
		  }
		else
		  {
		    if (mStringWrapper)
		      {
			cando = findLineBreakCandidateString(f,
							     wid_avail,
							     text.toString(),
							     span_end,
							     args);
		      }
		    else
		      {
			cando = findLineBreakCandidate(f,
						       wid_avail,
						       text,
						       span_end,
						       args);
		      }
		  }
	      }
	  }
	else
	  {
	    // Character spans present: let them measure the text
	    cando = CharacterSpan.Set.findLineBreakCandidate(f,
							     wid_avail,
							     text,
							     span_end,
							     args,
							     mSpans);
	    
	  }

	if (!cando)
	  {
	    // Reached break run
	    if (args.mBreakpoint != start)
	      {
		// A word break was recorded earlier, so break there. mNextNonSpace lies past any spaces
		// after the breakpoint, which puts those spaces on this line instead of starting the next
		// one.
		args.mBreakpoint = args.mNextNonSpace;
		return args.mBreakpoint; // we found a word break
	      }
	    else
	      {
		if (args.mLastExamined != start)
		  {
		    // No word break was found, so break at the last
		    // character that fit
		    mFlags |= FLAG_BAD_BREAK;
		    // Mid-word break at the last character that fit. It is flagged so callers can tell it
		    // from a word break.
		    args.mBreakpoint = args.mLastExamined;
		    args.mVisibleBeforeBreakpoint = args.mVisibleExamined;
		    args.mWidthToBreak = args.mWidthToLast;
		    return args.mBreakpoint;
		  }
		mFlags |= FLAG_BAD_BREAK;

		// Force the break
		old_position = start+1;
		new_position = old_position; // now the first char after the run

		if (mSpanned)
		  {
		    // extend the forced break past the end of any atomic
		    // span it would otherwise split
		    Spanned spanned = spanned_text;
		    int s = start;
		    int e = new_position;
		    // The AtomicSpan class is looked up once and kept in the static field.
		    Class c = atomicSpanClass;
		    if (c == null)
		      {
			c = classForName("[Ldanger.text.span.AtomicSpan;", false);
			atomicSpanClass = c;
		      }
		    // The forced break is pushed out to the end of any atomic span overlapping the first
		    // character, so such a span is never split across lines.
		    Object[] atom = spanned.getSpansOverlapping(s, e, c);
		    if (atom != null)
		      {
			for (int i = 0, n = atom.length; i < n; i++)
			  {
			    int span_position = spanned_text.getSpanEnd(atom[i]);

			    if (span_position > new_position)
			      {
				new_position = span_position;
			      }
			  }
		      }
		  }

		args.mBreakpoint = new_position;

		if (mSpans == null)
		  {
		    args.mWidthToBreak = indent + f.getAdvance(text, start, new_position - start);
		  }
		else
		  {
		    args.mWidthToBreak = indent + CharacterSpan.Set.getAdvance(f, text, start, new_position - start, mSpans);
		  }
		args.mVisibleBeforeBreakpoint = args.mBreakpoint;
		return args.mBreakpoint; // a forced break
	      }
	  }

	// Here we either:
	// (a) ran out of the current segment, or
	// (b) found a line break, or
	// (c) found a tab

	if (args.mLastExamined < end)
	  {
	    // See if it's a hard break
	    // The character where the break happened must be
	    // consumed, also
	    if (args.mWhy == 0) // line break
	      {
		// Reached line break
		args.mVisibleBeforeBreakpoint = args.mVisibleExamined;
		// The line-break character is consumed by this line but left out of the visible count. The
		// next paragraph starts right after it.
		args.mBreakpoint = args.mLastExamined + 1;
		args.mWidthToBreak = args.mWidthToLast;
		mNextParagraphStart = args.mBreakpoint;
		return args.mBreakpoint;
	      }

	    if (args.mWhy == 1) // tab
	      {
		mFlags &= (~ FLAG_NO_TABS);
		// Figure out the next tab width
		next_tab = args.mWidthToLast;
		if (rulers != null)
		  {
		    next_tab = ParagraphSpan.Set.chooseNextTab(rulers, next_tab, mTabIncrement);
		  }
		else
		  {
		    if (mTabIncrement != 0)
		      {
			// Rounds up to the next multiple of the increment. With increment 40, width 50 gives
			// 80, and width 80 gives 120. The tab always moves forward.
			next_tab = ((next_tab / mTabIncrement) + 1) * mTabIncrement;
		      }
		  }

		// With no increment, or no further ruler stop, the tab takes the width of one space
		// instead.
		if (next_tab <= args.mWidthToLast)
		  {
		    // hack for default
		    if (mSpans == null)
		      {
			next_tab = args.mWidthToLast + f.charWidth(' ');
		      }
		    else
		      {
			next_tab = args.mWidthToLast + CharacterSpan.Set.getAdvance(f, " ", 0, 1, mSpans);
		      }
		  }

		// The tab stop lies past the available width, so the line ends before the tab and the tab
		// begins the next line. A tab that starts the line is kept on it.
		if (next_tab > wid_avail && args.mLastExamined != start)
		  {
		    // only could reach tabstop from there
		    args.mVisibleBeforeBreakpoint = args.mVisibleExamined;
		    args.mWidthToBreak = args.mWidthToLast; // no tab because we can't get there
		    args.mBreakpoint = args.mLastExamined;
		    return args.mBreakpoint;
		  }
		else
		  {
		    // the tab took us up to the next tab stop...
		    // this is the same as setting the width of a tab to this much, and updating all four locations
		    // to the position just after the tab character, and then setting the breakpoint there
		    args.mBreakpoint = args.mLastExamined + 1;
		    args.mVisibleBeforeBreakpoint = args.mBreakpoint;
		    args.mVisibleExamined = args.mBreakpoint;
		    args.mNextNonSpace = args.mBreakpoint;
		    args.mWidthToBreak = next_tab;
		    args.mLastExamined = args.mBreakpoint;
		    args.mWidthToLast = args.mWidthToBreak; // try next block....
		  }
	      }
	  }
      }

    // Ran to end of string. Return result.

    args.mVisibleBeforeBreakpoint = args.mVisibleExamined;
    args.mBreakpoint = args.mLastExamined;
    args.mWidthToBreak = args.mWidthToLast;
    return args.mBreakpoint;
  }

  /**
   * Find line-breaks for a CharSequence.  This finds words and stops when a line break or
   * tab is hit.  All of these are left in the breakdata area.
   * @param f The font that specifies the widths
   * @param wid_avail The width available to display a line of characters in
   * @param text The character sequence to segment into words and breaks
   * @param end The end position in the CharSequence at which to stop trying
   *            to segment the data
   * @param args Data to be handed-over-and-back, rather than returned as a lot
   *             of separate data in a mask.
   * @return True if a line break, a tab, or the end was reached, and False
   *         if the available width was exceeded
   */
  public static boolean findLineBreakCandidate(Font f,
					       int wid_avail,
					       CharSequence text,
					       int end,
					       LineBreakerArguments args)
  {
    if (text instanceof String)
      {
	return findLineBreakCandidateString(f,
					    wid_avail,
					    (String) text,
					    end,
					    args);
      }
    else
      {
	if (text instanceof StringWrapper)
	  {
	    return findLineBreakCandidateString(f,
						wid_avail,
						text.toString(),
						end,
						args);
	  }
	else
	  {
	    if (text instanceof TextBuffer)
	      {
		TextBuffer tb = (TextBuffer) text;
		return findLineBreakCandidateChars(f,
						   wid_avail,
						   tb.mStorage,
						   tb.mGapStart,
						   tb.mGapLength,
						   end,
						   args);
	      }
	    else
	      {
		return findLineBreakCandidate1(f,
					       wid_avail,
					       text,
					       0,
					       0,
					       end,
					       args);
	      }
	  }
      }
  }

  // WARNING!  If you change this, you should change CharacterSpan's version,
  // also

  private final static boolean findLineBreakCandidateString(Font f,
							    int wid_avail,
							    String text,
							    int end,
							    LineBreakerArguments args)
  {
    return findLineBreakCandidate1(f,
				   wid_avail,
				   text,
				   0,
				   0,
				   end,
				   args);
  }

  private final static boolean findLineBreakCandidateChars(Font f,
							   int wid_avail,
							   char[] text,
							   int gap_start,
							   int gap_len,
							   int end,
							   LineBreakerArguments args)
  {
    return findLineBreakCandidate1(f,
				   wid_avail,
				   text,
				   gap_start,
				   gap_len,
				   end,
				   args);
  }

  private final static char charAt(Object text, int gap_start, int gap_len, int i)
  {
    // Gap-buffer lookup: indices at or past gap_start skip over the gap. With gap_start 5 and
    // gap_len 10, logical index 5 reads storage[15]. Callers that pass no gap use 0 and 0, so
    // nothing shifts.
    if (i >= gap_start)
      {
	i += gap_len;
      }

    if (text instanceof char[])
      {
	return ((char[]) text)[i];
      }
    else
      {
	return ((CharSequence) text).charAt(i);
      }
  }

  private final static boolean findLineBreakCandidate1(Font f,
						       int wid_avail,
						       Object text,
						       int gap_start,
						       int gap_len,
						       int end,
						       LineBreakerArguments args)
  {
    char c;
    boolean can_word_break;
    int hyphen_wid, x;
    // walk the text, looking for stuff to do
    while (args.mLastExamined < end)
      {

	c = charAt(text, gap_start, gap_len, args.mLastExamined);
	if (args.isLineBreak(c))
	  {
	    // We got a lineBreak set right now...hold it and move on
	    args.mWhy = 0; // line break
	    // Returns without consuming the line break, so findLineBreak decides how to account for
	    // it.
	    return true;
	  }
	if (args.isTab(c))
	  {
	    // Got a tab, hold it and move on
	    args.mWhy = 1; // tab
	    return true;
	  }
	// In a run of hyphen-break characters, only the last one is a break. "a--b" can break only
	// after the second hyphen.
	if (args.isHyphenBreak(c)
	    && (args.mLastExamined + 1 >= end
		|| !args.isHyphenBreak(charAt(text, gap_start, gap_len, args.mLastExamined + 1)))
	    )
	  {
	    // A hyphen not followed by another hyphen...see if it
	    // will fit in the free space
	    
	    hyphen_wid = f.charWidth(c);
	    if (args.mWidthToLast + hyphen_wid > wid_avail)
	      {
		// Sets mNextNonSpace to the first non-space at or after the last breakpoint, so the caller
		// can skip over the spaces that follow it.
		for (x = args.mBreakpoint;
		     x < end &&
		       args.isWordBreak(charAt(text, gap_start, gap_len, x));
		     x++)
		  {
		  }

		args.mNextNonSpace = x;
		return false; // we can't get there from here
	      }
	    
	    // we can get to it from here
	    
	    // commit hyphen
	    args.mWidthToLast += hyphen_wid;
	    args.mLastExamined += 1;
	    args.mWidthToBreak = args.mWidthToLast;
	    args.mBreakpoint = args.mLastExamined;
	    args.mVisibleBeforeBreakpoint = args.mLastExamined;
	    args.mVisibleExamined = args.mVisibleBeforeBreakpoint;
	  }
	else
	  {
	    // A space breaks only when no neighbouring punctuation forbids it. Otherwise it falls
	    // through and is measured as an ordinary, visible character.
	    if (args.isWordBreak(c))
	      {
		// Figure out if word breaking is okay or not in this case

		can_word_break = true;

		// See if the next character is a no break up next to
		// this character

		if (can_word_break && args.mLastExamined + 1 < end &&
		    args.noBreakBefore(charAt(text, gap_start, gap_len, args.mLastExamined + 1)))
		  {
		    can_word_break = false;
		  }

		// See if the previous character is a no break follow
		// to this character
		if (can_word_break && args.mLastExamined - 1 >= 0 &&
		    args.noBreakAfter(charAt(text, gap_start, gap_len, args.mLastExamined - 1)))
		  {
		    can_word_break = false;
		  }		

		// See if the next character is a no break around to
		// this character, and if the "ringed character" is
		// also no_break_before
		if (can_word_break && args.mLastExamined + 1 < end &&
		    args.noBreakAround(charAt(text, gap_start, gap_len, args.mLastExamined + 1)))
		  {
		    int j;
		    char cc;

		    for (j = args.mLastExamined + 2; j < end; j++)
		      {
			cc = charAt(text, gap_start, gap_len, j);
			if (args.noBreakAround(cc))
			  {
			    // consume
			  }
			else
			  {
			    if (args.noBreakBefore(cc))
			      {
				can_word_break = false;
			      }
			    else
			      {
				if (args.isWordBreak(cc))
				  {
				    can_word_break = false;
				  }
			      }
			    break;
			  }
		      }
		    if (j == end)
		      {
			can_word_break = false; // did not find any that were not bordering
		      }
		  }

		// See if the previous character is a
		// no break around to this character, and
		// if the "ringed character" is
		// also no_break_after

		if (can_word_break && args.mLastExamined - 1 >= 0
		    && args.noBreakAround(charAt(text, gap_start, gap_len, args.mLastExamined - 1)))
		  {
		    int j;
		    char cc;
		    for (j = args.mLastExamined - 2; j >= 0; j--)
		      {
			cc = charAt(text, gap_start, gap_len, j);
			if (args.noBreakAround(cc))
			  {
			    // consume
			  }
			else
			  {
			    if (args.noBreakAfter(cc))
			      {
				can_word_break = false;
			      }
			    else
			      {
				if (args.isWordBreak(cc))
				  {
				    can_word_break = false;
				  }
			      }
			    break;
			  }
		      }
		    if (j < 0)
		      {
			can_word_break = false; // did not find any that were not bordering
		      }
		  }
		
		if (can_word_break)
		  {
		    // charWidth determines the size of this space, so that stretched
		    // spaces just use the default space, since we cannot know what
		    // the split for that stretched space might be

		    int spaceWid = f.charWidth(c);
      		    // The breakpoint sits before the space, so the width to the break does not include
      		    // the space.
      		    args.mBreakpoint = args.mLastExamined;
      		    args.mWidthToBreak = args.mWidthToLast;
      		    if (args.mWidthToLast + spaceWid >
      			wid_avail)
      		      {
      			for (x = args.mBreakpoint; x < end && args.isWordBreak(charAt(text, gap_start, gap_len, x)); x++)
      			  {
      			  }
      			args.mNextNonSpace = x;
			args.mVisibleBeforeBreakpoint = args.mVisibleExamined;
			return false;
      		      }
      
      		    // Spaces advance mLastExamined but never mVisibleExamined, so trailing spaces are
      		    // not counted as visible characters.
      		    args.mVisibleBeforeBreakpoint = args.mVisibleExamined;
      		    args.mWidthToLast += spaceWid;
      		    args.mLastExamined += 1;
		    continue;
		  }
		
	      }

	    // OK, here we know we got a character that is not an
	    // ending character, so we just tack in until we run into
	    // a breaking character, a newline, a tab, or a word break
	    // that is okay, or a hyphen that is okay, or we overflow
	    // our space
	    
	    int char_wid = f.charWidth(c);
	    if (args.mWidthToLast + char_wid >
      		wid_avail)
	      {		
		// roll mNextNonSpace up to the next non-word break
		// Just wanted what it had been up to the breakpoint
		for (x = args.mBreakpoint;
		     x < end &&
		       args.isWordBreak(charAt(text, gap_start, gap_len, x));
		     x++)
		  {
		  }
		args.mNextNonSpace = x;
		return false; // we can't get there from here
	      }
	    args.mWidthToLast += char_wid;
	    args.mLastExamined += 1;
	    args.mVisibleExamined = args.mLastExamined;
	  }
      }
    
    // OK, if it fell through, just shove everything in

    for (x = args.mBreakpoint;
	 x < end &&
	   args.isWordBreak(charAt(text, gap_start, gap_len, x));
	 x++)
      {
      }
    
    args.mNextNonSpace = x;
    // mWhy 2 means only the current segment ran out. findLineBreak then continues with the next
    // character-span segment until end.
    args.mWhy = 2; // ran out of text
    return true; // got chunk
  }

  /**
   * @return The width of the segment just found by nextLineBreak()
   */
  public int lineWidth()
  {
    return mLineWidth;
  }

  /**
   * @return The offset of the beginning of the current paragraph (paragraphs
   *         are separated by line breaks, and more interesting Spans are
   *         ignored)
   */
  public int getLineParagraphStart()
  {
    return mThisParagraphStart;
  }

  /**
   * @return The offset of the beginning of the next paragraph
   */
  public int getNextParagraphStart()
  {
    return mNextParagraphStart;
  }

  /**
   * @return The number of characters actually put on the line with the last
   *         nextLineBreak() call, to be rendered or examined
   */
  public int getLineVisibleLength()
  {
    return mNumVisible;
  }

  /**
   * @return The bitmask setting some flags for that line
   */
  public int getLineFlags()
  {
    return mFlags;
  }

  /**
   * Replace the hyphen break characters with the single given character.
   */
  public void setHyphenChar(char c)
  {
    // The vector is sized to c+1 so that index c fits. This replaces the standard hyphen and
    // slash.
    mArguments.mHyphenBreakCharacters = BitUtils.newBitVector(c + 1);
    mArguments.mHyphenBreakCharacters = BitUtils.stretchSet(mArguments.mHyphenBreakCharacters, c, true);
  }

  /**
   * Get the next word run starting at the current text offset, including
   * its trailing whitespace or a terminating line break.  The word ends at
   * the first space or tab.  A line break is counted into the run and ends
   * it.
   * @param outWord A structure to place information to tell how long to
   *                make the run, if it has to be changed to fit.
   * @return A return code telling what terminated the word (0 = room,
   *                                                                 1 = newline,
   *                                                                -1 = end of data).
   */
  public int nextWord(WordRun outWord)
  {
    outWord.reset();
    // Returns -1 only when the offset is exactly at the end. nextWord reads from the current
    // offset and never moves it.
    if (mTextOffset == mTextLength)
      {
	return -1;
      }

    int i = mTextOffset;
    scan:
    for ( ; i < mTextLength; i++)
      {
	char c = mText.charAt(i);
	switch (c)
	  {
	  case ' ':
	  case '\t':
	    // everything after is whitespace
	    break scan;
	  case '\n':
	  case '\r':
	    {
	      // we ate it, you knew it was there
	      outWord.mNumChars += 1;
	      outWord.mWidth = outWord.mWidthWithoutWhiteSpace;
	      return 1;
	    }
	  default:
	    {
	      // Only a literal '-' is checked here, regardless of setHyphenChar.
	      if ('-' == c)
		{
		  outWord.mHasHyphen = true;
		}

	      int w = mFont.charWidth(c);
	      outWord.mWidthWithoutWhiteSpace += w;
	      outWord.mNumChars += 1;
	    }
	  }
      }
    // mWidthWithoutWhiteSpace stops at the word; mWidth adds the trailing spaces and tabs.
    outWord.mWidth = outWord.mWidthWithoutWhiteSpace;
    for ( ; i < mTextLength; i++)
      {
	char c = mText.charAt(i);
	switch (c)
	  {
	  case ' ':
	  case '\t':
	    {
	      int w = mFont.charWidth(c);
	      outWord.mWidth += w;
	      outWord.mNumChars += 1;
	    }
	    break;
	  case '\n':
	  case '\r':
	    {
	      // we ate it, you knew it was there
	      outWord.mNumChars += 1;
	      return 1;
	    }
	  default:
	    {
	      // A non-space character after the whitespace begins the next word and is not included.
	      return 0;
	    }
	  }
      }
    return 0;
  }


  /**
   * Pull what will fit in from the next word in a line of text
   * @param ioWord A WordRun structure that has been initialized by nextWord,
   *               whose contents will be altered to represent the word as
   *               broken
   * @param inWidth The width allocated for the word (usually the remaining width
   *                on the line)
   */
  public void breakWord(WordRun ioWord, int inWidth)
  {
    int newLen = -1;
    int total_width = 0;
    int char_width = 0;

    // newLen ends at the first character that no longer fits
    while (total_width + char_width < inWidth)
      {
	total_width += char_width;
	// Stops at the first character that no longer fits strictly inside inWidth. With 6-pixel
	// characters and inWidth 20, the loop ends at newLen 3, so three characters (18 pixels) are
	// kept. A character that would land exactly on inWidth is excluded.
	char_width = mFont.charWidth(mText.charAt(mTextOffset + ++newLen));
      }

    ioWord.mNumChars = newLen;
    if (ioWord.mHasHyphen)
      {
	int i = newLen;
	// Searches backward from newLen-1 down to index 2 and cuts just after the last '-'. A hyphen
	// at index 0 or 1 never becomes the cut point.
	while (--i > 1)
	  {
	    if ('-' == mText.charAt(mTextOffset + i))
	      {
		ioWord.mNumChars = i + 1;
		break;
	      }
	  }
      }
    newLen = 0;
    for (int i = 0; i < ioWord.mNumChars; i++)
      {
	newLen += mFont.charWidth(mText.charAt(mTextOffset + i));
      }
    ioWord.mWidth = newLen;
    ioWord.mWidthWithoutWhiteSpace = newLen;
  }

  // Looks up a class by name; unless wantArray is set, the named array
  // class is replaced by its component type
  
  static Class classForName(String className, boolean wantArray)
  {
    try
      {
	// The name of an array class resolves here; with wantArray false its component type is
	// returned. A missing class becomes NoClassDefFoundError.
	Class c = Class.forName(className);
	if (!wantArray)
	  {
	    c = c.getComponentType();
	  }
	return c;
      }
    catch (ClassNotFoundException e)
      {
	String message = e.getMessage();
	throw new NoClassDefFoundError(message);
      }
  }
  

  private final void initFields()
  {
    mThisParagraphStart = 0;
    mNextParagraphStart = 0;
    mNumVisible = 0;
    mTabIncrement = 0;
    mParagraphDistance = 0;
    mSpans = null;
    mSpanStart = -1;
    mSpanEnd = -1;
    mRulers = null;
    mRulerStart = -1;
    mRulerEnd = -1;
  }

  /**
   * Make a new LineBreaker that will use the given TextBuffer, Font, and
   * width to do its job.  The text starts at offset 0.
   * @param inText The TextBuffer to piece through looking for line breaks
   * @param inFont The Font to use to render it (or simulate rendering it)
   * @param inWidthInPixels The width available in which to render the Font
   */
  public LineBreaker(TextBuffer inText, Font inFont, int inWidthInPixels)
  {
    initFields();
    mText = inText;
    constructorCommon(inFont, inWidthInPixels, 0);
  }

  /**
   * Make a new LineBreaker that will use the given TextBuffer, Font, and
   * width to do its job.  The text starts at offset 0.
   * @param inText The TextBuffer to piece through looking for line breaks
   * @param inFont The Font to use to render it (or simulate rendering it)
   * @param inWidthInPixels The width available in which to render the Font
   * @param inOffset Ignored; the text starts at offset 0
   */
  public LineBreaker(TextBuffer inText, Font inFont, int inWidthInPixels, int inOffset)
  {
    initFields();
    mText = inText;
    constructorCommon(inFont, inWidthInPixels, inOffset);
  }

  /**
   * Make a new LineBreaker that will use the given String, Font, and
   * width to do its job.  The text starts at offset 0.
   * @param inText The String to piece through looking for line breaks
   * @param inFont The Font to use to render it (or simulate rendering it)
   * @param inWidthInPixels The width available in which to render the Font
   */
  public LineBreaker(String inText, Font inFont, int inWidthInPixels)
  {
    initFields();
    mText = inText;
    constructorCommon(inFont, inWidthInPixels, 0);
  }

  /**
   * Make a new LineBreaker that will use the given String, Font, and
   * width to do its job.  The text starts at offset 0.
   * @param inText The String to piece through looking for line breaks
   * @param inFont The Font to use to render it (or simulate rendering it)
   * @param inWidthInPixels The width available in which to render the Font
   * @param inOffset Ignored; the text starts at offset 0
   */
  public LineBreaker(String inText, Font inFont, int inWidthInPixels, int inOffset)
  {
    initFields();
    mText = inText;
    constructorCommon(inFont, inWidthInPixels, inOffset);
  }

  /**
   * Make a new LineBreaker that will use the given CharSequence, Font, and
   * width to do its job.  The text starts at offset 0.
   * @param inText The CharSequence to piece through looking for line breaks
   * @param inFont The Font to use to render it (or simulate rendering it)
   * @param inWidthInPixels The width available in which to render the Font
   */
  public LineBreaker(CharSequence inText, Font inFont, int inWidthInPixels)
  {
    initFields();
    mText = inText;
    constructorCommon(inFont, inWidthInPixels, 0);
  }

  /**
   * Make a new LineBreaker that will use the given CharSequence, Font, and
   * width to do its job.  The text starts at offset 0.
   * @param inText The CharSequence to piece through looking for line breaks
   * @param inFont The Font to use to render it (or simulate rendering it)
   * @param inWidthInPixels The width available in which to render the Font
   * @param inOffset Ignored; the text starts at offset 0
   */
  public LineBreaker(CharSequence inText, Font inFont, int inWidthInPixels, int inOffset)
  {
    initFields();
    mText = inText;
    constructorCommon(inFont, inWidthInPixels, inOffset);
  }

  private CharSequence mText; // the text
  private int mTextLength; // its length

  private int mWidth; // The width to perform layout in

  private int mTextOffset; // the text offset in the buffer
  private Font mFont; // the font to use to render with

  private int mLineWidth; // the actual width of the line right now

  private LineBreakerArguments mArguments;

  private int mThisParagraphStart; // The beginning of the paragraph for this line
  private int mNextParagraphStart; // The beginning of the next paragraph
  private int mNumVisible; // The number of characters for display
  private int mTabIncrement; // if you don't have rulers, use this
  private int mFlags; // Sets the flags

  // fields for the current resolution of the spans
  private int mParagraphDistance; // keeps track of how much space is being used to separate paragraphs
  private Object[] mSpans;
  private int mSpanStart;
  private int mSpanEnd;

  // fields for the current resolution of the rulers
  private Object[] mRulers;
  private int mRulerStart;
  private int mRulerEnd;

  private boolean mSpanned;
  private boolean mTextBuffer;
  private boolean mString;
  private boolean mStringWrapper;

  public static final int FLAG_NO_TABS = 1;
  public static final int FLAG_BAD_BREAK = 2;
  static Class atomicSpanClass;
}
