/*
 * Previews a photo record rotated in 90-degree steps and applies the chosen rotation to the record
 * on confirm. setPhotoRecord decodes the record once into mDecodedBitmap; each step rotates that
 * copy and scales it into mBitmap to fit mWorkingRect, which show sets to the area left of the
 * image view with id 1. Wheel down adds 90 degrees and wheel up takes 90 away; Enter, back or the
 * wheel button commit, and cancel closes with no change.
 */
package danger.ui.photopicker;

import danger.SystemStrings;
import danger.app.Event;
import danger.app.PhotoRecord;
import danger.app.ResourceIDs;
import danger.internal.LocaleResources;
import danger.ui.Bitmap;
import danger.ui.DialogWindow;
import danger.ui.ImageView;
import danger.ui.Layout;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.StaticText;

final class RotatePhotoDialog extends DialogWindow implements PhotoPickerCommands, ResourceIDs, SystemStrings, LocaleResources
{
	
	private Bitmap mBitmap;
	private Bitmap mDecodedBitmap;
	private PhotoRecord mPhotoRecord;
	private StaticText mLabel;
	/**
	 * Area left of the image view where the preview is centered; show sets it.
	 */
	private Rect mWorkingRect;
	/**
	 * Only 0, 90, 180 or 270, since every update is taken mod 360.
	 */
	private int mDegreesRotated = 0;
	
	public RotatePhotoDialog()
	{
		mWorkingRect = new Rect();
	}
	
	public final void onDecoded()
	{
		mLabel = (StaticText)getDescendantWithID(2);
		
		// Set the working rect	
		mWorkingRect = getBounds();
		// Sets the left border to 12 pixels, keeping the other borders as they are.
		setBorders(12, m_topBorder, m_rightBorder, m_bottomBorder);
		setCenterTitle(true);
	
	}

	public final void show()
	{
		super.show();
		
		ImageView imageView = (ImageView)getDescendantWithID(1);
		// The preview area runs from x 12 to 4 pixels left of the image view, sharing its top and
		// bottom.
		mWorkingRect.left = 12;
		mWorkingRect.top = imageView.getFrame().top;
		mWorkingRect.right = imageView.getFrame().left - 4;
		mWorkingRect.bottom = imageView.getFrame().bottom;
		mLabel.calcSizeToFit();
		Layout.centerHorizontalInParent(mLabel, mLabel.getParent());
		
		// Rebuilds the preview for the new working rect; a null record is ignored.
		setPhotoRecord(mPhotoRecord);
	}
	
	public final boolean eventKeyUp(char key, Event event)
	{
		switch (key)
		{
			case 13: // Enter
				rotatePhoto();
				return true;
		}
		
		return super.eventKeyUp(key, event);
	}
	
	public final boolean eventWidgetUp(int whichWidget, Event event)
	{
		switch (whichWidget)
		{
			case Event.DEVICE_BUTTON_CANCEL:
				hide();
				return true;
			case Event.DEVICE_BUTTON_BACK:
			case Event.DEVICE_WHEEL_BUTTON:
				rotatePhoto();
				return true;
			case Event.DEVICE_MULTIPLE_WHEEL:
			case Event.DEVICE_WHEEL:
				// Adding 270 mod 360 steps back 90 degrees without going negative, so 0 becomes
				// 270.
				setDegreesRotated((mDegreesRotated + 270) % 360);
				return true;
		}
		
		return super.eventWidgetUp(whichWidget, event);
	}
	
	public final boolean eventWidgetDown(int whichWidget, Event event)
	{
		switch (whichWidget)
		{
			case Event.DEVICE_MULTIPLE_WHEEL:
			case Event.DEVICE_WHEEL:
				setDegreesRotated((mDegreesRotated + 90) % 360);
				return true;
		}
		
		return super.eventWidgetDown(whichWidget, event);
	}
	
	
	public final boolean receiveEvent(Event e)
	{
		if (e.type == Event.EVENT_PHOTO_RECORD)
		{
			PhotoRecord record = (PhotoRecord)e.argument;
			setPhotoRecord(record);
			return true;
		}
		
		return super.receiveEvent(e);
	}
	
	public final void paint(Pen pen)
	{
		super.paint(pen);
		
		if (mBitmap != null)
		{
			// Centers the preview in the working rect on both axes.
			int xPos = mWorkingRect.left + (mWorkingRect.getWidth() - mBitmap.getWidth()) / 2;
			int yPos = mWorkingRect.top + (mWorkingRect.getHeight() - mBitmap.getHeight()) / 2;
		
			pen.drawBitmap(xPos, yPos, mBitmap);
			
			pen.setSize(2, 2);
			pen.setColor(0x00000000);
			// A 2-pixel black frame drawn 3 pixels out from the preview's edges.
			pen.drawRect(xPos - 3, yPos - 3, xPos + mBitmap.getWidth() + 2, yPos + mBitmap.getHeight() + 2);
		}
		
		this.paintChildren(pen);
	}
	
 	public final void setPhotoRecord(PhotoRecord record)
	{
		if (record == null)
			return;
		
		// The observer moves to the new record, which is decoded once and shown unrotated.
		if (mPhotoRecord != null)
		{
			mPhotoRecord.removeObserver(this);
		}
		
		mPhotoRecord = record;
		mPhotoRecord.addObserver(this);
		mDecodedBitmap = mPhotoRecord.getDecodedBitmap(false, null, null);
		setDegreesRotated(0);
	}
	
	private final void setDegreesRotated(int degrees)
	{
		mDegreesRotated = degrees;
		
		// Rotate the bitmap
		Bitmap b = mDecodedBitmap.rotateBy(mDegreesRotated);
		
		// The thumbnail fits within the working rect less 6 pixels on each axis, leaving 3 pixels
		// per side for the frame.
		Rect thumbRect = PhotoBaseView.calculateThumbnailRect(mWorkingRect.getWidth() - 6, mWorkingRect.getHeight() - 6, b.getWidth(), b.getHeight());
		
		mBitmap = new Bitmap(thumbRect.getWidth(), thumbRect.getHeight());
	
		// Copy the bitmap to the view bitmap (the scaling happens here)
		mBitmap.copyScaled(b);
	
		// Redraw	
		invalidate();
	}
	
	private final void rotatePhoto()
	{
		if (mPhotoRecord != null)
			mPhotoRecord.removeObserver(this);
		
		// Observation stops before rotating; a rotation of 0 only closes the dialog without
		// touching the record.
		if (mDegreesRotated > 0)
			mPhotoRecord.rotatePhoto(mDegreesRotated);
		
		hide();
	}
	
}
