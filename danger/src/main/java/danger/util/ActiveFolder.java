/*
 * Adds folder events to list-change notification: a folder's open state, its title and its user
 * data. WeakDelegateList reuses the weak list's forEachAccept pass. It puts an operation code and
 * its arguments in shared fields that hold one notification at a time, then accept routes codes 6
 * to 8 to folder delegates and hands every other code to the superclass. DelegateList walks a
 * car/cdr chain in a loop, so stack depth stays constant however long the chain is. Delegates that
 * implement only ActiveList.Delegate are skipped for folder events in both classes.
 */
package danger.util;

/**
 * An ActiveFolder describes an ActiveList that is open or closed, and has a title
 * and user data.
 */
public interface ActiveFolder extends ActiveList {
    /**
     * Holds delegates in the superclass's weak list, so plain list events and folder events go out
     * through the same forEachAccept pass.
     */
    public class WeakDelegateList extends ActiveList.WeakDelegateList implements Delegate {
        public ActiveFolder getFolder() { return null; }
        public WeakDelegateList(int maxSize) { super(maxSize); }
        /**
         * The implicit super() runs the superclass's no-argument constructor, which starts the
         * list at size 4.
         */
        public WeakDelegateList() { }

        /**
         * These codes continue after the superclass's codes 0 to 5, so one mOperation field can
         * tell list events and folder events apart in accept.
         */
        protected static final int ON_SET_OPEN = 6;
        protected static final int ON_SET_TITLE = 7;
        protected static final int ON_SET_DATA = 8;

        /**
         * Carries the open flag for the current ON_SET_OPEN dispatch, because the inherited fields
         * hold only object values.
         */
        protected boolean mOpen;

        public void onSetOpen(ActiveFolder it, boolean open) {
            mOperation = ON_SET_OPEN;
            mList = it;
            mOpen = open;
            forEachAccept();
            // Cleared after dispatch so this holder keeps no reference to the folder between
            // notifications.
            mList = null;
        }

        public void onSetTitle(ActiveFolder it, String newTitle) {
            mOperation = ON_SET_TITLE;
            mList = it;
            // The title travels in the inherited mItem slot and is cast back to String in accept.
            mItem = newTitle;
            forEachAccept();
            mList = null;
            mItem = null;
        }

        public void onSetData(ActiveFolder it, Object newData) {
            mOperation = ON_SET_DATA;
            mList = it;
            mItem = newData;
            forEachAccept();
            mList = null;
            mItem = null;
        }

        /**
         * Called once per delegate by forEachAccept, and reads the fields that the onSet method
         * just filled.
         */
        protected void accept(Object obj) {
            switch (mOperation) {
            case ON_SET_TITLE:
                // Delegates registered only as plain list delegates fail this check and are
                // silently skipped.
                if (obj instanceof Delegate) ((Delegate)obj).onSetTitle((ActiveFolder)mList, (String)mItem);
                break;
            case ON_SET_OPEN:
                if (obj instanceof Delegate) ((Delegate)obj).onSetOpen((ActiveFolder)mList, mOpen);
                break;
            case ON_SET_DATA:
                if (obj instanceof Delegate) ((Delegate)obj).onSetData((ActiveFolder)mList, mItem);
                break;
            // Codes 0 to 5 are list events and keep the superclass's handling.
            default:
                super.accept(obj);
                break;
            }
        }
    }
    /**
     * A chain of delegate pairs that forwards folder events as well as the inherited list events.
     */
    public class DelegateList extends ActiveList.DelegateList implements Delegate {
        public ActiveFolder getFolder() { return null; }
        /**
         * The superclass constructor throws NullPointerException if either car or cdr is null.
         */
        public DelegateList(ActiveList.Delegate car, ActiveList.Delegate cdr) { super(car, cdr); }

        /**
         * For a chain A then (B then C), this calls A, steps into the inner link, calls B, and
         * then calls C as the final cdr before returning.
         */
        public void onSetOpen(ActiveFolder list, boolean open) {
            ActiveList.DelegateList it = this;
            do {
                doOnSetOpen(it.mCar, list, open);
                if (it.mCdr instanceof ActiveList.DelegateList) {
                    it = (ActiveList.DelegateList)it.mCdr;
                } else {
                    doOnSetOpen(it.mCdr, list, open);
                    return;
                }
            } while (true);
        }

        public void onSetTitle(ActiveFolder list, String title) {
            ActiveList.DelegateList it = this;
            do {
                doOnSetTitle(it.mCar, list, title);
                if (it.mCdr instanceof ActiveList.DelegateList) {
                    it = (ActiveList.DelegateList)it.mCdr;
                } else {
                    doOnSetTitle(it.mCdr, list, title);
                    return;
                }
            } while (true);
        }

        public void onSetData(ActiveFolder list, Object data) {
            ActiveList.DelegateList it = this;
            do {
                doOnSetData(it.mCar, list, data);
                if (it.mCdr instanceof ActiveList.DelegateList) {
                    it = (ActiveList.DelegateList)it.mCdr;
                } else {
                    doOnSetData(it.mCdr, list, data);
                    return;
                }
            } while (true);
        }

        /**
         * Passes the event on only if the delegate handles folder events.
         */
        private static final void doOnSetOpen(
                ActiveList.Delegate dg, ActiveFolder list, boolean open
        ) {
            if (dg instanceof Delegate) ((Delegate)dg).onSetOpen(list, open);
        }

        private static final void doOnSetTitle(
                ActiveList.Delegate dg, ActiveFolder list, String title
        ) {
            if (dg instanceof Delegate) ((Delegate)dg).onSetTitle(list, title);
        }

        private static final void doOnSetData(
                ActiveList.Delegate dg, ActiveFolder list, Object data
        ) {
            if (dg instanceof Delegate) ((Delegate)dg).onSetData(list, data);
        }
    }
    /**
     * Folder-level callbacks. An implementation registered on a folder also receives every list
     * callback.
     */
    public interface Delegate extends ActiveList.Delegate {
        public ActiveFolder getFolder();
        public void onSetOpen(ActiveFolder it, boolean open);
        public void onSetTitle(ActiveFolder it, String newTitle);
        public void onSetData(ActiveFolder it, Object newData);
    }
    public interface FolderForEach {
        public void receive(ActiveFolder activeFolder, Object item);
    }

    /**
     * Set the synchronization object that is used to protect the folder
     * state.
     */
    public void setSynch(Object synch);

    /**
     * Return true if the folder is currently open.
     */
    public boolean isOpen();

    /**
     * Return the folder title.
     * 
     * @return The folder's title
     */
    public String getTitle();

    /**
     * Get the folder's user data.
     * 
     * @return the folder's user data
     */
    public Object getData();

    public int tlSize();
    public Object tlGetItem(int index);
    public void tlGetItems(int start, int count, Object[] dest, int destOffset);
    public void folderForEach(FolderForEach action, boolean includeFolders);
    public int tlEqIndexOf(Object key);
}
