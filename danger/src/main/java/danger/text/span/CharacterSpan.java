package danger.text.span;

import danger.ui.Font;
import danger.ui.Pen;
import danger.util.LineBreaker;
import danger.util.LineBreakerArguments;

/**
 * Marker for spans that apply to runs of characters, with helpers for
 * measuring and drawing text under such spans.
 */
public interface CharacterSpan
{
	/**
	 * Utility methods for applying {@link CharacterSpan}s to text.
	 */
	public final class Set
	{
		
		/**
		 * Draws a run of text with the given spans applied.
		 * 
		 * @param p
		 *            The {@link Pen} to draw with
		 * @param cs
		 *            The text to be drawn
		 * @param start
		 *            The index of the first character to draw
		 * @param count
		 *            The number of characters to draw
		 * @param x
		 *            The leftmost x-position of the drawing area
		 * @param top
		 *            The top of the line
		 * @param baseline
		 *            The baseline
		 * @param bottom
		 *            The bottom of the line
		 * @param spans
		 *            Spans to apply (if not {@code null})
		 * @return The width drawn.
		 */
		public static final int drawText(Pen p, CharSequence cs, int start,
				int count, int x, int top, int baseline, int bottom,
				Object[] spans)
		{
			// With no spans the span walk is skipped and the pen's current font and color are used
			// as they are.
			if (spans == null)
			{
				return p.drawText(x, baseline, cs, start, count);
			}
			// Width 0 is only a placeholder here: when not blank, drawTextOrBlank measures or
			// draws the text and takes the width from that.
			return drawTextOrBlank(false, p, cs, start, count, x, 0, top,
					baseline, bottom, spans);
		}
		
		/**
		 * Shared body of drawText and drawBlank. When blank is true, no glyphs are drawn and the
		 * caller's width is used for the background, decorations and overlays. Every font or color
		 * change on the pen is undone before returning.
		 */
		private static final int drawTextOrBlank(boolean blank, Pen p,
				CharSequence cs, int start, int count, int x, int width,
				int top, int baseline, int bottom, Object[] spans)
		{
			boolean overlay, drawn;
			drawn = overlay = false;
			int fore;
			fore = p.getColor();
			boolean has_fore, has_back;
			has_fore = has_back = false;
			int fg, bg;
			fg = fore;
			bg = 0;
			Font base = p.getFont();
			Font f2 = base;
			DrawnSpan d = null;
			boolean outline;
			boolean underline, strike, halo;
			halo = underline = strike = false;
			// Outline can already come from the pen's font; line 179 only fakes it when the
			// composed font lacks that style bit.
			outline = (f2.getStyle() & 8) != 0;
			if (spans != null)
			{
				// Where spans of one kind overlap, the last one in the array wins (DrawnSpan,
				// foreground, background). Font and style spans compose in array order.
				for (int i = 0, nn = spans.length; i < nn; i++)
				{
					Object s = spans[i];
					if (s instanceof DrawnSpan)
					{
						d = (DrawnSpan) s;
						drawn = true;
					}
					if (s instanceof OverlaySpan)
					{
						overlay = true;
					}
					if (s instanceof ColorSpan)
					{
						ColorSpan cc = (ColorSpan) s;
						if (cc.hasForeground())
						{
							has_fore = true;
							fg = cc.getForeground();
						}
						if (cc.hasBackground())
						{
							has_back = true;
							bg = cc.getBackground();
						}
					}
					// One object may be both a FontSpan and a StyleSpan; composite resolves that
					// in a single lookup.
					boolean isss = s instanceof StyleSpan;
					if (s instanceof FontSpan || isss)
					{
						f2 = Set.composite(f2, s);
					}
					if (isss)
					{
						StyleSpan fcs = (StyleSpan) s;
						int style = fcs.getStyle();
						if ((style & 1) != 0)
						{
							underline = true;
						}
						if ((style & 0x200) != 0)
						{
							strike = true;
						}
						if ((style & 8) != 0)
						{
							outline = true;
						}
					}
					if (s instanceof HaloSpan)
					{
						halo = true;
					}
				}
				// Baseline shifts are summed in a second pass, so each is measured against the
				// fully composed font whatever the span order.
				for (int i = 0, nn = spans.length; i < nn; i++)
				{
					Object s = spans[i];
					if (s instanceof BaselineShiftSpan)
					{
						baseline += ((BaselineShiftSpan) s).getBaselineShift(f2);
					}
				}
			}
			// The halo goes down before the text so the text lands on top of it. It is skipped
			// when a DrawnSpan paints the run itself.
			if (!blank && halo && !drawn)
			{
				p.setColor(p.getTextOutlineColor());
				p.setFont(f2.findVariant(null, -1, 16));
				p.drawText(x, baseline, cs, start, count);
				p.setFont(base);
				p.setColor(fore);
			}
			// The background needs the width before the text is drawn, so it is measured first.
			// Blank runs use the caller's width.
			if (has_back)
			{
				if (!blank)
				{
					if (d != null)
					{
						width = d.getAdvance(p.getFont(), cs, start, count,
								spans);
					}
					else
					{
						width = f2.getAdvance(cs, start, count);
					}
				}
				p.setColor(bg);
				// The fill starts one pixel left of x and passes x + width as the right edge, not
				// a size.
				p.fillRect(x - 1, top, x + width, bottom);
				p.setColor(fore);
			}
			if (!blank)
			{
				if (d != null)
				{
					p.setColor(fg);
					p.setFont(f2);
					width = d.drawText(p, cs, start, count, x, top, baseline,
							bottom, spans);
					p.setFont(base);
					p.setColor(fore);
				}
				else
				{
					// A span asked for outline but the composed font lacks it. An outline-variant
					// pass is drawn first, then the text in fg over it, both one pixel to the
					// right. The width is taken from the second pass.
					if (outline && (f2.getStyle() & 8) == 0)
					{
						p.setColor(p.getTextOutlineColor());
						p.setFont(f2.findVariant(null, -1, 16));
						p.drawText(x + 1, baseline, cs, start, count);
						p.setColor(fg);
						p.setFont(f2);
						width = p.drawText(x + 1, baseline, cs, start, count);
					}
					else
					{
						p.setColor(fg);
						p.setFont(f2);
						width = p.drawText(x, baseline, cs, start, count);
					}
					p.setFont(base);
					p.setColor(fore);
				}
			}
			// The underline is drawn by hand only when the composed font does not already carry
			// that style bit.
			if (underline && (f2.getStyle() & 1) == 0)
			{
				p.setColor(fg);
				// Covers x through x + width - 1, so a width of 40 spans exactly 40 pixels.
				p.drawLine(x, baseline + 1, x + width - 1, baseline + 1);
				p.setColor(fore);
			}
			if (strike)
			{
				// The strike line sits half the ascent above the baseline; for example, an ascent
				// of 12 puts it 6 pixels up.
				int rise = f2.getAscent() / 2;
				p.setColor(fg);
				p.drawLine(x, baseline - rise, x + width - 1, baseline - rise);
				p.setColor(fore);
			}
			// Overlay is only set inside the span walk, so spans is non-null here. Overlays run
			// last so they sit above the text and decorations.
			if (overlay)
			{
				for (int i = 0, nn = spans.length; i < nn; i++)
				{
					Object s = spans[i];
					if (s instanceof OverlaySpan)
					{
						((OverlaySpan) s).overlay(p, x, width, top, baseline,
								bottom, spans);
					}
				}
				return width;
			}
			else
			{
				return width;
			}
		}
		
		/**
		 * Paints backgrounds, decorations and overlays over an empty area of the given width.
		 * Margin spans use it so span styling reaches into indents.
		 */
		public static final int drawBlank(Pen p, int x, int width, int top,
				int baseline, int bottom, Object[] spans)
		{
			return drawTextOrBlank(true, p, null, 0, 0, x, width, top,
					baseline, bottom, spans);
		}
		
		/**
		 * Return the pixel width of the given text, subject to the given spans.
		 * 
		 * @param f
		 *            The font to use to measure the glyph sequence (the spans
		 *            may modify this font)
		 * @param s
		 *            The glyph sequence to measure
		 * @param start
		 *            The index of the first character to measure
		 * @param count
		 *            The number of characters to measure (i.e., end-start)
		 * @param spans
		 *            A set of spans.
		 */
		public static final int getWidth(Font f, CharSequence s, int start,
				int count, Object[] spans)
		{
			if (spans == null)
			{
				return f.getWidth(s, start, count);
			}
			return widthOrAdvance(true, f, s, start, count, spans);
		}
		
		public static final int getAdvance(Font f, CharSequence s, int start,
				int count, Object[] spans)
		{
			if (spans == null)
			{
				return f.getAdvance(s, start, count);
			}
			return widthOrAdvance(false, f, s, start, count, spans);
		}
		
		/**
		 * Only spans that change horizontal size matter here: the last DrawnSpan, plus font and
		 * style spans composed in order. Colors and baseline shifts are ignored.
		 */
		private static final int widthOrAdvance(boolean wid, Font f,
				CharSequence s, int start, int count, Object[] spans)
		{
			DrawnSpan d = null;
			if (spans != null)
			{
				for (int i = 0, nn = spans.length; i < nn; i++)
				{
					Object sp = spans[i];
					if (sp instanceof DrawnSpan)
					{
						d = (DrawnSpan) sp;
					}
					if (sp instanceof FontSpan || sp instanceof StyleSpan)
					{
						f = Set.composite(f, sp);
					}
				}
			}
			if (wid)
			{
				if (d != null)
				{
					return d.getWidth(f, s, start, count, spans);
				}
				return f.getWidth(s, start, count);
			}
			else
			{
				if (d != null)
				{
					return d.getAdvance(f, s, start, count, spans);
				}
				return f.getAdvance(s, start, count);
			}
		}
		
		/**
		 * Finds a line break candidate for the text. The font and style spans
		 * are applied to the font first; if a {@link DrawnSpan} is present,
		 * the search is delegated to it.
		 * 
		 * @param f
		 *            The font to use when attempting to break
		 * @param wid_avail
		 *            The maximum allowable line width in pixels
		 * @param cs
		 *            A sequence of {@code char}s
		 * @param count
		 *            The end of the text to consider
		 * @param rc
		 *            Arguments and results of the line breaker
		 * @param spans
		 *            Spans
		 * @return The line breaker's result.
		 */
		public static final boolean findLineBreakCandidate(Font f,
				int wid_avail, CharSequence cs, int count,
				LineBreakerArguments rc, Object[] spans)
		{
			if (spans == null)
			{
				return LineBreaker.findLineBreakCandidate(f, wid_avail, cs,
						count, rc);
			}
			DrawnSpan d = null;
			if (spans != null)
			{
				for (int i = 0, nn = spans.length; i < nn; i++)
				{
					Object sp = spans[i];
					if (sp instanceof DrawnSpan)
					{
						d = (DrawnSpan) sp;
					}
					if (sp instanceof FontSpan || sp instanceof StyleSpan)
					{
						f = Set.composite(f, sp);
					}
				}
			}
			// The DrawnSpan gets the composed font, not the caller's.
			if (d != null)
			{
				return d.findLineBreakCandidate(f, wid_avail, cs, count, rc,
						spans);
			}
			else
			{
				return LineBreaker.findLineBreakCandidate(f, wid_avail, cs,
						count, rc);
			}
		}
		
		private Set()
		{
		}
		
		/**
		 * Returns a variant of f2 for one span. A FontSpan that is not also a StyleSpan passes
		 * style 0. A StyleSpan alone passes null and -1 for family and size.
		 */
		private static final Font composite(Font f2, Object s)
		{
			boolean isfs = s instanceof FontSpan;
			boolean isss = s instanceof StyleSpan;
			if (isfs)
			{
				if (isss)
				{
					FontSpan fs = (FontSpan) s;
					StyleSpan ss = (StyleSpan) s;
					return f2.findVariant(fs.getFamily(), fs.getSize(), ss
							.getStyle());
				}
				else
				{
					FontSpan fs = (FontSpan) s;
					return f2.findVariant(fs.getFamily(), fs.getSize(), 0);
				}
			}
			else if (isss)
			{
				StyleSpan ss = (StyleSpan) s;
				return f2.findVariant(null, -1, ss.getStyle());
			}
			else
			{
				return f2;
			}
		}
	}
	
	/**
	 * Walks a sequence run by run, splitting wherever the set of character spans changes, and
	 * hands each run to Set.
	 */
	public final class Series
	{
		public static final int getWidth(Font f, CharSequence s)
		{
			return getWidth(f, s, 0, s.length());
		}
		
		public static final int getWidth(Font f, CharSequence s, int start,
				int len)
		{
			return widthOrAdvance(true, f, s, start, len);
		}
		
		public static final int getAdvance(Font f, CharSequence s)
		{
			return getAdvance(f, s, 0, s.length());
		}
		
		public static final int getAdvance(Font f, CharSequence s, int start,
				int len)
		{
			return widthOrAdvance(false, f, s, start, len);
		}
		
		private static final int widthOrAdvance(boolean wid, Font f,
				CharSequence s, int start, int len)
		{
			int width = 0;
			// Starting next at the end makes a zero length do nothing and lets non-Spanned text
			// form a single run.
			int next = start + len;
			boolean spanned = s instanceof Spanned;
			for (int i = start; i < start + len; i = next)
			{
				if (spanned)
				{
					next = ((Spanned) s).nextSpanTransition(i, start + len,
							CHARACTER_SPAN_TYPE);
				}
				else
				{
					next = start + len;
				}
				// A transition past the range is clamped, so the last run never reaches beyond
				// start + len.
				if (next > start + len)
				{
					next = start + len;
				}
				Object[] spans;
				if (spanned)
				{
					spans = ((Spanned) s).getSpansOverlapping(i, next,
							CHARACTER_SPAN_TYPE);
				}
				else
				{
					spans = null;
				}
				if (wid)
				{
					if (spans == null)
					{
						width += f.getWidth(s, i, next - i);
					}
					else
					{
						width += Set.getWidth(f, s, i, next - i, spans);
					}
				}
				else
				{
					if (spans == null)
					{
						width += f.getAdvance(s, i, next - i);
					}
					else
					{
						width += Set.getAdvance(f, s, i, next - i, spans);
					}
				}
			}
			return width;
		}
		
		public static final int drawText(Pen pen, int x, int y, CharSequence s)
		{
			return drawText(pen, x, y, s, 0, s.length());
		}
		
		public static final int drawText(Pen pen, int x, int y, CharSequence s,
				int start, int len)
		{
			Font f = pen.getFont();
			// y is the baseline. Top and bottom come from the pen's font; for example, ascent 10
			// and descent 3 at y 20 give top 10 and bottom 23.
			return drawText(pen, x, y - f.getAscent(), y, y + f.getDescent(),
					s, start, len);
		}
		
		public static final int drawText(Pen pen, int x, int top, int baseline,
				int bottom, CharSequence s, int start, int len)
		{
			return drawText(pen, x, top, baseline, bottom, s, start,
					len, null, null);
		}
		
		/**
		 * Spans of class exclude are dropped. extra_spans are appended after each run's own spans,
		 * so they win wherever Set lets the last span win. Returns the total width drawn.
		 */
		public static final int drawText(Pen pen, int x, int top, int baseline,
				int bottom, CharSequence s, int start, int len,
				Object[] extra_spans, Class exclude)
		{
			int ox = x;
			int next = start + len;
			boolean spanned = s instanceof Spanned;
			for (int i = start; i < start + len; i = next)
			{
				if (spanned)
				{
					next = ((Spanned) s).nextSpanTransition(i, start + len,
							CHARACTER_SPAN_TYPE);
				}
				else
				{
					next = start + len;
				}
				if (next > start + len)
				{
					next = start + len;
				}
				Object[] spans;
				if (spanned)
				{
					spans = ((Spanned) s).getSpansOverlapping(i, next,
							CHARACTER_SPAN_TYPE);
				}
				else
				{
					spans = null;
				}
				if (spans != null && exclude != null)
				{
					int n = spans.length;
					int nn = n;
					// Walking backwards means each removal only shifts entries that were already
					// checked, so none is skipped. The array is compacted in place and then copied
					// to its shorter length.
					for (int ii = n - 1; ii >= 0; ii--)
					{
						if (exclude.isInstance(spans[ii]))
						{
							System.arraycopy(spans, ii + 1, spans, ii, n
									- (ii + 1));
							nn--;
						}
					}
					if (nn != n)
					{
						Object[] bb = new Object[nn];
						System.arraycopy(spans, 0, bb, 0, nn);
						spans = bb;
					}
				}
				if (spans == null)
				{
					if (extra_spans != null)
					{
						spans = extra_spans;
					}
				}
				else
				{
					if (extra_spans != null)
					{
						Object[] b = new Object[spans.length
								+ extra_spans.length];
						System
								.arraycopy(spans, 0, b, 0,
										spans.length);
						System.arraycopy(extra_spans, 0, b,
								spans.length, extra_spans.length);
						spans = b;
					}
				}
				if (spans == null)
				{
					x += pen.drawText(x, baseline, s, i, next - i);
				}
				else
				{
					x += Set.drawText(pen, s, i, next - i, x, top, baseline,
							bottom, spans);
				}
			}
			return x - ox;
		}
		
		/**
		 * Return the vertical format dimensions of a spanned sequence of
		 * glyphs.
		 * 
		 * @param f
		 *            The font to base the returned ascent/descent values on
		 * @param s
		 *            The glyph sequence to measure
		 * @param pos
		 *            The base index for the glyph sequence
		 * @param len
		 *            The number of characters to measure
		 * @return The total height (ascent plus descent) in the upper 16 bits
		 *         and the descent in the lower 16 bits.
		 */
		public static final int getVerticalDimensions(Font f, CharSequence s,
				int pos, int len)
		{
			// The result packs the total height above the descent; for example, ascent 10 and
			// descent 3 give (13 << 16) | 3.
			if (!(s instanceof Spanned))
			{
				int ascent = f.getAscent();
				int descent = f.getDescent();
				return ((ascent + descent) << 16) | descent;
			}
			int ascent, descent;
			ascent = descent = 0;
			int baseline, sub, sup;
			sub = sup = 0;
			int next = pos + len;
			// Ascent and descent end as the maximum over all runs.
			for (int i = pos; i < pos + len; i = next)
			{
				next = ((Spanned) s).nextSpanTransition(i, pos + len,
						CharacterHeightAffectingSpan.CHARACTER_HEIGHT_AFFECTING_SPAN_TYPE);
				Object[] spans = ((Spanned) s).getSpansOverlapping(i, next,
						CharacterHeightAffectingSpan.CHARACTER_HEIGHT_AFFECTING_SPAN_TYPE);
				if (spans != null)
				{
					Font f2 = f;
					int n = spans.length;
					boolean fplausible = false;
					for (int j = 0; j < n; j++)
					{
						if (spans[j] instanceof FontSpan
								|| spans[j] instanceof StyleSpan)
						{
							fplausible = true;
							f2 = Set.composite(f2, spans[j]);
						}
					}
					// Only runs with font or style spans contribute composed metrics here. Runs
					// with other height-affecting spans contribute only through DrawnSpan or
					// baseline shifts.
					if (fplausible)
					{
						baseline = f2.getAscent();
						if (baseline > ascent)
						{
							ascent = baseline;
						}
						baseline = f2.getDescent();
						if (baseline > descent)
						{
							descent = baseline;
						}
					}
					for (int j = 0; j < n; j++)
					{
						int hh = n;
						if (spans[j] instanceof DrawnSpan)
						{
							DrawnSpan ds = (DrawnSpan) spans[j];
							// Uses the same packed format; for example, 0x000F0004 unpacks to
							// descent 4 and ascent 11.
							baseline = ds.getVerticalDimensions(f2, s, i,
									next, spans);
							hh = baseline & 0xFFFF;
							baseline = (baseline >> 16) - hh;
							if (baseline > ascent)
							{
								ascent = baseline;
							}
							if (hh > descent)
							{
								descent = hh;
							}
						}
					}
					// drawText adds the shift to the baseline. A negative shift therefore raises
					// text and is added to ascent at the end; a positive one lowers it and is
					// added to descent.
					for (int j = 0; j < n; j++)
					{
						Object ox = spans[j];
						if (ox instanceof BaselineShiftSpan)
						{
							BaselineShiftSpan ds = (BaselineShiftSpan) ox;
							int dh = ds.getBaselineShift(f2);
							if (dh < 0)
							{
								if (-dh > sub)
								{
									sub = -dh;
								}
							}
							else
							{
								if (dh > sup)
								{
									sup = dh;
								}
							}
						}
					}
				}
				else
				{
					baseline = f.getAscent();
					if (baseline > ascent)
					{
						ascent = baseline;
					}
					baseline = f.getDescent();
					if (baseline > descent)
					{
						descent = baseline;
					}
				}
			}
			// A zero falls back to the base font, for example when no run had a font or style
			// span.
			if (ascent == 0)
			{
				ascent = f.getAscent();
			}
			if (descent == 0)
			{
				descent = f.getDescent();
			}
			ascent += sub;
			descent += sup;
			return ((ascent + descent) << 16) | descent;
		}
		
	}
	
	/**
	 * The Class of CharacterSpan, passed to Spanned queries to select character spans. It is found
	 * from the array class name and then its component type.
	 */
	public static final Class CHARACTER_SPAN_TYPE = beginCharacterSpanType();
	
	static Class beginCharacterSpanType()
	{
		if (CharacterSpanTypeHolder.characterSpanType == null)
		{
			CharacterSpanTypeHolder.characterSpanType =
					CharacterSpanTypeHolder
					.loadClass("[Ldanger.text.span.CharacterSpan;", false);
			
		}
		return CharacterSpanTypeHolder.characterSpanType;
	}
	
}
