package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.app.SystemEventIds;
import danger.internal.Date;
import danger.system.Strings;

/**
 * A DateDialog is a simple window for picking a date.
 *
 */
public class DateDialog extends DialogWindow
{
    private Listener mListener;
    private int mEventType;
    private DateTimeEditor mDateEditor;
    private DatePicker mDatePicker;

    /**
     * setMinimumDate
     *
     * This limits the minimum date which can be entered in the date
     * editor. This means that both the date editor fields and the
     * datepicker cannot be set to a date before the minimum date.
     *
     * @param inMin The minimum date
     * @see #limitToUnixEpoch
     * @see #limitToDangerEpoch
     */
    public void setMinimumDate(Date inMin)
    {
        // The picker reads its minimum only when its popup opens, so a change made while the popup
        // is shown applies from the next opening.
        mDateEditor.min(inMin);
        mDatePicker.min(inMin);
    }

    /**
     * setMaximumDate
     *
     * This limits the maximum date which can be entered in the date
     * editor. This means that both the date editor fields and the
     * datepicker cannot be set to a date after the maximum date.
     *
     * @param inMax The maximum date
     * @see #limitToUnixEpoch
     * @see #limitToDangerEpoch
     */
    public void setMaximumDate(Date inMax)
    {
        mDateEditor.max(inMax);
        mDatePicker.max(inMax);
    }
    
    /**
     * limitToUnixEpoch
     *
     * This limits the minimum date which can be entered in the date
     * editor to the Unix epoch.
     *
     * @see #setMinimumDate
     * @see #setMaximumDate
     * @see #limitToDangerEpoch
     */
    public final void limitToUnixEpoch()
    {
        // Only the editor is limited here; any minimum already given to the picker through
        // setMinimumDate is left as it is.
        mDateEditor.limitToUnixEpoch();
    }
    
    /**
     * limitToDangerEpoch
     *
     * This limits the minimum date which can be entered in the date
     * editor to the Danger epoch.
     *
     * @see #setMinimumDate
     * @see #setMaximumDate
     * @see #limitToUnixEpoch
     */
    public final void limitToDangerEpoch()
    {
        mDateEditor.limitToDangerEpoch();
    }

    /**
     * Handles the picker's pick event and the confirm button's event; anything else, including a
     * confirm with no listener, goes to the superclass.
     */
    public boolean receiveEvent(Event e)
    {
        switch (e.type) {
            // This type matches the one registered on the picker in the constructor.
            case SystemEventIds.DATE_DIALOG_PICK_DATE: // date picked in the picker
                updateDateDisplay((Date)e.argument);
                return(true);
                
            // This type matches the one given to the bottom frame button in the constructor.
            case SystemEventIds.DATE_DIALOG_DONE: // date confirmed
                if (mListener != null) {
                    // Sends the editor's date, so a picker choice reaches the listener only
                    // through updateDateDisplay having copied it into the editor.
                    sendEventToWindow(new Event(mListener,
                                                mEventType,
                                                0,
                                                0,
                                                mDateEditor.getDate()));
                    hide();
                    return(true);
                }
                // With no listener, the dialog is not hidden and the event is passed on to the
                // superclass.
                break;
        }
        
        return(super.receiveEvent(e));
    }


    /**
     * Update Date Display
     *
     */
    private final void updateDateDisplay(Date inDate)
        {
            // Only year, day and month are copied from the picked date, so the editor's other
            // fields stay as they were.
            Date theDate = mDateEditor.getDate();
            theDate.setYear(inDate.getYear());
            theDate.setDay(inDate.getDay());
            theDate.setMonth(inDate.getMonth());
            mDateEditor.setDate(theDate);
            // The picker stores this reference as is, so the editor and the picker are given the
            // same Date object.
            mDatePicker.setDate(theDate);
        }

    /**
     * Create a new dialog with the given title which sends an
     * Event labeled by the given eventType upon valid date
     * selected by the user.
     */
    public DateDialog(String inTitle, Listener inListener, int inEventType)
        {
            this(inTitle, inListener, inEventType, null);
        }

    /**
     * Create a new dialog with the given title which sends an
     * Event labeled by the given eventType upon valid date
     * selected by the user. The DateEdit field is set to the
     * given date which can be null, in which case the date is set
     * to the current date.
     */
    public DateDialog(String inTitle, Listener inListener, int inEventType, Date inDefaultDate)
        {
            super(inTitle);
            
            mListener = inListener;
            mEventType = inEventType;
            
            Rect contentRect = getContentRect();

            // DateEditor
            Date newDate = (inDefaultDate != null) ? new Date(inDefaultDate) : new Date();
            // The editor and the picker both start from this one newDate instance.
            DateTimeEditor dateEditor = new DateTimeEditor(newDate);
            mDateEditor = dateEditor;
            dateEditor.setPosition(contentRect.left+16, contentRect.top+8);
            addChild(dateEditor);
            dateEditor.show();
            
            // Datepicker
            DatePicker datePicker = new DatePicker(newDate);
            mDatePicker = datePicker; // Keep this copy around...
            // Picks come back to this dialog's receiveEvent with type -33368.
            datePicker.setEvent(this, SystemEventIds.DATE_DIALOG_PICK_DATE);
            Layout.positionToRight(datePicker, dateEditor, dateEditor.getTop(), 3);
            addChild(datePicker);
            datePicker.show();

            // buttons
            addBottomFrameButton(Strings.get(-9071),
                                 SystemEventIds.DATE_DIALOG_DONE, 0, null, '\2');
            // The editor, not the picker, gets focus first.
            setFocusedChild(dateEditor);
        }
}
