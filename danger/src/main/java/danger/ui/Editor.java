package danger.ui;

import danger.app.Event;
import danger.util.Pasteboard;
import danger.util.ShortcutDictionary;
import danger.util.ShortcutRules;
import danger.util.TextBuffer;
import danger.util.TextInputFilter;
import danger.util.TextInputVerifier;

import java.util.Vector;

/**
 * Editable text: a SelectTextBox over a TextBuffer whose keys edit the text at the cursor (or
 * replace the selection). Typed text passes the input filter chain first; text changes are
 * reported to onTextChanged and afterTextChanged.
 */
public class Editor extends SelectTextBox
{
    /** The input method installed for every editor (InputMethod.install). */
    static InputMethod sInputMethod;

    private final TextBuffer mBuffer;
    private boolean mCanMakeChanges = true;
    private TextInputFilter mFilter;
    private final Vector mVerifiers = new Vector();
    private boolean mAutoCap;
    private TextInputFilter mCapsFilter;

    Editor(String inLabel, TextBuffer inBuffer)
    {
        super(inLabel, inBuffer, Font.findSystemFont(), 13, 20);
        mBuffer = inBuffer;
        setCursorPolicy(CURSOR_MOBILE);
        setAcceptFocus(true);
    }

    /** Editor that also expands typed abbreviations (ShortcutDictionary) and capitalizes. */
    public static class AutoText extends Editor
    {
        private boolean mAutoText;

        public AutoText(String inLabel, boolean inAutoText, boolean inAutoCap, TextBuffer inBuffer)
        {
            super(inLabel, inBuffer);
            mAutoText = inAutoText;
            setAutoCap(inAutoCap);
        }

        public void setAutoText(boolean inAutoText)
        {
            mAutoText = inAutoText;
        }

        /** After a word ends, replaces it by its expansion when the dictionary has one. */
        protected void wordEnded(int inEnd)
        {
            if (!mAutoText || !ShortcutRules.getInstance().getAutoReplace())
                return;
            TextBuffer b = buffer();
            int start = inEnd;
            while (start > 0 && Character.isLetterOrDigit(b.charAt(start - 1)))
                start--;
            if (start == inEnd)
                return;
            Object expansion = ShortcutDictionary.getInstance().get(b.subSequence(start, inEnd).toString());
            if (expansion != null)
                replaceText(start, inEnd, expansion.toString());
        }
    }

    final TextBuffer buffer()
    {
        return mBuffer;
    }

    /** Called when a word has been typed up to inEnd (before the separator). */
    protected void wordEnded(int inEnd)
    {
    }

    // ---- settings ----

    public void setCanMakeChanges(boolean inCan) { mCanMakeChanges = inCan; }
    public boolean isEditable() { return mCanMakeChanges && isEnabled(); }

    public void setAutoCap(boolean inAutoCap)
    {
        if (inAutoCap && !mAutoCap)
            attachInputFilter(mCapsFilter = TextInputFilter.newInitialCapsFilter());
        else if (!inAutoCap && mAutoCap && mFilter != null)
            setInputFilter(mFilter.detach(mCapsFilter));
        mAutoCap = inAutoCap;
    }

    /** Replaces the input filter chain with inFilter (null: no filtering). */
    public void setInputFilter(TextInputFilter inFilter)
    {
        mFilter = inFilter;
        if (inFilter != null) {
            inFilter.setText(mBuffer);
            if (this instanceof EditText)
                inFilter.setEditText((EditText) this);
        }
    }

    public TextInputFilter getInputFilter() { return mFilter; }

    /** Adds inFilter at the end of the chain. */
    public void attachInputFilter(TextInputFilter inFilter)
    {
        if (mFilter == null)
            setInputFilter(inFilter);
        else
            mFilter.attach(inFilter);
    }

    public void attachInputVerifier(TextInputVerifier inVerifier) { mVerifiers.addElement(inVerifier); }

    public void attachInputVerifiers(TextInputVerifier[] inVerifiers)
    {
        for (int i = 0; inVerifiers != null && i < inVerifiers.length; i++)
            attachInputVerifier(inVerifiers[i]);
    }

    public TextInputVerifier[] getInputVerifiers()
    {
        TextInputVerifier[] v = new TextInputVerifier[mVerifiers.size()];
        mVerifiers.copyInto(v);
        return v;
    }

    // ---- text ----

    /** Replaces all the text (through no filter); the cursor goes to the end. */
    public void setText(CharSequence inText)
    {
        replaceText(0, mBuffer.length(), inText == null ? "" : inText);
        setInsertionPoint(mBuffer.length());
    }

    public void setText(String inText)
    {
        setText((CharSequence) inText);
    }

    public String getText()
    {
        return mBuffer.toString();
    }

    /** The text with CR LF line ends (for mail and the service): a CR, LF, CR LF or LF CR is one line end. */
    public String getStringCRLF()
    {
        String s = mBuffer.toString();
        StringBuffer sb = new StringBuffer(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\r' && c != '\n') {
                sb.append(c);
                continue;
            }
            sb.append("\r\n");
            if (i + 1 < s.length() && s.charAt(i + 1) == (c == '\r' ? '\n' : '\r'))
                i++;
        }
        return sb.toString();
    }

    /** Replaces start..end with inText, lays the text out again and reports the change. */
    protected void replaceText(int start, int end, CharSequence inText)
    {
        synchronized (getContents()) {
            mBuffer.replace(start, end, inText);
        }
        onTextChanged(start, end - start, inText.length());
        afterTextChanged();
        invalidate();
    }

    /** Inserts at the cursor (replacing the selection) what the filters let through. */
    public void insert(CharSequence inText)
    {
        int start = selectionStart();
        int end = selectionEnd();
        mBuffer.setInsertionPoint(start);
        CharSequence text = inText;
        if (mFilter != null) {
            String s = mFilter.processString(inText.toString());
            if (s == null)
                return;
            text = s;
        }
        replaceText(start, end, text);
        setInsertionPoint(start + text.length());
    }

    /** Types one character: printable keys insert, backspace deletes. False when not handled. */
    public boolean handleKey(char inKey, Event inEvent)
    {
        if (!isEditable())
            return false;
        int start = selectionStart();
        int end = selectionEnd();
        if (inKey == '\b') {
            if (start == end && start > 0)
                start--;
            if (start != end) {
                replaceText(start, end, "");
                setInsertionPoint(start);
            }
            return true;
        }
        if (inKey != '\n' && inKey != '\t' && inKey < ' ')
            return false;
        mBuffer.setInsertionPoint(start);
        char c = inKey;
        if (mFilter != null)
            c = mFilter.processChar(inKey);
        if (c == 0)
            return true;
        if (!Character.isLetterOrDigit(c))
            wordEnded(start);
        start = selectionStart();
        end = selectionEnd();
        replaceText(start, end, String.valueOf(c));
        setInsertionPoint(start + 1);
        return true;
    }

    public boolean eventKeyDown(char inKey, Event inEvent)
    {
        if (sInputMethod != null && mInputMethod == null && this instanceof EditText) {
            mInputMethod = sInputMethod.createInstance((EditText) this);
        }
        if (mInputMethod != null && mInputMethod.eventKeyDown(inKey, inEvent))
            return true;
        if (handleKey(inKey, inEvent))
            return true;
        return super.eventKeyDown(inKey, inEvent);
    }

    public boolean eventKeyUp(char inKey, Event inEvent)
    {
        if (isEditable() && (inKey == '\b' || inKey >= ' '))
            return true;
        return super.eventKeyUp(inKey, inEvent);
    }

    // ---- clipboard ----

    public int canCut() { return isEditable() && selectionStart() != selectionEnd() ? 1 : 0; }
    public int canPaste() { return isEditable() && Pasteboard.getSequence() != null ? 1 : 0; }

    public boolean cutSelection()
    {
        if (canCut() != 1)
            return false;
        copySelection();
        int start = selectionStart();
        replaceText(start, selectionEnd(), "");
        setInsertionPoint(start);
        return true;
    }

    public boolean paste()
    {
        CharSequence s = Pasteboard.getSequence();
        if (s == null || !isEditable())
            return false;
        insert(s);
        return true;
    }

    public void clear()
    {
        replaceText(0, mBuffer.length(), "");
        setInsertionPoint(0);
    }

    public boolean receiveEvent(Event e)
    {
        switch (e.type) {
        case BaseMenu.EVENT_CUT:
            cutSelection();
            return true;
        case BaseMenu.EVENT_PASTE:
            paste();
            return true;
        default:
            return super.receiveEvent(e);
        }
    }
}
