/*
 * Lays out child views as a vertical list inside a scroll view. Each added item takes the
 * container's width and sits mSpacing below the bottom child, and a removal shifts the later items
 * up. With auto-resize on, the height tracks the bottom of the last child and the parent is told
 * of each change. Return, newline and backspace send the select or delete event to the window for
 * the focused child, carrying its index.
 */
package danger.ui;

import danger.app.Event;
import danger.app.Listener;

public class ListContainer extends ScrollView {

	public ListContainer(int inSpacing, boolean inAutoResize)
	{
		super();

		mSpacing = inSpacing;
		mAutoResize = inAutoResize;

		setScrollFocusMargin(30);
	}

	public void addItem(View inView)
	{
		View lastView = this.getBottomChild();

		inView.setWidth(this.getWidth());
		
		if (lastView != null)
			Layout.positionBelow(inView, lastView, 0, mSpacing);
		else
			inView.setPosition(0, 0);

		this.addChild(inView);

		if (this.isFocused())
			this.setFocusedChild(inView);

		if (mAutoResize)
			autoResize();
	}

	public void removeItem(View inView)
	{
		if (inView == null)
			return;

		// Walks the sibling chain to find the item before inView. It stays null when inView is the
		// first item.
		View prevChild = mChild;
		while (prevChild != null) {
			View next = prevChild.mNext;
			if (next == inView)
				break;
			prevChild = next;
		}

		// Example: a 20-pixel item with spacing 4 moves everything after it up by 24.
		int height = inView.getHeight() + mSpacing;
		View next = inView.mNext;
		this.removeChild(inView);

		// Shift everything below the removed item up.
		this.reflowChildren(prevChild, -height);

		// Focus goes to the following item, or to the preceding one when the last item was
		// removed. While unfocused, that choice is recorded in mSaveFocus instead.
		if (this.isFocused()) {
			if (next != null)
				this.setFocusedChild(next, true);
			else
				this.setFocusedChild(prevChild, false);
		} else
			mSaveFocus = (next != null) ? next : prevChild;
	}

	public void removeItemAt (int i)
	{
		removeItem(getChildAt(i));
	}

	public void removeAllItems ()
	{
		this.removeAllChildren();

		if (mAutoResize)
			this.autoResize();
	}

	public void reflowChildren (View inBaseChild, int inAmount)
	{
		super.reflowChildren(inBaseChild, inAmount);
		if (mAutoResize)
			this.autoResize();
	}

	public void autoResize ()
	{
	
		View v = getLastChild();

		int height;

		// The height becomes the last child's bottom, or 0 with no children. Example: going from
		// 100 to a last child at top 80 with height 40 gives 120, and the parent shifts the later
		// siblings by 20. The origin reset and redraw happen on every call.
		if (v != null)
			height = v.getTop() + v.getHeight();
		else
			height = 0;

		int oldHeight = getHeight();
		if (oldHeight != height) {
			setActualSize(getWidth(), height);
			if (mParent != null)
				mParent.reflowChildren(this, height - oldHeight);
		}

	    setOrigin(0, 0);
		invalidate();
	}

	void select()
	{
		View v = getFocusedChild();
	
		if (v == null)
			return;

		// A zero type means no event is sent.
		if (mSelectEvent != 0) {
			Event e = getEvent();
			e.type = mSelectEvent;
			this.sendEventToWindow(e);
		}
	}

	void delete ()
	{
		View v = getFocusedChild();

		if (v == null)
			return;

		if (mDeleteEvent != 0) {
			Event e = getEvent();
			e.type = mDeleteEvent;
			this.sendEventToWindow(e);
		}
	}

	public void setSelectEvent (Listener inListener, int inType)
	{
		mListener = inListener;
		mSelectEvent = inType;
	}

	public void setDeleteEvent (Listener inListener, int inType)
	{
		// Both setters share mListener, so the most recent call's listener receives both events.
		mListener = inListener;
		mDeleteEvent = inType;
	}

	Event getEvent()
	{
		View v = getFocusedChild();
		int i = 0;

		if (v != null)
			i = getChildIndex(v);

	    // The index is 0 when nothing is focused. select and delete overwrite the type before
	    // sending.
	    return new Event(mListener, mSelectEvent, 0, i, v);
	}

	// overrides of default methods

	public boolean eventWidgetUp (int inWhichWidget, Event inEvent)
	{
		if (inWhichWidget == Event.DEVICE_WHEEL_BUTTON) {
			select();
			return true;
		}
		return super.eventWidgetUp(inWhichWidget, inEvent);
	}

	public boolean showContextMenu(int enterMenuFlags) {
		Event e = this.getEvent();
		if (e != null) {
			// getEvent never returns null, so this always sends the event, with what set to -9 and
			// the menu flags as its argument, and returns true.
			e.what = -9;
			e.argument = new Integer(enterMenuFlags);
			this.sendEventToWindow(e);
			return true;
		}
		return false;
	}

	public boolean eventKeyUp (char inChar, Event inEvent)
	{
		if (inChar == '\r' || inChar == '\n') {
			select();
			return true;
		} else if (inChar == '\b') {
			delete();
			return true;
		}
		// Other keys return false without reaching the superclass.
		return false;
	}

	// private variables

	int mSpacing;
	boolean mAutoResize;
	Listener mListener;
	int mSelectEvent;
	int mDeleteEvent;
}
