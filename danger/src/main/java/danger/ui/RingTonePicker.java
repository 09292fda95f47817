package danger.ui;

import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.app.SystemEventIds;
import danger.app.Timer;
import danger.audio.AudioManager;
import danger.audio.Meta;
import danger.audio.PreviewTone;
import danger.audio.RingToneObject;
import danger.audio.ToneGallery;
import danger.system.Strings;
import danger.util.StringUtils;

import java.util.Vector;

/**
 * This widget presents the user with the choice of a ringtone. The ringtone
 * can be anything allowed according to the group filter set.
 *
 * Clicking on the popup displays a submenu for each group; pausing on a
 * tone previews it.
 */
public class RingTonePicker extends Control 
{
	int mGroupFilter;
	int mRights;
	private int mGroupIdx;
	private int mItemIdx;
	Timer mPreviewTimer;
	RingToneObject mRingToneObject;
	RingToneObject mPreviewRingToneObject;
	private String mNoneString;
	private String mRecordString;
	private boolean mCanRecord;
	RingTonePopupMenu mPopupMenu;
	static final int TIME_BEFORE_PLAYBACK = 700;
	static final int MIN_PICKER_WIDTH = 70;
	static final int DEFAULT_PICKER_WIDTH = 200;

	/**
	 * Specify the String that indicates "None".
	 */
	public void setNoneString(String noneString)
	{
		mNoneString = noneString;
	}

	void initialize()
	{
		mGroupFilter = 138;
		mRights = 0x0;
		mPopupMenu = new RingTonePopupMenu(this, this);
		mPopupMenu.setAutoHideIfIdle(false);
		addChild(mPopupMenu);
		mPopupMenu.show();
		layout();

        if (mCanRecord) {
			MenuItem mi = mPopupMenu.addItem(mRecordString, RECORD_RING_TONE, SELECT_RECORD, null, this);
			mi.setIcon(ResourceDatabase.getSysBitmap(-7608));
			mi.setShortcut('\u0011');
        }
		mPopupMenu.addItem(mNoneString, SystemEventIds.RING_TONE_PICKER_SELECT_RING_TONE, SELECT_NONE, newNoneRingTone(), this);

	}

	public void initFromResource()
	{
		// called by the resource toolkit; rebuild the child popup
		removeAllChildren();
		initialize();
	}

	/**
	 * Create a submenu "Ringtones", "Silences", etc. from specified group
	 * name. Returns null if group is empty.
	 */
	Menu createSubmenuForGroup(String groupName)
	{
		Menu submenu = null;

		/*
		 * track the number of items in the group. If zero returns null.
		 */
		Vector tonenames
				= ToneGallery.getNamesFromGroup(groupName, mGroupFilter, mRights);
		int subCount = tonenames.size();
		if (subCount > 0)
		{
			submenu = new RingTonePickerSubMenu(this, this);
			submenu.setAutoHideIfIdle(false);
			for (int i = 0; i < subCount; i++)
			{
				String tonename = (String) tonenames.elementAt(i);
				int id = ToneGallery.getIDFromNameAndGroup(tonename, groupName);
				RingToneObject rto = new RingToneObject(id);
				MenuItem ringToneItem = submenu.addItem(tonename, SystemEventIds.RING_TONE_PICKER_SELECT_RING_TONE, 0, rto, this);
				ringToneItem.setUserData(rto);
				submenu.setSelectionChangedListener(this, SELECTION_CHANGE);
			}
		}

		return submenu;
	}

	void initializePopupMenu()
	{
		Vector groupnames = ToneGallery.getGroupNames(mGroupFilter, mRights);
		int n = groupnames.size();

		// The items are rebuilt each time the popup is entered. Changes to filter, rights, none
		// string or record option show on the next opening.
		mPopupMenu.removeAllItems();

        if (mCanRecord) {
			MenuItem mi = mPopupMenu.addItem(mRecordString, RECORD_RING_TONE, SELECT_RECORD, null, this);
			mi.setIcon(ResourceDatabase.getSysBitmap(-7608));
			mi.setShortcut('\u0011');
        }
		mPopupMenu.addItem(mNoneString, SystemEventIds.RING_TONE_PICKER_SELECT_RING_TONE, SELECT_NONE, newNoneRingTone(), this);
		mPopupMenu.addDivider();

		boolean imports = false;
		String importgroupname = Strings.get(-9096);
		for (int i = 0; i < n; i++)
		{
			String groupname = (String) groupnames.elementAt(i);
			// The import group is held back so it always comes last, after its own divider.
			if (groupname.equals(importgroupname))
			{
				// put any imported ringtones at the end
				// of group list in an "imported" group
				imports = true;
			} else
			{
				// make the submenu for this group, then
				// add a normal item, then add the submenu
				// to the item.
				Menu submenu = createSubmenuForGroup(groupname);
				// Empty groups get no top-level item.
				if (submenu != null)
				{
					MenuItem it = mPopupMenu.addItem(groupname);
					it.addSubMenu(submenu);
				}
			}
		}

		if (imports)
		{
			// make the "imported gallery"
			Menu submenu = createSubmenuForGroup(importgroupname);
			if (submenu != null)
			{
				mPopupMenu.addDivider();
				MenuItem it = mPopupMenu.addItem(importgroupname);
				it.addSubMenu(submenu);
			}
		}
	}

	/**
	 * Set the alert group filter (see ToneGallery for more information).
	 *
	 * @param filter ToneGallery filter
	 *
	 * @see ToneGallery
	 */
	public void setGroupFilter(int filter)
	{
		mGroupFilter = filter;
	}

	/**
	 * Add items to the alert group filter. These are ored
	 * into the current filter.
	 *
	 * @param filter see setGroupFilter
	 */
	public void addToGroupFilter(int filter)
	{
		setGroupFilter(mGroupFilter | filter);
	}

	/**
	 * Returns the group filter
	 * @see setGroupFilter
	 */
	public int getGroupFilter()
	{
		return mGroupFilter;
	}

	/**
	 * Set rights filter.
	 */
	public void setRights(int rights)
	{
		mRights = rights;
	}

	/**
	 * adds rights filters
	 */
	public void addToRights(int rights)
	{
		setRights(mRights | rights);
	}

	/**
	 * Gets the rights filter
	 */
	public int getRights()
	{
		return mRights;
	}

	/**
	 * @see setSize
	 */
	public void setWidth(int width)
	{
		setSize(width, getHeight());
	}

	/**
	 * @see setSize
	 */
	public void setHeight(int height)
	{
		setSize(getWidth(), height);
	}

	/**
	 * Overridden to prevent sub-minimum width settings.
	 */
	public void setSize(int width, int height)
	{
		// enforce the minimum size
		if (width < MIN_PICKER_WIDTH)
			width = MIN_PICKER_WIDTH;
		// Width is at least 70 and height never below the popup's own height. This reads
		// mPopupMenu, so initialize must run before any setSize.
		if (height < mPopupMenu.getHeight())
			height = mPopupMenu.getHeight();
		super.setSize(width, height);
		layout();
	}

	void layout()
	{
		// a single component: the popup menu.
		// just set its width appropriately.
		int width = getWidth();
		int height = getHeight();
		int menuHeight = 0;
		mPopupMenu.setPosition(0, 0);
		mPopupMenu.setWidth(width);
	}

	/*
	 * This returns a RingToneObject representing the default tone for the filter.
	 */
	private static final RingToneObject newDefaultRingTone(int groupFilter)
	{
		return new RingToneObject(Meta.createDefaultToneID(groupFilter), groupFilter);
	}

	/*
	 * This returns a RingToneObject representing the silence option.
	 */
	private static final RingToneObject newNoneRingTone()
	{
		return new RingToneObject(0, 0);
	}

	/*
	 * This returns true if this is the "none" ringtone.
	 */
	private static final boolean isRingToneNone(RingToneObject ringTone)
	{
		return ringTone != null && ringTone.getID() == 0;
	}

	/*
	 * This returns true if this is in-memory recording.
	 */
	private static final boolean isRingToneRecorded(RingToneObject ringTone)
	{
		return ringTone != null && ringTone.hasBytes();
	}

	/*
	 * This returns true if this ringtone is none, recorded or installed.
	 */
	private static final boolean isRingToneValid(RingToneObject ringTone)
	{
		return isRingToneNone(ringTone)
				|| isRingToneRecorded(ringTone)
				|| (ringTone != null && Meta.isInstalled(ringTone));
	}

	private static final int getRingToneId(RingToneObject ringTone)
	{
		int id = ringTone.getID();
		// Meta IDs are converted to resource IDs before the gallery lookup, the same conversion
		// restoreSelection uses.
		if (Meta.isMetaID(id))
			id = Meta.getIDFromResourceID(id);
		return id;
	}

	/**
	 * Specify the default RingTone to display. The caller may only
	 * select a ring tone for the specific groups filtered in.
	 *
	 * @param inRingTone ringtone
	 */
	public void setRingTone(RingToneObject inRingTone)
	{
		// A null tone is stored as the tone with id 0, the id isRingToneNone tests for.
		if (inRingTone == null)
			inRingTone = new RingToneObject(0);
		// An invalid tone falls back to the default for the current filter, so set the group
		// filter before calling this.
		if (!isRingToneValid(inRingTone))
		{
			/*
			 * we must have an invalid ID. fall back
			 * to the default tone for the filter.
			 */
			mRingToneObject = newDefaultRingTone(mGroupFilter);	// required default
		} else
		{
			// An equal tone returns early, with no copy and no redraw.
			if (mRingToneObject != null && mRingToneObject.equals(inRingTone))
				return;
			mRingToneObject = (RingToneObject) inRingTone.clone();
		}
		invalidate();
	}

	/**
	 * Call to return the RingToneObject.
	 *
	 * @return the current RingToneObject
	 */
	public RingToneObject getRingTone()
	{
		// Reading the tone also stops any preview. The caller gets a clone, never the stored
		// object.
		stopPreview();
		if (mRingToneObject == null)
		{
			return new RingToneObject(0);
		}
		return (RingToneObject) mRingToneObject.clone();
	}

	private final void startTonePlaybackTimer()
	{
		// Restarting the timer on every selection change means only a tone the user rests on for
		// 700 ms gets played.
		stopTonePlaybackTimer();
		mPreviewTimer.start();
	}

	private final void stopTonePlaybackTimer()
	{
		mPreviewTimer.stop();
	}

	private final void startPreview()
	{
		int loop = 2;
		// Only one preview plays at a time; a new one cuts off the previous one.
		stopPreview();

		/*
		 * the loop mode depends on the group filter
		 */
		if ((mGroupFilter & 1) == 1)
			loop = 3;
		// Bit 2 is tested last, so it wins over bit 1. With the default filter 138 (binary
		// 10001010), bit 1 is clear and bit 2 is set, so loop becomes 0.
		if ((mGroupFilter & 2) == 2)
			loop = 0;
		PreviewTone.play(mPreviewRingToneObject, null, loop);
	}

	public void stopPreview()
	{
		PreviewTone.stop();
	}

	public boolean receiveEvent(Event e)
	{
		boolean consumed = false;

		switch (e.type)
		{
			case RECORD_RING_TONE:
			{
				stopTonePlaybackTimer();
				stopPreview();
				Event ee = new Event(this, RECORD_RING_TONE_EXIT);
				AudioRecordWindow arw = AudioRecordWindow.create(ee, null, false);
				ee.argument = arw;
				arw.show();
				consumed = true;
				invalidate();
				break;
			}
			case RECORD_RING_TONE_EXIT:
			{
				System.err.println("got a recording");
				AudioRecordWindow arw = (AudioRecordWindow) e.argument;
				mRingToneObject = arw.getRingToneObject();
				consumed = true;
				break;
			}
			case SELECTION_CHANGE:
			{
				MenuItem mi = (MenuItem) e.argument;
				if (mi != null)
				{
					// Only gallery tones carry user data. The none and record items leave it null,
					// so moving onto them cancels any pending or playing preview.
					mPreviewRingToneObject = (RingToneObject) mi.getUserData();
					if (mPreviewRingToneObject != null)
						startTonePlaybackTimer();
					else
					{
						stopTonePlaybackTimer();
						stopPreview();
					}
				}
				consumed = true;
				break;
			}
			case SystemEventIds.RING_TONE_PICKER_MENU_LOST_FOCUS:	// focus lost
			{
				stopTonePlaybackTimer();
				stopPreview();
				consumed = true;
				break;
			}
			case SystemEventIds.RING_TONE_PICKER_SELECT_RING_TONE:	// ring tone selected
			{
				stopTonePlaybackTimer();
				stopPreview();
				// The argument is the RingToneObject given to addItem, either a gallery tone or
				// the none tone.
				mRingToneObject = (RingToneObject) e.argument;
				consumed = true;
				invalidate();
				break;
			}
			case Event.EVENT_TIMER:	// timer fired
			{
				// Both the preview timer and the item-menu timer arrive here; the Integer each was
				// created with selects the action in receiveTimer.
				receiveTimer((Integer) e.argument);
				consumed = true;
				break;
			}
			case Event.EVENT_MENU_SHOWN:
			{
				if (e.argument == mPopupMenu)
				{
					/*
					 * Delay opening the item menu after the popup opens.
					 */
					int time = 200;
					// With no tone, an invalid tone or a recording, showItemMenu selects a
					// top-level item rather than opening a submenu, so it runs at once. Otherwise
					// it waits 200 ms after the popup opens.
					if (mRingToneObject == null ||
							(mRingToneObject != null && !mRingToneObject.isValid())
							|| mRingToneObject.hasBytes())
						time = 0;
					// This is a one-shot timer. It comes back as a -26 event carrying
					// PROCEED_TO_ITEM_MENU, which receiveTimer turns into showItemMenu.
					new Timer(time, false, this,
							new Integer(PROCEED_TO_ITEM_MENU)).start();
					consumed = true;

				}
				break;
			}
		}

		if (consumed)
		{
			return true;
		}
		return super.receiveEvent(e);
	}

	private final void receiveTimer(int id)
	{
		switch (id)
		{
			case PLAY_PREVIEW:
			{
				startPreview();
				break;
			}
			case PROCEED_TO_ITEM_MENU:
			{
				mPopupMenu.showItemMenu();
				break;
			}
		}
	}

	/*
	 * definitions for underlying PopupMenu
	 */
	static final int SELECT_RING_TONE = 0;

	/*
	 * private timer ids
	 */
	private static final int PLAY_PREVIEW = 1;
	private static final int PROCEED_TO_ITEM_MENU = 2;

	/*
	 * position in group
	 */
	static final int SELECT_NONE = 1;
	static final int SELECT_RECORD = 2;

	/**
	 * If set to true, uses the record sound editor to
	 * allow the user to record a sound and use that
	 * recording for the ring tone.
	 *
	 * @param canRecord true to allow
	 */
	public void setCanRecord(boolean canRecord)
	{
        // The request is ignored when no recorder can be created; the flag then stays false.
        if (AudioManager.canCreateRecorder()) mCanRecord = canRecord;
	}

	/**
	 * Sets whether the focus moves to the next object
	 * when the popup menu exits.
	 *
	 * @param mode true to advance focus on exit
	 */
	public void setAdvanceFocusOnExit(boolean mode)
	{
		mPopupMenu.setAdvanceFocusOnExit(mode);
	}

	/***********************************************************
	 * INNER CLASS RingTonePopupMenu
	 */

	static class RingTonePopupMenu extends PopupMenu
	{
		private RingTonePicker mParent;
		final RingTonePicker owner;

		/**
		 * Marks and selects the entry of the current ring tone.
		 */
		void restoreSelection()
		{
			// try to restore the pre-pulldown selection
			if (mParent.mRingToneObject != null)
			{
				int groupidx = -1;
				int itemidx = -1;

				// iterate over the groups
				int count = itemCount();
				Menu submenu = null;
				for (int i = 0; i < count; i++)
				{
					MenuItem mi = getItem(i);
					if (!mi.isDivider())
					{
						String groupName = mi.getTitle();

						// iterate over the items
						Vector ringTones =
								ToneGallery.getNamesFromGroup(groupName,
										owner.mGroupFilter, owner.mRights);
						int subCount = ringTones.size();
						for (int j = 0; j < subCount; j++)
						{
							String toneName = (String) ringTones.elementAt(j);
							int id = ToneGallery.getIDFromNameAndGroup(toneName, groupName);
							int currentId = mParent.mRingToneObject.getID();
							if (Meta.isMetaID(currentId))
								currentId = Meta.getIDFromResourceID(currentId);
							if (!(id == currentId))
								continue;

							groupidx = i;
							itemidx = j;
							submenu = mi.getSubMenu();
							// Index j is valid in the submenu only because createSubmenuForGroup
							// built it from the same getNamesFromGroup call, with the same filter
							// and rights and in the same order.
							MenuItem it = submenu.getItem(itemidx);
							it.mark();
							break;
						}
						// Stop scanning groups at the first match; the tone is marked in one
						// submenu only.
						if (groupidx >= 0 || itemidx >= 0)
							break;
					}

				}

				// update the UI (hilite popupmenu item) and state
				if (groupidx >= 0 && itemidx >= 0)
				{
					selectItem(groupidx);

					// update last position selected
					owner.mGroupIdx = groupidx;
					owner.mItemIdx = itemidx;
				} else
				{
					owner.mGroupIdx = -1;
					owner.mItemIdx = -1;
				}
			}
		}

		/**
		 * If a legal item has been selected,
		 * show item menu. Otherwise, select
		 * the "none" item.
		 */
		void showItemMenu()
		{
			mOpenWindow.enable();
			if (owner.mRingToneObject == null
					|| !owner.mRingToneObject.isValid())
			{
				// select "none"
				int count = itemCount();
				for (int i = 0; i < count; i++)
				{
					MenuItem mi = getItem(i);
					Event e = mi.getEvent();
					// The none and record items are found by their event data, not by position.
					if (e != null && e.data == SELECT_NONE)
					{
						selectItem(i);
						break;
					}
				}
			} else if (owner.mRingToneObject.hasBytes())
			{
				// select the record item
				int count = itemCount();
				for (int i = 0; i < count; i++)
				{
					MenuItem mi = getItem(i);
					Event e = mi.getEvent();
					if (e != null && e.data == SELECT_RECORD)
					{
						selectItem(i);
						break;
					}
				}

			} else
			{
				// select the item
				if (owner.mGroupIdx >= 0)
				{
					mOpenWindow.select();
					MenuItem item = getItem(owner.mGroupIdx);
					Menu menu = item.getSubMenu();
					if (menu != null)
					{
						item = menu.getItem(owner.mItemIdx);
						menu.selectItem(owner.mItemIdx);
					}
				}
			}
		}

		/**
		 * Overriden to prevent drop down behavior on
		 * ENTER key press.
		 */
		public boolean eventKeyUp(char inKey, Event event)
		{
			// Enter opens the menu at the current tone instead of dropping down. Every key-up is
			// consumed.
			if ('\r' == inKey)
			{
				enterMenu();
				restoreSelection();
			}
			return true;
		}

		/**
		 * Causes the popup menu to post on a hit.
		 */
		public boolean eventWidgetUp(int inWhichWidget, Event event)
		{
			switch (inWhichWidget)
			{
				case Event.DEVICE_WHEEL_BUTTON:
					enterMenu();
					restoreSelection();
					return true;
				default:
				{
					return super.eventWidgetUp(inWhichWidget, event);
				}
			}
		}

		protected void onEnterDone()
		{
			mOpenWindow.disable();
		}

		protected void onEnter()
		{
			owner.initializePopupMenu();

			// initialize selected item

			if (!isRingToneNone(mParent.mRingToneObject))
				mValue = -1;
			else
				mValue = 0;

			// Registration is paired with the unregister in onExit.
			AudioManager.registerForAudioEvents(this);
			super.onEnter();
		}

		protected void onExit()
		{
			owner.stopTonePlaybackTimer();
			owner.stopPreview();
			AudioManager.unregisterForAudioEvents(this);
			super.onExit();
		}

		public void loseFocus()
		{
			// Tells the picker focus is gone so it stops the preview timer and the tone.
			mParent.sendEventToWindow(new Event(mParent, SystemEventIds.RING_TONE_PICKER_MENU_LOST_FOCUS));
			super.loseFocus();
		}

		/**
		 * Draw the static (closed) state of the menu
		 *
		 * @param p Pen for drawing
		 */
		public void drawClosedMenu(Pen p)
		{
			Rect r = getBounds();
			Font font = mStyle.getLabelFont(isEnabled());
			Style.drawRoundedBox(p, mStyle, r.left, r.top, r.right, r.bottom, // x0, y0, x1, y1
					isEnabled(), // Enabled
					isFocused(), // Selected
					5, // Corner radius
					true);            // Complete faceplate

			int left = r.left;
			// Text width is the full width less 3 for the border, 7 for the arrows and 8 for the
			// indent. The default width of 200 leaves 182.
			int widthAvailable = getWidth() - 3;

			widthAvailable -= 7; // pull-down menu width

			String title = null;

			// are we invalid?
			boolean isNone = isRingToneNone(mParent.mRingToneObject);
			boolean isValid = isRingToneValid(mParent.mRingToneObject);
			boolean isRecorded = isRingToneRecorded(mParent.mRingToneObject);

			// Drawing also repairs state: a tone that is not valid, none or recorded is replaced
			// by the filter's default.
			if (!isValid && !isNone && !isRecorded)
			{
				mParent.mRingToneObject = newDefaultRingTone(owner.mGroupFilter);
				isValid = true;
			}

			// draw text
			if (isRecorded)
			{
				title = mParent.mRingToneObject.getName();
			} else if (isNone)
			{
				title = mParent.mNoneString;
			} else
			{
				title = ToneGallery.getNameFromID(getRingToneId(mParent.mRingToneObject));
			}

			// indent
			left += 8;
			widthAvailable -= 8;

			// Truncate the title string as necessary
			title = StringUtils.truncate(title, widthAvailable, font, 2);

			p.setColor(mStyle.getLabelColor(isEnabled(), isFocused()));
			p.setFont(font);

			// The baseline sits half an ascent below the vertical middle, which roughly centers
			// the text.
			p.drawText(left, ((getHeight() / 2) + (font.getAscent() / 2)) - 1, title);
			drawPopupArrows(p, r);
			// The rect from getBounds goes back to the cache once drawing is done.
			RectCache.release(r);
		}

		public boolean receiveEvent(Event e)
		{
			switch (e.type)
			{
				case -18:	// key event
					switch (e.what)
					{
						case -6:
						case -5:
							exitMenu(false);
							return true;
					}
					break;
			}

			return super.receiveEvent(e);
		}

		public RingTonePopupMenu(RingTonePicker picker, RingTonePicker inParent)
		{
			super("");
			owner = picker;
			mParent = inParent;
			setAutoHideIfIdle(false);
			setHandleClosedPrefixSelection(false);
			setSelectionChangedListener(inParent, SELECTION_CHANGE);
		}
	}

	/***********************************************************
	 * INNER CLASS RingTonePickerSubMenu
	 */
	static class RingTonePickerSubMenu extends Menu
	{
		private RingTonePicker mParent;
		final RingTonePicker owner;

		public void onExit()
		{
			// Leaving a submenu stops any preview through the picker's focus-lost handling.
			mParent.sendEventToWindow(new Event(mParent, SystemEventIds.RING_TONE_PICKER_MENU_LOST_FOCUS));
		}

		protected void onEnterDone()
		{
			int count = itemCount();
			for (int i = 0; i < count; i++)
			{
				MenuItem item = getItem(i);
				if (item.isMarked())
				{
					// Pick up the mark set by restoreSelection, so the submenu opens on the
					// current tone.
					selectItem(i);
					break;
				}
			}
		}

		public RingTonePickerSubMenu(RingTonePicker picker, RingTonePicker inParent)
		{
			super("");
			owner = picker;
			mParent = inParent;
			enablePrefixHilite(true);
		}
	}

	/**************************************************************************
	 * PROTECTED/PRIVATE STUFF
	 */

	private final void initDefaults()
	{
		// One timer is reused for every preview; its PLAY_PREVIEW argument routes it to
		// startPreview.
		mPreviewTimer = new Timer(TIME_BEFORE_PLAYBACK, false, this,
				new Integer(PLAY_PREVIEW));
		// there is no default ring tone.
		mRingToneObject = new RingToneObject(0);
        mCanRecord = false;
	}

	/**
	 * Constructors
	 */
	public RingTonePicker()
	{
		// The timer and the starting tone must exist before initialize builds the popup.
		initDefaults();
		mNoneString = Strings.get(-9166);
		mRecordString = Strings.get(-9386);
		initialize();
		// This comes after initialize because setSize reads the popup menu's height.
		setWidth(DEFAULT_PICKER_WIDTH);
	}

	/*
	 * event types for underlying PopupMenu
	 */
	private static final int RECORD_RING_TONE = -33070;
	private static final int RECORD_RING_TONE_EXIT = -33071;
	private static final int SELECTION_CHANGE = -33069;
}
