/*
 * Turns EditText into a single-line field. The constructor sizes it to one line of its font plus
 * borders. Return and line feed keys are refused, and line breaks in inserted text are replaced
 * with spaces, so the contents never hold a line break. Key repeats can be switched off so a held
 * key types only once.
 */
package danger.ui;

import danger.app.Event;
import danger.util.TextBuffer;

/**
 * A one-line text field: an EditText one line high whose return key does not break the line
 * (it may move the focus on instead).
 */
public class TextField extends EditText
{
    private static final int DEFAULT_WIDTH = 100;

    private boolean mAcceptKeyRepeats = true;

    public TextField()
    {
        this(null, false, false);
    }

    public TextField(boolean inAutoText, boolean inAutoCap)
    {
        this(null, inAutoText, inAutoCap);
    }

    public TextField(String inLabel, boolean inAutoText, boolean inAutoCap)
    {
        super(inLabel, inAutoText, inAutoCap, new TextBuffer());
        Font f = getFont();
        // The one-line height is computed as in StaticTextBox.getHeightForLines, and falls back to
        // 12 when there is no font.
        int line = f == null ? 12 : f.getAscent() + f.getDescent() + getLineSpacing();
        setSize(DEFAULT_WIDTH, line + getTopBorder() + getBottomBorder());
    }

    public void setEditable(boolean inEditable)
    {
        setCanMakeChanges(inEditable);
    }

    public void setAcceptKeyRepeats(boolean inAccept) { mAcceptKeyRepeats = inAccept; }
    public boolean getAcceptKeyRepeats() { return mAcceptKeyRepeats; }

    public boolean eventKeyRepeat(char inKey, Event inEvent)
    {
        // Returns true without passing the repeat to EditText, so a held key produces no further
        // characters.
        if (!mAcceptKeyRepeats)
            return true;
        return super.eventKeyRepeat(inKey, inEvent);
    }

    /** Return never enters the text. */
    public boolean handleKey(char inKey, Event inEvent)
    {
        // Returns false without handing the key to EditText, so it is never typed into the field.
        if (inKey == '\n' || inKey == '\r')
            return false;
        return super.handleKey(inKey, inEvent);
    }

    /** Line breaks in inserted text become spaces. */
    public void insert(CharSequence inText)
    {
        // Each break character becomes its own space, so "a\r\nb" becomes "a  b". The text is
        // turned into a String first, so any spans it carried are dropped.
        super.insert(inText.toString().replace('\r', ' ').replace('\n', ' '));
    }
}
