/*
 * A folder node in a tree of lists. It holds a title, data and an open flag, and reports each
 * change to its delegate when that delegate also handles folder events. The tl methods flatten the
 * tree by walking items in order and descending only into open subfolders, so tlSize and tlGetItem
 * must keep the same rule. Reads and writes of its own state lock mSynch, which setSynch can point
 * at a shared object.
 */
package danger.util;

/**
 * A StdActiveList that is a folder: it has a title, data and an open state, and its items may
 * be folders themselves. The "tl" methods see the folder as the flat list a tree view shows:
 * each item, followed by the items of the open folders among them.
 */
public class StdActiveFolder extends StdActiveList implements ActiveFolder {
    /**
     * The lock for this folder's state; it starts as the folder itself.
     */
    private Object mSynch = this;
    private boolean mOpen;
    private String mTitle;
    private Object mData;

    public StdActiveFolder(String title, Object data) {
        mTitle = title;
        mData = data;
    }

    public void setSynch(Object synch) {
        // Null brings back the folder's own lock instead of leaving the folder without one.
        mSynch = synch != null ? synch : this;
    }

    public boolean isOpen() { return mOpen; }
    public String getTitle() { return mTitle; }
    public Object getData() { return mData; }

    public void setOpen(boolean open) {
        synchronized (mSynch) { mOpen = open; }
        // The delegate is looked up and called after the lock is released, and only when it
        // implements the folder delegate interface.
        ActiveList.Delegate d = getDelegate();
        if (d instanceof ActiveFolder.Delegate)
            ((ActiveFolder.Delegate) d).onSetOpen(this, open);
    }

    public void setTitle(String title) {
        synchronized (mSynch) { mTitle = title; }
        ActiveList.Delegate d = getDelegate();
        if (d instanceof ActiveFolder.Delegate)
            ((ActiveFolder.Delegate) d).onSetTitle(this, title);
    }

    public void setData(Object data) {
        synchronized (mSynch) { mData = data; }
        ActiveList.Delegate d = getDelegate();
        if (d instanceof ActiveFolder.Delegate)
            ((ActiveFolder.Delegate) d).onSetData(this, data);
    }

    public int tlSize() {
        synchronized (mSynch) {
            int n = 0;
            for (int i = 0; i < size(); i++) {
                Object o = getItem(i);
                n++;
                // An open subfolder adds its own flattened count; a closed folder counts only as
                // itself.
                if (o instanceof ActiveFolder && ((ActiveFolder) o).isOpen())
                    n += ((ActiveFolder) o).tlSize();
            }
            return n;
        }
    }

    /**
     * Example: with items A, then open folder F holding X and Y, then B, index 0 is A, 1 is F, 2
     * is X and 3 is Y. Index 4 skips F's two entries and lands on B.
     */
    public Object tlGetItem(int index) {
        synchronized (mSynch) {
            for (int i = 0; i < size(); i++) {
                Object o = getItem(i);
                if (index == 0)
                    return o;
                index--;
                if (o instanceof ActiveFolder && ((ActiveFolder) o).isOpen()) {
                    ActiveFolder f = (ActiveFolder) o;
                    int n = f.tlSize();
                    if (index < n)
                        return f.tlGetItem(index);
                    index -= n;
                }
            }
            // Reached when the index is past the flattened end. The exception carries the leftover
            // index, not the one asked for.
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    public void tlGetItems(int start, int count, Object[] dest, int destOffset) {
        // Each item is found by its own full tlGetItem walk; dest must have room for count entries
        // from destOffset.
        for (int i = 0; i < count; i++)
            dest[destOffset + i] = tlGetItem(start + i);
    }

    public int tlEqIndexOf(Object key) {
        int n = tlSize();
        // Compares by identity, not equals, and returns -1 when the key is not in the flattened
        // view.
        for (int i = 0; i < n; i++)
            if (tlGetItem(i) == key)
                return i;
        return -1;
    }

    /** Calls action for each item (and, with includeFolders, each folder), into every subfolder. */
    public void folderForEach(FolderForEach action, boolean includeFolders) {
        // Unlike the tl methods, this walk also enters closed folders. Each call passes the folder
        // that directly holds the item.
        for (int i = 0; i < size(); i++) {
            Object o = getItem(i);
            if (o instanceof ActiveFolder) {
                if (includeFolders)
                    action.receive(this, o);
                ((ActiveFolder) o).folderForEach(action, includeFolders);
            } else {
                action.receive(this, o);
            }
        }
    }
}
