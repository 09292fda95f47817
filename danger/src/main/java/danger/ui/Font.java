package danger.ui;

import danger.app.Listener;
import danger.app.SystemEventIds;
import danger.util.ArrayUtils;
import danger.util.LineBreaker;
import danger.util.StringUtils;
import danger.util.StringWrapper;

import java.lang.ref.WeakReference;

/**
 * Font Class
 * 
 * A font is used in rendering text; each character has a width.
 * 
 * Font Instances
 * 
 * Fonts are looked up by name with findFont(). Get the names of all available fonts using
 * getFontNames().
 * 
 * Font Menu
 * 
 * Build up a font menu with Font.addFontsToMenu(), or get a Menu containing a list of fonts with
 * Font.getFontMenu().
 * 
 * Glyphs
 * 
 * Some characters are glyphs, such as the keyboard symbols GLYPH_RETURN, GLYPH_POWER, or GLYPH_MENU.
 * These glyphs may be rendered on buttons, in a label, etc.
 * 
 */
public abstract class Font
{
  /**
   * Enter Key.
   */
  public static final char GLYPH_RETURN = 0xf001;
  /**
   * Delete Key.
   */
  public static final char GLYPH_DELETE = 0xf002;
  /**
   * Alt Key.
   */
  public static final char GLYPH_ALT = 0xf003;
  /**
   * Up Arrow Key.
   */
  public static final char GLYPH_UP_ARROW = 0xf004;
  /**
   * Back/Return Hard Key.
   */
  public static final char GLYPH_BACK = 0xf005;
  /**
   * Jump Key.
   */
  public static final char GLYPH_JUMP = 0xf006;
  /**
   * Menu Key.
   */
  public static final char GLYPH_MENU = 0xf007;
  /**
   * Slashed zero.
   */
  public static final char GLYPH_SLASHED_ZERO = 0xf008;
  /**
   * Shift Key.
   */
  public static final char GLYPH_SHIFT = 0xf009;
  /**
   * Wheel Key.
   */
  public static final char GLYPH_WHEEL = 0xf00a;
  /**
   * Left Arrow Key.
   */
  public static final char GLYPH_LEFT_ARROW = 0xf00b;
  /**
   * Right Arrow Key.
   */
  public static final char GLYPH_RIGHT_ARROW = 0xf00c;
  /**
   * Down Arrow Key.
   */
  public static final char GLYPH_DOWN_ARROW = 0xf00d;
  /**
   * Power Key.
   */
  public static final char GLYPH_POWER = 0xf00e;
  /**
   * Cancel Hard Key.
   */
  public static final char GLYPH_CANCEL = 0xf00f;
  /**
   * Page Up Key.
   */
  public static final char GLYPH_PAGE_UP = 0xf020;
  /**
   * Page Down Key.
   */
  public static final char GLYPH_PAGE_DOWN = 0xf021;
  /**
   * Left Shoulder Hard Key.
   */
  public static final char GLYPH_LEFT_SHOULDER = 0xf022;
  /**
   * Right Shoulder Hard Key.
   */
  public static final char GLYPH_RIGHT_SHOULDER = 0xf023;
  /**
   * End Call Hard Key.
   */
  public static final char GLYPH_END_CALL = 0xf024;
  /**
   * Send Call Hard Key.
   */
  public static final char GLYPH_SEND_CALL = 0xf025;
  /**
   * Volume Down Key.
   */
  public static final char GLYPH_VOLUME_DOWN = 0xf026;
  /**
   * Volume Up Key.
   */
  public static final char GLYPH_VOLUME_UP = 0xf027;
  /**
   * HipTop (Large).
   */
  public static final char GLYPH_HIPTOP_LARGE = 0xf028;
  /**
   * HipTop (Small).
   */
  public static final char GLYPH_HIPTOP_SMALL = 0xf029;
  /**
   * SIM Card (Large).
   */
  public static final char GLYPH_SIM_LARGE = 0xf02a;
  /**
   * SIM Card (Small).
   */
  public static final char GLYPH_SIM_SMALL = 0xf02b;
  /**
   * Sym Key.
   */
  public static final char GLYPH_SYM = 0xf02c;
  /**
   * Get a list of all fonts on the system.
   * Pass to {@link #getFontNames} the flags below, OR'ed together.
   */
  public static final int FLAG_FONT_NAMES_SORTED = 0x01;
  public static final int FLAG_FONT_FAMILIES_ONLY = 0x02;

  public abstract String getName();

  public abstract String getFamily();

  public abstract int getSize();

  public abstract int getStyle();

  /**
   * Find the names of all the fonts that are available.
   * Pass to {@link #getFontNames} the flags in the list above, OR'ed together.
   */
  public static String[] getFontNames(int flags)
  {        
    return Screen.sRoot.getFontNames(flags);   
  }
  /**
   * Build a menu listing the installed fonts, as filled in by addFontsToMenu().
   */
  public static Menu getFontMenu(Listener c)
  {
    Menu m = new Menu("");
    addFontsToMenu(m, c);
    return m;
  }
  
  /**
   * Add a menu item for every installed font whose own name has a non-zero
   * width in that font. Each item is shown in its font and sends the
   * listener c an event carrying the Font instance.
   */
  public static void addFontsToMenu(Menu m, Listener c)
  {
    String[] n = getFontNames(FLAG_FONT_NAMES_SORTED);
    
    int l = n.length;
    
    for (int i = 0; i < l; i++)
    {
      MenuItem mi = new MenuItem();
      String sfont = n[i];
      Font f = findFont(sfont);
      if (f.getWidth(sfont) != 0)
      {
        mi.setTitle(sfont);
        mi.setFont(f, f);
        mi.setEvent(c, SystemEventIds.FONT_MENU_SELECTED, 0, 0, f);
        m.addItem(mi);
      }
    }
  }

  /**
   * Search for a Font by name in the toolkit implementation.
   */
  public static Font findFont(String name)
  {
    return Screen.sRoot.findFont(name);
  }

  /** The default system font. */
  public static Font findSystemFont()
  {
    return Screen.sRoot.findDefaultFont();
  }
  public static Font findBoldSystemFont()
  {
    return Screen.sRoot.findDefaultBoldFont();
  }
  public static Font findItalicSystemFont()
  {
    return Screen.sRoot.findDefaultItalicFont();
  }
  public static Font findBoldItalicSystemFont()
  {
    return Screen.sRoot.findDefaultBoldItalicFont();
  }
  public static Font findOutlineSystemFont()
  {
    return Screen.sRoot.findDefaultOutlineFont();
  }
  public static Font findItalicOutlineSystemFont()
  {
    return Screen.sRoot.findDefaultItalicOutlineFont();
  }
  public static Font findBoldOutlineSystemFont()
  {
    return Screen.sRoot.findDefaultBoldOutlineFont();
  }
  /**
   * Inserts "Bold" before "Italic" if the name has it, otherwise before any trailing digits:
   * "Bort9" gives "BortBold9", "BortItalic9" gives "BortBoldItalic9". A result equal to the system
   * font counts as not found and returns null.
   */
  public static Font findBoldFont(String from_font)
  {
    int end;
    int i = from_font.indexOf("Italic");
    if (i == -1)
    {
      // strip off digits.
      end = from_font.length() - 1;
      while (end >= 0 && Character.isDigit(from_font.charAt(end)))
        end--;
      end++;
    } else
    {
      end = i;
    }

    from_font = from_font.substring(0, end) + "Bold" + from_font.substring(end);
    Font f = findFont(from_font);
    if (f == findSystemFont())
      return null;
    else
      return f;
  }
  /**
   * Inserts "Italic" right after "Bold" (4 characters), otherwise before any trailing digits:
   * "BortBold9" gives "BortBoldItalic9", "Knob7" gives "KnobItalic7". A result equal to the system
   * font returns null.
   */
  public static Font findItalicFont(String from_font)
  {
    int end;

    int i = from_font.indexOf("Bold");
    if (i == -1)
    {
      // strip off digits.
      end = from_font.length() - 1;
      while (end >= 0 && Character.isDigit(from_font.charAt(end)))
        end--;
      end++;
    } else
    {
      end = i + 4;
    }

    from_font = from_font.substring(0, end) + "Italic" + from_font.substring(end);
    Font f = findFont(from_font);
    if (f == findSystemFont())
      return null;
    else
      return f;
  }
  /**
   * Always inserts "BoldItalic" before any trailing digits, without checking for existing style
   * words: "Knob7" gives "KnobBoldItalic7". A name with no trailing digits gets the suffix at the
   * end.
   */
  public static Font findBoldItalicFont(String from_font)
  {
    int end;

    // strip off digits.
    end = from_font.length() - 1;
    while (end >= 0 && Character.isDigit(from_font.charAt(end)))
      end--;
    end++;

    from_font = from_font.substring(0, end) + "BoldItalic" + from_font.substring(end);
    Font f = findFont(from_font);
    if (f == findSystemFont())
      return null;
    else
      return f;
  }
  /**
   * Returns a Font of the given family, size and style, based on this font.
   * A null family keeps this font's family, a size of -1 keeps this font's
   * size, and the style flags are added to this font's style.
   * Unknown families return this font.
   */
  public Font findVariant(String family, int size, int style)
  {
    Font f = this;
    // Interned so the family checks below can use ==. A family passed by the caller is compared by
    // reference too, so it must be a literal or interned string. Otherwise no branch matches and
    // this font is returned.
    String new_family = getFamily().intern();
    int new_size = getSize();
    int new_style = getStyle();

    if (family != null)
    {
      new_family = family;
    }
    if (size != -1)
    {
      new_size = size;
    }
    // Requested style bits are only added to the current style, so a variant can never drop bold,
    // italic or other bits this font already has.
    new_style |= style;

    final int F_BOLD_ITALIC   = (F_BOLD | F_ITALIC);

    // Monospace Bort requests skip this branch and are served by the Knob faces below.
    if ((new_family == "bort") && ((new_style & F_MONOSPACE) == 0))
    {
      if ((new_style & F_OUTLINE) != 0)
      {
        // Sizes map up to the nearest Bort face: up to 7 gives 7, 8 to 9 gives 9, anything larger
        // gives 12. Size 8 therefore returns a 9 face.
        if (new_size <= 7)
        {
          // Bold and italic together must be tested first; otherwise the bold-only test would
          // match and italic would be lost.
          if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
            f = findFont("BortBoldItalicOutline7");
          else if ((new_style & F_BOLD) != 0)
            f = findFont("BortBoldOutline7");
          else if ((new_style & F_ITALIC) != 0)
            f = findFont("BortItalicOutline7");
          else
            f = findFont("BortOutline7");
        } else if (new_size <= 9)
        {
          if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
            f = findFont("BortBoldItalicOutline9");
          else if ((new_style & F_BOLD) != 0)
            f = findFont("BortBoldOutline9");
          else if ((new_style & F_ITALIC) != 0)
            f = findFont("BortItalicOutline9");
          else
            f = findFont("BortOutline9");
        } else
        {
          if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
            f = findFont("BortBoldItalicOutline12");
          else if ((new_style & F_BOLD) != 0)
            f = findFont("BortBoldOutline12");
          else if ((new_style & F_ITALIC) != 0)
            f = findFont("BortItalicOutline12");
          else
            f = findFont("BortOutline12");
        }

        // Hollow wins over underline; only one of the two is applied.
        if ((new_style & F_HOLLOW) != 0)
        {
          f = f.makeHollow();
        } else if ((new_style & F_UNDERLINE) != 0)
        {
          f = f.makeUnderlined();
        }
      } else
      {
        if (new_size <= 7)
        {
          if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
            f = findFont("BortBoldItalic7");
          else if ((new_style & F_BOLD) != 0)
            f = findFont("BortBold7");
          else if ((new_style & F_ITALIC) != 0)
            f = findFont("BortItalic7");
          else
            f = findFont("Bort7");
        } else if (new_size <= 9)
        {
          if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
            f = findFont("BortBoldItalic9");
          else if ((new_style & F_BOLD) != 0)
            f = findFont("BortBold9");
          else if ((new_style & F_ITALIC) != 0)
            f = findFont("BortItalic9");
          else
            f = findFont("Bort9");
        } else
        {
          if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
            f = findFont("BortBoldItalic12");
          else if ((new_style & F_BOLD) != 0)
            f = findFont("BortBold12");
          else if ((new_style & F_ITALIC) != 0)
            f = findFont("BortItalic12");
          else
            f = findFont("Bort12");
        }
        if ((new_style & F_HOLLOW) == F_HOLLOW)
        {
          f = f.makeHollow();
        }
        else if ((new_style & F_UNDERLINE) != 0)
        {
          f = f.makeUnderlined();
        }
      }

      return f;
    }

    if ((new_family == "knob") || ((new_family == "bort") && ((new_style & F_MONOSPACE) != 0)))
    {
      // Knob faces come in 6, 7, 9 and 12. Size 8 maps to 9, and size 13 maps to 12.
      if (new_size <= 6)
      {
        if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
          f = findFont("KnobBoldItalic6");
        else if ((new_style & F_BOLD) != 0)
          f = findFont("KnobBold6");
        else if ((new_style & F_ITALIC) != 0)
          f = findFont("KnobItalic6");
        else
          f = findFont("Knob6");
      } else if (new_size <= 7)
      {
        if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
          f = findFont("KnobBoldItalic7");
        else if ((new_style & F_BOLD) != 0)
          f = findFont("KnobBold7");
        else if ((new_style & F_ITALIC) != 0)
          f = findFont("KnobItalic7");
        else
          f = findFont("Knob7");
      } else if (new_size <= 9)
      {
        if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
          f = findFont("KnobBoldItalic9");
        else if ((new_style & F_BOLD) != 0)
          f = findFont("KnobBold9");
        else if ((new_style & F_ITALIC) != 0)
          f = findFont("KnobItalic9");
        else
          f = findFont("Knob9");
      } else
      {
        if ((new_style & F_BOLD_ITALIC) == F_BOLD_ITALIC)
          f = findFont("KnobBoldItalic12");
        else if ((new_style & F_BOLD) != 0)
          f = findFont("KnobBold12");
        else if ((new_style & F_ITALIC) != 0)
          f = findFont("KnobItalic12");
        else
          f = findFont("Knob12");
      }

      if ((new_style & F_HOLLOW) == F_HOLLOW)
      {
        f = f.makeHollow();
      }
      else if ((new_style & F_UNDERLINE) != 0)
      {
        f = f.makeUnderlined();
      }

      return f;
    }
    // Fixed faces ignore bold and italic. Sizes up to 6, 7, 8 and above map to 4x6, 5x7, 4x8 and
    // 6x10.
    if (new_family == "fixed")
    {
      if (new_size <= 6)
      {
        f = findFont("Fixed4x6");
      } else if (new_size <= 7)
      {
        f = findFont("Fixed5x7");
      } else if (new_size <= 8)
      {
        f = findFont("Fixed4x8");
      } else
      {
        f = findFont("Fixed6x10");
      }
      {
        if ((new_style & F_HOLLOW) == F_HOLLOW)
        {
          f = f.makeHollow();
        }
        else if ((new_style & F_UNDERLINE) != 0)
        {
          f = f.makeUnderlined();
        }
      }

      return f;
    }
    // Twig ignores bold and italic; 8 and below use Twig8, larger sizes use Twig10.
    if (new_family == "twig")
    {
      if (new_size <= 8)
      {
        f = findFont("Twig8");
      } else
      {
        f = findFont("Twig10");
      }
      {
        if ((new_style & F_HOLLOW) == F_HOLLOW)
        {
          f = f.makeHollow();
        }
        else if ((new_style & F_UNDERLINE) != 0)
        {
          f = f.makeUnderlined();
        }
      }

      return f;
    }
    if (new_family == "ficus")
    {
      // Size and every style bit are ignored for this family.
      f = findFont("FicusGothic");
      // no underline or hollow in ficus
      return f;
    }

    // don't know how to handle the font family.
    // default to returning the original font.
    return f;
  }

  /**
   * The base measures every character as zero wide. All width and fit methods here sum this value.
   */
  public int charWidth(int a)
  {
    return 0;
  }
  /**
   * A negative gap is added back here, while getWidth(char[]) subtracts it. With widths 5, 5, 5
   * and gap -1, getWidth is 16 and getAdvance is 15. A gap of zero or more leaves both equal.
   */
  public int getAdvance(CharSequence inString)
  {
    int g = getWidth(inString);
    int dx = getGap();
    if (dx < 0)
      g = g + dx;    
    return (g);
  }
  public int getWidth(String inString)
  {
    return getWidth1(inString);
  }
  public int getWidth(CharSequence inString)
  {
    // Strings and StringWrappers go through the String overload, so an override of
    // getWidth(String) also sees them.
    if (inString instanceof String)
      return (getWidth((String)inString));
    else if (inString instanceof StringWrapper)
      return (getWidth(inString.toString()));
    else
      return (getWidth1(inString));
  }
  private final int getWidth1(CharSequence inString)
  {
    int
      s_len;
    // Any exception from length(), including a null sequence, yields a width of 0.
    try
    {
      s_len = inString.length();
    } catch (Exception e)
    {
      return (0);
    }
    return (getWidth1(inString, 0, s_len));
  }
  
  /**
   * sBufLock guards sBufTemp. The weak reference lets the scratch buffer be reclaimed between
   * calls.
   */
  private static final Object
    sBufLock = new Object();
  private static WeakReference
    sBufTemp;
  
  public int getAdvance(CharSequence inString, int inStart, int inLength)
  {
    int g = getWidth(inString, inStart, inLength);
    int dx = getGap();
    if (dx < 0)
      g = g + dx;
    return (g);
  }
  public int getWidth(String inString, int inStart, int inLength)
  {
    return (getWidth1(inString, inStart, inLength));
  }
  public int getWidth(CharSequence inString, int inStart, int inLength)
  {
    if (inString instanceof String)
      return (getWidth((String)inString, inStart, inLength));
    else if (inString instanceof StringWrapper)
      return (getWidth(inString.toString(), inStart, inLength));
    else
      return (getWidth1(inString, inStart, inLength));
  }
  private final int getWidth1(CharSequence inString, int inStart, int inLength)
  {
    // Reuse a shared scratch buffer; it is taken out of sBufTemp while in use.
    char[]
      buf = null;
    WeakReference
      safe = null;
    
    // The buffer is reused only if it holds at least inLength chars. It is detached while in use,
    // so a concurrent caller sees null and allocates its own instead of sharing it.
    synchronized (sBufLock)
    {
      safe = sBufTemp;
      if (safe != null)
        buf = (char[])safe.get();
      
      if (buf == null || buf.length < inLength)
      {
        buf = new char[ArrayUtils.idealCharArrayLength(inLength)];
        safe = new WeakReference(buf);
      }
      
      sBufTemp = null;
    }

    // Copies the range inStart to inStart + inLength into the start of the buffer, so the
    // measurement below always starts at 0.
    StringUtils.getChars(inString, inStart, inStart + inLength, buf, 0);
    int w = getWidth(buf, 0, inLength);
    
    synchronized (sBufLock)
    {
      // Whichever caller finishes last leaves its buffer for reuse. If measuring throws, nothing
      // is put back and the next call allocates.
      sBufTemp = safe;      
    }
    return (w);
  }
  
  public int getAdvance(byte[] inString, int inStart, int inLength)
  {
    int g = getWidth(inString, inStart, inLength);
    int dx = getGap();
    if (dx < 0)
      g = g + dx;
    return (g);
  }
  public int getWidth(byte[] inString, int inStart, int inLength)
  {
    // Bytes are decoded with the platform default charset, so the width is of the decoded chars,
    // not of the byte count.
    return (getWidth(new String(inString, inStart, inLength)));
  }
  public int getAdvance(char[] inString, int inStart, int inLength)
  {
    int g = getWidth(inString, inStart, inLength);
    int dx = getGap();
    if (dx < 0)
      g = g + dx;
    return g;
  }

  public int getWidth(char[] inString, int inStart, int inLength)
  {
    int ix = inStart;
    int avail = 0;

    // A zero or negative length measures no characters, leaving only the gap adjustment.
    while (inLength > 0)
    {
      int cw = charWidth(inString[ix++]);
      avail += cw;
      inLength -= 1;
    }

    int dx = getGap();
    if (dx < 0)
      avail -= dx;

    return (avail);
  }

  /**
   * getFitLtoR. Returns how many characters, starting at start_index and
   * going right, fit within max_width.
   */
  public int getFitLtoR(String str, int start_index, int max_width)
  {
    return (getFitLtoR1(str, start_index, max_width));
  }
  public int getFitLtoR(CharSequence str, int start_index, int max_width)
  {
    if (str instanceof String)
      return (getFitLtoR((String)str, start_index, max_width));
    else
      return (getFitLtoR1(str, start_index, max_width));
  }
  /**
   * Stops before the first character that would overrun max_width; one that fills it exactly still
   * counts. With widths of 4 and max_width 10 the result is 2. A start at or past the end returns
   * 0.
   */
  private final int getFitLtoR1(CharSequence str, int start_index, int max_width)
  {
    int last = str.length();
    int idx = start_index;

    while (idx < last)
    {
      max_width -= charWidth(str.charAt(idx));
      if (max_width < 0)
        break;
      idx++;
    }

    return idx - start_index;
  }

  /**
   * Walks left from start_index, which is included and must be a valid index. If every character
   * down to index 0 fits, idx ends at -1: start 5 then returns 6.
   */
  public int getFitRtoL(String str, int start_index, int max_width)
  {
    int idx = start_index;

    while (idx >= 0)
    {
      max_width -= charWidth(str.charAt(idx));
      if (max_width < 0)
        break;
      idx--;
    }

    return start_index - idx;
  }
  public int getAscent()
  {
    return 0;
  }
  public int getDescent()
  {
    return 0;
  }
  public int getGap()
  {
    return 0;
  }

  /**
   * The break tables are not consulted; LineBreaker alone picks the break. pix_used needs at least
   * one slot and receives the chosen line's width.
   */
  public int findLineBreak(String string, int pos, int pix_max, byte[] word_breaks, byte[] line_breaks, int[] pix_used)
  {
    LineBreaker lb = new LineBreaker(string, this, pix_max);
    int rc = lb.nextLineBreak(pos);
    pix_used[0] = lb.lineWidth();
    return rc;
  }

  public int findLineBreak(String string, int pos, int pix_max, byte[] word_breaks,
      byte[] line_breaks_hyphen_ok, byte[] line_breaks, int[] pix_used)
  {
    // Forwards to the six-argument form and drops every break table.
    return findLineBreak(string, pos, pix_max, null, null, pix_used);
  }

  public int findLineBreak(String string, int pos, int pix_max, byte[] word_breaks,
      byte[] line_breaks_hyphen_ok, byte[] line_breaks, byte[] no_break_before, byte[] no_break_after,
      byte[] no_break_around, int[] pix_used)
  {
    // Forwards to the six-argument form and drops every break table.
    return findLineBreak(string, pos, pix_max, null, null, pix_used);
  }

  public int findLineBreak(char[] string, int pos, int pix_max, byte[] word_breaks, byte[] line_breaks_hyphen_ok,
      byte[] line_breaks, int[] pix_used, int gap_start, int gap_length)
  {
    // Removes the gap before breaking. For length 10, gap_start 3 and gap_length 4, chars 0-2 and
    // 7-9 form a 6-char string. pos and the result index into that gap-free text.
    StringBuffer sb = new StringBuffer();
    sb.append(string, 0, gap_start);
    sb.append(string, gap_start + gap_length, string.length - (gap_start + gap_length));
    LineBreaker lb = new LineBreaker(sb.toString(), this, pix_max);
    int rc = lb.nextLineBreak(pos);
    pix_used[0] = lb.lineWidth();
    return rc;
  }

  public int findLineBreak(char[] string, int pos, int pix_max, byte[] word_breaks, byte[] line_breaks_hyphen_ok,
      byte[] line_breaks, byte[] no_break_before, byte[] no_break_after, byte[] no_break_around, int[] pix_used,
      int gap_start, int gap_length)
  {
    // Forwards to the gap form and drops every break table.
    return findLineBreak(string, pos, pix_max, null, null, null, pix_used, gap_start, gap_length);
  }
  /**
   * Returns this Font; no underlined variant is made.
   */
  Font makeUnderlined() {
      return this;
  }
  /**
   * Returns this Font; no hollow variant is made.
   */
  Font makeHollow() {
      return this;
  }
  /**
   * Package-private, so only classes in danger.ui can subclass Font.
   */
  Font()
  {
  }

  /** Font style flags. */
  public static final int F_UNDERLINE   = 0x0001;
  public static final int F_BOLD        = 0x0002;
  public static final int F_ITALIC      = 0x0004;
  public static final int F_OUTLINE     = 0x0008;
  public static final int F_HOLLOW      = 0x0010;
  public static final int F_CONDENSED   = 0x0040;
  /** If this flag is set, the font is a palettized font. */
  public static final int F_PALETTIZED  = 0x0080;
  /** If this flag is set, the font is a monospaced font. */
  public static final int F_MONOSPACE   = 0x0100;
  public static final int F_STRIKETHROUGH = 0x0200;
}
