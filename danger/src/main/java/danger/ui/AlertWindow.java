/*
 * Each setter that changes content (message, font, icon, width, views below) calls resize. resize
 * breaks the message into lines with lines() and sets the window height from those lines, the icon
 * and the views below the message. paint breaks the text again with the same lines() and draws it
 * beside the icon. Views under the message are kept as {view, x, gap} entries, summed by
 * extraContentHeight and stacked by arrangeContents.
 */
package danger.ui;

import danger.util.LineBreaker;
import danger.util.format.StringFormat;

import java.util.Vector;

/**
 * A dialog telling the user something: an icon, a message wrapped to the dialog's width, and
 * frame buttons. Its height follows from its width and contents.
 */
public class AlertWindow extends DialogWindow
{
    private static final int DEFAULT_WIDTH = 200;
    private static final int ICON_GAP = 6;

    private CharSequence mMessage = "";
    /**
     * The message with its placeholders unfilled, kept so every setMessageFormatText starts from
     * it. Null while no format has been applied.
     */
    private CharSequence mMessageFormat;
    private Font mMessageFont;
    private int mLevel;

    public AlertWindow()
    {
        this("", "", false, 0);
    }

    public AlertWindow(String inMessage)
    {
        this("", inMessage, false, 0);
    }

    public AlertWindow(String inTitle, String inMessage)
    {
        this(inTitle, inMessage, false, 0);
    }

    /** inSystem: shown over every application; inLevel: its notification priority. */
    public AlertWindow(String inTitle, String inMessage, boolean inSystem, int inLevel)
    {
        super(inTitle, 0, inSystem);
        mLevel = inLevel;
        setMessage(inMessage);
        // On a 160-pixel screen the width is 150; on a wide one it is 200. setWidth also runs
        // resize.
        setWidth(Math.min(DEFAULT_WIDTH, Screen.getWidth() - 10));
    }

    public void setMessage(String inMessage)
    {
        setMessage((CharSequence) inMessage);
    }

    public void setMessage(CharSequence inMessage)
    {
        mMessage = inMessage == null ? "" : inMessage;
        // Dropping the saved format makes the next setMessageFormatText use this new text as its
        // format.
        mMessageFormat = null;
        resize();
    }

    public String getMessage()
    {
        return mMessage.toString();
    }

    /** Fills the ^1.. placeholders of the message as it was set. */
    public void setMessageFormatText(String inArg)
    {
        setMessageFormatText(new String[] { inArg });
    }

    public void setMessageFormatText(String inArg1, String inArg2)
    {
        setMessageFormatText(new String[] { inArg1, inArg2 });
    }

    public void setMessageFormatText(String[] inArgs)
    {
        if (mMessageFormat == null)
            mMessageFormat = mMessage;
        mMessage = StringFormat.withFormat(mMessageFormat, inArgs);
        resize();
    }

    public void setMessageFont(Font inFont)
    {
        mMessageFont = inFont;
        resize();
    }

    private Font messageFont()
    {
        // With no font set, the style's label font is used. If that is null too, lines() does no
        // wrapping and paint draws no text.
        return mMessageFont != null ? mMessageFont : mStyle.getLabelFont(true);
    }

    public void setBitmap(Bitmap inBitmap)
    {
        super.setBitmap(inBitmap);
        resize();
    }

    public void setWidth(int inWidth)
    {
        super.setSize(inWidth, getHeight());
        resize();
    }

    private int textLeft()
    {
        return m_leftBorder + (getBitmap() != null ? getBitmap().getWidth() + ICON_GAP : 0);
    }

    /** The message split into the lines that fit the text area. */
    private Vector lines()
    {
        Vector lines = new Vector();
        Font f = messageFont();
        String text = mMessage.toString();
        // For example, width 200, left border 4, a 32-pixel icon and right border 4 give textLeft
        // 42 and 200 - 42 - 4 = 154 pixels.
        int width = getWidth() - textLeft() - m_rightBorder;
        // With no font or no room, the whole message is one line.
        if (f == null || width <= 0) {
            lines.addElement(text);
            return lines;
        }
        int start = 0;
        while (start < text.length()) {
            int nl = text.indexOf('\n', start);
            String para = text.substring(start, nl < 0 ? text.length() : nl);
            LineBreaker lb = new LineBreaker(para, f, width);
            int off = 0;
            while (off < para.length()) {
                int next = lb.nextLineBreak();
                // A break at or before off counts as none, so the rest of the paragraph becomes
                // one line and the loop always advances.
                if (next <= off)
                    next = para.length();
                lines.addElement(para.substring(off, next).trim());
                off = next;
            }
            // An empty paragraph, as between two newlines, still takes a line; a trailing newline
            // adds none.
            if (para.length() == 0)
                lines.addElement("");
            start = nl < 0 ? text.length() : nl + 1;
        }
        return lines;
    }

    /** Height for the title, the icon or message (whichever is taller) and the buttons. */
    private void resize()
    {
        Font f = messageFont();
        int lineHeight = f == null ? 12 : f.getAscent() + f.getDescent();
        int textHeight = lines().size() * lineHeight;
        int iconHeight = getBitmap() != null ? getBitmap().getHeight() : 0;
        Rect content = getContentRect();
        // The height outside the content rect, kept as is while the content part is recomputed.
        int frame = getHeight() - content.getHeight();
        // For example, 13-pixel lines, 3 lines (39) beside a 32-pixel icon, frame 40 and nothing
        // below give 40 + 39 + 2 = 81.
        super.setSize(getWidth(), frame + Math.max(textHeight, iconHeight) + 2 + extraContentHeight());
        // Only a window still at (10, 30) is centered.
        if (getLeft() == 10 && getTop() == 30)
            centerOnScreen();
    }

    /** Lays the alert out again (frame buttons, views under the message); true when done. */
    protected boolean layout()
    {
        layoutFrameButtons();
        return true;
    }

    private final java.util.Vector mBelowMessage = new java.util.Vector();

    /** Adds inView under the message at x, inGap pixels below what is already there. */
    public void addChildBelowMessageArea(View inView, int x, int inGap)
    {
        mBelowMessage.addElement(new Object[] { inView, new Integer(x), new Integer(inGap) });
        addChild(inView);
        inView.show();
        resize();
    }

    /** Height subclasses need under the message (text fields...). */
    protected int extraContentHeight()
    {
        // Fields with initializers are still null while the superclass constructor runs, so calls
        // from it get 0.
        if (mBelowMessage == null)
            return 0;
        int h = 0;
        for (int i = 0; i < mBelowMessage.size(); i++) {
            Object[] e = (Object[]) mBelowMessage.elementAt(i);
            h += ((Integer) e[2]).intValue() + ((View) e[0]).getHeight();
        }
        return h;
    }

    protected void arrangeContents()
    {
        if (mBelowMessage == null)
            return;
        Rect c = getContentRect();
        // Views stack downward from the content bottom minus their total height. For example,
        // heights 20 and 15, gaps 4 and 6 and bottom 120 start at 75, place the first view at 79
        // and the second at 105.
        int y = c.bottom - extraContentHeight();
        for (int i = 0; i < mBelowMessage.size(); i++) {
            Object[] e = (Object[]) mBelowMessage.elementAt(i);
            y += ((Integer) e[2]).intValue();
            ((View) e[0]).setPosition(((Integer) e[1]).intValue(), y);
            y += ((View) e[0]).getHeight();
        }
    }

    public void paint(Pen p)
    {
        super.paint(p);
        Rect content = getContentRect();
        if (getBitmap() != null)
            p.drawBitmap(content.left, content.top, getBitmap());
        Font f = messageFont();
        if (f == null)
            return;
        p.setFont(f);
        p.setColor(mStyle.getTextColor(true));
        // The first baseline sits one ascent below the content top, and each later one a line
        // height lower, matching resize's count.
        int y = content.top + f.getAscent();
        Vector lines = lines();
        for (int i = 0; i < lines.size(); i++) {
            p.drawText(textLeft(), y, (String) lines.elementAt(i));
            y += f.getAscent() + f.getDescent();
        }
    }
}
