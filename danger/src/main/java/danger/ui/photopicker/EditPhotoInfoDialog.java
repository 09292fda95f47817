/*
 * Shows a photo record's name, its data size with resolution, and its creation time in a dialog,
 * and writes an edited name back to the record. onDecoded must run first to bind the three fields,
 * because setPhotoRecord writes into them. A photo-record event then loads a record, and command
 * 5023 saves the name. The dialog observes whichever record it shows and unregisters when the
 * record changes.
 */
package danger.ui.photopicker;

import danger.SystemStrings;
import danger.app.Event;
import danger.app.PhotoRecord;
import danger.app.ResourceIDs;
import danger.internal.LocaleResources;
import danger.system.Strings;
import danger.ui.DialogWindow;
import danger.ui.StaticText;
import danger.ui.TextField;
import danger.util.StringUtils;
import danger.util.TextInputFilter;
import danger.util.format.DateFormat;

/**
 * A dialog for editing the name and other info for the selected photo.
 */
final class EditPhotoInfoDialog
                extends DialogWindow
                implements PhotoPickerCommands, ResourceIDs, SystemStrings,
                        LocaleResources
{
    private TextField mNameField;
    private StaticText mSizeField;
    private StaticText mDateField;
    private PhotoRecord mPhotoRecord;

    public final void onDecoded()
   {
	    // Looks up the editable name field and the two labels by descendant ID; later methods
	    // assume all three are non-null.
	    mNameField = (TextField)getDescendantWithID(2);
	    mSizeField = (StaticText)getDescendantWithID(4);
	    mDateField = (StaticText)getDescendantWithID(6);
	    mNameField.setAutoText(true);
	    mNameField.setAutoCap(true);
	    // Input is capped by a length filter with a limit of 32.
	    mNameField.setInputFilter(TextInputFilter.newLengthFilter(32));
   }
    
    public final boolean receiveEvent( Event inEvent )
    {
        switch ( inEvent.type )
        {
            case Event.EVENT_PHOTO_RECORD:
                PhotoRecord r = (PhotoRecord)inEvent.argument;
                setPhotoRecord(r);
                return(true);
                
            case 5023:
                savePhotoInfo();
                return(true);
                
            default:
                return(super.receiveEvent(inEvent));
        }
    }
    
    public final void setPhotoRecord( PhotoRecord inPhotoRecord )
    {
        // Drops the observer link on the previous record so its updates no longer reach this
        // dialog.
        if ( mPhotoRecord != null )
            mPhotoRecord.removeObserver(this);

        if ( inPhotoRecord == null )
		{
		    mNameField.setText("");
		    mSizeField.setText("");
		    mDateField.setText("");
		    mPhotoRecord = null;
		}
		else
		{
	        mPhotoRecord = inPhotoRecord;
	        
	        String text = StringUtils.makeSizeString(mPhotoRecord.getRawBitmapDataSize()) + ' ';
	        // The three fixed sizes 160x120, 320x240 and 640x480 get a resource string. Any other
	        // size shows its dimensions, e.g. a 200x100 photo gets '(200 x 100)' after the size
	        // string and a space.
	        if (inPhotoRecord.getWidth() == 160 && inPhotoRecord.getHeight() == 120) {
	            text += Strings.get(-9089);
	        } else if (inPhotoRecord.getWidth() == 320 && inPhotoRecord.getHeight() == 240) {
	            text += Strings.get(-9091);
	        } else if (inPhotoRecord.getWidth() == 640 && inPhotoRecord.getHeight() == 480) {
	            text += Strings.get(-9092);
	        } else {
	            text += '(' + String.valueOf(inPhotoRecord.getWidth()) + " x " + inPhotoRecord.getHeight() + ')';
	        }

            mNameField.setText(mPhotoRecord.getName());
            mSizeField.setText(text);
            mDateField.setText(DateFormat.fromRsrc(-2049,
                    mPhotoRecord.getDateCreated()) + ' ' +
                    DateFormat.getShortTime(mPhotoRecord.getDateCreated()));

            mPhotoRecord.addObserver(this);
        }
    }
    
    private final void savePhotoInfo()
    {
        // Expects a record to have been set; the name is written back only when it differs from
        // the old name.
        String oldName = mPhotoRecord.getName();
        String newName  = mNameField.toString();
        if (!oldName.equals(newName))
            mPhotoRecord.setName(newName);
    }

    public EditPhotoInfoDialog()
    {
    }
}
