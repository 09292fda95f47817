/*
 * Shows the items of an ActiveList as equal-height text lines with one focused line, a vertical
 * scroll offset, an optional rounded border and an optional scrollbar. Wheel, arrow and Enter
 * events move or activate the focus through moveFocus and pageFocus. The list's change callbacks
 * shift the focus index and the offset so the same item stays focused at the same screen row.
 * Nearly every change ends in updateVitalsAndInvalidate, which clamps the focus, reports a changed
 * focused object to itemFocused, rescrolls (or snaps the height in auto-resize mode), feeds the
 * scrollbar and repaints. Subclasses change drawing and react to activation through the protected
 * hooks.
 */
package danger.ui;

import danger.app.Event;
import danger.audio.Meta;
import danger.util.ActiveList;
import danger.util.ArrayUtils;

/*
 * Design notes:
 *
 * Each list item is a line, and the height of each line is the same.
 *
 * We indicate focus with a round rect.
 *
 * The list may change while we are painting it; when the
 * IndexOutOfBoundsException is caught in paint(), we update and retry.
 */

public class ActiveListView extends View implements ActiveList.Delegate {

public final ActiveList getList() { return mList; }

public final synchronized void setList(
    ActiveList list)
{
    // Moving the delegate registration means callbacks from the old list are ignored afterwards.
    // Focus resets to -1, which the refresh turns into 0 for a non-empty list and leaves at -1 for
    // an empty one.
    if (list == mList) return;

    if (mList != null) mList.removeDelegate(this);
    mList = list;
    if (list != null) list.addDelegate(this);

    mFocusedItem = -1;
    updateVitalsAndInvalidate();
}

public final synchronized void setItemHeight(int height) {
    if (height <= 0) {
        throw new IllegalArgumentException("height <= 0");
    }

    // Keeps the same top row. With offset 36 and height 12 the row is 3, so a new height of 20
    // gives offset 60. Division truncates toward zero, so a border offset of -2 becomes 0 before
    // the refresh rescrolls.
    int verticalIndex = (mVerticalOffset / mItemHeight);
    mItemHeight = height;
    mVerticalOffset = verticalIndex * height;

    updateVitalsAndInvalidate();
}

public final synchronized void setHasScrollbar(boolean hasScrollbar) {
    if (hasScrollbar) {
        if (mScrollbar != null) return;

        // When there is a border, the scrollbar draws itself within;
        // otherwise it floats.
        mScrollbar = new Scrollbar(!mHasBorder, this);
        // A scrollbar turns auto-resize off, and setAutoResize(true) drops the scrollbar, so these
        // setters never leave both on.
        mAutoResize = false;
    } else {
        if (mScrollbar == null) return;
        mScrollbar = null;
    }
    updateVitalsAndInvalidate();
}

public final boolean getHasScrollbar() { return mScrollbar != null; }

public final synchronized void setHasBorder(boolean hasBorder) {
    if (hasBorder == mHasBorder) return;
    mHasBorder = hasBorder;
    // The scrollbar floats exactly when there is no border.
    if (mScrollbar != null) mScrollbar.setFloating(!hasBorder);
    updateVitalsAndInvalidate();
}

public final boolean getHasBorder() { return mHasBorder; }

/**
* If true, we automatically resize to show exactly all of the items.
* We always start at zero.
*/
public final synchronized void setAutoResize(boolean autoResize) {
    if (autoResize == mAutoResize) return;

    mAutoResize = autoResize;

    // Turning auto-resize off does no refresh; the current height stays until the next
    // updateVitalsAndInvalidate.
    if (autoResize) {
        // incompatible
        mScrollbar = null;
        updateVitalsAndInvalidate();
    }
}

public final boolean getAutoResize() { return mAutoResize; }

/**
* If using auto-resize, call this to push the list into
* that size.
*/
public final synchronized void snapHeight() {
    int sz = getListSize();

    // Example: 5 items of 12 px with a border give 64 px. The offset of -2 puts the first line
    // just below the top border.
    int height = mItemHeight * sz;

    if (mHasBorder) {
        height += 4;
        mVerticalOffset = -2;
    } else {
        mVerticalOffset = 0;
    }

    setHeight(height);
}

/**
* Return the focused item.
* May be null.
*/
public final synchronized Object getFocusedItem() {
    // After a refresh this is -1 only when the list is empty; any other value is a valid index.
    int focusedItem = mFocusedItem;
    return (focusedItem == -1)
           ? null
           : mList.getItem(focusedItem);
}

/**
* Set the focused item.
*
* @return true iff the focused item was found and focused.
*/
public final synchronized boolean setFocusedItem(Object item) {
    if (mList == null) return false;
    // Returns false without touching the focus when there is no list or the item is not found.
    int index = mList.eqIndexOf(item);
    if (index == -1) return false;
    setFocus(index);
    return true;
}

public final synchronized int getFocus() { return mFocusedItem; }

public final synchronized void setFocus(int index) {
    int sz = getListSize();
    if (index < 0  ||  index >= sz) {
        throw new IndexOutOfBoundsException("index out of range");
    }
    // Turning the index into a relative move sends it through the same clamping, itemFocused call
    // and scrolling as key moves. An empty list always fails the range check.
    moveFocus(index - mFocusedItem);
}


public boolean eventWidgetDown(int inWhichWidget, Event event) {
    boolean focusChanged = false;
    int playType = DONT_PLAY_LIMIT;

    // Each case records which limit sound applies, then moves. A move by the whole list size is
    // clamped by the refresh to the last item, or to the first when negative.
    switch (inWhichWidget) {
        case Event.DEVICE_WHEEL_PAGE_DOWN:
            playType = PLAY_LIMIT_TRIED_ADVANCE;
            if (event.modifierIsActive(2)) {
                focusChanged = moveFocus(getListSize());
            } else {
                focusChanged = pageFocus(event.getWheelCount());
            }
            break;
        case Event.DEVICE_MULTIPLE_WHEEL:
        case Event.DEVICE_WHEEL:
            playType = PLAY_LIMIT_TRIED_REVERSE;
            if (event.modifierIsActive(2)) {
                focusChanged = moveFocus(getListSize());
            } else {
                focusChanged = moveFocus(event.getWheelCount());
            }
            break;
        case Event.DEVICE_ARROW_DOWN:
            playType = PLAY_LIMIT_TRIED_ADVANCE;
            if (event.modifierIsActive(2)) {
                focusChanged = moveFocus(getListSize());
            } else {
                focusChanged = moveFocus(1);
            }
            break;
        case Event.DEVICE_ARROW_UP:
            playType = PLAY_LIMIT_TRIED_REVERSE;
            if (event.modifierIsActive(2)) {
                focusChanged = moveFocus(-getListSize());
            } else {
                focusChanged = moveFocus(-1);
            }
            break;
    }

    // The event is consumed only if the focus really moved. Otherwise the limit sound plays and
    // the superclass still gets the event. Unmatched widgets keep DONT_PLAY_LIMIT, so nothing
    // plays.
    if (focusChanged) return true;

    playLimitSound(playType);
    return super.eventWidgetDown(inWhichWidget, event);
}

public boolean eventWidgetUp(int inWhichWidget, Event event) {
    boolean focusChanged = false;
    int playType = DONT_PLAY_LIMIT;

    switch (inWhichWidget) {
        case Event.DEVICE_WHEEL_PAGE_UP:
            playType = PLAY_LIMIT_TRIED_REVERSE;
            if (event.modifierIsActive(2)) {
                focusChanged = moveFocus(-getListSize());
            } else {
                focusChanged = pageFocus(-event.getWheelCount());
            }
            break;
        case Event.DEVICE_MULTIPLE_WHEEL:
        case Event.DEVICE_WHEEL:
            playType = PLAY_LIMIT_TRIED_REVERSE;
            if (event.modifierIsActive(2)) {
                focusChanged = moveFocus(-getListSize());
            } else {
                focusChanged = moveFocus(-event.getWheelCount());
            }
            break;
        case Event.DEVICE_WHEEL_BUTTON:
            // Activates the focused item, which is null for an empty list, and always consumes the
            // event.
            itemActivated(getFocusedItem());
            return true;
    }

    if (focusChanged) return true;

    playLimitSound(playType);
    return super.eventWidgetUp(inWhichWidget, event);
}

/**
* Sounds played when focus cannot move any further.
*/
private static final int DONT_PLAY_LIMIT = 0;
private static final int PLAY_LIMIT_TRIED_ADVANCE = 1;
private static final int PLAY_LIMIT_TRIED_REVERSE = 2;

private final void playLimitSound(int playType) {
    switch (playType) {
        case DONT_PLAY_LIMIT: break;
        case PLAY_LIMIT_TRIED_ADVANCE:
            Meta.play(1879048202);
            break;
        case PLAY_LIMIT_TRIED_REVERSE:
            Meta.play(1879048202);
            break;
    }
}

public boolean eventKeyUp(char inChar, Event event) {
    // Enter is handled on key up by activating the focused item; other keys go to the superclass.
    if (inChar == '\r') {
        itemActivated(getFocusedItem());
        return true;
    } else {
        return super.eventKeyUp(inChar, event);
    }
}

public synchronized void paint(Pen p) {
    int width = getWidth();
    int height = getHeight();

    if (!isTransparent()) {
        p.setColor(mStyle.getColor(0));
        p.fillRect(0, 0, width, height);
    }

    /*
    * Reallocate the buffer only when it is too small or far too large
    */
    int itemsToPaintCount = getMaxVisibleItems() + 1;
    // The buffer holds one more than the whole lines that fit, because a scrolled view can show a
    // partial line at each edge. Height 60 with 12 px items needs 6 slots; a 10-slot buffer is
    // kept because it is neither smaller nor more than three times larger.
    int itpLen = mItemsToPaint.length;
    if (itpLen != itemsToPaintCount
        && (itpLen < itemsToPaintCount
            || itpLen > itemsToPaintCount * 3)) {
        // resize
        mItemsToPaint = new Object[itemsToPaintCount];
    }

    // This loop only repeats after a concurrent list change; every path that gets the items
    // returns.
    for (;;) {

        int sz = getListSize();

        if (sz == 0) {
            paintEmptyList(p, width, height);
            return;
        }

        /*
        * Left and right boundaries will be inset if we have a border.
        *
        * The top and bottom boundaries are inset on each line.
        */
        int verticalOffset = -mVerticalOffset;
        
        // First line touching the view, allowing for the border inset. With offset 30 and a
        // border: (30 + 2) / 12 = 2.
        int topVisibleItem =
                (-verticalOffset
                        + (mHasBorder ? BORDER_WIDTH : 0))
                    / mItemHeight;
        int botVisibleItem = topVisibleItem + itemsToPaintCount;
        
        // Clips the window to the list end. With 7 items, top 2 and 6 slots, the bottom is 8, so
        // the count drops to 5 and the bottom to 7.
        if (botVisibleItem > sz) {
            itemsToPaintCount -= (botVisibleItem - sz);
            botVisibleItem = sz;
        }

        try {
            // Buffer slot 0 holds the item at the original top index; the draw loop's indexing
            // depends on that.
            mList.getItems(
                topVisibleItem,
                botVisibleItem,
                mItemsToPaint, 0);
        } catch (IndexOutOfBoundsException ex) {
            // Race condition, presumably
            System.err.println(
                "NOTE: concurrent update"
                + " while painting in ActiveListView;"
                + " retrying...");
            // Re-clamps the focus and offset to the list's current size before the window is
            // recomputed.
            updateVitalsAndInvalidate();
            continue;
        }

        if (mHasBorder) {
            p.setSize(BORDER_WIDTH, BORDER_WIDTH);
            p.setColor(mStyle.getColor(28));
            // The border encloses the whole list in scrolled coordinates, so its top and bottom
            // edges show only when scrolled to the ends.
            int bot = verticalOffset + sz * mItemHeight + 1;
            
            p.drawRoundRect(
                0, verticalOffset - BORDER_WIDTH,
                width - BORDER_WIDTH + 1, bot,
                CORNER_SIZE, CORNER_SIZE);
        }

        if (mScrollbar != null) {
            // Shifts the pen so the scrollbar paints at the right edge, then shifts it back for
            // the item lines.
            int offset = width - mScrollbar.getWidth();
            p.offset(offset, 0);
            mScrollbar.paint(p);
            p.offset(-offset, 0);
        }

        p.setSize(1, 1);
        
        int left = (mHasBorder ? BORDER_WIDTH : 0);
        int right = left + getContentWidth();
        int itemTop = verticalOffset + topVisibleItem * mItemHeight;
        int itemBot = itemTop + mItemHeight;

        /*
        * We try to avoid partial items at the edges.
        */
        int itemAdjust = 0;
        // Lines showing at most 20% of their height are skipped. With 12 px items minHeight is 2,
        // so a top line whose bottom is at y = 2 or above is dropped.
        int minHeight = (mItemHeight * MINIMUM_DRAWN_ITEM_HEIGHT_PERCENT)
                            / 100;
        if (itemBot <= minHeight) {
            // The top index moved but buffer slot 0 still holds the old top item, so reads are
            // offset by one.
            itemAdjust++;
            ++topVisibleItem;
            itemTop = itemBot;
        }
        // Drops trailing lines whose top lies within minHeight of the bottom edge.
        while (((verticalOffset + (botVisibleItem - 1) * mItemHeight)
                        >= (height - minHeight))
                    && (botVisibleItem > topVisibleItem)) {
            --botVisibleItem;
        }
        
        for (int i = topVisibleItem; i < botVisibleItem; ++i) {
            itemBot = itemTop + mItemHeight;
            // The focus highlight shows only while the view itself holds focus.
            paintItemLine(
                p, left, itemTop,
                right, itemBot,
                (i == mFocusedItem && isFocused()),
                mItemsToPaint[i - topVisibleItem + itemAdjust]);
            itemTop = itemBot;
        }
        
        return;
    }
}

public synchronized Rect getInterestingRect(Rect rect) {
    getBounds(rect);
    if (mFocusedItem != -1) {
        // Narrows the bounds vertically to the focused line, measured from the scroll offset. With
        // no focus the full bounds are returned.
        rect.bottom = rect.top = mFocusedItem * mItemHeight - mVerticalOffset;
        rect.bottom += mItemHeight;
    }
    return rect;
}

/************************************************************************
* ActiveList.Delegate callbacks; the focus follows the focused item.
************************************************************************/

public void onItemUpdated(
    ActiveList list, Object item, int index)
{
    synchronized (this) {
        if (list != mList) return;
        itemUpdated(item, index == mFocusedItem);
        updateVitalsAndInvalidate();
    }
}

public void onItemAdded(
    ActiveList list, Object item, int index)
{
    synchronized (this) {
        if (list != mList) return;
        // An insert at or before the focus pushes the focused item down one line. The offset grows
        // by the same amount, so the item keeps its screen row.
        if (index <= mFocusedItem) {
            ++mFocusedItem;
            mVerticalOffset += mItemHeight;
        }
        updateVitalsAndInvalidate();
    }
}

public void onRangeAdded(
    ActiveList list, Object[] items, int start)
{
    synchronized (this) {
        if (list != mList) return;
        if (mFocusedItem >= start) {
            int nItems = items.length;
            mFocusedItem += nItems;
            mVerticalOffset += mItemHeight * nItems;
        }
        updateVitalsAndInvalidate();
    }
}

public void onItemRemoved(
    ActiveList list, Object item, int index)
{
    synchronized (this) {
        if (list != mList) return;
        // Only removals before the focus shift it. Removing the focused item leaves the index, so
        // the next item takes the focus, or the previous one after clamping if it was last.
        if (index < mFocusedItem) {
            --mFocusedItem;
            mVerticalOffset -= mItemHeight;
        }
        updateVitalsAndInvalidate();
    }
}

public void onRangeRemoved(
    ActiveList list, Object[] items, int start)
{
    synchronized (this) {
        if (list != mList) return;
        if (mFocusedItem < start) {
            // nada
        } else if (mFocusedItem >= start + items.length) {
            int nItems = items.length;
            mFocusedItem -= nItems;
            mVerticalOffset -= mItemHeight * nItems;
        } else {
            // The focus was inside the removed range, so it moves to start, which is now the first
            // item after the range. Cutting the offset by the lines between start and the old
            // focus keeps the same screen row.
            mVerticalOffset -= mItemHeight * (mFocusedItem - start);
            mFocusedItem = start;
        }
        updateVitalsAndInvalidate();
    }
}

public void onItemsReordered(ActiveList list) {
    synchronized (this) {
        if (list != mList) return;
        if (mLastItemFocused != null) {
            // Pixel row of the focused line in the view; the new offset keeps the moved item
            // there. Focus 3 at offset 24 is row 12; if it is now index 8, the offset becomes 96 -
            // 12 = 84.
            int focusVerticalOffset =
                -mVerticalOffset + (mFocusedItem * mItemHeight);
            
            int index = list.eqIndexOf(mLastItemFocused);
            // When the object is gone, index -1 is clamped to 0 by the refresh.
            if (index == -1) mLastItemFocused = null;
            mFocusedItem = index;
            mVerticalOffset = (index * mItemHeight) - focusVerticalOffset;
        }
        updateVitalsAndInvalidate();
    }
}

/************************************************************************
* Subclass hooks
************************************************************************/

/**
* Width available for item content, inside the border and scrollbar
*/
protected final int getContentWidth() {
    int leftBorderWidth = (mHasBorder ? BORDER_WIDTH : 0);
    int rightBorderWidth = leftBorderWidth;
    if (mScrollbar != null) {
        int sbw = mScrollbar.getWidth();
        // A scrollbar wider than the border replaces the right border inset.
        if (sbw > rightBorderWidth) rightBorderWidth = sbw;
    }
    return getWidth() - leftBorderWidth - rightBorderWidth;
}

/**
* Hook
*/
protected void paintEmptyList(
    Pen p, int width, int height)
{
    if (mHasBorder) {
        p.setSize(BORDER_WIDTH, BORDER_WIDTH);
        p.setColor(mStyle.getColor(28));
        // With no items the border is drawn round the whole view.
        p.drawRoundRect(
            0, 0, width - 1, height - 1, CORNER_SIZE, CORNER_SIZE);
    }
}

protected void paintItemLine(
    Pen p, int left, int top, int right, int bottom,
    boolean focused, Object item)
{
    // A focused line draws its selection first, then its text in a different style colour.
    if (focused) {
        paintSelection(p, left, top, right, bottom);
        p.setColor(mStyle.getColor(0));
    } else {
        p.setColor(mStyle.getColor(1));
    }
    Font font = p.getFont();
    int fontDescent = font.getDescent();
    int fontHeight = fontDescent + font.getAscent();
    // Baseline that centres the font's ascent-plus-descent box in the line. Top 0, bottom 12,
    // ascent 9 and descent 3 give 6 + 6 - 3 = 9.
    top = ((top + bottom) / 2) + (fontHeight / 2) - fontDescent;
    // String.valueOf draws a null item as "null".
    p.drawText(left + 2, top, String.valueOf(item));
}

protected void paintSelection(
    Pen p, int left, int top, int right, int bottom)
{
    p.setColor(mStyle.getColor(30));
    p.fillRoundRect(
        left, top, right, bottom, CORNER_SIZE, CORNER_SIZE);
}

// default NOP

protected void itemActivated(Object item) { }
/**
 * Called by the refresh whenever the focused object differs by reference from the last one,
 * including null when the list empties.
 */
protected void itemFocused(Object item) { }
/**
 * Called by onItemUpdated, with whether the changed index is the focused one.
 */
protected void itemUpdated(Object item, boolean isFocused) { }

/************************************************************************
* Internals
************************************************************************/

/**
* If we are non-auto-resizing, then we use scrolling semantics.
*
* The "avoid" amount is the distance from the edges we keep
* the focus from.
*
* If the currently focused item is below or above the "avoid" point,
* then vertical offset is set so it is.
*/
private final int getAvoidAmount() {
    // 20% of the view height rounded to whole lines, at least one line, plus the border. Height
    // 100 with 12 px items gives (20 + 6) / 12 * 12 = 24, plus 2 = 26.
    int result =
        (((getHeight() * CONTEXT_PERCENT) / 100) +
            (mItemHeight >> 1))
        / mItemHeight
        * mItemHeight;
    if (result < mItemHeight) result = mItemHeight;
    if (mHasBorder) result += BORDER_WIDTH;
    return result;
}

private final int getMaxVisibleItems() {
    // Counts whole lines only; a partial line at the bottom is not included.
    return getHeight() / mItemHeight;
}

private final int getListSize() {
    return mList == null ? 0 : mList.size();
}

/**
* Clamps the focus to the list, scrolls to keep it clear of the edges
* and updates the scrollbar.
*/
private final synchronized void updateVitalsAndInvalidate() {
    int sz = getListSize();

    int focusedItem = mFocusedItem;
    
    // Clamps the focus into the list, or to -1 when it is empty, before it is used to index the
    // list below.
    if (focusedItem >= sz) {
        focusedItem = mFocusedItem = sz - 1;
    } else if (focusedItem < 0) {
        focusedItem = mFocusedItem = (sz == 0 ? -1 : 0);
    }

    Object item =
        focusedItem == -1
        ? null
        : mList.getItem(focusedItem);

    // A reference comparison, so an equal but distinct object still counts as a focus change.
    if (item != mLastItemFocused) {
        itemFocused(item);
        mLastItemFocused = item;
    }

    if (mAutoResize) {
        snapHeight();
    } else {

        int itemHeight = mItemHeight;

        int height = getHeight();

        int avoidAmount = getAvoidAmount();

        int focusTop = focusedItem * mItemHeight;

        // Scrolls so the focused line's top stays at least avoidAmount below the top edge, or its
        // bottom that far above the bottom edge. Focus 10 at 12 px has top 120; with avoid 26 and
        // offset 100, 20 < 26, so the offset becomes 94.
        if (focusTop - mVerticalOffset < avoidAmount) {
            mVerticalOffset = focusTop - avoidAmount;
        } else {
            int avoidBelow = height - avoidAmount - mItemHeight;
            if (focusTop - mVerticalOffset > avoidBelow) {
                mVerticalOffset = focusTop - avoidBelow;
            }
        }

        // Clamps the offset to the scrollable range; the border adds BORDER_WIDTH of room at each
        // end. 20 lines of 12 px in a 100 px view give 240 - 100 + 2 = 142. A list shorter than
        // the view is pinned to the top.
        int maxVert =
            sz * itemHeight
            - height;

        if (mHasBorder) maxVert += BORDER_WIDTH;
        if (maxVert < 0) {
            mVerticalOffset =
                mHasBorder ? -BORDER_WIDTH : 0;
        } else if (mVerticalOffset > maxVert) {
            mVerticalOffset = maxVert;
        } else {
            int minVert = mHasBorder ? -BORDER_WIDTH : 0;
            if (mVerticalOffset < minVert) {
                mVerticalOffset = minVert;
            }
        }
            
        if (mScrollbar != null) {
            int totalHeight = sz * itemHeight;
            // The scrollbar's total includes the border at both the top and the bottom.
            if (mHasBorder) totalHeight += 2 * BORDER_WIDTH;

            mScrollbar.setHeight(height);
            mScrollbar.setData(
                mVerticalOffset,
                height,
                totalHeight);
        }
    }
    
    invalidate();
}

private final boolean moveFocus(int amount) {
    // A zero move returns false without a refresh.
    if (amount == 0) return false;
    synchronized (this) {
        int oldFocus = mFocusedItem;
        mFocusedItem += amount;
        updateVitalsAndInvalidate();
        // Compares after clamping, so a move past either end reports false and the caller plays
        // the limit sound.
        return mFocusedItem != oldFocus;
    }
}

/**
* Moves the focus by screenfuls.
*/
private final boolean pageFocus(int amount) {
    // Counts pages: if the focus is not yet at the far avoid line, the first page jumps there;
    // each further page moves by getMaxVisibleItems. If that end of the list is already in view,
    // the move goes straight to the last or first item.
    if (amount == 0) return false;
    synchronized (this) {
        int newFocus = mFocusedItem;
        int nowAt = -mVerticalOffset + (newFocus * mItemHeight);

        if (amount > 0) {
            int height = getHeight();
            int sz = getListSize();
            if (-mVerticalOffset + sz * mItemHeight < height) {
                newFocus = sz - 1;
                amount = 0;
            } else {
                int avoidBelow = height - getAvoidAmount() - mItemHeight;
                if (nowAt < avoidBelow) {
                    // Index of the line at the lower avoid line. Offset 0, height 100, 12 px items
                    // and avoid 26 give avoidBelow 62, so (0 + 62 + 11) / 12 = 6.
                    newFocus =
                        (mVerticalOffset
                            + avoidBelow
                            + mItemHeight
                            - 1)
                        / mItemHeight;
                    --amount;
                }
            }
        } else {
            if (mVerticalOffset <= 0) {
                newFocus = 0;
                amount = 0;
            } else {
                int avoidAmount = getAvoidAmount();
                if (nowAt > avoidAmount) {
                    // Line at the upper avoid line; this jump counts as one page up.
                    newFocus = (mVerticalOffset + avoidAmount) / mItemHeight;
                    ++amount;
                }
            }
        }

        // Pages left over after the jump are worth one screen of whole lines each; the refresh
        // clamps the result.
        return moveFocus(
            newFocus - mFocusedItem
            + (getMaxVisibleItems() * amount));
    }
}

/*************************************************************************
* Fields
*************************************************************************/

private static final int BORDER_WIDTH = 2;
private static final int CORNER_SIZE = 3;

private static final int MINIMUM_DRAWN_ITEM_HEIGHT_PERCENT = 20;
private static final int CONTEXT_PERCENT = 20;

private ActiveList mList;

private int mItemHeight;
private Scrollbar mScrollbar;
private boolean mHasBorder;
private boolean mAutoResize;

/**
 * Pixel y of the view's top edge in list coordinates. It is -BORDER_WIDTH when the first line sits
 * just below the top border.
 */
private int mVerticalOffset;
private int mFocusedItem;
/**
 * Kept by reference to detect focus changes and to find the focused item again after a reorder.
 */
private Object mLastItemFocused;

/**
 * Reused between paints; grown or shrunk only as paint decides.
 */
private Object[] mItemsToPaint;

/*************************************************************************
* Constructors
*************************************************************************/

public ActiveListView() {
    this(0, 0, 0, 0);
}

public ActiveListView(Rect bounds) {
    this(bounds.left, bounds.top, bounds.right, bounds.bottom);
}

public ActiveListView(int left, int top, int right, int bottom) {
    setPosition(left, top);
    setSize(right - left, bottom - top);

    mList = null;
    mItemHeight = 12;

    // Matches the border inset, since the border is on by default.
    mVerticalOffset = -2;
    mFocusedItem = -1;

    setAcceptFocus(true);

    // The scrollbar is created non-floating because it sits inside the default border.
    mScrollbar = new Scrollbar(false, this);

    mHasBorder = true;
    mAutoResize = false;

    mLastItemFocused = null;

    mItemsToPaint = new Object[ArrayUtils.idealObjectArrayLength(10)];
}

}
