/*
 * Keeps an ordered list of icon bitmaps, each tagged with a type, and shows the chosen one inside
 * a small bordered control with a drop-down arrow. The wheel button or Enter opens an
 * IconPickerWindow grid over the owner window. mValue holds the chosen index (-1 when the list is
 * empty), and mCurrentSelection holds the highlighted index while the grid is open. exitPicker
 * copies the highlight back into mValue. If the photo-picker entry was highlighted, the next
 * select opens a PhotoPicker instead; its EVENT_PHOTO_SELECTED reply arrives through receiveEvent
 * and is scaled into a photo icon, which becomes the value. After a normal choice or a photo
 * reply, the control's configured event, if one is set, is sent to the window.
 */
package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.app.PhotoRecord;
import danger.app.PhotoRecordIPCPayload;
import danger.system.Bitmaps;
import danger.ui.photopicker.PhotoPicker;

import java.util.Vector;

public class IconPicker extends Control {

    //
    // Instance Variables
    //

    protected IconPickerWindow mOpenWindow;
    /**
     * Entries are PickerItem objects in display order, so indices here are the same indices held
     * in mValue and mCurrentSelection.
     */
    protected Vector mItems;					// Holds the icons and their types
    /**
     * Starts from mValue in selectInitialItem, is changed directly by IconPickerWindow, and is
     * reset to -1 by exitPicker.
     */
    protected int mCurrentSelection;			// Current hilited item in the pop-up
												// window
    protected int mMaxColumns;					// Max # of columns in the pop-up controlled
												// via setMaxColumns()
    protected int mMaxRows;						// Max # of rows in the pop-up controlled via
												// setMaxRows()
    protected int mIconCellSize;
    protected int mIconCellWidth;
    protected int mIconCellHeight;

    /**
     * Set by handlePhotoSelect and kept even if another icon is chosen later; photoChanged and the
     * photo getters read it.
     */
    protected PhotoRecord mPhotoRecord;
    protected Bitmap mPhotoPickerIcon;			// Icon passed to the photo picker
    protected String mPhotoPickerTitle;
    /**
     * Set by exitPicker when the grid closed on the photo-picker entry; onHandleSelect consumes
     * and clears it.
     */
    protected boolean mPhotoPickerSelected;
    /**
     * Together with mEventWhat, these build the Event that is sent to the window when mEventSet is
     * true.
     */
    protected int mEventType;
    protected int mEventData;
    protected Object mEventArg;
    protected Listener mEventListener;

/**
 * Event type the PhotoPicker is told to send back to this control; receiveEvent routes it to
 * handlePhotoSelect.
 */
private final static int EVENT_PHOTO_SELECTED = 1<<10;

    //
    // Class Variables
    //

    protected static final int LARGE_ICON_CELL_SIZE = 32;		// Size of the cell for one icon
    protected static final int SMALL_ICON_CELL_SIZE = 32;
    protected static final int DEFAULT_ICONS_COUNT  = 20;		// Initial capacity of the icon list

    protected static final int MAX_COLUMNS = 4;
    protected static final int MAX_ROWS = 4;

    protected static final int ARROW_WIDTH    = 7;
    protected static final int ARROW_HEIGHT   = 4;

/**
 * NORMAL marks ordinary icons. The negative types mark special entries, which addIcon keeps to one
 * per type by overwriting.
 */
private final static int ICON_TYPE_NORMAL = 0;
private final static int ICON_TYPE_PHOTO = -1;
private final static int ICON_TYPE_PHOTO_PICKER = -2;
private final static int ICON_TYPE_DEFAULT = -3;

// utility class to store the icon and type
private static class PickerItem {

    public PickerItem(Bitmap inIcon, int inType)
    {
        icon = inIcon;
        type = inType;
    }
    Bitmap icon;
    int type;
}

/**
 * Values are capped only from above, e.g. 6 becomes 4.
 */
public void setMaxColumns(int maxColumns)
{
mMaxColumns = maxColumns;
if (mMaxColumns > IconPicker.MAX_COLUMNS) {
mMaxColumns = IconPicker.MAX_COLUMNS;
            }
        }

public void setMaxRows(int maxRows)
        {
mMaxRows = maxRows;
if (mMaxRows > IconPicker.MAX_ROWS) {
mMaxRows = IconPicker.MAX_ROWS;
            }
        }

/**
 * Records the single size, then sizes the cell as a square.
 */
public void setIconCellSize(int iconCellSize)
        {
mIconCellSize = iconCellSize;
setIconCellSize(iconCellSize, iconCellSize);
        }

public void setIconCellSize(int cellWidth, int cellHeight)
        {
mIconCellWidth = cellWidth;
mIconCellHeight = cellHeight;
// Adds a 2-pixel border on each side, so a 32x32 cell gives a 36x36 control; drawClosedIconPicker
// insets by 2 to get back to the cell.
setSize(mIconCellWidth + 4, mIconCellHeight + 4);
        }

public int getIconCellWidth()
        {
return mIconCellWidth;
        }

public int getIconCellHeight()
        {
return mIconCellHeight;
        }

public int iconCount()
        {
return mItems.size();
        }

public final boolean addIcon(Bitmap inIcon)
        {
return addIcon(inIcon, IconPicker.ICON_TYPE_NORMAL);
        }

/**
 * Icons wider or taller than the cell are rejected with false. Otherwise a duplicate also returns
 * false, leaving the list length unchanged, and a new icon is appended and returns true.
 */
public final boolean addIcon(Bitmap inIcon, int inIconType)
        {
boolean duplicate = false;
if (((inIcon.getWidth() > mIconCellWidth) ||
(inIcon.getHeight() > mIconCellHeight))) {
return false;
            }

            // Check if the icon is already present in the iconpicker
            // For the DEFAULT, PHOTO and PHOTO PICKER icons, allow an overwrite
int sz = mItems.size();
for (int i=0; i<sz; i++) {
PickerItem i2 = (PickerItem)mItems.elementAt(i);

// For special types, the existing entry of that type gets the new bitmap in place and keeps its
// position; e.g. a second addPhotoIcon swaps the photo rather than adding another entry.
if (inIconType == IconPicker.ICON_TYPE_DEFAULT ||
inIconType == IconPicker.ICON_TYPE_PHOTO_PICKER ||
inIconType == IconPicker.ICON_TYPE_PHOTO) {
if (i2.type == inIconType) {
i2.icon = inIcon;
duplicate = true;
break;
                    }
                }
else if (i2.icon == inIcon) {
duplicate = true;
break;
                }
            }

if (!duplicate) {
// Not found in the iconpicker
mItems.addElement(new PickerItem(inIcon, inIconType));
            }

// The first add into an empty list makes entry 0 the value.
if (mValue == -1) {
mValue = 0;
            }

return !duplicate;
        }

public final boolean addPhotoIcon(Bitmap inIcon)
        {
return addIcon(inIcon, IconPicker.ICON_TYPE_PHOTO);
        }

public final boolean addPhotoPickerIcon()
        {
// The photo-picker entry uses a built-in system bitmap when no icon is supplied.
return addPhotoPickerIcon(Bitmaps.get(-1197));
        }

public final boolean addPhotoPickerIcon(Bitmap inIcon)
        {
return addIcon(inIcon, IconPicker.ICON_TYPE_PHOTO_PICKER);
        }

public final boolean addDefaultIcon(Bitmap inIcon)
        {
return addIcon(inIcon, IconPicker.ICON_TYPE_DEFAULT);
        }

public final void setIcon(Bitmap inIcon, int inIndex)
        {
setIcon(inIcon, inIndex, IconPicker.ICON_TYPE_NORMAL);
        }

/**
 * Replaces both the bitmap and the type with no size check; an index outside the list makes Vector
 * throw.
 */
public final void setIcon(Bitmap inIcon, int inIndex, int inIconType)
        {
PickerItem item = (PickerItem)mItems.elementAt(inIndex);
item.icon = inIcon;
item.type = inIconType;
invalidate();
        }

public final void insertIcon(Bitmap inIcon, int inIndex)
        {
insertIcon(inIcon, inIndex, IconPicker.ICON_TYPE_NORMAL);
        }

public final void insertIcon(Bitmap inIcon, int inIndex, int inIconType)
        {
// Later entries shift up one slot while mValue is not changed, so callers that insert before the
// chosen entry must reset the value themselves, as handlePhotoSelect does.
mItems.insertElementAt(new PickerItem(inIcon, inIconType), inIndex);
invalidate();
        }

public final void removeIcon(int index)
        {
// mValue is reset only when the list becomes empty; otherwise it keeps its number.
mItems.removeElementAt(index);
if (mItems.size() == 0) {
mValue = -1;
            }
        }

public final void removeIcon(Bitmap inIcon)
        {
int sz = mItems.size();
// Removes only the first entry holding this reference, and breaks right away so the loop never
// reads past the shrunken list.
for (int i=0; i<sz; i++) {
PickerItem i2 = (PickerItem)mItems.elementAt(i);
if (i2.icon == inIcon) {
removeIcon(i);
break;
                }
            }
if (mItems.size() == 0) {
mValue = -1;
            }
        }

public final void removeAllItems()
        {
mItems.removeAllElements();
mValue = -1;
        }

public final Bitmap getIconAt(int inIndex)
        {
// Out-of-range indices give null instead of throwing; drawClosedIconPicker relies on this.
if (inIndex < 0) {
return null;
            }
else if (inIndex > mItems.size()-1) {
return null;
            }

return ((PickerItem)mItems.elementAt(inIndex)).icon;
        }

public final int getIconTypeAt(int inIndex)
        {
// Out-of-range indices report the normal type.
if (inIndex < 0) {
return IconPicker.ICON_TYPE_NORMAL;
            }
else if (inIndex > mItems.size()-1) {
return IconPicker.ICON_TYPE_NORMAL;
            }

return ((PickerItem)mItems.elementAt(inIndex)).type;
        }

public final int getIconIndex(int inIconType)
        {
// Linear scan that returns the first entry of the type, or -1 if none exists.
int sz = mItems.size();
for (int i=0; i<sz; i++) {
PickerItem i2 = (PickerItem)mItems.elementAt(i);
if (i2.type == inIconType) {
return i;
                }
            }

return -1;
        }

/**
* Returns the index of the default icon
*/
public int getDefaultIconIndex()
        {
return getIconIndex(IconPicker.ICON_TYPE_DEFAULT);
        }

/**
* returns the index of the photo icon
*/
public int getPhotoIconIndex()
        {
return getIconIndex(IconPicker.ICON_TYPE_PHOTO);
        }

/**
* returns the index of the photo picker icon
*/
public int getPhotoPickerIconIndex()
        {
return getIconIndex(IconPicker.ICON_TYPE_PHOTO_PICKER);
        }

/**
* Returns the current index of the normal icon
*/
public int getNormalIconIndex()
        {
// Gives the offset of the chosen entry from the first normal entry, which counts only normal icons
// when every special entry sits before them. For example, with the photo at 0, the default at 1
// and normals from 2, an mValue of 4 gives 2. A chosen special entry ahead of the normals gives
// -1.
int value = mValue - getFirstNormalIconIndex();
return ((value < 0 ) ? -1 : value);
        }

/**
* return the index of the first normal icon
*/
public int getFirstNormalIconIndex()
        {
return getIconIndex(IconPicker.ICON_TYPE_NORMAL);
        }

    //
    // Event Handlers
    //

    void handleSelect()
        {
// Delegates so subclasses can override onHandleSelect.
onHandleSelect();
        }

protected void onHandleSelect()
        {
// The flag is cleared before the picker opens, so a later select does not reopen it; no event is
// sent until a photo arrives.
if (mPhotoPickerSelected) {
mPhotoPickerSelected = false;
showPhotoPicker(mPhotoPickerIcon, mPhotoPickerTitle);
return;
            }


if (mEventSet) {
Event event = new Event(mEventListener,
        mEventType, mEventWhat, mEventData, mEventArg);
sendEventToWindow(event);
            }
        }

protected void handlePhotoSelect(PhotoRecordIPCPayload records)
        {
// Only the first record is used; showPhotoPicker limits the selection to one.
if (records == null || records.getRecordCount() == 0) {
return;
            }

PhotoRecord record = records.getRecordAt(0);

if (record != null) {
mPhotoRecord = record;
            }

// The decoded photo is copied, scaled, into a cell-sized bitmap so that it passes as an icon.
Bitmap tempImage = new Bitmap(mIconCellWidth, mIconCellHeight);
tempImage.copyScaled(record.getDecodedBitmap(false, null, null));

int index = getIconIndex(IconPicker.ICON_TYPE_PHOTO);

// A new photo entry goes to the front and becomes the value; an existing one is replaced at its
// own index and selected.
if (index < 0) {
// Insert the photo icon since it doesnt already exist
insertIcon(tempImage, 0, IconPicker.ICON_TYPE_PHOTO);
setValue(0);
            }
else {
// If already exists, just replace the photo
setIcon(tempImage, index, IconPicker.ICON_TYPE_PHOTO);
setValue(index);
            }

invalidate();

if (mEventSet) {
Event event = new Event(mEventListener,
        mEventType, mEventWhat, mEventData, mEventArg);
sendEventToWindow(event);
            }
        }

public boolean photoChanged()
        {
// Reports true once any photo has been received, even if a different icon is chosen afterwards.
boolean changed = false;
if (mPhotoRecord != null) {
changed = true;
            }
return changed;
        }

public PhotoRecord getPhotoRecord()
        {
// The record is returned only while the photo entry is the chosen one.
if (mValue != getIconIndex(IconPicker.ICON_TYPE_PHOTO)) {
return null;
            }

return mPhotoRecord;
        }

/**
* Get a photo representing the image selected by the user
*/
public Bitmap getPhoto()
        {
if (mValue != getIconIndex(IconPicker.ICON_TYPE_PHOTO)) {
return null;
            }

if (mPhotoRecord == null) {
return null;
            }

// Decodes the full-size photo on each call, not the cell-sized icon copy.
return mPhotoRecord.getDecodedBitmap(false, null, null);
        }

// Trim the photo so that it fits into a square
public Bitmap getClippedPhoto()
        {
Bitmap photo = getPhoto();
if (photo == null) {
return photo;
            }

// Crops a centered square whose side is the shorter dimension; e.g. 640x480 gives left =
// (640-480)/2 = 80 and a 480x480 crop covering x 80..560.
int width = photo.getWidth();
int height = photo.getHeight();
Rect clipRect;

if (width > height) {
        int left = (width - height) / 2;
        // use a rect from the RectCache
        clipRect = RectCache.make(left, 0, left + height, height);
    }
else {
        int top = (height - width) / 2;
        // use a rect from the RectCache
        clipRect = RectCache.make(0, top, width, top + width);
    }
Bitmap clippedBitmap = new Bitmap(clipRect.getWidth(), clipRect.getHeight());
Rect bitmapRect = RectCache.make(0, 0, clippedBitmap.getWidth(), clippedBitmap.getHeight());
// Both rects come from RectCache and are handed back after the copy.
Bitmap.copyBits(clippedBitmap, bitmapRect, photo, clipRect);
RectCache.release(clipRect);
RectCache.release(bitmapRect);
return clippedBitmap;
        }

public Bitmap getScaledPhoto(int width, int height)
        {
Bitmap photo;

// Square sizes use the centered crop so that scaling does not stretch the photo; other sizes scale
// the whole photo.
if (width == height) {
// Square picture
photo = getClippedPhoto();
            }
else {
photo = getPhoto();
            }

if (photo == null) {
return null;
            }

return photo.scaleTo(width, height);
        }

public void paint(Pen p)
        {
drawClosedIconPicker(p);
        }


public boolean receiveEvent (Event e)
        {
switch (e.type) {
        case EVENT_PHOTO_SELECTED:
        // After handling the photo reply, every event still goes on to the superclass.
        handlePhotoSelect((PhotoRecordIPCPayload)e.argument);
        break;
        }
return super.receiveEvent(e);
        }

public void drawClosedIconPicker(Pen p)
        {
Rect r = getBounds();
boolean isFocused = isFocused();
boolean isEnabled = isEnabled();
// Insets by the 2-pixel border added in setIconCellSize to reach the cell area.
r.inset(2);
if (mValue != -1) {
Bitmap icon = getIconAt(mValue);
if (icon != null) {
// Centers the icon in the cell; e.g. a 24-pixel icon in a 32-pixel cell is offset by (32-24)/2 =
// 4.
int left = r.left + (mIconCellWidth - icon.getWidth()) / 2;
int top = r.top + (mIconCellHeight - icon.getHeight()) / 2;
p.drawBitmap(left, top, icon);
                }
            }

if (isEnabled()) {
// The 11x6 arrow sits 1 pixel inside the bottom-right corner and is drawn only when the control is
// enabled.
int left = r.right - 11 - 1;
int top    = r.bottom - 6 - 1;
Style.drawOutlinedArrow(p, mStyle, left, top, 11, 6, 1);
            }
Style style = new Style();
style.setColor(18, style.getForegroundColor(false));
// The rounded border goes back out by 2 pixels to the full bounds.
Style.drawRoundedBox(p, style, r.left-2, r.top-2, r.right + 2, r.bottom + 2, isEnabled, isFocused, 3, true, false);
RectCache.release(r);
        }


// Event functions
public boolean eventWidgetUp(int inWhichWidget, Event event)
        {
switch (inWhichWidget) {
case Event.DEVICE_WHEEL_BUTTON:
enterPicker();
return true;
default:
return super.eventWidgetUp(inWhichWidget, event);
            }
        }

public boolean eventKeyUp(char inChar, Event event)
        {
if ('\r' == inChar) {
enterPicker();
return true;
            }

return super.eventKeyUp(inChar, event);
        }

public final void enterPicker()
        {
// Does nothing if the grid is already open or the list is empty. Otherwise the grid is placed 20
// pixels right of and 5 pixels above the control in global coordinates, then shifted left or up to
// stay within the owner window, and never past 0.
int hOffset = 0;
int vOffset = 0;
boolean adjustPosition = false;
if (mOpenWindow != null) {
return;
            }

if (mItems.size() == 0) {
return;
            }

// The highlight must be set before the window is built, since its constructor saves it as the
// selection to restore on cancel.
selectInitialItem();
mOpenWindow = new IconPickerWindow(this);

Rect r = getBounds();
r.translate(20, -5);
localToGlobal(r);
mOpenWindow.setPosition(r.left, r.top);
RectCache.release(r);

Rect mf = mOpenWindow.getFrame();
Rect wf = mWindow.getFrame();

if (mf.bottom >= wf.bottom) {
// For example, a grid bottom of 250 against a window bottom of 240 moves the grid up by 10.
vOffset = wf.bottom - mf.bottom;
adjustPosition = true;
            }
if (mf.right >= wf.right) {
// Horizontal overflow leaves an extra 2-pixel margin on the right.
hOffset = wf.right - (mf.right + 2);
adjustPosition = true;
            }

if (adjustPosition) {
mOpenWindow.setPosition(Math.max(mf.left + hOffset, 0), Math.max(mf.top + vOffset, 0));
            }

mOpenWindow.show();

RectCache.release(mf);
RectCache.release(wf);
        }

final void exitPicker()
        {
boolean photoPickerChosen = false;
// Landing on the photo-picker entry leaves the old value in place and sets the flag for
// onHandleSelect instead.
if (mCurrentSelection == getIconIndex(IconPicker.ICON_TYPE_PHOTO_PICKER)) {
photoPickerChosen = true;
            }

mPhotoPickerSelected = photoPickerChosen;

if (mCurrentSelection != -1 && !mPhotoPickerSelected) {
mValue = mCurrentSelection;
            }

// -1 marks that no grid is open.
mCurrentSelection = -1;


if (mOpenWindow != null)
mOpenWindow.hide();
mOpenWindow = null;
mWindow.invalidate();
        }

void selectInitialItem()
        {
// Starts the highlight on the chosen entry, clamped to the last index.
mCurrentSelection = mValue;
if (mCurrentSelection >= mItems.size()) {
mCurrentSelection = mItems.size() - 1;
            }
        }

public void setPhotoPickerIconAndTitle(Bitmap inIcon, String inTitle)
        {
mPhotoPickerIcon = inIcon;
mPhotoPickerTitle = inTitle;
        }

public void showPhotoPicker(Bitmap inIcon, String inTitle)
        {
// Opens a single-selection picker whose reply is routed back to this control as
// EVENT_PHOTO_SELECTED.
PhotoPicker p = PhotoPicker.createPicker();

p.setTitle(inTitle);
p.setIcon(inIcon);

p.setMaxSelectionCount(1);
p.setEvent(this, EVENT_PHOTO_SELECTED);

p.show();
        }


public IconPicker ()
        {
this(1);
        }

public IconPicker (int maxColumns)
        {
this(maxColumns, IconPicker.LARGE_ICON_CELL_SIZE);
        }

public IconPicker (int maxColumns, int iconCellSize)
        {
// mValue starts at -1 to mark the list as empty; setting the cell size also sizes the control.
initDefaults();

mItems = new Vector(DEFAULT_ICONS_COUNT);
mValue = -1;
setMaxColumns(maxColumns);
setIconCellSize(iconCellSize);
        }


private final void initDefaults()
        {
mMaxRows = MAX_ROWS;
        }





}
