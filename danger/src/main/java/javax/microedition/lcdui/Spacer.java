package javax.microedition.lcdui;

import danger.ui.View;

/**
 * The Spacer class is used to create filler space within a
 * Form. It is invisible but has size. The application can define
 * a minimum width and height.
 */

public class Spacer extends Item
{

    /**
     * The view for the spacer.
     */
    private View mView;
    

    /**
     * Spacers cannot have Commands added to them.
     *
     * @param cmd the command 
     * @exception IllegalStateException always
     */
    public void addCommand(Command cmd)
    {
        // Always throws, so a Spacer's command list stays empty and it adds nothing to menus.
        throw new IllegalStateException("Spacers do not support Commands");
    }

    /**
     * Spacers cannot have Commands added to them.
     *
     * @param cmd the command
     * @exception IllegalStateException always
     */
    public void setDefaultCommand(Command cmd)
    {
        // A null argument throws too, even though Item treats null as clearing the default.
        throw new IllegalStateException("Spacers do not support Commands");
    }


    /**
     * Spacers cannot have labels.
     *
     * @param label must be null
     * @exception IllegalStateException if label is not null
     */
    public void setLabel(String label)
    {
        if (label != null) {
            throw new IllegalStateException("Spacers must have null labels");
        }
    }


    /**
     * Set the minimum size of the spacer.
     *
     * @param minWidth the minimum width the application would
     * like the item to have
     * @param minHeight the minimum height the application would
     * like the item to have
     * @exception IllegalArgumentException if minWidth or minHeight is negative
     */
    public void setMinimumSize (int minWidth, int minHeight)
    {
        // Zero is a valid size; only negative values are rejected, before the lock is taken.
        if (minWidth < 0 || minHeight < 0) {
            throw new IllegalArgumentException("invalid width/height");
        }
        synchronized (getDisplayLock()) {
            // The view's size is the spacer's minimum size, because Item reads its minimum from
            // getDangerView().
            mView.setWidth (minWidth);
            mView.setHeight (minHeight);
            itemLayoutChanged();
        }
    }

    /**
     * Return the spacer's internal danger view.
     */
    View getDangerView()
    {
        return mView;
    }


    /**
     * Create the spacer's view.
     */
    private final void init() {
        mView = new View();
    }


    /**
     * Construct a new Spacer with the given minimum width and height.
     *
     * @param minWidth  minimum width of the spacer, in pixels
     * @param minHeight minimum height of the spacer, in pixels
     * @exception IllegalArgumentException if minWidth or minHeight is negative.
     */
    public Spacer(int minWidth, int minHeight)
    {
        // init must come first because setMinimumSize writes to mView.
        init();
        setMinimumSize(minWidth, minHeight);
    }
}
