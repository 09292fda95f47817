/*
 * Draws a small two-part counter: a filled pill in the top half shows how many more records the
 * gallery can take, and the gallery's maximum record count is drawn beneath it. Both numbers are
 * read from PhotoGallery directly. The proxy only serves as a trigger, since every
 * EVENT_PHOTO_GALLERY_PROXY event makes the view recount and repaint. onDecoded must run before
 * paint, because it creates the font and the frame.
 */
package danger.ui.photopicker;

import danger.app.Event;
import danger.app.PhotoGallery;
import danger.ui.Font;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.View;

final class PhotoImageCounterView
        extends View
{
    private Rect                mFrameRect;

    private int                 mRemainingCount;
    private int                 mTotalCount;
    private Font                mFont;
    /**
     * The view's width comes from this two-digit width, so the layout is sized for counts up to
     * two digits.
     */
    private int                 mFontWidth;

    /**
     * Color values default to black for the upper text and white for the lower text and the pill.
     * setColors changes them for the next paint but does not trigger one.
     */
    private int                 mTopTextColor   = 0x000000;
    private int                 mBottomTextColor = 0xffffff;
    private int                 mPillColor      = 0xffffff;

    private PhotoGalleryProxy   mGalleryProxy;


    // Visual Appearance

    public final void
    onDecoded()
    {
        mFont = Font.findBoldSystemFont();
        mFontWidth = mFont.getWidth("00");
        // The height is two ascents, one per number, and the frame covers the top half. For
        // example, an ascent of 10 gives a height of 20 with the pill from 0 to 10.
        setHeight(mFont.getAscent()*2);
        setWidth(mFontWidth + 4);
        mFrameRect = new Rect();
        mFrameRect.top = 0;
        mFrameRect.left = 0;
        mFrameRect.bottom = this.getHeight()>>1;
        mFrameRect.right  = this.getWidth();
        updateCount();
        setAcceptFocus(false);
    }


    public final void
    setGalleryProxy(PhotoGalleryProxy galleryProxy)
    {
        mGalleryProxy = galleryProxy;
        // The proxy holds its observers weakly, so this view receives updates only while something
        // else keeps it alive.
        mGalleryProxy.addObserver(this);
        updateCount();
    }


    public final void
    setColors(int topTextColor, int bottomTextColor, int pillColor)
    {
        mTopTextColor   = topTextColor;
        mBottomTextColor = bottomTextColor;
        mPillColor      = pillColor;
    }


    public final void
    paint(Pen pen)
    {
        int centerXOffset;
        String string;

        pen.setColor(mPillColor);
        pen.fillRoundRect(mFrameRect,2,2);

        string = Integer.toString(mRemainingCount);
        // Centers the text in the frame. For example, a frame 20 wide and text 12 wide give an
        // offset of (20 - 12) >> 1 = 4.
        centerXOffset = ((mFrameRect.getWidth()-mFont.getWidth(string)) >> 1);
        pen.setFont(mFont);
        pen.setColor(mTopTextColor);
        // The baseline sits one pixel above the pill's bottom edge, and the total count below uses
        // the bottom of the view in the same way.
        pen.drawText(centerXOffset,mFrameRect.bottom-1,string);

        string = Integer.toString(mTotalCount);
        centerXOffset = ((mFrameRect.getWidth()-mFont.getWidth(string)) >> 1);
        pen.setColor(mBottomTextColor);
        pen.drawText(centerXOffset,this.getHeight()-1,string);
    }


    // Event Handlers

    public final boolean
    receiveEvent(Event event)
    {
        switch (event.type)
        {
            /* any event from the gallery proxy */
            case(Event.EVENT_PHOTO_GALLERY_PROXY):
            {
                updateCount();
                break;
            }

            default:
            {
                return super.receiveEvent(event);
            }
        }

        return true;
    }


    // Misc

    private final void
    updateCount()
    {
        mTotalCount = PhotoGallery.getMaxRecordCount();
        // Clamped at zero. With a maximum of 30 and 32 records the view shows 0, not -2.
        mRemainingCount = Math.max((mTotalCount-PhotoGallery.instance().getRecordCount()),0);
        invalidate();
    }

}
/* end PhotoImageCounterView.java */
