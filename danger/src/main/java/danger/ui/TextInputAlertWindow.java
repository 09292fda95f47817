/*
 * Shows an alert with a stack of text fields under the message, each with an optional label.
 * Fields, ids and labels sit in three parallel vectors that share the same index. Each added field
 * is registered as a child under its id, and the message is set again to its current value.
 * extraContentHeight adds up the room the fields need, and layoutFrameButtons places them upward
 * from the bottom of the content rect by that same sum. When a frame button fires with no
 * argument, every field's text is packed into an IPCMessage keyed by the id written in decimal.
 */
package danger.ui;

import danger.app.Event;
import danger.app.IPCMessage;
import danger.util.StringUtils;
import danger.util.TextInputFilter;

import java.util.Vector;

/**
 * An alert asking for text: one or more labeled text fields under the message. A frame button's
 * event carries an IPCMessage with each field's text under its id (getTextFieldValue).
 */
public class TextInputAlertWindow extends AlertWindow
{
    /**
     * Pixels under each field, counted the same way in extraContentHeight and layoutFrameButtons
     * so the two agree.
     */
    private static final int FIELD_GAP = 3;

    /**
     * Entry i of mFields, mIDs and mLabels describe one field.
     */
    private final Vector mFields = new Vector();
    private final Vector mIDs = new Vector();
    private final Vector mLabels = new Vector();
    /**
     * Both stay -1 until disableButtonOnEmptyField sets them, so updateWatchedButton finds no
     * field added with a positive id and changes nothing.
     */
    private int mWatchedButtonID = -1;
    private int mWatchedFieldID = -1;
    /**
     * Highest id added so far, forwarded to setMaxChildID.
     */
    private int mMaxFieldID;
    /**
     * While set, each field added later also gets the digit filter.
     */
    private boolean mPINPUKMode;

    public TextInputAlertWindow(String inTitle)
    {
        super(inTitle, "", false, 0);
    }

    /** The text of field inID in a frame button event's message ("" when missing). */
    public static String getTextFieldValue(IPCMessage inMessage, int inID)
    {
        // The key is the id in decimal, the same key frameButtonArgument writes.
        String v = inMessage == null ? null : inMessage.findString(String.valueOf(inID));
        return v == null ? "" : v;
    }

    /** A field labeled inLabel holding inText, at most inMaxLength long; its id is its number from 1. */
    public TextField addTextField(String inLabel, String inText, int inMaxLength, boolean inPassword)
    {
        // The id is the field count plus one, so the first field gets 1 and the third gets 3; a
        // null inText becomes an empty field.
        TextField f = addTextField(inLabel, (short) inMaxLength, inPassword, (short) (mFields.size() + 1));
        f.setText(inText == null ? "" : inText);
        return f;
    }

    public TextField addTextField(String inLabel, short inMaxLength, boolean inPassword, short inID)
    {
        TextField f = inPassword ? new PasswordTextField() : new TextField(false, false);
        // A max length of 0 or less adds no length filter.
        if (inMaxLength > 0)
            f.setInputFilter(TextInputFilter.newLengthFilter(inMaxLength));
        // Covers fields added after setGSMPINPUKMode(true); fields that already exist get the
        // filter there.
        if (mPINPUKMode)
            f.attachInputFilter(TextInputFilter.newSimpleIntFilter());
        StaticText label = null;
        if (!StringUtils.isEmpty(inLabel)) {
            label = new StaticText(inLabel);
            addChild(label);
            label.show();
        }
        // A null entry for a field with no label keeps mLabels aligned with mFields.
        mLabels.addElement(label);
        mFields.addElement(f);
        mIDs.addElement(new Integer(inID));
        // The max child id only grows; a smaller id leaves it as it is.
        if (inID > mMaxFieldID) {
            mMaxFieldID = inID;
            setMaxChildID(inID);
        }
        addChild(f, inID);
        f.show();
        // The first field added takes focus.
        if (mFields.size() == 1)
            setFocusedChild(f);
        layoutFields();
        return f;
    }

    private TextField field(int inID)
    {
        // Linear search by id. With duplicate ids the earliest field wins, and an unknown id gives
        // null, which setTextField and enableTextField ignore.
        int i = mIDs.indexOf(new Integer(inID));
        return i < 0 ? null : (TextField) mFields.elementAt(i);
    }

    public void setTextField(int inID, String inText)
    {
        TextField f = field(inID);
        if (f != null)
            f.setText(inText);
    }

    public void enableTextField(int inID, boolean inEnabled)
    {
        TextField f = field(inID);
        if (f != null)
            f.setEnabled(inEnabled);
    }

    /** Keeps frame button inButtonID disabled while field inFieldID is empty. */
    public void disableButtonOnEmptyField(int inButtonID, int inFieldID)
    {
        mWatchedButtonID = inButtonID;
        mWatchedFieldID = inFieldID;
        updateWatchedButton();
    }

    private void updateWatchedButton()
    {
        // Either lookup may fail (no button watched, unknown field id); then the button is left as
        // it is.
        Button b = getFrameButtonWithID(mWatchedButtonID);
        TextField f = field(mWatchedFieldID);
        if (b != null && f != null)
            b.setEnabled(f.length() > 0);
    }

    /** SIM PIN/PUK entry: the fields take digits only. */
    public void setGSMPINPUKMode(boolean inOn)
    {
        // Turning the mode off only stops new fields from getting the filter; filters already
        // attached stay.
        mPINPUKMode = inOn;
        if (inOn)
            for (int i = 0; i < mFields.size(); i++)
                ((TextField) mFields.elementAt(i)).attachInputFilter(TextInputFilter.newSimpleIntFilter());
    }

    protected Object frameButtonArgument(Object inArg)
    {
        // A caller-supplied argument wins; only a null argument is replaced by the message of
        // field texts.
        if (inArg != null)
            return inArg;
        IPCMessage m = new IPCMessage();
        for (int i = 0; i < mFields.size(); i++)
            m.addItem(String.valueOf(mIDs.elementAt(i)), ((TextField) mFields.elementAt(i)).toString());
        return m;
    }

    public boolean eventKeyUp(char inKey, Event inEvent)
    {
        boolean r = super.eventKeyUp(inKey, inEvent);
        // Runs on every key release, after super handles the key, so the watched button follows
        // the field's length as the user types.
        updateWatchedButton();
        return r;
    }

    protected int extraContentHeight()
    {
        if (mFields == null)
            return 0; // still being constructed
        int needed = 0;
        for (int i = 0; i < mFields.size(); i++) {
            StaticText l = (StaticText) mLabels.elementAt(i);
            // For example, two 20-pixel fields, the first under a 12-pixel label: (20+3+12)+(20+3)
            // = 58.
            needed += ((TextField) mFields.elementAt(i)).getHeight() + FIELD_GAP + (l != null ? l.getHeight() : 0);
        }
        return needed;
    }

    /** Puts the labels and fields one under the other at the bottom of the content area. */
    void layoutFrameButtons()
    {
        // Frame buttons are placed first; the early return covers calls made while the object is
        // still being constructed, as in extraContentHeight.
        super.layoutFrameButtons();
        if (mFields == null)
            return;
        Rect c = getContentRect();
        // Starting at the bottom minus the total height makes the last field's gap end exactly at
        // c.bottom.
        int y = c.bottom - extraContentHeight();
        for (int i = 0; i < mFields.size(); i++) {
            StaticText l = (StaticText) mLabels.elementAt(i);
            TextField f = (TextField) mFields.elementAt(i);
            if (l != null) {
                l.setPosition(c.left, y);
                y += l.getHeight();
            }
            f.setPosition(c.left, y);
            f.setWidth(c.getWidth());
            y += f.getHeight() + FIELD_GAP;
        }
    }

    private void layoutFields()
    {
        // Sets the message again to its current value, so the alert is laid out anew with the new
        // field included.
        setMessage(getMessage());
    }
}
