/*
 * Static helpers that edit and query spans on Spannable and Spanned text. addFont and addStyle
 * walk the range in pieces between transitions of existing spans of that kind and lay a merged
 * span over each piece. They then remove every span of that kind that overlapped the range
 * beforehand and re-add only its parts outside the range. removeFont and removeStyle cut
 * overlapping spans the same way and re-add a reduced copy inside. setAlignment works on whole
 * paragraphs between line breaks, toggleStyle picks add or remove from isStyle, and the sort
 * methods share lazily created comparators.
 */
package danger.text.span;

import danger.util.Arrays;

import java.util.Comparator;

/**
 * @hide
 * Static functions for dealing with Spans.
 * Public, but not part of the official API.  
 */
public class SpanUtils
{
	private SpanUtils() { }
	
	public static void addURL(Spannable text, int start, int end, String url) {
		text.setSpan(new URLSpan(url), start, end, 1);
	}

	public static void addAnchor(Spannable text, int point, String anchor) {
		text.setSpan(new AnchorSpan.Standard(anchor), point, point, 3);
	}

	public static void addFont(Spannable text, int start, int end, String family, int size) {
		// Snapshot taken before any new spans are added, so the cleanup pass at the end removes
		// only the spans that existed when the call began, not the merged ones laid down by the
		// loop.
		Object[] fonts = text.getSpansOverlapping(start, end, FontSpan.FONT_SPAN_TYPE);
		
		for (int i = start; i < end; ) {
			// Each piece [i, next) lies between two adjacent span transitions, so the same
			// FontSpans cover all of it; with a span on [0, 5) and a call on [3, 8), the pieces
			// are [3, 5) and [5, 8).
			int next = text.nextSpanTransition(i, end, FontSpan.FONT_SPAN_TYPE);
			
			if (next > end) {
				next = end;
			}
			
			boolean first = true;
			Object[] othards = text.getSpansOverlapping(i, next, FontSpan.FONT_SPAN_TYPE);

			if (othards != null) {
				for (int n = 0; n < othards.length; n++) {
					Object oth = othards[n];

					if (oth instanceof FontSpan) {
						FontSpan fs = (FontSpan) oth;

						String fsfamily = fs.getFamily();
						int fssize = fs.getSize();

						// A null family or a size of -1 keeps the existing span's value, so a call
						// with family null and size 18 over a Sans/12 span yields Sans/18.
						if (family != null)
							fsfamily = family;
						if (size != -1)
							fssize = size;

						text.setSpan(new FontSpan.Standard(fsfamily, fssize),
						                     i, next, 11);
						first = false;
					}
				}
			}
			
			// No FontSpan covered this piece, so the new span takes family and size exactly as
			// passed, including null or -1.
			if (first) {
				text.setSpan(new FontSpan.Standard(family, size),
				                     i, next, 11);
			}

			i = next;
		}

		if (fonts != null) {
			for (int i = 0; i < fonts.length; i++) {
				Object font = fonts[i];

				if (font instanceof FontSpan) {
					FontSpan fs = (FontSpan) font;

					int ostart = text.getSpanStart(font);
					int oend = text.getSpanEnd(font);

					// The old span is removed whole; its pieces outside [start, end) are
					// re-created below with its original values, while the inside is now covered
					// by the spans added in the loop.
					text.removeSpan(font);

					if (ostart < start) {
						text.setSpan(new FontSpan.Standard(fs.getFamily(),
										   fs.getSize()),
						             ostart, start, 11);
					}

					if (oend > end) {
						text.setSpan(new FontSpan.Standard(fs.getFamily(),
										   fs.getSize()),
						             end, oend, 11);
					}
				}
			}
		}
	}
	
	public static void removeFont(Spannable text, int start, int end,
								  boolean removeFamily, boolean removeSize)
	{
		// Unlike addFont, there is no piece-by-piece pass: each overlapping span is cut at start
		// and end, and its inside part is replaced by a copy with the chosen attributes cleared.
		Object[] fonts = text.getSpansOverlapping(start, end, FontSpan.FONT_SPAN_TYPE);
		
		if (fonts != null) {
			for (int i = 0; i < fonts.length; i++) {
				Object font = fonts[i];

				if (font instanceof FontSpan) {
					FontSpan fs = (FontSpan) font;

					int ostart = text.getSpanStart(font);
					int oend = text.getSpanEnd(font);

					text.removeSpan(font);

					if (ostart < start) {
						text.setSpan(new FontSpan.Standard(fs.getFamily(),
						                                           fs.getSize()),
						                     ostart, start, 11);
					}

					if (oend > end) {
						text.setSpan(new FontSpan.Standard(fs.getFamily(),
													               fs.getSize()),
						                     end, oend, 11);
					}

					String family = fs.getFamily();
					int size = fs.getSize();

					if (removeFamily) {
						family = null;
					}

					if (removeSize) {
						size = -1;
					}

					// Clamp to [start, end) so the re-added span covers only the part of the old
					// span inside the range.
					if (ostart < start) {
						ostart = start;
					}

					if (oend > end) {
						oend = end;
					}

					// If both attributes end up cleared, nothing is re-added, and this part of the
					// range keeps no FontSpan from the old span.
					if (family != null || size != -1) {
						text.setSpan(new FontSpan.Standard(family, size),
										     ostart, oend, 11);
					}
				}
			}
		}
	}
	
	public static void addStyle(Spannable text, int start, int end, int style) {
		Object[] styles = text.getSpansOverlapping(start, end, StyleSpan.STYLE_SPAN_TYPE);
		for (int i = start; i < end; ) {
			int next = text.nextSpanTransition(i, end, StyleSpan.STYLE_SPAN_TYPE);
			
			if (next > end) {
				next = end;
			}
			
			boolean first = true;
			Object[] othards = text.getSpansOverlapping(i, next, StyleSpan.STYLE_SPAN_TYPE);
			
			if (othards != null) {
				for (int n = 0; n < othards.length; n++) {
					Object oth = othards[n];
					
					if (oth instanceof StyleSpan) {
						StyleSpan ss = (StyleSpan) oth;
						
						int fsstyle = ss.getStyle();
						// OR keeps the piece's existing bits and adds the new ones, so style 4
						// added to a piece with style 2 gives 6.
						fsstyle |= style;
						
						text.setSpan(new StyleSpan.Standard(fsstyle),
						             i, next, 11);
						first = false;
					}
				}
			}
			
			if (first) {
				text.setSpan(new StyleSpan.Standard(style),
				             i, next, 11);
			}
			
			i = next;
		}

		if (styles != null) {
			for (int i = 0; i < styles.length; i++) {
				Object ts = styles[i];

				if (ts instanceof StyleSpan) {
					StyleSpan ss = (StyleSpan) ts;

					int ostart = text.getSpanStart(ts);
					int oend = text.getSpanEnd(ts);

					text.removeSpan(ts);

					if (ostart < start) {
						text.setSpan(new StyleSpan.Standard(ss.getStyle()),
						             ostart, start, 11);
					}

					if (oend > end) {
						text.setSpan(new StyleSpan.Standard(ss.getStyle()),
						             end, oend, 11);
					}
				}
			}
		}
	}
	
	/**
	 * styleMask names the bits to keep, not the bits to clear: within the range each span's style
	 * becomes style & styleMask, so a mask of ~2 on style 6 leaves 4.
	 */
	public static void removeStyle(Spannable text, int start, int end, int styleMask) {
		Object[] styles = text.getSpansOverlapping(start, end, StyleSpan.STYLE_SPAN_TYPE);
		
		if (styles != null) {
			for (int i = 0; i < styles.length; i++) {
				Object ts = styles[i];

				if (ts instanceof StyleSpan) {
					StyleSpan ss = (StyleSpan) ts;

					int ostart = text.getSpanStart(ts);
					int oend = text.getSpanEnd(ts);

					text.removeSpan(ts);

					if (ostart < start) {
						text.setSpan(new StyleSpan.Standard(ss.getStyle()),
								                     ostart, start, 11);
					}

					if (oend > end) {
						text.setSpan(new StyleSpan.Standard(ss.getStyle()),
								                     end, oend, 11);
					}
					
					int style = ss.getStyle();
				
					style &= styleMask;
					
					if (ostart < start) {
						ostart = start;
					}

					if (oend > end) {
						oend = end;
					}

					// A span whose bits are all masked away is not re-added, so no zero-style span
					// is left inside the range.
					if (!(style == 0)) {
						text.setSpan(new StyleSpan.Standard(style),
								             ostart, oend, 11);
					}
				}
			}
		}
	}
		
	public static void setAlignment(Spannable text, int start, int end, int desired) {
		// Move start back to the first character after the previous line break, or to 0.
		for (start = start; start > 0; start--) {
			char c = text.charAt(start - 1);
			
			if (c == '\r' || c == '\n') {
				break;
			}
		}
		
		int len = text.length();
		
		// Move end forward until the character just before it is a line break or end reaches the
		// text length; an end of 0 is left as is.
		for (; end > 0 && end < len; end++) {
			char c = text.charAt(end - 1);
			
			if (c == '\r' || c == '\n') {
				break;
			}
		}

		// Old alignment spans touching the paragraphs are removed, and only their parts before
		// start or after end are re-added with their old alignment.
		Object[] current = text.getSpansOverlapping(start, end, AlignmentSpan.ALIGNMENT_SPAN_TYPE);
		
		if (current != null) {
			for (int i = 0; i < current.length; i++) {
				AlignmentSpan as = (AlignmentSpan) current[i];
				
				int ostart = text.getSpanStart(as);
				int oend = text.getSpanEnd(as);
				
				text.removeSpan(as);
				
				if (ostart < start) {
					text.setSpan(new AlignmentSpan.Standard(as.getAlignment()),
					                     ostart, start, 12);
				}
				
				if (oend > end) {
					if (oend == len) {
						text.setSpan(new AlignmentSpan.Standard(as.getAlignment()),
						                     end, oend, 14);
					} else {
						text.setSpan(new AlignmentSpan.Standard(as.getAlignment()),
						                     end, oend, 12);
					}
				}
			}
		}
		
		// The new span covers the expanded paragraph range with flags 14 whenever end reached the
		// text length; nothing is set when start equals the length but end does not.
		if ((start == 0 || start == len) && end == len) {
			text.setSpan(new AlignmentSpan.Standard(desired),
			                     start, end, 14);
		} else if (start != len) {
			if (end == len) {
				text.setSpan(new AlignmentSpan.Standard(desired),
				                     start, end, 14);
			} else {
				text.setSpan(new AlignmentSpan.Standard(desired),
				                     start, end, 12);
			}
		}
	}
	
	/**
	 * @hide
	 */
	// Public, but not part of the official API.
	public static void sortSpans(Spanned text, Object[] spans) {
		if (spans == null) {
			return;
		}
		
		// The comparator is created on first use and kept in a static field; it holds the text
		// being sorted, so the sort runs under its lock and the text reference is cleared
		// afterward.
		SpanComparator c = sComparator;
		if (c == null) {
			c = new SpanComparator(false);
			sComparator = c;
		}
		
		synchronized (c) {
			c.mText = text;
			Arrays.sort(spans, c);
			c.mText = null;
		}
	}

	/**
	 * @hide
	 */
	// Public, but not part of the official API.
	public static void sortRulers(Spanned text, Object[] spans) {
		if (spans == null) {
			return;
		}

		SpanComparator c = sRulerComparator;
		if (c == null) {
			c = new SpanComparator(true);
			sRulerComparator = c;
		}

		synchronized (c) {
			c.mText = text;
			Arrays.sort(spans, c);
			c.mText = null;
		}
	}
	
	/**
	 * Orders spans by start ascending, then by end descending, so at the same start the longer
	 * span comes first: [2, 9) sorts before [2, 5). Spans with equal start and end compare as
	 * equal.
	 */
	private static class SpanComparator implements Comparator
	{
		public int compare(Object one, Object two) {
			// In ruler mode any QuoteHackSpan sorts after every span that is not one, regardless
			// of position.
			if (mQuote) {
				boolean q1 = one instanceof QuoteHackSpan;
				boolean q2 = two instanceof QuoteHackSpan;

				if (q1 != q2) {
					if (q1)
						return 1;
					else
						return -1;
				}
			}
			
			int onestart = mText.getSpanStart(one);
			int twostart = mText.getSpanStart(two);
			
			if (onestart != twostart) {
				return onestart - twostart;
			}
			
			int oneend = mText.getSpanEnd(one);
			int twoend = mText.getSpanEnd(two);
			
			if (oneend != twoend) {
				return twoend - oneend;
			}
			
			return 0;
		}

		public SpanComparator(boolean quote) {
			mQuote = quote;
		}

		/**
		 * Set only for the duration of a sort by sortSpans or sortRulers; compare reads span
		 * positions from it.
		 */
		Spanned mText;
		boolean mQuote;
	}
	
	private static SpanComparator sComparator = null;
	private static SpanComparator sRulerComparator = null;
	
	public static boolean isBold(Spanned text, int start, int end) {
		return isStyle(2, text, start, end);
	}
	
	public static boolean isItalic(Spanned text, int start, int end) {
		return isStyle(4, text, start, end);
	}
	
	public static boolean isUnderline(Spanned text, int start, int end) {
		return isStyle(1, text, start, end);
	}
	
	public static boolean isMonospace(Spanned text, int start, int end) {
		return isStyle(256, text, start, end);
	}

	public static boolean isHollow(Spanned text, int start, int end) {
		return isStyle(16, text, start, end);
	}
	
	public static boolean isStrikethrough(Spanned text, int start, int end) {
		return isStyle(512, text, start, end);
	}
	
	/**
	 * Splits [start, end) at StyleSpan transitions and requires every piece to be covered by at
	 * least one StyleSpan with a bit of property set; a single piece without one returns false. An
	 * empty range returns true.
	 */
	public static boolean isStyle(int property, Spanned text, int start, int end) {
		for (int i = start; i < end; ) {
			int next = text.nextSpanTransition(i, end, StyleSpan.STYLE_SPAN_TYPE);
			
			if (next > end) {
				next = end;
			}
			
			Object[] styles = text.getSpansOverlapping(i, next, StyleSpan.STYLE_SPAN_TYPE);
			
			if (styles == null) {
				return false;
			}
			
			boolean any = false;
			for (int x = 0; x < styles.length; x++) {
				int style = ((StyleSpan) styles[x]).getStyle();
				
				if ((style & property) != 0) {
					any = true;
					break;
				}
			}
			
			if (!any) {
				return false;
			}
			
			i = next;
		}
		
		return true;
	}
	
	/**
	 * @hide
	 */
	// Public, but not part of the official API.
	public static void toggleStyle(int property, Spannable text, int start, int end) {
		// Passing ~property to removeStyle clears just property's bits: with property 4 and a span
		// of style 5, the range keeps style 1.
		if (isStyle(property, text, start, end)) {
			removeStyle(text, start, end, ~property);
		} else {
			addStyle(text, start, end, property);
		}
	}

	/**
	 * @hide
	 */
	// Public, but not part of the official API.
	public static CharSequence cleanse(CharSequence s) {
		// Non-spanned input becomes a plain String with no spans.
		if (! (s instanceof Spanned)) {
			return s.toString();
		}
	
		SpannableString temp = new SpannableString((Spanned) s);
		// Each span in the copy is removed and, if its type is one of those checked below,
		// replaced by a fresh instance built from its getters at the same range and flags; spans
		// of other types are dropped, and an object matching several checks is re-added once per
		// match.
		Object[] spans = temp.getAllSpans(null);
		
		if (spans != null) {
			for (int i = 0; i < spans.length; i++) {
				Object o = spans[i];
				int start = temp.getSpanStart(o);
				int end = temp.getSpanEnd(o);
				int flags = temp.getSpanFlags(o);
				
				temp.removeSpan(o);
				
				if (o instanceof AlignmentSpan)
				{
					temp.setSpan(new AlignmentSpan.Standard(((AlignmentSpan) o).getAlignment()),
							             start, end, flags);
				}
				
				if (o instanceof AnchorSpan) {
					temp.setSpan(new AnchorSpan.Standard(((AnchorSpan) o).getAnchor()),
					                     start, end, flags);
				}
				
				if (o instanceof BaselineShiftSpan.Superscript) {
					temp.setSpan(new BaselineShiftSpan.Superscript(), start, end, flags);
				}

				if (o instanceof BaselineShiftSpan.Subscript) {
					temp.setSpan(new BaselineShiftSpan.Subscript(), start, end, flags);
				}
				
				if (o instanceof BitmapSpan) {
					temp.setSpan(new BitmapSpan(((BitmapSpan) o).getBitmap(),
					                                      ((BitmapSpan) o).getAlignment(),
					                                      ((BitmapSpan) o).getRelativeTo()),
					                     start, end, flags);
				}
				
				if (o instanceof BulletSpan) {
					temp.setSpan(new BulletSpan(((BulletSpan) o).getTag().toString()),
					                     start, end, flags);
				}
				
				if (o instanceof FontSpan) {
					temp.setSpan(new FontSpan.Standard(((FontSpan) o).getFamily(),
									   ((FontSpan) o).getSize()),
					             start, end, flags);
				}
				
				if (o instanceof LeftMarginSpan.Standard) {
					temp.setSpan(new LeftMarginSpan.Standard(((LeftMarginSpan.Standard) o).getFirstIndent(),
												 ((LeftMarginSpan.Standard) o).getIndent()),
					                     start, end, flags);
				}
				
				if (o instanceof RightMarginSpan.Standard) {
					temp.setSpan(new RightMarginSpan.Standard(((RightMarginSpan.Standard) o).getIndent()),
					                     start, end, flags);
				}
				
				if (o instanceof StripeSpan) {
					temp.setSpan(new StripeSpan(), start, end, flags);
				}
				
				if (o instanceof TabStopSpan.Standard) {
					temp.setSpan(new TabStopSpan.Standard(((TabStopSpan.Standard) o).getTabs()),
					                     start, end, flags);
				}

				if (o instanceof StyleSpan) {
					temp.setSpan(new StyleSpan.Standard(((StyleSpan) o).getStyle()),
							start, end, flags);
				}

				if (o instanceof URLSpan) {
					temp.setSpan(new URLSpan(((URLSpan) o).getURL()),
							start, end, flags);
				}
			}
		}
		
		return new SpannedString(temp);
	}
}
