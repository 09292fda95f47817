/*
 * Keeps one record per dialog posted as a system alert, in a static table keyed by the dialog.
 * Each record holds the dialog's title, sleep-screen message and image, and whether it is shown.
 * The constructor requires a sleep message and rejects a second record for the same dialog;
 * discardInfo unregisters it. showDialog and hideDialog forward to the dialog only when the shown
 * flag changes.
 */
package danger.ui;

import java.util.Hashtable;

class AlertDialogInfo
{

private static final Hashtable sAlertsToInfos = new Hashtable();

DialogWindow mDialog;
String mTitle;
String mSleepMessage;
Bitmap mBitmap;
boolean mShown;


static AlertDialogInfo infoForAlert( DialogWindow inDialog )
{
	synchronized ( sAlertsToInfos )
	{
		return (AlertDialogInfo) sAlertsToInfos.get( inDialog );
	}
}

void updateInfo( DialogWindow alert )
{
	if ( mDialog == alert )
	{
		mTitle = mDialog.getTitle();
		mSleepMessage = mDialog.getSleepScreenMessage();
		mBitmap = mDialog.getSleepScreenImage();
	}
}

void showDialog()
{
	synchronized ( this )
	{
		if ( !mShown )
			mDialog.notificationManagerAsksShow();
		mShown = true;
	}
}

void hideDialog()
{
	synchronized ( this )
	{
		if ( mShown )
			mDialog.notificationManagerAsksHide();
		mShown = false;
	}
}

void discardInfo()
{
	synchronized ( sAlertsToInfos )
	{
		sAlertsToInfos.remove( mDialog );
	}
}

AlertDialogInfo( DialogWindow inDialog )
{
	if ( inDialog.getSleepScreenMessage() == null )
		throw new UIException( "no sleep message!" );
	mDialog = inDialog;
	updateInfo( mDialog );
	synchronized ( sAlertsToInfos )
	{
		if ( infoForAlert( inDialog ) != null )
			throw new UIException( "Dialog already posted as system alert" );
		sAlertsToInfos.put( inDialog, this );
	}
}

}
