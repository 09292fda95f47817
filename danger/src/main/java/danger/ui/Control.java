/*
 * Gives controls three things: an integer value that notifies the parent container when it
 * changes, a stored event description that can be turned into a fresh Event and sent to the
 * window, and an optional title drawn in a gap of a bordered frame. setEvent fills the event
 * fields and marks them set; getEvent and sendEvent produce an Event only after that. The title is
 * never null, because the constructors and setTitle replace null with an empty string. The two
 * drawing methods read the title together with the style's fonts and colors, and subclasses react
 * to title and border changes through onSetTitle and onSetHasBorder.
 */
package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.text.span.CharacterSpan;
import danger.util.StringUtils;

/**
  * Base class for controls with a value, an event and an optional titled border.
  */
public abstract class Control extends Container
{

    //
    // Event stuff.
    //

    /** @hide */
    protected int mValue;

    /**
     * An equal value returns early, so setting the current value again sends no notification.
     */
    public void setValue(int inValue) {
        if (inValue != mValue) {
            mValue = inValue;
            onValueChanged();
        }
    }

    public int getValue() { return mValue; }

    // Called when the value changes; notifies the parent.
    void onValueChanged() {
        // A control without a parent changes its value without notifying anyone.
        if (mParent != null) {
            mParent.onChildValueChanged(this);
        }
    }

    /**
     * Never null: the constructors and setTitle substitute an empty string.
     */
    private CharSequence mTitle;
    private boolean mHasBorder;

    /**
     * Horizontal distance in pixels from the frame's left edge to the start of the title text.
     */
    static final int IDLE_BOX_DEFAULT_TITLE_OFFSET = 7; // pixels

    /**
     * @hide
     */
    public void sendEvent()
    {
        // getEvent returns null until some setEvent overload has run; in that case nothing is
        // sent.
        Event event = getEvent();

        if (event != null) {
            sendEventToWindow(event);
        }
    }

    //
    // Event support.
    //
    int mEventType;
    int mEventWhat;
    int mEventData;
    Object mEventArg;
    Listener mEventListener;
    /**
     * Set only by the full setEvent. setEventListener and setEventArg change fields without
     * setting it, so on their own they do not make getEvent return an event.
     */
    boolean mEventSet;

    public void setEvent(Event event)
    {
        // Copies the fields of the given Event; a null event throws NullPointerException.
        setEvent(event.target, event.type, event.what, event.data, event.argument);
    }

    public void setEvent(int type)
    {
        setEvent(null, type, 0, 0, null);
    }

    public void setEvent(Listener listener, int type)
    {
        setEvent(listener, type, 0, 0, null);
    }

    public void setEvent(Listener listener, int type, int data, Object arg)
    {
        // This overload fixes the what field at 0.
        setEvent(listener, type, 0, data, arg);
    }

    public void setEventArg(Object arg)
    {
        mEventArg = arg;
    }

    public void setEvent(Listener listener, int type, int what, int data, Object arg)
    {
        mEventListener = listener;
        mEventType = type;
        mEventWhat = what;
        mEventData = data;
        mEventArg = arg;
        mEventSet = true;
    }

    public Event getEvent()
    {
        // Builds a new Event on each call, so later setEvent calls do not change an Event already
        // handed out.
        return (!mEventSet) ? null
            : new Event(mEventListener, mEventType, mEventWhat, mEventData, mEventArg);
    }

    public void setEventListener(Listener listener)
    {
        mEventListener = listener;
    }

    public Listener getEventListener()
    {
        return mEventListener;
    }

    public int getEventType()
    {
        return mEventType;
    }

    /*
     * Utility drawing code
     */

    static final int LABEL_RECT_CORNER = 3; // pixels

    public void drawFocusBox(Pen p, Rect r)
    {
        // Draws nothing for a control without a border. The method edits the given Rect in place,
        // so the caller sees its right and bottom reduced by one and its other edges moved.
        if (!mHasBorder) return;

        final int titleOffset = IDLE_BOX_DEFAULT_TITLE_OFFSET;

        final int top = r.top;

        Font font = mStyle.getLabelFont(isEnabled());

        p.setFont(font);
        // Shrinks the rectangle to its last inside pixel so the lines land on its edge.
        r.right -= 1;
        r.bottom -= 1;

        p.setColor(mStyle.getFrameColor(isEnabled(), false));

        if (mTitle.length() == 0) {
            // The four lines stop one pixel short of each corner, leaving the corners open. The
            // inset drawRect then adds a second outline inside them.
            p.drawLine(r.left+1, r.top, r.right-1, r.top);
            p.drawLine(r.left, r.top+1, r.left, r.bottom-1);
            p.drawLine(r.left+1, r.bottom, r.right-1, r.bottom);
            p.drawLine(r.right, r.top+1, r.right, r.bottom-1);

            r.left += 1;
            r.top += 1;
            p.drawRect(r);
        } else {
            int textHeight = (font.getAscent() + font.getDescent());

            // adjust top line for text
            r.top = textHeight - textHeight/2;

            // calc text baseline
            textHeight -= font.getDescent();

            // outline that's cut for text
            p.drawLine(r.left+1, r.top, r.left+titleOffset-3, r.top);
            // The top edge is split around the title. With offset 7, the left piece ends at left+4
            // and the right piece starts at left+8 plus the title width. The text baseline is the
            // original top plus the ascent.
            p.drawLine(r.left+titleOffset+1+CharacterSpan.Series.getWidth(font, mTitle), r.top, r.right-1, r.top);

            p.setColor(mStyle.getLabelColor(isEnabled(), false));
            CharacterSpan.Series.drawText(p, r.left+titleOffset, top + textHeight, mTitle);
            p.setColor(mStyle.getFrameColor(isEnabled(), false));

            // remaining sides of the outer outline
            p.drawLine(r.left, r.top+1, r.left, r.bottom-1);
            p.drawLine(r.left+1, r.bottom, r.right-1, r.bottom);
            p.drawLine(r.right, r.top+1, r.right, r.bottom-1);

            // inner outline, also cut for text
            p.drawLine(r.left+1, r.top+1, r.left+titleOffset-3, r.top+1);
            // Repeats the cut top edge and the other sides one pixel inward, giving a two-pixel
            // frame.
            p.drawLine(r.left+titleOffset+1+CharacterSpan.Series.getWidth(font, mTitle), r.top+1, r.right-1, r.top+1);
            p.drawLine(r.left+1, r.top+2, r.left+1, r.bottom-2);
            p.drawLine(r.left+1, r.bottom-1, r.right-1, r.bottom-1);
            p.drawLine(r.right-1, r.top+2, r.right-1, r.bottom-2);
        }
    }

    public void drawIdleBox(Pen p, Rect r)
    {
        // Draws square corners.
        drawIdleBox(p, r, false);
    }

    public void drawIdleBox(Pen p, Rect r, boolean roundRect)
    {
        if (!mHasBorder) return;

        int top = r.top ;

        int titleLength = mTitle.length();

        Font font = mStyle.getLabelFont(isEnabled());

        p.setFont(font);

        final int titleOffset = IDLE_BOX_DEFAULT_TITLE_OFFSET;

        if (titleLength != 0) {
            // With a title, the frame's top moves down to ascent - 1 so the edge runs through the
            // text line. Like drawFocusBox, this writes into the caller's Rect.
            r.top = font.getAscent() - 1;
        }

        p.setColor(mStyle.getFrameColor(isEnabled(), false));
        // An opaque control draws the whole frame and paints over the title gap afterwards. A
        // transparent titled control skips this and draws the frame in clipped pieces below.
        if (!isTransparent() || titleLength == 0) {
            if (roundRect) {
                p.drawRoundRect(r.left, r.top, r.right, r.bottom, LABEL_RECT_CORNER, LABEL_RECT_CORNER);
            } else {
                p.drawRect(r.left, r.top, r.right, r.bottom);
            }
        }

        if (titleLength != 0) {
            final int baseline = font.getAscent();
            int other = CharacterSpan.Series.getWidth(font, mTitle);
            // other is the title width minus one; it places the right end of the gap.
            --other;

            // outline that's cut for text
            if (isTransparent()) {
                // A transparent control cannot cover the gap with background, so the frame is
                // drawn three times under clips: the top row left of the gap, the top row right of
                // it, and everything below the top row. push and pop keep each clip from carrying
                // into the next pass.
                for (int ii = 0; ii < 3; ++ii) {
                    p.push();
                    if (ii == 0) {
                        p.setClip(r.left, r.top, r.left+titleOffset-2, r.top + 1);
                    } else if (ii == 1) {
                        p.setClip(r.left+titleOffset+other+2, r.top, r.right, r.top + 1);
                    } else {
                        p.setClip(r.left, r.top+1, r.right, r.bottom);
                    }
                    if (roundRect) {
                        p.drawRoundRect(r.left, r.top, r.right, r.bottom, LABEL_RECT_CORNER, LABEL_RECT_CORNER);
                    } else {
                        p.drawRect(r.left, r.top, r.right, r.bottom);
                    }
                    p.pop();
                }
            } else {
                // Non-transparent (i.e. obscures underlying widget)
                p.setColor(mStyle.getBackgroundColor(false));
                // Covers the gap with the background color. With offset 7 and a title width of 30
                // (other = 29), this runs from left+5 to left+38.
                p.drawLine(r.left+titleOffset-2, r.top, r.left+titleOffset+other+2, r.top);
            }

            p.setColor(mStyle.getLabelColor(isEnabled(), false));
            // The baseline is the original top plus the ascent, so the text straddles the lowered
            // frame top.
            CharacterSpan.Series.drawText(p, r.left+titleOffset, top+baseline, mTitle);
        }
    }

    public final void setTitle(String title)
    {
        setTitle((CharSequence) title);
    }

    public final void setTitle(CharSequence title)
    {
        if (title == null) title = "";

        title = StringUtils.stringOrSpannedString(title);

        // The same reference means nothing changed, so no callback is made.
        if (mTitle == title) return;

        // Only two Strings are compared by content. Any other CharSequence counts as changed
        // unless it is the same object, so onSetTitle can run again for an equal spanned title.
        if (mTitle instanceof String && title instanceof String) {
            if (((String)mTitle).equals((String)title)) {
                return;
            }
        }

        mTitle = title;
        // The callback receives the plain-text form, without spans.
        onSetTitle(title.toString());
    }

    public final String getTitle()
    {
        return mTitle.toString();
    }

    public final CharSequence getTitleSequence()
    {
        return mTitle;
    }

    public int getBaseline()
    {
        // Defaults to the full height; the method is not final, so subclasses may override it.
        return getHeight();
    }

    public final void setHasBorder(boolean border)
    {
        if (border != mHasBorder) {
            mHasBorder = border;
            // Only an actual change reaches the hook.
            onSetHasBorder(border);
        }
    }

    public final boolean getHasBorder()
    {
        return mHasBorder;
    }

    protected void onSetTitle(String title)
    {
        // override
    }

    /**
     * The default requests a repaint; an override that does not call super.onSetHasBorder does not
     * get that repaint.
     */
    protected void onSetHasBorder(boolean hasBorder)
    {
        // override
        invalidate();
    }

    public Control()
    {
        // A bare null literal selects the String constructor, the more specific overload, so this
        // path does not go through StringUtils.
        this(null);
    }

    public Control(String title)
    {
        // Stores a String title as given, without StringUtils normalization; the border is on by
        // default.
        mTitle = (title == null) ? "" : title;
        mHasBorder = true;
    }

    public Control(CharSequence title)
    {
        // Normalizes a non-null title through StringUtils.stringOrSpannedString, as setTitle does.
        mTitle = (title == null) ? "" : StringUtils.stringOrSpannedString(title);
        mHasBorder = true;
    }
}
