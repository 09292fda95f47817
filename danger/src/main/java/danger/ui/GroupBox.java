package danger.ui;

import danger.app.Event;

/**
 * GroupBox - A box which can group together other Views for a specific purpose.
 *
 * Children have zero-based locations within the GroupBox, but are all
 * visible only within the area defined by the GroupBox.  Additionally,
 * the GroupBox can be optionally associated with a separate control
 * which allows the user to toggle its enabled state between enabled/disabled.
 * This associated control always remains at position 0 in the list of
 * this GroupBox's children.
 */
public class GroupBox extends Control {
	/** When
	 * @see #setOnOffControl
	 * this position specifies that the control that toggles the state of the
	 * GroupBox will be positioned to the upper-left.
	 */
	public static final int CONTROL_POS_TOP = 0;
	/** When
	 * @see #setOnOffControl
	 * this position specifies that the control that toggles the state of the
	 * GroupBox will be positioned vertically centered on the left.
	 */
	public static final int CONTROL_POS_LEFT = 1;
	
	static final int BOTTOM_MARGIN = 4;
	static final int ON_OFF_CONTROL_OFFSET = 6;
	/** Pixel height from bottom or top of groupbox at which to trigger
	 * auto scroll when moving focus up/down using buttons. */
	static final int SCROLL_HOT_ZONE_MARGIN = 20;

	/**
	 * When non-Null, the control which is used to toggle the state
	 * of this GroupBox.
	 */
	Control		mOnOff;
	boolean	mAutoResize;
	int mControlPos;
	boolean	mOnOffControlsEnabledState;
	
	/** Associate inControl with this GroupBox.  When the value
	 * of inControl is 0, the GroupBox is in the idle state;
	 * otherwise it is in the enabled state. inControl is always positioned
	 * at position 0 among the GroupBox's children, and will be drawn on
	 * top of the GroupBox's border at either the upper-left or vertically
	 * centered on the left, depending on inControlPosition.
	 *
	 * @param inControl An arbitrary Control whose value determines the enabled
	 *		state of this GroupBox.
	 * @param inControlPosition One of CONTROL_POS_TOP or CONTROL_POS_LEFT
	 * @see #getValue
	 * @see #setValue
	 */
	public void setOnOffControl(Control inControl, int inControlPosition) {
		setOnOffControl(inControl, inControlPosition, false);
	}
	/** Same as above. If inAddedAlready is true the control will not be added as
	 * child. */
	public void setOnOffControl(Control inControl, int inControlPosition, boolean inAddedAlready) {
		mOnOff = inControl;
		// Passing a new control resets any earlier setOnOffControlsEnabledState choice; only a
		// CheckBox (never null) makes the control decide the children's enabled state.
		setOnOffControlsEnabledState(mOnOff instanceof CheckBox);
		mControlPos = inControlPosition;
		// The control is placed before it is added, so it appears at its final spot; a null
		// control is skipped.
		layoutOnOffControl();
		if ((mOnOff != null) && !inAddedAlready) {
			super.addChild(mOnOff);
			mOnOff.show();
		}
	}
	
	/**  Determine whether the children will be disabled when the on/off control
	*   indicates the GroupBox is off.  The children are always disabled when
	*	the GroupBox is disabled.
	
	*   <p>On/off controls are assumed to be instances of CheckBox by default.
	*   see CheckBox.setValue().
	*   
	*	@param inControlsEnabledState true if the on/off control determines the
	*		enabled state of the children.
	*	@see getValue
	*	@see setValue
	*/
	public void setOnOffControlsEnabledState(boolean inControlsEnabledState) {
		mOnOffControlsEnabledState = inControlsEnabledState;
	}
	
	/** Add a new child to this GroupBox.  See View.addChild for more details
	 *
	 * @param child The new child.
	 * @see View#addChild
	 */
	public void addChild(View child, int id) {
		super.addChild(child, id);

		if (mAutoResize) {
			doAutoResize();
		}
		setEnabledState(child);
	}

	public void addChildAt(View inChild, int inIndex) {
		// Index 0 is reserved for the on/off control, so an insert there lands at 1 and the
		// control stays the first child.
		if (mOnOff != null && inIndex == 0)
			inIndex = 1;
		super.addChildAt(inChild, inIndex);

		if (mAutoResize) {
			doAutoResize();
		}
		setEnabledState(inChild);
	}
	
	/**
	 * Applied to each new child. With an on/off control, a value of 0 disables the child only
	 * while mOnOffControlsEnabledState is set; the control itself is never changed here.
	 */
	void setEnabledState(View inChild) {
		if (!isEnabled()) {
			inChild.disable();
			return;
		}
		if ((mOnOff != null) && (inChild != mOnOff)) {
			if (mOnOffControlsEnabledState && mOnOff.getValue() == 0) {
				inChild.disable();
			}
			else {
				inChild.enable();
			}
		}
	}
	
	/** Remove the specified child.  See View.removeChild for more details
	 *
	 * @param inChild The child to be removed.
	 * @see View#removeChild
	 */
	public void removeChild(View inChild) {
		super.removeChild(inChild);

		if (mAutoResize) {
			doAutoResize();
		}
	}

	public void removeAllChildren() {
		super.removeAllChildren();
		// The on/off control is added back so it survives the clear and is again the only child,
		// at position 0.
		if (mOnOff != null)
			super.addChild(mOnOff);

		if (mAutoResize) {
			doAutoResize();
		}
	}

	public void snapToChildren(int inLeft, int inTop, int inRight, int inBottom) {
		super.snapToChildren(inLeft, inTop, inRight, inBottom);
		// Snapping can change the height, so a left-positioned control must be centred again.
		layoutOnOffControl();
	}
	
	/** Change the width or height of this GroupBox.  See View.setSize for more details
	 *
	 * @param inWidth The new width for this GroupBox
	 * @param inHeight The new height for this GroupBox
	 * @see View#setSize
	 */
	public void setSize(int inWidth, int inHeight) {
		int oldHeight = getHeight();
		super.setSize(inWidth, inHeight);
		layoutOnOffControl();
		int newHeight = getHeight();
		// An old height of 0 means first sizing, so siblings are not pushed down by the whole new
		// height. Otherwise the parent shifts later siblings by the change, e.g. 40 to 60 moves
		// them by 20.
		if (getParent() != null && newHeight != oldHeight && oldHeight != 0)
			getParent().reflowChildren(this, newHeight - oldHeight);
	}
	
	protected void layoutOnOffControl() {
		if (mOnOff == null) return;
		switch (mControlPos) {
			case CONTROL_POS_LEFT:
				// Vertically centred on the left edge: height 40 with a 14-high control gives y =
				// 20 - 7 = 13.
				mOnOff.setPosition(0, getHeight() / 2 - mOnOff.getHeight() / 2);
				break;
				
			case CONTROL_POS_TOP:
				mOnOff.setPosition(ON_OFF_CONTROL_OFFSET, 0);
				break;
		}
	}
	
	public void reflowChildren(View inBaseChild, int inAmount) {
		super.reflowChildren(inBaseChild, inAmount);
		if (mAutoResize) {
			doAutoResize();
		}
	}
	
	public void enable() {
		super.enable();
		updateChildrenEnabledState();
	}
	
	/**
	 * Reapplies the on/off rule to every child except the control. Without a control the children
	 * are left as they are.
	 */
	protected void updateChildrenEnabledState() {
		if (mOnOff == null) return;
		
		boolean doEnable = true;
		if (mOnOffControlsEnabledState && mOnOff.getValue() == 0) {
			doEnable = false;
		}
		
		View v = mChild;
		// Only the head of the list is checked, which relies on the control always being kept at
		// position 0.
		if (mChild == mOnOff) {
			v = v.mNext;
		}
		
		for (; v != null; v = v.mNext) {
			if (doEnable) v.enable();
			else v.disable();
		}
	}
	
	/** Controls whether the GroupBox automatically resizes its height to
	 *	fit its children perfectly (such as when it is the only object in a
	 *	dialog).
	 */
	public final void setAutoResize(boolean inAutoResize) {
		mAutoResize = inAutoResize;
		if (mAutoResize)
			doAutoResize();
	}

	public final boolean getAutoResize() {
		return mAutoResize;
	}
	
	/** Perform auto-sizing on the GroupBox unconditionally.
	 */
	void doAutoResize() {
		// With no children the height is left unchanged.
		if (childCount() < 1)
			return;
		int oldHeight = getHeight();
		int newHeight = computeHeight();
		setHeight(newHeight);
		if (mParent != null) {
			mParent.reflowChildren(this, getHeight() - oldHeight);
		}
	}
    
    int computeHeight() {
	    // Bottom edge of the lowest child plus the margin, e.g. a child ending at 50 gives a
	    // height of 54.
	    return getBottomChild().getBottom() + BOTTOM_MARGIN;		
	}
    
    protected void drawBackground(Pen p, Rect r) {
		p.setColor(getBackgroundColor());
		p.fillRoundRect(r, 8, 8);
	}
	
    /** Paint this GroupBox and its contents.  See Control.paint for more details
	*
	* @see Control#paint
	*/
	public void paint(Pen p) {
		Rect r = getBounds();

		if (!isTransparent())
			drawBackground(p, r);
		if (mOnOff != null) {
			switch (mControlPos) {
				case CONTROL_POS_LEFT:
					// The border moves right so the control sits over its left line.
					r.left += ON_OFF_CONTROL_OFFSET;
					break;
					
				case CONTROL_POS_TOP:
					// The border starts a little above the control's bottom, so the control
					// straddles the top line: a 16-high control puts it at 12.
					r.top += mOnOff.getHeight() - BOTTOM_MARGIN;
					break;
			}
		}
		drawIdleBox(p, r, true);
		// r came from getBounds and goes back to RectCache here; it must not be used after this.
		RectCache.release(r);

		paintChildren(p);
	}
	
	/** Handle up-clicks on the mouse or equivalent input device.
	 *	For widget -2 the event is passed to the focused child, if any.
	 *
	 *	@return true if the event was handled.
	 *
	 *	@see Control#eventWidgetUp
	 */
	public final boolean eventWidgetUp(int inWhichWidget, Event event) {
		switch (inWhichWidget) {
			// Widget -2 goes to the focused child first; with no focused child the superclass
			// handles it.
			case Event.DEVICE_WHEEL_BUTTON:
				if (mFocused != null)
					return mFocused.eventWidgetUp(inWhichWidget, event);
				break;
		}
		
		return super.eventWidgetUp(inWhichWidget, event);
	}
	
	/** Handle down-clicks on the mouse or equivalent input device.
	 *
	 *	@return true if the event was handled.
	 *
	 *	@see Control#eventWidgetDown
	 */
	public final boolean eventWidgetDown(int inWhichWidget, Event event) {
		return super.eventWidgetDown(inWhichWidget, event);
	}
	
	/** Set the enabled state.  The behavior depends upon whether a
	 * control was specified at the time this GroupBox was created.
	 * <p>
	 *	If an associated control was <em>not</em> used, the value is
	 *	simply passed up to the Control superclass.
	 * <p>
	 *	If an associated control <em>was</em> used, the GroupBox is disabled
	 *	when the value is 0, otherwise it is enabled.  Also, inValue is
	 *	passed to the associated control.
	 *
	 *	@see #getValue
	 *	@see Control#setValue
	 */
	public void setValue(int inValue) {
		super.setValue(inValue);
		if (mOnOff != null) {
			// Any nonzero value is passed to the control as 1, so the control only ever sees 0 or
			// 1.
			if (inValue == 0)
				mOnOff.setValue(0);
			else
				mOnOff.setValue(1);
			updateChildrenEnabledState();
			invalidate();
		}
	}
	
	/** Determine whether this GroupBox can accept focus.
	 *
	 * @return false if the GroupBox itself cannot accept focus, or
	 *		no child can be focused.
	 *
	 * @see Window#takeFocus
	 * @see Control#isFocusable
	 */
	public boolean isFocusable() {
		if (!super.isFocusable())
			return false;
		return getFirstFocusableChild() != null;
	}
	
	void onChildValueChanged(Control control) {
		// Only the on/off control's changes matter. Its value is reduced to 0 or 1, which updates
		// the children, and then listeners are notified.
		if (control != mOnOff) return;
		
		if (mOnOff.getValue() == 0) {
			setValue(0);
			sendEvent();
		} else {
			setValue(1);
			sendEvent();
		}
	}
	
	public GroupBox() {
		setHasBorder(true);
		// The scroll margin lets focus moved by keys scroll before it reaches the edge.
		setScrollFocusMargin(SCROLL_HOT_ZONE_MARGIN);
	}

	public GroupBox(String inTitle) {
		this();
		setTitle(inTitle);
	}
	
	public GroupBox(Control inControl, int inControlPosition) {
		this();
		setOnOffControl(inControl, inControlPosition);
	}
	
	public GroupBox(Control inControl) {
		this(inControl, CONTROL_POS_TOP);
	}
}
