/*
 * Holds a titled list of arbitrary items that can be open or closed, with icons, a tooltip and an
 * optional FolderView. Each single-item add or remove runs inside synchronized(this): it calls a
 * before hook, changes the Vector, then calls an after hook with the item's index, so subclasses
 * track changes by overriding the empty protected methods. Removals that change the list ask the
 * attached view to adjust its selection before the after hook runs.
 */
package danger.util;

import danger.system.Bitmaps;
import danger.text.Collator;
import danger.ui.Bitmap;
import danger.ui.FolderView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class Folder {
		
  /**
   * Never null once constructed, since the constructor and setTitle both turn a null title into
   * the empty string, so getTitle can call toString without a check.
   */
  private                       CharSequence              mTitle;
  private                       boolean                   mOpen;
  /**
   * getItems hands out this same Vector, so changes made through it skip every hook and the view's
   * selection update.
   */
  private                       Vector                    mItems;
  private                       Bitmap                    mOpenIcon;
  private                       Bitmap                    mClosedIcon;
  private                       CharSequence              mToolTip;
  private                       FolderView                mFolderView;
  
  public final CharSequence getToolTip() { return mToolTip; }
  public final void setToolTip(CharSequence inTip) { mToolTip = StringUtils.stringOrSpannedString(inTip); }
  public final void setTitle(String title) { setTitle((CharSequence)title); }
  public final void setTitle(CharSequence title) { mTitle = (title == null) ? "" : StringUtils.stringOrSpannedString(title); }
	public final String getTitle() { return mTitle.toString(); }
  public final CharSequence getTitleSequence() { return mTitle; }
  
  /**
   * onSetOpen fires only on a real change; closing a closed folder calls nothing.
   */
  public final void setOpen(boolean open) { if (open != mOpen) { mOpen = open; onSetOpen(open); } }
  public final boolean isOpen() { return mOpen; }
  
  public final void setView(FolderView view) { mFolderView = view; }
  public final FolderView getView() { return mFolderView; }
  
  public final Object getItem(int which) { return mItems.elementAt(which); }
  public final int eqIndexOf(Object inItem) { return VectorUtils.eqIndexOf(mItems, inItem); }
  public final int size() { return mItems.size(); }
  public final Vector getItems() { return mItems; }
  /**
   * The index is read before the append, so it is the new item's position: with 3 items the hook
   * receives 3.
   */
  public final void addItem(Object item) { synchronized(this) { beforeItemAdded(item); int index = mItems.size(); mItems.addElement(item); onItemAdded(item, index); } }
  public final void insertItemAt(Object item, int index) { synchronized(this) { beforeItemAdded(item); mItems.insertElementAt(item, index); onItemAdded(item, index); } }
  public final void insertItemSorted(Comparator comparator, Object item) { synchronized(this) { beforeItemAdded(item); int index = VectorUtils.insertSorted(mItems, item, comparator); onItemAdded(item, index); } }
  
  public final void removeItem(Object item) {
    synchronized (this) {
      // This hook runs before the lookup, so it fires even when the item is not in the folder;
      // that case returns with no view update and no onItemRemoved.
      beforeItemRemoved(item);
      int index = VectorUtils.eqRemoveElement(mItems, item);
      if (index == -1) return;
      if (null != mFolderView) mFolderView.adjustSelection();
      onItemRemoved(item, index);
    }
  }
  
  public final void removeItemAt(int index) {
    synchronized (this) {
      // Fetching first gives both hooks the item itself; an out-of-range index throws here before
      // any hook runs.
      Object item = mItems.elementAt(index);
      beforeItemRemoved(item);
      mItems.removeElementAt(index);
      if (null != mFolderView) mFolderView.adjustSelection();
      onItemRemoved(item, index);
    }
  }
  
  /**
   * No per-item hooks fire; subclasses learn of the clear only through onRemoveAllItems, after the
   * view has adjusted its selection.
   */
  public final void removeAllItems() {
    mItems.removeAllElements();
    if (null != mFolderView) mFolderView.adjustSelection();
    onRemoveAllItems();
  }
  
	/**
	 * Reorders in place without calling any hook or touching the view.
	 */
	public final void sort(Comparator comparator) {  Collections.sort(mItems, comparator); }
  
  public final Bitmap getClosedIcon() { return mClosedIcon; }
  /**
   * A null bitmap restores the constructor's default icon rather than clearing it.
   */
  public final void setClosedIcon(Bitmap inBitmap) { if (inBitmap == null) mClosedIcon = Bitmaps.get(-7110); else mClosedIcon = inBitmap; }
  public final Bitmap getOpenIcon() { return mOpenIcon; }
  public final void setOpenIcon(Bitmap inBitmap) { if (inBitmap == null) mOpenIcon = Bitmaps.get(-7280); else mOpenIcon = inBitmap; }
  
  protected void onSetOpen(boolean open) { }
  protected void beforeItemAdded(Object item) { }
  protected void beforeItemRemoved(Object item) { }
  protected void onItemAdded(Object item, int index) { }
  protected void onItemRemoved(Object item, int index) { }
  protected void onRemoveAllItems() { }
  
  public Folder(String title) { this((CharSequence)title); }
  public Folder(CharSequence title) { 
    mTitle = (title == null) ? "" : StringUtils.stringOrSpannedString(title);
    mOpen = false;
    mItems = new Vector();
    mOpenIcon = Bitmaps.get(-7280);
    mClosedIcon = Bitmaps.get(-7110);
  }
  
  /**
   * A folder also equals a String matching its title ignoring case, so a title can serve as a
   * lookup key.
   */
  public boolean equals(Object other) {
    if (other instanceof Folder) return equals((Folder)other);
    if (other instanceof String) return ((String)other).equalsIgnoreCase(mTitle.toString());
    return false;
  }
  
  /**
   * Equal only when both share the very same item Vector and titles match ignoring case; equal
   * contents in separate vectors do not count.
   */
  public boolean equals(Folder other) {
    return ((other != null) && (other.mItems == mItems) && (other.mTitle.toString().equalsIgnoreCase(mTitle.toString())));
  }
  
  public static final Comparator CASE_INSENSITIVE_TITLE_COMPARATOR = new CaseInsensitiveTitleComparator();
  public static final Comparator TITLE_COMPARATOR = new TitleComparator();
  public static final Comparator LOCALE_SENSITIVE_TITLE_COMPARATOR = new LocaleSensitiveTitleComparator();
  
  /**
   * Each comparator casts both arguments to Folder, so sorting anything else throws
   * ClassCastException.
   */
  private static class CaseInsensitiveTitleComparator implements Comparator {
    public int compare(Object key1, Object key2) {
      Folder folder1 = (Folder)key1;
      Folder folder2 = (Folder)key2;
      return folder1.getTitle().compareToIgnoreCase(folder2.getTitle());
    }
  }
  private static class TitleComparator implements Comparator {
    public int compare(Object key1, Object key2) {
      Folder folder1 = (Folder)key1;
      Folder folder2 = (Folder)key2;
      return folder1.getTitle().compareTo(folder2.getTitle());
    }
  }
  private static class LocaleSensitiveTitleComparator implements Comparator {
    public int compare(Object key1, Object key2) {
      Folder folder1 = (Folder)key1;
      Folder folder2 = (Folder)key2;
      // Created on the first comparison, then shared by every later call through this comparator.
      if (sCollator == null) sCollator = Collator.getInstance();
      return sCollator.compare(folder1.getTitle(), folder2.getTitle());
    }
    private static Collator sCollator = null;
  }
}
