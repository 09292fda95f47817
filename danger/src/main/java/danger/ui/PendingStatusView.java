package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.app.SystemEventIds;

/**
 ** View for showing the pending icons of one type. Layout and spacing of the
 ** pending icons can be set through a few attributes. Call {@link #bitmapCount}
 ** to get the number of icons currently being shown.
 ** <p>
 ** From a styling perspective, this status view is transparent. 
 ** Any text attributes in your Style Sheet will have no effect.
 ** <p>
 ** LAYOUT_HORIZONTAL: the pending icons are shown side by side horizontally,
 ** with {@link #setSpacing} horizontal pixels between them.
 ** <p>
 ** LAYOUT_STACKED: the pending icons are cycled at the same location on the view.
 **
 ** @see     danger.ui.NotificationManager#registerPendingIconListener
 */

public final class PendingStatusView extends StatusView
{
    /* ================================================================ */
    // Class constants
    public static final int LAYOUT_HORIZONTAL = 1;
    public static final int LAYOUT_STACKED    = 2;
    
    private static final int DEFAULT_WIDTH   = 15;
    /**
     * This is 11, the maximum indicator height, so any valid icon fits vertically.
     */
    private static final int DEFAULT_HEIGHT  = PendingIconManager.INDICATOR_ICON_HEIGHT;
    
    /* ================================================================ */
    // Object structure
    private int       mType;
    private int       mLayout;
    private Bitmap    mBitmaps[];
    private Bitmap    mBitmapsInChooser[];
    private int       mCurrentBitmapIndex;
    private boolean   mInChooser;
    private int       mSpacing;
    private Listener   mChangedListener;  // notified of size and bitmap count changes
    private int       mOldBitmapCount;  // for monitoring bitmap count changes
    
    /* ================================================================ */
    // Painting
    /**
     ** Paint the visible pending icons, vertically centered.
     **
     ** @param pen  The pen painter.
     */
    
    public final void paint(Pen pen)
    {
        Bitmap        bitmaps[];
        int           w, h, x;
        
        bitmaps = getBitmaps();
        if(bitmaps == null) return;
        
        w      = getWidth();
        h      = getHeight();
    
        switch(mLayout)
        {
          case LAYOUT_HORIZONTAL:
            x = 0;
            for(int i=0;i<bitmaps.length;i++)
            {
                // The icon is centered vertically. For example, a 7-pixel icon in an 11-pixel view
                // is drawn at y 2.
                pen.drawBitmap(x, (h - bitmaps[i].getHeight()) / 2, bitmaps[i]);
                // The next icon starts after this one's width plus the spacing. With widths 10 and
                // 12 and spacing 3, the icons start at x 0 and 13.
                x += bitmaps[i].getWidth() + mSpacing;
            }
            break;
    
          default:  
            // The index comes from the manager's cycle index, taken modulo its visible count. It
            // is in range as long as this array was fetched by the same update.
            Bitmap bitmap = bitmaps[mCurrentBitmapIndex];
            pen.drawBitmap((w - bitmap.getWidth()) / 2, (h - bitmap.getHeight()) / 2, bitmap);
            break;
        }
    }
    
    /* ================================================================ */
    // Events
    
    /**
     ** Intercept a few events before sending them on to the superclass.
     */
                    
    public final boolean receiveEvent(Event event)
    {
        switch(event.type)
        {
            // These two values match the manager's frame-changed and indicators-changed
            // notifications. Both still go on to the superclass.
            case SystemEventIds.PENDING_ICON_MANAGER_BITMAP_FLASH_INDEX_CHANGED:    // cycle tick
                updateFlashBitmapIndex();
                break;
            case SystemEventIds.PENDING_ICON_MANAGER_INDICATORS_CHANGED:    // indicators changed
                update();
                break;
        }
        return super.receiveEvent(event);
    }
    
    /** 
     ** Resize this view to fit the pending icons.
     */
    
    private final void resize()
    {
        int totalWidth, w, h;
        
        switch(mLayout)
        {
            case LAYOUT_HORIZONTAL:
                int n;
                n = bitmapCount();
                // Width is the icon widths plus a gap between each pair. For example, widths 10,
                // 12 and 8 with spacing 3 give 30 + 6 = 36. With no icons, the width is 15.
                totalWidth = (n == 0) ? DEFAULT_WIDTH : getTotalBitmapWidth() + (n - 1) * mSpacing;
                w          = totalWidth;
                h = DEFAULT_HEIGHT;
                break;
                
            default:
                // Stacked icons share one spot, so the widest icon sets the width. With no icons,
                // the width is 0.
                w = getMaxBitmapWidth();
                h = DEFAULT_HEIGHT;
                break;
        }
            
        // Returning early when nothing changed keeps the listener from getting a size event.
        if(mWidth == w && mHeight == h) return;
    
        setSize(w, h);
        invalidate();
    
        if(mChangedListener != null)
        {
            Event event;
            event = new Event(mChangedListener, SystemEventIds.PENDING_STATUS_VIEW_SIZE_CHANGED);
            event.sendToTarget();
        }
    }
    
    /**
     ** Get the pending icon bitmaps, and resize the view to fit them.
     */
    
    private final void update()
    {    
        // Both arrays are fetched so that setInChooser can switch between them without asking the
        // manager again.
        mBitmaps = NotificationManager.getVisiblePendingIcons(mType, false);
        mBitmapsInChooser = NotificationManager.getVisiblePendingIcons(mType, true);
        mCurrentBitmapIndex = NotificationManager.getPendingIconCycleIndex(mType);
        resize();
        int newBitmapCount = bitmapCount();
        // The count event fires only on a change from the previous update.
        if(newBitmapCount != mOldBitmapCount) 
        {
            Event event;
            if(mChangedListener != null)
            {
                event = new Event(mChangedListener, SystemEventIds.PENDING_STATUS_VIEW_BITMAP_COUNT_CHANGED);
                event.sendToTarget();
            }
        }
        mOldBitmapCount = newBitmapCount;
    }
    
    /**
     ** Sum the widths of every bitmap.
     **
     ** @return The sum of the widths of all the pending icons.  Returns 0 if there are no icons. 
     */
    
    private final int getTotalBitmapWidth()
    {
        Bitmap bitmaps[] = getBitmaps();
        if(bitmaps == null) return 0;
        
        int totalWidth = 0;
                
        for(int i=0;i<bitmaps.length;i++)
        {
            totalWidth += bitmaps[i].getWidth();
        }
        return totalWidth;
    }
    
    /**
     ** Find maximum width of all the bitmaps.
     **
     ** @return Maximum of the widths of all the icons.  Returns 0 if there are no icons. 
     */
    
    private final int getMaxBitmapWidth()
    {
        Bitmap bitmaps[] = getBitmaps();
        if(bitmaps == null) return 0;
        
        int maxWidth = 0;
                
        for(int i=0;i<bitmaps.length;i++)
        {
            int w;
            w = bitmaps[i].getWidth();
            if(w > maxWidth) maxWidth = w;
        }
        return maxWidth;
    }
    
    /**
     ** Update the index into the bitmap array indicating which bitmap to show in 
     ** STACKED mode.
     **
     ** @see #paint
     */
    
    private final void updateFlashBitmapIndex()
    {
        int oldIndex;
        
        oldIndex = mCurrentBitmapIndex;
        mCurrentBitmapIndex = NotificationManager.getPendingIconCycleIndex(mType);
        // Repaint only when the frame actually moves. With a single icon the index stays 0, so
        // ticks cause no repaint.
        if(oldIndex != mCurrentBitmapIndex) invalidate();
    }
    
    /* ================================================================ */
    // External API
    
    /**
     ** Return how many bitmaps are being manipulated by this view.
     */
    
    public final int bitmapCount()
    {
        Bitmap bitmaps[] = getBitmaps();
        
        return (bitmaps == null) ? 0 : bitmaps.length;
    }
    
    /** 
     ** Convenience method, to get the right array of bitmaps.
     */
    
    private final Bitmap[] getBitmaps()
    {
        return mInChooser ? mBitmapsInChooser : mBitmaps;
    }
    
    /**
     ** It is possible for the NotificationManager to have a bitmap for the Notification
     ** Manager UI, which is usually a highlighted version of the bitmap in the status
     ** bar. Use this to choose which one this view should use. The default
     ** value is false.
     **
     ** @param inChooser true to use the version for the Notification Manager UI.
     */
    
    public final void setInChooser(boolean inChooser)
    {
        // This repaints, resizes, and reports a size change.
        if (mInChooser == inChooser) return;
        mInChooser = inChooser;

        resize();
        invalidate();
    }
    
    /**
     ** Spacing between icons, for horizontal orientation.
     **
     ** @param spacing the number of pixels between them. may be 0.
     */
    
    public final void setSpacing(int spacing)
    {
        if(mSpacing == spacing) return;
        mSpacing = spacing;
    
        resize();
    }
    
    /* ================================================================ */
    // Init
    /**
     ** Set defaults.
     */
    
    private final void initialize()
    {    
        mInChooser = false;
    
        mSpacing       = 3;
    }
    
    /**
     ** Create a view for pending icons,
     ** and register a listener with the pending icon manager.
     ** Horizontal spacing is set to a default value of 3.
     **
     ** @param type The kind of pending icons to look for (quiet or loud).  <I>Required.</I>
     ** @param layout The layout orientation of the pending icons.  Use constants in this class such as LAYOUT_STACKED.  <I>Required.</I>
     ** @param changedListener A <code>Listener</code> that is alerted when the size of the View or the number of icons changes.  <I>Optional.</I>
     */
    
    public PendingStatusView(int type, int layout, Listener changedListener)
    {
        super();
        initialize();
        mType = type;        
        // Out-of-range layouts are clamped: 0 or less becomes LAYOUT_HORIZONTAL, and 3 or more
        // becomes LAYOUT_STACKED.
        mLayout = danger.internal.Math.clamp(layout, LAYOUT_HORIZONTAL, LAYOUT_STACKED);
        mChangedListener = changedListener;
        
        setAcceptFocus(false);
        // Registering before the first update means any later change arrives as an event.
        NotificationManager.registerPendingIconListener(this);
        update();
        // During the first update, mOldBitmapCount is still 0, so a non-empty view may already
        // have sent a count-changed event.
        mOldBitmapCount = bitmapCount();    // Must go after update()
    }

}
