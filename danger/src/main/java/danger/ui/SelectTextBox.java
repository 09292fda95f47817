package danger.ui;

import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.app.ResourceEvents;
import danger.system.KeyboardManager;
import danger.system.Strings;
import danger.text.span.AnchorSpan;
import danger.text.span.Anchored;
import danger.text.span.ClickSpan;
import danger.text.span.ParagraphSpan;
import danger.text.span.QuoteHackSpan;
import danger.text.span.SelectionSpan;
import danger.text.span.SpanUtils;
import danger.text.span.Spannable;
import danger.text.span.SpannableString;
import danger.text.span.Spanned;
import danger.util.Pasteboard;
import danger.util.StringUtils;

/**
 * A {@link danger.ui.TextBox} with a cursor and a text selection that can
 * be moved and extended from the keyboard and copied to the pasteboard.
 *
 * @see TextBox
 * @see danger.text.span.Spannable
 * @see danger.util.Pasteboard
 */

public class SelectTextBox extends LinkTextBox implements
    CharSequence,
    Spanned, Spannable,
    Anchored
{

    /**
     * This is the context menu title, loaded once by the first constructor call.
     */
    private static String sEditTextItem;
    
    // -------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------

    private static final int CURSOR_LEFT       = 1;
    /**
     * CURSOR_LEFT and CURSOR_RIGHT also choose which end a collapsing selection keeps in
     * resetSelection(int).
     */
    private static final int CURSOR_RIGHT      = 2;

    static final boolean WITH_IME = true;

    /**
     * The span used to mark the last point set as the start of the
     * selection.
     */
	public static final Object LAST_POINT_SET = new Object();

    /**
     * The span used to mark the anchor point for the selection.  This and
     * SELECTION_END are used in pairs.
     */
	public static final Object SELECTION_ANCHOR = new Object();

    /**
     * The span used to mark the point that defines the end of the selection.
     * This serves as the insertion point when there is no selection active.
     * @see SELECTION_ANCHOR
     */
	public static final Object SELECTION_END = new Object();

    /**
     * CURSOR_NONE is used both as the cursor policy with no cursor and as the hidden blink state.
     * CURSOR_LEFT doubles as the shown blink state.
     */
    private static final int CURSOR_NONE  = 0;
    public static final int   CURSOR_MOBILE = 1;
    public static final int   CURSOR_FIXED = 2;

    /**
     * Inclusive start and end of the trailing surrogate character range.
     */
    private static final char TRAILING_SURROGATE_START = '\uDC00';
    private static final char TRAILING_SURROGATE_END   = '\uDFFF';

    
    // -------------------------------------------------------------------
    // Data
    // -------------------------------------------------------------------

    /** What state of the cursor blink cycle the cursor is currently in.
        Used by blinking text to make the cursor flash. */
    private int         mCursorBlinkState;

    /** The policy for cursor blinking. */
    private boolean     mAllowCursorBlink;

    /** Whether or not to drop the next cursor pulse. */
    private boolean     mDropNextCursorPulse;

    /** The policy for cursor movement */
    private int         mCursorPolicy;

    /** These are simply valid textbox keyboard shortcuts. 0 if not valid
        yet. */
    private char        sCopyShortcut;

    /** These are simply valid textbox keyboard shortcuts. 0 if not valid
        yet. */
    private char        sSelectAllShortcut;

    /** Whether or not to select-all when taking focus. */
    private boolean     mSelectAllOnFocus;

    /** Whether or not to move the focus to the next object in the
        Window when the return key is pressed. */
    private boolean     mAdvanceFocusOnReturnKey;

    /** If non-null, this contains the window-relative rect that this
        SelectTextBox used to appear at before it was scrolled in the
        window in auto-resize mode.  If the window this text
        box is inside of scrolls, then the cursor needs to jump to this
        rectangle. */
    private Rect        mNeedWarpCursor;

    /** What active meta key was last shown visually. */
    private int         mLastDrawnMetaIndicator;

    /** Reusable rect for the cursor bounds. */
    protected Rect      mCursorRect;
    
    /** The object that is managing any input (methods). */
    InputMethod         mInputMethod;

    /** The context menu. */
    private Menu        mContextMenu;
    
    /* Selected text styled or not?  If true, selection and Copy will
     * remember the styling (BOLD, link, etc) of the selected
     * text. Default is false.
     */
    private boolean     mStyled;

    /** The span that highlights the selection. */
    private SelectionSpan mSelectionSpan;
    
    /** While true, fixSelection() does nothing. */
    private boolean     mDontFixTheSelection;

    /**
     * These are resolved on first use and then kept for the life of the class.
     */
    static Class anchorSpanClass;
    static Class atomicSpanClass;



    // --------------------------------------------------------------------
    // Public Methods - Spannable
    // --------------------------------------------------------------------

    public void setText(String txt) { setText((CharSequence) txt); }

    /** Change the text. */
    public void setText(CharSequence txt) {
        // A null text becomes the empty string.
        if (txt == null)
            txt = "";

        txt = new SpannableString(txt);

        Spannable sp = (Spannable) txt;

        // With the quote hack on, the span covers the whole new text.
        if (getWantQuoteHack())
            sp.setSpan(new QuoteHackSpan(), 0, txt.length(), 6);

        // The new text starts with all three markers at offset 0, so an earlier cursor or
        // selection does not carry over.
        sp.setSpan(LAST_POINT_SET, 0, 0, 0);
        sp.setSpan(SELECTION_ANCHOR, 0, 0, 3);
        sp.setSpan(SELECTION_END, 0, 0, 3);

        // The text is swapped while holding the monitor of the current contents, the same object
        // the selection and seek code here locks on.
        synchronized (getContents()) {
            setTextInternal(txt);
        }
    }

    /*
     * Customizable span support.  Forwards the Spannable methods to the
     * contents object.
     */

    /** Fills in a span */
    public void setSpan(Object span, int start, int end, int flags) {
        Spannable sp = (Spannable) getContents();
        sp.setSpan(span, start, end, flags);
	}

    /** Unsets a span */
    public void removeSpan(Object span) {
        Spannable sp = (Spannable) getContents();
        sp.removeSpan(span);
	}


    /** Move the cursor to the named anchor, if the anchor is present. */
    public boolean moveToAnchor(String anchorName) {
        // getAllSpans() gives null when no span of this class exists, and the method then reports
        // false.
        Class c = anchorSpanClass;
        if (c == null) {
            c = classForName("[Ldanger.text.span.AnchorSpan;", false);
            anchorSpanClass = c;
        }
            
        Object[] spans = getAllSpans(c);
        if (spans == null)
            return false;
        
        int n = spans.length;
        for (int i=0; i<n; i++) {
            Object span = spans[i];
            if (!(span instanceof AnchorSpan))
                continue;

            AnchorSpan aspan = (AnchorSpan) span;
            String a = aspan.getAnchor();
            if (!(a.equals(anchorName)))
                continue;

            // The first anchor with a matching name wins: the click span is cleared and the cursor
            // moves to the anchor's start.
            removeSpan(mClickSpan);
            setInsertionPoint(getSpanStart(aspan));
            if (getLinksFocusable())
                selectNextLinkBelow(getLineForOffset(getInsertionPoint()));

            return true;
        }

        return false;
    }



    // --------------------------------------------------------------------
    // Protected Methods - Draw Helpers
    // --------------------------------------------------------------------

    protected int getLeftBorder() {
        // The left inset is one pixel with a border and four without, on top of the superclass
        // border.
        if (getHasBorder())
            return 1 + super.getLeftBorder();
        else
            return 4 + super.getLeftBorder();
    }


    
    // --------------------------------------------------------------------
    // Public Methods - Selection
    // --------------------------------------------------------------------

    /** The color to use for the text cursor. */
    public int getCursorColor() {
        // The cursor and the selection background share the same style color.
        return mStyle.getColor(14);
    }

    /** The background selection color for active selections.  Will
        only be seen in applications that are not setting the
        background color of every pixel that they draw.*/
    public int getSelectionBackgroundColor() {
        return mStyle.getColor(14);
    }

    /** The foreground selection color for active selections. */
    public int getSelectionForegroundColor() {
        // Selected text is drawn in the widget's background color over the selection color.
        return getBackgroundColor();
    }

    /** Returns end position of the selection.  If there is no
        selection, this returns the insertion point (which is always
        zero-length). */
    public final int selectionEnd() {
        return getSpanStart(SELECTION_END);
    }

    /** Returns the anchor position of the selection. */
    public final int selectionStart() {
        return getSpanStart(SELECTION_ANCHOR);
    }

    /** Returns the insertion point. */
    public int getInsertionPoint() {
        return getSpanStart(SELECTION_END);
    }

    private final int getCheatingInsertionPoint() {
        // A negative mCursorCheat means no override, and the real insertion point is used.
        int pt = mCursorCheat;
        if (pt < 0)
            pt = getInsertionPoint();
        return pt;
    }

    /** Returns the last point set as the start of the selection. */
    public int getLastPointSet() {
		return getSpanStart(LAST_POINT_SET);
	}

    /** 
     * Sets the start and end positions of the selection.  This
     * can be reversed (start > end), which makes it a right-to-left
     * selection.
     * @param inStart the start position of the selection.
     * @param inEnd the end position of the selection.  This can
     * be before inStart, which will make a right-to-left selection
     * of the text.
     */
    public final void setSelection(int inStart, int inEnd) {
        synchronized (getContents()) {
            // While both ends are being moved, the anchor can briefly pair with the old end. With
            // the flag set, any fixSelection() call in that window returns at once. The single
            // call below then sees both final ends.
            mDontFixTheSelection = true;
            setSelectionStart(inStart);
            setSelectionEnd(inEnd);
            mDontFixTheSelection = false;
            fixSelection();
        }
    }

    /**
     * Sets the start of the selection.
     */
    public final void setSelectionStart(int inStart) {
        // Offsets are clamped to 0..length(). For example, -3 becomes 0.
        int len = length();
        if (inStart < 0) inStart = 0;
        if (inStart > len) inStart = len;
        // Setting the anchor also moves LAST_POINT_SET to the same offset.
        setSpan(LAST_POINT_SET, inStart, inStart, 0);
        setSpan(SELECTION_ANCHOR, inStart, inStart, 3);
    }

    /**
     * Sets the end of the selection.
     */
    public final void setSelectionEnd(int inEnd) {
        int len = length();
        if (inEnd < 0) inEnd = 0;
        if (inEnd > len) inEnd = len;
        setSpan(SELECTION_END, inEnd, inEnd, 3);

        // Any move of the selection end restarts the blink cycle with the cursor shown and skips
        // the next pulse, so the cursor is visible right after it moves.
        mCursorBlinkState = CURSOR_LEFT;
        mDropNextCursorPulse = true;
    }

    /** Sets the cursor position, clearing any active selection.
        @param inOffset the character offset to place the insertion point before. */
    public void setInsertionPoint(int inOffset) {
        // The seek direction follows the move: moving forward snaps past an atomic cluster and
        // moving back snaps before it, so the cursor is never placed inside one. An equal offset
        // is treated as moving back.
        if (inOffset > getInsertionPoint()) {
            inOffset = seekAfterAtomic(inOffset);
        } else {
            inOffset = seekBeforeAtomic(inOffset);
        }
        setSelection(inOffset, inOffset);
    }

    /** Clears the selection, leaving the insertion point at its start. */
    public final void resetSelection() {
        resetSelection(CURSOR_LEFT);
    }

    /** Returns true if there is an active selection, false if the
       insertion point is all there is. */
    boolean inSelection() {
        boolean ret;
        if (selectionEnd() != selectionStart())
            ret = true;
        else
            ret = false;
        return ret;
    }
            
    
    // --------------------------------------------------------------------
    // Private Methods - Selection
    // --------------------------------------------------------------------

    private final void resetSelection(int inDirection) {
        // An empty selection is left untouched, so the cursor does not move.
        if (!inSelection()) return;
        
        int start = selectionStart();
        int end = selectionEnd();

        if (CURSOR_LEFT == inDirection)
            setInsertionPoint(Math.min(start, end));
        else if (CURSOR_RIGHT == inDirection)
            setInsertionPoint(Math.max(start, end));
    }

    /** Moves the selection anchor and end to point without clamping or
        fixing up the selection. */
    void setInsertionPointQuietly(int point) {
        // Nothing is clamped, LAST_POINT_SET is left as it is, and the blink cycle is not
        // restarted. The caller must pass an offset within 0..length().
        setSpan(SELECTION_ANCHOR, point, point, 3);
        setSpan(SELECTION_END, point, point, 3);
    }


    /** Returns the first point after inPoint that is not part of an
        atomic character cluster. If inPoint is not part of an atomic
        cluster, it is returned unchanged.*/
    protected final int seekAfterAtomic(int inPoint) {
        Object[] overlap;
        int i;
        synchronized (getContents()) {
            int len = length();
            if (inPoint < 0) return 0;
            if (inPoint > len) return len;

            int point = inPoint;

            // Each pass either jumps to the far end of every atomic span touching the point, or
            // steps over something the cursor must not split, and then checks again. Only a point
            // that passes every test is returned.
            for (;;) {
                int start = point;
                int end = point;

                Class c = atomicSpanClass;
                if (c == null) {
                    c = classForName("[Ldanger.text.span.AtomicSpan;", false);
                    atomicSpanClass = c;
                }
                overlap = getSpansOverlapping(start, end, c);

                if (overlap == null) {
                    if (point < len) {
                        char ch = charAt(point);

                        // A trailing surrogate at the point means the point sits between the two
                        // halves of a surrogate pair. For example, with a pair at offsets 4 and 5,
                        // point 5 moves to 6.
                        if (ch >= TRAILING_SURROGATE_START && 
                            ch <= TRAILING_SURROGATE_END)
                        {
                            ++point;
                            continue;
                        }

                        int kind = Character.getType(ch);

                        // Combining marks belong to the character before them, so the point moves
                        // past them. For example, in "e" followed by U+0301 and "x", point 1
                        // becomes 2.
                        if (kind == Character.NON_SPACING_MARK) {
                            ++point;
                            continue;
                        }
                    }

                    int line = getLineForOffset(point);

                    // A line whose top equals its bottom has no height and cannot show a cursor,
                    // so the point moves to the next line's start. The last line is kept even when
                    // it has no height, so the loop always ends at or before len.
                    if (getLineTop(line) == getLineBottom(line)) {
                        if (line+1 < getLineCount()) {
                            point = getLineStart(line+1);
                            continue;
                        }
                    }

                    return point;
                }

                // Only a span end beyond the point moves it. The largest end among overlapping
                // spans wins, and the new point is checked again for a following span.
                for (i = 0; i < overlap.length; i++) {
                    int spanEnd;
                    spanEnd = getSpanEnd(overlap[i]);
                    if (spanEnd > point)
                        point = spanEnd;
                }
            }
        }
    }

    /** Returns the first point before inPoint that is not part of an
        atomic character cluster. If inPoint is not part of an atomic
        cluster, it is returned unchanged.*/
    protected final int seekBeforeAtomic(int inPoint) {
        int i;
        Object[] overlap;
        synchronized (getContents()) {
            int len = length();
            if (inPoint < 0) return 0;
            if (inPoint > len) return len;

            int point = inPoint;

            for (;;) {
                int start = point;
                int end = point;

                Class c = atomicSpanClass;
                if (c == null) {
                    c = classForName("[Ldanger.text.span.AtomicSpan;", false);
                    atomicSpanClass = c;
                }
                overlap = getSpansOverlapping(start, end, c);

                if (overlap == null) {
                    // Offsets 0 and len are never adjusted for surrogates or marks. At 0 there is
                    // nothing before the point to step back to, and at len there is no character
                    // to read.
                    if (point < len && point > 0) {
                        char ch = charAt(point);

                        if (ch >= TRAILING_SURROGATE_START && 
                            ch <= TRAILING_SURROGATE_END)
                        {
                            --point;
                            continue;
                        }

                        int kind = Character.getType(ch);

                        if (kind == Character.NON_SPACING_MARK) {
                            /*
                             * Skip combining marks back to the character
                             * they belong to.
                             */
                            --point;
                            continue;
                        }
                    }

                    int line = getLineForOffset(point);

                    if (getLineTop(line) == getLineBottom(line)) {
                        if (line-1 >= 0) {
                            // A zero-height line is left for the last offset of the line before
                            // it. Line 0 is kept even when it has no height.
                            point = getLineStart(line)-1;
                            continue;
                        }
                    }

                    return point;
                }


                // The smallest span start below the point wins, so the point ends up before every
                // atomic span that touches it.
                for (i = 0; i < overlap.length; i++) {
                    int spanStart;
                    spanStart  = getSpanStart(overlap[i]);
                    if (spanStart < point)
                        point = spanStart;
                }
            }
        }
    }

    /** Override to tweak out constraint rect from standard TextBox. */
    public Rect getInterestingRect(Rect ret) {
        // A negative insertion point means the marker is missing, and the superclass rect is used.
        int selEnd = getInsertionPoint();
        if (selEnd < 0)
            return super.getInterestingRect(ret);

        getPointRect(ret, selEnd);
        // The rect is shifted one pixel left to match where loadCursorRect() puts the cursor.
        ret.left--;
        return ret;
    }

    /**
     * Like bringRectIntoView, but specializes to focusing in
     * on the cursor.
     */
    public void bringCursorIntoView() {
        bringPointIntoView(getInsertionPoint());
    }



    // --------------------------------------------------------------------
    // Protected Methods - Caret
    // --------------------------------------------------------------------

    /** 
     * Calculates the rect of the cursor and invalidates that region.
     */
    protected void invalidateCursor() {
        Rect r = mCursorRect;
        if (r == null)
            r = new Rect();

        // The point rect can fail while the text and the stored insertion point disagree. In that
        // case the whole widget is repainted instead of the cursor rect.
        try {
            // Figure out where the cursor is so we can invalidate it
            if (!loadCursorRect(r))
                return;
        } catch (IndexOutOfBoundsException ex) {
            invalidate();
            return;
        }

        // If there is a modifier key pressed, inval margins to make room for
        // it.
        if (EditText.getActiveMetaKey() != -1 ||
            mLastDrawnMetaIndicator != -1) {
            // The meta-key marks in drawCursor() reach one pixel above and below the cursor and
            // two pixels to each side. The repaint rect is grown to match, but never past the
            // inner borders. It is also grown when the previous frame drew a mark, so the mark
            // gets erased.
            r.top--;
            r.bottom++;

            // invalidate margin left of cursor
            r.left = Math.max(r.left - 2, super.getLeftBorder());

            // invalidate margin right of cursor
            r.right = Math.min(r.right + 2,
                               getWidth() - getRightBorder());
        }

        // Inval
        invalidate(r);
    }

    private final void drawCursor(Pen p, Rect cursorRect, boolean cursorOn) {
        // Draw the cursor in its text color if it is going to be drawn
        // in the foreground.
        int curscolor;
        // When the cursor is off, it is drawn in the background color, which erases the cursor
        // from the previous frame.
        if (cursorOn)
            curscolor = getCursorColor();
        else
            curscolor = getBackgroundColor();

        p.setColor(curscolor);
        p.fillRect(cursorRect.left, cursorRect.top + 1,
                   cursorRect.right, cursorRect.bottom - 1);

        int metakey = EditText.getActiveMetaKey();

        // Track whether the next update will need to invalidate
        // around the cursor because of the presence or absence of
        // the meta char.
        if (metakey == -1 &&
            mCursorBlinkState == CURSOR_NONE &&
            mLastDrawnMetaIndicator != -1) {
            // When the meta key goes away while the cursor is hidden, the mark last drawn would
            // remain on screen, so the whole widget is repainted.
            invalidate();
        }
        mLastDrawnMetaIndicator = metakey;

        // The marks use the inner border without the padding from getLeftBorder(), so a mark may
        // draw into that padding.
        int minX = super.getLeftBorder();
        int maxX = getWidth() - getRightBorder();

        // Draw the top and bottom of the cursor with a skewed second
        // half if a meta key is pressed.
        switch (metakey) {
            // These keys add sloped marks at the bottom of the cursor. The slopes are only drawn
            // where two pixels of room remain inside the borders.
            case -6:
            case -4:
            case -2:
                // draw slope leftward
                if (cursorRect.left - 2 >= minX) {
                    p.drawLine(cursorRect.left - 1, cursorRect.bottom - 1,
                               cursorRect.left - 2, cursorRect.bottom);
                }

                // draw slope rightward
                if (cursorRect.right + 2 <= maxX) {
                    p.drawLine(cursorRect.right, cursorRect.bottom - 1,
                               cursorRect.right + 1, cursorRect.bottom);
                }

                // Draw middle part of cursor
                if (metakey != -4) {
                    // Every case here except -4 also thickens the bottom by one pixel and fills
                    // the corners; -4 draws the slopes alone.
                    p.fillRect(cursorRect.left, cursorRect.bottom - 1,
                               cursorRect.right,
                               cursorRect.bottom + 1);

                    if (cursorRect.left - 2 >= minX) {
                        // Fill corner to left:
                        p.drawPoint(cursorRect.left - 1, cursorRect.bottom);
                    }

                    if (cursorRect.right + 2 <= maxX) {
                        // Fill corner to right:
                        p.drawPoint(cursorRect.right, cursorRect.bottom);
                    }
                }
                break;

            default:
                p.fillRect(cursorRect.left, cursorRect.bottom - 1,
                           cursorRect.right, cursorRect.bottom);
                break;
        }
        // This switch does the same for the top of the cursor: -6, -5 and -3 get slopes, and every
        // case here except -5 also thickens the top. -6 is marked at both ends.
        switch (metakey) {
            case -6:
            case -5:
            case -3:
                // draw slope leftward
                if (cursorRect.left - 2 >= minX) {
                    p.drawLine(cursorRect.left - 1, cursorRect.top,
                               cursorRect.left - 2, cursorRect.top - 1);
                }
                
                // draw slope rightward
                if (cursorRect.right + 2 <= maxX) {
                    p.drawLine(cursorRect.right, cursorRect.top,
                               cursorRect.right + 1, cursorRect.top - 1);
                }

                // Draw middle part of cursor
                if (metakey != -5) {
                    p.fillRect(cursorRect.left, cursorRect.top - 1,
                               cursorRect.right,
                               cursorRect.top + 1);

                    if (cursorRect.left - 2 >= minX) {
                        // Fill corner to left:
                        p.drawPoint(cursorRect.left - 1, cursorRect.top - 1);
                    }

                    if (cursorRect.right + 2 <= maxX) {
                        // Fill corner to right:
                        p.drawPoint(cursorRect.right, cursorRect.top - 1);
                    }
                }
                break;

            default:
                p.fillRect(cursorRect.left, cursorRect.top,
                           cursorRect.right, cursorRect.top + 1);
                break;
        }

        mLastDrawnMetaIndicator = metakey;
    }

    /** Fill <code>rect</code> with the bounding box for the caret; returns false if no caret is shown */
    protected boolean loadCursorRect(Rect rect) {
        // No cursor rect is given when the box is disabled or the cursor policy is CURSOR_NONE.
        // Callers then skip drawing and repainting the cursor.
        if (!isEnabled() || mCursorPolicy == CURSOR_NONE)
            return false;

        // Figure out rectangle for cursor
        int pt = getCheatingInsertionPoint();
        getPointRect(rect, pt);
        // The cursor sits one pixel to the left of the character it precedes. getInterestingRect()
        // makes the same shift.
        rect.left--;

        // We never want the cursor past the last possible pixel.
        if (rect.left >= getLeftBorder() + getTextAreaWidth()) {
            // At or past the right edge of the text area, the cursor is pinned to a one-pixel rect
            // on the last column.
            rect.left = getLeftBorder() + getTextAreaWidth() - 1;
            rect.right = rect.left + 1;
        }

        // Leave out the line spacing at the bottom.
        synchronized (getContents())
        {
            // The cursor leaves out the line spacing below its line. The last line uses the final
            // line spacing instead.
            if (pt >= getLineStart(getLineCount() - 1))
                rect.bottom -= getFinalLineSpacing();
            else
                rect.bottom -= getLineSpacing();
        }

        return true;
    }

    
    // --------------------------------------------------------------------
    // Cursor Timing methods - Public
    // --------------------------------------------------------------------

    /** Toggles the cursor blink state. */
    public boolean eventPeriodicPulse(int unused) {
        if (!isFocused())
            return true;

        if (mCursorPolicy == CURSOR_NONE)
            return true;

        // A move of the cursor sets this flag, so the cursor stays shown for a full pulse interval
        // instead of vanishing at once.
        if (mDropNextCursorPulse) {
            mDropNextCursorPulse = false;
            return true;
        }

        // The blink state alternates between 1 (CURSOR_LEFT, shown) and 0 (CURSOR_NONE, hidden). A
        // value other than 0 or 1 would never reach 0, and the cursor would stop blinking.
        mCursorBlinkState ^= 1;
        invalidateCursor();

        return true;
    }

    /** Restarts the blink cycle with the cursor shown. */
    protected void setAllowCursorBlink(boolean flag) {
        // The flag argument is not consulted; every call restarts the blink cycle in the shown
        // state.
        mCursorBlinkState = CURSOR_LEFT;
        mDropNextCursorPulse = true;
        invalidateCursor();
    }

    /** Set the current cursor policy */
    public void setCursorPolicy(int inPolicy) {
        mCursorPolicy = inPolicy;
    }

    /** Get the current cursor policy */
    public int getCursorPolicy() {
        return mCursorPolicy;
    }



    // --------------------------------------------------------------------
    // Cursor methods - Public
    // --------------------------------------------------------------------

    /** Move the cursor <code>inNumLines</code> away from its current position. */
    public boolean moveCursorByLines(int inNumLines) {
        
        if (inSelection()) {
            removeSpan(mClickSpan);
        }
        
        // The selection collapses to the end in the direction of travel before the move. For
        // example, a selection 3 to 7 moving down starts from 7.
        resetSelection(inNumLines > 0 ? CURSOR_RIGHT : CURSOR_LEFT);

        if (!isFocused() || inNumLines == 0) {
            return false;
        }

        int currentLineNum = 0;
        
        // With focusable links, each step first goes to the next link on the current line. Only
        // the steps left over once the line has no more links move the cursor by lines.
        if (getLinksFocusable()) {
            
            if (inNumLines < 0) {
                while (inNumLines < 0 &&
                 selectPreviousLinkOn(getLineForOffset(getInsertionPoint()))) ++inNumLines;
                
                if (inNumLines == 0)
                    return true;
            }
            
            if (inNumLines > 0) {
                while (inNumLines > 0 &&
                 selectNextLinkOn(getLineForOffset(getInsertionPoint()))) --inNumLines;
                
                if (inNumLines == 0)
                    return true;
            }
        }
        
        // Already at the very start or end, the move is refused and false is returned.
        if (inNumLines < 0 && getInsertionPoint() == 0)
            return false;
        if (inNumLines > 0 && getInsertionPoint() == length())
            return false;

        currentLineNum = getLineForOffset(getInsertionPoint());

        // On the first or last line, a move toward that end goes to offset 0 or to length()
        // instead of to another line.
        if (currentLineNum == 0 && inNumLines < 0) {
            setInsertionPoint(0);
            return true;
        }
        if (currentLineNum == getLineCount() - 1 && inNumLines > 0) {
            setInsertionPoint(length());
            return true;
        }
        if (currentLineNum == 0 && inNumLines < 0)
            return true;
        if (currentLineNum == getLineCount() - 1 && inNumLines > 0)
            return true;

        int targetLineNum = currentLineNum + inNumLines;

        if (targetLineNum < 0)
            targetLineNum = 0;
        else if (targetLineNum > getLineCount() - 1)
            targetLineNum = getLineCount() - 1;

        // The saved column is only worked out when none is held. Later vertical moves reuse it, so
        // a run of up/down moves keeps to one column across short lines.
        int horiz = mCursorHorizontal;

        // At the start of a vertical motion, currentHoriz will
        // be negative.  The algorithm then computes the current horizontal
        // position.  This position will be retained for
        // future up/down movements made by the cursor.
        if (mCursorHorizontal < 0) {
          CharSequence textForMetrics = getDisplayText();
            Object[] rulers     = null;

            int lineBaseY       = getLineParagraphStart(currentLineNum);
            int spanStart       = getLineStart(currentLineNum);
            int spanLimit       = spanStart + getLineVisibleLength(currentLineNum);
            int spanLineEnd     = getLineEnd(currentLineNum);
            int lastLineEnd     = 0;

            if (currentLineNum != 0) {
                lastLineEnd = getLineStart(currentLineNum - 1)
                            + getLineVisibleLength(currentLineNum - 1);
            }

            if (textForMetrics instanceof Spanned) {
                rulers = ((Spanned) textForMetrics).
                    getSpansOverlapping(spanStart, spanLineEnd,
                                        ParagraphSpan.PARAGRAPH_SPAN_TYPE);

                SpanUtils.sortRulers((Spanned) textForMetrics, rulers);
            }

            horiz   = getAdvance(getFont(),
                                 getWrapWidth(),
                                 textForMetrics,
                                 lineBaseY,
                                 lastLineEnd,
                                 spanStart,
                                 getInsertionPoint(),
                                 spanLimit,
                                 spanLineEnd,
                                 rulers,
                                 getAlignment(),
                                 getTabIncrement(),
                                 getLineFlags(currentLineNum),
                  getLineTop(currentLineNum) - getLineTop(getLineForOffset(getLineParagraphStart(currentLineNum))));

        }

        int targetLineStart = getLineStart(targetLineNum);
    
        // Find the offset on the target line closest to the saved
        // horizontal position.
        CharSequence textForMetrics = getDisplayText();
        Object[] rulers     = null;

        int lineBaseY       = getLineParagraphStart(targetLineNum);
        int spanStart       = getLineStart(targetLineNum);
        int spanLimit       = spanStart + getLineVisibleLength(targetLineNum);
        int spanLineEnd     = getLineEnd(targetLineNum);
        int lastLineEnd     = 0;

        if (targetLineNum != 0) {
            lastLineEnd = getLineStart(targetLineNum - 1)
                        + getLineVisibleLength(targetLineNum - 1);
        }

        if (textForMetrics instanceof Spanned) {
            rulers = ((Spanned) textForMetrics).
                getSpansOverlapping(spanStart, spanLineEnd,
                                    ParagraphSpan.PARAGRAPH_SPAN_TYPE);

            SpanUtils.sortRulers((Spanned) textForMetrics, rulers);
        }

        // getFitLtoR() returns a count of characters from the target line's start, which is added
        // to targetLineStart below.
        int insertLoc = getFitLtoR(getFont(),
                                   getWrapWidth(),
                                   textForMetrics,
                                   lineBaseY,
                                   lastLineEnd,
                                   spanStart,
                                   spanLimit,
                                   spanLineEnd,
                                   rulers,
                                   getAlignment(),
                                   getTabIncrement(),
                                   getLineFlags(targetLineNum),
                                   getLineTop(targetLineNum) - getLineTop(getLineForOffset(getLineParagraphStart(targetLineNum))),
                                   horiz,
                                   targetLineNum == getLineCount() - 1);

        // Move the cursor up or down
        if (inNumLines > 0) {
            setInsertionPoint(seekAfterAtomic(targetLineStart + insertLoc));
        } else {
            setInsertionPoint(seekBeforeAtomic(targetLineStart + insertLoc));
        }

        // Save off the horizontal position so that consecutive
        // movements will be straight up and down.
        mCursorHorizontal = horiz;

        // After a vertical move with focusable links, the nearest link in the direction of travel
        // is selected.
        if (getLinksFocusable()) {
            // Select the nearest link in the direction of travel
            if (inNumLines < 0) { // move up
                selectPreviousLinkAbove(getLineForOffset(getInsertionPoint()));
            }
            else { // move down
                selectNextLinkBelow(getLineForOffset(getInsertionPoint()));
            }
        }

        return true;
    }


    /** Move the cursor <code>inNumCharacters</code> away from its current position. */
    public boolean moveCursorByCharacters(int inNumCharacters) {
        // Insertion move
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        if (inNumCharacters == 0)       { return false; }
        else if (inNumCharacters > 0)   {
            // The move is refused only when there is no selection and the cursor is already at the
            // end. A selection that touches the end still collapses.
            if (!inSelection() && getInsertionPoint() == length())
                return false;
            // The move counts from the far end of the selection in the direction of travel. For
            // example, with a selection 3 to 7, moving right by 1 gives 8 and moving left by 1
            // gives 2.
            int pt = Math.max(selectionStart(), selectionEnd());
            setInsertionPoint(seekAfterAtomic(pt + inNumCharacters));
        } else                          {
            if (!inSelection() && getInsertionPoint() == 0)
                return false;
            int pt = Math.min(selectionStart(), selectionEnd());
            setInsertionPoint(seekBeforeAtomic(pt + inNumCharacters));
        }

        return true;
    }


    /** Puts the cursor at the far left of the current line in the text box. */
    public boolean moveCursorToStartOfLine() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        int pt = Math.min(selectionStart(), selectionEnd());
        int line = getLineForOffset(pt);
        setInsertionPoint(getLineStart(line));

        return true;
    }


    /** Puts the cursor at the far right of the current line in the text box. */
    public boolean moveCursorToEndOfLine() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        int pt = Math.max(selectionStart(), selectionEnd());
        int line = getLineForOffset(pt);

        int point;
        // For any line but the last, this is the offset just before the next line's start. For
        // example, if line 1 starts at 20, the cursor goes to 19.
        if (line == getLineCount() - 1)
            point = length();
        else
            point = getLineStart(line + 1) - 1;

        setInsertionPoint(point);

        return true;
    }


    // --------------------------------------------------------------------
    // Page Movement methods - Public
    // --------------------------------------------------------------------

    /**
     * Page to the top of the document.  If links are focusable, the
     * next link after the new insertion point is selected.
     */
    public boolean pageToHome() {
        if (!isFocused())
            return false;

        // Without a mobile cursor, Home and End just scroll, through the superclass.
        if (mCursorPolicy != CURSOR_MOBILE)
            return super.pageToHome();

        // Already at the start with no selection, nothing happens and false is returned.
        // pageToEnd() does the same at length().
        if (!inSelection() && getInsertionPoint() == 0)
            return false;

        setInsertionPoint(0);

        if (getLinksFocusable()) {
            selectNextLink();
        } 

        return true;
    }

    /**
     * Page to the end of the document.  If links are focusable, the
     * previous link before the new insertion point is selected.
     */
    public boolean pageToEnd() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return super.pageToEnd();

        if (!inSelection() && getInsertionPoint() == length())
            return false;

        setInsertionPoint(length());

        if (getLinksFocusable())
            selectPreviousLink();

        return true;
    }

    /** Moves the cursor to the beginning of the current or previous word. */
    public boolean moveCursorToStartOfWord() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        int pt = Math.min(selectionStart(), selectionEnd());
        setInsertionPoint(seekBeforeAtomic(
                            StringUtils.startOfWord(getContents(), pt)));

        return true;
    }


    /** Moves the cursor to the end of the current or next word. */
    public boolean moveCursorToEndOfWord() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        int pt = Math.max(selectionStart(), selectionEnd());
        setInsertionPoint(seekAfterAtomic(
                            StringUtils.endOfWord(getContents(), pt)));

        return true;
    }

    /**
     * Scrolls up one screen-full.  The cursor stays at the same x but jumps to the closest
     * position with the requested y.
     */
    public boolean pageUp() {
        if (mCursorPolicy != CURSOR_MOBILE)
            return super.pageUp();

        // In auto-resize mode the box's window position is recorded and nothing moves yet. paint()
        // compares the position once the window has scrolled and places the cursor then.
        if (getAutoResize()) {
            mNeedWarpCursor = RectCache.zeroed();
            localToWindow(mNeedWarpCursor);
            removeSpan(mClickSpan);
            return false;
        }
        else {
            // The page step is turned into a line count by y position. For example, with 15-pixel
            // lines and a page distance of 90, a cursor on the line at y 150 looks up y 60 and
            // moves 6 lines up.
            int before = getLineTop(getLineForOffset(getInsertionPoint()));
            int after  = before - getPageDistance();
            return moveCursorByLines(getLineForVertical(after) - getLineForVertical(before));
        }
        
    }

    /**
     * Scrolls down one screen-full.  The cursor stays at the same x but jumps to the closest
     * position with the requested y.
     */
    public boolean pageDown() {
        if (mCursorPolicy != CURSOR_MOBILE)
            return super.pageDown();

        if (getAutoResize()) {
            mNeedWarpCursor = RectCache.zeroed();
            localToWindow(mNeedWarpCursor);
            removeSpan(mClickSpan);
            return false;
        }
        else {
            int before = getLineTop(getLineForOffset(getInsertionPoint()));
            int after  = before + getPageDistance();
            return moveCursorByLines(getLineForVertical(after) - getLineForVertical(before));
        }
    }

    /** 
     * Create an extended selection of the entire contents of the textbox.
     */
    public final boolean selectAll() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        // Empty text has nothing to select, and false is returned.
        int len = length();
        if (len == 0)
            return false;

        setSelectionStart(0);
        setSelectionEnd(len);
        
        return true;
    }

    // --------------------------------------------------------------------
    // Selection setting methods - Public
    // --------------------------------------------------------------------

    /** Move the selection <code>inNumLines</code> away from its current
     * position. */
    public boolean extendSelectionByLines(int inNumLines) {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        // Only the selection end moves; the anchor stays put. At the start or end of the text the
        // call still reports success (true), unlike moveCursorByLines(), which returns false
        // there.
        int selEnd = selectionEnd();

        if (inNumLines < 0 && selEnd == 0)
            return true;
        if (inNumLines > 0 && selEnd == length())
            return true;

        int currentLineNum = getLineForOffset(selEnd);

        if (currentLineNum == 0 && inNumLines < 0) {
            setSelectionEnd(0);
            return true;
        }
        if (currentLineNum == getLineCount() - 1 && inNumLines > 0) {
            setSelectionEnd(length());
            return true;
        }
        if (currentLineNum == 0 && inNumLines < 0)
            return true;
        if (currentLineNum == getLineCount() - 1 && inNumLines > 0)
            return true;

        int targetLineNum = currentLineNum + inNumLines;

        if (targetLineNum < 0)
            targetLineNum = 0;
        else if (targetLineNum > getLineCount() - 1)
            targetLineNum = getLineCount() - 1;

        int horiz = mCursorHorizontal;

        // At the start of a vertical motion, currentHoriz will
        // be negative.  The algorithm then computes the current horizontal
        // position.  This position will be retained for future up/down
        // movements made by the cursor.
        if (mCursorHorizontal < 0) {
            CharSequence textForMetrics = getDisplayText();
            Object[] rulers     = null;

            int lineBaseY       = getLineParagraphStart(currentLineNum);
            int spanStart       = getLineStart(currentLineNum);
            int spanLimit       = spanStart + getLineVisibleLength(currentLineNum);
            int spanLineEnd     = getLineEnd(currentLineNum);
            int lastLineEnd     = 0;

            if (currentLineNum != 0) {
                lastLineEnd = getLineStart(currentLineNum - 1)
                    + getLineVisibleLength(currentLineNum - 1);
            }

            if (textForMetrics instanceof Spanned) {
                rulers = ((Spanned) textForMetrics).
                    getSpansOverlapping(spanStart, spanLineEnd,
                                        ParagraphSpan.PARAGRAPH_SPAN_TYPE);

                SpanUtils.sortRulers((Spanned) textForMetrics, rulers);
            }

            horiz   = getAdvance(getFont(),
                                 getWrapWidth(),
                                 textForMetrics,
                                 lineBaseY,
                                 lastLineEnd,
                                 spanStart,
                                 getInsertionPoint(),
                                 spanLimit,
                                 spanLineEnd,
                                 rulers,
                                 getAlignment(),
                                 getTabIncrement(),
                                 getLineFlags(currentLineNum),
                                 getLineTop(currentLineNum) -getLineTop(getLineForOffset(getLineParagraphStart(currentLineNum))));
        }

        int targetLineStart = getLineStart(targetLineNum);

        // Find the offset on the target line closest to the saved
        // horizontal position.
        CharSequence textForMetrics = getDisplayText();
        Object[] rulers     = null;

        int lineBaseY       = getLineParagraphStart(targetLineNum);
        int spanStart       = getLineStart(targetLineNum);
        int spanLimit       = spanStart + getLineVisibleLength(targetLineNum);
        int spanLineEnd     = getLineEnd(targetLineNum);
        int lastLineEnd     = 0;

        if (targetLineNum != 0) {
            lastLineEnd = getLineStart(targetLineNum - 1)
                        + getLineVisibleLength(targetLineNum - 1);
        }

        if (textForMetrics instanceof Spanned) {
            rulers = ((Spanned) textForMetrics).
                getSpansOverlapping(spanStart, spanLineEnd,
                                    ParagraphSpan.PARAGRAPH_SPAN_TYPE);

            SpanUtils.sortRulers((Spanned) textForMetrics, rulers);
        }

        int insertLoc = getFitLtoR(getFont(),
                                   getWrapWidth(),
                                   textForMetrics,
                                   lineBaseY,
                                   lastLineEnd,
                                   spanStart,
                                   spanLimit,
                                   spanLineEnd,
                                   rulers,
                                   getAlignment(),
                                   getTabIncrement(),
                                   getLineFlags(targetLineNum),
                                   getLineTop(targetLineNum) - getLineTop(getLineForOffset(getLineParagraphStart(targetLineNum))),
                                   horiz, targetLineNum == getLineCount() - 1);

        // Move the cursor up or down
        if (inNumLines > 0) {
            // The new end snaps past or before atomic clusters in the direction of travel, just as
            // the cursor does.
            setSelectionEnd(seekAfterAtomic(targetLineStart + insertLoc));
        } else {
            setSelectionEnd(seekBeforeAtomic(targetLineStart + insertLoc));
        }

        // Save off the horizontal position so that consecutive
        // movements will be straight up and down.
        mCursorHorizontal = horiz;
       
        return true;
    }


    /** Extend or contract the selection to the right by <code>n</code> characters.
	If <i>n</i> > 0, then the selection is being extended.  If <i>n</i> < 0, then
	the selection is shrinking.*/
    public boolean extendSelectionByCharacters(int n) {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        // Unlike moving, extending counts from the selection end, not from the outer edge of the
        // selection. An n of 0 goes through seekBeforeAtomic().
        if (n > 0)
            setSelectionEnd(seekAfterAtomic(selectionEnd() + n));
        else
            setSelectionEnd(seekBeforeAtomic(selectionEnd() + n));

        return true;
    }


    /**
     * Move the selection end to the start of its current line.
     */
    public boolean extendSelectionToStartOfLine() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        int line = getLineForOffset(selectionEnd());
        setSelectionEnd(getLineStart(line));

        return true;
    }


    /**
     * Move the selection end to the end of its current line.
     */
    public boolean extendSelectionToEndOfLine() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        int line = getLineForOffset(selectionEnd());

        int point;
        if (line == getLineCount() - 1)
            point = length();
        else
            point = getLineStart(line + 1) - 1;

        setSelectionEnd(point);

        return true;
    }


    /**
     * Extend the selection to the very start of the selected textbox.
     */
    public boolean extendSelectionToHome() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        setSelectionEnd(0);
        
        return true;
    }

    /**
     * Extend the selection to the very end of the selected textbox.
     */
    public boolean extendSelectionToEnd() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        setSelectionEnd(length());

        return true;
    }


    /**
     * Move the selection end to the beginning of the current or previous word.
     */
    public boolean extendSelectionToStartOfWord() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        setSelectionEnd(seekBeforeAtomic(
            StringUtils.startOfWord(getContents(), selectionEnd())));

        return true;
    }


    /**
     * Move the selection end to the end of the current or next word.
     */
    public boolean extendSelectionToEndOfWord() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        setSelectionEnd(seekAfterAtomic(
                            StringUtils.endOfWord(getContents(), selectionEnd())));

        return true;
    }

    /**
     * Extend the selection to the screen above the cursor.
     */
    public boolean extendSelectionToPreviousPage() {

        int before = getLineTop(getLineForOffset(selectionEnd()));
        int after  = before - getPageDistance();

        // A page that would reach the top of the text extends all the way to offset 0. Likewise a
        // page past the text height extends to length().
        if (after <= 0)
            return extendSelectionToHome();
        
        return extendSelectionByLines(getLineForVertical(after) - getLineForOffset(selectionEnd()));

    }

    /**
     * Extend the selection to the screen below the cursor.
     */
    public boolean extendSelectionToNextPage() {
 
        int before = getLineTop(getLineForOffset(selectionEnd()));
        int after  = before + getPageDistance();

        if (after >= getTextHeight())
            return extendSelectionToEnd();
        
        return extendSelectionByLines(getLineForVertical(after) - getLineForOffset(selectionEnd()));

    }
    

    // --------------------------------------------------------------------
    // Private Methods - Selection
    // --------------------------------------------------------------------

    /**
     * Returns the number of characters that fit horizontally on the
     * current line.
     */
    private final int getFitLtoR(Font f,
                                 int wid,
                                 CharSequence text,
                                 int parStart,
                                 int lastLineEnd,
                                 int lineStart,
                                 int lineEnd,
                                 int nextLineStart,
                                 Object[] paragraphSpans,
                                 int alignment,
                                 int tabIncrement,
                                 int flags,
                                 int paragraphDistance,
                                 int maxWidth,
                                 boolean lastLine) {

        // Binary search for the last offset on the line whose advance
        // does not exceed maxWidth.
        int min = (lastLine ? nextLineStart : nextLineStart - 1) + 1;
        // The search keeps two bounds. Every offset up to max is known to fit within maxWidth, and
        // every offset from min on is known not to fit. max starts one before the line, so that no
        // offset at all is assumed to fit. min starts one past the last offset allowed: on the
        // last line that is nextLineStart itself, so the end of the text can be chosen; on other
        // lines it is nextLineStart - 1, so the cursor never lands on the next line's start.
        int max = lineStart - 1;

        // The loop stops when the bounds are adjacent, and max is then the answer. For example,
        // with lineStart 10 and nextLineStart 20 on a non-last line, min = 20 and max = 9. If the
        // advances up to offset 14 fit, max settles on 14 and 4 is returned.
        while (min - max > 1) {
            //We haven't found the max yet.
            int guess = (min + max) / 2;
            int horiz = getAdvance(f,
                                   wid,
                                   text,
                                   parStart,
                                   lastLineEnd,
                                   lineStart,
                                   guess,
                                   lineEnd,
                                   nextLineStart,
                                   paragraphSpans,
                                   alignment,
                                   tabIncrement,
                                   flags,
                                   paragraphDistance);

            // An offset whose advance equals maxWidth still counts as fitting. So a saved column
            // that lands exactly on a character boundary keeps that boundary.
            if (horiz > maxWidth) {
                min = guess;
            } else {
                max = guess;
            }
        }

        // If the first character on the line doesn't fit on the line,
        // just return zero.
        if (max < lineStart)
            return 0;
        else
            return max - lineStart;
    }



    /**
     * Returns a menu built for this widget, with the commands hooked
     * up to the focused Widget. Applications are free to add or
     * remove their own items.
     * 
     */
    public final Menu getTextEditMenu() {
        Menu m = ResourceDatabase.getSystemResources().getMenu(-8055,this);
        enableTextEditMenuItems(m);
        return m;
    }

    public final int addTextEditMenuItems(Menu inMenu) {
        // The menu is cleared first, so calling this again does not add the items twice.
        inMenu.removeAllItems();
        inMenu.addFromResource(ResourceDatabase.getSystemResources(),
                               -8055, this);
        return enableTextEditMenuItems(inMenu);
    }

    /**
     * This box never edits, so the undo, redo, cut, paste and insert items are removed from its
     * menu (-1). Subclasses that edit override these.
     */
    public int canUndo() {
        return -1;
    }

    public int canRedo() {
        return -1;
    }
        
    public int canCut() {
        return -1;
    }

    public int canPaste() {
        return -1;
    }

    public int canInsertSpecial() {
        return -1;
    }

    /**
     * Copy is offered only while a selection exists; it is disabled, not removed, otherwise.
     */
    public int canCopy() {
        return (inSelection() ? 1 : 0);
    }

    /**
     * Select All is offered only for non-empty text in a box that shows a cursor.
     */
    public int canSelectAll() {
        return ((length() != 0) && (getCursorPolicy() != CURSOR_NONE) ? 1 : 0);
    }

    /**
     * Each can...() result has three meanings: above 0 enables the item and counts it, 0 leaves it
     * disabled, and below 0 removes it from the menu.
     */
    private final int enableTextEditMenuItems(Menu menu) {
        int can;

        int numEnabled = 0;
        if ((can = canUndo()) > 0)
            numEnabled++;
        else
            if (can < 0)
                menu.removeItemWithID(7);
            else
                menu.getItemWithID(7).setEnabled(false);

        if ((can = canRedo()) > 0)
            numEnabled++;
        else
            if (can < 0)
                menu.removeItemWithID(8);
            else
                menu.getItemWithID(8).setEnabled(false);

        if ((can = canCut()) > 0)
            numEnabled++;
        else
            if (can < 0)
                menu.removeItemWithID(1);
            else
                menu.getItemWithID(1).setEnabled(false);

        int copyEnabled;
        if ((can = copyEnabled = canCopy()) > 0)
            numEnabled++;
        else
            if (can < 0)
                menu.removeItemWithID(2);
            else
                menu.getItemWithID(2).setEnabled(false);

        // The lookup item is kept only when the dictionary service is registered. It is then
        // counted as enabled without any check of the selection.
        if (!Registrar.serviceExists("text:dictionary"))
            menu.removeItemWithID(3);
        else
            numEnabled++;

        int pasteEnabled;
        if ((can = pasteEnabled = canPaste()) > 0)
            numEnabled++;
        else
            if (can < 0)
                menu.removeItemWithID(4);
            else
                menu.getItemWithID(4).setEnabled(false);

        int selectAllEnabled;
        if ((can = selectAllEnabled = canSelectAll()) > 0)
            numEnabled++;
        else
            if (can < 0)
                menu.removeItemWithID(5);
            else
                menu.getItemWithID(5).setEnabled(false);

        int insertEnabled;
        // Item 6 never adds to the count returned.
        if ((can = insertEnabled = canInsertSpecial()) <= 0) {
            if (can < 0)
                menu.removeItemWithID(6);
            else
                menu.getItemWithID(6).setEnabled(false);
        }

        MenuItem defaultItem = null;
        // The default item is Copy when copying is possible and pasting is not. Otherwise the
        // first usable of Paste, Select All and Insert Special is chosen. With none usable, no
        // default is set.
        if (copyEnabled > 0 && pasteEnabled <= 0)
            defaultItem = menu.getItemWithID(2);
        else if (pasteEnabled > 0)
            defaultItem = menu.getItemWithID(4);
        else if (selectAllEnabled > 0)
            defaultItem = menu.getItemWithID(5);
        else if (insertEnabled > 0)
            defaultItem = menu.getItemWithID(6);
            
        if (defaultItem != null)
            menu.setValue(menu.indexOfItem(defaultItem));

        // Removing items can leave dividers at the ends or next to each other. Walking from the
        // end lets item i+1 be checked after removals, and lastItem follows each one.
        int lastItem = menu.itemCount() - 1;

        // Drop leading, trailing and repeated dividers.
        for (int i = lastItem; i >= 0; i--) {
            MenuItem item = menu.getItem(i);
            // Because of the walk order, item i+1 already reflects any removal made further down
            // the menu.
            if (item.isDivider() && (i == 0 || i == lastItem ||
                                     menu.getItem(i+1).isDivider()))
            {
                menu.removeItem(i);
                lastItem--;
            }
        }

        return numEnabled;
    }
    
    
    /**
     * {@inheritDoc}
     * <p>Raises the menu.
     * @param enterMenuFlags flags passed to Menu.enterMenu().
     */
    public boolean showContextMenu(int enterMenuFlags) {
        // The context menu is built once per box and reused; its items are rebuilt on every
        // showing.
        Menu m = mContextMenu;
        
        if ( m == null )
        {
            mContextMenu = new Menu(sEditTextItem,false);
            m = mContextMenu;
            m.setWindow( getWindow() );
            m.setDefaultSelectionToFirstMenuItem(false);
            m.setOpenWindowOffset(0,0);
            m.setShowTitle(true);
        }
        
        addTextEditMenuItems(m);
        addLinkMenuItems(m);
        
        // The menu opens with its top at the cursor, in global coordinates. The rect comes from
        // RectCache and is released here.
        Rect r = getInterestingRect();
        localToGlobal(r);
        m.setTop(r.top);
        RectCache.release(r);
        Layout.centerHorizontal(m);
        
        m.enterMenu(enterMenuFlags);

        return true;
    }


    // --------------------------------------------------------------------
    // Methods - Style
    // --------------------------------------------------------------------

    public final boolean copySelection() {
        CharSequence sel;

        // A styled copy puts the selected CharSequence with its spans on the pasteboard; otherwise
        // only the plain String goes there.
        if (mStyled) {
            sel = grabSelectionSequence();
        } else {
            sel = grabSelection();
        }
       
        // With no selection, the pasteboard is left as it was and false is returned.
        if (sel == null)
            return false;
        else {
            Pasteboard.setSequence(sel);
            return true;
        }  
    }


    
    /** If true, copying keeps the styling of the selected text;
        otherwise plain text is copied. This is useful when you want
        styles to be carried across in a Pasteboard. */
    public void setStyled(boolean whether) {
        mStyled = whether;
    }
    
    public boolean getStyled() {
        return mStyled;
    }
    
    /**
     * Returns a String representing the current selection in the
     * TextBox.  null is returned if the TextBox does not have an
     * active selection.
     * 
     */
    public final String grabSelection() {
        CharSequence cs = grabSelectionSequence();
        if ( cs == null ) return null;
        return cs.toString();
    }

    /**
     * Returns a CharSequence representing the current selection in the
     * TextBox.  null is returned if the TextBox does not have an
     * active selection.
     * 
     */
    public CharSequence grabSelectionSequence() {
        int selStart = selectionStart();
        int selEnd = selectionEnd();
        
        if (selStart == selEnd)
            return null;

        // Either selection direction gives the same text. For example, anchor 9 with end 4 returns
        // the range 4 to 9.
        return getContents().subSequence(Math.min(selStart,selEnd),
                                         Math.max(selStart,selEnd));
    }

    public boolean canGrabSelection() {
        int selStart = selectionStart();
        int selEnd = selectionEnd();
        
        if (selStart == selEnd )
            return false;
        else
            return true;
    }
    
    
    
    /** 
     * Sets whether to move the focus to the next focusable object in
     * the window when the return key is pressed. For example, in a
     * SelectTextBox used as a text field in a preference panel, if
     * the user hits return in that box it should probably move to
     * the next text box. False by default.
     */
    public void setAdvanceFocusOnReturnKey(boolean flag) {
        mAdvanceFocusOnReturnKey = flag;
    }

    public boolean getAdvanceFocusOnReturnKey() {
        return mAdvanceFocusOnReturnKey;
    }

    // --------------------------------------------------------------------
    // Public methods - Event Receivers
    // --------------------------------------------------------------------

    public boolean eventKeyUp(char inKey, Event inEvent) {
        // With modifier 4 active, the key-up is consumed and nothing else happens.
        if (inEvent.modifierIsActive(4))
            return true;

        if (mAdvanceFocusOnReturnKey &&
            StringUtils.isActivateChar(inKey)) {
            // Focus is advanced only when no input method is active. A failure to advance is
            // ignored, and the superclass gets the key either way.
            if (mInputMethod == null) {
                try {
                    // try to advance focus, but do nothing if it fails
                    getParentContainer().advanceFocusInWindow();
                } catch (Exception ex) {
                }
            }
            return super.eventKeyUp(inKey, inEvent);
        } else {
            return super.eventKeyUp(inKey, inEvent);
        }

        
    }

    
    // --------------------------------------------------------------------
    // Public methods - Event callbacks
    // --------------------------------------------------------------------

    
    /**
     * {@inheritDoc}
     * <p>
     * Handled commands include SelectAll, Copy, and Lookup
		 */
    public boolean receiveEvent(Event ev) {
        switch (ev.type) {

        case ResourceEvents.CMD_DICTIONARY:

            // The selected text is sent for lookup; with no selection, the value is null.
            IPCMessage msg = new IPCMessage();
            msg.addItem("lookup", grabSelection());
            Registrar.sendMessage("text:dictionary", msg, null);
            return true;

        case Event.EVENT_COPY:
            copySelection();
            return true;

        case Event.EVENT_SELECT_ALL:
            selectAll();
            return true;
        }
        return super.receiveEvent(ev);
    }

    public boolean eventWidgetUp(int inWhichWidget, Event ev) {
        // An active input method gets every widget event before this box does.
        if (mInputMethod != null)
            return mInputMethod.eventWidgetUp(inWhichWidget, ev);

        switch(inWhichWidget) {
        case Event.DEVICE_BUTTON_MENU:
            /* Show the context menu unless the window is a ScreenWindow. */
            Object win = getWindow();
            // With no window, or in a ScreenWindow, no menu is shown, and the event goes on to the
            // handling below.
            if (win == null || win instanceof ScreenWindow)
                break;
            
            showContextMenu(0);
            return true;
            
        case Event.DEVICE_WHEEL_BUTTON:
            // The click is only passed to a click span when there is no selection; otherwise focus
            // moves on in the window.
            ClickSpan cs = getClickSpan();
            if (cs == null || inSelection())
                return getParentContainer().advanceFocusInWindow();
            
            return cs.click(this);
        }
        
        if (mCursorPolicy != CURSOR_MOBILE)
            return super.eventWidgetUp(inWhichWidget, ev);

        switch (inWhichWidget) {
        case Event.DEVICE_WHEEL_PAGE_UP:
            if (ev.modifierIsActive(2))
                return ev.modifierIsActive(1) ? extendSelectionToStartOfLine() : moveCursorToStartOfLine();
            else
                return ev.modifierIsActive(1) ? extendSelectionToPreviousPage() : pageUp();
                
        // Up events use the negated wheel count and down events the count as given, so the two
        // directions move opposite ways. Modifier 1 extends: by characters when 2 is also active,
        // by lines otherwise.
        case Event.DEVICE_MULTIPLE_WHEEL:
        case Event.DEVICE_WHEEL:
            if (ev.modifierIsActive(1)) {
                return ev.modifierIsActive(2) ?
                     extendSelectionByCharacters(-ev.getWheelCount()) :
                     extendSelectionByLines(-ev.getWheelCount());
            }
            
            // Modifier 2 alone moves by characters and clears the active meta key first. The event
            // counts as handled even when the move is refused.
            if (ev.modifierIsActive(2)) {
                KeyboardManager.cancelActiveMeta();
                if (!isFocused())
                    return false;
                
                if (mCursorPolicy != CURSOR_MOBILE)
                    return false;
            
                moveCursorByCharacters( -ev.getWheelCount() );
                return true;
            }
            
            return moveCursorByLines( -ev.getWheelCount() );
                
        default:
            break;
        }

        return false;
    }

    public boolean eventWidgetDown(int inWhichWidget, Event ev) {
        if (mInputMethod != null)
            return mInputMethod.eventWidgetDown(inWhichWidget, ev);

        switch ( inWhichWidget ) {
        // Going down shows the cursor at once and restarts the blink cycle. The event still goes
        // on to the handling below.
        case Event.DEVICE_BUTTON_MENU:
            // Show the cursor as soon as the widget goes down.
            mDropNextCursorPulse = true;
            mCursorBlinkState = CURSOR_LEFT;
            invalidateCursor();
            break;
        }
        
        if (mCursorPolicy != CURSOR_MOBILE) {
            return super.eventWidgetDown(inWhichWidget, ev);
        }

        switch (inWhichWidget) {
        case Event.DEVICE_WHEEL_PAGE_DOWN:
            if (ev.modifierIsActive(2))
                return ev.modifierIsActive(1) ? extendSelectionToEndOfLine() : moveCursorToEndOfLine();
            else
                return ev.modifierIsActive(1) ? extendSelectionToNextPage() : pageDown();

        case Event.DEVICE_ARROW_RIGHT:
            if (ev.modifierIsActive(2))
                return ev.modifierIsActive(1) ? extendSelectionToEndOfWord() : moveCursorToEndOfWord();
            else
                return ev.modifierIsActive(1) ? extendSelectionByCharacters(1) : moveCursorByCharacters(1);

        case Event.DEVICE_ARROW_LEFT:
            if (ev.modifierIsActive(2))
                return ev.modifierIsActive(1) ? extendSelectionToStartOfWord() : moveCursorToStartOfWord();
            else
                return ev.modifierIsActive(1) ? extendSelectionByCharacters(-1) : moveCursorByCharacters(-1);

        case Event.DEVICE_MULTIPLE_WHEEL:
        case Event.DEVICE_WHEEL:
            if (ev.modifierIsActive(1)) {
                return ev.modifierIsActive(2) ?
                     extendSelectionByCharacters(ev.getWheelCount()) :
                     extendSelectionByLines(ev.getWheelCount());
            }
            
            if (ev.modifierIsActive(2)) {
                KeyboardManager.cancelActiveMeta();
                if (!isFocused())
                    return false;
                    
                if (mCursorPolicy != CURSOR_MOBILE)
                    return false;
                
                moveCursorByCharacters( ev.getWheelCount() );
                return true;
            }
            
            return moveCursorByLines(ev.getWheelCount());

        case Event.DEVICE_ARROW_DOWN:
            if (ev.modifierIsActive(2))
                return ev.modifierIsActive(1) ? extendSelectionToEnd() : pageToEnd();
            else
                return ev.modifierIsActive(1) ? extendSelectionByLines(1) : moveCursorByLines(1);

        case Event.DEVICE_ARROW_UP:
            if (ev.modifierIsActive(2))
                return ev.modifierIsActive(1) ? extendSelectionToHome() : pageToHome();
            else
                return ev.modifierIsActive(1) ? extendSelectionByLines(-1) : moveCursorByLines(-1);

        default:
            break;
        }

        return false;
    }


    /**
     * Height of visible portion of the TextBox, limited by the
     * window height.
     */
    private final int getPageDistance() {
        // Without a window, the page distance is the text area height. With a window, it is
        // whichever of the two heights is smaller.
        int ht = Integer.MAX_VALUE;

        if ( mWindow != null ) {
            ht = mWindow.getHeight();
        }

        return Math.min(ht, getTextAreaHeight());
    }

    
    /**
     *
     * This routine is called to handle various keys -- Home/End for
     * moving and selecting, and the Copy and Select All shortcuts.
     */
    public boolean eventShortcut(char inKey, Event inEvent) {

        // A disabled box handles no shortcuts, not even in the superclass.
        if ( !isEnabled() )  return false;

        // These two keys act only under CURSOR_MOBILE. With modifier 1 they extend the selection
        // to the start or end; without it they move there.
        if ( inKey == '\u0013' && mCursorPolicy == CURSOR_MOBILE) {
            if ( inEvent.modifierIsActive(1) ) {
                return extendSelectionToHome();
            } else {
                return pageToHome();
            }
        }

        if ( inKey == '\u0014' && mCursorPolicy == CURSOR_MOBILE) {
            if ( inEvent.modifierIsActive(1) ) {
                return extendSelectionToEnd();
            } else {
                return pageToEnd();
            }
        }

        // Capture our native shortcuts from the text edit menu
        if ( sCopyShortcut == '\0' ) {
            // The copy and select-all keys are read from the system text menu on first use.
            // Lowercasing both sides makes the match case-insensitive.
            Menu m = ResourceDatabase.getSystemResources().getMenu(-8055);
            MenuItem 
            mi = m.getItemWithID(2);
            sCopyShortcut = Character.toLowerCase(mi.getShortcut());
            mi = m.getItemWithID(5);
            sSelectAllShortcut = Character.toLowerCase(mi.getShortcut());
        }

        char key = Character.toLowerCase(inKey);
        Shortcut.getShortcutModifiersForEvent(inEvent);

        if ( key == sCopyShortcut && canCopy() > 0 )
            return copySelection();

        if ( key == sSelectAllShortcut && canSelectAll() > 0 )
            return selectAll();
        
        return super.eventShortcut(inKey,inEvent);
    }



    // --------------------------------------------------------------------
    // Public methods - System callbacks
    // --------------------------------------------------------------------

    /** Draws the cursor in the current blink cycle position */
    public void paint(Pen inPen) {
        
        // When the cursor is on, the text is painted first so the cursor
        // lands on top of it; otherwise the cursor is erased first and the
        // text is painted over it.
        boolean drawCursor =
            (isFocused() &&
             mCursorBlinkState != CURSOR_NONE);

        // The drawing order depends on the blink state. When the cursor is on, the text is painted
        // before it; when it is off, the cursor is erased in the background color and the text is
        // painted afterwards.
        if (drawCursor)
            super.paint(inPen);

        // A cursor is only drawn when there is no selection; the highlight span shows a selection
        // instead.
        if ( selectionStart() == selectionEnd() ) {
            Rect rbuf = mCursorRect;
            if (rbuf == null)
                rbuf = new Rect();

            if (loadCursorRect(rbuf)) {
                int minX = super.getLeftBorder();
                int minY = getTopBorder();
                int maxY = getBottomBorder();
                int maxX = getRightBorder();

                inPen.push();
                // The clip reaches one pixel into the top and bottom borders, because the meta-key
                // marks in drawCursor() draw at top - 1 and at bottom.
                inPen.setClip(minX, minY - 1,
                              getWidth() - maxX, getHeight() - maxY + 1);
                drawCursor(inPen, rbuf, drawCursor);
                inPen.pop();
            }
        }
        
        if (!drawCursor)
            super.paint(inPen);
        
        /*
         * From pageUp()/pageDown() in auto-resize mode...
         *
         * The window may still be scrolling, so the cursor position is
         * worked out on paint: if this box has moved in the window, put
         * the cursor on the line at the middle of the visible area.
         */
        if (mNeedWarpCursor != null)
        {
            Rect tr = RectCache.zeroed();
            localToWindow(tr);

            int visctr;
            Window w = getWindow();
            if (w == null)
            {
                visctr = getTextAreaHeight()/2;
            }
            else
            {
                Rect r = w.getBounds();
                windowToLocal(r);
                // visctr is in the box's local coordinates, less the top border, so it can be
                // passed straight to getLineForVertical().
                r.translate(0,-getTopBorder()); //roughly adjust for window scrolling

                visctr = (r.top + r.bottom)/2;
                RectCache.release(r);
            }
            
            // If this box moved in the window since pageUp() or pageDown() recorded its position,
            // the cursor goes to the start of the line at the middle of the visible area. If it
            // did not move, the cursor stays where it is.
            if (!tr.equals(mNeedWarpCursor))
            {
                setInsertionPoint(getLineStart(getLineForVertical(visctr)));
            }
            
            // The pending warp is handled only once, and all three cache rects are returned to
            // RectCache.
            RectCache.release(mNeedWarpCursor);
            mNeedWarpCursor = null;
            RectCache.release(tr);
        }
    }

    void fixSelection() {
        if (mDontFixTheSelection) return;

        CharSequence displayText = getDisplayText();

        CharSequence mainText = getContents();

        synchronized(mainText) { 
            int start = selectionStart();
            int end = selectionEnd();

            // The highlight span is placed on the display text and, when that is a different
            // object, on the contents too, so both carry the same selection. Both are done under
            // the contents' monitor.
            fixSelection(start, end, displayText);

            // Sync the content text (mainText) when necessary.
            if (mainText != displayText) {
                fixSelection( start, end, mainText);
            }
        }
    }

    /** Moves the selection span in cs to match the current selection
        and updates its colors. */
    private final void fixSelection(int start, int end, CharSequence cs) {
        if (cs instanceof Spannable) {
            // Negative ends mean the selection markers are missing from the text. Only the
            // highlight is cleared then.
            if (start < 0 || end < 0) {
                // Clean up old selection
                if (((Spanned) cs).getSpanStart(mSelectionSpan) >= 0)
                    ((Spannable) cs).removeSpan(mSelectionSpan);
                return;
            }

            // The highlight span needs ascending offsets. A right-to-left selection such as anchor
            // 9, end 4 is highlighted as 4 to 9.
            if (start > end) {
                int t = end; end = start; start = t;
            }

            // A non-empty selection clears the click span.
            if (start != end)
                removeSpan(mClickSpan);

            int ostart = ((Spanned) cs).getSpanStart(mSelectionSpan);
            int oend = ((Spanned) cs).getSpanEnd(mSelectionSpan);

            // The span is only touched when its range changes. An empty selection removes the
            // highlight instead of leaving a zero-length span.
            if (start != ostart || end != oend) {
                if (start == end) {
                    if (ostart >= 0 || oend >= 0) {
                        ((Spannable) cs).removeSpan(mSelectionSpan);
                    }
                } else {
                    ((Spannable) cs).setSpan(mSelectionSpan, start, end, 1);
                }
            }

            // An unfocused or empty selection keeps the span but turns off its colors, so the text
            // draws as usual.
            if (start != end && isFocused()) {
                mSelectionSpan.setHasBackground(true);
                mSelectionSpan.setHasForeground(true);
                mSelectionSpan.setForeground(getSelectionForegroundColor());
                mSelectionSpan.setBackground(getSelectionBackgroundColor());
            } else {
                mSelectionSpan.setHasBackground(false);
                mSelectionSpan.setHasForeground(false);
            }
        }
    }


    // --------------------------------------------------------------------
    // Methods - Focus
    // --------------------------------------------------------------------

    /** Uses inFromAbove to decide whether to take the focus at the top
        or at the bottom of the visible text. */
    public void takeFocus(boolean inFromAbove) {
        mCursorBlinkState = CURSOR_LEFT;

        // A pending pageUp()/pageDown() warp is dropped, because taking focus places the cursor
        // itself.
        if (mNeedWarpCursor != null) {
            RectCache.release(mNeedWarpCursor);
            mNeedWarpCursor = null;
        }

        super.takeFocus(inFromAbove);

        // With select-all on focus, the moving end goes toward where focus came from: from above,
        // the end sits at 0 with the anchor at length(); from below, the reverse. The same applies
        // to the two cursor placements below.
        if (mSelectAllOnFocus) {
            if (inFromAbove) {
                setSelection(length(), 0);
            } else {
                setSelection(0, length());
            }
        } else {
            if (inFromAbove) {
                moveCursorToTopVisible();
            } else {
                moveCursorToBottomVisible();
            }
        }
    }

    /** The TextBox is losing focus; any selection collapses to its end. */
    public void loseFocus() {
        // Losing focus collapses a selection to its right end. Setting CURSOR_NONE then stops
        // paint() from drawing the cursor until focus returns.
        if (inSelection())
            setInsertionPoint(Math.max(selectionStart(), selectionEnd()));

        mCursorBlinkState = CURSOR_NONE;
        super.loseFocus();
    }


    // --------------------------------------------------------------------
    // Public methods - Settings
    // --------------------------------------------------------------------

    // Whether taking focus will set the selection on the whole
    // string.  False by default.
    public void setSelectAllOnFocus(boolean b) {
        mSelectAllOnFocus = b;
    }


    // --------------------------------------------------------------------
    // Private methods - Selection
    // --------------------------------------------------------------------

    private final boolean moveCursorToTopVisible() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        // Without a window nothing can be measured, so the cursor simply goes to the start, or to
        // the end below.
        if (getWindow() == null) {
            setInsertionPoint(0);
            return true;
        }

        Rect r = RectCache.make(0,
                                0,
                                getTextAreaWidth(),
                                getTextAreaHeight());
        r.translate(getLeftBorder(), getTopBorder());
        localToWindow(r);

        int point;
        // If the top of the text area is not above the window, the whole start is visible and the
        // cursor goes to offset 0. Likewise, at the bottom it goes to length().
        if (r.top >= 0) {
            point = 0;
        } else {
            // -r.top pixels of the box are scrolled above the window. One is added to get the
            // first line below the one cut at the edge. For example, with r.top at -40 and
            // 15-pixel lines, y 40 is on line 2, so the cursor goes to line 3. The result is
            // clamped to the existing lines.
            int line = getLineForVertical(-r.top) + 1;

            if (line >= getLineCount())
                line = getLineCount() - 1;

            if (line < 0)
                line = 0;

            point = getLineStart(line);
        }

        setInsertionPoint(point);
        RectCache.release(r);

        return true;
    }

    private final boolean moveCursorToBottomVisible() {
        if (!isFocused())
            return false;

        if (mCursorPolicy != CURSOR_MOBILE)
            return false;

        if (getWindow() == null) {
            setInsertionPoint(length());
            return true;
        }

        Rect r = RectCache.make(0,
                                0,
                                getTextAreaWidth(),
                                getTextAreaHeight());
        r.translate(getLeftBorder(), getTopBorder());
        localToWindow(r);

        int ht = getWindow().getHeight();

        int point;
        if (r.bottom <= ht) {
            point = length();
        } else {
            // r.bottom - ht pixels are hidden below the window. The line one above the one at the
            // cut is used. For example, with a text height of 300 and 50 hidden pixels, y 250 on
            // line 16 gives line 15.
            int line = getLineForVertical(getTextHeight() - (r.bottom - ht))
                - 1;

            if (line >= getLineCount())
                line = getLineCount() - 1;

            if (line < 0)
                line = 0;

            point = getLineStart(line);
        }

        setInsertionPoint(point);
        RectCache.release(r);

        return true;
    }

    /** Loads the named array class, or its component type unless isArray is set. */
    static Class classForName(String name, boolean isArray) {
        try {
            Class c = Class.forName(name);
            if (!isArray) {
                // The names passed in are array descriptors ("[L...;"), so with isArray false the
                // element class is returned instead.
                c = c.getComponentType();
            }
            
            return c;
        } 
        catch (ClassNotFoundException ex) {
            String msg = ex.getMessage();
            // A missing class is rethrown as an unchecked error, so callers need no try/catch.
            throw new NoClassDefFoundError(msg);
        }
    }


    // --------------------------------------------------------------------
    // Private methods - Initialization
    // --------------------------------------------------------------------

    private final void initFields() {
        mCursorBlinkState       = CURSOR_LEFT;
        mAllowCursorBlink       = true;
        mCursorPolicy           = CURSOR_MOBILE;
        mSelectAllOnFocus       = false;
        mAdvanceFocusOnReturnKey = false;
        mLastDrawnMetaIndicator = -1;
        mCursorRect             = new Rect();
        mStyled                 = false;
        mSelectionSpan          = new SelectionSpan();
        mDontFixTheSelection    = false;
    }


    // --------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------

    public SelectTextBox() {
        this(null);
    }

    /** Create a SelectTextBox with no text inside, the system font, a wrap
        width of 13 and a tab increment of 20. */
    public SelectTextBox(String name) {
        this(name,
             new SpannableString(""),
             Font.findSystemFont(),
             13,
             20);
    }

    /** Create a SelectTextBox with the given text, font, wrap width and
        tab increment. */
    SelectTextBox(String name,
                  CharSequence text,
                  Font font,
                  int wrapWidth,
                  int tabIncrement) {
        super(name, text, font, wrapWidth, tabIncrement);
        initFields();

        // This box accepts partial focus.
        setPartialFocusOK(true);

        // The context menu title is loaded once and shared by all instances.
        if (sEditTextItem==null)
            sEditTextItem = Strings.get(-9325);

        // A new box starts with the anchor, the end and LAST_POINT_SET all at offset 0.
        Spannable sp = (Spannable) getContents();
        sp.setSpan(LAST_POINT_SET, 0, 0, 0);
        sp.setSpan(SELECTION_ANCHOR, 0, 0, 3);
        sp.setSpan(SELECTION_END, 0, 0, 3);
    }


}
