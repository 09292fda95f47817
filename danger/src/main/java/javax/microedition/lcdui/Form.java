package javax.microedition.lcdui;

import danger.app.Event;
import danger.app.Listener;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Rect;
import danger.ui.ScrollView;
import danger.ui.View;
import danger.util.IdentityHashtable;
import danger.util.VectorUtils;

import java.util.Enumeration;
import java.util.Vector;

public class Form extends Screen {

    Vector              mItems;
    private ScrollView  mView;
    private IdentityHashtable mViewToItem;

    ItemStateListener   mItemStateListener;
    Listener            mItemListener;

    static final int    ITEM_SEPARATOR = 3;

    public int append(Item item) {
        int retval;
        synchronized(getDisplayLock()) {
            ownItem(item);
            mItems.addElement(item);
            displayableChanged();
            retval = mItems.size() - 1;
        }
        return retval;
    }

    public int append(String str) {
        if (str == null) {
            throw new NullPointerException("null string");
        }
        return append(new StringItem(null,str));
    }

    public int append(Image img) {
        if (img == null) {
            throw new NullPointerException("null image");
        }
        return append(new ImageItem(null,img,0,null));
    }

    public void delete(int itemNum) {
        synchronized(getDisplayLock()) {
            get(itemNum).setForm(null);
            mItems.removeElementAt(itemNum);
            displayableChanged();
        }
    }

    public void deleteAll() {
        synchronized(getDisplayLock()) {
            int numItems = mItems.size();
            for (int i=0; i<numItems; i++) {
                ((Item)mItems.elementAt(i)).setForm(null);
            }
            mItems.removeAllElements();
            displayableChanged();
        }
    }

    public Item get(int itemNum) {
        synchronized(getDisplayLock()) {
            return (Item)mItems.elementAt(itemNum);
        }
    }

    public void insert(int itemNum, Item item) {
        synchronized(getDisplayLock()) {
            ownItem(item);
            mItems.insertElementAt(item,itemNum);
            displayableChanged();
        }
    }

    public void set(int itemNum, Item item) {
        synchronized(getDisplayLock()) {
            ownItem(item);
            get(itemNum).setForm(null);
            mItems.setElementAt(item,itemNum);
            displayableChanged();
        }
    }

    public void setItemStateListener(ItemStateListener iListener) {
        synchronized(getDisplayLock()) {
            mItemStateListener = iListener;
        }
    }

    public int size() {
        int retval;
        synchronized(getDisplayLock()) {
            retval = mItems.size();
        }
        return retval;
    }

    public int getWidth() {
        return mView.getContentWidth();
    }

    public Form(String title) {
        this(title,null);
    }

    public Form(String title, Item items[]) {
        initialize();
        setTitle(title);
        if (items != null) {
            for (int i=0; i<items.length; i++) {
                append(items[i]);
            }
        }
    }

    View getDangerView() {
        int width, height;
        int numChildren;

        width = super.getWidth();
        height = getHeight();

        mView.setActualSize(width,height);

        mViewToItem.clear();

        IdentityHashtable oldChildren = new IdentityHashtable();
        numChildren = mView.childCount();
        for (int i = 0; i < numChildren; i++) {
            View oldChild = mView.getChildAt(i);
            oldChildren.put(oldChild, oldChild);
        }

        // Get all the items as a new list
        numChildren = mItems.size();
        Vector allItems = new Vector(numChildren*2);
        for (int i=0; i<numChildren; i++) {
            Item item = (Item)mItems.elementAt(i);
            VectorUtils.addAll(allItems, item.getCompositeItemList());
        }

        int childIndex = 0; // index in the list of child views

        Vector currentRow = new Vector();
        Vector currentRowWidths = new Vector();
        Vector currentRowPreferredWidths = new Vector();
        Vector currentRowHeights = new Vector();
        Vector currentRowPreferredHeights = new Vector();

        // Lists of indices into currentRow, for quicker lookups of
        // items with certain layout properties.
        Vector currentRowWithShrink = new Vector();
        Vector currentRowWithExpand = new Vector();
        Vector currentRowWithVShrink = new Vector();
        Vector currentRowWithVExpand = new Vector();

        int rowLayout = 0;
        int totalRowWidth = 0;

        // This is the current yposition of the row.
        // It gets incremented with the row height each time a row is finished.
        int ypos = 0;

        numChildren = allItems.size();
        for (int i=0; i<numChildren; i++) {
            Item item = (Item)allItems.elementAt(i);
            int itemLayout = item.getLayout();
            int itemWidth =
                (itemLayout & ImageItem.LAYOUT_SHRINK) != 0 ?
                    item.getIndividualMinimumWidth() :
                    item.getIndividualPreferredWidth();
            int itemPreferredWidth = item.getIndividualPreferredWidth();

            boolean endRow = false;

            if (!currentRow.isEmpty()) {
                // currentRow is not empty, so we definitely need to check
                // if we need to end the current row.

                if ((itemLayout & ImageItem.LAYOUT_NEWLINE_BEFORE) != 0) {
                    // Current item requests newline before itself,
                    // so end current row.
                    endRow = true;
                } else if (item instanceof StringItem &&
                           ((StringItem)item).getAppearanceMode() !=
                               Item.BUTTON &&
                           ((StringItem)item).getText().startsWith("\n")) {
                    // String item starts with a newline, so end current row.
                    endRow = true;
                } else if ((itemLayout & ImageItem.LAYOUT_LEFT) != 0
                        || (itemLayout & ImageItem.LAYOUT_CENTER) != 0
                        || (itemLayout & ImageItem.LAYOUT_RIGHT) != 0) {
                    int thisRowLayout = (itemLayout
                        & (ImageItem.LAYOUT_LEFT
                        | ImageItem.LAYOUT_CENTER
                        | ImageItem.LAYOUT_RIGHT));
                    if (thisRowLayout != rowLayout) {
                        // Current item's alignment differs from the
                        // alignment of the current row, so a new row
                        // start is required
                        endRow = true;
                    }
                }
                if (!endRow
                        && (itemLayout & Item.LAYOUT_2) == 0
                        && (item instanceof ChoiceGroup
                            || item instanceof DateField
                            || item instanceof Gauge
                            || item instanceof TextField)) {
                    // Current item is an item that requires its own
                    // line (ChoiceGroup, DateField, Gauge, TextField)
                    // that does not use the LAYOUT_2 rules,
                    // so end current row.
                    endRow = true;
                }
                if (endRow) {
                    // Make sure this item becomes the first item
                    // of the next row.
                    --i;
                }
            }

            if (!endRow) {
                // Row not yet ended, so check if the current item fits or not

                if (item instanceof StringItem) {
                    // Must handle breakable stringitems by
                    // replacing it with a list of stringitems

                    StringItem strItem = (StringItem)item;
                    if (strItem.isBreakable()) {
                        // Replace it with broken items
                        int additionalWidth = getWidth();
                        int firstWidth = additionalWidth;
                        if (!currentRow.isEmpty()) {
                            firstWidth -= totalRowWidth + ITEM_SEPARATOR;
                        }
                        Vector brokenItems =
                            strItem.getBrokenStringItems(
                                firstWidth, additionalWidth);
                        allItems.removeElementAt(i);
                        VectorUtils.insertAll(allItems, brokenItems, i);
                        numChildren += brokenItems.size() - 1;
                        // Change i to make sure that we start
                        // treating the first broken item
                        // in the next iteration of the loop
                        // (which is now the (i+1):th item).
                        --i;
                        continue;
                    }
                }

                // Check if item fits current row
                boolean addToRow = false;
                if (currentRow.isEmpty()) {
                    rowLayout = itemLayout &
                        (ImageItem.LAYOUT_LEFT |
                         ImageItem.LAYOUT_CENTER |
                         ImageItem.LAYOUT_RIGHT);
                    if (rowLayout == 0) {
                        rowLayout = ImageItem.LAYOUT_LEFT;
                    }
                    addToRow = true;
                } else {
                    if (totalRowWidth + ITEM_SEPARATOR + itemWidth <= getWidth()) {
                        addToRow = true;
                    } else {
                        endRow = true;
                        // Decrement i to make sure this item becomes
                        // the first item of the next row.
                        --i;
                    }
                }
                if (addToRow) {
                    if (itemPreferredWidth > 0) {
                        currentRow.addElement(item);
                        currentRowWidths.addElement(new Integer(itemWidth));
                        currentRowPreferredWidths.addElement(new Integer(itemPreferredWidth));
                        Integer addedIndex = new Integer(currentRow.size()-1);

                        if ((itemLayout & ImageItem.LAYOUT_SHRINK) != 0) {
                            currentRowWithShrink.addElement(
                                addedIndex);
                        }
                        if ((itemLayout & ImageItem.LAYOUT_EXPAND) != 0) {
                            currentRowWithExpand.addElement(
                                addedIndex);
                        }
                        if ((itemLayout & ImageItem.LAYOUT_VSHRINK) != 0) {
                            currentRowWithVShrink.addElement(
                                addedIndex);
                        }
                        if ((itemLayout & ImageItem.LAYOUT_VEXPAND) != 0) {
                            currentRowWithVExpand.addElement(
                                addedIndex);
                        }

                        totalRowWidth += ITEM_SEPARATOR + itemWidth;

                    }
                }

                if (i == numChildren-1) {
                    // Current item is the last item, so end the row
                    endRow = true;
                } else if (totalRowWidth > getWidth()) {
                    // End current row since it is overfull
                    endRow = true;
                } else if ((itemLayout &
                            ImageItem.LAYOUT_NEWLINE_AFTER) != 0) {
                    // Current item has requested a newline after itself, so
                    // end current row.
                    endRow = true;
                } else if (item instanceof StringItem &&
                           ((StringItem)item).getAppearanceMode() !=
                               Item.BUTTON &&
                           ((StringItem)item).getText().endsWith("\n")) {
                    // String item ends in newline, so end current row
                    endRow = true;
                } else if ((itemLayout & Item.LAYOUT_2) == 0
                        && (item instanceof ChoiceGroup
                            || item instanceof DateField
                            || item instanceof Gauge
                            || item instanceof TextField)) {
                    // Current item is an item that requires its own
                    // line (ChoiceGroup, DateField, Gauge, TextField)
                    // that does not use the LAYOUT_2 rules,
                    // so end current row.
                    endRow = true;
                }
            }

            // Check if we need to handle a finished row
            int rowSize = currentRow.size();
            if (endRow && rowSize > 0) {
                // Positions of items in the current row
                // (along the x axis, i.e. from the left
                // to the right).
                int[] Xs = new int[rowSize];

                // Widths of items in the current row
                // (along the x axis).
                int[] widths = integerVectorToIntArray(
                    currentRowWidths);
                int[] preferredWidths = integerVectorToIntArray(
                    currentRowPreferredWidths);

                // Determine how much extra space we have to
                // distribute between items in the row which
                // have the appropriate shrink or expand flags.
                int toDistribute = getWidth() - totalRowWidth;
                if (toDistribute > 0 && !currentRowWithShrink.isEmpty()) {
                    // Distribute some space to the items that
                    // have requested LAYOUT_SHRINK

                    int sink = 0; // Extra space they want
                    int rowWithShrinkSize = currentRowWithShrink.size();
                    for (int j=0; j<rowWithShrinkSize; j++) {
                        int index =
                            ((Integer)currentRowWithShrink.
                             elementAt(j)).intValue();
                        sink += preferredWidths[index] -
                                widths[index];
                    }

                    // Give the items that want more space
                    // the space they requested, but if we
                    // don't have enough space for all, then
                    // distribute what we have by the
                    // proportion that they requested.
                    for (int j=0; j<rowWithShrinkSize; j++) {
                        int index =
                            ((Integer)currentRowWithShrink.
                             elementAt(j)).intValue();
                        widths[index] = toDistribute >= sink ?
                            preferredWidths[index] :
                            widths[index] + (int)(((preferredWidths[index] - widths[index])
                                   / (double)sink) * toDistribute + .5);
                    }
                    toDistribute -= sink;
                }
                if (toDistribute > 0 && !currentRowWithExpand.isEmpty()) {
                    // There is still some space left to distribute,
                    // so expand the items which have the request flag.

                    int rowWithExpandSize = currentRowWithExpand.size();
                    int dividend = toDistribute / rowWithExpandSize;
                    int remainder = toDistribute % rowWithExpandSize;
                    for (int j=0; j<rowWithExpandSize; j++) {
                        int index =
                            ((Integer)currentRowWithExpand.
                             elementAt(j)).intValue();
                        widths[index] = widths[index] +
                            (dividend + (j<remainder ? 1 : 0));
                    }
                    toDistribute = 0;
                }
                if (toDistribute < 0) {
                    toDistribute = 0;
                }

                // Determine starting x position of the row
                switch (rowLayout) {
                case ImageItem.LAYOUT_LEFT:
                    Xs[0] = 0;
                    break;
                case ImageItem.LAYOUT_CENTER:
                    Xs[0] = toDistribute / 2;
                    break;
                case ImageItem.LAYOUT_RIGHT:
                    Xs[0] = toDistribute;
                    break;
                }

                // Determine x position of all items in the row
                for (int j=1; j<rowSize; j++) {
                    Xs[j] = Xs[j-1] + ITEM_SEPARATOR + widths[j-1];
                }

                // Place each item's View horizontally and
                // collect the heights of the items.
                for (int j=0; j<rowSize; j++) {
                    Item ii = ((Item)currentRow.elementAt(j));
                    View iv = ii.getDangerView();
                    iv.setLeft(Xs[j]);
                    iv.setWidth(widths[j]);
                    int itemHeight =
                        (ii.getLayout() & Item.LAYOUT_VSHRINK) != 0 ?
                        ii.getIndividualMinimumHeight() :
                        ii.getIndividualPreferredHeight();
                    int itemPreferredHeight = ii.getIndividualPreferredHeight();
                    currentRowHeights.addElement(new Integer(itemHeight));
                    currentRowPreferredHeights.addElement(new Integer(itemPreferredHeight));
                }

                // Calculate height of current row
                int[] Ys = new int[rowSize];
                int[] heights = integerVectorToIntArray(
                    currentRowHeights);
                int[] preferredHeights = integerVectorToIntArray(
                    currentRowPreferredHeights);
                int maxHeight = 0;
                for (int j=0; j<rowSize; j++) {
                    if (heights[j] > maxHeight) {
                        maxHeight = heights[j];
                    }
                }
                int rowWithVShrinkSize = currentRowWithVShrink.size();
                for (int j=0; j<rowWithVShrinkSize; j++) {
                    int index =
                        ((Integer)currentRowWithVShrink.
                         elementAt(j)).intValue();
                    heights[index] = Math.min(maxHeight,
                        preferredHeights[index]);
                }
                int rowWithVExpandSize = currentRowWithVExpand.size();
                for (int j=0; j<rowWithVExpandSize; j++) {
                    int index =
                        ((Integer)currentRowWithVExpand.
                         elementAt(j)).intValue();
                    heights[index] = maxHeight;
                }


                // Determine y position of each item in row
                for (int j=0; j<rowSize; j++) {
                    Item ii = ((Item)currentRow.elementAt(j));
                    switch (ii.getLayout() & Item.LAYOUT_VCENTER) {
                    case Item.LAYOUT_TOP:
                        Ys[j] = ypos;
                        break;
                    case Item.LAYOUT_VCENTER:
                        Ys[j] = ypos + (maxHeight / 2) - (heights[j] / 2);
                        break;
                    default: // bottom
                        Ys[j] = ypos + maxHeight - heights[j];
                        break;
                    }
                }

                // Get the currently focused child before we start
                // changing the order of the children of mView.
                View oldFocusOwner = mView.getFocusedChild();

                // Handle current row...
                for (int j=0; j<rowSize; j++) {
                    Item ii = ((Item)currentRow.elementAt(j));
                    View iv = ii.getDangerView();
                    mViewToItem.put(iv, ii);

                    if (!ii.mCommands.isEmpty()) {
                        iv.setAcceptFocus(true);
                    }

                    iv.setTop(Ys[j]);
                    iv.setHeight(heights[j]);

                    // Check if the View for this item is already
                    // a subview of the View this screen is managing.
                    // If it is, move it to where it should be,
                    // otherwise add it in this place.
                    if (oldChildren.remove(iv) == null) {
                        boolean setFocus = false;
                        iv.setVisible(true);

                        View oldChild = mView.getChildAt(childIndex);
                        if (oldChild != null) {
                            // We need to throw an old child away.
                            // If it had the focus, the new child
                            // gets the focus after it is added.
                            setFocus = (oldChild == oldFocusOwner);

                            // No longer care about oldChild.
                            oldChildren.remove(oldChild);
                            mView.removeChild(oldChild);
                        }
                        mView.addChildAt(iv, childIndex);
                        if (setFocus) {
                            mView.setFocusedChild(iv);
                        }
                    } else {
                        mView.moveChildToIndex(iv, childIndex);
                    }
                    ++childIndex;
                }

                // Increment ypos with the height of the row
                ypos += maxHeight + ITEM_SEPARATOR;

                // Reset variables used for the next row
                currentRow.removeAllElements();
                currentRowWidths.removeAllElements();
                currentRowPreferredWidths.removeAllElements();
                currentRowHeights.removeAllElements();
                currentRowPreferredHeights.removeAllElements();
                currentRowWithShrink.removeAllElements();
                currentRowWithExpand.removeAllElements();
                currentRowWithVShrink.removeAllElements();
                currentRowWithVExpand.removeAllElements();
                totalRowWidth = 0;
            } // if endrow
        } // for each item

        // Remove the old children that are no longer used.
        Enumeration iter = oldChildren.keys();
        while (iter.hasMoreElements()) {
            mView.removeChild((View)iter.nextElement());
        }

        mView.calcBottom();

        return mView;
    }

    View getDangerViewNoRebuild() {
        return mView;
    }

    void itemLayoutChanged(Item item) {
        displayableChanged();
    }

    void focus(Item item) {
        View v = item.getDangerViewNoRebuild();
        mView.setFocusedChild(v);
        Rect r = v.getBounds();
        mView.keepRectInView(v, r);
    }

    void focusChildAfter(Item item) {
        mView.setFocusedChild(mView.getNextFocusableChild(item.getDangerView()));
    }

    void focusChildBefore(Item item) {
        mView.setFocusedChild(mView.getPrevFocusableChild(item.getDangerView()));
    }

    void addCommandsToMenu(Menu menu) {
        Vector allCommands = (Vector)mCommands.clone();
        int numItems = mItems.size();
        for (int i=0; i<numItems; i++) {
            Vector itemCommands =
                ((Item)mItems.elementAt(i)).mCommands;
            int numCommands = itemCommands.size();
            for (int j=0; j<numCommands; j++) {
                VectorUtils.insertUniqueSorted(allCommands,
                    (Command)itemCommands.elementAt(j),
                    Command.COMPARATOR);
            }
        }
        addCommandsToMenu(menu, allCommands);
    }
    
    final void adjustActionMenuState(Menu actionMenu) {
        Item focusedItem = null;
        View focusedView = mView.getFocusedChild();
        if (focusedView != null) {
            focusedItem = (Item)mViewToItem.get(focusedView);
        }
        int numCommands = actionMenu.itemCount();
        for (int i=0; i<numCommands; i++) {
            MenuItem mi = actionMenu.getItem(i);
            Command cmd = (Command)mi.getEventArg();
            if (focusedItem != null &&
                VectorUtils.eqIndexOf(focusedItem.mCommands, cmd) >= 0
            ) {
                mi.setListener(focusedItem.mListener);
                mi.enable();
            } else if (VectorUtils.eqIndexOf(mCommands, cmd) >= 0) {
                mi.setListener(mListener);
                mi.enable();
            } else {
                mi.disable();
            }
        }
    }

    private final void ownItem(Item item) {
        if (item.getForm() != null || item.getAlert() != null) {
            throw new IllegalStateException("item already owned");
        }
        item.setForm(this);
    }
    
    final boolean showItemCommandMenu(boolean springLoaded) {
        boolean retval = false;
        View focused = mView.getFocusedChild();
        if (focused != null) {
            Item item = (Item)mViewToItem.get(focused);
            if (item != null) {
                Menu itemCommandMenu =
                    new Menu("Item Actions");
                itemCommandMenu.setAcceptFocus(false);
                itemCommandMenu.setWindow(mView.getWindow());
                if (item.addCommandsToMenu(itemCommandMenu)) {
                    Rect r = focused.getInterestingRect();
                    r = focused.localToGlobal(r);
                    itemCommandMenu.setOpenWindowOffset(r.left, r.top);
                    itemCommandMenu.enterMenu(springLoaded);
                    retval = true;
                }
            }
        }
        return retval;
    }
    
    private static final int[] integerVectorToIntArray(Vector integerVector) {
        int[] retval = new int[integerVector.size()];
        for (int i=0; i<retval.length; i++) {
            retval[i] = ((Integer)integerVector.elementAt(i)).intValue();
        }
        return retval;
    }

    private final void initialize() {  
        mItems = new Vector();
        mViewToItem = new IdentityHashtable();

        mItemListener = new Listener() {
            public final boolean receiveEvent(Event e) {
                synchronized(getDisplayLock()) {
                    if (mItemStateListener != null) {
                        mItemStateListener.itemStateChanged((Item)e.argument);
                        return true;
                    }
                    return false;
                }                           
            }
        };

        mView = new ScrollView(0,0,super.getWidth(),getHeight()) {
            public final boolean eventWidgetHeld(int widget, Event event) {
                synchronized(getDisplayLock()) {
                    boolean handled = false;
                    // the wheel button is the center widget
                    if (widget == Event.DEVICE_WHEEL_BUTTON) {
                        handled = showItemCommandMenu(true);
                    }
                    if (!handled) {
                        handled = super.eventWidgetHeld(widget,event);
                    }
                    return handled;
                }
            }

            public final boolean eventShortcut(char ch, Event event) {
                synchronized(getDisplayLock()) {
                    boolean handled = false;
                    if (ch == '\u0007') {
                        handled = showItemCommandMenu(false);
                    }
                    if (!handled) {
                        handled = super.eventShortcut(ch,event);
                    }
                    return handled;
                }
            }

            public final boolean eventPeriodicPulse(int wallClock) {
                synchronized(getDisplayLock()) {
                    boolean retval = false;
                    int size = childCount();
                    View focused = getFocusedChild();

                    // Propagate eventPeriodicPulse only to the focused
                    // child and to those children that want notification.
                    for (int i=0; i<size; i++) {
                        View child = getChildAt(i);
                        if (child == focused ||
                                child instanceof PeriodicPulseListener) {
                            retval |= child.eventPeriodicPulse(wallClock);
                        }
                    }
                    return retval;
                }
            }

            public final void show() {
                boolean notify = !isVisible();
                super.show();
                if (notify) {
                    synchronized(getDisplayLock()) {
                        int size = mItems.size();
                        for (int i=0; i<size; i++) {
                            Item ii = (Item)mItems.elementAt(i);
                            if (ii instanceof CustomItem) {
                                ((CustomItem)ii).showNotify();
                            }
                        }
                    }
                }
            }

            public final void hide() {
                boolean notify = isVisible();
                super.hide();
                if (notify) {
                    synchronized(getDisplayLock()) {
                        int size = mItems.size();
                        for (int i=0; i<size; i++) {
                            Item ii = (Item)mItems.elementAt(i);
                            if (ii instanceof CustomItem) {
                                ((CustomItem)ii).hideNotify();
                            }
                        }
                    }
                }
            }
        };        
    }
}
