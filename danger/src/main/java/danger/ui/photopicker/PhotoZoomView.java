/*
 * Shows one photo of a gallery proxy at a time, either fitted beside the counter and thumbnail
 * scrollbar or, in Imax mode, at 100 percent inside the whole view with the frame panned by arrow
 * and wheel input. Key, widget and dispatched events become record navigation, selection changes,
 * dialogs, view switches or frame moves. setRecordContainer is the hub: it moves observers, syncs
 * the scrollbar, picks the name font and reapplies the current mode, which rescales through
 * updateScaledBitmap and resets or centers mFrameRect. paint then draws the bitmap at mFrameRect.
 * onDecoded must run before the other methods, since it binds the child views and creates
 * mFrameRect.
 */
package danger.ui.photopicker;

import danger.app.Event;
import danger.app.PhotoRecord;
import danger.app.ResourceDatabase;
import danger.audio.Meta;
import danger.system.Bitmaps;
import danger.system.Strings;
import danger.ui.Bitmap;
import danger.ui.Color;
import danger.ui.Font;
import danger.ui.ImageCodec;
import danger.ui.Layout;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.Style;
import danger.util.Fixed;
import danger.util.StringUtils;

import java.lang.ref.WeakReference;

final class PhotoZoomView extends PhotoBaseView
{
	
	/**
	 * Colors for the check mark drawn over a selected record's checkbox: the outline color is
	 * stroked first and wider, then the mark color over it.
	 */
	private static final Color kCheckMarkColor = new Color(0x00, 0x33, 0xFF);    
	private static final Color kCheckMarkOutlineColor = new Color(0xFF, 0xFF, 0xFF);    
	private static final Color kCheckMarkBackgroundColor = new Color(0x00, 0x66, 0xFF);    
    
	private PhotoGalleryProxyRecordContainer mLastContainerSelected;
	private PhotoImageCounterView mCounterView;
	private PhotoThumbnailScrollbar mScrollbar;
	private PhotoRecord mPhotoRecord;
	/**
	 * Weak reference to the scaled copy that paint builds when mBitmap holds a PhotoRecord;
	 * updateScaledBitmap clears it in every branch so a copy at an old size is never reused.
	 */
	private WeakReference mBitmapCache;
	/**
	 * Kept within 10..200 by setScalePercentage.
	 */
	private int mScalePercentage;
	private boolean mInImaxMode = false;
	/**
	 * Either a Bitmap drawn as is (the loading placeholder or a re-decoded copy) or the
	 * PhotoRecord itself, whose decoded bitmap paint scales to mBitmapWidth by mBitmapHeight on
	 * demand.
	 */
	private Object mBitmap;
	private int mBitmapWidth;
	private int mBitmapHeight;
	/**
	 * Where the bitmap is drawn, in view coordinates; left and top go negative when the bitmap is
	 * larger than the view, and moveFrameRect keeps its edges from panning past the view's edges.
	 */
	private Rect mFrameRect;
	private Font mTextFont;
	
	public final void onDecoded()
	{
		// Children are looked up by id among descendants; the casts fail if ids 10 and 11 hold
		// other view types.
		mCounterView = (PhotoImageCounterView)getDescendantWithID(11);
		mScrollbar = (PhotoThumbnailScrollbar)getDescendantWithID(10);
		
		// Position the counter and scrollbar
		mCounterView.setTop(getHeight() - mCounterView.getHeight() - 2);
		// The counter sits 2 pixels above the view's bottom, and the scrollbar ends 4 pixels above
		// the counter; the alignment step lines the two up horizontally.
		mScrollbar.setHeight(mCounterView.getTop() - 4);
		Layout.alignHorizontal(mCounterView, mScrollbar);
		
		// Initialize our member variables
		mFrameRect = new Rect();
		mTextFont = Font.findFont("BortBoldOutline12");
		setBackgroundColor(0);
	}

	/**
	 * Shared by every instance and held weakly, so the placeholder can be reclaimed and
	 * getLoadingBitmap rebuilds it when next needed.
	 */
	private static WeakReference sLoadingBitmap;
	
	/**
	 * Return a bitmap that is used as an interim bitmap while the real bitmap
	 * is being decoded and scaled in the background.
	 */
	private final Bitmap getLoadingBitmap()
	{
		// Because the result is cached statically, its size comes from whichever instance first
		// built it: the area left of that instance's counter view, less 4 pixels, by the full view
		// height.
		Bitmap loadingBitmap = null;
		if (sLoadingBitmap != null)
			loadingBitmap = (Bitmap)sLoadingBitmap.get();		
		
		// If we already have the bitmap, return it
		if (loadingBitmap != null)
			return loadingBitmap;
		
		// Create the bitmap the first time
		loadingBitmap = new Bitmap(
			mCounterView.getLeft() - 4,
			getHeight());
		
		// Get the clock icon
		Bitmap clockIcon = Bitmaps.get(-1241);
		
		// Create a pen for drawing into the bitmap
		Pen bitmapPen = loadingBitmap.createPen();
		
		// Clear the bitmap to black
		bitmapPen.setColor(0);		
		bitmapPen.fillRect(0, 0, loadingBitmap.getWidth(), loadingBitmap.getHeight());
		
		// Draw the clock in the center of the bitmap
		int xpos = (loadingBitmap.getWidth() - clockIcon.getWidth()) / 2;
		// Centers the icon on both axes; for example a 200-pixel-wide bitmap and a 32-pixel icon
		// give xpos 84.
		int ypos = (loadingBitmap.getHeight() - clockIcon.getHeight()) / 2;
		bitmapPen.drawBitmap(xpos, ypos, clockIcon);
		
		// Draw the label below the clock
		Font font = Font.findFont("BortBold12");
		String label = Strings.get(-9053);
		
		xpos = (loadingBitmap.getWidth() - font.getWidth(label)) / 2;
		// The label's baseline is placed its font's ascent plus 4 pixels below the icon's bottom
		// edge, and it is centered horizontally.
		ypos += clockIcon.getHeight() + font.getAscent() + 4;
		
		bitmapPen.setColor(0x00FFFFFF);
		bitmapPen.setFont(font);
		bitmapPen.drawText(xpos, ypos, label);
		
		// Save a reference to the loading bitmap
		sLoadingBitmap = new WeakReference(loadingBitmap);
		
		// Return the bitmap
		return loadingBitmap;
	}
	
	/**
	 * Rebuilds the action menu from a system resource on every call, so items disabled or marked
	 * last time start fresh.
	 */
	public final void adjustActionMenuState(Menu actionMenu)
	{
		actionMenu.removeAllItems();
		actionMenu.addFromResource(
			ResourceDatabase.getSystemResources(),
			-8064,
			this);
		
		MenuItem item = actionMenu.getItemWithID(1);
		Menu menu = item.getSubMenu();
		menu.setListenerForAllItems(this);
		
		// The submenu item with id 1 is disabled only when the gallery has no records.
		if (mGalleryProxy.getRecordCount() == 0)
			item.disable();
		
		int sortStyle = mGalleryProxy.getSortStyle();
		item = null;
		
		// Sort styles 0..3 map to submenu ids 1..4; the item for the current style is marked and
		// disabled so it cannot be picked again, and any other style leaves nothing marked.
		if (sortStyle == 0)
			item = menu.getItemWithID(1);
		else if (sortStyle == 1)
			item = menu.getItemWithID(2);
		else if (sortStyle == 2)
			item = menu.getItemWithID(3);
		else if (sortStyle == 3)
			item = menu.getItemWithID(4);
		if (item != null)
		{
			item.mark();
			item.disable();
		}
		
		this.addModeSpecificMenuItems(actionMenu, mPhotoPicker, false);
	}

	public final void hide()
	{		
		super.hide();
	}
	
	public final boolean eventShortcut(char key, Event event)
	{			
		// 'a' selects and 'u' deselects every record; key code 7 returns to the explorer view on
		// the current container.
		switch (key)
		{
			case 'a':
				mGalleryProxy.setAllRecordsSelected(true);
				return true;
			case 'u':
				mGalleryProxy.setAllRecordsSelected(false);
				return true;
			case 7:
				showExplorerView(mRecordContainer);
				return true;
		}
				
		return super.eventShortcut(key, event);
	}
	
	public final boolean eventKeyUp(char key, Event event)
	{
		switch (key)
		{
			case 13: // Enter
				toggleRecordSelection(event);
				return true;
			case 8: // Backspace
				// Backspace is consumed even when there is nothing to discard, so it never reaches
				// the superclass.
				if (mGalleryProxy.getRecordCount() > 0)
					showDiscardDialog(mGalleryProxy, mRecordContainer);
				return true;
		}
		
		return super.eventKeyUp(key, event);
	}
	
	public final boolean eventWidgetUp(int whichWidget, Event event)
	{		
		switch (whichWidget)
		{
			case Event.DEVICE_WHEEL_BUTTON:
				toggleRecordSelection(event);
				return true;
			case Event.DEVICE_WHEEL_PAGE_UP:
				// In Imax mode a positive y delta moves the frame down, showing more of the
				// photo's top; otherwise modifier 2 jumps to the first record and a plain page
				// steps back 6 records.
				if (mInImaxMode)
					moveFrameRect(0, 16); //scroll down
				else if (event.modifierIsActive(2))
					setRecordContainer(mGalleryProxy.getRecordContainerAtIndex(0));
				else			
					showPreviousRecord(6);
				return true;
			case Event.DEVICE_MULTIPLE_WHEEL:
			case Event.DEVICE_WHEEL:
				// The wheel is handled in both up and down handlers: up moves back one record or
				// pans 8 pixels, down moves forward.
				if (mInImaxMode)
					moveFrameRect(0, 8); //scroll down
				else
					showPreviousRecord(1);
				return true;
			case Event.DEVICE_BUTTON_CANCEL:
			case Event.DEVICE_BUTTON_BACK:
				// Back and cancel leave Imax mode first; only a press outside Imax mode returns to
				// the explorer view.
				if (mInImaxMode)
					setImaxMode(!mInImaxMode);
				else
					showExplorerView(mRecordContainer);
				return true;
			case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
				showCaptureView(mRecordContainer);
				return true;
		}
		
		return super.eventWidgetUp(whichWidget, event);
	}
	
	public final boolean eventWidgetDown(int whichWidget, Event event)
	{
		switch (whichWidget)
		{
			case Event.DEVICE_ARROW_DOWN:
				if (mInImaxMode)
					moveFrameRect(0, -8); //scroll up
				else
					showNextRecord(1);
				return true;
			
			case Event.DEVICE_WHEEL_PAGE_DOWN:
				// Mirror of page-up: in Imax mode the frame moves up 16 pixels, with modifier 2
				// the view jumps to the last record, else it steps forward 6 records.
				if (mInImaxMode)
					moveFrameRect(0, -16); //scroll up
				else if (event.modifierIsActive(2))
					setRecordContainer(mGalleryProxy.getRecordContainerAtIndex(mGalleryProxy.getRecordCount() - 1));
				else			
					showNextRecord(6);
				return true;
			case Event.DEVICE_MULTIPLE_WHEEL:
			case Event.DEVICE_WHEEL:
				if (mInImaxMode)
					moveFrameRect(0, -8); //scroll up
				else
					showNextRecord(1);
				return true;
			case Event.DEVICE_ARROW_RIGHT:
				// Arrow right moves the frame left, revealing the photo's right side; arrow left
				// does the opposite.
				if (mInImaxMode)
					moveFrameRect(-8, 0); //scroll left
				else
					showNextRecord(1);
				return true;
			case Event.DEVICE_ARROW_UP:
				if (mInImaxMode)
					moveFrameRect(0, 8); //scroll down
				else
					showPreviousRecord(1);
				return true;
			case Event.DEVICE_ARROW_LEFT:
				if (mInImaxMode)
					moveFrameRect(8, 0); //scroll right
				else
					showPreviousRecord(1);
				return true;
		}
		
		return super.eventWidgetDown(whichWidget, event);
	}
	
	public final boolean receiveEvent(Event event)
	{		
		switch (event.type)
		{
			case Event.EVENT_PHOTO_GALLERY_PROXY:
				// For removals the proxy passes the removed container as argument and its former
				// index in event.data.
				if (event.what == Event.RECORD_REMOVED)
					handleRecordContainerRemoved((PhotoGalleryProxyRecordContainer)event.argument, event.data);
				return true;				
			case Event.EVENT_PHOTO_PROXY_RECORD_CONTAINER:
				PhotoGalleryProxyRecordContainer container = (PhotoGalleryProxyRecordContainer)event.argument;
				setRecordContainer(container);
				return true;
			case 5029:
				centerPhoto();
				return true;
			case 5030:
				// A data value of 0 asks for fit-to-screen; any other value is a percentage that
				// setScalePercentage clamps to 10..200, and the photo is then recentered.
				if (event.data == 0)
					fitToScreen();
				else
					setScalePercentage(event.data);
				centerPhoto();
				return true;
			case 5034:
				showRotateDialog(mPhotoRecord);
				return true;
			case 5021:
				showEditInfoDialog(mPhotoRecord);
				return true;
			case 5022:
				showDiscardDialog(mGalleryProxy, mRecordContainer);
				return true;
			case 6000:
				showCaptureView(mRecordContainer);
				return true;	
			case 6003:
				showExplorerView(mRecordContainer);
				// Only the flag is cleared here; setImaxMode is not called, so child visibility
				// and scaling are not reapplied at this point.
				mInImaxMode = false;
				return true;
			case 6004:
				showImaxView(mRecordContainer);
				return true;
			case 5024:
				mGalleryProxy.setSortStyle(event.data);
				return true;
		}
	
		return super.receiveEvent(event);
	}
	
	public final void paint(Pen pen)
	{
		// The whole view is cleared to black first so areas a smaller bitmap doesn't cover never
		// keep old pixels.
		pen.setSize(1, 1);
		pen.setColor(0);
		pen.fillRect(this.getBounds());
		
		if (mBitmap == null)
			return;
		
		Bitmap b = null;
		if (mBitmap instanceof Bitmap)
			b = (Bitmap)mBitmap;
		else
		{
			// When mBitmap is the record, the cached scaled copy is reused if still reachable;
			// otherwise the full decoded bitmap is scaled into a new mBitmapWidth by mBitmapHeight
			// bitmap and cached weakly.
			if (mBitmapCache != null)
				b = (Bitmap)mBitmapCache.get();

			if (b == null)
			{
				b = new Bitmap(mBitmapWidth, mBitmapHeight);
				b.copyScaled(((PhotoRecord)mBitmap).getDecodedBitmap(false, null, null));
				mBitmapCache = new WeakReference(b);
			}
		}
		
		// Imax mode draws only the photo, with no name, box or checkbox.
		if (mInImaxMode)
		{
			pen.drawBitmap(mFrameRect.left, mFrameRect.top, b);
		}
		else
		{
			pen.drawBitmap(mFrameRect.left, mFrameRect.top, b);
			
			// Draw a background box behind the record name if selected
			if (mRecordContainer.isSelected())
			{
				// Get the width of the background box
				int width = Math.min(mTextFont.getWidth(mPhotoRecord.getName()) + 30, mFrameRect.getWidth());
				
				// Draw the background box
				pen.setColor(0);
				// The box starts 8 pixels left of the view and reaches 8 pixels below its bottom,
				// so only its upper edge shows rounded; its width is the name's width plus 30,
				// capped at the frame width.
				pen.fillRoundRect(-8, mFrameRect.bottom - 19, width, this.getHeight()+8, 8, 8);
				pen.setColor(0x00FFFFFF);
				pen.drawRoundRect(-8, mFrameRect.bottom - 19, width, this.getHeight()+8, 8, 8);
			}
			
			// Draw the checkbox
			pen.setColor(0x00FFFFFF);
			// A 10 by 10 white box with a black outline, 4 pixels in from the frame's bottom-left
			// corner.
			pen.fillRect(mFrameRect.left+4, mFrameRect.bottom-14, mFrameRect.left+14, mFrameRect.bottom-4);		
			pen.setColor(0);
			pen.drawRect(mFrameRect.left+4, mFrameRect.bottom-14, mFrameRect.left+14, mFrameRect.bottom-4);
						
			if (mRecordContainer.isSelected())
			{
				int x = mFrameRect.left+4;
				int y = mFrameRect.bottom-14;
				
				Style.drawCheckBox(pen, mStyle, x, y, true, true, false);
				// The mark is offset 1 right and 2 down inside the box; the outline pass reaches
				// one pixel further at each end with stroke 4 against 3, leaving a white border
				// around the blue mark.
				x += 1;
				y += 2;
				
				Style.drawCheckMark(pen, kCheckMarkOutlineColor.toPacked(), x-1, y+3, x+3, y+7, x+10, y, 4);
				Style.drawCheckMark(pen, kCheckMarkColor.toPacked(), x, y+3, x+3, y+6, x+9, y, 3);
			}
						
			// Draw the Record Name
			String recordName = StringUtils.makeDisplayString(mPhotoRecord.getName(), mFrameRect.getWidth() - 30, mTextFont);
			pen.setColor(mRecordContainer.isSelected() ? 0x00FFFFFF : 0);
			pen.setFont(mRecordContainer.isSelected() ? Font.findFont("BortBold12") : mTextFont);
			pen.drawText(mFrameRect.left + 0 + 22, this.getHeight() - 6, recordName);
		}
		
		paintChildren(pen);
	}
	
	public final void setGalleryProxy(PhotoGalleryProxy proxy)
	{
		// Must follow onDecoded, since the proxy is passed on to the counter and scrollbar; this
		// view then registers as an observer of the proxy.
		super.setGalleryProxy(proxy);
		
		mCounterView.setGalleryProxy(proxy);
		mScrollbar.setGalleryProxy(proxy);
		mGalleryProxy.addObserver(this);
	}
	
	final void setRecordContainer(PhotoGalleryProxyRecordContainer container)
	{
		// Direct jumps pass scroll state 0; showNextRecord passes 1 and showPreviousRecord passes
		// 2 to the scrollbar.
		setRecordContainer(container, 0);
	}
	
	private final void setRecordContainer(PhotoGalleryProxyRecordContainer container, int scrollState)
	{
		// A null container is ignored, leaving the current record shown.
		if (container == null)
			return;

		// Only on a real change is the observer moved to the new container, the record cached and
		// the scrollbar set to its index.
		if (mRecordContainer != container)
		{
			if (mRecordContainer != null)
				mRecordContainer.removeObserver(this);

			mRecordContainer = container;
			mPhotoRecord = mRecordContainer.getPhotoRecord();
			
			// Update the scrollbar
			int index = mGalleryProxy.getIndexForRecordContainer(container);
			mScrollbar.setValue(index, scrollState);
				
			// Observe the record container
			mRecordContainer.addObserver(this);
		}
		// Font and mode are reapplied on every call, so a selection change on the same container
		// still updates the name font and rescales.
		if (mRecordContainer.isSelected())
			mTextFont = Font.findFont("BortBold12");
		else
			mTextFont = Font.findFont("BortBoldOutline12");
	 	
		// Reapplies the current mode for the new photo: fitting in normal mode, 100 percent and
		// centered in Imax mode.
		setImaxMode(mInImaxMode);
	}
	
	private final void showNextRecord(int delta)
	{
		PhotoGalleryProxyRecordContainer container = null;		
		PhotoGalleryProxyRecordContainer tempContainer = mRecordContainer;
		
		// Steps up to delta records, keeping the last one found, so a page of 6 near the end lands
		// on the last record; for example from index 8 of 10 it stops at 9.
		for (int i = 0; i < delta && tempContainer != null; i++)
		{
			tempContainer = mGalleryProxy.getNextRecordContainer(tempContainer);
			if (tempContainer != null)
				container = tempContainer;
		}

		// Any successful move leaves Imax mode; the cue plays only when not even one step was
		// possible.
		if (container != null)
		{
			mInImaxMode = false;		
			setRecordContainer(container, 1);
		}
		else
		{
			Meta.play(1879048202);
		}
	}
	
	private final void showPreviousRecord(int delta)
	{
		PhotoGalleryProxyRecordContainer container = null;	
		PhotoGalleryProxyRecordContainer tempContainer = mRecordContainer;
		
		// Same stepping as showNextRecord, walking backward; a page from index 2 stops at index 0.
		for (int i = 0; i < delta && tempContainer != null; i++)
		{
			tempContainer = mGalleryProxy.getPreviousRecordContainer(tempContainer);
			if (tempContainer != null)
				container = tempContainer;
		}
		
		if (container != null)
		{
			mInImaxMode = false;
			setRecordContainer(container, 2);
		}
		else
		{
			Meta.play(1879048202);
		}
	}
	
	private final void toggleRecordSelection(Event event)
	{
		// The new state is the opposite of the focused record's; with modifier 1 and an earlier
		// anchor, every record between anchor and focus gets it, e.g. focus 7 and anchor 3 set
		// indices 3..7.
		boolean selectRecord = !mRecordContainer.isSelected();
		int focusedIndex = mGalleryProxy.getIndexForRecordContainer(mRecordContainer);
		int lastIndex = focusedIndex;
		
		if (event.modifierIsActive(1) && mLastContainerSelected != null)
		{
			lastIndex = mGalleryProxy.getIndexForRecordContainer(mLastContainerSelected);
		}
		
		int startIndex	= Math.min(focusedIndex, lastIndex);
		int endIndex	= Math.max(focusedIndex, lastIndex);
		
		// Set every record in the range to the opposite of the focused record's state
		for (int i = startIndex; i <= endIndex; i++)
		{
			PhotoGalleryProxyRecordContainer container = mGalleryProxy.getRecordContainerAtIndex(i);
			container.setSelected(selectRecord);
		}
		
		// Save the last container accessed
		mLastContainerSelected = mRecordContainer;
	}
	
	private final void handleRecordContainerRemoved(PhotoGalleryProxyRecordContainer container, int index)
	{
		// Removals of containers other than the one shown are ignored.
		if (mRecordContainer != container)
			return;
		
		// Try to get the record at the new index location
		container = mGalleryProxy.getRecordContainerAtIndex(index);
		
		// If no record was found, then get the one before
		if (container == null)
			container = mGalleryProxy.getRecordContainerAtIndex(index - 1);
		
		// Set the record container
		setRecordContainer(container);
		
		// If no record was found, then transition to the explorer view
		if (container == null)
			showExplorerView(null);
	}
	
	private final void centerPhoto()
	{
		// Centers on each axis; a bitmap larger than the view gets a negative offset so its middle
		// shows, e.g. a 300-pixel bitmap in a 240-pixel view gives x -30, and equal sizes give 0.
		int xPos = 0;
		int yPos = 0;
		
		if (this.getWidth() > mBitmapWidth)
			xPos = (this.getWidth() - mBitmapWidth) / 2;
		else if (this.getWidth() < mBitmapWidth)
			xPos = ((mBitmapWidth - this.getWidth()) / 2) * -1;
		
		if (this.getHeight() > mBitmapHeight)
			yPos = (this.getHeight() - mBitmapHeight) / 2;
		else if (this.getHeight() < mBitmapHeight)
			yPos = ((mBitmapHeight - this.getHeight()) / 2) * -1;
		
		mFrameRect.setPosition(xPos, yPos);
	
		invalidate();
	}
	
	private final void fitToScreen()
	{
		// Bail if we don't have a picture
		if (mPhotoRecord == null)
			return;
		
		// In normal mode the available width is the area left of the counter less 4 pixels; Imax
		// mode uses the full view width.
		int viewWidth, viewHeight;
		
		if (mInImaxMode)
			viewWidth = this.getWidth();
		else
			viewWidth = mCounterView.getLeft() - 4;
		
		viewHeight = this.getHeight();
		
		// Calculate adjusted width and height
		int originalWidth = mPhotoRecord.getWidth();
		int originalHeight = mPhotoRecord.getHeight();
		// Fits by width first and by height only if that overflows: a 640x480 photo in a 200x160
		// area gives ratio 0.75 and 200x150; a 480x640 photo gives height 266, so it becomes about
		// 120x160.
		int aspectRatio = Fixed.divide(Fixed.fromInt(originalHeight), Fixed.fromInt(originalWidth));
		int adjustedWidth = viewWidth;
		int adjustedHeight = Fixed.toInt(Fixed.multiply(Fixed.fromInt(adjustedWidth), aspectRatio));

		// Adjust the size if need be
		if (adjustedHeight > viewHeight)
		{
			aspectRatio = Fixed.divide(Fixed.fromInt(originalWidth), Fixed.fromInt(originalHeight));
			adjustedHeight = viewHeight;
			adjustedWidth = Fixed.toInt(Fixed.multiply(Fixed.fromInt(adjustedHeight), aspectRatio));
		}
		
		// Update the bitmap as necessary
		updateScaledBitmap(adjustedWidth, adjustedHeight);
		
		// Update the frame rect
		mFrameRect.setSize(adjustedWidth, adjustedHeight);
	}
	
	private final void setScalePercentage(int percentage)
	{
		mScalePercentage = percentage;
		// The clamp is stored even when no photo is shown, so a later record uses the clamped
		// value.
		if (mScalePercentage < 10)
			mScalePercentage = 10;
		else if (mScalePercentage > 200)
			mScalePercentage = 200;
		
		// Bail if we don't have a picture
		if (mPhotoRecord == null)
			return;

		// Dividing by 100/percent scales both sides by the percentage in fixed point: at 50 the
		// divisor is 2, so 640x480 becomes 320x240.
		int aspectRatio = Fixed.divide(Fixed.fromInt(100), Fixed.fromInt(mScalePercentage));
		int adjustedWidth = Fixed.toInt(Fixed.divide(Fixed.fromInt(mPhotoRecord.getWidth()), aspectRatio));
		int adjustedHeight = Fixed.toInt(Fixed.divide(Fixed.fromInt(mPhotoRecord.getHeight()), aspectRatio));
		
		// Update the bitmap as necessary
		updateScaledBitmap(adjustedWidth, adjustedHeight);
		
		// Update the frame rect
		mFrameRect.setSize(adjustedWidth, adjustedHeight);
	}

	private final void updateScaledBitmap(int desiredWidth, int desiredHeight)
	{
		// Get the bitmap
		if (mPhotoRecord != null)
		{
			Bitmap loadingBitmap = getLoadingBitmap();
			Bitmap bitmap = mPhotoRecord.getDecodedBitmap(true, null, loadingBitmap);
		
			// While the record hands back the placeholder, it is shown at its own size and
			// mBitmapWidth/mBitmapHeight no longer match the frame size callers set.
			if (bitmap == loadingBitmap)
			{
				mBitmap = loadingBitmap;
				mBitmapWidth = loadingBitmap.getWidth();
				mBitmapHeight = loadingBitmap.getHeight();
				mBitmapCache = null;
			}
			// If the decoded bitmap is large enough, scale from it when painting
			else if( bitmap.getWidth() >= desiredWidth && bitmap.getHeight() >= desiredHeight)
			{
				mBitmap = mPhotoRecord;
				mBitmapWidth = desiredWidth;
				mBitmapHeight = desiredHeight;
				mBitmapCache = null;
			}
			// Otherwise decode the image again at the needed size
			else 
			{
				// Decode the JPEG data at the needed size
				byte[] data = mPhotoRecord.getRawBitmapData();
				// A decoded bitmap too small for the target is decoded again from the raw JPEG
				// data at the desired size and scaled once into a new bitmap.
				bitmap = ImageCodec.decodeJPEG(data, 0, data.length, 265, desiredWidth, desiredHeight);

				// Create the bitmap the user wants to see
				mBitmap = new Bitmap(desiredWidth, desiredHeight);
				((Bitmap)mBitmap).copyScaled(bitmap);
				mBitmapWidth = desiredWidth;
				mBitmapHeight = desiredHeight;
				mBitmapCache = null;
			}
		}
	}
	
	private final void moveFrameRect(int xAmount, int yAmount)
	{
		// A frame that fits entirely inside the view never moves and plays no cue.
		if (getBounds().contains(mFrameRect))
			return;
		
		// Each delta is clamped so the frame's edge stops at the view's edge: with left -30 a
		// right pan of 8 stays 8, with left -5 it becomes 5, and at left 0 it becomes 0.
		if (xAmount > 0) //scrolling right
			xAmount = Math.min(xAmount, Math.max(0, -mFrameRect.left));
		else if (xAmount < 0) //scrolling left
			xAmount = Math.max(xAmount, Math.min(0, this.getWidth() - mFrameRect.right));
		
		if (yAmount > 0) //scrolling down
			yAmount = Math.min(yAmount, Math.max(0, -mFrameRect.top));
		else if (yAmount < 0) //scrolling up
			yAmount = Math.max(yAmount, Math.min(0, this.getHeight() - mFrameRect.bottom));
		
		// The cue plays when both deltas clamp to zero, meaning the frame is already at the edge
		// in that direction.
		if (xAmount == 0 && yAmount == 0)
			Meta.play(1879048202);
		else
			mFrameRect.translate(xAmount, yAmount);
		
		invalidate();
	}
	
	private final void setImaxMode(boolean imaxMode)
	{
		mInImaxMode = imaxMode;
		
		// Imax mode hides the counter and scrollbar and shows the photo at 100 percent centered in
		// the whole view.
		if (mInImaxMode)
		{
			mCounterView.hide();
			mScrollbar.hide();
			setScalePercentage(100);
			centerPhoto();		
		}
		else
		{
			mCounterView.show();
			mScrollbar.show();
			fitToScreen();
			// Normal mode pins the frame at the top-left, sized from mBitmapWidth/mBitmapHeight,
			// which is the placeholder's size while it is shown.
			mFrameRect.left = 0;
			mFrameRect.top = 0;
			mFrameRect.right = mFrameRect.left + mBitmapWidth;
			mFrameRect.bottom = mFrameRect.top + mBitmapHeight;
		}
		
		invalidate();
	}
}
