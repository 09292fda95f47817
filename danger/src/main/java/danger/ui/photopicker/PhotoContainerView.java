/*
 * Draws one photo thumbnail inside a frame centered in the view, styled by focus and by the
 * border, name and selection-box flags. setRecordContainer takes a photo container, works out the
 * frame and the shortened name, and observes the container, so container events come back through
 * receiveEvent and run it again. setSize runs it too, because the frame and the name depend on the
 * view's size. paint builds the scaled thumbnail on demand and caches it only through a weak
 * reference, and setRecordContainer drops that cache, so the next paint rebuilds it. Without a
 * container, paint shows an empty gray frame.
 */
package danger.ui.photopicker;

import danger.app.Event;
import danger.app.PhotoRecord;
import danger.system.Bitmaps;
import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.Style;
import danger.util.DEBUG;
import danger.util.StringUtils;

import java.lang.ref.WeakReference;

final class PhotoContainerView extends PhotoBaseView {
	/**
	 * The frame is reset to the bounds, then rebuilt by setRecordContainer from the new width and
	 * height, since the centered frame and the shortened name both depend on them.
	 */
	public final void setSize(int width, int height) {
		super.setSize(width, height);
		mFrameRect = getBounds();
		setRecordContainer(mRecordContainer);
	}	
	
	/**
	 * The event's argument is the container to show; unhandled event types go to the base class,
	 * and only the handled one returns true here.
	 */
	public final boolean receiveEvent(Event event) {
		switch(event.type) {
			case Event.EVENT_PHOTO_PROXY_RECORD_CONTAINER:
				PhotoGalleryProxyRecordContainer recordContainer = (PhotoGalleryProxyRecordContainer)event.argument;
				// Takes care of invalidating for us
				setRecordContainer(recordContainer);
				break;
			default:
				return super.receiveEvent(event);
		}
		return true;
	}

	public final void paint(Pen pen) {
		try {
			if(!isTransparent()) {
				pen.setColor(getBackgroundColor());
				pen.fillRect(getBounds());
			}
			
			if(mRecordContainer != null) {
				Bitmap thumbnailBitmap = null;
				
				// The bitmap is held weakly so its memory can be reclaimed; when get() returns
				// null, or setRecordContainer has cleared the reference, it is rebuilt from the
				// record below.
				if(mBitmapReference != null) {
					thumbnailBitmap = (Bitmap)mBitmapReference.get();
				}
				
				if(thumbnailBitmap == null) {
					// The thumbnail must fit inside a 3-pixel margin on every side, hence the 6
					// taken off each dimension here and the +3 offset when it is drawn.
					Rect thumbRect = calculateThumbnailRect(getWidth() - 6, getHeight() - 6, mPhotoRecord);
					
					thumbnailBitmap = new Bitmap(thumbRect.getWidth(), thumbRect.getHeight());
					PhotoRecord record = mPhotoRecord;
					Bitmap recordBitmap = record.getThumbnailBitmap(true, null, null);
					
					if(recordBitmap == null) {
						// No thumbnail yet: draw a centered clock icon as a placeholder
						final int kSmallWatchIconId = -1200;
						final int kBigWatchIconId = -1241;
						Bitmap watchIcon = null;
						
						if(thumbRect.getWidth() >= 24 && thumbRect.getHeight() >= 24) { // make sure icon will be visible
							watchIcon = Bitmaps.get(kBigWatchIconId);
						} else {
							watchIcon = Bitmaps.get(kSmallWatchIconId);
						}
						
						recordBitmap = new Bitmap(thumbRect.getWidth(), thumbRect.getHeight());
						
						// The icon is centered in the placeholder: a 40x30 thumbnail with a 16x16
						// icon draws it at (12, 7).
						int iconXPos = (thumbRect.getWidth() - watchIcon.getWidth()) / 2;
						int iconYPos = (thumbRect.getHeight() - watchIcon.getHeight()) / 2;
						
						Pen bitmapPen = recordBitmap.createPen();
						bitmapPen.drawBitmap(iconXPos, iconYPos, watchIcon);
					}
					
					// The real thumbnail or the placeholder is scaled into the thumbnail-sized
					// bitmap, and only this scaled copy is cached.
					thumbnailBitmap.copyScaled(recordBitmap);
					mBitmapReference = new WeakReference(thumbnailBitmap);
				}
				
				pen.drawBitmap(mFrameRect.left + 3, mFrameRect.top + 3, thumbnailBitmap);
				
				pen.setSize(1, 1);
				
				// Focused: two black outlines at the outer edge, then a white one 2 pixels in;
				// with the name shown, the white outline stops above a black strip one font-height
				// tall that holds the name in white, 15 pixels from the left.
				if(isFocused()) {
					pen.setColor(0);
					
					pen.drawRect(mFrameRect);
					pen.drawRect(mFrameRect.left + 1, mFrameRect.top + 1, mFrameRect.right - 1, mFrameRect.bottom - 1);
					
					pen.setColor(0xFFFFFF);
					
					pen.drawRect(mFrameRect.left + 2, mFrameRect.top + 2, mFrameRect.right - 2, mFrameRect.bottom - ((mDisplayName) ? mFontHeight : 0) - 2);
					
					if(mDisplayName) {
						pen.setColor(0);
						pen.fillRect(mFrameRect.left + 2, mFrameRect.bottom - mFontHeight - 2, mFrameRect.right - 2, mFrameRect.bottom - 2);
						pen.setColor(0xFFFFFF);
						pen.setFont(mNameFont);
						pen.drawText(mFrameRect.left + 15, mFrameRect.bottom - 3, mRecordName);
					}
				} else if(mDisplayBorder) {
					pen.setColor(0);
					pen.drawRect(mFrameRect.left + 1, mFrameRect.top + 1, mFrameRect.right - 1, mFrameRect.bottom - 1);
					pen.setColor(0xFFFFFF);
					pen.drawRect(mFrameRect.left + 2, mFrameRect.top + 2, mFrameRect.right - 2, mFrameRect.bottom - 2);
				} else {
					pen.setColor(mStyle.getColor(30));
					pen.drawRect(mFrameRect.left + 2, mFrameRect.top + 2, mFrameRect.right - 2, mFrameRect.bottom - 2);
				}
				
				// A 10-pixel square in the frame's bottom-left corner, inside the 2-pixel inset;
				// the checked box below is 11 pixels and is drawn only while the container is
				// selected.
				if(mDisplayUnCheckedSelectionBox) {
					final int kBoxSize = 10;
					
					pen.setColor(mStyle.getBackgroundColor(true, false));
					pen.fillRect(mFrameRect.left + 2, mFrameRect.bottom - kBoxSize - 2, mFrameRect.left + kBoxSize + 2, mFrameRect.bottom - 2);
					pen.setColor(mStyle.getColor(30));
					pen.drawRect(mFrameRect.left + 2, mFrameRect.bottom - kBoxSize - 2, mFrameRect.left + kBoxSize + 2, mFrameRect.bottom - 2);
				}
				
				if(mDisplayCheckedSelectionBox && mRecordContainer.isSelected()) {
					final int kBoxSize = 11;
					
					Style.drawCheckBox(pen, mStyle, mFrameRect.left + 2, mFrameRect.bottom - kBoxSize - 2, true, true, true);
				}
			} else {
				// With no container, mFrameRect is the whole view, so the empty state fills it.
				pen.setColor(0xEEEEEE);
				pen.fillRect(mFrameRect);
				pen.setColor(mStyle.getFrameColor(false, false));
				pen.drawRect(mFrameRect);
			}
		} catch(Exception exception) {
			DEBUG.p("PhotoContainerView.paint() caught exception: " + exception.toString());
			exception.printStackTrace();
		}
	}
	
	final void setDisplaySelectionBox(boolean displayCheckedSelectionBox, boolean displayUnCheckedSelectionBox) {
		mDisplayCheckedSelectionBox = displayCheckedSelectionBox;
		mDisplayUnCheckedSelectionBox = displayUnCheckedSelectionBox;
		invalidate();
	}
	
	final void setDisplayName(boolean displayName) {
		mDisplayName = displayName;
		invalidate();
	}
	
	final void setDisplayBorder(boolean displayBorder) {
		mDisplayBorder = displayBorder;
		invalidate();
	}
	
	final PhotoGalleryProxyRecordContainer getRecordContainer() {
		return mRecordContainer;
	}
	
	final void setRecordContainer(PhotoGalleryProxyRecordContainer photoRecordContainer) {
		super.setRecordContainer(photoRecordContainer);

		if(mRecordContainer != null) {
			mRecordContainer.removeObserver(this);
		}
		
		// Clearing the cached bitmap forces paint to rebuild the thumbnail for the new record or
		// size.
		mBitmapReference = null;
		
		if(photoRecordContainer != null) {
			mRecordContainer = photoRecordContainer;
			
			mPhotoRecord = mRecordContainer.getPhotoRecord();
		
			Rect rect = calculateThumbnailRect(getWidth() - 6, getHeight() - 6, mPhotoRecord);
		
			mFrameRect = new Rect();
			mFrameRect.top = 0;
			mFrameRect.left = 0;
			mFrameRect.bottom = mFrameRect.top + rect.getHeight() + 6;
			mFrameRect.right = mFrameRect.left + rect.getWidth() + 6;
		
			// Center the frame within the view
			int xAdjust = (getWidth() - mFrameRect.getWidth()) >> 1;
		
			mFrameRect.left += xAdjust;
			mFrameRect.right += xAdjust;
		
			int yAdjust = (getHeight() - mFrameRect.getHeight()) >> 1;
		
			mFrameRect.top += yAdjust;
			mFrameRect.bottom += yAdjust;
			
			try {
				// The name is shortened to the frame width minus 16; if that call throws
				// IllegalArgumentException, no name is shown.
				mRecordName = StringUtils.makeDisplayString(mPhotoRecord.getName(), mFrameRect.getWidth() - 16, mNameFont);
			} catch(IllegalArgumentException exception) {
				mRecordName = "";
			}
			
			// Observing the container makes its later changes arrive as record-container events in
			// receiveEvent.
			mRecordContainer.addObserver(this);
		} else {
			mRecordContainer = null;
			mPhotoRecord = null;
			mFrameRect = getBounds();
			mRecordName = "";
		}
		
		invalidate();
	}
	
	private Rect mFrameRect = new Rect();
	
	private WeakReference mBitmapReference;
	
	private String mRecordName;
	
	private Font mNameFont = Font.findSystemFont();
	/**
	 * Ascent plus descent gives the height of the name strip drawn when focused.
	 */
	private int mFontHeight = mNameFont.getDescent() + mNameFont.getAscent();

	/**
	 * By default only the checked selection box is shown.
	 */
	private boolean mDisplayCheckedSelectionBox = true;
	private boolean mDisplayUnCheckedSelectionBox = false;
	private boolean mDisplayName = false;
	private boolean mDisplayBorder = false;
	
	private PhotoRecord mPhotoRecord;
}
