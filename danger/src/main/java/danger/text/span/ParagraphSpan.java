/*
 * Lays out and paints one line of a paragraph from the paragraph spans that cover it. The static
 * helpers in Set fold those ruler spans into a left margin, a right margin, an alignment, tab
 * stops and a packed line height. getAdvance and drawText walk the line in the same way: they
 * split it at tab characters into runs and place each run at a running horizontal offset h, so the
 * caret offset from getAdvance matches where drawText puts the text. drawText also fills margins
 * and blanks with highlight spans, then lets overlay spans draw over the finished line.
 */
package danger.text.span;

import danger.ui.Font;
import danger.ui.Pen;
import danger.util.StringWrapper;

/**
 * A span that applies to whole paragraphs: margins, alignment, tab stops
 * and line height.
 */
public interface ParagraphSpan extends MetricAffectingSpan
{
    /**
     * Set by ParagraphSpanTypes, which loads the array class by name and takes its component type,
     * so this holds the ParagraphSpan interface class itself.
     */
    public static final Class PARAGRAPH_SPAN_TYPE =
	ParagraphSpanTypes.initParagraphSpanType();

    public static final class Set
    {
	/**
	 * Returns the offset of character index point from the left of the line area, mirroring
	 * drawText's run loop without painting. It starts at the folded left margin and narrows wid by
	 * the right margin. Example: centered, wid 200, left margin 10, one run 80 wide: the last run
	 * targets wid, extra = (200 - 90) / 2 = 55, so a point at lineStart gives 65.
	 */
	public static final int getAdvance(Font f, int wid,
					   CharSequence text,
					   int parStart,
					   int lastLineEnd,
					   int lineStart,
					   int point,
					   int lineEnd,
					   int nextLineStart,
					   Object[] rulerSpans,
					   int alignment,
					   int tabIncrement,
					   int instructions,
					   int indentLimit)
	{
	    int h = chooseLeftMargin(rulerSpans, f,
				     text, parStart, lineStart,
				     indentLimit);
	    
	    if (rulerSpans != null) {
		// An AlignmentSpan overrides the alignment argument; without one the caller's value
		// stands.
		alignment =
		    chooseAlignment(rulerSpans, alignment);
		wid -= chooseRightMargin(rulerSpans, f,
					 text, parStart, lineStart,
					 indentLimit);
	    }
	    
	    boolean spanned = text instanceof Spanned;
	    CharSequence t = text;
	    
	    if (t instanceof StringWrapper)
		t = t.toString();
	    
	    int here = lineStart;
	    // with bit 0 of the instructions set, the whole line is one run
	    for (int i = ((instructions & 1) == 0) ? lineStart : lineEnd;
		 i <= lineEnd; i++) {
		// Only a tab or the line end closes a run; other characters just extend the current one.
		if (i != lineEnd && t.charAt(i) != '\t')
		    continue;
		
		// alignment 1 centers each run, 2 pushes it to the right
		if (alignment == 1 ||
                    alignment == 2) {
		    int w = CharacterSpan.Series.getAdvance(f,
                                                            text,
							    here, 
							    i - here);
		    
		    // The last run aims at the full width, an inner run at the next tab stop past its own
		    // end.
		    int nt = (i == lineEnd)
			? wid : chooseNextTab(rulerSpans,
					      h + w, tabIncrement);
		    // If no stop lies beyond the run, as when chooseNextTab returns h for a zero tab
		    // increment, the tab takes the width of the tab character itself.
		    if (i != lineEnd && nt <= h + w) {
			nt = h + w + 
                            CharacterSpan.Series.getAdvance(f, text,
							    i, 1);
                    }
                    
                    int extra;
		    // Integer division drops an odd pixel when centering.
		    if (alignment == 1)
			extra = ((nt - (h + w)) / 2);
		    else
			extra = (nt - (h + w));
		    
		    // A point inside this run, or on the tab closing it, is measured from the run's
		    // shifted start.
		    if (point >= here && point <=i) {
			return h + extra +
			    CharacterSpan.Series.getAdvance(f,
                                                            text, 
							    here, 
							    point - here);
		    }
		    
		    if (i == lineEnd)
			h += w + extra;
		    else
			h = nt;
		} else {
		    if (point >= here && point <= i) {
			return h + 
			    CharacterSpan.Series.getAdvance(f,
							    text,
							    here, 
							    point - here);
		    }
		    
		    h += CharacterSpan.Series.getAdvance(f,
							   text, 
							   here, 
							   i - here);
		    
		    int nt = (i == lineEnd)
			? h : chooseNextTab(rulerSpans, h,
					    tabIncrement);
		    if (i != lineEnd && nt <= h) {
			nt = h + CharacterSpan.Series.getAdvance(f,
								 text, 
								 i, 1);
		    }
		    
		    h = nt;		    
		}
		here = i + 1;
	    }
	    
	    // A point beyond lineEnd is measured on from lineEnd by the advance of the characters
	    // between them.
	    if (point > lineEnd) {
		h += CharacterSpan.Series.getAdvance(f, text, lineEnd,
							point - lineEnd);
	    }
	    
	    return h;
	}	

	/**
	 * Paints one line at x in width wid and returns the end of the drawn content relative to x.
	 * The order matters: margin highlight spans are gathered, margin spans draw and report their
	 * widths, runs are drawn, the trailing blank is filled, and overlays get the margin and skip
	 * widths the earlier steps measured.
	 */
	public static final int drawText(Pen p,
					 int x, int wid, 
					 int top, int baseline, 
					 int bottom, 
					 CharSequence text, 
					 int parStart,
					 int lastLineEnd,
					 int lineStart, 
					 int lineEnd,
					 int nextLineStart,
					 Object[] rulerSpans,
					 int alignment,
					 int tabIncrement,
					 int instructions,
					 int indentLimit)
	{
	    int lmargin = 0, lskip = 0;
	    int rmargin = 0, rskip = 0;
	    int owid = wid;
	    int h = 0;
	    
	    Object[] marginSpans = null;
	    Object[] rightMarginSpans = null;
	    
	    if (text instanceof Spanned) {
		// Left highlight spans are those over the gap between the previous line's end and this
		// line's start; the widening is skipped at text start, where lastLineEnd - 1 would be
		// negative.
		if ((lastLineEnd == lineStart) &&
		    (lineStart != 0)) {
		    /* no gap before this line: widen the range by one
			on each side */
		    marginSpans = 
			((Spanned)text).getSpansOverlapping(lastLineEnd -
							    1,
							    lineStart + 1,
							    MarginHighlightSpan.MARGIN_HIGHLIGHT_SPAN_TYPE);
		} else {
		    marginSpans = ((Spanned)text).getSpansOverlapping(lastLineEnd,
								      lineStart,
								      MarginHighlightSpan.MARGIN_HIGHLIGHT_SPAN_TYPE);
		}
		
		// At the end of the text the widened range is used only for an empty line.
		if ((lineEnd == nextLineStart) &&
		    ((lineEnd != text.length()) ||
		     (lineStart == lineEnd))) {
		    /* no gap after this line: widen the range by one on each side */
		    rightMarginSpans = 
			((Spanned)text).getSpansOverlapping(lineEnd -
							    1,
							    nextLineStart + 1,
							    MarginHighlightSpan.MARGIN_HIGHLIGHT_SPAN_TYPE);
		} else {
		    rightMarginSpans =
			((Spanned)text).getSpansOverlapping(lineEnd,
							    nextLineStart,
							    MarginHighlightSpan.MARGIN_HIGHLIGHT_SPAN_TYPE);	  
		}
	    }
	    
	    if (rulerSpans != null) {
		int n = rulerSpans.length;
		
		for (int i = 0; i < n; i++) {
		    // Each LeftMarginSpan draws at the offset reached by the spans before it and returns
		    // its width, so left margins stack in array order; right margins stack inward from x +
		    // wid.
		    if (rulerSpans[i] instanceof LeftMarginSpan) {
			lmargin +=
			    ((LeftMarginSpan) rulerSpans[i]).drawLeftMargin(p,
									    x + lmargin,
									    top,
									    baseline,
									    bottom,
									    rulerSpans,
									    text,
									    parStart, 
									    lineStart,
									    indentLimit,
									    marginSpans); 
					   
		    }
		    if (rulerSpans[i] instanceof RightMarginSpan) {
			rmargin +=
			    ((RightMarginSpan) rulerSpans[i]).drawRightMargin(p,
									      x + wid - rmargin,
									      top,
									      baseline,
									      bottom,
									      rulerSpans,
									      text,
									      parStart, 
									      lineStart,
									      indentLimit,
									      rightMarginSpans); 
			   					   
		    }		                
		    
		    if (rulerSpans[i] instanceof AlignmentSpan)
			alignment = ((AlignmentSpan) rulerSpans[i]).
			    getAlignment();
		}
		// Text starts after all left margins; right margins are taken out of the width used for
		// alignment and the trailing fill.
		h += lmargin;
		wid -= rmargin;
	    }

	    boolean spanned = text instanceof Spanned;
	    CharSequence t = text;
	    
	    if (t instanceof StringWrapper)
		t = t.toString();

	    int here = lineStart;
	    // with bit 0 of the instructions set, the whole line is one run
	    for (int i = ((instructions & 1) == 0) ? lineStart : lineEnd;
		 i <= lineEnd; i++) {
		if (i != lineEnd && t.charAt(i) != '\t')
		    continue;
                
                // alignment 1 centers each run, 2 pushes it to the right
                if (alignment != 1 &&
                    alignment != 2) {
                    h += CharacterSpan.Series.drawText(p,
                                                       x + h,
                                                       top,
                                                       baseline,
                                                       bottom,
                                                       text,
                                                       here,
                                                       (i - here));
                    
                    // A tab's blank, from the run end to the next stop, is painted with the
                    // character spans covering the tab character.
                    if (i != lineEnd) {
                        int nh = chooseNextTab(rulerSpans, h,
                                               tabIncrement);
                        if (nh <= h) {
                            nh = h + CharacterSpan.Series.
                                getAdvance(p.getFont(), text, i, 1);
                        }
                        
                        if (text instanceof Spanned) {
                            marginSpans = 
                                ((Spanned)text).
                                getSpansOverlapping(i, i + 1,
                                                    
                                                    CharacterSpan.CHARACTER_SPAN_TYPE);
                            
                            if (marginSpans != null) {
                                CharacterSpan.Set.
                                    drawBlank(p, x + h, nh - h,
                                              top, baseline, bottom, marginSpans);
                            }
                        }
                        
                        h = nh;
                    }
                } else {
		    int w = CharacterSpan.Series.getAdvance(p.getFont(),
                                                            text,
							    here, 
							    i - here);
		    
		    int nt = (i == lineEnd)
			? wid : chooseNextTab(rulerSpans,
					      h + w, tabIncrement);
		    if (i != lineEnd && nt <= h + w) {
			nt = h + w + 
                            CharacterSpan.Series.getAdvance(p.getFont(),
                                                            text, i, 1);
                    }
                    
                    int extra;
		    if (alignment == 1)
			extra = ((nt - (h + w)) / 2);
		    else
			extra = (nt - (h + w));
		    
		    // The shift of the first run is kept as lskip, the blank left of the text reported to
		    // overlays.
		    if (here == lineStart)
			lskip = extra;
		    
		    // marginSpans holds the left highlight spans for the first run and, after a tab, that
		    // tab's character spans, so the blank before each shifted run is filled with them.
		    if (marginSpans != null) {
			CharacterSpan.Set.drawBlank(p, x + h, extra,
						    top, baseline, bottom, marginSpans);
		    }
		    
		    CharacterSpan.Series.drawText(p, x + h + extra,
                                                  top, baseline, bottom,
                                                  text, here, (i - here));
                    
                    if (i == lineEnd) {
                        h += w + extra;
                    } else {
                        if (text instanceof Spanned) {
                            marginSpans = 
                                ((Spanned)text).
                                getSpansOverlapping(i, i + 1, 
                                                    CharacterSpan.CHARACTER_SPAN_TYPE);
		    
                            if (marginSpans != null) {
                                CharacterSpan.Set.
                                    drawBlank(p, x + h + w + extra,
                                              nt - (h + w + extra), 
                                              top, baseline, bottom,
                                              marginSpans);
                            }
                        }
                        
                        h = nt;
                    }
		}
		here = i + 1;
	    }
	    // rskip is the blank between the text end and the narrowed width.
	    rskip = wid - h;
	    
	    if ((text instanceof Spanned) &&
		(rightMarginSpans != null)) {
		CharacterSpan.Set.drawBlank(p, x + h,
					    wid - h, 
					    top, baseline, bottom,
					    rightMarginSpans);
	    }

	    // Overlays run last, over margins, text and blanks, and receive the original width owid.
	    if (rulerSpans != null) {
		int n = rulerSpans.length;
		
		for (int i = 0; i < n; i++) {
		    if (rulerSpans[i] instanceof ParagraphOverlaySpan) {
			((ParagraphOverlaySpan) 
			 rulerSpans[i]).overlay(p,
						x,
						lmargin,
						lskip,
						rskip,
						rmargin,
						owid, 
						top, baseline, bottom,
						rulerSpans);
					  
		    }
		}
	    }
	    
	    return h;
	}

	/**
	 * Returns height << 16 | descent. It unpacks the text's own value into ascent i and descent ds
	 * and passes them to each LineHeightSpan in array order; each returns a new packed value that
	 * later spans start from. Example: 14 << 16 | 3 gives height 14, descent 3, ascent 11.
	 */
	final public static int 
	getVerticalDimensions(Font f, CharSequence text, int parStart,
				     int lineStart, int lineEnd,
				     Object[] rulerSpans,
				     int indentLimit)
	{
	    int ht = CharacterSpan.Series.
		getVerticalDimensions(f, text, lineStart,
				      (lineEnd - lineStart));
	    int d = ht >> 16, ds = ht & 0xFFFF;

	    int h = d;
	    int i = h - ds;
	    
	    if (rulerSpans != null) {
		int n = rulerSpans.length;
		
		for (int j = 0; j < n; j++) {
		    if (rulerSpans[j] instanceof LineHeightSpan) {
			ht =
			    ((LineHeightSpan) rulerSpans[j]).getVerticalDimensions(f,
										   text,
										   parStart,
										   lineStart, 
										   lineEnd,
										   rulerSpans,
										   i,
										   ds,
										   indentLimit);
					   
			d = ht >> 16;
			ds = ht & 0xFFFF;
			
			h = d;
			i = h - ds;
		    }
		}
	    }
	    return (i + ds) << 16 | ds;
	}

	/**
	 * Folds each LeftMarginSpan's modifyLeftMargin over a margin starting at 0, each receiving the
	 * result of those before it; null spans give 0.
	 */
	final public static int 
	chooseLeftMargin(Object[] spans, 
			 Font f,
			 CharSequence text,
			 int parStart,
			 int lineStart,
			 int indentLimit)
	{
	    if (spans == null) return 0;
	    
	    int margin = 0;
	    
	    int n = spans.length;
	    
	    for (int i = 0; i < n; i++) {
		if (spans[i] instanceof LeftMarginSpan) {
		    margin = ((LeftMarginSpan)spans[i]).
			modifyLeftMargin(margin, spans, f, text, parStart,
					 lineStart, indentLimit);
		}
	    }
	    
	    return margin;
	}

	final public static int 
	chooseRightMargin(Object[] spans,
			  Font f,
			  CharSequence text,
			  int parStart,
			  int lineStart,
			  int indentLimit)
	{
	    if (spans == null) return 0;
	    
	    int margin = 0;
	    
	    int n = spans.length;
	    
	    for (int i = 0; i < n; i++) {
		if (spans[i] instanceof RightMarginSpan) {
		    margin =
			((RightMarginSpan)spans[i]).
			modifyRightMargin(margin, spans, f, text,
					  parStart, lineStart,
					  indentLimit);
		}	
	    }
	    
	    return margin;
	}

	/**
	 * Returns the next stop strictly right of h: the smallest modifyTab result above h from any
	 * TabStopSpan, else the next multiple of tabIncrement. With increment 20, h 40 and h 45 both
	 * give 60. A zero increment with no stop returns h, which callers catch with nt <= h.
	 */
	final public static int 
	chooseNextTab(Object[] spans, int h,
		      int tabIncrement)
	{
	    if (spans == null) {
		if (tabIncrement == 0) return h;
		
		return ((h / tabIncrement) + 1) * tabIncrement;
	    } 
	   
	    
	    int n = spans.length;
	    
	    int chosen = Integer.MAX_VALUE;
	    
	    for (int i = 0; i < n; i++) {
		Object o = spans[i];

		if (o instanceof TabStopSpan) {
		    int nh = ((TabStopSpan) o).modifyTab(h);
		    
		    if ((nh > h) && (nh < chosen)) {
			chosen = nh;
		    }
		}
	    }
	    
	    if (chosen != Integer.MAX_VALUE)
		return chosen;
	    
	    if (tabIncrement == 0)
		return h;
	    
	    return ((h / tabIncrement) + 1) * tabIncrement;
	    
	}      

	/**
	 * The last AlignmentSpan in array order decides; null spans or none found return the given
	 * alignment.
	 */
	final public static int 
	chooseAlignment(Object[] spans, int alignment) {
	    if (spans == null) return alignment;
	   
	    int n = spans.length;
	    
	    for (int i = 0; i < n; i++) {
		Object o = spans[i];
		
		if (o instanceof AlignmentSpan) {
		    alignment = ((AlignmentSpan) o).getAlignment();
		}
	    }
	    
	    return alignment;
	}

        private Set() { }
    }
    
}
