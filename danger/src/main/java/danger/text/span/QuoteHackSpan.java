/*
 * Indents the wrapped lines of a quoted paragraph so they line up after its leading run of '>'
 * characters and one optional space, draws that prefix in those lines' margin, and makes them at
 * least as tall as the prefix. A paragraph's first line is left alone. Widths are memoized per
 * text and paragraph start, and the watcher callbacks clear the caches on edits and on
 * metric-affecting span changes.
 */
package danger.text.span;

import danger.ui.Font;
import danger.ui.Pen;
import danger.util.StringWrapper;

/**
 * A sort of generalized span that makes it displays message quotes correctly.
 */

public class QuoteHackSpan
    implements TextWatcherSpan, SpanWatcherSpan,
	       LeftMarginSpan, LineHeightSpan
{
    /**
     * Example: a paragraph starting ">> hi" stops the scan at the space, which is taken, so end -
     * st is 3 and the added width is two quote widths plus one space width.
     */
    public int modifyLeftMargin(int margin, Object[] spans,
			 Font f, CharSequence text,
			 int parStart, int lineStart,
			 int paragraphStart)
    {
	if (parStart == lineStart) {
	    return margin;
	} else {
	    // The same text object and paragraph start reuse the last measured width.
	    if ((text == mCacheBuffer) &&
		(parStart == mCacheOffset)) {
		return margin + mCacheReturn;
	    }
	    
	    int st = parStart;
	    CharSequence t = text;
	    int end;
	    boolean space=false;
	    
	    if (t instanceof StringWrapper)
		t = t.toString();
	    
	    int csend = t.length();
	    
	    for (end=st; end < csend; end++) {
		char c = t.charAt(end);
		if (c == '>')
		    continue;
		if ((end != st) && (c == ' ')) {
		    space=true;
		    end++;
		}
		break;
	    }
	    
	    if (end == st)
		return margin;
	    
	    // The span cache runs from parStart to the next character span transition and is rebuilt
	    // when the text differs or the prefix leaves it; the text must be a Spanned here, as it is
	    // cast.
	    if ((text != mSpanCacheBuffer) ||
		(parStart < mSpanCacheStart) ||
		(end > mSpanCacheEnd)) {
		mSpanCacheBuffer = text;
		
		mSpanCacheStart = parStart;
		mSpanCacheEnd= ((Spanned) text).nextSpanTransition(parStart,
								   text.length(),
								   CharacterSpan.CHARACTER_SPAN_TYPE);
		mCachedCharacterSpans = ((Spanned)text).getSpansOverlapping(parStart, 
									    mSpanCacheEnd,
									    CharacterSpan.CHARACTER_SPAN_TYPE);
	    }
	    
	    int ret;
	    
	    // With no character spans over the prefix, its width comes from the font's '>' and space
	    // widths, cached per font object; otherwise the styled advance is measured.
	    if ((mCachedCharacterSpans == null) &&
		(parStart >= mSpanCacheStart) &&
		(end <= mSpanCacheEnd)) {
		if (f != mCachedFont) {
		    mCachedFont = f;
		    mCachedQuoteWidth = f.charWidth('>');
		    mCachedSpaceWidth = f.charWidth(' ');
		}
		
		if (space) {
		    ret =  ((end - st - 1) * mCachedQuoteWidth) + mCachedSpaceWidth;
		} else {
		    ret =  (end - st) * mCachedQuoteWidth;
		}
		
	    } else {
		ret = CharacterSpan.Series.getAdvance(f, text, parStart,
						      (end - parStart)); 
	    }
	    
	    mCacheBuffer = text;
	    mCacheOffset = parStart;
	    mCacheReturn = ret;
	    
	    return margin + ret;
	}
    }
    
    /**
     * On continuation lines draws the prefix found by the same scan at x, with the given
     * characterSpans and the selection span type, and returns the drawn width; first lines return
     * 0.
     */
    public int drawLeftMargin(Pen p, int x, int top, int baseline, int bottom, 
		       Object[] spans, CharSequence text, 
		       int parStart, int lineStart, int paragraphStart,
		       Object[] characterSpans)
    {
	if (parStart == lineStart) {
	    return 0;
	} else {
	    int st = parStart;
	    CharSequence t = text;
	    int end;
	    
	    if (t instanceof StringWrapper)
		t = t.toString();
	    
	    int csend = t.length();
	    
	    for (end=st; end < csend; end++) {
		char c = t.charAt(end);
		if (c == '>') {
		    continue;
		} else if ((end != st) && (c == ' ')) {
		    end++;
		}
		break;
	    }
			
	    return CharacterSpan.Series.
		drawText(p, x, top, baseline, bottom, text, parStart, 
			 (end - parStart), characterSpans,
			 SelectionSpan.SELECTION_SPAN_TYPE);	
	}
    }
    
    /**
     * Example: ascent 10, descent 3 and a prefix of 15 << 16 | 4 give ascent 11, descent 4 and a
     * result of 15 << 16 | 4.
     */
    public int getVerticalDimensions(Font f, CharSequence text,
			      int parStart,
			      int lineStart, int lineEnd,
			      Object[] rulerSpans,
			      int ascent, int descent,
			      int paragraphStart)
    {
	
	if (parStart == lineStart) {
	    return ((ascent + descent) << 16) | descent;
	} else {
	    int start = parStart;
	    CharSequence t = text;
	    int end;
	    
	    if (t instanceof StringWrapper)
		t = t.toString();
	    
	    int csend = t.length();
	    
	    for (end=start; end < csend; end++) {
		char c = t.charAt(end);
		if (c == '>') {
		    continue;
		} else if ((end != start) && (c == ' ')) {
		    end++;
		}
		break;
	    }
	
	    if (end == start) {
		return ((ascent + descent) << 16) | descent;
	    }
	    

	    int ht =
		CharacterSpan.Series.getVerticalDimensions(f, text,
                                                           parStart,
                                                           (end-parStart));
	    
	    int add = ht & 0xffff;
	    int toptop = (ht >> 16) - add; 
	    
	    if (add > descent) descent = add;
	    if (toptop > ascent) ascent = toptop;

	    return ((ascent + descent << 16) | descent);
	}
    }

   public void textWillChange(Spanned text, int start, int end)
    {
	/* text is about to change */
    }

   public void textChanged(Spanned text, int start, int before, int after)
    {
	invalidateCaches();
    }

   public void afterTextChanged(Spanned text)
    {
	/* text has changed */
    }

   public void spanAdded(Spannable text, Object span,
			 int start, int end, int exclusive)
    {
	if (span instanceof MetricAffectingSpan) {
	    invalidateCaches();
	}
    }

   public void spanRemoved(Spannable text, Object span,
			   int start, int end, int exclusive)
    {
	if (span instanceof MetricAffectingSpan) {
	    invalidateCaches();
	}
    }

   public void spanChanged(Spannable text, Object span,
			   int oldStart, int oldEnd, int oldExclusive,
			   int newStart, int newEnd, int newExclusive)
    {
	if (span instanceof MetricAffectingSpan) {
	    invalidateCaches();
	}
    }

    CharSequence mCacheBuffer;
    int mCacheOffset;
    int mCacheReturn;
    CharSequence mSpanCacheBuffer;
    Object[] mCachedCharacterSpans;
    int mSpanCacheStart;
    int mSpanCacheEnd;
    Font mCachedFont;
    int mCachedQuoteWidth;
    int mCachedSpaceWidth;

    /**
     * Unlike resetCacheFields, also drops the span cache; the cached font widths stay, as they
     * depend only on the font object.
     */
    private final void invalidateCaches()
    {
	mCacheBuffer = null;
	mCacheOffset = -1;
	mCacheReturn = -1;
	mSpanCacheBuffer = null;
	mCachedCharacterSpans = null;
	mSpanCacheStart = -1;
	mSpanCacheEnd = -1;
    }

    private final void resetCacheFields()
    {
	mCacheBuffer = null;
	mCacheOffset = -1;
	mCacheReturn = -1;
	mSpanCacheBuffer = null;
    }

    public QuoteHackSpan() { 
	resetCacheFields();
    }

};
