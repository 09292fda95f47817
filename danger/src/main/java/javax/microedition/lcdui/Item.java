package javax.microedition.lcdui;

import danger.app.Application;
import danger.app.Event;
import danger.app.Listener;
import danger.ui.Menu;
import danger.ui.View;
import danger.util.VectorUtils;

import java.util.Vector;

/**
 * The Item class is a superclass for components that can be added to a Form
 * or an Alert.
 * An Item occupies a rectangular area when laid out within its container.
 * The width and height of this rectangular area are greater than or equal
 * to the minimum width and height of the Item. When placed within a given
 * container, the actual layout width and height may depend upon
 * characteristics of the container as well as the preferred size of the Item.
 */


public abstract class Item {

    /**
     * Layout directive that indicates that default alignment should be used.
     */
    public static final int LAYOUT_DEFAULT = 0;

    /**
     * Layout directive that indicates the item should be locally left-aligned.
     */
    public static final int LAYOUT_LEFT = 1;

    /**
     * Layout directive that indicates the item should be locally 
     * right-aligned.
     */
    public static final int LAYOUT_RIGHT = 2;

    /**
     * Layout directive that indicates the item should be locally centered 
     * horizontally.
     */
    public static final int LAYOUT_CENTER = 3;

    /**
     * Layout directive that indicates the item should be vertically aligned so
     * that its top edge touches the top edge of the container.
     */
    public static final int LAYOUT_TOP = 0x10;

    /**
     * Layout directive that indicates the item should be locally vertically 
     * aligned so that its bottom edge touches the bottom edge of the 
     * container.
     */
    public static final int LAYOUT_BOTTOM = 0x20;

    /**
     * Layout directive that indicates the item should be vertically centered
     */
    public static final int LAYOUT_VCENTER = 0x30;

    /**
     * Layout directive that indicates this Item should
     * appear at the beginning of a new line.
     */
    public static final int LAYOUT_NEWLINE_BEFORE = 0x100;

    /**
     * Layout directive that indicates the item following this Item should
     * appear at the beginning of a new line.
     */
    public static final int LAYOUT_NEWLINE_AFTER = 0x200;

    /**
     * A layout directive; if an item is too large to fit in the 
     * remaining space horizontally, the layout algorithm may
     * consider shrinking the item to make it fit.
     */
    public static final int LAYOUT_SHRINK = 0x400;

    /**
     * The layout algorithm will consider expanding item horizontally
     * to fill available space.
     */
    public static final int LAYOUT_EXPAND = 0x800;

    /**
     * A layout directive; if an item is too large to fit in the 
     * remaining space vertically, the layout algorithm may
     * consider shrinking the item to make it fit.
     */
    public static final int LAYOUT_VSHRINK = 0x1000;

    /**
     * The layout algorithm will consider expanding item vertically
     * to fill available space.
     */
    public static final int LAYOUT_VEXPAND = 0x2000;

    /**
     * Layout directive indicating that the MIDP 2 layout rules apply
     * to this item.
     */
    public static final int LAYOUT_2 = 0x4000;

    /**
     * The bitmask which defines all currently defined layout bits.  This is
     * used by setLayout() to reality-check which bits should be set.
     */
    private static final int LAYOUT_ALL =
        LAYOUT_DEFAULT | LAYOUT_LEFT | LAYOUT_RIGHT | LAYOUT_CENTER |
        LAYOUT_TOP | LAYOUT_BOTTOM | LAYOUT_VCENTER |
        LAYOUT_NEWLINE_BEFORE | LAYOUT_NEWLINE_AFTER |
        LAYOUT_SHRINK | LAYOUT_EXPAND | LAYOUT_VSHRINK | LAYOUT_VEXPAND |
        LAYOUT_2;

    /**
     * Label appearance mode: Label is plain text
     */
    public static final int PLAIN = 0;

    /**
     * Label appearance mode: Label is a hyperlink
     */
    public static final int HYPERLINK = 1;

    /**
     * Label appearance mode: Label is a button
     */
    public static final int BUTTON = 2;

    /**
     * The label of the object
     */
    private String mLabel;

    /**
     * The layout mode bit mask for this item.
     */
    private int mLayout;

    /**
     * The preferred width of the item.  Note that -1 is interpreted to mean
     * "the platform should calculate the preferred width for this item".
     */
    int mPreferredWidth;

    /**
     * The preferred height of the item.  Note that -1 is interpreted to mean
     * "the platform should calculate the preferred height for this item".
     */
     int mPreferredHeight;

    /**
     * A reference to an ItemCommandListener object, if one has been registered.
     */
    ItemCommandListener mItemCommandListener;

    /**
     * The Vector containing all the Commands this Item is
     * linked to
     */
    Vector mCommands;
	    
    /**
     * The default Command for this Item
     */
    Command mDefaultCommand;

    /**
     * The event listener for this item's menu commands; it forwards them
     * to the ItemCommandListener.
     */
    Listener mListener;

    /**
     * If this item is contained by a form, this points to the form.
     * (If an item is not contained by a form, this is null.)
     */
    private Form mForm;

    /**
     * If this item is contained by an alert, this points to the alert.
     * (If an item is not contained by an alert, this is null.)
     */
    private Alert mAlert;

    /**
     * A vector containing only this item.  It is the default composite
     * item list, so that composite items and simple items can handle
     * operations such as getPreferredWidth() in a uniform manner.
     */
    private Vector mSingleton;

    /**
     * Return the display lock object, for doing display lock synchronization.
     * If this item is contained in a Form or an Alert, return that
     * container's display lock object; otherwise, return the current
     * Application.
     */
    final Object getDisplayLock()
    {
        // The lock depends on current ownership: a Form wins over an Alert, and an unowned item
        // uses the application object. Adding an item to a container or removing it therefore
        // changes which monitor later calls synchronize on.
        return (mForm != null ? mForm.getDisplayLock() : 
                (mAlert != null ? mAlert.getDisplayLock() :
                 Application.getCurrentApp()));
    }

    /**
     * Set the Item's label, which is a string that will be attached
     * to its visual representation. If the label is null, then 
     * the Item has no label.
     *
     * @param label The label string
     * @exception IllegalStateException if the Item is part of an Alert
     */
    public void setLabel(String label)
    {
        synchronized (getDisplayLock()) {
            // The Alert check comes before the assignment, so an Alert-owned item keeps its old
            // label when the exception is thrown.
            testInsideAlert();
            mLabel = label;
        }
    }


    /**
     * Get the item's label
     *
     * @return The item's label.  If the item has no label,
     * getLabel returns null.
     */
    public String getLabel()
    {
        synchronized (getDisplayLock()) {
            return mLabel;
        }
    }
    
    /** 
     * The current layout directive for this item.
     * @return The current layout directive bit mask for this item
     */
    public int getLayout() {    	
        synchronized (getDisplayLock()) {
            return mLayout;
        }
    }

    /**
     * Set the layout directive for this item.
     * Illegal bits will cause an Exception to be thrown.
     *
     * @param layout The layout directive bit mask for this item
     * @exception IllegalArgumentException if the layout value is invalid
     * @exception IllegalStateException if the Item is part of an Alert
     */
    public void setLayout(int layout) {    	
        // Any bit outside LAYOUT_ALL is rejected before the lock is taken. For example,
        // LAYOUT_CENTER | LAYOUT_NEWLINE_AFTER (0x203) is accepted, but 0x8000 throws.
        // LAYOUT_DEFAULT is zero, so it adds nothing to the mask.
        if ((layout & ~LAYOUT_ALL) != 0) {
            throw new IllegalArgumentException("invalid layout");
        }
        synchronized (getDisplayLock()) {
            testInsideAlert();
            mLayout = layout;
            // The container relays out only if there is one; an unowned item just stores the new
            // mask.
            itemLayoutChanged();
        }
    }

    /**
     * Add a command to the Item.  If the Command is already present, this
     * method does nothing.
     * All Commands added to the Item with
     * this method are delivered to the 
     * ItemCommandListener that has been set for this Item
     *
     * @param cmd The command to be added
     * @exception NullPointerException if cmd is null
     * @exception IllegalStateException if the Item is part of an Alert
     */
    public void addCommand(Command cmd) {

        // The null check happens before the lock and the Alert check, so a null command always
        // gets NullPointerException, even on an Alert-owned item.
        if (cmd == null) {
            throw new NullPointerException();
        }
        synchronized (getDisplayLock()) {
            testInsideAlert();
            // mCommands is kept ordered by Command.COMPARATOR. Only a non-negative result from the
            // insert triggers a relayout, so adding a command that is already present changes
            // nothing.
            if (VectorUtils.insertUniqueSorted(mCommands,
                                          cmd,
                                          Command.COMPARATOR) >= 0)
            {
                itemLayoutChanged();
            }
        }
    }

    /**
     * Remove a command from the Item.
     * If the Command is not in
     * this Item, this method does nothing.
     *
     * @param cmd The command to be removed
     */
    public void removeCommand(Command cmd) {

        // Unlike addCommand, removal does not check for an owning Alert. A null command is
        // silently ignored.
        synchronized (getDisplayLock()) {
            if (cmd != null) {
                // The default is cleared before removal, so a command that has been removed is
                // never left as the default.
                if (mDefaultCommand == cmd) {
                    mDefaultCommand = null;
                }
                if (VectorUtils.eqRemoveElement(mCommands, cmd) >= 0) {
                    itemLayoutChanged();
                }
            }
        }
    }

    /**
     * Set this item's default {@link Command}. Calling this with a null 
     * command clears any previous default command.
     *
     * @param cmd The command which is to be the default command
     * @exception IllegalStateException if the Item is part of an Alert
     */
    public void setDefaultCommand(Command cmd) {
        synchronized (getDisplayLock()) {
            testInsideAlert();
            // A non-null default is first added through addCommand, so the default is always also
            // in mCommands. The monitor is re-entrant, so the nested lock is harmless. A null
            // argument only clears the default and leaves the command list as it is.
            if (cmd != null) {
                addCommand(cmd);
            }
            mDefaultCommand = cmd;
        }
    }

    /**
     * Set an ItemCommandListener for this item.
     *
     * @param l The new ItemCommandListener for this item
     * @exception IllegalStateException if the Item is part of an Alert
     */
    public void setItemCommandListener(ItemCommandListener l) {
        synchronized (getDisplayLock()) {
            testInsideAlert();
            mItemCommandListener = l;
        }
    }

    /**
     * Get the current preferred width for this item.
     * If an Item has a preferred width specified by the setPreferredSize 
     * method, the preferred width returned will be that specified by the
     * application.
     *
     * @return The preferred width of the item
     */
    public int getPreferredWidth() {
    	
        synchronized (getDisplayLock()) {

            // Return the preferred width, if an overridden value has
            // been set via setPreferredSize().

            if (mPreferredWidth != -1) {
                return mPreferredWidth;
            }
            
            Vector v = getCompositeItemList();
            int retval = 0;

            // The parts are laid side by side with a 3 pixel gap between them. For example, parts
            // 40 and 60 wide give 40 + 3 + 60 = 103. A simple item has one part and no gap.
            for (int i = 0, size = v.size(); i < size; i++) {
                if (i > 0) {
                    // gap between the parts of a composite item
                    retval += 3;
                }
                retval += ((Item)v.elementAt(i)).getIndividualPreferredWidth();
            }
            return retval;
        }
    }
    
    /**
     * Get the current preferred height for this item.
     * If an Item has a preferred height specified by the setPreferredSize 
     * method, the preferred height returned will be that specified by the
     * application.
     *
     * @return The preferred height of the item
     */
    public int getPreferredHeight() {

        synchronized (getDisplayLock()) {

            // Return the preferred height, if an overridden value has
            // been set via setPreferredSize().

            if (mPreferredHeight != -1) {
                return mPreferredHeight;
            }
                       
            Vector v = getCompositeItemList();
            int max = 0;
            
            // The parts share one row, so the height is the tallest part, not a sum. An empty list
            // gives 0.
            for (int i = 0, size = v.size(); i < size; i++) {
                int height = ((Item)v.elementAt(i)).getIndividualPreferredHeight();
                if (height > max) {
                    max = height;
                }
            }
            return max;
        }
    }

    /**
     * Get the preferred width of this "individual item" alone, not
     * including the other parts of a composite item.
     * @return The actual preferred width.
     */
    int getIndividualPreferredWidth() {

        // The default is clamped into [minimum, maximum]. The maximum is applied last, so it wins
        // when the minimum exceeds it: a minimum of 250 against a maximum of 240 gives 240.
        int minWidth = getIndividualMinimumWidth();
        int defPrefWidth = getIndividualDefaultPreferredWidth();
        int maxWidth = getMaxWidth();

        if (defPrefWidth < minWidth) {
            defPrefWidth = minWidth;
        }
        if (defPrefWidth > maxWidth) {
            defPrefWidth = maxWidth;
        }
        
        if (mPreferredWidth == -1) {
            return defPrefWidth;
        }

        // An overridden width has been set.  This gets subtracted by any
        // composite items that have their own widths.

        int individualPreferredWidth = mPreferredWidth;
        // An override covers the whole composite, so the widths of the other parts are taken off.
        // For example, an override of 200 with a 60 pixel sibling leaves 140 for this part. The
        // result is floored at the minimum but not capped by getMaxWidth.
        Vector v = getCompositeItemList();
        final int size = v.size();
        
        for (int i = 0; i < size; i++) {
            Item ii = (Item)v.elementAt(i);
            if (ii != this) {
                individualPreferredWidth -= ii.getIndividualPreferredWidth();
            }
        }
        return (individualPreferredWidth < minWidth ? minWidth :
                individualPreferredWidth);
    }


    /**
     * Get the preferred height of this "individual item" alone, not
     * including the other parts of a composite item.
     * @return The actual preferred height.
     */
    int getIndividualPreferredHeight() {

        int minHeight = getIndividualMinimumHeight();
        int defPrefHeight = getIndividualDefaultPreferredHeight();

        if (defPrefHeight < minHeight) {
            defPrefHeight = minHeight;
        }
        // Parts share a row, so the height override applies to each part directly, with no
        // subtraction. It is floored at the minimum and is not capped.
        if (mPreferredHeight == -1) {
            return defPrefHeight;
        }

        return
            mPreferredHeight < minHeight ? minHeight : mPreferredHeight;
    }
            

    /**
     * Set the preferred size of an Item. A value of -1 for width or height 
     * indicates that the Item should take on its desired preferred 
     * size for this particular dimension. 
     * Non-negative values less than the minimum are silently adjusted upward.
     * <P>
     * Illegal negative values cause an exception to be thrown.
     *
     * @param width The width that the application would like the item to have
     *              (or -1 for platform to take on preferred value)
     * @param height The height that the application would like the item to 
     *               have  (or -1 for platform to take on preferred value)
     *
     * @exception IllegalStateException if the Item is part of an Alert
     * @exception IllegalArgumentException if width or height is less than -1
     */
    public void setPreferredSize(int width, int height) {

        // -1 is the only negative value allowed, and it restores the computed size for that
        // dimension. Other values are raised to the composite minimum as it is at call time. For
        // example, with a minimum width of 30, setPreferredSize(10, -1) stores width 30 and leaves
        // the height computed.
        if (width < -1 || height < -1) {
            throw new IllegalArgumentException("illegal width or height");
        }
        synchronized (getDisplayLock()) {
            testInsideAlert();
            mPreferredWidth =
                width == -1 ? -1 : Math.max(width, getMinimumWidth());
            mPreferredHeight =
                height == -1 ? -1 : Math.max(height, getMinimumHeight());
            itemLayoutChanged();
        }
    }

    /**
     * Get the minimum width for this item.  
     *
     * @return The minimum width of the item
     */
    public int getMinimumWidth() {

        synchronized (getDisplayLock()) {
            Vector v = getCompositeItemList();
            int retval = 0;

            // This uses the same summing and 3 pixel gaps as getPreferredWidth, so the preferred
            // width of a multi-part item is never below this when all parts use their defaults.
            for (int i = 0, size = v.size(); i < size; i++) {
                if (i > 0) {
                    // gap between the parts of a composite item
                    retval += 3;
                }
                retval += ((Item)v.elementAt(i)).getIndividualMinimumWidth();
            }
            return retval;
        }
    }


    /**
     * Get the minimum height for this item.
     *
     * @return The minimum  height of the item
     */
    public int getMinimumHeight() {

        synchronized (getDisplayLock()) {
            Vector v = getCompositeItemList();
            int max = 0;

            for (int i = 0, size = v.size(); i < size; i++) {
                int height = ((Item)v.elementAt(i)).getIndividualMinimumHeight();
                if (height > max) {
                    max = height;
                }
            }
            return max;
        }
    }

    /**
     * Get the "individual" minimum width for this item, not including any
     * subordinate elements.
     * @return The minimum width
     */
    int getIndividualMinimumWidth() {
        // The minimum is the view's current size, so it follows whatever size the subclass last
        // gave its view (Spacer sets it in setMinimumSize).
        return getDangerView().getWidth();
    }

    /**
     * Get the "individual" minimum height for this item, not including any
     * subordinate elements.
     * @return The minimum height
     */
    int getIndividualMinimumHeight() {
        return getDangerView().getHeight();
    }

    /**
     * Get the default preferred width of this "individual item".
     * @return The default preferred width.
     */
    int getIndividualDefaultPreferredWidth() {
        // By default the preferred size equals the minimum. Subclasses such as TextField override
        // the preferred width.
        return getIndividualMinimumWidth();
    }

    /**
     * Get the default preferred height of this "individual item".
     * @return The default preferred height.
     */
    int getIndividualDefaultPreferredHeight() {
        return getIndividualMinimumHeight();
    }


    /**
     * Get the maximum width for this item.
     */
    private final int getMaxWidth() {
        // Ownership decides the cap: the Form's width, then the Alert's width, then the display
        // width when the item is unowned.
        return (mForm != null ? mForm.getWidth() :
                mAlert != null ? mAlert.getWidth() :
                Display.getWidth(null));
    }
    
    /**
     * Notify the owning Form's item listener that the state of this
     * Item has changed.
     *
     * @exception IllegalStateException if the Item is not owned by a Form
     */
    public void notifyStateChanged() {
        synchronized (getDisplayLock()) {
            // Only a Form has an item listener to notify. Alert-owned and unowned items throw
            // here.
            if (mForm == null) {
                throw new IllegalStateException("this Item is unowned");
            }
            //
            // Synthesize an ItemListener overall event.
            //
            mForm.mItemListener.receiveEvent(
                new Event(1, 0, 0, this));
        }
    }

    /**
     * Throws IllegalStateException if this item is directly contained by
     * an Alert.  (Error checking shared by several methods above.)
     */
    private final void testInsideAlert() {
        if (mAlert != null) {
            throw new IllegalStateException(
                        "this Item is contained within an Alert");
        }
    }

    /**
     * Get the vector containing all the Items required to render 
     * this Item. An Item's preferred and minimum sizes are computed
     * from the sizes of each of the items in this list.  For "simple"
     * Items, this is the singleton.
     *
     * @return A Vector with the items that make up this Item.
     */
    Vector getCompositeItemList() {
        // Subclasses built from several parts override this. The default list holds only this
        // item.
        return mSingleton;
    }


    /**
     * Return the item's singleton vector, for use by other classes.
     */
    final Vector singleton() {
        return mSingleton;
    }


    /**
     * Set the form this item, if any, is contained within.  Should be null if
     * the item is not currently contained within a form.
     */
    void setForm(Form form) {
        mForm = form;
    }


    /**
     * Get the form that this item, if any, is contained within.  Returns null
     * if the item is not currently contained within a form.
     */
    Form getForm() {
        return mForm;
    }


    /**
     * Set the alert that this item, if any, is contained within.  Should be
     * null if the item is not currently contained within an Alert.
     */
    void setAlert(Alert alert) {
        mAlert = alert;
    }
    
    /**
     * Returns the alert that this item, if any, is contained within.
     * Returns null if the item is not currently contained within an Alert.
     */
    Alert getAlert() {
        return mAlert;
    }


    /**
     * Inform the item's container that its item's layout has changed as
     * a result of a high-level parameter change, and that it should
     * recalculate its geometry at the next possible occasion.
     */
    void itemLayoutChanged() {
        // A Form takes precedence over an Alert. With neither, the change is not reported
        // anywhere.
        Form form = getForm();
        if (form != null) {
            form.itemLayoutChanged(this);
        }
        else {
            Alert alert = getAlert();
            if (alert != null) {
                alert.itemLayoutChanged(this);
            }
        }
    }


    /**
     * Add all of the commands associated with this item to the specified
     * menu.  Return true if any commands were added, false
     * otherwise.
     */
    final boolean addCommandsToMenu(Menu menu) {
        int size = mCommands.size();
        // Returning false lets the caller know that nothing was added to the menu.
        if (size == 0) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Each menu item delivers its event to this item's listener.
            Command cmd = (Command)mCommands.elementAt(i);
            // The Command is stored as the menu item's argument and mListener as its target.
            // receiveEvent relies on this when it casts e.argument back to Command.
            menu.addItem(cmd.getBestLabel(),
                         cmd.getCommandType(),
                         0,
                         cmd,
                         mListener);
        }
        return true;
    }
    

    /**
     * Return the item's "danger view", to be added as a child view to the
     * container's view.
     */
    abstract View getDangerView();
    

    /**
     * Return the item's "danger view", but only if a rebuild is unnecessary.
     * This is used by composite Items to retrieve any subordinate Item
     * Views that don't need rebuilding.
     */
    View getDangerViewNoRebuild() {
        return getDangerView();
    }

    /**
     * Initialize item fields.
     */
    private final void init() {
        // The -1 sentinels make both sizes computed until setPreferredSize stores an override.
        mPreferredWidth = -1;
        mPreferredHeight = -1;
        mCommands = new Vector();
        mListener = new Listener() {
                public final boolean receiveEvent(Event e) {
                    synchronized (getDisplayLock()) {
                        // The listener is read when the event arrives, so a later
                        // setItemCommandListener takes effect without rebuilding menus. With no
                        // listener set, the event is reported as unhandled.
                        if (mItemCommandListener != null) {
                            mItemCommandListener.commandAction (
                                (Command)e.argument, Item.this);
                            return true;
                        }
                        else
                            return false;
                    }
                }
            };
        mSingleton = new Vector(1);
    }

    /**
     * Minimal Item constructor; can only be called by subclasses.
     */
    Item() {
        // init must run first because it creates mSingleton. Both run before any subclass
        // constructor body, so subclass fields are still unset at this point.
        init();
        mSingleton.addElement(this);
    }
}
