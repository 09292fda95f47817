/*
 * Pop-up grid window for an IconPicker. It sizes itself from the picker's icon count, row and
 * column limits and cell size. It draws a frame, the visible slice of icons with the highlighted
 * cell filled, and scroll arrows when the rows overflow. Device widgets and keys move the
 * highlight by writing the picker's mCurrentSelection directly. The wheel button or Enter commits
 * through select; cancel, menu and back restore the selection saved at construction before
 * closing.
 */
package danger.ui;

import danger.app.Event;

public class IconPickerWindow extends Window {

    static final int ARROW_ROW_HEIGHT = 5;

    IconPicker mPicker;
    int mNumRows;
    int mNumColumns;
    int mRowHeight;
    int mColumnWidth;
    boolean mShowArrows;
    /**
     * Highlight at the moment the window opened; autoHide restores it.
     */
    int mOriginalSelection;

    // calculate the size necessary for entire drop-down list
    void calcSize(Rect outDim)
        {
// Rows are capped at the picker's mMaxRows, which turns on the arrows and adds 8 extra pixels of
// padding. The column count is the largest i up to mMaxColumns with numIcons >= rows * i, so a
// list that fits within the row limit becomes a single column. For example, 10 icons with 4x4
// limits and 36-pixel cells give 4 rows and 2 columns (12 > 10, 8 <= 10), for a size of 79x159.
int numIcons = mPicker.iconCount();

outDim.left    = 0;
outDim.top     = 0;

// mRowHeight and mColumnWidth are calculated during init
if (numIcons > mPicker.mMaxRows) {
mNumRows = mPicker.mMaxRows;
mShowArrows = true;
outDim.bottom = 10;
            }
else {
outDim.bottom = 2;
mNumRows = numIcons;
            }

mNumColumns = 1;
for (int i= mPicker.mMaxColumns; i>= 1; i--) {
if (numIcons >= (mNumRows * i)) {
mNumColumns = i;
break;
                }
            }

outDim.bottom += mRowHeight * mNumRows;
outDim.bottom += ARROW_ROW_HEIGHT;

outDim.right = mColumnWidth * mNumColumns;
// 7 extra pixels for the frame's overlap on the right.
outDim.right += 7;//(overlap size, spurs out from menu);
        }

public void paint(Pen p)
        {
drawOpenMenuFrame(p);
drawOpenMenuContents(p);
        }


//*****************************************************************
// Drawing methods
//*****************************************************************

/**
* Draw the shape of the open popup window
*/
public void drawOpenMenuFrame(Pen p)
        {
// Draws in three passes with a 2x2 pen: a shadow outline, a background fill shifted up-left, then
// the outline; push and pop keep the pen state intact for drawOpenMenuContents.
Rect r = getBounds();

p.push();
p.setSize(2, 2);
// draw shadow
r.inset(1, 1);
p.setColor(mStyle.getColor(47));
p.drawRoundRect(r, 3, 3);

// draw front box
r.translate(-1, -1);
r.left++;
r.top++;
r.inset(1, 1);
p.setColor(mStyle.getBackgroundColor(false));
p.fillRect(r);

//draw box corners
r.inset(-2, -2);
r.right--;
r.bottom--;

p.setColor(mStyle.getColor(48));
p.drawRoundRect(r, 3, 3);

p.pop();
RectCache.release(r);
        }


/**
* Draw the colored Icon cells and the icons for an open popup window
*/
public void drawOpenMenuContents(Pen p)
        {
Rect r = getBounds();

int firstEntry = getFirstVisibleEntry();
if (firstEntry < 0) {
firstEntry = 0;
            }

// The visible slice holds rows * columns entries from the first visible one, clamped to the end of
// the list.
int lastEntry = firstEntry + (mNumRows * mNumColumns);
if (lastEntry > mPicker.mItems.size()) {
lastEntry = mPicker.mItems.size();
            }

// Set the drawing position for the top left corner of the top left cell
r.inset(3, 3);

r.right--;//menu spurs out to right

if (mShowArrows) {
r.top += ARROW_ROW_HEIGHT;
            }

// r is reused as a single cell rectangle, moved left to right and wrapped to the next row after
// mNumColumns cells.
r.right = r.left + mColumnWidth;
r.bottom = r.top + mRowHeight;

int colIndex = 0;

// Lastly draw the icons for each cell
p.setColor(mStyle.getColor(30));

for (int i = firstEntry; i < lastEntry; i++) {
Bitmap icon = mPicker.getIconAt(i);
// Fill the cell only if this one is selected
if (i == mPicker.mCurrentSelection) {
p.fillRoundRect(r, 2, 2);
            }

int left = r.left + (mColumnWidth - icon.getWidth()) / 2;
int top = r.top + (mRowHeight - icon.getHeight()) / 2;
p.drawBitmap(left, top, icon);

colIndex++;
if (colIndex == mNumColumns) {
colIndex = 0;
r.translate(-(mColumnWidth * (mNumColumns - 1)), 0);
r.translate(0, mRowHeight);
                }
else {
r.translate(mColumnWidth, 0);
                }
            }

// Full bounds are reloaded to place the arrows: up when entries are hidden above, down when
// entries lie past lastEntry.
getBounds(r);
r.inset(2, 2);

if (mShowArrows) {
int arrowLeft = r.left + (r.right - 5 - 1)/ 2;

if (firstEntry != 0) {
Style.drawArrow(p, mStyle, arrowLeft, r.top+ 2, 5, 3, false, 0);
                }

if (mPicker.mItems.size() != lastEntry) {
Style.drawArrow(p, mStyle, arrowLeft, r.bottom- 5, 5, 3, false, 1);
                }
            }
RectCache.release(r);
        }

int getFirstVisibleEntry()
        {
// Scrolls to keep the highlighted row about half a page down, pinning to the last page near the
// end. For example, with 10 items, 2 columns and 4 rows, selection 7 gives 6 - 4 = 2; selection 9
// meets 9 + 4 >= 12, giving 10 - 8 = 2; and selection 4 stays at 0.
int numItems = mPicker.iconCount();
int selection = mPicker.mCurrentSelection;

int firstEntry = 0;
if (mShowArrows && (selection > ((mNumRows/2) * mNumColumns))) {
if (selection + ((mNumRows/2) * mNumColumns) >= (numItems - (numItems % mNumColumns) + mNumColumns)) {
firstEntry = numItems - (numItems % mNumColumns);
if ((numItems % mNumColumns) != 0) {
firstEntry += mNumColumns;
                    }
firstEntry -= mNumRows * mNumColumns;
                }
else {
firstEntry = selection - (selection % mNumColumns);
firstEntry  -= (mNumRows/2) * mNumColumns;
                }
            }

return firstEntry;
        }

public boolean eventWidgetDown(int inWhichWidget, Event event)
        {
switch (inWhichWidget) {
        case Event.DEVICE_ARROW_DOWN: {
        // Down moves one row; page down moves one page, or row by row to the end when a full page
        // doesn't fit.
        advanceHilite(mNumColumns);
        return true;
        }
        case Event.DEVICE_WHEEL_PAGE_DOWN: {
        boolean success = advanceHilite(mNumColumns * mNumRows);
if (!success)
pageToEnd();
        return true;
        }
        case Event.DEVICE_ARROW_RIGHT: {
        advanceHilite(1);
        return true;
        }
        case Event.DEVICE_ARROW_LEFT: {
        reverseHilite(1);
        return true;
        }
        case Event.DEVICE_ARROW_UP: {
        reverseHilite(mNumColumns);
        return true;
        }
        case Event.DEVICE_WHEEL: {
        advanceHilite(1);
        return true;
        }
        case Event.DEVICE_BUTTON_JUMP: {
        // Jump closes the picker and returns false so the event still propagates.
        mPicker.exitPicker();
        hide();
        return false;
        }
default :
        return false;
            }
        }

public boolean eventWidgetUp(int inWhichWidget, Event event)
        {
switch (inWhichWidget) {
        case Event.DEVICE_BUTTON_CANCEL:
        case Event.DEVICE_BUTTON_MENU:
        case Event.DEVICE_BUTTON_BACK: {
        // Cancel, menu and back discard the highlight.
        autoHide();
        return true;
        }
        case Event.DEVICE_WHEEL_PAGE_UP: {
        boolean success = reverseHilite(mNumColumns * mNumRows);
if (!success)
pageToHome();
        return true;
        }
        case Event.DEVICE_WHEEL_BUTTON: {
        select();
        return true;
        }
        case Event.DEVICE_WHEEL: {
        reverseHilite(1);
        return true;
        }
default :
        return false;
            }
        }

protected void autoHide()
        {
mPicker.mCurrentSelection = mOriginalSelection;
mPicker.exitPicker();
invalidate();
        }

public boolean eventKeyUp(char inChar, Event event)
        {
if ('\r' == inChar) {
select();
return true;
            }

return false;
        }


boolean advanceHilite(int amount)
        {
// Moves only if the target stays inside the list; e.g. with 10 items and amount 2, selection 7
// goes to 9, but selection 8 stays.
if (mPicker.mCurrentSelection < mPicker.mItems.size() - amount) {
mPicker.mCurrentSelection += amount;
invalidate();
return true;
            }
else {
return false;
            }
        }

public boolean pageToEnd()
        {
while( advanceHilite( mNumColumns ) );
invalidate();
return true;
        }

boolean reverseHilite(int amount)
        {
// Moves only if the target stays at 0 or above.
if (mPicker.mCurrentSelection >= amount) {
mPicker.mCurrentSelection -= amount;
invalidate();
return true;
            }
else {
return false;
            }
        }

public boolean pageToHome()
        {
while( reverseHilite( mNumColumns ) );
invalidate();
return true;
        }

void select()
        {
// exitPicker runs first, so mValue and the photo-picker flag are set before handleSelect reads
// them.
mPicker.exitPicker();
mPicker.handleSelect();
        }

public IconPickerWindow(IconPicker inPicker)
        {
mPicker = inPicker;

// Cells get 2 pixels of padding on each side; these must be set before calcSize uses them.
mRowHeight = 2 + inPicker.mIconCellHeight + 2;
mColumnWidth = 2 + inPicker.mIconCellWidth + 2;

Rect r = RectCache.uninitialized ();
calcSize(r);//pass uninitialized rect for org and size
setSize(r.getWidth(), r.getHeight());
RectCache.release(r);
mOriginalSelection = inPicker.mCurrentSelection;

autoHideIfIdle(true);
        }
        }
