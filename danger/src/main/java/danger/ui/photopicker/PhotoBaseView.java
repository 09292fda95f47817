package danger.ui.photopicker;

import danger.SystemStrings;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.EventType;
import danger.app.Listener;
import danger.app.PhotoGallery;
import danger.app.PhotoRecord;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.app.ResourceIDs;
import danger.internal.BitmapIDs;
import danger.system.Bitmaps;
import danger.system.Settings;
import danger.system.Strings;
import danger.ui.Container;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Rect;
import danger.ui.View;
import danger.util.Fixed;

/**
 * Abstract view class used by the {@link danger.ui.photopicker.PhotoPicker}
 * to display photo thumbnails and the full-screen mode {@link
 * danger.ui.photopicker.PhotoSlideShowContainer}. This class contains
 * methods common to all the views used by the
 * {@link danger.ui.photopicker.PhotoPicker}.
 */
abstract class PhotoBaseView extends Container
                        implements PhotoPickerCommands, BitmapIDs,
                                SystemStrings, ResourceIDs, EventType
{
    protected static final String kPhotosTakenKey = "camera:photos_taken_count";
    protected static PhotoGallery sPhotoGallery;

	protected PhotoPicker mPhotoPicker;
	protected PhotoGalleryProxy mGalleryProxy = null;
	protected PhotoGalleryProxyRecordContainer mRecordContainer;

	public PhotoBaseView()
	{
	    mPhotoPicker = null;
	    if (sPhotoGallery == null)
	        sPhotoGallery = PhotoGallery.instance();
	}

	public void onAddedToParent()
	{
		View parent = getParent();
		while (!(parent instanceof PhotoPicker)
				&& parent != null )
		{
			parent = parent.getParent();
		}
		
		if (parent instanceof PhotoPicker)
			mPhotoPicker = (PhotoPicker) parent;
	}
	
	PhotoGalleryProxyRecordContainer getRecordContainer()
	{
	    return mRecordContainer;
	}

	void setRecordContainer(PhotoGalleryProxyRecordContainer container)
	{
	    mRecordContainer = container;
	}
	
	void setGalleryProxy(PhotoGalleryProxy galleryProxy)
	{
		mGalleryProxy = galleryProxy;
	}

	/**
	 * Adjusts the <code>MenuItem</code>s for an action <code>Menu</code>
	 * @param actionMenu The action <code>Menu</code> to adjust
	 */
	public void adjustActionMenuState(Menu actionMenu)
	{
	}
	
	void saveSettings()
	{
	}
	
	void restoreSettings()
	{
	}
	
	public boolean receiveEvent( Event inEvent )
	{
		switch (inEvent.type)
		{
			case 5024 :
				if (mGalleryProxy != null)
					mGalleryProxy.setSortStyle(inEvent.data);
				return true;
			case 5036 :
				showSlideShowDialog(mGalleryProxy, null);
				return true;
			case 5037 :
			    PhotoSlideShowContainer container = (PhotoSlideShowContainer)inEvent.argument;
			    showSlideShowView(container);
			    return true;
			default :
				return super.receiveEvent(inEvent);
		}
	}

    static Rect calculateThumbnailRect(int maxWidth, int maxHeight, PhotoRecord record)
	{
		return calculateThumbnailRect(maxWidth, maxHeight, record.getWidth(), record.getHeight());
	}
	
	static Rect calculateThumbnailRect(int maxWidth, int maxHeight,
	                                   int width, int height)
	{
		Rect tmpRect = new Rect();
		int fixedWidth, fixedHeight;
		boolean isLandscapeMode = (width >= height);

		if ( isLandscapeMode ) // Landscape view
		{
			fixedWidth = Fixed.fromInt(width);
			fixedHeight = Fixed.fromInt(height);
			
			int ratio = Fixed.divide(fixedWidth, fixedHeight);
			tmpRect.right = maxWidth;
			tmpRect.bottom = Fixed.toInt( Fixed.divide( Fixed.fromInt(tmpRect.right), ratio ) );
			
			if ( tmpRect.bottom > maxHeight ) // Too tall; fit to the height instead.
			{
				ratio = Fixed.divide(fixedHeight, fixedWidth);
				tmpRect.bottom = maxHeight;
				tmpRect.right = Fixed.toInt( Fixed.divide( Fixed.fromInt(tmpRect.bottom), ratio ) );
			}
		}
		else // Portrait view
		{
			fixedWidth = Fixed.fromInt(width);
			fixedHeight = Fixed.fromInt(height);

			int ratio = Fixed.divide(fixedHeight, fixedWidth);
			tmpRect.bottom = maxHeight;
			tmpRect.right = Fixed.toInt( Fixed.divide( Fixed.fromInt(tmpRect.bottom), ratio ) );
			
			if ( tmpRect.right > maxWidth ) // Too wide; fit to the width instead.
			{
				ratio = Fixed.divide(fixedWidth, fixedHeight);
				tmpRect.right = maxWidth;
				tmpRect.bottom = Fixed.toInt( Fixed.divide( Fixed.fromInt(tmpRect.right), ratio ) );
			}
		}

		return tmpRect;
	}

	protected void addModeSpecificMenuItems(Menu actionMenu, Listener target, boolean inHasMultipleEntries)
	{
		if (mPhotoPicker != null && mPhotoPicker.getMode() == 2)
		{
			MenuItem item = null;
			Bundle mailProvider = Registrar.getProvider("Email");
			Bundle mmsProvider = Registrar.getProvider("mms");

			if (mailProvider != null && mmsProvider != null)
			{
				Menu menu = new Menu("");
				item = menu.addItem(Strings.get(-9157), 5027, 0, "Email", target);
				item.setIcon(Bitmaps.get(-3030));
				item.setShortcut('M');
				item = menu.addItem(Strings.get(-9158), 5027, 0, "mms", target);
				item.setIcon(Bitmaps.get(-1225));

				item = new MenuItem(Strings.get((inHasMultipleEntries ? -9199 : -9113)));
				item.addSubMenu(menu);
				actionMenu.addItem(item);

				if (mGalleryProxy.getSelectedCount() < 1 && !inHasMultipleEntries)
					item.disable();
			}
			else
			{
				if (mailProvider != null)
				{
					item = actionMenu.addItem(Strings.get((inHasMultipleEntries ? -9197 : -9001)), 5027, 0, "Email", target);
					item.setIcon(Bitmaps.get(-3030));
					item.setShortcut('M');
				}
				else if (mmsProvider != null)
				{
					item = actionMenu.addItem(Strings.get((inHasMultipleEntries ? -9197 : -9001)), 5027, 0, "mms", target);
					item.setIcon(Bitmaps.get(-1225));
					item.setShortcut('M');
				}

				if (item != null && !inHasMultipleEntries && mGalleryProxy.getSelectedCount() < 1)
					item.disable();
			}
		}
		else if (!inHasMultipleEntries)
		{
			// delete option
			MenuItem deleteItem = new MenuItem(Strings.get(-9009));
			deleteItem.setEvent(target, 5027, 0, 0, null);
			deleteItem.setShortcut('\u0002');
			actionMenu.addDividerAtPosition(0);
			actionMenu.addItemAtPosition(deleteItem, 0);

			if (mGalleryProxy.getSelectedCount() < 1)
				deleteItem.disable();

			// flickr upload option
			MenuItem flickrItem = new MenuItem(Strings.get(-9026));
			flickrItem.setEvent(target, 5028, 0, 0, null);
			flickrItem.setShortcut('\u0010');
			actionMenu.addDivider();
			actionMenu.addItem(flickrItem);
		}
	}
	
	protected int getPhotosTakenCount()
	{
	    return Settings.getIntValue(kPhotosTakenKey, 1);
	}

	protected void setPhotosTakenCount(int count)
	{
	    Settings.setIntValue(kPhotosTakenKey, count);
	}
	
	protected void showFullScreenView(PhotoGalleryProxyRecordContainer record)
	{
	    Event event = new Event(mPhotoPicker, 5008, 0,
	                            2, record);
	    sendEventToWindow(event);
	}

	protected void showCaptureView(PhotoGalleryProxyRecordContainer record)
	{
	    Event event = new Event(mPhotoPicker, 5008, 0,
	                            3, record);
	    sendEventToWindow(event);
	}

	protected void showReviewView(PhotoRecord photoRecord)
	{
	    Event event = new Event(mPhotoPicker, 5008, 0,
	                            4, photoRecord);
	    sendEventToWindow(event);
	}

	protected void showExplorerView(PhotoGalleryProxyRecordContainer record)
	{
	    Event event = new Event(mPhotoPicker, 5008, 0,
	                5, record);
	    sendEventToWindow(event);
	}

	protected void showImaxView(PhotoGalleryProxyRecordContainer record)
	{
	    Event event = new Event(mPhotoPicker, 5008, 0,
	                            7, record);
	    sendEventToWindow(event);
	}

	protected void showSlideShowView(PhotoSlideShowContainer container)
	{
	    Event event = new Event(mPhotoPicker, 5008, 0,
	                            6, container);
	    sendEventToWindow(event);
	}

	protected void showEditInfoDialog(PhotoRecord photoRecord)
	{
	    if (photoRecord != null)
	    {
            EditPhotoInfoDialog dialog = (EditPhotoInfoDialog)
                        ResourceDatabase.getSystemResources().getDialog(-8066,
                                            null, PhotoPickerFactory.instance());
            dialog.setPhotoRecord(photoRecord);
            dialog.show();
        }
	}

	protected void showRotateDialog(PhotoRecord photoRecord)
	{
        RotatePhotoDialog dialog = (RotatePhotoDialog)
                    ResourceDatabase.getSystemResources().getDialog(-8134,
                                        null, PhotoPickerFactory.instance());
        dialog.setPhotoRecord(photoRecord);
        dialog.show();
	}
	
	protected void showSlideShowDialog(PhotoGalleryProxy galleryProxy, Event event)
	{
	    PhotoSlideShowDialog dialog = (PhotoSlideShowDialog)
        			ResourceDatabase.getSystemResources().getDialog(-8095,
        								null, PhotoPickerFactory.instance());
	    dialog.setGalleryProxy(galleryProxy);
	    Event transitionEvent = (event == null ? new Event(this, 5037) : event);
		dialog.setStartSlideShowEvent(transitionEvent);
	    dialog.show();
	}

	protected void showFlickrDialog(PhotoRecord photoRecord)
	{
        FlickrDialog dialog = (FlickrDialog)ResourceDatabase.getSystemResources().getDialog(-8137,
                                        null, PhotoPickerFactory.instance());
        dialog.setPhotoRecord(photoRecord);
        dialog.show();
	}
	
	protected void showDiscardDialog(PhotoGalleryProxy record , PhotoGalleryProxyRecordContainer container)
	{
	    PhotoPickerDiscardAlert alert = (PhotoPickerDiscardAlert)
	                ResourceDatabase.getSystemResources().getAlert(-8006,
	                                null, PhotoPickerFactory.instance());
    	alert.setGalleryProxy(record);
    	alert.setRecordContainer(container);
    	alert.show();
	}
}
