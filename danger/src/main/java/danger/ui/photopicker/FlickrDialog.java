/*
 * Lets the user name a photo record and upload its raw bitmap data to Flickr. onDecoded binds the
 * name field first. A photo-record event then loads the record and fills the field with its name,
 * and command 5049 posts the upload. The dialog observes the current record and detaches from the
 * previous one whenever the record changes.
 */
package danger.ui.photopicker;

import danger.SystemStrings;
import danger.app.Event;
import danger.app.PhotoRecord;
import danger.app.ResourceIDs;
import danger.internal.LocaleResources;
import danger.net.HTTPConnection;
import danger.system.Config;
import danger.ui.DialogWindow;
import danger.ui.TextField;

/**
 * Dialog used to input the name of photo to upload to a user's Flickr account.
 */
final class FlickrDialog
                extends DialogWindow
                implements PhotoPickerCommands, ResourceIDs, SystemStrings,
                    LocaleResources
{
	private TextField mNameField;
	private PhotoRecord mPhotoRecord;
    
    public final void onDecoded()
    {
	    mNameField = (TextField)getDescendantWithID(2);
	    mNameField.setAutoText(true);
	    mNameField.setAutoCap(true);
    }
    
    public final boolean receiveEvent(Event inEvent)
    {
        switch (inEvent.type)
        {
            case Event.EVENT_PHOTO_RECORD:
                PhotoRecord r = (PhotoRecord)inEvent.argument;
                setPhotoRecord(r);
                return(true);
                
            case 5049:
                uploadToFlickr();
                return(true);

            default:
                return(super.receiveEvent(inEvent));
        }
    }
    
    public final void setPhotoRecord(PhotoRecord inPhotoRecord)
    {
        // Unregisters from the previous record before switching so it stops notifying this dialog.
        if ( mPhotoRecord != null )
            mPhotoRecord.removeObserver(this);

        if (inPhotoRecord == null)
		{
		    mNameField.setText("");
		    mPhotoRecord = null;
		}
		else
        {
	        mPhotoRecord = inPhotoRecord;
	        mNameField.setText(mPhotoRecord.getName());
	        mPhotoRecord.addObserver(this);
	    }
    }
    
    private final void uploadToFlickr()
    {
        // Builds CRLF-separated header lines with the account email and password read from config
        // options, plus a JPEG content type, to go with the raw bitmap body.
        StringBuffer buf = new StringBuffer();
        buf.append("email=");       buf.append(Config.getStringOptionValue("flickr_email"));    buf.append("\r\n");
        buf.append("password=");    buf.append(Config.getStringOptionValue("flickr_password")); buf.append("\r\n");
        buf.append("Content-Type: image/jpeg");         buf.append("\r\n");

        // Assumes a record has been set; the post sends its raw bitmap data as the body.
        HTTPConnection.post("https://www.flickr.com/tools/uploader_go.gne", buf.toString(), mPhotoRecord.getRawBitmapData(), (short) 0, 1);
    }

    public FlickrDialog()
    {
    }
}
