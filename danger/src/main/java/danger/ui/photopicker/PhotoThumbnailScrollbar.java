/*
 * Draws a narrow vertical strip of up to twelve small coloured cells, one per record of the
 * gallery proxy, with the focused record and its two neighbours drawn enlarged. The strip also
 * shows a check mark with the proxy's selected count, plus up and down arrows when records lie
 * above or below the visible page. setValue moves the focus and decides which page is visible,
 * storing mValue and mStartIndex for paint. The view registers itself as an observer of the proxy
 * in setGalleryProxy, so proxy changes arrive in receiveEvent and trigger a repaint.
 */
package danger.ui.photopicker;

import danger.app.Event;
import danger.ui.Color;
import danger.ui.Font;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.Style;

final class PhotoThumbnailScrollbar extends PhotoBaseView
{
    /**
     * Messages sent to view via event loop.
     * @return true if the event was handled.
     */
    public final boolean receiveEvent(Event event)
    {
        // Defaults to true so that proxy notifications count as handled; only other event types
        // fall back to the base class's answer.
        boolean result = true;

        switch (event.type)
        {

        // Sent by the proxy this view observes; a repaint is enough because paint reads the counts
        // and selection states fresh each time.
        case Event.EVENT_PHOTO_GALLERY_PROXY:

            invalidate();
            break;

        default:
            
            result = super.receiveEvent(event);
            break;
        }

        return result;
    }

    /**
     * Handles a paint request.
     *
     * @see danger.ui.View#paint
     */
    public final void paint(Pen pen)
    {
        final int yOffset    = 4;                                
        final int xBase      = 6;                               
        final int xOffset    = xBase + 3;                       
        final int top        = 30;                              
        // Total strip height measured from top: 6 + 12 * 6 + 15 = 93, so the border box ends at y
        // = 123.
        final int selectKind = 6 + (kCellsPerPage * kCellHeight) + 11 + 2 + 2;
        
        int count      = mGalleryProxy.getRecordCount();      
        int offset     = mStartIndex;                         
        int numCells   = 12;                                    

        // Near the end of the list fewer than twelve records remain; for example, count 15 with
        // offset 10 draws 5 cells.
        numCells = Math.min(numCells, count - offset);

        Rect largeBubRect = new Rect();
        Rect cellRect     = new Rect();

        pen.setSize(1, 1);
        pen.setColor(0);
        pen.fillRect(getBounds());

        // check mark with the number of selected items below it
        Style.drawCheckMark(pen, kCheckMarkOutlineColor.toPacked(),
                xBase - 1, yOffset + 3, 
                xBase + 3, yOffset + 7,
                xBase + 10,yOffset, 4);

        // The first check mark uses the outline colour and a larger size, and this smaller one is
        // drawn over it, which leaves a visible border.
        Style.drawCheckMark(pen, kCheckMarkColor.toPacked(), 
                xBase, yOffset + 3,
                xBase + 3, yOffset + 6,
                xBase + 9, yOffset, 3	);
        
        String text =  Integer.toString(mGalleryProxy.getSelectedCount());
        pen.setColor(kCheckMarkTextColor);
        pen.setFont(kCheckMarkTextFont);
        // Centres the count under the check mark around x = 10 by subtracting half the text width.
        pen.drawText(xBase + 4 - kCheckMarkTextFont.getWidth(text)/2, 
                yOffset + 20, 
                text);

        pen.setColor(kArrowColor);
        pen.setSize(1, 1);

        // Upward-pointing triangle, widening by one pixel per row, shown only when the page does
        // not start at the first record.
        if (mStartIndex != 0)
        {
            pen.drawLine(xOffset, top,     xOffset + 1, top);
            pen.drawLine(xOffset - 1, top + 1, xOffset + 2, top + 1);
            pen.drawLine(xOffset - 2, top + 2, xOffset + 3, top + 2);
            pen.drawLine(xOffset - 3, top + 3, xOffset + 4, top + 3);
        }

        // Downward-pointing triangle below the box, shown only when records remain past the twelve
        // on this page.
        if (mStartIndex + 12 < count)
        {
            int bottom = top + selectKind;

            pen.drawLine(xOffset - 3, bottom + 2, xOffset +  4, bottom + 2);
            pen.drawLine(xOffset - 2, bottom + 3, xOffset + 3, bottom + 3);
            pen.drawLine(xOffset - 1, bottom + 4, xOffset + 2, bottom + 4);
            pen.drawLine(xOffset    , bottom + 5, xOffset + 1, bottom + 5);
        }


        int bottom = top + selectKind;

        pen.setColor(kCellBorderColor);
        pen.drawRect(xBase, top + 6, xBase + kCellWidth + 2, bottom);

        // The first cell starts one pixel inside the border; each branch below advances cellRect
        // to the next cell's position.
        cellRect.left   = xBase + 1;                    
        cellRect.top    = top + 6 + 1;                           
        cellRect.right  = cellRect.left + kCellWidth;   
        cellRect.bottom = cellRect.top + kCellHeight;   

        

        for (int i = offset; i < offset + numCells; i++)
        {
            PhotoGalleryProxyRecordContainer container = mGalleryProxy.getRecordContainerAtIndex(i);

            // Neighbours of the focused record get a bubble 2 px wider on each side and 1 px
            // taller, to make a stepped zoom around the focus.
            if (i == mValue - 1 || i == mValue + 1)
            {
                    largeBubRect.left   = cellRect.left   - 2;
                    largeBubRect.top    = cellRect.top    - 1;
                    largeBubRect.right  = cellRect.right  + 2;
                    largeBubRect.bottom = cellRect.bottom + 1;
            
                    pen.setColor(kCellBorderColor);
                    pen.drawRect(largeBubRect);
                    largeBubRect.inset(1);
                    
                    pen.setColor((container.isSelected() ? kSelectedCellColor
                                  : ((i % 2 == 0) ? kNormalCell1Color
                                     : kNormalCell2Color)));

                    pen.fillRect(largeBubRect);

                    // Only the vertical position moves on; left and right stay at the normal cell
                    // width for the following cells.
                    cellRect.top = largeBubRect.bottom + 1;
                    cellRect.bottom = cellRect.top + kCellHeight;

            }
            else if (i == mValue)
            {
                // zoom in the selected entry
                
                largeBubRect.left   = cellRect.left   - 3;
                // The focused bubble is 3 px wider on each side with a fixed height of 10, drawn
                // with a white border and an inner focus border.
                largeBubRect.top    = cellRect.top    - 1;
                largeBubRect.right  = cellRect.right  + 3;
                largeBubRect.bottom = largeBubRect.top + 10;

                pen.setColor(kCellBorderColor);
                pen.drawRect(largeBubRect);
                largeBubRect.inset(1);
                
                pen.setColor(kFocusedCellBorderColor);
                pen.drawRect(largeBubRect);
                largeBubRect.inset(1);

                pen.setColor((container.isSelected() ? kSelectedCellColor
                              : ((i % 2 == 0) ? kNormalCell1Color
                                 : kNormalCell2Color)));

                pen.fillRect(largeBubRect);

                // draw current position indicator

                pen.setColor(kArrowColor);
                // Three vertical lines that grow longer to the right form a small triangle
                // pointing left at the focused cell.
                pen.drawLine(largeBubRect.right + 3, largeBubRect.top + 3, largeBubRect.right + 3, largeBubRect.top + 4);
                pen.drawLine(largeBubRect.right + 4, largeBubRect.top + 2, largeBubRect.right + 4, largeBubRect.top + 5);
                pen.drawLine(largeBubRect.right + 5, largeBubRect.top + 1, largeBubRect.right + 5, largeBubRect.top + 6);

                cellRect.top = largeBubRect.bottom + 2;
                cellRect.bottom = cellRect.top + kCellHeight;
            }
            else
            {
                // Selected records are blue; the others alternate between two greys by record
                // index parity, so a cell keeps its shade while scrolling.
                pen.setColor((container.isSelected() ? kSelectedCellColor
                              : ((i % 2 == 0) ? kNormalCell1Color : kNormalCell2Color)));
                pen.fillRect(cellRect);
                pen.setColor(kCellBorderColor);
                pen.drawLine(cellRect.left, cellRect.bottom, cellRect.right, cellRect.bottom);

                cellRect.top = cellRect.bottom + 1;
                cellRect.bottom = cellRect.top + kCellHeight;
            }

            
        }
    } 

    /**
     * Sets the focused value and moves the visible page according
     * to the scroll kind.
     */
    public final void setValue(int newValue, int kind)
    {
        final int count = mGalleryProxy.getRecordCount();

        // kNoScroll jumps straight to a position: near the start the page begins at 0, near the
        // end it shows the last twelve, and otherwise one record above newValue stays visible.
        if (kind == kNoScroll)
        {
            if (newValue < kCellsPerPage - 1)
            {
                mStartIndex = 0;
            }
            else if (newValue >= count - kCellsPerPage)
            {
                // For example, count 30 and newValue 20 gives 20 >= 18, so the page starts at 18.
                mStartIndex = count - kCellsPerPage;
            }
            else
            {
                mStartIndex = newValue - 1;
            }
        }
        else if (kind == kScrollDown)
        {
            // Scrolls only when the record after newValue would fall past the page end; for
            // example, start 0, mValue 10, newValue 11 gives 13 > 12, so start becomes min(1,
            // count - 12).
            if (newValue + 1 + 1 > mStartIndex + kCellsPerPage)
                mStartIndex = Math.min(mStartIndex + (newValue - mValue),
                                       count - kCellsPerPage);
        }
        else if (kind == kScrollUp)
        {
            // Scrolls only when the record before newValue is above the page, shifting by the same
            // step and clamping at 0; for example, start 5 and newValue 5 gives 4 < 5.
            if (newValue - 1 < mStartIndex)
                mStartIndex = Math.max(mStartIndex + (newValue - mValue), 0);
        }

        // Stored after the page logic because the scroll branches use the old mValue to compute
        // the step.
        mValue = newValue;

        invalidate();
    }

    /**
     * Sets the gallery proxy.
     *
     * @see danger.ui.photopicker.PhotoBaseView#setGalleryProxy(danger.ui.photopicker.PhotoGalleryProxy)
     */
    public final void setGalleryProxy(PhotoGalleryProxy aProxy)
    {
        super.setGalleryProxy(aProxy);
        // Needs super to have set mGalleryProxy first; this registration is what delivers
        // EVENT_PHOTO_GALLERY_PROXY to receiveEvent.
        mGalleryProxy.addObserver(this);
    }

    static final int kNoScroll = 0;
    static final int kScrollDown = 1;
    static final int kScrollUp = 2;

    /**
     * Index of the focused record; paint enlarges it and the records next to it.
     */
    private int mValue;
    /**
     * Index of the first record drawn on the visible page.
     */
    private int mStartIndex;
    // CHECKSTYLE:OFF MagicNumber
    private static final Color   kCellBorderColor        = new Color(255, 255, 255);
    private static final Color   kFocusedCellBorderColor = new Color(0, 51, 102);
    private static final Color   kNormalCell1Color       = new Color(170, 170, 170);
    private static final Color   kNormalCell2Color       = new Color(136, 136, 136);
    private static final Color   kSelectedCellColor      = new Color(0, 0, 204);
    private static final Color   kArrowColor             = new Color(255, 255, 255);
    private static final Color   kCheckMarkColor         = new Color(0, 102, 255);
    private static final Color   kCheckMarkOutlineColor  = new Color(255, 255, 255);
    private static final Color   kCheckMarkTextColor     = new Color(255, 255, 255);
    private static final Font    kCheckMarkTextFont      = Font.findFont("BortBold12");
    private static final int     kCellWidth              = 6;
    private static final int     kCellHeight             = 6;
    /**
     * Must match the literal 12 used in paint for the cell limit and the down-arrow test.
     */
    private static final int     kCellsPerPage           = 12;

    // CHECKSTYLE:ON
}
