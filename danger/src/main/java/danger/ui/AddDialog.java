/*
 * Asks for a name in a single text field set up from the FolderEditor's auto-text, auto-cap and
 * optional input filter. Its one command sends a non-empty name to the window as an event for the
 * editor, then hides the dialog. The back action posts the same command, so backing out also
 * submits what was typed.
 */
package danger.ui;

import danger.app.Event;
import danger.system.Strings;
import danger.util.StringUtils;

class AddDialog extends DialogWindow
{

final static int CMD_NEW = 1;
final static int CMD_EDIT = 2;

FolderEditor mEditor;
TextField mName;

public boolean receiveEvent( Event e )
{
	switch ( e.type )
	{
		case CMD_NEW:
			//Do not allow empty names.
			if ( !StringUtils.isEmpty( mName.toString() ) )
				sendEventToWindow( new Event( mEditor, -40048, 0, CMD_NEW, mName.toString() ) );
			// Hides even when nothing was sent, so an empty name just closes the dialog.
			hide();
			return true;
		default: 
			return super.receiveEvent( e );
	}
}
AddDialog( String inTitle, Bitmap inIcon, FolderEditor inEditor )
{
	super( inTitle );
	Rect viewRect = getContentRect();
	mEditor = inEditor;
	StaticText label = new StaticText( Strings.get( -9129 ) );
	label.setPosition( viewRect.left + 6, viewRect.top + 4 );
	label.setFont( Font.findBoldSystemFont() );
	addChild( label );
	label.show();

	mName = new TextField( null, inEditor.mAutoText, inEditor.mAutoCap );
	if ( inEditor.mNameFilter != null )
		mName.setInputFilter( inEditor.mNameFilter );

	Layout.alignTop( mName, label );
	Layout.positionToRight( mName, label, label.getTop() - 3, 2 );

	//Do this now with full knowledge of label width.
	mName.setWidth(  ( Screen.getWidth() * 95) / 100 - mName.getLeft() - 5);
	addChild( mName );
	mName.show();
	setFocusedChild( mName );

	addBottomFrameButton
		( Strings.get( -9071 ),
		  CMD_NEW,
		  0, null, '\002' );

	setBackEvent( new Event( this, CMD_NEW, 0, 0, null ) );
	setBorders (5,5,5,5);
}
}
